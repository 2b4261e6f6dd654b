/*
 * Adapts one JD goods listing to the LiveGoodsBean accessors, mapping each accessor to its own
 * field and fixing goodsFrom to "jd" and the icon to the JD mipmap. Numbers become text by
 * appending to "", so coupon_amount 5 prints as "5.0" and sales_volume 120 as "120"; a null price
 * or old_price becomes the text "null".
 */
package video.live.bean.goods.jd;

import com.pelvarel.main.R;

import video.live.bean.res.LiveGoodsBean;

public class JdGoods extends LiveGoodsBean {
	public String goods_id; //商品id
	public String goods_name;
	public String commission; //佣金
	public String img;
	public int sales_volume;
	public float coupon_amount;
	public String price;
	public String old_price;
	public String goods_url;
	public String is_collect; //1 收藏0, 未收藏
	public String goods_content; //字符串格式
	public float commission_host;

	@Override
	public String goodsId() {
		return goods_id;
	}

	@Override
	public String goodImage() {
		return img;
	}

	@Override
	public String goodsName() {
		return goods_name;
	}

	@Override
	public int platformIcon() {
		return R.mipmap.icon_jd;
	}

	@Override
	public String goodsSalesVolume() {
		return sales_volume+"";
	}

	@Override
	public String currentPrice() {
		return price+"";
	}

	@Override
	public String oldPrice() {
		return old_price+"";
	}

	@Override
	public String goodsCoupon() {
		return coupon_amount+"";
	}

	@Override
	public String goodsBonus() {
		return commission+"";
	}

	@Override
	public String getCommissionHost() {
		return commission_host+"";
	}

	@Override
	public String goodsFrom() {
		return "jd";
	}
}
