package com.pelvarel.main.bean;

import java.util.List;

/**
 * A banner or promo tile. type tells what a tap opens (with type_value, href, keyword,
 * classification_type or commodity_activity as its target); color is a "#RRGGBB" backdrop; width
 * and height are the image's size in pixels. The response's data is a BannerBean whose list holds
 * the banners.
 */
public class BannerBean {
    private String id;
    private String title;
    private String img;
    private String type;
    private String type_value;
    private String href;
    private String color;
    private String classification_type;
    private String keyword;
    private String commodity_activity;
    private float width;
    private float height;
    private List<BannerBean> list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getType_value() {
        return type_value;
    }

    public String getHref() {
        return href;
    }

    public String getColor() {
        return color;
    }

    public String getClassification_type() {
        return classification_type;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCommodity_activity() {
        return commodity_activity;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<BannerBean> getList() {
        return list;
    }
}
