/*
 * Response holder whose data combines room_info, a static RoomInfo with people, room_heat and
 * praise_num as ints, and a list of video.live.bean.GoodsBean items.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.util.List;

import video.live.bean.GoodsBean;

public class LiveGoodsDataResult extends HttpResult
{


    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"goods_id":"","goods_name":"","img":"","price":"","old_price":"","epelesPrice":"","coupon_amount":"","commission":"","commission_host":"","sales_volume":"","platform":""}],"room_info":{"people":"","room_heat":"","praise_num":""}}
     */

    public Data data;

    /**
     * This list uses the top-level video.live.bean.GoodsBean, a different class from the GoodsBean
     * types nested in PddCollectResult and SelfGoodsResult.
     */
    public class Data {


        /**
         * room_info : {"people":"","room_heat":"","praise_num":""}
         */


        public RoomInfo room_info;
        /**
         * goods_id :
         * goods_name :
         * img :
         * price :
         * old_price :
         * epelesPrice :
         * coupon_amount :
         * commission :
         * commission_host :
         * sales_volume :
         * platform :
         */

        public List<GoodsBean> list;

    }

    /**
     * Static nested, so RoomInfo can be built with plain new.
     */
    public static class RoomInfo {
        /**
         * people :
         * room_heat :
         * praise_num :
         */

        public int people;
        public int room_heat;
        public int praise_num;
    }
}
