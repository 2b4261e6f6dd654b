/*
 * Serializable data holder for a list of titled groups (bk) and one separate new_user group. Each
 * ShakyItem holds layout text fields and a list of ShakyBean entries. Each entry carries an image,
 * link, title, color, type values and sort order.
 */
package video.live.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsShakyBean implements Serializable {

    /**
     * Width and height are doubles and every other field is a string.
     */
    public static class ShakyBean implements Serializable {
        public String is_show;
        public String cat_id;
        public String createtime;
        public String id;
        public String agent_id;
        public double width;
        public String href;
        public String type;
        public String sort;
        public double height;
        public String title;
        public String color;
        public String type_value;
        public String img;
    }

    public static class ShakyItem implements Serializable {
        public String title;
        public String line_height;
        public String layout;
        public String id;
        public List<ShakyBean> bk_list;
    }

    public List<ShakyItem> bk;
    public ShakyItem new_user;
}
