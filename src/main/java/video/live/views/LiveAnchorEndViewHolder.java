/*
 * Shows the anchor's end-of-broadcast summary. init binds the stat text views, fills the static
 * labels from wordStr, and immediately fetches the room's end statistics. When that request
 * succeeds, its callback writes the counts into those views. setLiveEndInfo only overwrites the
 * duration text, and it depends on init having bound the views first. The close button finishes
 * the hosting pusher activity.
 */
package video.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;

import video.live.activity.LivePusherAct;
import video.live.bean.res.LiveEndInfoBean;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

public class LiveAnchorEndViewHolder extends AbsViewHolder implements View.OnClickListener {
    private static final String TAG = "LiveEndViewHolder";
    private TextView mWatchNumText;
    private TextView mTimeText;
    private TextView mRewardText;
    private TextView mHeatText;
    private TextView mNewlyFansText;
    private TextView mTransactionAmountText;
    private TextView mPraisedText;

    public LiveAnchorEndViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Only time is used. The duration view gets the live_str_78 label with time appended,
     * replacing the bare label that init put on that same view. The other arguments are ignored
     * here; those values come from the server request instead.
     */
    public void setLiveEndInfo(int watchNum,int amountReward,int heat,String time){
        mTimeText.setText(wordStr.live_str_78+time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_anchor_live_end;
    }

    @Override
    public void init() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        mWatchNumText = (TextView) findViewById(R.id.watch_num);
        mTimeText = (TextView) findViewById(R.id.time);
        mRewardText = (TextView) findViewById(R.id.reward);
        mHeatText = (TextView) findViewById(R.id.heat);
        mNewlyFansText = (TextView) findViewById(R.id.newly_fans);
        mTransactionAmountText = (TextView) findViewById(R.id.transaction_amount);
        mPraisedText = (TextView) findViewById(R.id.praised);

        final TextView tvOne = (TextView) findViewById(R.id.tv_1);
        tvOne.setText(wordStr.live_str_77);
        // R.id.time is the same view already held as mTimeText, so this sets its initial
        // label-only text.
        TextView tvTwo = (TextView) findViewById(R.id.time);
        tvTwo.setText(wordStr.live_str_78);
        final TextView tvTree = (TextView) findViewById(R.id.tv_2);
        tvTree.setText(wordStr.live_str_79);
        TextView tvFour = (TextView) findViewById(R.id.tv_3);
        tvFour.setText(wordStr.live_str_80);
        TextView tvFive = (TextView) findViewById(R.id.tv_4);
        tvFive.setText(wordStr.live_str_81);
        TextView tvSix = (TextView) findViewById(R.id.tv_5);
        tvSix.setText(wordStr.live_str_82);
        TextView tvSeven = (TextView) findViewById(R.id.tv_6);
        tvSeven.setText(wordStr.live_str_83);
        TextView tvEight = (TextView) findViewById(R.id.tv_7);
        tvEight.setText(wordStr.live_str_84);

        // Issued at the end of init so every text view the callback writes to is already bound.
        getLiveEndInfo();
    }

    @Override
    public void onClick(View v) {
        // The cast requires the holder's context to be a LivePusherAct; any other context throws
        // ClassCastException.
        if (v.getId() == R.id.btn_close) {
            ((LivePusherAct) mContext).finish();
        }
    }

    /**
     * Requests the end-of-live statistics for the current user's room. It returns without any
     * request when no user info or user_msg is cached, leaving the views with their layout text.
     * The token comes from shared preferences and falls back to "" when absent, and the request is
     * tagged 1001.
     */
    private void getLiveEndInfo() {
        if (UserManager.getInstance().getUserInfoBean()==null || UserManager.getInstance().getUserInfoBean().user_msg==null){
            return;
        }
        UserHttpUtils.getLiveEndInfo(SPUtils.getStringData(mContext, "token", ""), UserManager.getInstance().getUserInfoBean().user_msg.room_id, new CallBack() {
            @Override
            public void onRequested(ResultInfo response, Object tag) {
                if (response.isSucceed()) {
                    // Numbers are concatenated with "" to get strings, since an int passed to
                    // setText would be treated as a resource id. Responses that are not successful
                    // change nothing.
                    mWatchNumText.setText(((LiveEndInfoBean) response).data.acc_people + "");
                    mRewardText.setText(((LiveEndInfoBean) response).data.give_award + "");
                    mHeatText.setText(((LiveEndInfoBean) response).data.tall_heat + "");
                    mNewlyFansText.setText(((LiveEndInfoBean) response).data.new_fans + "");
                    mPraisedText.setText(((LiveEndInfoBean) response).data.acc_praise + "");
                }
            }
        }, 1001);
    }
}
