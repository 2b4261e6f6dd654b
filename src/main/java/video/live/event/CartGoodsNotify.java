package video.live.event;

/**
 * 修改购物车商品
 */
public class CartGoodsNotify {

}
