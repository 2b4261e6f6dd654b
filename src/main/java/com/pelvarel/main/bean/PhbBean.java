/*
 * Holds one item of the Taobao sales ranking. Server fields are read through getters, commission
 * is held as a number, and isCollection is a flag that setCollection changes to track the user's
 * collect choice.
 */
package com.pelvarel.main.bean;

/**
 * A Taobao item of the sales ranking. user_type "1" is Tmall; commission is the rebate in yuan.
 */
public class PhbBean {
    private String item_id;
    private String title;
    private String pict_url;
    private String user_type;
    private String zk_final_price;
    private String coupon_amount;
    private String volume;
    /**
     * A double, unlike the text prices, so it can be formatted or compared directly.
     */
    private double commission;
    /**
     * A boolean field, so it is false unless parsing or setCollection sets it.
     */
    private boolean isCollection;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getVolume() {
        return volume;
    }

    public double getCommission() {
        return commission;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
