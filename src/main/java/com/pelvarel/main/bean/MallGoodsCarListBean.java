/*
 * Represents one shop's group of cart entries, with shop name, logo and remark, plus goods_list of
 * MallGoodsCar records. isAllClick on the group and isCheck on each entry are booleans that start
 * false and sit beside the response fields.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;
import java.util.List;

public class MallGoodsCarListBean implements Serializable {
    /**
     * shop_id is an int here but a String in MallGoodsCar, so matching a group to its entries
     * needs a conversion.
     */
    public int shop_id;
    public String shop_name;
    public String logo;
    public String is_gift_goods;
    public String remark;

    public boolean isAllClick;
    public List<MallGoodsCar> goods_list;


    /**
     * Unlike most nested beans here this class is static, so it can be created without an
     * enclosing list bean.
     */
    public static class MallGoodsCar implements Serializable{
        public int clicknum;
        public String cat_id;
        public String tmp_img;
        public String description;
        public String goods_id;
        public String shop_id;
        public double price;
        public String goods_name;
        public String is_discount;
        public String is_delete;
        public String goods_sku;
        public String user_id;
        public String group_id;
        public String ren_good_id;
        public String custom_time;
        public int id;
        public String createtime;
        public String content;
        public String video;
        public String is_show;
        public String is_top;
        public double inventory;
        public String goods_code;
        public String img;
        public String sort;
        public String is_fx_goods;
        public String sales_volume;
        public String is_sale;
        public String is_sku;
        public String is_custom_time;
        public String sku_str;
        /**
         * sku_arr is a single string here, not an array.
         */
        public String sku_arr;
        public String is_gift_goods;
        public String brand_id;
        public double give_point;
        public float deduction_point;
        public String virtual_volume;
        public String fx_profit_money;
        public String profit_money;
        public int goods_num;
        public double old_price;
        public double postage;
        public boolean isCheck;
    }
}
