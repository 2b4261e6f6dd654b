/*
 * Holds a page of system messages parsed from the server: list has one MessageCenterChildBean per
 * message, with its article_id and title as text.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class MessageCenterBean {
    private List<MessageCenterChildBean> list;

    public List<MessageCenterChildBean> getList() {
        return list;
    }

    /** A system message. */
    public static class MessageCenterChildBean {
        private String article_id;
        private String title;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
