// Stand-in for the JD union open-API response beans (goods query), which no registry here serves: plain beans, only the members this app calls.
package jd.union.open.goods.query.response;

import java.io.Serializable;

public class GoodsResp implements Serializable {
    private Long skuId;
    private String skuName;
    private Long inOrderCount30Days;
    private ImageInfo[] imageInfo;
    private CouponInfo[] couponInfo;
    private PriceInfo[] priceInfo;
    private CommissionInfo[] commissionInfo;
    private PingGouInfo[] pingGouInfo;

    public Long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public Long getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    public ImageInfo[] getImageInfo() {
        return imageInfo;
    }

    public CouponInfo[] getCouponInfo() {
        return couponInfo;
    }

    public PriceInfo[] getPriceInfo() {
        return priceInfo;
    }

    public CommissionInfo[] getCommissionInfo() {
        return commissionInfo;
    }

    public PingGouInfo[] getPingGouInfo() {
        return pingGouInfo;
    }
}
