/*
 * Public-field holder for one item record; every field, including prices, sales counts, rates and
 * coupon times, is a String with no parsing or validation here, so callers convert values
 * themselves, and each field stays null until assigned.
 */
package com.pelvarel.main.bean;

public class Vipptitem {

    public String itemid;
    public String itemtitle;
    public String itemshorttitle;
    public String itemsale;
    public String itemsale2;
    public String general_index;
    public String todaysale;
    public String tkrates;
    public String itemdesc;
    public String itemprice;
    public String itemendprice;
    public String itempic;
    public String itempic_copy;
    public String activity_type;
    public String tktype;
    public String tkmoney;
    public String shopid;
    public String shopname;
    public String shoptype;
    public String sellernick;
    public String start_time;
    public String end_time;
    public String couponurl;
    public String couponmoney;
    public String couponendtime;
    public String couponstarttime;
    public String son_category;
    public String brand_name;
    public String couponexplain;

}
