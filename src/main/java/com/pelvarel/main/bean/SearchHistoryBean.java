package com.pelvarel.main.bean;

import java.io.Serializable;

/**
 * A searched term; two entries with the same content are equal, so a term is kept once.
 */
public class SearchHistoryBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchHistoryBean)) return false;
        String other = ((SearchHistoryBean) o).content;
        return content == null ? other == null : content.equals(other);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
