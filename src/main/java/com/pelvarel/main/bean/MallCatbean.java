/*
 * Describes a category with a name, image, description and keywords. Its list holds child
 * categories of the same type, which forms a tree.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;
import java.util.List;

public class MallCatbean implements Serializable {
    public String cat_id;
    public String cat_name;
    public String img;
    public String description;
    public String keywords;
    public List<MallCatbean> list;
}
