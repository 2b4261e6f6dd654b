package video.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so it can travel inside a LivePlayBackBean put in an intent extra.
 */
public class GoodsBean implements Serializable {
    public String goods_id;// 商品id
    public String goods_content;// 商品内容
    public String goods_name;// 商品名称
    public String price; // 当前价格
    public String old_price; // 原价格
    public String img;// 商品图
    public String sales_volume; // 销量
    public String from; // 渠道
    public String source;// 来源
    /**
     * Defaults to "not" rather than null.
     */
    public String is_explain = "not"; // 是否讲解
    public String goods_url; // 详情url
    public String is_collect; //是否收藏
    public String couponurl;// 优惠券url
    public String coupon_amount;// 优惠券金额
    public float commission; // 佣金
    public double commission_host; // 主播收益
    public String commission_ratio; // 佣金比例
    public List<WorksBean.CriticList> critic_list; // 评论列表
    public List<WorksBean.Smoke> smokes;

    public int sort;//商品序号

    public boolean isAply;
    public boolean isCanDelelt;
    public boolean isGoodsHide;

    public boolean isSelect;
}
