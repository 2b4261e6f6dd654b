/*
 * Holds the goods list carried by one add_goods room message; each entry is a nested Goods whose
 * nine fields are all strings, filled one by one through setters.
 */
package video.live.im;

import java.util.List;

/**
 * Body of the "add_goods" room message that announces goods added to the live list.
 */
public class GoodsChatBean {

    /**
     * Starts as null. setGoods stores a reference to the caller's list, not a copy, so entries
     * added to that list later are part of this message.
     */
    private List<Goods> goods;

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * One goods as the audience shows it; all values are text, prices already formatted.
     */
    public static class Goods {
        private String goods_id;
        private String goods_name;
        private String img;
        private String price;
        private String old_price;
        private String sales_volume;
        private String from;
        private String commission;
        private String coupon_amount;

        /**
         * Every Goods setter stores its argument unchanged, with no trimming or null check, so a
         * null or empty string from the caller is kept as it is.
         */
        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }
    }
}
