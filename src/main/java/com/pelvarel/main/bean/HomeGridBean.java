/*
 * Describes one home grid entry with type, link, image, color and sort fields. Its list holds
 * child entries of the same type, so entries can nest to any depth.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGridBean implements Serializable {
    public String id;
    public String type;
    public String type_value;
    public String is_show;
    public String title;
    public String href;
    public String cat_id;
    public String img;
    public String sort;
    public String createtime;
    public String agent_id;
    public String color;
    public List<HomeGridBean> list;
}
