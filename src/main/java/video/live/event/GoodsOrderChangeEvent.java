/*
 * Event object holding one mutable reorder flag, set by the constructor and read or changed
 * through its accessors.
 */
package video.live.event;

/**
 * 排序之后的订单重新获取
 */
public class GoodsOrderChangeEvent {
    private boolean reorder;

    public GoodsOrderChangeEvent(boolean isReorder) {
        this.reorder = isReorder;
    }

    public boolean isReorder() {
        return reorder;
    }

    public void setReorder(boolean reorder) {
        this.reorder = reorder;
    }
}
