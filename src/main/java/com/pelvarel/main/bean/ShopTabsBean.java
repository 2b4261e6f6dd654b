package com.pelvarel.main.bean;

import java.util.List;

/**
 * The home page's top categories; source is the platform they belong to: "tb", "jd", "pdd" or
 * "self".
 */
public class ShopTabsBean {
    public String source;
    private List<ShopTabsChildBean> list;

    public List<ShopTabsChildBean> getList() {
        return list;
    }
}
