package video.live.bean.res;

import java.util.List;

/**
 * Not an HttpResult. The same type serves as an order row and as a container, because list holds
 * further CommerceOrderBean rows.
 */
public class CommerceOrderBean {

    /**
     * order_sn : S20190614112044855531
     * goods_img :
     * goods_name : sdaa
     * shipping : 没有物流
     * order_status : 待发货
     * commission : 0.00
     * goods_id : 145be3a9be9b45c7be1fe7e2fb3eebc0
     * shop_id : 0
     * pay_price : 302.00
     * logo : null
     * shop_name : null
     */

    public String order_sn;
    public String goods_img;
    public String goods_name;
    public String shipping;
    public String order_status;
    public String commission;
    public String goods_id;
    public String shop_id;
    /**
     * Money values stay strings such as "302.00", so the two decimals are kept exactly as sent.
     */
    public String pay_price;
    public String logo;
    public String shop_name;
    public String create_time;
    public String item_num;
    public List<CommerceOrderBean> list;

}
