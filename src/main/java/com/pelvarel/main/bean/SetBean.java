/*
 * Holds moduleList, whose entries give a name, icon, type, link and display flags, all as strings.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class SetBean {


    public List<Item> moduleList;

    public class Item{
        public String id;
        public String name;
        public String icon;
        public String type;
        public String is_link;
        public String link;
        public String is_index_show;
    }
}
