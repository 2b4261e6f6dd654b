/*
 * Holds one product from the jd.union.open goods-query response types and answers LiveGoodsBean's
 * accessors so live-room code can show it beside other sources. Lombok generates getters and
 * setters for the private fields, and the overrides read the first element of each info array.
 * currentPrice subtracts the first coupon's discount from the first price when a coupon exists.
 * goodsBonus and getCommissionHost multiply that price by the commission share and by a stored
 * "rate" percentage.
 */
package video.live.bean;

import com.example.commonbase.APP;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jd.union.open.goods.query.response.CategoryInfo;
import jd.union.open.goods.query.response.CommissionInfo;
import jd.union.open.goods.query.response.CouponInfo;
import jd.union.open.goods.query.response.ImageInfo;
import jd.union.open.goods.query.response.PingGouInfo;
import jd.union.open.goods.query.response.PriceInfo;
import jd.union.open.goods.query.response.ShopInfo;

import lombok.Getter;
import lombok.Setter;
import video.live.bean.res.LiveGoodsBean;

@Getter
@Setter
public class GoodsResp extends LiveGoodsBean implements Serializable {
    private String materialUrl;
    /**
     * 类目信息
     */
    private CategoryInfo[] categoryInfo;
    /**
     * 佣金信息
     */
    private CommissionInfo[] commissionInfo;
    /**
     * spu id
     */
    private Long spuid;
    /**
     * 好评率
     */
    private Double goodCommentsShare;
    /**
     * Only its length is read, in oldPrice, to decide whether a list price is reported.
     */
    private PingGouInfo[] pingGouInfo;
    /**
     * 图片信息
     */
    private ImageInfo[] imageInfo;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * sku名称
     */
    private String skuName;
    /**
     * 是否是爆款商品
     */
    private Integer isHot;
    /**
     * 品牌code
     */
    private String brandCode;
    /**
     * 近30天销量
     */
    private Long inOrderCount30Days;
    /**
     * 店铺信息
     */
    private ShopInfo[] shopInfo;
    /**
     * 评论条数
     */
    private Long comments;
    /**
     * sku id
     */
    private Long skuId;
    private String owner;
    /**
     * 是否京东自营
     */
    private Integer isJdSale;
    /**
     * 价格信息
     */
    private PriceInfo[] priceInfo;
    /**
     * 优惠券信息
     */
    private CouponInfo couponInfo[];

    /**
     * String form of skuId; a null skuId gives "null".
     */
    @Override
    public String goodsId() {
        return skuId+"";
    }

    @Override
    public String goodImage() {
        // First URL of the first image group; an empty array or list throws here.
        return imageInfo[0].getImageList()[0].getUrl();
    }

    @Override
    public int platformIcon() {
        return R.mipmap.icon_jd;
    }

    @Override
    public String currentPrice() {
        // Price minus the first coupon discount, for example 59.9 - 10 gives "49.90". Any
        // exception, such as a missing coupon array or coupon list, falls back to the plain price.
        try {
            // This format uses the default locale and may print a comma as the decimal mark, which
            // is why the bonus methods replace ',' with '.'.
            return new DecimalFormat("0.00").format(getPriceInfo()[0].getPrice().doubleValue()
                    - getCouponInfo()[0].getCouponList()[0].getDiscount().doubleValue());
        } catch (Exception e) {
            return new DecimalFormat("0.00").format(getPriceInfo()[0].getPrice());
        }
    }

    @Override
    public String goodsBonus() {
        // Locale.ROOT keeps '.' as the decimal mark, so the formatted factors can be parsed back
        // with Double.valueOf.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // With no commission info the bonus is an empty string rather than zero.
        if(this.getCommissionInfo().length == 0){
            return "";
        }
        // Each factor is rounded to two places before multiplying, for example "49.90" times share
        // 20 (0.20) times a rate of 50 (0.50) gives "4.99". A missing "rate" setting defaults to 0
        // and yields "0.00".
        return decimalFormat.format(Double.valueOf(currentPrice().replace(',', '.')) *
                Double.valueOf(decimalFormat.format(getCommissionInfo()[0].getCommissionShare().doubleValue() / 100.0))
                * Double.parseDouble(decimalFormat.format(SPUtils.getIntData(APP.getApplication(), "rate", 0) / 100f))
        );
    }

    @Override
    public String getCommissionHost() {
        // Uses the same formula as goodsBonus, so both return equal strings.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        if(this.getCommissionInfo().length == 0){
            return "";
        }else{
            return decimalFormat.format(Double.valueOf(currentPrice().replace(',', '.')) *
                    Double.valueOf(decimalFormat.format(getCommissionInfo()[0].getCommissionShare().doubleValue() / 100.0))
                    * Double.parseDouble(decimalFormat.format(SPUtils.getIntData(APP.getApplication(), "rate", 0) / 100f)));
        }
    }

    @Override
    public String oldPrice() {
        // The ternary promotes 0 to double, so without pingGouInfo the result is "0.0", and with
        // it the raw price such as "59.9".
        return (getPingGouInfo().length != 0 ? getPriceInfo()[0].getPrice().doubleValue() : 0) + "";
    }

    @Override
    public String goodsCoupon() {
        // Empty string when there is no coupon group or its list is empty; otherwise the
        // discount's default text.
        return getCouponInfo().length==0||getCouponInfo()[0].getCouponList().length==0 ? "" : (getCouponInfo()[0].getCouponList()[0].getDiscount()+"");
    }

    @Override
    public String goodsName() {
        return skuName;
    }

    @Override
    public String goodsSalesVolume() {
        // Counts under 1000 are shown raw. Larger counts are divided by 10000 with the 万 suffix,
        // so 15000 gives "1.50万" and 1500 gives "0.15万".
        return getInOrderCount30Days()<1000L ? getInOrderCount30Days()+"" : (new DecimalFormat("0.00").format(getInOrderCount30Days()/ 10000.0) + "万");
    }

    @Override
    public String goodsFrom() {
        // Fixed source tag for every item of this type.
        return "jd";
    }
}
