/*
 * Event object carrying one mutable int, the count of selected goods, set by the constructor and
 * read or replaced through its accessors.
 */
package video.live.event;

/**
 *
 * 直播间--->选择商品的数量变化
 */

public class GoodsSelectChangeEvent {
    private int goodsSelectSize;

    public GoodsSelectChangeEvent(int goodsSelectSize) {
        this.goodsSelectSize = goodsSelectSize;
    }

    public int getGoodsSelectSize() {
        return goodsSelectSize;
    }

    public void setGoodsSelectSize(int goodsSelectSize) {
        this.goodsSelectSize = goodsSelectSize;
    }
}
