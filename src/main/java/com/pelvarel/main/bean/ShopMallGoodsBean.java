/*
 * Maps a goods record onto the LiveGoodsBean accessors. The id, name, image, sales and price
 * accessors return the raw fields, while the icon, coupon and source are fixed values. Its list
 * nests more records of the same type.
 */
package com.pelvarel.main.bean;

import com.pelvarel.main.R;

import java.util.List;

import video.live.bean.res.LiveGoodsBean;

public class ShopMallGoodsBean extends LiveGoodsBean{

    public String group_name;
    public String goods_id;
    public String clicknum;
    public String cat_id;
    public String createtime;
    public String custom_time;
    public String old_price;
    public String description;
    public List<String> banner;
    public String price;
    public float commission;

    public float commission_host;

    public String goods_code;
    public String tmp_img;
    public String is_collect;
    public String sales_volume;
    public String goods_name;
    public String img;
    public int inventory;
    public String brand_id;
    public String give_point;
    public String is_gift_goods;
    public int fx_goods_type;


    public List<ShopMallGoodsBean> list;

    @Override
    public String goodsId() {
        return goods_id;
    }

    @Override
    public String goodsName() {
        return goods_name;
    }

    @Override
    public String goodImage() {
        return img;
    }

    /**
     * Every record returns the same icon resource, whatever its fields hold.
     */
    @Override
    public int platformIcon() {
        return R.mipmap.icon_self_good ;
    }
    @Override
    public String goodsSalesVolume() {
        return sales_volume;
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
     * Concatenation turns the float into Java's default text, e.g. 3.5f gives "3.5" and 0 gives
     * "0.0".
     */
    @Override
    public String goodsBonus() {
        return commission+"";
    }
    @Override
    public String getCommissionHost() {
        return commission_host+"";
    }

    /**
     * Coupon and source are constants, so these goods always report a coupon of "0".
     */
    @Override
    public String goodsCoupon() {
        return "0";
    }

    @Override
    public String goodsFrom() {
        return "self";
    }
}
