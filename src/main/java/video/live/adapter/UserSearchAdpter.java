/*
 * Fills rows of a user search with VideoBean data: avatar, name, fan count, signature, sex icon, a
 * follow button and a live label. The follow button is hidden on the signed-in user's own row, and
 * its text, text colour and background switch on concern_iden. Taps on it are registered with
 * addOnClickListener, so the host handles them through the adapter's child-click listener and
 * convert has no click logic of its own.
 */
package video.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.widget.CircleImageView;

import video.live.bean.VideoBean;
import video.live.manager.UserManager;

public class UserSearchAdpter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    WordStr wordStr;

    public UserSearchAdpter(Context context) {
        super(R.layout.item_search_user);
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // The default avatar is shown both while the image loads and when loading fails.
        Glide.with(mContext).load(item.avatar).dontAnimate().placeholder(R.mipmap.icon_defult_boy).error(R.mipmap.icon_defult_boy).into((CircleImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.nickname);
        helper.setText(R.id.tv_fans_amount,wordStr.home_recommend_12+item.fans_sum);

        // An empty signature clears tv_describe, so a recycled row never shows another user's text.
        if (!TextUtils.isEmpty(item.signature)){
            helper.setText(R.id.tv_describe,item.signature);
        }else{
            helper.setText(R.id.tv_describe,"");
        }
        // The current user id falls back to "" when there is no user bean or its uid is empty, so
        // no row is treated as the user's own unless an id is present.
        String userId = UserManager.getInstance().getUserBean()!=null&&!TextUtils.isEmpty(UserManager.getInstance().getUserBean().getUid())?UserManager.getInstance().getUserBean().getUid():"";
        if (userId.equals(item.user_id)){//自己
            helper.getView(R.id.tv_attention).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_attention).setVisibility(View.VISIBLE);
        }

        // The text, colour and background all check the same concern_iden == 1 test, so the three
        // always change together; any other value gets the home_recommend_14 text and the gold
        // style.
        helper.setText(R.id.tv_attention,item.concern_iden==1? wordStr.home_recommend_13 : wordStr.home_recommend_14);
        helper.setTextColor(R.id.tv_attention,item.concern_iden==1?mContext.getResources().getColor(R.color.color333333):mContext.getResources().getColor(R.color.gray352));
        helper.setBackgroundRes(R.id.tv_attention,item.concern_iden==1?R.drawable.bg_solid_gray_r30_:R.drawable.bg_solid_gold_r30);
        ((ImageView)helper.getView(R.id.iv_sex)).setImageResource("man".equals(item.sex)?R.mipmap.icon_sex_man:R.mipmap.icon_sex_women);
        helper.addOnClickListener(R.id.tv_attention);


        // 直播间
        helper.setText(R.id.tv_live,wordStr.home_follow_7);
        // item.live must not be null here, and the label is shown only when live_iden is 1.
        helper.getView(R.id.tv_live).setVisibility(item.live.live_iden==1?View.VISIBLE:View.GONE);

    }
}
