package com.pelvarel.main.bean;

/**
 * A Taobao item from the HaoDanKu lists. Prices and amounts are text; commission and
 * commission_host are the user's and the anchor's earnings. isCollection is client state.
 */
public class HaoDanBean {
    public String itemid;
    public String itemtitle;
    public String itemshorttitle;
    public String itemprice;
    public String itemendprice;
    public String itemsale;
    public String itempic;
    public String couponmoney;
    public String tkmoney;
    public String shoptype;
    public double commission;
    public double commission_host;
    public boolean isCollection;
}
