/*
 * Binds LiveGoodsBean items through the CommonAdapter base, with the layout id and the list both
 * supplied by the caller.
 */
package video.live.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.bean.res.LiveGoodsBean;
import video.live.bean.res.SelfGoodsResult;

public class LiveSelfShopAdapter extends CommonAdapter<LiveGoodsBean> {

    public LiveSelfShopAdapter(Context context, int layoutId, List<LiveGoodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LiveGoodsBean t, int position) {
        // Each item must be a SelfGoodsResult.GoodsBean; any other LiveGoodsBean makes this cast
        // throw ClassCastException.
        SelfGoodsResult.GoodsBean item = (SelfGoodsResult.GoodsBean) t;
    }


}
