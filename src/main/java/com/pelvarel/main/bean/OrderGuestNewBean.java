/*
 * Models a page of Taobao promotion orders: list holds one OrderBean per order. Each OrderBean is
 * a set of read-only text fields with no parsing or conversion, so callers turn prices, commission
 * and the status code into numbers or labels themselves.
 */
package com.pelvarel.main.bean;

import java.util.List;

/**
 * Page of Taobao promotion orders.
 */
public class OrderGuestNewBean {
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

    /**
     * A Taobao order: tk_status is the order state code, create_time shown as sent.
     */
    public static class OrderBean {
        private String trade_id;
        /**
         * Kept as text, so compare it as a string rather than as an int.
         */
        private String tk_status;
        private String num_iid;
        private String item_title;
        private String goods_img;
        private String create_time;
        /**
         * Paid amount as text; an empty or null value is not replaced with a default here.
         */
        private String alipay_total_price;
        private String commission;

        public String getTrade_id() {
            return trade_id;
        }

        public String getTk_status() {
            return tk_status;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public String getItem_title() {
            return item_title;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAlipay_total_price() {
            return alipay_total_price;
        }

        public String getCommission() {
            return commission;
        }
    }
}
