package com.pelvarel.main.my.orderdetails.bean;

import java.util.List;

/**
 * A self-mall commission order (SELF_ORDER_LIST). create_time is shown as received; commission and
 * pay_price are in currency units. The reply's data holds the page in list.
 */
public class GoodsBean {
    private String order_sn;
    private String order_status;
    private String create_time;
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String pay_price;
    private String commission;
    private List<GoodsBean> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGoods_id() {
        return goods_id;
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

    public List<GoodsBean> getList() {
        return list;
    }
}
