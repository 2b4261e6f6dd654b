package com.pelvarel.main.bean;

/**
 * A sub-category; icon is a URL or a path on the app server.
 */
public class SubListByParentChildBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
