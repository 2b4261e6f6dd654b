/*
 * Abstract base that lets goods from different sources be read through one set of accessors;
 * PddCollectResult.GoodsBean and SelfGoodsResult.GoodsBean map their own JSON fields onto these
 * methods.
 */
package video.live.bean.res;

public abstract class LiveGoodsBean {

    public int indext;
    public boolean isSelect;

    public abstract String goodsId();

    public abstract String goodsName();

    public abstract int platformIcon();

    public abstract String goodImage();

    public abstract String currentPrice();

    public abstract String oldPrice();

    public abstract String goodsCoupon();

    public abstract String goodsBonus();

    public abstract String getCommissionHost();

    public abstract String goodsSalesVolume();

    public abstract String goodsFrom();

    public String userName;

    //挂载时间戳，对应为第多少秒挂载
    public long selectTime;

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    /**
     * Joins source and id with an underscore: goodsFrom() "pdd" and goodsId() "23511951" give
     * "pdd_23511951".
     */
    public String platformId() {
        return goodsFrom() + "_" + goodsId();
    }
}
