/*
 * Response holder for a two-level grid: data.list is a list of CommonToolsBean boards, and each
 * board's column is a list of CommonToolsItem entries with an image, name, tag and size. Callers
 * walk data.list, then each board's column, to reach the items. The sample's first board holds
 * four items sized 160 by 160. Data, CommonToolsBean and CommonToolsItem are all non-static inner
 * classes, so every instance carries a reference to an enclosing CommonToolsResult.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

//常用工具

public class CommonToolsResult extends HttpResult {

    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]},{"broad_tag":"#FMBG00000010#","broad_name":"","column":[{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]}]}
     */


    public Data data;

    /**
     * Only wraps the list; any other key sent inside data has no field here.
     */
    public class Data {
        /**
         * Kept as a List, so board order follows the array as parsed.
         */
        public List<CommonToolsBean> list;
    }

    /**
     * A board: broad_tag and broad_name describe it and column holds its items. Being an inner
     * class, code that builds one by hand must write result.new CommonToolsBean() on an existing
     * CommonToolsResult.
     */
    public class CommonToolsBean {
        /**
         * broad_tag : #FMBG00000010#
         * broad_name :
         * column : [{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160},{"cat_img":"","cat_name":"","cat_tag":"#FMIM000#","width":160,"height":160}]
         */

        public String broad_tag;
        /**
         * May be an empty string, as in the sample's first board.
         */
        public String broad_name;
        /**
         * Items of this board; the field name column is used as it stands and holds
         * CommonToolsItem objects, not column indexes.
         */
        public List<CommonToolsItem> column;


    }

    /**
     * One grid cell. cat_tag, like broad_tag, is an opaque tag string passed through unchanged; no
     * method here parses it.
     */
    public class CommonToolsItem {
        /**
         * cat_img :
         * cat_name :
         * cat_tag : #FMIM000#
         * width : 160
         * height : 160
         */

        public String cat_img;
        /**
         * Empty in the sample, like cat_img, so display code has to cope with empty text and image
         * values.
         */
        public String cat_name;
        /**
         * Kept as the raw String from the server, for example #FMIM000# in the sample.
         */
        public String cat_tag;
        /**
         * width and height are ints with no unit fixed by this class; the sample sends 160 for
         * both.
         */
        public int width;
        /**
         * Read together with width; a 160 by 160 item gives an aspect ratio of 1.
         */
        public int height;
    }
}
