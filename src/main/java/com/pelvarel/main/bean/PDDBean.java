/*
 * Models a Pinduoduo goods item and extends LiveGoodsBean, overriding its methods so a PDD item
 * can be shown wherever live goods are. The private helpers yuan and format turn the fen-based
 * price text into yuan text, and the price overrides combine them. The other overrides hand fields
 * back unchanged, and setCollection keeps is_collect in step with the user's choice.
 */
package com.pelvarel.main.bean;

import com.pelvarel.main.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import video.live.bean.res.LiveGoodsBean;

/**
 * A Pinduoduo goods item. Prices and coupon are in fen (1/100 yuan) as text; commission is in
 * yuan; is_collect is "Y" once the user collected it.
 */
public class PDDBean extends LiveGoodsBean implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_desc;
    private String goods_thumbnail_url;
    private String mall_name;
    private String min_group_price;
    private String min_normal_price;
    private String coupon_discount;
    private String sales_tip;
    private String sold_quantity;
    private String commission;
    private float commission_host;
    private String is_collect;
    private List<PDDBean> list;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getGoods_thumbnail_url() {
        return goods_thumbnail_url;
    }

    public String getMall_name() {
        return mall_name;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public String getMin_normal_price() {
        return min_normal_price;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public String getSold_quantity() {
        return sold_quantity;
    }

    public String getCommission() {
        return commission;
    }

    public float getCommission_host() {
        return commission_host;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setCollection(boolean collection) {
        // Writes the server's "Y"/"N" form, so getIs_collect reads the same after a local toggle
        // as after a fresh load.
        is_collect = collection ? "Y" : "N";
    }

    public List<PDDBean> getList() {
        return list;
    }

    /** Fen as text to yuan; empty or bad text counts as 0. */
    private static double yuan(String fen) {
        try {
            // Example: "1990" becomes 19.9. Null makes parseDouble throw, and the catch turns that
            // into 0 as well.
            return Double.parseDouble(fen) / 100;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(double yuan) {
        // Always two decimals with DecimalFormat's default HALF_EVEN rounding and the default
        // locale's separator, so 19.9 gives "19.90" and 0 gives "0.00".
        return new DecimalFormat("0.00").format(yuan);
    }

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
        return R.mipmap.icon_pdd;
    }

    @Override
    public String goodImage() {
        return goods_thumbnail_url;
    }

    /** The group price less the coupon, in yuan. */
    @Override
    public String currentPrice() {
        // Example: min_group_price "2990" and coupon_discount "1000" give 29.90 - 10.00, which
        // formats as "19.90".
        return format(yuan(min_group_price) - yuan(coupon_discount));
    }

    @Override
    public String oldPrice() {
        return format(yuan(min_group_price));
    }

    @Override
    public String goodsCoupon() {
        return format(yuan(coupon_discount));
    }

    @Override
    public String goodsBonus() {
        // Commission is already in yuan, so it is passed through unchanged; only null becomes "0",
        // while an empty string is returned as is.
        return commission == null ? "0" : commission;
    }

    @Override
    public String getCommissionHost() {
        // Concatenating the float gives Java's float text, so 1.5f shows as "1.5" and 0 as "0.0",
        // not as a two-decimal amount.
        return commission_host + "";
    }

    @Override
    public String goodsSalesVolume() {
        return sales_tip;
    }

    @Override
    public String goodsFrom() {
        // Fixed source tag, returned the same for every item.
        return "pdd";
    }
}
