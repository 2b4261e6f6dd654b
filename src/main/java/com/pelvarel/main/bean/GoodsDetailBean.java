/*
 * Carries a goods detail response in which goodsMsg holds the product record, imglist its gallery
 * entries and cart_num a count. The product, gallery, shop, spec and group types are non-static
 * inner classes, so each instance holds a hidden reference to an enclosing GoodsDetailBean, and
 * Java serialization writes that outer object along with it.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {
    public DetailChild goodsMsg;
    public List<Imglist> imglist;
    public int cart_num;

    public class Imglist implements Serializable{
        public String goods_img_id;
        public String goods_id;
        public String img;
        public String title;
        public String createtime;
    }
    public class DetailChild implements Serializable{
        public int shop_id;
        public String goods_name;
        public String group_id;
        public String img;
        public String old_price;
        public String merchant_name;
        public String merchant_id;
        public String brand_name;
        public String brand_id;
        /**
         * inventory is an int, while most counts here, such as sales_volume and clicknum, are
         * strings.
         */
        public int inventory;
        public String cat_id;
        public String sales_volume;
        public String description;
        public String price;
        public String fx_profit_money;
        public String tmp_img;
        public String sort;
        public String clicknum;
        public String is_top;
        public String is_show;
        public String custom_time;
        public String content;
        public String postage;
        public String createtime;
        public String goods_id;
        public String goods_code;
        public String is_sale;
        public String is_delete;
        public String is_fx_goods;
        public String is_sku;
        public String is_discount;
        public String virtual_volume;
        public String is_gift_goods;
        public String is_custom_time;
        /**
         * The point deduction and commission fields are floats, unlike the string prices, so
         * arithmetic on them needs no parsing.
         */
        public float deduction_point;
        public String profit_money;
        public String from;
        public String sku_str;
        public float commission_host;
        /**
         * Shop and group details nest inside the product record rather than in the outer bean.
         */
        public Shop shopInfo;
        public String[] sku_arr;

        public String ren_good_id;

        public Spec spec;
        public String give_point;
        public UpgradeAnchor group;

        public float commission_vip;

        public float commission;
    }

    public class Shop implements Serializable{
        public String id;
        public String merchname;
        public String logo;
    }
    public class UpgradeAnchor implements Serializable{
        public String time;
        public String title;
    }
    /**
     * Spec nests itself through spec_list, spec and option, so specs form a tree of any depth, and
     * selectNum is a plain int that starts at 0.
     */
    public class Spec implements Serializable{
        public int id;
        public String title;
        public int stock;
        public String productprice;
        public String marketprice;
        public String specs;
        public int specid;
        public List<Spec> spec_list;
        public List<Spec> spec;
        public List<Spec> option;
        public int selectNum;
    }
}
