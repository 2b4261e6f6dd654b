/*
 * An event carrying the goods just confirmed while live, together with their count; only the list
 * has a getter.
 */
package video.live.event;

import java.util.List;

import video.live.bean.res.LiveGoodsBean;

/**
 * 直播中--->确认添加了商品
 */
public class ConfirmSelectBean {
    /**
     * The goods just confirmed and their count.
     */
    private List<LiveGoodsBean> list;
    private int size;

    public ConfirmSelectBean(List<LiveGoodsBean> list, int size) {
        this.list = list;
        this.size = size;
    }

    public List<LiveGoodsBean> getList() {
        return list;
    }
}
