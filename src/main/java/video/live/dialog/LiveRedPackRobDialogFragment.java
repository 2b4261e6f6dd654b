/*
 * Runs a live-room red pack in one dialog that switches from a grab view to a result view. Callers
 * set the pack bean and room id, and optionally the shared RedPackAdapter and an ActionListener,
 * before showing it. onActivityCreated binds the views, and noReceived renders the sender, the
 * follow and share requirements, and the countdown. Grabbing runs local checks and then a network
 * request; the answer switches the dialog to the win or no-win view and is reported back to the
 * adapter. The adapter pushes countdown ticks through RedPackCountDownListener, and onDestroy
 * unregisters from it and tells the ActionListener to show again.
 */
package video.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import video.live.activity.LiveActivity;
import video.live.adapter.RedPackAdapter;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.res.LiveRedBean;
import video.live.bean.res.LiveRedResultBean;
import video.live.http.UserHttpUtils;
import video.live.interfaces.RedPackCountDownListener;
import video.live.listener.ShareListener;
import video.live.utils.SoundUitls;
import video.live.utils.StringUtil;

/**
 * 直播间抢红包
 */

public class LiveRedPackRobDialogFragment extends AbsDialogFragment implements View.OnClickListener, RedPackCountDownListener {
    /**
     * Pack being shown. The setter stores the reference, so the red_share and effective_type
     * writes here change that same object for every holder.
     */
    private LiveRedBean.RedPackBean mRedPackBean;
    private String mRoomId;
    private View mRobGroup;
    private TextView mRobTime;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mTitle;
    private ViewGroup mConstraintFans;
    private TextView mFansFollow;
    private ViewGroup mConstraintShare;
    private TextView mShareLive;
    private ImageView mBtnRob;
    private TextView mDelay;
    private View mResultGroup;
    private TextView mTitle2;
    private ViewGroup mRobWinPrize;
    private TextView mNameWin1;
    private TextView mWinNum;
    private TextView mCoinName;
    private View mRobGroupWinNone;
    private TextView mNameWin2;
    private TextView mWinContent;
    private TextView mRecords;
    private ActionListener mActionListener;
    /**
     * True when the pack's is_status requires following the anchor before grabbing; set in
     * noReceived and read again in robRedPack.
     */
    private boolean redPackFansConstraint;
    /**
     * True when the pack's is_status requires sharing before grabbing; set and read the same way
     * as the follow flag.
     */
    private boolean redPackShareConstraint;
    /**
     * Set only by forwardRobDetail and passed to ActionListener.show in onDestroy.
     */
    private boolean mNeedDelay;
    /**
     * Optional. When present it supplies countdown ticks and is told about rob clicks, wins,
     * no-wins and shares.
     */
    private RedPackAdapter mRedPackAdapter;
    private TextView win_coin;
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_red_pack_rob;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(300);
        params.height =DpUtil.dp2px(420);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }

    public void setRedPackBean(LiveRedBean.RedPackBean redPackBean) {
        mRedPackBean = redPackBean;
    }


    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setRedPackAdapter(RedPackAdapter redPackAdapter) {
        mRedPackAdapter = redPackAdapter;
    }

    /**
     * Requires setRedPackBean and setRoomId first; otherwise it returns before any view is bound,
     * and the dialog has no content or listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mRedPackBean == null || TextUtils.isEmpty(mRoomId)) {
            return;
        }
        wordStr = APP.getInstance().getWordStr();
        mRobGroup = (View) mRootView.findViewById(R.id.rob_group);
        mRobTime = (TextView) mRootView.findViewById(R.id.rob_time);
        mRootView.findViewById(R.id.btn_close1).setOnClickListener(this);
        mAvatar = (ImageView) mRootView.findViewById(R.id.avatar);
        mName = (TextView)mRootView.findViewById(R.id.name);
        mTitle = (TextView)mRootView.findViewById(R.id.title);
        mConstraintFans = (ViewGroup)mRootView.findViewById(R.id.constraint_fans);
        mFansFollow = (TextView)mRootView.findViewById(R.id.fans_follow);
        mConstraintShare =(ViewGroup)mRootView.findViewById(R.id.constraint_share);
        mShareLive = (TextView)mRootView.findViewById(R.id.share_live);
        mBtnRob = (ImageView)mRootView.findViewById(R.id.btn_rob);
        mDelay = (TextView)mRootView.findViewById(R.id.delay);
        mResultGroup = (View)mRootView.findViewById(R.id.result_group);
        mRootView.findViewById(R.id.btn_close2).setOnClickListener(this);
        mTitle2 = (TextView)mRootView.findViewById(R.id.title2);
        mRobWinPrize = (ViewGroup)mRootView.findViewById(R.id.win_prize);
        mNameWin1 = (TextView)mRootView.findViewById(R.id.name_win1);
        mWinNum = (TextView)mRootView.findViewById(R.id.win_num);
        mCoinName = (TextView)mRootView.findViewById(R.id.coin);
        win_coin = (TextView)mRootView.findViewById(R.id.win_coin);
        mRobGroupWinNone = (View)mRootView.findViewById(R.id.win_prize_none);
        mNameWin2 = (TextView)mRootView.findViewById(R.id.name_win2);
        mWinContent = (TextView)mRootView.findViewById(R.id.win_content);
        mRecords = (TextView)mRootView.findViewById(R.id.records);
        mRecords.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_rob).setOnClickListener(this);

        win_coin.setText(wordStr.live_sockect_str10+Constants.LUJIAO);
        noReceived();
    }
    /**
     * Renders the not-yet-grabbed state from the bean. Status codes choose the requirement rows: 3
     * and 6 show only the follow row, 4 and 7 only the share row, 5 and 8 both, and any other code
     * neither.
     */
    private void noReceived() {
        ImgLoader.displayAvatar(mContext, mRedPackBean.avatar, mAvatar);
        mName.setText(mRedPackBean.nickname);
        mTitle.setText(mRedPackBean.blessing);

        redPackFansConstraint = mRedPackBean.is_status == 3 || mRedPackBean.is_status == 5 || mRedPackBean.is_status == 6 || mRedPackBean.is_status == 8;
        if (redPackFansConstraint) {
            mConstraintFans.setVisibility(View.VISIBLE);
            // Follow state is read from the hosting LiveActivity, so mContext must be that
            // activity. A value of zero or less leaves the follow button active; anything else
            // dims it to 0.7 and disables it.
            if (((LiveActivity)mContext).attentionAnchor <= 0) {
                mFansFollow.setText(wordStr.live_sockect_str11);
                mFansFollow.setAlpha(1.0f);
                mFansFollow.setOnClickListener(this);
                mFansFollow.setClickable(true);
            } else {
                mFansFollow.setText(wordStr.home_recommend_13);
                mFansFollow.setAlpha(0.7f);
                mFansFollow.setClickable(false);
            }
        }
        redPackShareConstraint = mRedPackBean.is_status == 4 || mRedPackBean.is_status == 5 || mRedPackBean.is_status == 7 || mRedPackBean.is_status == 8;
        if (redPackShareConstraint) {
            mConstraintShare.setVisibility(View.VISIBLE);
            // A red_share of zero or less keeps the share button active; once a share succeeds it
            // is set to 1 and the button is dimmed.
            if (mRedPackBean.red_share <= 0) {
                mShareLive.setText(wordStr.live_sockect_str12);
                mShareLive.setAlpha(1.0f);
                mShareLive.setOnClickListener(this);
                mShareLive.setClickable(true);
            } else {
                mShareLive.setText(wordStr.commuitity_str3);
                mShareLive.setAlpha(0.7f);
                mShareLive.setClickable(false);
            }
        }

        // A positive time_left means the pack cannot be grabbed yet, so the countdown text and the
        // delay label are shown. For example, a time_left of 90 is passed as 90000 ms to
        // StringUtil.getDurationText.
        if (mRedPackBean.time_left > 0) {
            mRobTime.setVisibility(View.VISIBLE);
            mDelay.setVisibility(View.VISIBLE);
            mRobTime.setText(StringUtil.getDurationText(mRedPackBean.time_left * 1000) + wordStr.live_sockect_str13);
            mBtnRob.setImageResource(R.mipmap.icon_red_pack_10);
            // Registering lets the adapter push ticks to onCountDown; onDestroy clears the
            // registration.
            if(mRedPackAdapter!=null){
                mRedPackAdapter.setRedPackCountDownListener(this);
            }
        } else {
            mBtnRob.setImageResource(R.drawable.live_red_pack_click);
            mRobTime.setVisibility(View.INVISIBLE);
            mDelay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *  无法抢到
     */
    private void onNotWin(int type) {
        // Swaps the grab group for the result group; type picks one of two words in the message,
        // as in the result dialog.
        mRobGroup.setVisibility(View.INVISIBLE);
        mResultGroup.setVisibility(View.VISIBLE);
        mTitle2.setText(wordStr.live_sockect_str9 + "～");
        mRobGroupWinNone.setVisibility(View.VISIBLE);
        mNameWin2.setText(mRedPackBean.nickname);
        mWinContent.setText(wordStr.live_sockect_str14+(type == 1 ? wordStr.live_sockect_str4 : wordStr.live_sockect_str5)+wordStr.live_sockect_str15);

        // Reports an amount of 0 for this pack id to the adapter.
        if(mRedPackAdapter!=null){
            mRedPackAdapter.onWinCoin(mRedPackBean.id,0);
        }
    }

    /**
     * 抢到红包
     */
    private void onWin(int money, int type) {
        // Hides whatever the listener controls before the win is shown; onDestroy shows it again.
        if(mActionListener != null){
            mActionListener.hide();
        }
        mRobGroup.setVisibility(View.INVISIBLE);
        mResultGroup.setVisibility(View.VISIBLE);
        mTitle2.setText(wordStr.live_sockect_str18);
        mRobWinPrize.setVisibility(View.VISIBLE);
        mNameWin1.setText(wordStr.live_sockect_str19+" "+mRedPackBean.nickname+wordStr.live_sockect_str14+(type == 1 ? wordStr.live_sockect_str4 : wordStr.live_sockect_str5)+wordStr.live_sockect_str6+"！");
        mWinNum.setText("" + money);
        mCoinName.setText(Constants.LUJIAO);

        // Reports the won amount to the adapter, then notifies the hosting LiveActivity of the
        // grab.
        if(mRedPackAdapter!=null){
            mRedPackAdapter.onWinCoin(mRedPackBean.id,money);
        }
        ((LiveActivity) mContext).onLiveSnatchRed();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both close buttons dismiss, one on the grab view and one on the result view.
        if (id == R.id.btn_close1 || id == R.id.btn_close2) {
            dismiss();
        } else if (id == R.id.fans_follow) {
            // Follows the pack sender with type 1. On success it disables the button, then calls
            // setAttention(1) and onFollowAnchor on LiveActivity.
            AttentionReqDto attentionReqDto=new AttentionReqDto();
            attentionReqDto.by_id=mRedPackBean.user_id;
            attentionReqDto.type=1;
            UserHttpUtils.atention(attentionReqDto, new CallBack() {
                @Override
                public void onRequested(ResultInfo resultInfo, Object succeedData) {
                    if (resultInfo.isSucceed()) {
                        mFansFollow.setText(wordStr.home_recommend_13);
                        mFansFollow.setAlpha(0.7f);
                        mFansFollow.setClickable(false);
                        ((LiveActivity) mContext).setAttention(1);
                        ((LiveActivity) mContext).onFollowAnchor();
                    }
                }
            },1002);
        } else if (id == R.id.share_live) {
            ((LiveActivity)mContext).showShareFragment(new ShareListener() {
                // The share callbacks drive the activity's loading dialog; the pack id, as a
                // string, is passed along with the listener.
                @Override
                public void onLoading(String message) {
                    ((LiveActivity) mContext).showLoadingDialog(message);
                }

                @Override
                public void onLoadError(String message) {
                    ((LiveActivity) mContext).dismissLoadingDialog();
                    ToastUtil.showShortCenter(message);
                }

                @Override
                public void onLoadDismiss() {
                    ((LiveActivity) mContext).dismissLoadingDialog();
                }

                @Override
                public void onShareSuccess() {
                    mShareLive.setText(wordStr.commuitity_str3);
                    mShareLive.setAlpha(0.7f);
                    mShareLive.setClickable(false);
                    // Marking red_share on the shared bean satisfies the share check in
                    // robRedPack, and the new value is forwarded to the adapter.
                    mRedPackBean.red_share=1;
                    if(mRedPackAdapter!=null){
                        mRedPackAdapter.onShareSuccess(mRedPackBean.red_share);
                    }
                }
            },""+mRedPackBean.id);
        } else if (id == R.id.btn_rob) {  // 抢
            robRedPack();
        } else if (id == R.id.records) {
            forwardRobDetail();
        }
    }

    /**
     * Opens the detail dialog for this pack. mNeedDelay is set before dismissing, so the value is
     * in place when onDestroy runs.
     */
    private void forwardRobDetail() {
        LiveRedPackResultDialogFragment fragment = new LiveRedPackResultDialogFragment();
        fragment.setLifeCycleListener((LiveActivity) mContext);
        fragment.setRedId(mRedPackBean.id + "");
        mNeedDelay = true;
        dismiss();
        fragment.show(((LiveActivity) mContext).getSupportFragmentManager(), "LiveRedPackResultDialogFragment");
    }

    /**
     * The checks run in order: follow, share, countdown. Each failing check shows a toast and
     * returns before any request. The adapter is told about the click first, even when a check
     * then blocks the grab.
     */
    private void robRedPack() {
        if (mRedPackBean == null) return;
        if(mRedPackAdapter!=null){
            mRedPackAdapter.onRobClick(mRedPackBean.id);
        }
        if (this.redPackFansConstraint) {
            if (((LiveActivity) mContext).attentionAnchor <= 0) {
                ToastUtil.showCenterTips(mContext, wordStr.live_sockect_str16);
                return;
            }
        }
        if (this.redPackShareConstraint) {
            if (mRedPackBean.red_share <= 0) {
                ToastUtil.showCenterTips(mContext, wordStr.live_sockect_str16);
                return;
            }
        }
        // mDelay is made visible together with the countdown text in noReceived and onCountDown,
        // so its visibility serves as the wait flag.
        if (mDelay.getVisibility() == View.VISIBLE) {
            ToastUtil.showCenterTips(mContext, wordStr.live_sockect_str17);
            return;
        }

        // The sound plays only after all checks pass, just before the request is sent.
        new SoundUitls().playSound(mContext);
        
        UserHttpUtils.robRedPack(SPUtils.getStringData(mContext,"token",""),mRedPackBean.id+"", new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object succeedData) {
                if(resultInfo.isSucceed()){
                    LiveRedResultBean redResultBean=(LiveRedResultBean)resultInfo;
                    // A positive money is a win; zero or less goes to the no-win view. type is
                    // passed on to pick the message wording.
                    if (redResultBean.data.money > 0) {
                        onWin(redResultBean.data.money, redResultBean.data.type);
                    } else {
                        onNotWin(redResultBean.data.type);
                    }
                    // effective_type 5 is written into the shared bean after either outcome.
                    if (mRedPackBean != null) {
                        mRedPackBean.effective_type = 5;
                    }

                }else{
                    // On a failure with a message, the toast shows and the dialog closes; with an
                    // empty message the dialog stays on the grab view.
                    if(!TextUtils.isEmpty(resultInfo.getMsg())){
                        ToastUtil.showCenterTips(mContext,resultInfo.getMsg());
                        dismiss();
                    }
                }
            }
        },1001);
    }
    /**
     * Shows the listener's view again with the delay flag, then drops both references and
     * unregisters from the adapter so it stops calling this fragment.
     */
    @Override
    public void onDestroy() {
        if(mActionListener != null){
            mActionListener.show(mNeedDelay);
        }
        mActionListener = null;
        if(mRedPackAdapter!=null){
            mRedPackAdapter.setRedPackCountDownListener(null);
        }
        mRedPackAdapter=null;
        super.onDestroy();
    }

    /**
     * Called by the adapter. A value of zero ends the wait: both labels hide, which also clears
     * the wait flag for robRedPack. Any other value shows the labels again, with the text taken
     * from mRedPackBean.time_left.
     */
    @Override
    public void onCountDown(int time) {
        if (time == 0) {
            mBtnRob.setImageResource(R.mipmap.icon_red_pack_7);
            mRobTime.setVisibility(View.INVISIBLE);
            mDelay.setVisibility(View.INVISIBLE);
        } else {
            mRobTime.setVisibility(View.VISIBLE);
            mDelay.setVisibility(View.VISIBLE);
            mRobTime.setText(StringUtil.getDurationText(mRedPackBean.time_left * 1000) + wordStr.live_sockect_str13);
            mBtnRob.setImageResource(R.mipmap.icon_red_pack_10);
        }
    }

    /**
     * Returns the bound pack id, or 0 when no bean is set.
     */
    @Override
    public int getRedPackId() {
        if (mRedPackBean != null) {
            return mRedPackBean.id;
        }
        return 0;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Lets the host hide something while a win is shown and show it again when the dialog is
     * destroyed; needDelay is true only after forwardRobDetail has run.
     */
    public interface ActionListener {
        void hide();
        void show(boolean needDelay);
    }
}
