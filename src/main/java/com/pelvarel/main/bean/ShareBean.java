package com.pelvarel.main.bean;

/**
 * An image offered for sharing: checked is "Y" when the user ticked it, "N" otherwise.
 */
public class ShareBean {
    public String checked;
    public String url;

    public ShareBean(String checked, String url) {
        this.checked = checked;
        this.url = url;
    }
}
