/*
 * Lists money records, each giving a user, an amount, an account, a pay time and an int type.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class GoodsMoney {

    public List<Item> list;

    public class Item{
        public String user_id;
        public String money;
        public int type;
        public String account;
        public String pay_time;
    }
}
