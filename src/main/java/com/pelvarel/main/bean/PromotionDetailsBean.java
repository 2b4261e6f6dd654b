package com.pelvarel.main.bean;

/**
 * Detail of a Taobao item for sharing. coupon_click_url_r, when set, is preferred over
 * coupon_click_url.
 */
public class PromotionDetailsBean {
    private String num_iid;
    private String title;
    private String pict_url;
    private String zk_final_price;
    private String coupon_amount;
    private String coupon_click_url;
    private String coupon_click_url_r;
    private String commission;
    private SmallImagesBean small_images;

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getCoupon_click_url_r() {
        return coupon_click_url_r;
    }

    public String getCommission() {
        return commission;
    }

    public SmallImagesBean getSmall_images() {
        return small_images;
    }

    /**
     * The item's extra images: a list of URLs, or one URL as a string.
     */
    public static class SmallImagesBean {
        private Object small_images;

        public Object getSmall_images() {
            return small_images;
        }
    }
}
