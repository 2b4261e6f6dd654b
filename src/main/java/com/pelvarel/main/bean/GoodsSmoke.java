/*
 * Lists action records, each with an action id and text, a smoke value, an avatar, a phone and a
 * time, all strings.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class GoodsSmoke {

    public List<Item> list;

    public class Item{
        public String action_id;
        public String action;
        public String smoke;
        public String avatar;
        public String phone;
        public String time;
    }
}
