/*
 * Lists group entries, each with id, title, fee_user and exp strings.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class GroupListBean {

    public List<Item> list;
    public class Item{
        public String id;
        public String fee_user;
        public String title;
        public String exp;

    }
}
