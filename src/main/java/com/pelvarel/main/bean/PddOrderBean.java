/*
 * Holds one Pinduoduo promotion order as raw text fields, with a nested list of the same type that
 * can carry a page of orders. Nothing is converted here, so callers must apply the units stated on
 * the class themselves.
 */
package com.pelvarel.main.bean;

import java.util.List;

/**
 * A Pinduoduo promotion order. Amounts are in fen, promotion_rate in per mille,
 * order_create_time in seconds.
 */
public class PddOrderBean {
    private String order_sn;
    private String order_status;
    /**
     * Seconds, so multiply by 1000 before using it as Java milliseconds.
     */
    private String order_create_time;
    private String goods_id;
    private String goods_name;
    private String goods_thumbnail_url;
    private String order_amount;
    private String promotion_amount;
    /**
     * Per mille: "100" means 10% of the order, so divide by 10 to get a percent.
     */
    private String promotion_rate;
    private List<PddOrderBean> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getPromotion_amount() {
        return promotion_amount;
    }

    public String getPromotion_rate() {
        return promotion_rate;
    }

    public List<PddOrderBean> getList() {
        return list;
    }
}
