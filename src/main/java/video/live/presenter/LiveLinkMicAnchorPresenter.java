/*
 * Runs anchor-to-anchor link mic (PK) for the anchor who is pushing a stream. Incoming requests
 * reach onLinkMicAnchorApply, which either refuses through MLVBLiveRoomImpl or stores the
 * applicant and shows a popup with a 30-second Handler countdown; the popup's dismiss listener
 * then agrees or refuses. Outgoing invites go from the btn_pk list fragment to
 * inviteAnchorLinkMic, and the peer's play URL later arrives in onLinkMicAnchorPlayUrl. Both paths
 * meet in startLinkMicAnchor, which plays the peer, starts stream mixing and broadcasts a live_pk
 * message; onLinkMicAnchorClose undoes this. The context is cast to both LiveActivity and
 * LivePusherAct, so it must be an instance of both.
 */
package video.live.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;

import org.json.JSONObject;

import video.live.activity.LiveActivity;
import video.live.activity.LivePusherAct;
import video.live.bean.LiveUserBean;
import video.live.dialog.LiveAnchorLinmicFragment;
import video.live.listener.ILiveLinkMicViewHolder;
import video.live.views.AbsLiveLinkMicPlayViewHolder;
import video.live.views.LiveLinkMicPlayTxViewHolder2;

/**
 * 主播连麦  例子是两个主播的连麦
 */
public class LiveLinkMicAnchorPresenter implements View.OnClickListener{
    private Context mContext;
    private View mRoot;
    private Handler mHandler;
    /**
     * Shared room instance; every link-mic call casts it to MLVBLiveRoomImpl.
     */
    private MLVBLiveRoom mMLVBLiveRoom;
    /**
     * Non-null only while a request popup exists; the dismiss listener sets it back to null.
     */
    private PopupWindow mLinkMicPopWindow;
    /**
     * Right-side player for the peer, created by startLinkMicAnchor and released on close,
     * clearData or release.
     */
    private AbsLiveLinkMicPlayViewHolder mLiveLinkMicPlayViewHolder;
    /**
     * Countdown label, null whenever no popup is shown; the handler stops ticking once it is null.
     */
    private TextView mLinkMicWaitText;
    private ILiveLinkMicViewHolder mLiveRoomPlayViewHolder;
    private ViewGroup mRightContainer;

    private static final int LINK_MIC_COUNT_MAX = 30;//连麦的等待时间(秒)
    private String mLinkMicWaitString;
    /**
     * Seconds left on the request popup; a value of 0 at dismissal is how a timeout is told apart
     * from a manual refusal.
     */
    private int mLinkMicWaitCount;
    /**
     * Set only when an incoming request is accepted, not on the outgoing invite path.
     */
    private boolean mIsLinkMic;
    private boolean mPaused;
    /**
     * Guards startLinkMicAnchor so a second call does not build another player.
     */
    private boolean mPlayingVideo;
    private boolean mIsApplyDialogShow;
    /**
     * Written by the accept button before dismissal and read by the dismiss listener.
     */
    private boolean mAcceptLinkMic;
    /**
     * Applicant of the pending request; startLinkMicAnchor moves it into mPkUid.
     */
    private String mApplyUid;//申请连麦的主播的Uid
    /**
     * Peer stream URL; it must stay non-null until onLinkMicAnchorClose has used it.
     */
    private String mApplyStream;
    private String mApplyStreamId;
    private String mPkUid;
    private String mSelfStream;
    private long mLastApplyLinkMicTime;
    /**
     * Anchor this one invited; while non-empty, new invites and incoming requests are blocked
     * until a refusal or clearData.
     */
    public  String mInvitaUserId;

    private String mRoomId;
    private LiveAnchorLinmicFragment mAnchorListfragment;

    /**
     * True from showApplyDialog until the popup is dismissed.
     */
    public boolean isLinkMicAnchorDialogShow() {
        return mIsApplyDialogShow;
    }

    /**
     * The root must contain btn_pk. The Handler binds to the constructing thread's Looper, so
     * construction must happen on a looper thread such as the main thread.
     */
    public LiveLinkMicAnchorPresenter(Context context, String roomId, ILiveLinkMicViewHolder viewHolder, View root) {
        mContext = context;
        mRoot = root;
        mRoomId = roomId;
        mLiveRoomPlayViewHolder = viewHolder;
        mRightContainer = mLiveRoomPlayViewHolder.getRightContainer();
        mRoot.findViewById(R.id.btn_pk).setOnClickListener(this);
        mMLVBLiveRoom = MLVBLiveRoom.sharedInstance(mContext);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // One tick per second. Starting from 30, the first tick shows 29s, and after 30
                // ticks the count reaches 0 and the popup is dismissed as a timeout.
                mLinkMicWaitCount--;
                if (mLinkMicWaitCount > 0) {
                    if (mLinkMicWaitText != null) {
                        mLinkMicWaitText.setText(mLinkMicWaitString + "(" + mLinkMicWaitCount + "s)...");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                } else {
                    // Triggers the dismiss listener, which sees a count of 0 and refuses with the
                    // no-response message.
                    if (mLinkMicPopWindow != null) {
                        mLinkMicPopWindow.dismiss();
                    }
                }
            }
        };
    }

    /**
     * 显示连麦申请的dialog
     */
    private void showApplyDialog(LiveUserBean apply) {
        // Set before anything is shown so that concurrent requests are refused as busy.
        mIsApplyDialogShow = true;
        mAcceptLinkMic = false;
        View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_link_mic_wait,null);
        ImageView avatar=view.findViewById(R.id.avatar);
        TextView name=view.findViewById(R.id.name);
        ImageView sex=view.findViewById(R.id.sex);
        mLinkMicWaitText =view.findViewById(R.id.wait_text);
        name.setText(apply.userName);
        // "man" selects the male icon, any other non-empty value the female one, and an empty
        // value keeps the layout default.
        if(!TextUtils.isEmpty(apply.sex))
            sex.setImageResource(apply.sex.equals("man")?R.mipmap.ic_mic_man:R.mipmap.ic_mic_woman);

        // Reads "the anchor invites you to link mic".
        mLinkMicWaitString = "主播邀请你连麦";
        view.findViewById(R.id.btn_refuse).setOnClickListener(this);
        view.findViewById(R.id.btn_accept).setOnClickListener(this);
        ImageView linkIcon=view.findViewById(R.id.link_icon);
        linkIcon.setImageResource(R.mipmap.icon_linkmic);
        ImgLoader.display(mContext,apply.userAvatar,avatar);
        // Resets the countdown to 30 for every new request.
        mLinkMicWaitCount = LINK_MIC_COUNT_MAX;
        mLinkMicWaitText.setText(mLinkMicWaitString + "(" + mLinkMicWaitCount + "s)...");
        // Focusable 300x190dp popup; a tap outside it or a back press dismisses it, which counts
        // as a refusal because mAcceptLinkMic stays false.
        mLinkMicPopWindow=new PopupWindow(view, DpUtil.dp2px(300),DpUtil.dp2px(190),true);
        mLinkMicPopWindow.setBackgroundDrawable(new ColorDrawable());
        mLinkMicPopWindow.setOutsideTouchable(true);
        // Single exit for accept, refuse, timeout, outside touch and isLinMicFree, so the answer
        // to the peer is sent here exactly once per popup.
        mLinkMicPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mHandler != null) {
                    // Stops pending ticks so that no stale tick touches a later popup.
                    mHandler.removeCallbacksAndMessages(null);
                }
                // mApplyUid is still set at this point, so startLinkMicAnchor can move it into
                // mPkUid.
                if (mAcceptLinkMic) {
                    ((MLVBLiveRoomImpl) mMLVBLiveRoom).agreeLinkMicAnchor(apply.userID);
                    mIsLinkMic = true;
                    startLinkMicAnchor();
                } else {
                    // The two messages read "anchor not responding" for a timeout and "anchor
                    // refused your link mic" otherwise.
                    if (mLinkMicWaitCount == 0) {//表示倒计时结束
                        ((MLVBLiveRoomImpl) mMLVBLiveRoom).refuseLinkMicAnchor(apply.userID, "主播暂无响应!");
                    } else {
                        ((MLVBLiveRoomImpl) mMLVBLiveRoom).refuseLinkMicAnchor(apply.userID, "主播拒绝了您的连麦!");
                    }
                    mApplyUid = null;
                    mPkUid = null;
                }
                // Clearing these lets the next request show a fresh popup.
                mIsApplyDialogShow = false;
                mLinkMicWaitText = null;
                mLinkMicPopWindow = null;
            }
        });
        // The first countdown tick arrives one second after the popup appears.
        mLinkMicPopWindow.showAtLocation(mRoot, Gravity.CENTER,0,0);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 开始连麦  建立连麦的播放控制
     */
    private void startLinkMicAnchor() {
        // Promotes the pending uid to the active peer; this runs even when the guard below returns
        // early.
        mPkUid=mApplyUid;
        mApplyUid=null;
        this.mLastApplyLinkMicTime = 0;
        // A repeated call therefore only updates mPkUid and leaves the running player alone.
        if (mPlayingVideo) {
            return;
        }
        mPlayingVideo = true;
        if (mLiveRoomPlayViewHolder != null) {
            // Moves the local preview to the left so the peer can use the right container.
            mLiveRoomPlayViewHolder.changeToLeft();
        }
        // A payment error from the player ends the link through closeLinkMic.
        mLiveLinkMicPlayViewHolder = new LiveLinkMicPlayTxViewHolder2(mContext, mRightContainer, new AbsLiveLinkMicPlayViewHolder.PayErrorListener(){
            @Override
            public void onPayError() {
                closeLinkMic();
            }
        });


        mLiveLinkMicPlayViewHolder.setOnCloseListener(this);
        mLiveLinkMicPlayViewHolder.addToParent();
        // Converts the peer's push URL to a pull URL by swapping the Constants domains; the same
        // URL feeds the mixer, and mApplyStream must be non-null here.
        mLiveLinkMicPlayViewHolder.play(mApplyStream.replace(Constants.tencent_live_push_domain,Constants.tencent_live_pull_domain));


        ((LivePusherAct)mContext).setPkBtnVisible(true);
        ((MLVBLiveRoomImpl) mMLVBLiveRoom).startStreamPkMixturer(mApplyStream.replace(Constants.tencent_live_push_domain,Constants.tencent_live_pull_domain));
       // Reads "the anchor agreed to your link mic" and is shown on both the incoming and the
       // outgoing path.
       ToastUtil.showCenterTips(mContext, "主播同意了你的连麦");
        ((LiveActivity) mContext).isLinkMicAnchor=true;

        ((LiveActivity) mContext).setLinkMicAnchorStatus(1);
        ((LiveActivity) mContext).onLinkMicAnchor(mPkUid);

        // Broadcasts {"user_id": peer, "action": 4} as a live_pk room message; send failures and
        // JSON errors are ignored.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", mPkUid);
            jsonObject.put("action", 4);
            MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("live_pk", jsonObject.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {}

                @Override
                public void onSuccess() {}
            });

        }catch (Exception e){

        }

    }

    /**
     * Null when no link is active.
     */
    public String getPkUid() {
        return mPkUid;
    }

    @Override
    public void onClick(View v) {
        // btn_close_link_mic comes from the player, which registers this presenter as its close
        // listener.
        int i = v.getId();
        if (i == R.id.btn_refuse) {
            refuseLinkMic();

        } else if (i == R.id.btn_accept) {
            acceptLinkMic();

        } else if (i == R.id.btn_close_link_mic) {
            closeLinkMic();

        }else if(i== R.id.btn_pk){
            showLiveLinmicList();
        }
    }

    /**
     * 主播选择主播连麦的主界面
     */
    private void showLiveLinmicList(){
        // Dismisses any earlier list so only one is on screen.
        if(mAnchorListfragment!=null){
            mAnchorListfragment.dismiss();
            mAnchorListfragment=null;
        }

        mAnchorListfragment =new LiveAnchorLinmicFragment();
        mAnchorListfragment.setLifeCycleListener(((LivePusherAct)mContext));

        Bundle bundle=new Bundle();
        // The list fragment receives the current room id as "room_id".
        bundle.putString("room_id",mRoomId);
        mAnchorListfragment.setArguments(bundle);
        mAnchorListfragment.show(((LivePusherAct)mContext).getSupportFragmentManager(),"LiveAnchorLinmicFragment");

        // Choosing an anchor in the list forwards its user id to inviteAnchorLinkMic.
        mAnchorListfragment.setmLinmicAnchorClick(new LiveAnchorLinmicFragment.LinmicAnchorClick() {
            @Override
            public void onAnchor(String userId) {
                inviteAnchorLinkMic(userId);
            }
        });

    }
    private void inviteAnchorLinkMic(String userId) {
        // No invite is sent while LiveActivity reports that the audience link mic is not free.
        if(!((LiveActivity)mContext).isLinkMicAudienceFree()){
            return;
        }

        ((MLVBLiveRoomImpl) mMLVBLiveRoom).inviteAnchorLinkMic(userId);
        ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.account_live38));
        if(mAnchorListfragment!=null){
            mAnchorListfragment.dismiss();
            mAnchorListfragment=null;
        }
        // Recorded after sending so that isLinMicFree and onLinkMicAnchorApply treat this anchor
        // as busy.
        mInvitaUserId=userId;
    }


    /**
     * 主播连麦进来是否空闲，是否可以进入连麦界面
     */
    public boolean isLinMicFree() {
        // Checks run in order, and the first one that fails shows a toast and returns false.
        if (mIsLinkMic) {
            ToastUtil.showCenterTips(mContext, "您已经在连麦中...");
            return false;
        }
        if (!TextUtils.isEmpty(mInvitaUserId)) {
            ToastUtil.showCenterTips(mContext, "您已经邀请人连麦了...");
            return false;
        }
        // This query has side effects: it cancels the countdown and dismisses any request popup,
        // and that dismissal refuses the request because the count is still above 0.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLinkMicPopWindow != null && mLinkMicPopWindow.isShowing()) {
            mLinkMicPopWindow.dismiss();
        }
        return true;
    }






    /**
     * Always returns true.
     */
    public boolean canOpenLinkMicAnchor() {
        return true;
    }

    public void applyLinkMicAnchor(String userId, String stream, String streamId) {
    }

    public void onLinkMicAnchorApply(LiveUserBean apply, String stream, String streamId) {
        // Requests without a user or a stream are dropped without a reply.
        if (apply == null || TextUtils.isEmpty(stream)) {
            return;
        }
        // A repeat request from the pending applicant is ignored silently, with no refusal sent.
        if (!TextUtils.isEmpty(mApplyUid) && mApplyUid.equals(apply.userID)) {//重复申请
            return;
        }
        // Refuses with "anchor has not enabled link mic" when the audience link-mic presenter
        // reports it is off.
        if (!((LiveActivity) mContext).mLiveLinkMicPresenter.getLinkMicStatus()) {//主播是否开始连麦的
            ((MLVBLiveRoomImpl) mMLVBLiveRoom).refuseLinkMicAnchor(apply.userID, "主播未开启连麦功能!");
            return;
        }
        // An outgoing invite pending here or in the audience presenter makes the anchor busy.
        if (!TextUtils.isEmpty(mInvitaUserId)||!TextUtils.isEmpty(((LiveActivity)mContext).getAudienceInvitaUserId())) {
            ((MLVBLiveRoomImpl) mMLVBLiveRoom).refuseLinkMicAnchor(apply.userID, "主播正在忙!");
            return;
        }
        // Refuses with "anchor is already in a link mic".
        if (mIsLinkMic || ((LiveActivity) mContext).isLinkMicAudience()) {
            ((MLVBLiveRoomImpl) mMLVBLiveRoom).refuseLinkMicAnchor(apply.userID, "主播正在连麦中");
            return;
        }
        // A request popup showing here or in the activity also makes the anchor busy.
        if (isLinkMicAnchorDialogShow() || ((LiveActivity) mContext).isLinkMicAnchorDialogShow()) {
            ((MLVBLiveRoomImpl) mMLVBLiveRoom).refuseLinkMicAnchor(apply.userID, "主播正在忙!");
            return;
        }
        // Stored before the popup so that the accept path can read them.
        mApplyUid = apply.userID;
        mApplyStream = stream;
        mApplyStreamId = streamId;
        showApplyDialog(apply);
    }
    //拒绝连麦
    private void refuseLinkMic(){
        // The dismiss listener sends the refusal, because mAcceptLinkMic stays false.
        if(mLinkMicPopWindow !=null){
            mLinkMicPopWindow.dismiss();
        }

    }
    //同意连麦
    private void acceptLinkMic(){
        // Must be set before dismiss, because the dismiss listener reads it.
        mAcceptLinkMic = true;
        if(mLinkMicPopWindow !=null){
            mLinkMicPopWindow.dismiss();
        }

    }

    public void closeLinkMic(){
        // Tells the peer to end the link only when one is active; LiveActivity.onLinkMicPkClose
        // then handles the teardown.
        if (!TextUtils.isEmpty(mPkUid)) {
            ((MLVBLiveRoomImpl) mMLVBLiveRoom).linkMicAnchorClose(mPkUid);
        }
        ((LiveActivity)mContext).onLinkMicPkClose(null,true);

    }

    /**
     * Outgoing path: the invited anchor accepted, and its play URL becomes mApplyStream before the
     * shared start routine runs.
     */
    public void onLinkMicAnchorPlayUrl(LiveUserBean apply, String playUrl, String linkUrl) {
       L.e("主播连麦----对方主播的播放地址---->"+playUrl);
        mApplyStream = playUrl;
        mApplyUid = apply.userID;
       startLinkMicAnchor();
    }

    /**
     * Teardown; the mixer call has to run before clearData sets mApplyStream to null.
     */
    public void onLinkMicAnchorClose() {

        ((MLVBLiveRoomImpl) mMLVBLiveRoom).delStreamPkMixturer(mApplyStream.replace("YOUR_APP_ID.livepush.myqcloud.com","push.streaming.example"));

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLinkMicPopWindow != null) {
            mLinkMicPopWindow.dismiss();
        }
        // Resets the player, all link state and the big local view, then releases the activity's
        // link flag.
        this.mLastApplyLinkMicTime = 0;
        mPlayingVideo = false;
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.release();
            mLiveLinkMicPlayViewHolder.removeFromParent();
        }
        mLiveLinkMicPlayViewHolder = null;
        this.clearData();
        ((LiveActivity) mContext).isLinkMicAnchor=false;

        // Broadcasts {"action": 5} with no user id; errors are ignored.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", 5);
            MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("live_pk", jsonObject.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {}

                @Override
                public void onSuccess() {}
            });

        }catch (Exception e){

        }
    }

    /**
     * Clearing the invitee allows a new invite; msg is the peer's refusal text.
     */
    public void onLinkMicAnchorRefuse(String msg) {
        this.mLastApplyLinkMicTime = 0;
        mInvitaUserId = null;
        ToastUtil.showCenterTips(mContext,msg);
    }

    public void pause() {
        // The flag makes resume act only after a pause.
        mPaused = true;
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.pause();
        }
    }

    public void resume() {
        if (mPaused) {
            mPaused = false;
            if (mLiveLinkMicPlayViewHolder != null) {
                mLiveLinkMicPlayViewHolder.resume();
            }
        }
    }

    /**
     * With the Handler set to null, no countdown tick is ever rescheduled; the popup and the link
     * flags are left as they are.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.release();
        }
        mLiveLinkMicPlayViewHolder = null;
    }
    /**
     * Returns every field to the idle state, drops the popup reference, cancels ticks, releases
     * the player and restores the full-size local view.
     */
    public void clearData() {
        mPlayingVideo = false;
        mIsApplyDialogShow = false;
        mAcceptLinkMic = false;
        mIsLinkMic = false;
        mInvitaUserId = null;
        mApplyUid = null;
        mApplyStreamId = null;
        mApplyStream = null;
        mPkUid= null;
        mLinkMicWaitCount = 0;
        mLinkMicPopWindow = null;
        mLastApplyLinkMicTime = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.release();
            mLiveLinkMicPlayViewHolder.removeFromParent();
        }
        mLiveLinkMicPlayViewHolder = null;
        if (mLiveRoomPlayViewHolder != null) {
            mLiveRoomPlayViewHolder.changeToBig();
        }
    }

    public void setSelfStream(String selfStream) {
        mSelfStream = selfStream;
    }

    public void onlinkMicPlayGaming() {
        this.mLastApplyLinkMicTime = 0;
    }
}
