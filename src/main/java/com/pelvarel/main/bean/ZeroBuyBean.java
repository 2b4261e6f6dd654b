/*
 * Wraps a list of Item records whose fields are all Strings, with no logic.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class ZeroBuyBean {

    public List<Item> list;

    /**
     * Item is a non-static inner class, so each instance is tied to an enclosing ZeroBuyBean
     * instance.
     */
    public class Item {

        public String goods_id;
        public String goods_name;
        public String small_images;
        public String zk_final_price;
        public String coupon_amount;
        public String volume;
        public String create_time;
        public String commission_rate;
        public String subsidy_amount;
        public String pict_url;
        public String description;
    }
}
