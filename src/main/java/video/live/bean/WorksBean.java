/*
 * Describes one short video entry: ids, media and cover URLs, dimensions, publisher profile,
 * follow and praise flags, counters and an optional Live block for the publisher's room. It
 * implements Serializable so an instance can be passed whole; Live, CriticList and Smoke are inner
 * classes while Goods is static nested. isAdvert decides whether the entry is an advert only from
 * whether channel_link is empty. toString prints most fields but skips width, height, self_top,
 * channel_link and live.
 */
package video.live.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class WorksBean implements Serializable {
	/**
	 * 视频id
	 */
	public String id;
	public String short_id;
	/**
	 * review_status   审核状态 1：未通过 2：已通过 3：审核中
	 */
	public String review_status;
	public String user_id;
	public String cover_url;
	public String media_url;
	public String nickname;
	public int width;
	public int height;
	/**
	 * concern_iden	是否已关注 0 未关注，1 已关注
	 */
	public int concern_iden;
	/**
	 * 当前用户对视频点赞状态 0 未点赞， 1已点赞
	 */
	public int praise_iden;
	public int praise_num;
	public int comment_num;
	public int forward_num;
	public String avatar;
	public String sex;
	public int fans_sum;
	public int self_top;
	//签名
	public String signature;
	//添加短视频时间，精确到秒
	public long add_time;

	public String description;
	public String channel_link;
	public Live live;

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so a missing or blank channel_link means
	 * a normal video.
	 */
	public boolean isAdvert(){
		return !TextUtils.isEmpty(channel_link);
	}

	@Override
	public String toString() {
		return "VideoBean{" +
				"id='" + id + '\'' +
				", short_id='" + short_id + '\'' +
				", review_status='" + review_status + '\'' +
				", user_id='" + user_id + '\'' +
				", cover_url='" + cover_url + '\'' +
				", media_url='" + media_url + '\'' +
				", nickname='" + nickname + '\'' +
				", concern_iden=" + concern_iden +
				", praise_iden=" + praise_iden +
				", praise_num=" + praise_num +
				", comment_num=" + comment_num +
				", forward_num=" + forward_num +
				", avatar='" + avatar + '\'' +
				", sex='" + sex + '\'' +
				", fans_sum=" + fans_sum +
				", signature='" + signature + '\'' +
				", add_time=" + add_time +
				", description='" + description + '\'' +
				'}';
	}

	/**
	 * Inner class, so each instance is tied to an enclosing WorksBean and serializing it also
	 * writes that outer object.
	 */
	public class Live  implements Serializable {
		public String room_id;
		/**
		 * live_iden	null / 1	null=不直播。1=直播中	直播标识
		 */
		public int live_iden;
		public String live_url;
	}

	/**
	 * Static nested, so it needs no WorksBean instance; its smokes and critic_list lists hold the
	 * inner Smoke and CriticList types.
	 */
	public static class Goods implements Serializable {
		public boolean isGoodsHide;
		/**
		 * goods_id	商品id
		 * goods_name	商品名称
		 * sales_volume	商品销量
		 * coupon_amount	优惠券价格
		 * price	商品价格
		 * old_price	原价
		 * commission	佣金
		 * img	商品图片地址
		 * from	淘宝：tb；京东：jd；拼多多：pdd	平台
		 * goods_url	商品链接
		 */
		public String goods_id;
		public String goods_name;
		public String sales_volume;
		public String price;
		public String old_price;
		public String commission;
		public String img;
		public String from;
		public String goods_url;
		public String coupon_amount;

		public List<Smoke> smokes;
		public List<CriticList> critic_list;

	}

	public class CriticList implements Serializable {
		public String comment;
		public String nickname;
	}

	public class Smoke implements Serializable {
		public String smoke;
		public String action;
		public String action_id;
		public String phone;
		public String avatar;
		public String time;

	}
}
