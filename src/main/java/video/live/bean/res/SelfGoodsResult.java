/*
 * Response holder whose data.list holds GoodsBean items that adapt this source's JSON onto
 * LiveGoodsBean's accessors, in the same way as PddCollectResult but with different field types.
 * Here commission is a String passed through unchanged while commission_host is a float,
 * goodsCoupon() ignores coupon_amount and returns an empty string, and goodsFrom() returns "self".
 * So the sample item's platformId() is self_8b1c0591c7b04a4d806c904b178685ee.
 */
package video.live.bean.res;

import android.text.TextUtils;

import com.example.commonbase.http.HttpResult;
import com.pelvarel.main.R;

import java.util.List;

public class SelfGoodsResult extends HttpResult {


    /**
     * status : 200
     * error : 成功
     * data : {"list":[{"goods_id":"8b1c0591c7b04a4d806c904b178685ee","brand_id":"","cat_id":"6f817ed530294413bb812c74a1c0eb6d","goods_name":"朝珍苑雪梨润喉茶商用去秋燥喉咙干痒 养生茶浓缩果粉 草本植物花草茶饮品","goods_code":"30003135","price":"25.00","old_price":"25.00","img":"","description":"朝珍苑雪梨露是\u2028紫熙朝将长期酒桌饮茶多年的经验，集各家之所长于一碗茶中，汇聚数味好食材、好工艺于堂梨茶传统、原材料、制作方法保留第一碗酒面茶款颗粒为精料提面使用花型为特色表面花型数量、换回金色、草聚百家梨花、白瓜子、夹杂果粒及细碎茶心五梨茶传统、原材料、制作方法保留第一碗酒面茶款颗粒为精料提面使用花型为特色表面花型数量、换回金色、草聚百家梨花、白瓜子、夹杂果粒及细碎茶心五梨茶传统、原材料、制作方法保留第一碗酒面茶款颗粒为精料提面使用花型为","clicknum":"0","commission":"5.00","commission_host":"0.00","sales_volume":"0","give_point":"1.25","inventory":100,"coupon_amount":"","createtime":"2019-07-12 14:32:31"}],"records_sum":1}
     */


    public Data data;


    public class Data {
        public List<GoodsBean> list;
    }

    /**
     * Non-static inner class like PddCollectResult.GoodsBean but a different type from it, so a
     * list holding both kinds must be typed as LiveGoodsBean.
     */
    public class GoodsBean extends LiveGoodsBean {
        /**
         * goods_id : 8b1c0591c7b04a4d806c904b178685ee
         * brand_id :
         * cat_id : 6f817ed530294413bb812c74a1c0eb6d
         * goods_name : 朝珍苑雪梨润喉茶商用去秋燥喉咙干痒 养生茶浓缩果粉 草本植物花草茶饮品
         * goods_code : 30003135
         * price : 25.00
         * old_price : 25.00
         * img :
         * description : 朝珍苑雪梨露是
         * 紫熙朝将长期酒桌饮茶多年的经验，集各家之所长于一碗茶中，汇聚数味好食材、好工艺于堂梨茶传统、原材料、制作方法保留第一碗酒面茶款颗粒为精料提面使用花型为特色表面花型数量、换回金色、草聚百家梨花、白瓜子、夹杂果粒及细碎茶心五梨茶传统、原材料、制作方法保留第一碗酒面茶款颗粒为精料提面使用花型为特色表面花型数量、换回金色、草聚百家梨花、白瓜子、夹杂果粒及细碎茶心五梨茶传统、原材料、制作方法保留第一碗酒面茶款颗粒为精料提面使用花型为
         * clicknum : 0
         * commission : 5.00
         * commission_host : 0.00
         * sales_volume : 0
         * give_point : 1.25
         * inventory : 100
         * coupon_amount :
         * createtime : 2019-07-12 14:32:31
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
         * Unlike PddCollectResult, commission stays a String, so "5.00" is shown as sent, while
         * commission_host is still a float.
         */
        public String commission;
        public float commission_host;
        public String sales_volume;
        public String give_point;
        public int inventory;
        public String coupon_amount;
        public String createtime;
        /**
         * Fields from fx_goods_type to virtual_volume have no entry in the sample and are read by
         * no accessor in this class.
         */
        public String fx_goods_type;
        public String is_custom_time;
        public String custom_time;
        public String is_gift_goods;
        public String group_id;
        public String virtual_volume;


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
            // An app resource id from the generated R class.
            return R.mipmap.icon_self_good;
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

        /**
         * Returns the String as received, so the sample's "5.00" keeps both decimals.
         */
        @Override
        public String goodsBonus() {
            return commission;
        }

        /**
         * Float text: the sample's 0.00 returns "0.0".
         */
        @Override
        public String getCommissionHost() {
            return commission_host+"";
        }

        /**
         * Same rule as the PddCollectResult version: null or empty gives "0", "0012" gives "12",
         * and unparsable text such as "2.5" comes back as is.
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

        /**
         * Always empty, even when coupon_amount is set.
         */
        @Override
        public String goodsCoupon() {
            return "";
        }

        @Override
        public String goodsFrom() {
            return "self";
        }
    }

}
