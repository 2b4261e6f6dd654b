/*
 * Holds one JD promotion order as text fields, plus a list of nested JdOrderBean entries that can
 * carry a page of orders. No field is parsed or converted here, so callers turn order_time, prices
 * and rates into numbers themselves.
 */
package com.pelvarel.main.bean;

import java.util.List;

/**
 * A JD promotion order; order_time is in milliseconds.
 */
public class JdOrderBean {
    private String order_sn;
    private String order_status;
    /**
     * Text of a millisecond count: parse it as a long before building a date, because reading it
     * as seconds would be off by a factor of 1000.
     */
    private String order_time;
    private String skuid;
    private String goods_name;
    private String goods_img;
    private String pay_price;
    private String commission;
    private String commissionRate;
    private List<JdOrderBean> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public List<JdOrderBean> getList() {
        return list;
    }
}
