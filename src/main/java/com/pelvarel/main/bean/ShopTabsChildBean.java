/*
 * Holds one top category's id, name, img and pid, all set once by the constructor; only id and
 * name have getters, and nothing changes any of them afterwards.
 */
package com.pelvarel.main.bean;

/**
 * A top category.
 */
public class ShopTabsChildBean {
    private String id;
    private String name;
    private String img;
    private String pid;

    public ShopTabsChildBean(String id, String name, String img, String pid) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.pid = pid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
