/*
 * Shows fans or followed users with avatar, name, signature and a follow-state button whose text
 * and colours come from the mutual field. Taps on that button are registered as child clicks, so
 * the screen that hosts the adapter handles them through its child click listener.
 */
package video.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.picture.ImageLoader;
import com.pelvarel.main.R;

import video.live.bean.res.UserFansResult;

public class FansAdapter extends BaseQuickAdapter<UserFansResult.FansBean, BaseViewHolder> {

    /**
     * The labels are read once, when the adapter is built.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();

    public FansAdapter(Context context) {
        super(R.layout.item_fans_attent);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFansResult.FansBean item) {
        ImageLoader.displayImage(mContext, item.avatar, (ImageView) helper.getView(R.id.iv_head), R.mipmap.icon_placeholder);
        helper.setText(R.id.txt_name, item.nickname);
        // A null or empty signature shows the merchandise_window_17 label instead.
        helper.setText(R.id.txt_remarks, TextUtils.isEmpty(item.signature) ? wordStr.merchandise_window_17 : item.signature);
        TextView tvAttention = (TextView) helper.getView(R.id.tv_attention);
        // Only registers tv_attention for the adapter's child click callback; no action is taken
        // here.
        helper.addOnClickListener(R.id.tv_attention);
        // mutual 1 and 3 draw the same grey button with home_recommend_13, 2 shows
        // merchandise_window_18 on yellow, and any other value, such as 0, shows personal_home_10
        // on yellow.
        switch (item.mutual) {
            case 1:
                tvAttention.setText(wordStr.home_recommend_13);
                tvAttention.setTextColor(mContext.getResources().getColor(R.color.col_999));
                tvAttention.setBackgroundResource(R.drawable.bg_col333_r20);
                break;
            case 2:
                tvAttention.setText(wordStr.merchandise_window_18);
                tvAttention.setTextColor(mContext.getResources().getColor(R.color.gray352));
                tvAttention.setBackgroundResource(R.drawable.bg_yellow3_r20);
                break;
            case 3:
                tvAttention.setText(wordStr.home_recommend_13);
                tvAttention.setTextColor(mContext.getResources().getColor(R.color.col_999));
                tvAttention.setBackgroundResource(R.drawable.bg_col333_r20);
                break;
            default:
                tvAttention.setText(wordStr.personal_home_10);
                tvAttention.setTextColor(mContext.getResources().getColor(R.color.gray352));
                tvAttention.setBackgroundResource(R.drawable.bg_yellow3_r20);
                break;
        }
    }
}
