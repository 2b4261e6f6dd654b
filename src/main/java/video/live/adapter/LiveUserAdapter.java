/*
 * Lists users as avatars in the item_live_user layout and places a ranked frame drawable behind
 * the first three rows.
 */
package video.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.glide.ImgLoader;
import com.pelvarel.main.R;
import com.makeramen.roundedimageview.RoundedImageView;

import video.live.bean.LiveUserGiftBean;

public class LiveUserAdapter extends BaseQuickAdapter<LiveUserGiftBean, BaseViewHolder> {

    public LiveUserAdapter(Context mContext) {
        super(R.layout.item_live_user);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveUserGiftBean item) {
        ImageView iv_wrap = helper.getView(R.id.wrap);
        RoundedImageView iv_avatar = helper.getView(R.id.avatar);
        ImgLoader.displayAvatar(mContext, item.avatar, iv_avatar);
        // The frame depends on the adapter position: positions 0, 1 and 2 get the three ranked
        // backgrounds, and every later row is cleared to no drawable so a recycled row does not
        // keep a rank frame.
        if (helper.getAdapterPosition() == 0) {
            iv_wrap.setImageResource(R.drawable.bg_user_list1_r20);
        } else if (helper.getAdapterPosition() == 1) {
            iv_wrap.setImageResource(R.drawable.bg_user_list2_r20);
        } else if (helper.getAdapterPosition() == 2) {
            iv_wrap.setImageResource(R.drawable.bg_user_list3_r20);
        } else {
            iv_wrap.setImageDrawable(null);
        }
    }
}
