/*
 * Entering a room runs intIm, which logs in to IM, builds a SocketClient with this activity and
 * enters room_id; onEnterRoomSuccess then calls the startPull hook. Socket events for audience
 * link-mic, anchor link-mic and PK are forwarded to three presenter fields that this class never
 * assigns, so every forward checks for null first. Outgoing room notices go through sendCustomMsg
 * and run their local echo only after the send succeeds. The user card and red-packet list are
 * bottom sheets held in fields, so a new one replaces an open one and onDestroy can close them.
 */
package video.live.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.interfaces.OnItemClickListener;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import video.live.adapter.RedPackAdapter;
import video.live.bean.LiveUserBean;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.req.LiveUserInfoReqDto;
import video.live.bean.res.LiveRedBean;
import video.live.bean.res.LiveUserInfoResult;
import video.live.dialog.LiveMoreFragment;
import video.live.dialog.LiveRedPackRobDialogFragment;
import video.live.dialog.LiveRedPackSendDialogFragment;
import video.live.dialog.ShareFragment;
import video.live.http.UserHttpUtils;
import video.live.im.ImManager;
import video.live.im.SocketClient;
import video.live.im.SocketMessageListener;
import video.live.listener.ShareListener;
import video.live.popupWindow.CustomDialog;
import video.live.presenter.LiveLinkMicAnchorPresenter;
import video.live.presenter.LiveLinkMicPkPresenter;
import video.live.presenter.LiveLinkMicPresenter;

/**
 * 直播间基类：观众播流页(LivePullAct)和主播推流页(LivePusherAct)共用。
 * 进房、房间IM消息的连麦/PK分发、用户卡片、红包、分享、充值支付都在这里；
 * 房间界面相关的回调由子类实现。
 */
public abstract class LiveActivity extends AbsActivity implements SocketMessageListener, AbsDialogFragment.LifeCycleListener, ShareListener {

    /**
     * Tags passed as the last argument of the user-info, red-pack-list and follow requests.
     */
    public static final int HTTP_LIVE_USER_INFO = 1020;
    public static final int HTTP_RED_PACK_LIST = 1021;
    public static final int HTTP_USER_ATTENTION = 1022;

    public LiveLinkMicPresenter mLiveLinkMicPresenter;//观众连麦
    public LiveLinkMicAnchorPresenter mLiveLinkMicAnchorPresenter;//主播连麦（只有主播端有）
    /**
     * Like the two link-mic presenters, this is only null-checked here, never created.
     */
    protected LiveLinkMicPkPresenter mLiveLinkMicPkPresenter;//PK
    protected LiveMoreFragment mLiveMoreFragment;
    protected SocketClient mSocketClient;
    /**
     * onDestroy unregisters and clears it when it is non-null. This class never registers it.
     */
    protected NetworkChangeRecever networkChangeRecever;
    protected TXCloudVideoView video_view;
    protected ViewGroup mContainer;
    protected ViewGroup mContainerWrap;
    protected View mRootView;
    /**
     * Chooses the anchor behaviour: the preview view handed to the socket client, the anchor-only
     * buttons on the user card, and the sender wording of red-packet notices.
     */
    protected boolean mIsAnchor;
    protected String room_id;
    protected String mSelfUserId;//自己的IM id
    /**
     * Used in the local echoes of follow, snatch and red-packet notices, and sent with link-mic
     * invitations.
     */
    protected String mSlefUserName;
    /**
     * Compared with a followed user's id to decide whether a follow from the user card also counts
     * as following the anchor.
     */
    protected String mAnchorUserId;
    protected String pkOtherUid;//连麦/PK 对方主播id
    /**
     * Set to 1 by onFollowAnchor, and to any value by setAttention.
     */
    public int attentionAnchor;//>0 已关注主播
    public boolean isLinkMicAnchor;//主播之间正在连麦
    /**
     * Defaults to false, so intIm turns link-mic off unless onLinkMicOpen(true) arrived earlier.
     */
    private boolean mLinkMicEnable;
    /**
     * Kept so that opening a new card dismisses the shown one and onDestroy can close it.
     */
    private BottomSheetDialog mUserCardDialog;
    private BottomSheetDialog mRedPackListDialog;

    /**
     * 登录IM并进入房间。主播端先在 video_view 上预览推流，观众端只进房，播流由子类自己做。
     */
    protected void intIm() {
        // Pushes the stored switch to the presenter before entering the room.
        onLinkMicOpen(mLinkMicEnable);
        ImManager.getInstance().loginIm();
        // Null on the audience side, so only the anchor's client receives a view.
        TXCloudVideoView pusherView = mIsAnchor ? video_view : null;
        // This activity goes in as the SocketMessageListener, whose callbacks are implemented
        // below.
        mSocketClient = new SocketClient(mContext, pusherView, this);
        mSocketClient.enterRoom(room_id, pusherView);
    }

    @Override
    public void onEnterRoomSuccess() {
        // 进房成功后开始播流，子类使用自己打开页面时拿到的地址
        startPull(null);
    }

    /**
     * Does nothing here. Overrides must accept null, because onEnterRoomSuccess passes null.
     */
    public void startPull(String pullUrl) {
    }

    /**
     * Any value above 0 marks the anchor as followed.
     */
    public void setAttention(int attention) {
        attentionAnchor = attention;
    }

    /**
     * Empty hook. showInsufficientFunds calls it when the user confirms recharging.
     */
    public void openChargeWindow() {
    }

    /**
     * 收到红包消息，message 为聊天区显示的文字
     */
    public void sendRedMessage(String message) {
    }

    public void openLiveMoreDialog() {
        // The fragment is built once and reused. Its anchor flag and link-mic status are read only
        // at creation; later switches reach it through onLinkMicOpen alone.
        if (mLiveMoreFragment == null) {
            mLiveMoreFragment = new LiveMoreFragment();
            mLiveMoreFragment.setLifeCycleListener(this);
            mLiveMoreFragment.setAnchor(mIsAnchor);
            // False when no audience presenter exists.
            mLiveMoreFragment.setLinkMicStatus(mLiveLinkMicPresenter != null && mLiveLinkMicPresenter.getLinkMicStatus());
        }
        mLiveMoreFragment.show(getSupportFragmentManager(), "LiveMoreFragment");
    }

    /**
     * 主播开启/关闭观众连麦
     */
    public void onLinkMicOpen(boolean enable) {
        // 连麦开关可能在连麦presenter创建前就到了，intIm 时再同步一次
        mLinkMicEnable = enable;
        // Each target is updated only if it exists. mLinkMicEnable keeps the value either way.
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.setLinkMicEnable(enable);
        }
        if (mLiveMoreFragment != null) {
            mLiveMoreFragment.setLinkMicStatus(enable);
        }
    }

    /*-------------------------------- 连麦 --------------------------------*/

    @Override
    public void onAudienceApplyLinkMic(AnchorInfo anchorInfo) {
        // Each forward below drops the event silently when its presenter is null.
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.onAudienceApplyLinkMic(anchorInfo);
        }
    }

    @Override
    public void onLinkMicAnchorEnter(AnchorInfo anchorInfo) {
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.onLinkMicAnchorEnter(anchorInfo);
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.onAnchorExit(anchorInfo);
        }
    }

    @Override
    public void onKickoutJoinAnchor() {
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.onKickoutJoinAnchor();
        }
    }

    /**
     * 主播邀请观众连麦
     */
    @Override
    public void onLiveHostLinkMic(String userId) {
        // userId is not passed on; the presenter shows its own invitation prompt.
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.showLiveHostLinkMic();
        }
    }

    @Override
    public void onLiveHostLinkMicRefuse(String userId, String msg) {
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.onLiveHostLinkMicRefuse(userId, msg);
        }
    }

    @Override
    public void onLiveApplyAnchorLinkMic(LiveUserBean liveAnchorInfo, String stream, String streamId) {
        // Anchor-to-anchor requests go to the anchor presenter, together with the requester's
        // stream and stream id.
        if (mLiveLinkMicAnchorPresenter != null) {
            mLiveLinkMicAnchorPresenter.onLinkMicAnchorApply(liveAnchorInfo, stream, streamId);
        }
    }

    @Override
    public void onLiveAgreeAnchorLinkMic(LiveUserBean liveAnchorInfo, String stream, String streamId) {
        if (mLiveLinkMicAnchorPresenter != null) {
            mLiveLinkMicAnchorPresenter.onLinkMicAnchorPlayUrl(liveAnchorInfo, stream, streamId);
        }
    }

    @Override
    public void onLiveRefuseAnchorLinkMic(String userId, String msg) {
        // userId is dropped; only msg reaches the presenter.
        if (mLiveLinkMicAnchorPresenter != null) {
            mLiveLinkMicAnchorPresenter.onLinkMicAnchorRefuse(msg);
        }
    }

    @Override
    public void onLinkMicPkApply(LiveUserBean anchorInfo) {
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.onLinkMicPkApply(anchorInfo);
        }
    }

    @Override
    public void onLinkMicPkStart(String userId) {
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.onLinkMicPkStart(userId);
        }
    }

    @Override
    public void onLinkMicPkRefuse(String msg) {
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.onLinkMicPkRefuse(msg);
        }
    }

    /**
     * The PK presenter receives both scores unchanged.
     */
    @Override
    public void onPkProgressChanged(long selfScore, long otherScore) {
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.onPkProgressChanged(selfScore, otherScore);
        }
    }

    /**
     * 主播之间的连麦(含PK)结束
     */
    @Override
    public void onLinkMicPkClose(LiveUserBean anchorInfo, boolean pkTimeout) {
        // The anchor presenter's close runs only while isLinkMicAnchor is true. The PK close runs
        // whenever its presenter exists.
        if (mLiveLinkMicAnchorPresenter != null && isLinkMicAnchor) {
            mLiveLinkMicAnchorPresenter.onLinkMicAnchorClose();
        }
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.onLinkMicPkClose();
        }
        // The reset runs whichever presenters exist: the flag is cleared, the PK presenter is set
        // to the none type, and the opponent id is dropped.
        isLinkMicAnchor = false;
        setLinkMicAnchorStatus(0);
        pkOtherUid = null;
    }

    /**
     * PK窗口里主播确认退出连麦
     */
    public void linkMicAnchorClose() {
        // Only asks the presenter to close. isLinkMicAnchor and pkOtherUid are cleared by
        // onLinkMicPkClose, not here.
        if (mLiveLinkMicAnchorPresenter != null) {
            mLiveLinkMicAnchorPresenter.closeLinkMic();
        }
    }

    /**
     * 0 未连麦，1 主播之间连麦中
     */
    public void setLinkMicAnchorStatus(int status) {
        if (mLiveLinkMicPkPresenter != null) {
            // Any status other than 1 maps to the none type. For example, 2 gives
            // LINKMIC_TYPE_NONE.
            mLiveLinkMicPkPresenter.setLinkMicType(status == 1 ? LiveLinkMicPkPresenter.LINKMIC_TYPE_LINGKING : LiveLinkMicPkPresenter.LINKMIC_TYPE_NONE);
        }
    }

    public boolean isLinkMicAnchorFree() {
        // True when no anchor presenter exists; otherwise the presenter decides.
        return mLiveLinkMicAnchorPresenter == null || mLiveLinkMicAnchorPresenter.isLinMicFree();
    }

    public boolean isLinkMicAudience() {
        // False when no audience presenter exists.
        return mLiveLinkMicPresenter != null && mLiveLinkMicPresenter.isLinkMic();
    }

    public boolean isLinkMicAudienceFree() {
        // Busy means already linked or holding a pending invitation id. In that case it shows a
        // toast and returns false, so callers only need to branch on the result.
        if (isLinkMicAudience() || !TextUtils.isEmpty(getAudienceInvitaUserId())) {
            ToastUtil.showCenterTips(mContext, "您已经在连麦中...");
            return false;
        }
        return true;
    }

    /**
     * 是否弹着连麦申请框（观众连麦或主播连麦）
     */
    public boolean isLinkMicAnchorDialogShow() {
        // True if either presenter reports an open application dialog. A missing presenter counts
        // as no dialog.
        return (mLiveLinkMicAnchorPresenter != null && mLiveLinkMicAnchorPresenter.isLinkMicAnchorDialogShow())
                || (mLiveLinkMicPresenter != null && mLiveLinkMicPresenter.mIsLinkMicDialogShow);
    }

    public String getAnchorInvitaUserId() {
        // Null when the presenter is missing, the same as having no invitation.
        return mLiveLinkMicAnchorPresenter == null ? null : mLiveLinkMicAnchorPresenter.mInvitaUserId;
    }

    public String getAudienceInvitaUserId() {
        return mLiveLinkMicPresenter == null ? null : mLiveLinkMicPresenter.mInvitaUserId;
    }

    /*-------------------------------- 房间消息 --------------------------------*/

    /**
     * 关注主播后通知直播间，并在自己的聊天区显示
     */
    public void onFollowAnchor() {
        // Set before sending, so it stays 1 even if the room message never succeeds.
        attentionAnchor = 1;
        // Sends the command with an empty JSON body. The two-argument onFollowAnchor adds the
        // local chat line only after the send succeeds.
        sendCustomMsg(video.live.im.Constants.LIVE_FOLLOW_ANCHOR, new JSONObject(), new Runnable() {
            @Override
            public void run() {
                onFollowAnchor(mSlefUserName, mSelfUserId);
            }
        });
    }

    /**
     * 抢到红包后通知直播间
     */
    public void onLiveSnatchRed() {
        // Same pattern as following: empty body, with the local echo only after success.
        sendCustomMsg(video.live.im.Constants.LIVE_SNATCH_RED, new JSONObject(), new Runnable() {
            @Override
            public void run() {
                onLiveSnatchRed(mSlefUserName, mSelfUserId);
            }
        });
    }

    /**
     * 发出红包后通知直播间
     */
    public void sendRedPackMessage() {
        JSONObject obj = new JSONObject();
        try {
            // is_anchor is sent as the string "1" or "0", not as a boolean.
            obj.put("is_anchor", mIsAnchor ? "1" : "0");
        } catch (JSONException e) {
        }
        // Built before sending. The anchor uses the live_str_2 wording instead of its own name,
        // and either is followed by live_str_3.
        final String message = (mIsAnchor ? wordStr.live_str_2 : mSlefUserName) + wordStr.live_str_3;
        sendCustomMsg(video.live.im.Constants.SOCKET_RED_PACK, obj, new Runnable() {
            @Override
            public void run() {
                sendRedMessage(message);
            }
        });
    }

    /**
     * onSuccess runs only on success. An error calls nothing back, so callers get no local echo
     * when the send fails.
     */
    private void sendCustomMsg(String cmd, JSONObject obj, final Runnable onSuccess) {
        MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg(cmd, obj.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
                onSuccess.run();
            }
        });
    }

    @Override
    public void onLiveWarning(String msg, int code) {
        // Warnings from the socket show as a centred toast with their message; the code is not
        // shown.
        ToastUtil.showCenterTips(mContext, msg);
    }

    @Override
    public void onExplainAsk(String userId, int type) {
    }

    /*-------------------------------- 用户卡片 --------------------------------*/

    public void getUserInfo(String userId) {
        // A null or empty id returns without a request.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        LiveUserInfoReqDto dto = new LiveUserInfoReqDto();
        // The request carries the room and the viewed user's id.
        dto.room_id = room_id;
        dto.view_id = userId;
        UserHttpUtils.getLiveUserInfo(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (!info.isSucceed()) {
                    ToastUtil.showShortCenter(info.getMsg());
                    return;
                }
                LiveUserInfoResult result = (LiveUserInfoResult) info;
                // The isFinishing check keeps the card from appearing on a closing activity.
                // Missing data shows nothing.
                if (result.data != null && result.data.user != null && !isFinishing()) {
                    showUserCard(result.data.user);
                }
            }
        }, HTTP_LIVE_USER_INFO);
    }

    private void showUserCard(final LiveUserInfoResult.LiveUserBean user) {
        // Only one card at a time: a shown card is dismissed before the new one is built.
        if (mUserCardDialog != null && mUserCardDialog.isShowing()) {
            mUserCardDialog.dismiss();
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        mUserCardDialog = dialog;
        dialog.setContentView(R.layout.dialog_live_user_card);
        ImgLoader.displayAvatar(mContext, user.avatar, (ImageView) dialog.findViewById(R.id.avatar));
        ((TextView) dialog.findViewById(R.id.name)).setText(user.nickname);
        ((TextView) dialog.findViewById(R.id.tv_sign)).setText(TextUtils.isEmpty(user.signature) ? "" : user.signature);
        ((TextView) dialog.findViewById(R.id.tv_attention)).setText(user.concern_sum + " " + wordStr.home_follow_1);
        ((TextView) dialog.findViewById(R.id.tv_fans_amount)).setText(user.fans_sum + " " + wordStr.home_recommend_12);
        ((TextView) dialog.findViewById(R.id.tv_live_amount)).setText(wordStr.live_str_8 + " " + user.send_out_ll + Constants.LUJIAO);
        final TextView btnFollow = (TextView) dialog.findViewById(R.id.btn_follow);
        // concern_iden above 0 means the viewer already follows this user.
        btnFollow.setText(user.concern_iden > 0 ? wordStr.home_recommend_13 : wordStr.personal_home_10);
        // A null user id never counts as self.
        boolean isSelf = user.user_id != null && user.user_id.equals(mSelfUserId);
        btnFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is already followed, the tap does nothing; this card has no
                // unfollow.
                if (user.concern_iden > 0) {
                    return;
                }
                AttentionReqDto dto = new AttentionReqDto();
                dto.by_id = user.user_id;
                dto.type = 1;
                UserHttpUtils.atention(dto, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo info, Object tag) {
                        if (info.isSucceed()) {
                            // The bean is updated, so later taps on the same card return early.
                            user.concern_iden = 1;
                            btnFollow.setText(wordStr.home_recommend_13);
                            // Following the anchor also sets attentionAnchor and announces the
                            // follow to the room. Any other user only changes the button.
                            if (user.user_id.equals(mAnchorUserId)) {
                                setAttention(1);
                                onFollowAnchor();
                            }
                        } else {
                            ToastUtil.showShortCenter(info.getMsg());
                        }
                    }
                }, HTTP_USER_ATTENTION);
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_homepage)).setText(wordStr.live_str_6);
        ((TextView) dialog.findViewById(R.id.btn_report)).setText(wordStr.report_str1);
        ((TextView) dialog.findViewById(R.id.btn_invite)).setText(wordStr.live_str_7);
        ((TextView) dialog.findViewById(R.id.btn_kick)).setText(R.string.live_kick);
        dialog.findViewById(R.id.btn_homepage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile with the card user's id as the "user_id" extra.
                Intent intent = new Intent(mContext, PersonalHomepageAct.class);
                intent.putExtra("user_id", user.user_id);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is filed with the room type and room_id, not the user on the card.
                ReportActivity.report(LiveActivity.this, ReportActivity.REPORT_TYPE_ROOM, room_id);
                dialog.dismiss();
            }
        });
        // 主播端：邀请连麦、禁言、踢出
        View anchorGroup = dialog.findViewById(R.id.group);
        // The anchor tools show only for the anchor, and never on the anchor's own card.
        anchorGroup.setVisibility(mIsAnchor && !isSelf ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card stays open when the presenter returns false or no audience presenter
                // exists.
                if (mLiveLinkMicPresenter != null && mLiveLinkMicPresenter.inviteLinkMic(user.user_id, mSlefUserName, mSelfUserId)) {
                    dialog.dismiss();
                }
            }
        });
        final TextView btnMute = (TextView) dialog.findViewById(R.id.btn_mute);
        // is_mute equal to the string "1" means muted. Any other value, null included, counts as
        // not muted.
        btnMute.setText("1".equals(user.is_mute) ? wordStr.live_str_10 : wordStr.live_str_11);
        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same test picks unmute for a muted user and mute otherwise. The tip is
                // live_str_12 in both cases.
                handleUser(user.user_id, "1".equals(user.is_mute) ? video.live.im.Constants.LIVE_HANDLE_USER_UNMUTE : video.live.im.Constants.LIVE_HANDLE_USER_MUTE, wordStr.live_str_12);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_kick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kicking uses the same room message as muting, with the kick type and live_str_13
                // as its tip.
                handleUser(user.user_id, video.live.im.Constants.LIVE_HANDLE_USER_KIKC, wordStr.live_str_13);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 主播踢出/禁言/取消禁言某个观众
     */
    private void handleUser(String userId, String type, final String tip) {
        // The payload carries the action type and the target user id.
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("user_id", userId);
        } catch (JSONException e) {
        }
        // The tip shows only after the room accepts the message.
        sendCustomMsg(video.live.im.Constants.LIVE_HANDLE_USER, obj, new Runnable() {
            @Override
            public void run() {
                ToastUtil.showCenterTips(mContext, tip);
            }
        });
    }

    /*-------------------------------- 红包 --------------------------------*/

    public void openRedPackSendWindow() {
        // A new fragment is built on every call, not cached like the more menu.
        LiveRedPackSendDialogFragment fragment = new LiveRedPackSendDialogFragment();
        fragment.setLifeCycleListener(this);
        fragment.setRoomId(room_id);
        fragment.setAnchor(mIsAnchor);
        fragment.show(getSupportFragmentManager(), "LiveRedPackSendDialogFragment");
    }

    /**
     * 直播间的红包列表，点击一个红包打开抢红包窗口
     */
    public void openRedPackListWindow() {
        // The token is read from SPUtils; it is an empty string when none is stored.
        UserHttpUtils.getRedPackList(SPUtils.getStringData(mContext, "token", ""), room_id, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (!info.isSucceed()) {
                    ToastUtil.showShortCenter(info.getMsg());
                    return;
                }
                LiveRedBean result = (LiveRedBean) info;
                // Nothing shows when the list is missing or the activity is finishing.
                if (result.data != null && result.data.list != null && !isFinishing()) {
                    showRedPackList(result.data.list);
                }
            }
        }, HTTP_RED_PACK_LIST);
    }

    private void showRedPackList(java.util.List<LiveRedBean.RedPackBean> list) {
        // The same single-sheet rule as the user card.
        if (mRedPackListDialog != null && mRedPackListDialog.isShowing()) {
            mRedPackListDialog.dismiss();
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        mRedPackListDialog = dialog;
        dialog.setContentView(R.layout.dialog_live_red_pack_list);
        ((TextView) dialog.findViewById(R.id.title)).setText(wordStr.red_pack_str1);
        // The same adapter is handed to every rob fragment opened from this sheet.
        final RedPackAdapter adapter = new RedPackAdapter(mContext, list);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<LiveRedBean.RedPackBean>() {
            @Override
            public void onItemClick(LiveRedBean.RedPackBean bean, int position) {
                LiveRedPackRobDialogFragment fragment = new LiveRedPackRobDialogFragment();
                fragment.setLifeCycleListener(LiveActivity.this);
                fragment.setRedPackBean(bean);
                fragment.setRoomId(room_id);
                fragment.setRedPackAdapter(adapter);
                // While the rob dialog is up, the sheet is hidden, not dismissed, so the dismiss
                // listener does not release the adapter.
                fragment.setActionListener(new LiveRedPackRobDialogFragment.ActionListener() {
                    @Override
                    public void hide() {
                        dialog.hide();
                    }

                    @Override
                    public void show(boolean needDelay) {
                        // needDelay true leaves the sheet hidden. False shows it again unless the
                        // activity is finishing.
                        if (!needDelay && !isFinishing()) {
                            dialog.show();
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "LiveRedPackRobDialogFragment");
            }
        });
        // Only a real dismissal releases the adapter; hide() does not fire this.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                adapter.release();
            }
        });
        dialog.show();
    }

    /**
     * 余额不足，提示充值
     */
    public void showInsufficientFunds() {
        // The title is live_str_4, then the currency label, then live_str_5. Confirming calls
        // openChargeWindow.
        CustomDialog.getInstance().create(mContext).setTitleText(wordStr.live_str_4 + Constants.LUJIAO + wordStr.live_str_5)
                .setConfirmText(wordStr.live_wallet_5)
                .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                    @Override
                    public void onOkBtnClick() {
                        openChargeWindow();
                    }
                }).show();
    }

    /*-------------------------------- 分享 --------------------------------*/

    public void showShareFragment() {
        // Uses this activity as the listener and an empty red-packet id.
        showShareFragment(this, "");
    }

    public void showShareFragment(ShareListener listener, String redId) {
        ShareFragment fragment = new ShareFragment();
        fragment.setListener(listener);
        fragment.setShareData(this, "", room_id);
        fragment.setRedId(redId);
        fragment.show(getSupportFragmentManager(), "ShareFragment");
    }

    @Override
    public void onLoading(String msg) {
        // The loading callbacks map onto the inherited loading dialog. An error also shows its
        // message as a toast.
        showLoadingDialog(msg);
    }

    @Override
    public void onLoadDismiss() {
        dismissLoadingDialog();
    }

    @Override
    public void onLoadError(String msg) {
        dismissLoadingDialog();
        ToastUtil.showShortCenter(msg);
    }

    @Override
    public void onShareSuccess() {
    }

    /*-------------------------------- 支付 --------------------------------*/

    public void payWX(final String info) {
        // Parsing and sending run on a new thread. Each PayReq field comes from the JSON key of
        // the same name, except "package", which fills packageValue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                try {
                    JSONObject object = new JSONObject(info);
                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("partnerid");
                    req.prepayId = object.getString("prepayid");
                    req.packageValue = object.getString("package");
                    req.nonceStr = object.getString("noncestr");
                    req.timeStamp = object.getString("timestamp");
                    req.sign = object.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // WeChat's answer arrives through WXPayEntryActivity, which stores a success as
                // the SP flag "paySuccrs".
                PelvaRelApp.api.sendReq(req);
            }
        }).start();
    }

    public void onPayZFB(final String info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs off the main thread.
                Map<String, String> result = new PayTask(LiveActivity.this).payV2(info, true);
                Message msg = new Message();
                msg.obj = result;
                // The result map is handed to mPayHandler, created with the activity, so the toast
                // is shown from that thread.
                mPayHandler.sendMessage(msg);
            }
        }).start();
    }

    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // Only resultStatus "9000" shows str_16. Otherwise the memo is shown, or str_17 when
            // the memo is empty or the result is null.
            if (result != null && "9000".equals(result.get("resultStatus"))) {
                showToast(wordStr.str_16);
            } else {
                showToast(result == null || TextUtils.isEmpty(result.get("memo")) ? wordStr.str_17 : result.get("memo"));
            }
        }
    };

    /*-------------------------------- 生命周期 --------------------------------*/

    @Override
    public void onDialogFragmentShow(AbsDialogFragment fragment) {
    }

    @Override
    public void onDialogFragmentHide(AbsDialogFragment fragment) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered only when set, then cleared so a second pass skips it.
        if (networkChangeRecever != null) {
            unregisterReceiver(networkChangeRecever);
            networkChangeRecever = null;
        }
        if (mUserCardDialog != null && mUserCardDialog.isShowing()) {
            mUserCardDialog.dismiss();
        }
        if (mRedPackListDialog != null && mRedPackListDialog.isShowing()) {
            mRedPackListDialog.dismiss();
        }
        // All three presenters are released before super.onDestroy runs.
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.release();
        }
        if (mLiveLinkMicAnchorPresenter != null) {
            mLiveLinkMicAnchorPresenter.release();
        }
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.release();
        }
        super.onDestroy();
    }
}
