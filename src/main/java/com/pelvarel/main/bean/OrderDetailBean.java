/*
 * Describes one order with its buyer, address, money, status and time fields, mostly as strings,
 * and detail lists its line items as OrderDetail2. The same type also holds a list of further
 * orders, so one class serves both a single order and a page of them.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    public List<OrderDetailBean> list;
    public String id;
    public String remark;
    public String user_id;
    public String order_num;
    public String title;
    public String logistics;
    public String address;
    public String allprice;
    /**
     * status and you are ints here, whereas OrderDetailBean2 keeps status as a string.
     */
    public int status;
    public String pay_time;
    public String create_time;
    public String company;
    public String img;
    public String finish_time;
    public String consignee;
    public String contact_number;
    public String deliver_time;
    public String refund_success_time;
    public String logo;
    public String shop_name;
    public int shop_id;
    public String postcode;
    public String express_number;
    public String is_gift_goods;
    public String pay_method;
    public String comment_time;
    public String point;
    public String give_point;
    public String refund_success_time2;
    public int you;
    public String deduction_point;
    public String refund_time;
    public String drawback_reason;
    public String drawback_img;
    public String refund_express_number;
    public String drawback_refuse_reason;

    public String refund_fail_time;


    public List<OrderDetail2> detail;
    /**
     * Being a non-static inner class, each line item refers to an enclosing OrderDetailBean, which
     * Java serialization writes as well. OrderDetailBean2 reuses this type.
     */
    public class OrderDetail2 implements Serializable{
        public String order_detail_id;
        public String order_id;
        public String num;
        public String goods_name;
        public String price;
        public String goods_id;
        public String all_give_point;
        public String allprice;
        public String is_gift_goods;
        public String sku;
        public String img;
        public String sales_volume;
        public String clicknum;
        public String old_price;
        public String sku_str;
        public String give_point;
        public String order_num;
    }
}
