/*
 * Shows the viewer's end-of-live screen with the anchor's avatar and name and a follow prompt.
 * init binds the views and sets the static labels. setLiveEndInfo must be called after init to
 * supply the anchor data, and it decides whether the follow prompt shows. Tapping follow sends an
 * attention request for the stored userId and hides the prompt when it succeeds. Close hands
 * control back to the hosting pull activity's exitLive.
 */
package video.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;

import de.hdodenhof.circleimageview.CircleImageView;

import video.live.activity.LivePullAct;
import video.live.bean.req.AttentionReqDto;
import video.live.http.UserHttpUtils;

public class LiveEndViewHolder extends AbsViewHolder implements View.OnClickListener {
    private static final String TAG = "LiveEndViewHolder";

    private View mFollowAnchor;
    private TextView mAnchorNameText;
    private String anchorName, anchorHead;
    private CircleImageView anchorHeadView;
    private String userId;
    private boolean isFollow;

    public LiveEndViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Relies on the views bound in init. The stored userId is what a later follow tap sends.
     */
    public void setLiveEndInfo(boolean isFollow, String nickName, String headPic, String userId) {
        this.isFollow = isFollow;
        this.anchorName = nickName;
        this.anchorHead = headPic;
        this.userId = userId;
        Glide.with(mContext).load(anchorHead).into(anchorHeadView);
        // An empty or null name leaves the layout's existing text in place.
        if (!TextUtils.isEmpty(anchorName)) {
            mAnchorNameText.setText(anchorName);
        }
        // INVISIBLE rather than GONE keeps the prompt's space, so the layout does not shift when
        // it is hidden.
        mFollowAnchor.setVisibility(isFollow ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_end;
    }

    @Override
    public void init() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_follow_anchor).setOnClickListener(this);
        anchorHeadView = (CircleImageView) findViewById(R.id.iv_anchor_head);
        mFollowAnchor = findViewById(R.id.follow_anchor);
        mAnchorNameText = (TextView) findViewById(R.id.iv_anchor_name);
        final TextView tvEnd = (TextView) findViewById(R.id.end);
        tvEnd.setText(wordStr.live_str_51);
        final TextView tvOne = (TextView) findViewById(R.id.tv_1);
        tvOne.setText(wordStr.live_str_52);
        final TextView btnFlollowAnchor = (TextView) findViewById(R.id.btn_follow_anchor);
        btnFlollowAnchor.setText(wordStr.personal_home_10);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            ((LivePullAct) mContext).exitLive();
        } else if (v.getId() == R.id.btn_follow_anchor) {
            // Until setLiveEndInfo has run, userId is null and by_id is sent as null.
            AttentionReqDto reqDto = new AttentionReqDto();
            reqDto.by_id = userId;
            // Type 1 is the value this request sends for the follow action. The call is tagged 6.
            reqDto.type = 1;
            UserHttpUtils.atention(reqDto, new CallBack() {
                @Override
                public void onRequested(ResultInfo response, Object tag) {
                    // On failure nothing changes, so the prompt stays visible and can be tapped
                    // again.
                    if (response.isSucceed()) {
                        ToastUtil.showShortCenter(wordStr.home_follow_14);
                        isFollow = true;
                        mFollowAnchor.setVisibility(View.INVISIBLE);
                    }
                }
            }, 6);
        }
    }
}
