/*
 * Adapts one Taobao goods record to the LiveGoodsBean accessors, mapping goodsId, title and
 * mainPic directly and fixing the platform to "tb" with the Taobao mipmap icon. Prices, commission
 * and commission_host are doubles turned to text by appending to "", so actualPrice 19.9 gives
 * "19.9" and 20 gives "20.0". Sales volume goes through StringUtil.toWan on the 30-day monthSales,
 * and the coupon text comes straight from couponPrice rather than the numeric discounts.
 */
package video.live.bean.goods.taobao;

import com.pelvarel.main.R;

import video.live.bean.res.LiveGoodsBean;
import video.live.utils.StringUtil;

public class TaoBaoGoods  extends LiveGoodsBean {
	public long id;
	public long cid;
	public String title; //商品名称
	public String goodsId;
	public String desc; //推广文案
	public String servicePercent; //服务态度分，-1代表无，范围0~100
	public String serviceScore; //服务态度分,-1代表无
	public String shipPercent; //物流服务比例,-1代表无，范围0~100
	public String shipScore; //物流服务分,-1代表无
	public String couponConditions; //优惠券使用条件
	public double commissionRate; //佣金比率，0~100的值
	public String couponStartTime; //优惠券开始时间
	public String couponEndTime; //优惠券结束时间
	public double originalPrice; //商品初始价格
	public double actualPrice; //商品券后价
	public String couponLink; //优惠券链接
	public double couponTotalNum; //优惠券总数量
	public String couponReceiveNum; //优惠券剩余量
	public double commission; //推广费=商品券后价乘以佣金率=actual_price * commission_rate * 0.01
	public double discounts; //优惠券面额
	public String couponPrice; //优惠券信息
	public String teamName;
	public String shopName; //店铺名称
	public String sellerId; //卖家id
	public int commissionType; //订单类型1：天猫复购；2：天猫拉新；3：淘宝复购；4：淘宝拉新；
	public String shopLevel; //店铺信用等级
	public String mainPic; //商品图标
	public String marketingMainPic; //商品主图
	public String itemLink; //商品地址
	public String dsrScore; //综合匹配分,-1代表无
	public String dsrPercent; //综合匹配比例,-1代表无，范围0~100
	public long monthSales; //商品30天销量
	public String descScore; //同款货源宝贝数
	public String createTime; //优惠券创建时间
	public String activityType; //活动类型。来源包括MKT（营销台）,SM（营销台）,SJJ（淘抢购1.0）,TQG（淘抢购2.0）

	public String is_collect; //是否收藏：0未收藏  1已收藏

	public double commission_vip;
	public double commission_high;
	public double commission_host;

	@Override
	public String goodsId() {
		return goodsId;
	}

	@Override
	public String goodsName() {
		return title;
	}

	@Override
	public String goodImage() {
		return mainPic;
	}

	@Override
	public int platformIcon() {
		return R.mipmap.icon_taobao;
	}

	@Override
	public String goodsSalesVolume() {
		return StringUtil.toWan(monthSales);
	}

	@Override
	public String currentPrice() {
		return actualPrice+"";
	}

	@Override
	public String oldPrice() {
		return originalPrice+"";
	}

	@Override
	public String goodsCoupon() {
		// Returned without conversion, so a missing couponPrice comes back as null.
		return couponPrice;
	}

	@Override
	public String goodsBonus() {
		// Returns the stored commission as is; nothing here recomputes it from actualPrice and
		// commissionRate.
		return commission+"";
	}

	@Override
	public String getCommissionHost() {
		return commission_host+"";
	}

	@Override
	public String goodsFrom() {
		return "tb";
	}
}
