/*
 * Server data for a page of Taobao items. The outer type only wraps the item list. Each item keeps
 * the raw fields as sent and, through its LiveGoodsBean overrides, also exposes them under the
 * shared goods accessors, so code written against LiveGoodsBean can read a Taobao item. Most
 * accessors hand back the server's text unchanged; currentPrice is the only one that computes,
 * parsing price and coupon with a fallback of 0. The collection flag is the one field the app
 * changes after parsing.
 */
package com.pelvarel.main.bean;

import com.pelvarel.main.R;

import java.text.DecimalFormat;
import java.util.List;

import video.live.bean.res.LiveGoodsBean;

/**
 * Page of Taobao items.
 */
public class TaobaoGuestBean {
    /**
     * Nothing here supplies a default, so this stays null when the response carries no list.
     */
    private List<TaobaoGuesChildtBean> list;

    public List<TaobaoGuesChildtBean> getList() {
        return list;
    }

    /**
     * A Taobao item. Prices, coupon and commission are yuan as text; user_type "1" is Tmall;
     * commission_rate is in 1/10000; total_amount and sold_num count a flash sale's stock.
     */
    public static class TaobaoGuesChildtBean extends LiveGoodsBean {
        private String num_iid;
        private String title;
        private String pict_url;
        private String pic_url;
        private String category_name;
        private String user_type;
        /**
         * Kept apart from user_type; nothing in this class derives one from the other.
         */
        private boolean is_tmall;
        private String zk_final_price;
        private String reserve_price;
        private String coupon_amount;
        private String coupon_info;
        private String volume;
        private String total_amount;
        private String sold_num;
        private String commission;
        private String commission_rate;
        /**
         * A number, unlike the text fields beside it, so it holds 0.0 until a value is set.
         */
        private double commission_host;
        /**
         * The only field with a setter, so the app can flip it after the item has been parsed.
         */
        private boolean isCollection;

        public String getNum_iid() {
            return num_iid;
        }

        public String getTitle() {
            return title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getUser_type() {
            return user_type;
        }

        public boolean isIs_tmall() {
            return is_tmall;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public String getVolume() {
            return volume;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getSold_num() {
            return sold_num;
        }

        public String getCommission() {
            return commission;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public double getCommission_host() {
            return commission_host;
        }

        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        /**
         * Turns price text into a number for currentPrice. Null, empty or non-numeric text, such
         * as "5元", lands in the catch and counts as 0, so a missing coupon leaves the price
         * unchanged.
         */
        private static double number(String text) {
            try {
                return Double.parseDouble(text);
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public String goodsId() {
            return num_iid;
        }

        @Override
        public String goodsName() {
            return title;
        }

        @Override
        public int platformIcon() {
            return R.mipmap.icon_taobao;
        }

        @Override
        public String goodImage() {
            return pict_url;
        }

        /** The price less the coupon. */
        @Override
        public String currentPrice() {
            // Example: zk_final_price "29.90" and coupon_amount "5" give 24.9, formatted as
            // "24.90"; with no coupon the result is "29.90". A coupon above the price yields
            // negative text such as "-2.00", and the decimal separator follows the default locale.
            return new DecimalFormat("0.00").format(number(zk_final_price) - number(coupon_amount));
        }

        @Override
        public String oldPrice() {
            // Returns the text exactly as sent, without the two-decimal formatting that
            // currentPrice applies.
            return zk_final_price;
        }

        @Override
        public String goodsCoupon() {
            return coupon_amount;
        }

        @Override
        public String goodsBonus() {
            return commission;
        }

        @Override
        public String getCommissionHost() {
            // Plain double-to-text conversion, so 0 becomes "0.0" and 1.5 becomes "1.5", not two
            // decimals.
            return commission_host + "";
        }

        @Override
        public String goodsSalesVolume() {
            return volume;
        }

        @Override
        public String goodsFrom() {
            // A fixed platform tag, the same "tb" that the source fields use elsewhere.
            return "tb";
        }
    }
}
