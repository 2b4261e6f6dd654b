/*
 * Holds an order reached through orderMsg, which nests another OrderDetailBean2. The same order
 * fields also appear at the top level, including a status string and status_zh.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean2 implements Serializable{
        public OrderDetailBean2 orderMsg;
        public String remark;
        public String user_id;
        public String order_num;
        public String title;
        public String status_zh;
        public String logistics;
        public String address;
        public String allprice;
        public String pay_time;
        public String createtime;
        public String company;
        public String finish_time;
        public String consignee;
        public String contact_number;
        public String deliver_time;
        public String refund_success_time;
        public String postcode;
        public String express_number;
        public String pay_method;
        public String comment_time;
        public String point;
        public String give_point;
        public int you;
        public String refund_time;
        public String id;
        /**
         * status is a string here, unlike the int in OrderDetailBean.
         */
        public String status;
        public String refund_fail_time;

        /**
         * Line items reuse OrderDetailBean.OrderDetail2, so each one needs an OrderDetailBean as
         * its enclosing instance.
         */
        public List<OrderDetailBean.OrderDetail2> detail;

    }
