/*
 * Holds one sale listing with its link, id, title, prices, picture, times, category and sold
 * count, all as strings.
 */
package com.pelvarel.main.bean;

public class TaobaoQgBean {

    public String click_url;
    public String reserve_price;
    public String num_iid;
    public String title;
    public String zk_final_price;
    public String total_amount;
    public String pic_url;
    public String end_time;
    public String start_time;
    public String category_name;
    public String sold_num;

}
