package video.live.bean.goods.jd;

import com.example.commonbase.http.HttpResult;

public class JdGoodsDetail extends HttpResult {
	public Data data;

	public class Data {
		/**
		 * Refers to the nested JdGoods below, not the package-level JdGoods list class, so the two
		 * are not interchangeable.
		 */
		public JdGoods detail;
	}

	/**
	 * Shadows the package-level JdGoods inside this file and carries doubles where that class uses
	 * Strings.
	 */
	public class JdGoods {
		public String goods_name;
		public double price; //现价
		public double coupon_amount; //优惠券
		public double commission_vip; //团单佣金
		public double commission; //普通佣金
		public double commission_high; //超级会员佣金
		public double commission_host;
		public String is_collect; //0未收藏 1已收藏
		public long coupon_start; //优惠券开始时间
		public long coupon_end; //优惠券结束时间
		public String[] slideshow; //商品头图
		public String[] ware_style;  //商品详情图
		public String coupon_link; //优惠券链接
		public double old_price; //原价
		public int sales_volume; //销量

	}

}
