/*
 * Maps a goods detail response: data holds the goods record plus a list of UrlList link sets, each
 * with mobile and short URLs and a WebInfo block. Every nested type is an inner class, so its
 * instances belong to an enclosing PddGoodsDetail. Prices and most commission figures stay as
 * text, while commission, commission_host and coupon_discount are floats and the times are longs.
 */
package video.live.bean.goods.pdd;

import com.example.commonbase.http.HttpResult;

import java.util.List;

public class PddGoodsDetail extends HttpResult {

	public Data data;

	public class Data {
		public List<UrlList> url_list;
		public PddGoods goods_details;
	}

	public class WebInfo {
		public String title;
		public String user_name;
		public String desc;
		public String page_path;
		public String app_id;
		public String source_display_name;
	}

	public class UrlList {
		public String mobile_url;
		public WebInfo we_app_info;
		public String mobile_short_url;
		public String short_url;
		public String we_app_web_view_short_url;
		public String we_app_web_view_url;
	}

	public class PddGoods {
		public String goods_id;
		public String goods_name;
		public String goods_desc;
		public String min_group_price; //拼团价格
		public String min_normal_price; //现价格
		public String commission_vip; //团单佣金
		public float commission; //普通佣金
		public String commission_high; //大额佣金
		public float commission_host; //省多多卷
		public float coupon_discount; //优惠券面额
		public long coupon_start_time; //优惠券开始时间
		public long coupon_end_time; //优惠券结束时间
		/**
		 * For example, a value of 125 divided by 10 gives 12.5 percent.
		 */
		public double predict_promotion_rate;//预估佣金比例，由于是预估，最终佣金比例以实际为准（千分比） 除以10才是百分比
		public String goods_thumbnail_url; //商品缩略图，最长边640px
		public String[] goods_gallery_urls;  //商品相册图
		public String clt_cpn_discount; //patch领券折扣
		public String[] video_urls; //视频URL列表
		public String sales_tip; //商品卖点
		public long mall_coupon_start_time; //店铺优惠券开始时间
		public String is_collect; //是否收藏：0未收藏  1已收藏
	}

}
