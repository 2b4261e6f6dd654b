/*
 * Public-field holder for a brand record whose item list starts as an empty ArrayList rather than
 * null.
 */
package com.pelvarel.main.bean;

import java.util.ArrayList;
import java.util.List;

public class Vippptype {

    public String brand_logo;
    public String brandcat;
    public String fq_brand_name;
    public String id;
    public String introduce;
    public String tb_brand_name;
    public List<Vipptitem> item = new ArrayList<>();

}
