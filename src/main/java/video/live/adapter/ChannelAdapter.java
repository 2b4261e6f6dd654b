/*
 * Binds each LiveClassBean.LiveClassItem to an item_channel row by writing its cat_name into
 * tv_text, while BaseQuickAdapter handles the list itself and any clicks.
 */
package video.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;

import video.live.bean.res.LiveClassBean;

public class ChannelAdapter extends BaseQuickAdapter<LiveClassBean.LiveClassItem, BaseViewHolder> {
    public ChannelAdapter(Context context) {
        super(R.layout.item_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveClassBean.LiveClassItem item) {
        helper.setText(R.id.tv_text, item.cat_name);
    }

}
