/*
 * Response holder whose data.list holds GoodsBean items, each an adapter from this source's JSON
 * fields onto LiveGoodsBean's accessors. Most accessors return a field unchanged; the two
 * commission values are floats turned into text, and sales volume is normalised through an integer
 * parse. goodsFrom() returns "pdd", which LiveGoodsBean.platformId() joins to the id, so the
 * sample item becomes pdd_23511951.
 */
package video.live.bean.res;

import android.text.TextUtils;

import com.example.commonbase.http.HttpResult;
import com.pelvarel.main.R;

import java.util.List;

public class PddCollectResult extends HttpResult {


    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"goods_id":"23511951","brand_id":"","cat_id":"3170","goods_name":"龙龙小天鹅夏季男童短袖T恤2019新款两件套裙夏装小童韩版弟弟夏季女童童装儿童套装","goods_code":"0010768587","price":"24.80","old_price":"0.00","img":"","description":"产品描述衣服特色：绚丽的色彩，灵动，有韵味，刚接触就会爱上它，黑色的布料有点厚度有弹性，不透光，简单的款式，穿起来不丑，适合小朋友穿。服务：保修期：3-6黑猿～撒豆成兵个月，钟表等电子商品除外。十大承：真实描述、如实回复、礼貌待人、守约，未达性价比包退货、不走人为差评提点意见。中不得，签收按照签收货物时间，既往不咎。","clicknum":"4","commission":"1.30","commission_host":"0.70","sales_volume":"0","give_point":"6.20","inventory":100,"coupon_amount":"","createtime":"2019-06-20 16:03:26"}],"records_sum":1}
     */

    public Data data;

    public class Data {
        public List<GoodsBean> list;
    }

    /**
     * Non-static inner class, so each item holds a reference to its PddCollectResult; build one by
     * hand with result.new GoodsBean().
     */
    public class GoodsBean extends LiveGoodsBean {
        /**
         * goods_id : 23511951
         * brand_id :
         * cat_id : 3170
         * goods_name : 龙龙小天鹅夏季男童短袖T恤2019新款两件套裙夏装小童韩版弟弟夏季女童童装儿童套装
         * goods_code : 0010768587
         * price : 24.80
         * old_price : 0.00
         * img :
         * description : 产品描述衣服特色：绚丽的色彩，灵动，有韵味，刚接触就会爱上它，黑色的布料有点厚度有弹性，不透光，简单的款式，穿起来不丑，适合小朋友穿。服务：保修期：3-6黑猿～撒豆成兵个月，钟表等电子商品除外。十大承：真实描述、如实回复、礼貌待人、守约，未达性价比包退货、不走人为差评提点意见。中不得，签收按照签收货物时间，既往不咎。
         * clicknum : 4
         * commission : 1.30
         * commission_host : 0.70
         * sales_volume : 0
         * give_point : 6.20
         * inventory : 100
         * coupon_amount :
         * createtime : 2019-06-20 16:03:26
         */

        public String goods_id;
        public String brand_id;
        public String cat_id;
        public String goods_name;
        public String goods_code;
        public String price;
        public String old_price;
        public String img;
        public String description;
        public String clicknum;
        /**
         * Floats, so JSON text like 1.30 becomes the number 1.3 and loses its trailing zero when
         * turned back into text.
         */
        public float commission;
        public float commission_host;
        public String sales_volume;
        public String give_point;
        public int inventory;
        public String coupon_amount;
        public String createtime;

        @Override
        public String goodsId() {
            return goods_id;
        }

        @Override
        public String goodsName() {
            return goods_name;
        }

        @Override
        public int platformIcon() {
            // An app resource id from the generated R class, not a URL.
            return R.mipmap.icon_pdd;
        }

        @Override
        public String goodImage() {
            return img;
        }

        @Override
        public String currentPrice() {
            return price;
        }

        @Override
        public String oldPrice() {
            return old_price;
        }

        @Override
        public String goodsCoupon() {
            return coupon_amount;
        }

        /**
         * Appending to an empty string uses Float.toString, so a commission of 1.30 returns "1.3",
         * and 0 returns "0.0".
         */
        @Override
        public String goodsBonus() {
            return commission + "";
        }

        /**
         * Same conversion for commission_host: the sample's 0.70 comes back as "0.7".
         */
        @Override
        public String getCommissionHost() {
            return commission_host + "";
        }

        /**
         * Null or empty gives "0"; a whole number is re-printed, so "007" gives "7"; anything
         * Integer.parseInt rejects, such as "1.5" or "1,200", is returned unchanged.
         */
        @Override
        public String goodsSalesVolume() {
            if (TextUtils.isEmpty(sales_volume)) {
                return "0";
            }
            try {
                return "" + Integer.parseInt(sales_volume);
            } catch (Exception e) {
                return sales_volume + "";
            }
        }

        @Override
        public String goodsFrom() {
            return "pdd";
        }
    }
}
