/*
 * Binds anchor entries into rows of the item_live_pk_anchor layout, showing each anchor's avatar,
 * nickname, an audience count line and a sex icon.
 */
package video.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.glide.ImgLoader;
import com.pelvarel.main.R;
import com.pelvarel.main.widget.CircleImageView;

import video.live.bean.res.LiveAnchorListBean;

public class LiveLinmicAnchorAdpter extends BaseQuickAdapter<LiveAnchorListBean.AnchorBean, BaseViewHolder> {

    public LiveLinmicAnchorAdpter(Context mContext) {
        super(R.layout.item_live_pk_anchor);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveAnchorListBean.AnchorBean item) {
        ImgLoader.displayAvatar(mContext, item.avatar, (CircleImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nickname);
        // The count sits between two fixed Chinese phrases, so a people value of 12 shows as
        // 本场12观众.
        helper.setText(R.id.tv_live_amount, "本场" + item.people + "观众");
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // Only the exact string man selects the male icon; null or any other value gets the female
        // icon, because equals is called on the literal.
        iv_sex.setImageResource("man".equals(item.sex) ? R.mipmap.ic_mic_man : R.mipmap.ic_mic_woman);
    }
}
