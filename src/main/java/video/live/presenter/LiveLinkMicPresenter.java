/*
 * Coordinates link-mic co-hosting between the room's anchor and one audience member on top of the
 * MLVBLiveRoom singleton, with the isAnchor flag choosing which role's paths act. On the audience
 * side, a confirmation popup leads to requestJoinAnchor, and acceptance (or accepting an anchor's
 * invite popup) builds a pushing view holder and joins. On the anchor side, an incoming
 * application opens an accept/refuse popup whose dismiss listener sends the answer, and
 * onLinkMicAnchorEnter builds a playing view holder and starts stream mixing. The shared fields
 * mIsLinkMic, mIsLinkMicDialogShow, mApplyUid, mInvitaUserId and mLinkMicUid decide which requests
 * are refused as busy. One Handler drives the 30-second popup countdown and a delayed reset, and
 * the context is cast to LiveActivity or LivePullAct depending on the path.
 */
package video.live.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.example.commonbase.utils.ClickUtil;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserBean;
import com.pelvarel.main.config.Constants;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;

import pub.devrel.easypermissions.EasyPermissions;

import video.live.activity.LiveActivity;
import video.live.activity.LivePullAct;
import video.live.bean.LiveUserBean;
import video.live.listener.ILiveLinkMicViewHolder;
import video.live.manager.UserManager;
import video.live.views.AbsLiveLinkMicPlayViewHolder;
import video.live.views.AbsLiveLinkMicPushViewHolder;
import video.live.views.LiveLinkMicPlayTxViewHolder;
import video.live.views.LiveLinkMicPushTxViewHolder;

/**
 * Also acts as the click listener for the anchor popup's accept/refuse buttons and for the view
 * holders' close buttons, told apart by view id in onClick.
 */
public class LiveLinkMicPresenter implements View.OnClickListener {

    public static final String TAG = "LiveLinkMicPresenter";
    /**
     * Countdown length in seconds for both the anchor's application popup and the audience's
     * invite popup; the handler takes one off per second and dismisses the popup at zero.
     */
    private static final int LINK_MIC_COUNT_MAX = 30;
    /**
     * While false, audience applications and anchor invitations are refused with a toast instead
     * of being sent.
     */
    private boolean linkMicEnable = false;
    private Context mContext;
    private boolean mIsAnchor;
    private String mRoomId;
    private boolean mIsLinkMic;//当前是否处于连麦中(主播和观众)
    public boolean mIsLinkMicDialogShow;//本地是否显示了连麦弹窗
    private boolean mAcceptLinkMic;//是否接受连麦
    private long mLastApplyLinkMicTime;//观众上次申请连麦的时间
    /**
     * Holds the linked audience uid on the anchor side, but the user's own uid on the audience
     * side; onKickoutJoinAnchor compares against the own uid.
     */
    private String mLinkMicUid;
    private String mApplyUid;//正在申请连麦观众的uid
    public String mInvitaUserId;//收到主播邀请或者自己邀请主播连麦
    private PopupWindow mLinkMicPopWindow;//连麦弹窗
    private TextView mLinkMicWaitText;//连麦等连接提示
    /**
     * Seconds left on the open popup; the dismiss listeners read zero as a timeout rather than a
     * refusal.
     */
    private int mLinkMicWaitCount;
    private String mLinkMicWaitString;
    /**
     * Carries message 0 for the countdown and, on the anchor side, a delayed reset runnable;
     * removeCallbacksAndMessages(null) cancels both at once.
     */
    private Handler mHandler;
    private View mRoot;
    /**
     * Set by pause so that resume only restarts playback after a matching pause.
     */
    private boolean mPaused;
    private ViewGroup mSmallContainer;
    private AbsLiveLinkMicPushViewHolder mLiveLinkMicPushViewHolder;//推流
    private AbsLiveLinkMicPlayViewHolder mLiveLinkMicPlayViewHolder;//拉流
    /**
     * Rewritten play URL of the linked audience stream, kept so anchorCloseLinkMic stops the same
     * mix that onLinkMicAnchorEnter started.
     */
    private String accelerateURL;
    private LiveUserBean mAnchorBean;//主播信息
    ILiveLinkMicViewHolder mLinkMicViewHolder;

    public LiveLinkMicPresenter(Context context, String liveUid, ILiveLinkMicViewHolder liveLinkMicViewHolder,
                                boolean isAnchor, View root) {
        mContext = context;
        mRoomId = liveUid;
        mRoot = root;
        mIsAnchor = isAnchor;
        mLinkMicViewHolder = liveLinkMicViewHolder;
        // Both the pushing and the playing view holders are added to this container.
        mSmallContainer = liveLinkMicViewHolder.getSmallContainer();
        // The countdown prefix differs by role; the handler appends the remaining seconds to it.
        mLinkMicWaitString = WordUtil.getString(mIsAnchor ? R.string.link_mic_wait : R.string.account_live37);
        // A Handler built without a Looper binds to the constructing thread's looper, so the
        // presenter has to be created on a looper thread, normally the main thread that owns the
        // popups.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message is one tick: starting from 30, the first tick shows 29s and
                // schedules the next; the 30th tick brings the count to 0 and dismisses the popup,
                // about 30 seconds after it opened.
                mLinkMicWaitCount--;
                if (mLinkMicWaitCount > 0) {
                    // The next tick is scheduled only while a wait text is attached, so a dismiss
                    // listener that clears mLinkMicWaitText also ends the countdown.
                    if (mLinkMicWaitText != null) {
                        mLinkMicWaitText.setText(mLinkMicWaitString + "(" + mLinkMicWaitCount + "s)...");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                } else {
                    // Dismissing here leaves mLinkMicWaitCount at 0, which the role's dismiss
                    // listener reports as a timeout.
                    if (mIsAnchor) {
                        if (mLinkMicPopWindow != null) {
                            mLinkMicPopWindow.dismiss();
                        }
                    } else {
                        if (linkMicHostApplicPup != null) {
                            linkMicHostApplicPup.dismiss();
                        }

                    }
                }
            }
        };
    }


    public void setAnchorBean(LiveUserBean bean) {
        mAnchorBean = bean;
    }

    public boolean getLinkMicStatus() {
        return linkMicEnable;
    }

    public void setLinkMicEnable(boolean linkMicEnable) {
        this.linkMicEnable = linkMicEnable;
    }

    /**
     * 检查连麦是否空闲
     */
    public boolean isLinMicFree() {
        if (!getLinkMicStatus()) {
            ToastUtil.showCenterTips(mContext, "请先打开允许连麦...");
            return false;
        }
        if (mIsLinkMic) {
            ToastUtil.showCenterTips(mContext, "您已经在连麦中...");
            return false;
        }
        // A pending invite counts as busy until onLinkMicAnchorEnter or onLiveHostLinkMicRefuse
        // clears it.
        if (!TextUtils.isEmpty(mInvitaUserId)) {
            ToastUtil.showCenterTips(mContext, "您已经邀请人连麦了...");
            return false;
        }
        // The countdown is stopped before any open application popup is dismissed, so its listener
        // sees a non-zero count, sends the applicant a refusal and clears mApplyUid; the activity
        // then makes the final decision.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLinkMicPopWindow != null && mLinkMicPopWindow.isShowing()) {
            mLinkMicPopWindow.dismiss();
        }
        LiveActivity liveActivity = (LiveActivity) mContext;
        return liveActivity.isLinkMicAnchorFree();
    }

    /**
     * Audience entry point: blocked while the activity's isLinkMicAnchor flag is set, and does
     * nothing when this user is already linked.
     */
    public void onLinkMicBtnClick() {
        LiveActivity liveActivity = (LiveActivity) mContext;
        if (liveActivity.isLinkMicAnchor) {
            ToastUtil.showCenterTips(mContext, "主播连麦中，请等会儿再试哦～");
            return;
        }
        if (!mIsLinkMic) {
            showLinkMicApplication();
        }
    }

    /**
     * 申请连麦前判断 主播是否开启连麦
     */
    private void checkLinkMicEnable() {
        if (linkMicEnable) {
            audienceApplyLinkMic();
        } else {
            ToastUtil.showCenterTips(mContext, "主播未开启连麦哦～");
        }
    }

    /**
     * Audience confirmation popup, rebuilt on every call to showLinkMicApplication.
     */
    private PopupWindow linkMicApplicPup;

    /**
     * 直播连麦申请面板
     */
    public void showLinkMicApplication() {
        // Any previous popup is dismissed and dropped first so only one confirmation is on screen.
        if (linkMicApplicPup != null) {
            if (linkMicApplicPup.isShowing()) {
                linkMicApplicPup.dismiss();
            }
            linkMicApplicPup = null;
        }
        // Without anchor details there is no target uid for requestJoinAnchor, so nothing is
        // shown.
        if (mAnchorBean == null) return;
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_link_mic_wait, null);
        ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
        ImgLoader.display(mContext, mAnchorBean.userAvatar, avatar);// 显示主播头像
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText(mAnchorBean.userName);// 主播名称
        ImageView ia_sex = (ImageView) v.findViewById(R.id.sex);
        if (!TextUtils.isEmpty(mAnchorBean.sex)) {// 主播性别
            ia_sex.setImageResource(mAnchorBean.sex.equals("woman") ? R.mipmap.ic_mic_woman : R.mipmap.ic_mic_man);
        }
        // 显示申请连麦图标
        ImageView link_icon = (ImageView) v.findViewById(R.id.link_icon);
        link_icon.setImageResource(R.mipmap.icon_linkmic);
        TextView mWaitText = (TextView) v.findViewById(R.id.wait_text);
        TextView btnRefuse = (TextView) v.findViewById(R.id.btn_refuse);
        mWaitText.setText("确认对主播发起连麦？");
        btnRefuse.setText(WordUtil.getString(R.string.cancel));
        TextView btnAccept = (TextView) v.findViewById(R.id.btn_accept);
        btnAccept.setText(WordUtil.getString(com.tencent.liteav.demo.lvb.R.string.system_prompt65));
        // A focusable popup with a background drawable and outside touch enabled, so tapping
        // outside closes it without sending anything.
        linkMicApplicPup = new PopupWindow(v, DpUtil.dp2px(300), DpUtil.dp2px(190), true);
        linkMicApplicPup.setBackgroundDrawable(new ColorDrawable());
        linkMicApplicPup.setOutsideTouchable(true);
        linkMicApplicPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                linkMicApplicPup.dismiss();
            }
        });
        linkMicApplicPup.showAtLocation(mRoot, Gravity.CENTER, 0, 0);

        // 连麦申请相关操作
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkMicApplicPup.dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enable check runs before the popup closes; the cancel button only dismisses,
                // sending no request.
                checkLinkMicEnable();
                linkMicApplicPup.dismiss();
            }
        });
    }


    /**
     * 观众发送连麦申请
     */
    private void audienceApplyLinkMic() {
        // Rate limit: applying 5000 ms after the last attempt gives 5000 < 11000 and only shows
        // the waiting toast; reject, timeout and error reset the time to 0 so the user can retry
        // at once.
        long time = System.currentTimeMillis();
        if (time - mLastApplyLinkMicTime < 11000) {
            ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.link_mic_apply_waiting));
        } else {
            // The time is stored before the permission check, so a run that only asks for
            // permissions also starts the 11-second window.
            mLastApplyLinkMicTime = time;
            String[] perms = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
            // All four permissions must be granted; otherwise they are requested with code 1 and
            // the user has to apply again after granting.
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                ToastUtil.showCenterTips(mContext, "连麦申请中～");
                // The request goes to the anchor bean's uid; onAccept moves on to pushing, while
                // the other callbacks only reset the rate limit and show a message.
                MLVBLiveRoom.sharedInstance(mContext).requestJoinAnchor(mAnchorBean.userID, "请求连麦", new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
                    @Override
                    public void onAccept() {
                        //主播接受了观众连麦
                        ToastUtil.showCenterTips(mContext, "主播接受了您的连麦");
                        onAnchorAcceptLinkMic();
                    }

                    @Override
                    public void onReject(String reason) {
                        //主播拒绝了观众连麦
                        mLastApplyLinkMicTime = 0;
                        ToastUtil.showCenterTips(mContext, reason);
                    }

                    @Override
                    public void onTimeOut() {
                        //连麦超时，主播没有做出回应
                        mLastApplyLinkMicTime = 0;
                        ToastUtil.showCenterTips(mContext, "连麦请求超时，主播没有做出回应...");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        //连麦出错
                        mLastApplyLinkMicTime = 0;
                        ToastUtil.showCenterTips(mContext, "连麦失败");
                        L.e("LiveLinkMicPresenter" + "onError--->" + errInfo);
                    }
                });
            } else {
                EasyPermissions.requestPermissions((Activity) mContext, WordUtil.getString(R.string.system_prompt10), 1, perms);
            }
        }
    }


    /**
     * 主播接收观众连麦申请后操作
     */
    public void onAudienceApplyLinkMic(final AnchorInfo info) {
        // Only the anchor answers; a repeat application from the uid already shown in the popup is
        // ignored so no second popup opens.
        if (mIsAnchor) {
            if (info == null) return;
            if (!TextUtils.isEmpty(mApplyUid) && mApplyUid.equals(info.userID)) {
                return;
            }
            // Any pending invitation, from this presenter or from the activity, makes the anchor
            // busy; otherwise a running link gets a refusal, a free anchor with no dialog open
            // gets the accept/refuse popup, and anything else is refused as busy.
            if (TextUtils.isEmpty(mInvitaUserId) && TextUtils.isEmpty(((LiveActivity) mContext).getAnchorInvitaUserId())) {
                if (isLinkMic() || ((LiveActivity) mContext).isLinkMicAnchor) {
                    MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, false, "主播正在连麦中");
                } else if (!mIsLinkMic && !mIsLinkMicDialogShow && !((LiveActivity) mContext).isLinkMicAnchorDialogShow()) {
                    mApplyUid = info.userID;
                    showLinkMicDialog(info);
                } else {
                    MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, false, "主播正在忙!");
                }
            } else {
                MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, false, "主播正在忙!");
            }
        }
    }


    /**
     * 主播同意连麦弹窗
     */
    private void showLinkMicDialog(final AnchorInfo info) {
        // The dialog flag goes up first so applications arriving while it is open are refused, and
        // mAcceptLinkMic starts false so any way of closing other than the accept button counts as
        // a refusal.
        mIsLinkMicDialogShow = true;
        mAcceptLinkMic = false;
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_link_mic_wait, null);
        ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
        TextView name = (TextView) v.findViewById(R.id.name);
        ImageView sex = (ImageView) v.findViewById(R.id.sex);
        mLinkMicWaitText = (TextView) v.findViewById(R.id.wait_text);
        if (!TextUtils.isEmpty(info.sex)) {
            sex.setImageResource(info.sex.equals("man") ? R.mipmap.ic_mic_man : R.mipmap.ic_mic_woman);
        }
        ImageView link_icon = (ImageView) v.findViewById(R.id.link_icon);
        link_icon.setImageResource(R.mipmap.icon_linkmic);
        // Both buttons route to this presenter's onClick, which only sets the accept flag and
        // dismisses; the answer itself is sent from the dismiss listener.
        v.findViewById(R.id.btn_refuse).setOnClickListener(this);
        v.findViewById(R.id.btn_accept).setOnClickListener(this);
        ImgLoader.display(mContext, info.userAvatar, avatar);
        name.setText(info.userName);
        // The count starts at 30 and is shown at once; the first tick is scheduled only after the
        // popup is on screen.
        mLinkMicWaitCount = LINK_MIC_COUNT_MAX;
        mLinkMicWaitText.setText(mLinkMicWaitString + "(" + mLinkMicWaitCount + "s)...");
        mLinkMicPopWindow = new PopupWindow(v, DpUtil.dp2px(300), DpUtil.dp2px(190), true);
        mLinkMicPopWindow.setBackgroundDrawable(new ColorDrawable());
        mLinkMicPopWindow.setOutsideTouchable(true);
        mLinkMicPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stopping the countdown first keeps a late tick from acting on the popup fields
                // cleared below.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mAcceptLinkMic) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    // An accepted application is still refused if the activity started another
                    // link while the popup was open; the state is then cleared and the method
                    // returns early.
                    if (liveActivity.isLinkMicAnchor) {
                        ToastUtil.showCenterTips(mContext, "当前正在进行连麦...");
                        MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, false, "主播正在连麦中");
                        mApplyUid = null;
                        mIsLinkMicDialogShow = false;
                        mLinkMicWaitText = null;
                        mLinkMicPopWindow = null;
                        return;
                    }
                    // mIsLinkMic is set as soon as the acceptance goes out, so further
                    // applications are refused while the audience member joins.
                    MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, true, "");
                    mIsLinkMic = true;
                    // If onLinkMicAnchorEnter has not cleared mApplyUid within 3000 ms, the link
                    // state is reset so the anchor is free again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(mApplyUid)) {
                                mIsLinkMic = false;
                                mApplyUid = null;
                                mLinkMicUid = null;
                                accelerateURL = null;
                            }
                        }
                    }, 3000);
                } else {
                    // Zero means the countdown ran out, so the applicant is told the anchor did
                    // not respond; any other count is a refusal. Both clear mApplyUid, which lets
                    // the same user apply again.
                    if (mLinkMicWaitCount == 0) {
                        MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, false, "主播未响应");
                    } else {
                        MLVBLiveRoom.sharedInstance(mContext).responseJoinAnchor(info.userID, false, "主播拒绝了你的连麦请求～");
                    }
                    mApplyUid = null;
                }
                mIsLinkMicDialogShow = false;
                mLinkMicWaitText = null;
                mLinkMicPopWindow = null;
            }
        });
        mLinkMicPopWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 主播同意连麦后，观众开始推流
     */
    public void onAnchorAcceptLinkMic() {
        // Audience side only; reached after requestJoinAnchor is accepted and after accepting an
        // anchor's invite.
        if (!mIsAnchor) {
            mLastApplyLinkMicTime = 0;
            mIsLinkMic = true;
            // Stores the own uid so onKickoutJoinAnchor can recognise that a kick targets this
            // user.
            mLinkMicUid = UserManager.getInstance().getUserBean().getUid();

            ((LivePullAct) mContext).setLinmicWindowPosition();

            // The pushing holder goes into the small container and uses this presenter as its
            // close listener, so its close button reaches onClick.
            mLiveLinkMicPushViewHolder = new LiveLinkMicPushTxViewHolder(mContext, mSmallContainer);
            mLiveLinkMicPushViewHolder.addToParent();
            mLiveLinkMicPushViewHolder.setOnCloseListener(LiveLinkMicPresenter.this);

            ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).startSamllAnchorLocalPreview(mLiveLinkMicPushViewHolder.getVideoView());

            // joinAnchor runs after the local preview is attached to the holder's video view; on
            // error the holder is released and removed and the link state is undone so the user
            // can apply again.
            MLVBLiveRoom.sharedInstance(mContext).joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    ToastUtil.showCenterTips(mContext, "连麦失败：" + errorInfo);
                    if (mLiveLinkMicPushViewHolder != null) {
                        mLiveLinkMicPushViewHolder.release();
                        mLiveLinkMicPushViewHolder.removeFromParent();
                    }
                    mLiveLinkMicPushViewHolder = null;
                    mIsLinkMic = false;
                    mLinkMicUid = null;
                }

                @Override
                public void onSuccess() {
                    ToastUtil.showCenterTips(mContext, "连麦成功");
                }
            });
        }
    }


    /**
     * 连麦观众进入后，主播端开始拉流
     */
    public void onLinkMicAnchorEnter(final AnchorInfo info) {
        // Anchor side only: the linked user's arrival clears the pending invite and application,
        // which also stops the 3000 ms reset from undoing this link.
        if (mIsAnchor) {
            if (!TextUtils.isEmpty(mInvitaUserId) && mInvitaUserId.equals(info.userID)) {
                ToastUtil.showCenterTips(mContext, info.userName + "同意了你的连麦");
            }
            mInvitaUserId = null;
            mApplyUid = null;
            mLinkMicUid = info.userID;
            mIsLinkMic = true;
            // A playback error reported through onPayError ends the link via anchorCloseLinkMic.
            mLiveLinkMicPlayViewHolder = new LiveLinkMicPlayTxViewHolder(mContext, mSmallContainer, new AbsLiveLinkMicPlayViewHolder.PayErrorListener() {//拉流
                @Override
                public void onPayError() {
                    if (mIsAnchor) {
                        ToastUtil.showCenterTips(mContext, "已结束连麦");
                        anchorCloseLinkMic();
                    }
                }
            });
            mLiveLinkMicPlayViewHolder.setOnCloseListener(mIsAnchor ? this : null);
            mLiveLinkMicPlayViewHolder.addToParent();
            // The accelerate URL is moved to the pull domain: the push domain with livepush
            // replaced by liveplay is the text searched for, and each occurrence becomes the pull
            // domain; a URL without that text plays unchanged.
            String livepush = Constants.tencent_live_push_domain;
            String livepull = Constants.tencent_live_pull_domain;
            String liveplay = livepush.replace("livepush", "liveplay");
            accelerateURL = info.accelerateURL;
            accelerateURL = accelerateURL.replace(liveplay, livepull);
            // The same rewritten URL is played, mixed and later passed to stopStreamMixturer, so
            // it has to stay unchanged while the link lasts.
            mLiveLinkMicPlayViewHolder.play(accelerateURL);
            mLiveLinkMicPlayViewHolder.setOnCloseListener(mIsAnchor ? this : null);

            ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).startStreamMixturer(accelerateURL);
        }
    }


    /**
     * 直播间主播邀请连麦
     */
    public boolean inviteLinkMic(String mDesUid, String userName, String userId) {
        // Returns false when busy; on success mInvitaUserId blocks further invites and audience
        // applications until the invitee enters or refuses.
        if (isLinMicFree()) {
            mInvitaUserId = mDesUid;
            ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).inviteLinkMic(mDesUid, userName, userId, "apply", WordUtil.getString(R.string.account_live37));
            return true;
        }
        return false;
    }

    /**
     * Audience popup answering an invitation from the anchor.
     */
    private PopupWindow linkMicHostApplicPup;

    /**
     * 主播连麦邀请,某个观众是否接受连麦
     */
    public void showLiveHostLinkMic() {

        // Only the audience answers invitations.
        if (mIsAnchor) {
            return;
        }

        // Dismissing an earlier invite popup runs its listener, which sends a refusal for it and
        // clears mIsLinkMicDialogShow, so the check below only blocks other open dialogs.
        if (linkMicHostApplicPup != null) {
            if (linkMicHostApplicPup.isShowing()) {
                linkMicHostApplicPup.dismiss();
            }
            linkMicHostApplicPup = null;
        }

        if (mIsLinkMicDialogShow) {
            return;
        }


        if (mAnchorBean == null) return;
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_link_mic_wait, null);
        ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
        ImgLoader.display(mContext, mAnchorBean.userAvatar, avatar);// 显示主播头像
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setText(mAnchorBean.userName);// 主播名称
        ImageView sex = (ImageView) v.findViewById(R.id.sex);
        mLinkMicWaitText = (TextView) v.findViewById(R.id.wait_text);
        TextView btnRefuse = (TextView) v.findViewById(R.id.btn_refuse);
        // 显示申请连麦图标
        ImageView link_icon = (ImageView) v.findViewById(R.id.link_icon);
        link_icon.setImageResource(R.mipmap.icon_linkmic);
        btnRefuse.setText("拒绝");
        TextView btnAccept = (TextView) v.findViewById(R.id.btn_accept);
        // The count starts at 30, but the wait text keeps its layout text until the first tick
        // overwrites it.
        mLinkMicWaitCount = LINK_MIC_COUNT_MAX;
        btnAccept.setText("同意");
        linkMicHostApplicPup = new PopupWindow(v, DpUtil.dp2px(300), DpUtil.dp2px(190), true);
        linkMicHostApplicPup.setBackgroundDrawable(new ColorDrawable());
        linkMicHostApplicPup.setOutsideTouchable(true);
        linkMicHostApplicPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UserBean userBean = UserManager.getInstance().getUserBean();
                if (userBean != null) {
                    // Accepting sends the agree action to the anchor and then starts pushing via
                    // onAnchorAcceptLinkMic; otherwise a refuse action goes out, worded as a
                    // timeout when the count reached 0. With no user bean nothing is sent.
                    if (mAcceptLinkMic) {
                        ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).inviteLinkMic(mAnchorBean.userID, userBean.getName(), userBean.getUid(), "agree", userBean.getName() + "同意了你的连麦请求，开始连麦");
                        onAnchorAcceptLinkMic();
                    } else {
                        if (mLinkMicWaitCount == 0) {
                            ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).inviteLinkMic(mAnchorBean.userID, userBean.getName(), userBean.getUid(), "refuse", "邀请超时");
                        } else {
                            ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).inviteLinkMic(mAnchorBean.userID, userBean.getName(), userBean.getUid(), "refuse", userBean.getName() + "拒绝了你的连麦");
                        }
                    }
                }
                // Flags are reset whether or not a user bean exists, so a later invite can open a
                // new popup.
                mAcceptLinkMic = false;
                mIsLinkMicDialogShow = false;
                mLinkMicWaitText = null;
                linkMicHostApplicPup = null;
            }
        });
        // Set before showing so applications or invites arriving in the meantime see a dialog in
        // progress.
        mIsLinkMicDialogShow = true;
        linkMicHostApplicPup.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        // 连麦申请相关操作
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcceptLinkMic = false;
                linkMicHostApplicPup.dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAcceptLinkMic = true;
                linkMicHostApplicPup.dismiss();
            }
        });
        if (mHandler != null) {
            // removeMessages(0) keeps an earlier countdown from running alongside the new one,
            // which would tick twice per second.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }

    }

    /**
     * Anchor side: the second argument is shown as the toast text, and the pending invite is
     * cleared only when the refusal comes from the invited uid, so a stale refusal does not cancel
     * a newer invite.
     */
    public void onLiveHostLinkMicRefuse(String desId, String desUserName) {
        if (mIsAnchor) {
            if (mInvitaUserId != null && mInvitaUserId.equals(desId)) {
                ToastUtil.showCenterTips(mContext, desUserName);
                mInvitaUserId = null;
            }
        }
    }


    /**
     * 主播拒绝连麦申请
     */
    private void anchorRefuseLinkMicApply() {
        // Only dismisses; the dismiss listener sends the refusal because mAcceptLinkMic is still
        // false.
        if (mLinkMicPopWindow != null) {
            mLinkMicPopWindow.dismiss();
        }
    }

    /**
     * 主播同意连麦申请
     */
    private void anchorAcceptLinkMicApply() {
        // The flag has to be set before dismiss, since the dismiss listener reads it to send the
        // acceptance.
        mAcceptLinkMic = true;
        if (mLinkMicPopWindow != null) {
            mLinkMicPopWindow.dismiss();
        }
    }

    /**
     * 主播关闭与连麦观众的连麦
     */
    private void anchorCloseLinkMic() {
        // Releases the player before detaching it, stops the mix for the stored URL, then kicks
        // out the linked uid and frees the link state.
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.release();
            mLiveLinkMicPlayViewHolder.removeFromParent();
        }
        mLiveLinkMicPlayViewHolder = null;
        if (mIsAnchor) {
            if (!TextUtils.isEmpty(accelerateURL)) {
                ((MLVBLiveRoomImpl) (MLVBLiveRoom.sharedInstance(mContext))).stopStreamMixturer(accelerateURL);
            }
        }
        MLVBLiveRoom.sharedInstance(mContext).kickoutJoinAnchor(mLinkMicUid);
        mIsLinkMic = false;
        mLinkMicUid = null;
        accelerateURL = null;
    }


    /**
     * 主播收到有观众离开的消息
     */
    public void onAnchorExit(AnchorInfo info) {
        // When the pending applicant leaves, the countdown stops and dismissing the popup sends a
        // refusal with a non-zero count and clears mApplyUid; when the linked user leaves, the
        // link is closed.
        if (mIsAnchor && info != null) {
            String uid = info.userID;
            if (!TextUtils.isEmpty(uid)) {
                if (uid.equals(mApplyUid)) {//当前正在申请连麦的那个人退房了，就直接关闭连麦弹窗
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (mLinkMicPopWindow != null) {
                        mLinkMicPopWindow.dismiss();
                    }
                }
                if (uid.equals(mLinkMicUid)) {//正在和该观众连麦
                    anchorCloseLinkMic();
                }
            }
        }
    }

    /**
     * 主播主动断开当前与观众的连麦，观众端收到广播
     */
    public void onKickoutJoinAnchor() {
        // Acts only when mLinkMicUid holds this user's own uid, which onAnchorAcceptLinkMic stores
        // on the audience side; the pushing holder is then torn down and the link state cleared.
        if (mLinkMicUid != null && mLinkMicUid.equals(UserManager.getInstance().getUserBean().getUid())) {
            ToastUtil.showCenterTips(mContext, "已结束连麦");
            if (mLiveLinkMicPushViewHolder != null) {
                mLiveLinkMicPushViewHolder.release();
                mLiveLinkMicPushViewHolder.removeFromParent();
            }
            mLiveLinkMicPushViewHolder = null;
            mIsLinkMic = false;
            mLinkMicUid = null;
        }
    }


    /**
     * 连麦面板点击
     */
    public void onClick(View v) {
        if (!ClickUtil.canClick()) {
            return;
        }

        // The same handler serves the popup buttons and the holders' close buttons, so the branch
        // is chosen by view id alone.
        int id = v.getId();
        //拒绝
        if (id == R.id.btn_refuse) {
            anchorRefuseLinkMicApply();

        }
        //同意
        else if (id == R.id.btn_accept) {
            anchorAcceptLinkMicApply();

        }
        //关闭连麦
        else if (id == R.id.btn_close_link_mic) {
            if (mIsAnchor) {
                anchorCloseLinkMic();
            }
            //观众自己关闭连麦
            else {
                L.e("观众端自己退出连麦");
                // The audience leaves through quitJoinAnchor and tears down its pushing holder
                // only on success; on error the link and holder stay in place.
                MLVBLiveRoom.sharedInstance(mContext).quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        ToastUtil.showCenterTips(mContext, "退出连麦失败");
                    }

                    @Override
                    public void onSuccess() {
                        L.e("观众端退出连麦成功" + (mLiveLinkMicPushViewHolder == null));
                        if (mLiveLinkMicPushViewHolder != null) {
                            mLiveLinkMicPushViewHolder.release();
                            mLiveLinkMicPushViewHolder.removeFromParent();
                        }
                        mLiveLinkMicPushViewHolder = null;
                        mIsLinkMic = false;
                        mLinkMicUid = null;
                    }
                });

            }

        }
    }

    /**
     * clearData already resets the flags and tears down both holders; afterwards mHandler is null,
     * so countdowns from later popups do not run.
     */
    public void release() {
        clearData();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mLiveLinkMicPushViewHolder != null) {
            mLiveLinkMicPushViewHolder.release();
        }
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.release();
        }
        mLiveLinkMicPushViewHolder = null;
        mLiveLinkMicPlayViewHolder = null;
    }

    /**
     * Only the playing holder is paused; a pushing holder keeps running.
     */
    public void pause() {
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
     * 返回当前是否处于连麦中
     */
    public boolean isLinkMic() {
        return mIsLinkMic;
    }


    /**
     * 清空数据
     */
    public void clearData() {
        // Resets application, dialog and link flags and tears down both holders, but dismisses no
        // popup, only drops the anchor popup reference, and leaves mInvitaUserId, accelerateURL
        // and linkMicEnable unchanged.
        mIsLinkMic = false;
        mIsLinkMicDialogShow = false;
        mAcceptLinkMic = false;
        mLastApplyLinkMicTime = 0;
        mApplyUid = null;
        mLinkMicUid = null;
        mLinkMicPopWindow = null;
        // Cancelling the handler also drops a pending 3000 ms reset runnable.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLiveLinkMicPlayViewHolder != null) {
            mLiveLinkMicPlayViewHolder.release();
            mLiveLinkMicPlayViewHolder.removeFromParent();
        }
        mLiveLinkMicPlayViewHolder = null;

        if (mLiveLinkMicPushViewHolder != null) {
            mLiveLinkMicPushViewHolder.release();
            mLiveLinkMicPushViewHolder.removeFromParent();
        }
        mLiveLinkMicPushViewHolder = null;
    }
}
