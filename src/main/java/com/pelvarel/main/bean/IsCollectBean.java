package com.pelvarel.main.bean;

/**
 * Whether the user collected a goods item: is_collect "Y" or "N".
 */
public class IsCollectBean {
    private String is_collect;

    public String getIs_collect() {
        return is_collect;
    }
}
