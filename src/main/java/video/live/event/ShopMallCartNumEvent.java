/*
 * An event carrying the new number of items in the mall cart.
 */
package video.live.event;

/**
 * 商城购物车数量变化
 */
public class ShopMallCartNumEvent {
    private int num;

    public ShopMallCartNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
