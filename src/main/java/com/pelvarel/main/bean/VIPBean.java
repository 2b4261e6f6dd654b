/*
 * Carries one product record as string fields filled through setters, and exposes it to shared
 * goods code through the LiveGoodsBean overrides. Those overrides map fields directly (id, name,
 * thumbnail, VIP price), supply fixed values for the source tag, sales volume and platform icon,
 * default a null commission to "0", and parse the price strings to build two-decimal text. Because
 * oldPrice and goodsCoupon parse marketPrice and vipPrice, those setters must have run with
 * numeric text before either override is called. A list field lets one instance also carry further
 * instances of the same class.
 */
package com.pelvarel.main.bean;

import com.pelvarel.main.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import video.live.bean.res.LiveGoodsBean;

/**
 * Java serialization of an instance succeeds only if the objects stored in its List fields are
 * themselves serializable, since each field is declared only as the List interface.
 */
public class VIPBean extends LiveGoodsBean implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private String destUrl;
    private String goodsThumbUrl;
    private String goodsMainPicture;
    private String categoryId;
    private String categoryName;
    private String sourceType;
    /**
     * Prices are kept as text; only oldPrice and goodsCoupon convert them to numbers, and every
     * other getter returns the raw string.
     */
    private String marketPrice;
    private String vipPrice;
    private String commissionRate;
    /**
     * Read through getCommission by both goodsBonus and getCommissionHost, so this one value feeds
     * both overrides.
     */
    private String commission;
    private String discount;
    private String cat1stId;
    private String cat1stName;
    private String cat2ndId;
    private String cat2ndName;
    private String brandStoreSn;
    private String brandName;
    private String brandLogoFull;
    private String schemeEndTime;
    private String sellTimeFrom;
    private String sellTimeTo;
    private String weight;
    private String brandId;
    private String schemeStartTime;
    private String saleStockStatus;
    private String status;
    private List<String> goodsCarouselPictures;
    private List<String> goodsDetailPictures;
    private boolean isCollection;//是否被收藏标记
    /**
     * Nested items of this same type; setList stores the given reference without copying, so later
     * changes to that list show through getList.
     */
    private List<VIPBean> list;

    public List<VIPBean> getList() {
        return list;
    }

    @Override
    public String goodsId() {
        return goodsId;
    }

    @Override
    public String goodsName() {
        return goodsName;
    }

    @Override
    public String goodImage() {
        // Uses the thumbnail URL, not goodsMainPicture or the carousel pictures, as the image that
        // shared goods code shows.
        return goodsThumbUrl;
    }
    @Override
    public String goodsFrom() {
        // The same tag for every instance, independent of sourceType.
        return "vip";
    }

    @Override
    public String goodsSalesVolume() {
        // Always empty, as no field here holds a sales count.
        return "";
    }

    @Override
    public String goodsBonus() {
        // A null commission becomes "0"; an empty or any other string passes through unchanged,
        // e.g. commission "3.2" gives "3.2".
        return getCommission() == null ? "0" : getCommission();
    }

    @Override
    public String getCommissionHost() {
        // Returns exactly what goodsBonus returns.
        return getCommission() == null ? "0" : getCommission();
    }

    @Override
    public String currentPrice() {
        // Returns vipPrice as stored, without the two-decimal formatting that oldPrice applies, so
        // "10" stays "10" and null stays null.
        return vipPrice ;
    }

    @Override
    public String oldPrice() {
        // Parses marketPrice with Float.valueOf and formats it with the pattern "0.00", e.g.
        // "99.9" gives "99.90"; a null or non-numeric marketPrice makes the parse throw instead of
        // returning a value.
        return new DecimalFormat("0.00").format(Float.valueOf(getMarketPrice()));
    }

    // The coupon amount is the difference between market price and VIP price
    @Override
    public String goodsCoupon() {
        // Example: marketPrice "12.5" and vipPrice "10" give 2.5, formatted as "2.50"; if vipPrice
        // exceeds marketPrice the result is negative, and a null or non-numeric value in either
        // price throws during parsing.
        return new DecimalFormat("0.00").format(Float.valueOf(getMarketPrice()) - Float.valueOf(getVipPrice()));
    }

    @Override
    public int platformIcon() {
        // The same drawable for every instance; nothing in the record selects it.
        return R.mipmap.icon_pdd;
    }

    public void setList(List<VIPBean> list) {
        this.list = list;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public String getGoodsThumbUrl() {
        return goodsThumbUrl;
    }

    public void setGoodsThumbUrl(String goodsThumbUrl) {
        this.goodsThumbUrl = goodsThumbUrl;
    }

    public List<String> getGoodsCarouselPictures() {
        return goodsCarouselPictures;
    }

    public void setGoodsCarouselPictures(List<String> goodsCarouselPictures) {
        this.goodsCarouselPictures = goodsCarouselPictures;
    }

    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<String> getGoodsDetailPictures() {
        return goodsDetailPictures;
    }

    public void setGoodsDetailPictures(List<String> goodsDetailPictures) {
        this.goodsDetailPictures = goodsDetailPictures;
    }

    public String getCat1stId() {
        return cat1stId;
    }

    public void setCat1stId(String cat1stId) {
        this.cat1stId = cat1stId;
    }

    public String getCat1stName() {
        return cat1stName;
    }

    public void setCat1stName(String cat1stName) {
        this.cat1stName = cat1stName;
    }

    public String getCat2ndId() {
        return cat2ndId;
    }

    public void setCat2ndId(String cat2ndId) {
        this.cat2ndId = cat2ndId;
    }

    public String getCat2ndName() {
        return cat2ndName;
    }

    public void setCat2ndName(String cat2ndName) {
        this.cat2ndName = cat2ndName;
    }

    public String getBrandStoreSn() {
        return brandStoreSn;
    }

    public void setBrandStoreSn(String brandStoreSn) {
        this.brandStoreSn = brandStoreSn;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogoFull() {
        return brandLogoFull;
    }

    public void setBrandLogoFull(String brandLogoFull) {
        this.brandLogoFull = brandLogoFull;
    }

    public String getSchemeEndTime() {
        return schemeEndTime;
    }

    public void setSchemeEndTime(String schemeEndTime) {
        this.schemeEndTime = schemeEndTime;
    }

    public String getSellTimeFrom() {
        return sellTimeFrom;
    }

    public void setSellTimeFrom(String sellTimeFrom) {
        this.sellTimeFrom = sellTimeFrom;
    }

    public String getSellTimeTo() {
        return sellTimeTo;
    }

    public void setSellTimeTo(String sellTimeTo) {
        this.sellTimeTo = sellTimeTo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSchemeStartTime() {
        return schemeStartTime;
    }

    public void setSchemeStartTime(String schemeStartTime) {
        this.schemeStartTime = schemeStartTime;
    }

    public String getSaleStockStatus() {
        return saleStockStatus;
    }

    public void setSaleStockStatus(String saleStockStatus) {
        this.saleStockStatus = saleStockStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This getter and setter pair names the property "collection" while the field is named
     * isCollection; the field starts false until setCollection is called.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
