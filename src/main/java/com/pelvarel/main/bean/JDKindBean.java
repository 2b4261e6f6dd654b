/*
 * Carries one JD category tab as plain text fields read through getters; list nests further
 * JDKindBean entries of the same shape, so one object can hold a set of tabs.
 */
package com.pelvarel.main.bean;

import java.util.List;

/**
 * A JD category tab: is_api "Y" lists it by jingdong_id, otherwise by keyword.
 */
public class JDKindBean {
    private String jingdong_id;
    /**
     * A second category id kept apart from jingdong_id; both are returned as received, and nothing
     * here converts or checks them.
     */
    private String jingdong_cat_id;
    private String name;
    private String is_api;
    private String keyword;
    private List<JDKindBean> list;

    public String getJingdong_id() {
        return jingdong_id;
    }

    public String getJingdong_cat_id() {
        return jingdong_cat_id;
    }

    public String getName() {
        return name;
    }

    public String getIs_api() {
        return is_api;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<JDKindBean> getList() {
        return list;
    }
}
