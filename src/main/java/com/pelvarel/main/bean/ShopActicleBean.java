package com.pelvarel.main.bean;

/**
 * An article (agreement, notice) of the app server.
 */
public class ShopActicleBean {
    private ArticleAsg article_msg;

    public ArticleAsg getArticle_msg() {
        return article_msg;
    }

    /** content is HTML. */
    public static class ArticleAsg {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
