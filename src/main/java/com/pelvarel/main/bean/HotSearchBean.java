/*
 * Holds a parsed page of hot search terms: list carries one HotSearchChildBean per term, each
 * giving its id and search text as sent.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class HotSearchBean {
    private List<HotSearchChildBean> list;

    public List<HotSearchChildBean> getList() {
        return list;
    }

    /** A hot search term. */
    public static class HotSearchChildBean {
        private String id;
        private String search;

        public String getId() {
            return id;
        }

        public String getSearch() {
            return search;
        }
    }
}
