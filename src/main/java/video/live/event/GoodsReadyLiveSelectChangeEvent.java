/*
 * Event object carrying one mutable int, the goods size, set by the constructor and exposed
 * through a getter and setter.
 */
package video.live.event;

/**
 *
 * 直播间--->选择上架商品的size
 */

public class GoodsReadyLiveSelectChangeEvent {
    private int goodsSize;

    public GoodsReadyLiveSelectChangeEvent(int goodsSize) {
        this.goodsSize = goodsSize;
    }

    public int getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(int goodsSize) {
        this.goodsSize = goodsSize;
    }
}
