package com.pelvarel.main.bean;

import java.util.List;

/**
 * A post of the community (material) lists. source_list is the goods the post promotes, with
 * source its platform ("tb", "jd", "pdd" or "self"); mob_text and mob_img are the texts and image
 * to share. A response's data is a SuCaiBean whose list holds the posts.
 */
public class SuCaiBean {
    private String id;
    private String title;
    private String img;
    private String avatar;
    private String nickname;
    private String pubtime;
    private String share_num;
    private String mob_text;
    private String mob_img;
    private String source;
    private SuCaiBean source_list;
    private String goods_id;
    private String goods_name;
    private String goods_img;
    private String goods_rebate_price;
    private String goods_coupon_amount;
    private List<SuCaiBean> list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getMob_text() {
        return mob_text;
    }

    public String getMob_img() {
        return mob_img;
    }

    public String getSource() {
        return source;
    }

    public SuCaiBean getSource_list() {
        return source_list;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_rebate_price() {
        return goods_rebate_price;
    }

    public String getGoods_coupon_amount() {
        return goods_coupon_amount;
    }

    public List<SuCaiBean> getList() {
        return list;
    }
}
