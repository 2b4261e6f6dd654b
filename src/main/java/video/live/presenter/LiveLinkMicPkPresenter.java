/*
 * Runs the anchor-to-anchor PK flow on top of an existing mic link: sending and receiving PK
 * requests, the timed PK round, the punishment phase after a win or loss, and teardown. One
 * Handler is the clock for three one-second countdowns: the incoming request dialog, the outgoing
 * request wait, and the PK or punishment time. Each tick is re-posted at the next whole second of
 * uptime. The public on* methods take PK events, update the shared flags (mIsPk, mIsPkEnd,
 * mPkSend, mApplyUid) and pass the display work to a LiveLinkMicPkViewHolder that is created
 * lazily inside mPkContainer. setLinkMicType mirrors the current phase onto the status text and
 * the bottom PK controls.
 */
package video.live.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;

import video.live.activity.LiveActivity;
import video.live.bean.LiveUserBean;
import video.live.bean.res.LivePkBean;
import video.live.http.UserHttpUtils;
import video.live.listener.ILiveLinkMicViewHolder;
import video.live.utils.StringUtil;
import video.live.views.LiveLinkMicPkViewHolder;

/**
 * Acts as the one click listener for the request dialog buttons, the quit button of the PK view
 * holder and the bottom rl_pk area, and onClick tells them apart by view id.
 */
public class LiveLinkMicPkPresenter implements View.OnClickListener {

    /**
     * Message codes for mHandler, one per countdown, so each countdown can be cancelled on its own
     * with removeMessages.
     */
    private static final int WHAT_PK_WAIT_RECEIVE = 0;
    private static final int WHAT_PK_WAIT_SEND = 1;
    private static final int WHAT_PK_TIME = 2;
    /**
     * Number of one-second ticks used by both the incoming request dialog and the outgoing request
     * wait.
     */
    private static final int LINK_MIC_COUNT_MAX = 30;
    /**
     * Length in seconds of the PK round; PK_TIME_MAX_2 is the length of the punishment phase that
     * follows a result of 1 or 2.
     */
    private static final int PK_TIME_MAX = 60;
    private static final int PK_TIME_MAX_2 = 60;

    /**
     * Values held in mLinkMicType; every value other than NONE keeps the mic link itself running.
     */
    public static final int LINKMIC_TYPE_NONE = -1;
    public static final int LINKMIC_TYPE_LINGKING = 1;
    public static final int LINKMIC_TYPE_PK = 2;
    public static final int LINKMIC_TYPE_PUNISH = 3;

    private Context mContext;
    private boolean mIsAnchor;
    private View mRoot;
    private ViewGroup mPkContainer;
    private PopupWindow mPkPopWindow;
    private TextView mLinkMicStatusView;
    private ViewGroup mAnchorBottomViewGroup;
    private MLVBLiveRoom mMLVBLiveRoom;
    private LiveLinkMicPkViewHolder mLiveLinkMicPkViewHolder;
    private TextView mLinkMicWaitText;
    private boolean mIsApplyDialogShow;
    /**
     * Read by the request dialog's dismiss listener to tell an accept from a refusal or a timeout.
     */
    private boolean mAcceptPk;
    private boolean mIsPk;
    /**
     * True once a PK result is known, meaning the punishment phase is running. It makes
     * onLinkMicPkEnd run only once and decides what changePkTime does when the clock reaches zero.
     */
    private boolean mIsPkEnd;
    /**
     * True while this anchor's own PK request is waiting for an answer; applyLinkMicPk refuses to
     * send a second one.
     */
    private boolean mPkSend;
    private int mPkSendWaitCount;
    private String mApplyUid;
    private String mLiveUid;
    private String mPkUid;
    /**
     * Becomes negative only when the incoming countdown runs out, which is how the dismiss
     * listener detects a timeout.
     */
    private int mPkWaitCount;
    private int mPkTimeCount;
    private Handler mHandler;
    private int mLinkMicType = LINKMIC_TYPE_NONE;
    private String mPkTimeString1;
    private String mPkTimeString2;
    private WordStr wordStr = APP.getInstance().getWordStr();
    /**
     * Set through setSelfStream and sent with the PK result and PK end requests.
     */
    private String roomId;

    public int getLinkmicType() {
        return mLinkMicType;
    }

    public LiveLinkMicPkPresenter(Context context, ILiveLinkMicViewHolder linkMicViewHolder,
                                  boolean isAnchor, View root, TextView linkMicStatusView, ViewGroup anchorBottomViewGroup) {
        mContext = context;
        mIsAnchor = isAnchor;
        mRoot = root;
        mLinkMicStatusView = linkMicStatusView;
        mAnchorBottomViewGroup = anchorBottomViewGroup;
        mPkContainer = linkMicViewHolder.getPkContainer();
        mMLVBLiveRoom = MLVBLiveRoom.sharedInstance(mContext);
        mPkTimeString2 = wordStr.live_str_44;
        mPkTimeString1 = wordStr.live_str_45;
        // A Handler built without a Looper argument binds to the Looper of the thread that builds
        // it, so every tick runs there. removeCallbacksAndMessages(null) therefore stops all three
        // countdowns at once.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_PK_WAIT_RECEIVE:
                        onApplyPkWait();
                        break;
                    case WHAT_PK_WAIT_SEND:
                        onSendPkWait();
                        break;
                    case WHAT_PK_TIME:
                        changePkTime();
                        break;
                }
            }
        };
    }

    /**
     * 设置连麦状态
     * {@link #LINKMIC_TYPE_NONE},
     * {@link #LINKMIC_TYPE_LINGKING},
     * {@link #LINKMIC_TYPE_PK},
     * {@link #LINKMIC_TYPE_PUNISH},
     *
     * @param linkMicType linkMicType
     */
    public void setLinkMicType(int linkMicType) {
        // Stored before the null check, so getLinkmicType reports the phase even when no status
        // view was given.
        mLinkMicType = linkMicType;
        if (mLinkMicStatusView == null) {
            return;
        }
        switch (linkMicType) {
            case LINKMIC_TYPE_NONE:
                if (mAnchorBottomViewGroup != null) {
                    mAnchorBottomViewGroup.findViewById(R.id.rl_pk).setVisibility(View.GONE);
                    mAnchorBottomViewGroup.findViewById(R.id.btn_pk).setVisibility(View.VISIBLE);
                }
                mLinkMicStatusView.setVisibility(View.GONE);
                if (mLiveLinkMicPkViewHolder != null) {
                    mLiveLinkMicPkViewHolder.hideTime();
                }
                break;
            case LINKMIC_TYPE_LINGKING:
                mLinkMicStatusView.setVisibility(View.VISIBLE);
                mLinkMicStatusView.setText(wordStr.live_str_46);
                if (mLiveLinkMicPkViewHolder != null) {
                    mLiveLinkMicPkViewHolder.hideTime();
                }
                mLinkMicStatusView.setTextColor(mContext.getResources().getColor(R.color.pk_blue1));
                if (mAnchorBottomViewGroup != null) {
                    mAnchorBottomViewGroup.findViewById(R.id.rl_pk).setVisibility(View.VISIBLE);
                    ((ImageView) mAnchorBottomViewGroup.findViewById(R.id.bg_pk)).setImageResource(R.mipmap.ic_start_pk);
                    mAnchorBottomViewGroup.findViewById(R.id.pk_icon).setVisibility(View.GONE);
                    mAnchorBottomViewGroup.findViewById(R.id.tv_live_time).setVisibility(View.GONE);
                    mAnchorBottomViewGroup.findViewById(R.id.btn_pk).setVisibility(View.GONE);
                    // The click listener is attached only in this phase, and onClick also checks
                    // for LINGKING, so tapping rl_pk during a PK or punishment does nothing.
                    mAnchorBottomViewGroup.findViewById(R.id.rl_pk).setOnClickListener(this);
                    mAnchorBottomViewGroup.setClickable(true);
                }
                break;
            case LINKMIC_TYPE_PK:
                if (mIsAnchor) {
                    mLinkMicStatusView.setVisibility(View.VISIBLE);
                    mLinkMicStatusView.setText(wordStr.live_str_47);
                    mLinkMicStatusView.setTextColor(mContext.getResources().getColor(R.color.pk_red1));
                } else {
                    mLinkMicStatusView.setVisibility(View.INVISIBLE);
                }
                if (mAnchorBottomViewGroup != null) {
                    mAnchorBottomViewGroup.findViewById(R.id.rl_pk).setVisibility(View.VISIBLE);
                    ((ImageView) mAnchorBottomViewGroup.findViewById(R.id.bg_pk)).setImageResource(R.mipmap.ic_pk_bg);
                    mAnchorBottomViewGroup.findViewById(R.id.pk_icon).setVisibility(View.VISIBLE);
                    ((ImageView) mAnchorBottomViewGroup.findViewById(R.id.pk_icon)).setImageResource(R.mipmap.ic_live_icon_pk);
                    mAnchorBottomViewGroup.findViewById(R.id.tv_live_time).setVisibility(View.VISIBLE);
                    mAnchorBottomViewGroup.findViewById(R.id.btn_pk).setVisibility(View.GONE);
                    // During PK and punishment the bottom group stops taking clicks, and
                    // tv_live_time shows the countdown written by nextPkTimeCountDown.
                    mAnchorBottomViewGroup.setClickable(false);
                }
                break;
            case LINKMIC_TYPE_PUNISH:
                if (mIsAnchor) {
                    mLinkMicStatusView.setVisibility(View.VISIBLE);
                    mLinkMicStatusView.setText(wordStr.live_str_48);
                    mLinkMicStatusView.setTextColor(mContext.getResources().getColor(R.color.pk_red1));
                } else {
                    mLinkMicStatusView.setVisibility(View.INVISIBLE);
                }
                if (mAnchorBottomViewGroup != null) {
                    mAnchorBottomViewGroup.findViewById(R.id.rl_pk).setVisibility(View.VISIBLE);
                    ((ImageView) mAnchorBottomViewGroup.findViewById(R.id.bg_pk)).setImageResource(R.mipmap.ic_pk_bg);
                    mAnchorBottomViewGroup.findViewById(R.id.pk_icon).setVisibility(View.VISIBLE);
                    ((ImageView) mAnchorBottomViewGroup.findViewById(R.id.pk_icon)).setImageResource(R.mipmap.ic_live_pk_punish);
                    mAnchorBottomViewGroup.findViewById(R.id.tv_live_time).setVisibility(View.VISIBLE);
                    mAnchorBottomViewGroup.findViewById(R.id.btn_pk).setVisibility(View.GONE);
                    mAnchorBottomViewGroup.setClickable(false);
                }
                break;
        }
    }

    public void showLinkMicAnchorInfo(String text) {
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.showLinkMicAnchorInfo(text);
        }
    }

    /**
     * Reuses an existing view holder instead of adding a second one to mPkContainer; only the
     * anchor gets a visible quit button.
     */
    public void showPkViewHolder() {
        if (mLiveLinkMicPkViewHolder == null) {
            mLiveLinkMicPkViewHolder = new LiveLinkMicPkViewHolder(mContext, mPkContainer, mIsAnchor);
            mLiveLinkMicPkViewHolder.addToParent();
        }
        mLiveLinkMicPkViewHolder.setQuitLinkMicbtnVisible(mIsAnchor);
        mLiveLinkMicPkViewHolder.setQuitLinkmicClickListener(this);
    }

    public void setLiveUid(String liveUid) {
        mLiveUid = liveUid;
    }

    /**
     * Incoming apply countdown. With LINK_MIC_COUNT_MAX of 30 it shows 29 down to 0, and the tick
     * after 0 dismisses the dialog. The dismiss listener then sees mPkWaitCount < 0 and sends the
     * timeout refusal.
     */
    private void onApplyPkWait() {
        mPkWaitCount--;
        if (mPkWaitCount >= 0) {
            // Once the dialog is dismissed its listener sets mLinkMicWaitText to null, so the
            // countdown stops re-posting itself.
            if (mLinkMicWaitText != null) {
                mLinkMicWaitText.setText(wordStr.live_str_49 + " (" + mPkWaitCount + "s)…");
                if (mHandler != null) {
                    mHandler.sendEmptyMessageAtTime(WHAT_PK_WAIT_RECEIVE, getNextSecondTime());
                }
            }
        } else {
            if (mPkPopWindow != null) {
                mPkPopWindow.dismiss();
            }
        }
    }

    /**
     * Outgoing wait: applyLinkMicPk starts at 30 and shows it at once, the ticks show 29 down to
     * 0, and the tick that reaches -1 hides the progress and clears mPkSend.
     */
    private void onSendPkWait() {
        mPkSendWaitCount--;
        if (mPkSendWaitCount >= 0) {
            nextSendPkWaitCountDown();
        } else {
            hideSendPkWait();
        }
    }

    private void nextSendPkWaitCountDown() {
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.setPkWaitProgress(mPkSendWaitCount);
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageAtTime(WHAT_PK_WAIT_SEND, getNextSecondTime());
        }
    }

    /**
     * Called when the request was answered, refused or timed out, and on close, so another request
     * can be sent.
     */
    private void hideSendPkWait() {
        mPkSend = false;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_PK_WAIT_SEND);
        }
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.setPkWaitProgressVisible(false);
        }
    }

    /**
     * Posts the next tick before drawing. The count is in seconds and getDurationText takes
     * milliseconds, so 60 becomes 60000. The same text goes to the bottom group and to the view
     * holder, which also gets the phase flag.
     */
    private void nextPkTimeCountDown() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageAtTime(WHAT_PK_TIME, getNextSecondTime());
        }
        if (mAnchorBottomViewGroup != null) {
            TextView timeView = (TextView) mAnchorBottomViewGroup.findViewById(R.id.tv_live_time);
            timeView.setText(StringUtil.getDurationText(mPkTimeCount * 1000));
        }
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.setTime(" " + StringUtil.getDurationText(mPkTimeCount * 1000), mIsPkEnd);
        }
    }

    /**
     * At zero: in the punishment phase the whole PK is finished locally; otherwise the server is
     * asked for the result, and the PK stays in its round until the answer arrives.
     */
    private void changePkTime() {
        mPkTimeCount--;
        if (mPkTimeCount > 0) {
            nextPkTimeCountDown();
        } else {
            if (mIsPkEnd) {
                onLinMincPkEnd();
            } else {
                // A missing bean or missing data is treated as result 3. Because that is neither 1
                // nor 2, onLinkMicPkEnd keeps the mic link going without a punishment phase.
                UserHttpUtils.getPkResult(SPUtils.getStringData(mContext, "token", ""), roomId, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo info, Object extra) {
                        LivePkBean bean = (LivePkBean) info;
                        if (bean != null && bean.data != null) {
                            onLinkMicPkEnd(bean.data.result);
                        } else {
                            onLinkMicPkEnd(3);
                        }
                    }
                }, 0x3E9);
            }
        }
    }

    /**
     * Rounds up to the next whole second of uptime, so ticks stay aligned. For example, cur 12345
     * gives 12345 + (1000 - 345) = 13000. When cur is already a multiple such as 13000, it returns
     * 14000.
     */
    private long getNextSecondTime() {
        long cur = SystemClock.uptimeMillis();
        return cur + (1000 - cur % 1000);
    }

    /**
     * pk申请
     */
    public void applyLinkMicPk() {
        // Only an anchor may send, and only when no request is waiting and no PK is running; each
        // case that blocks shows its own tip.
        if (!mIsAnchor) {
            return;
        }
        if (mPkSend) {
            ToastUtil.showCenterTips(mContext, wordStr.link_mic_apply_waiting);
            return;
        }
        if (mIsPk) {
            ToastUtil.showCenterTips(mContext, wordStr.live_link_mic_cannot_pk);
            return;
        }
        mPkSend = true;
        // The target uid comes from the anchor link presenter of LiveActivity, so mContext has to
        // be that activity.
        String uuid = ((LiveActivity) mContext).mLiveLinkMicAnchorPresenter.getPkUid();
        ((MLVBLiveRoomImpl) mMLVBLiveRoom).applyLinkMicPk(uuid);
        ToastUtil.showCenterTips(mContext, wordStr.link_mic_apply_pk);
        if (mLiveLinkMicPkViewHolder == null) {
            mLiveLinkMicPkViewHolder = new LiveLinkMicPkViewHolder(mContext, mPkContainer, mIsAnchor);
            mLiveLinkMicPkViewHolder.addToParent();
        }
        mLiveLinkMicPkViewHolder.setPkWaitProgressVisible(true);
        // Starts the 30-tick outgoing wait that onSendPkWait counts down.
        mPkSendWaitCount = LINK_MIC_COUNT_MAX;
        nextSendPkWaitCountDown();
    }

    /**
     * pk申请
     *
     * @param liveUserBean
     */
    public void onLinkMicPkApply(LiveUserBean liveUserBean) {
        if (!mIsAnchor) {
            return;
        }
        if (liveUserBean == null) {
            return;
        }
        // A repeated request from the applicant already being handled is dropped without an
        // answer.
        if (!TextUtils.isEmpty(mApplyUid) && mApplyUid.equals(liveUserBean.userID)) {
            return;
        }

        // While a PK is running or another request dialog is open, the new applicant is refused at
        // once with a fixed busy message, and mApplyUid keeps the applicant already being handled.
        if (mIsPk || mIsApplyDialogShow) {
            // 正在pk中或对话框已弹出，自动拒绝
            ((MLVBLiveRoomImpl) mMLVBLiveRoom).linkMicPkRefuse(liveUserBean.userID, "主播正在忙!");
            return;
        }
        mApplyUid = liveUserBean.userID;
        showApplyDialog(liveUserBean);
    }

    /**
     * Opens the accept/refuse popup and starts the incoming countdown; onApplyPkWait updates the
     * wait text each second.
     */
    private void showApplyDialog(LiveUserBean liveUserBean) {
        mIsApplyDialogShow = true;
        mAcceptPk = false;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_link_mic_pk_wait, null);
        mLinkMicWaitText = (TextView) contentView.findViewById(R.id.wait_text);
        ImageView iv_avatar = (ImageView) contentView.findViewById(R.id.avatar);
        ImgLoader.display(mContext, liveUserBean.userAvatar, iv_avatar);
        ((TextView) contentView.findViewById(R.id.name)).setText(liveUserBean.userName);
        ImageView iv_sex = (ImageView) contentView.findViewById(R.id.sex);
        if (!TextUtils.isEmpty(liveUserBean.sex)) {
            // A non-empty sex of "man" selects the male icon and any other non-empty value selects
            // the female one; an empty value leaves the layout's image.
            iv_sex.setImageResource(liveUserBean.sex.equals("man") ? R.mipmap.ic_mic_man_white : R.mipmap.ic_mic_woman_white);
        }
        contentView.findViewById(R.id.btn_refuse).setOnClickListener(this);
        contentView.findViewById(R.id.btn_accept).setOnClickListener(this);
        mPkWaitCount = LINK_MIC_COUNT_MAX;
        mLinkMicWaitText.setText("对方发起了PK (" + mPkWaitCount + "s)…");
        // The popup is focusable. With a background drawable set and outside touch enabled, a tap
        // outside closes it, and the dismiss listener counts that as a refusal.
        mPkPopWindow = new PopupWindow(contentView, DpUtil.dp2px(300), DpUtil.dp2px(190), true);
        mPkPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPkPopWindow.setOutsideTouchable(true);
        // Every way out of the dialog ends here: accept, refuse, outside tap, timeout or
        // onLinkMicPkClose. This listener alone sends the accept or the refusal and resets the
        // dialog state.
        mPkPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mHandler != null) {
                    mHandler.removeMessages(WHAT_PK_WAIT_RECEIVE);
                }
                if (mAcceptPk) {
                    ((MLVBLiveRoomImpl) mMLVBLiveRoom).linkMicPkAccept(mApplyUid);
                    // Accepting starts the PK on this side at once, with the applicant as the
                    // opponent.
                    onLinkMicPkStart(mApplyUid);
                } else {
                    // mPkWaitCount below zero means onApplyPkWait ran past 0, so a timeout message
                    // is sent instead of the manual refusal message.
                    if (mPkWaitCount < 0) {
                        // 等待超时
                        ((MLVBLiveRoomImpl) mMLVBLiveRoom).linkMicPkRefuse(mApplyUid, "对方主播没回应你的PK请求!");
                    } else {
                        // 主动拒绝
                        ((MLVBLiveRoomImpl) mMLVBLiveRoom).linkMicPkRefuse(mApplyUid, "对方主播拒绝了你的PK请求!");
                    }
                    mApplyUid = null;
                }
                mIsApplyDialogShow = false;
                mLinkMicWaitText = null;
                mPkPopWindow = null;
            }
        });
        mPkPopWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        if (mHandler != null) {
            mHandler.sendEmptyMessageAtTime(WHAT_PK_WAIT_RECEIVE, getNextSecondTime());
        }
    }

    /**
     * Dispatches by view id, since this presenter is the listener for the dialog buttons, the quit
     * button and rl_pk.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_refuse) {
            refuseLinkMic();
        } else if (i == R.id.btn_accept) {
            acceptLinkMic();
        } else if (i == R.id.btn_quit_linkmic) {
            showQuitLinkMicDialog();
        } else if (i == R.id.rl_pk) {
            if (mLinkMicType == LINKMIC_TYPE_LINGKING) {
                applyLinkMicPk();
            }
        }
    }

    private PopupWindow mQuitLinkMicPopWindow;

    private void showQuitLinkMicDialog() {
        // A popup that is already showing is left alone; one that was dismissed is dropped and
        // rebuilt.
        if (mQuitLinkMicPopWindow != null) {
            if (mQuitLinkMicPopWindow.isShowing()) {
                return;
            }
            mQuitLinkMicPopWindow = null;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_link_mic_wait, null);
        ViewGroup dialog_bg = (ViewGroup) contentView.findViewById(R.id.dialog_bg);
        dialog_bg.setBackgroundResource(R.mipmap.ic_anchor_linkmic);
        TextView contentView1 = (TextView) contentView.findViewById(R.id.contentView);
        contentView1.setText(wordStr.live_str_50);
        TextView refuseView = (TextView) contentView.findViewById(R.id.btn_refuse);
        refuseView.setText(wordStr.address_str_13);
        TextView btn_accept = (TextView) contentView.findViewById(R.id.btn_accept);
        btn_accept.setText(wordStr.reset_phone_9);
        btn_accept.setTextColor(mContext.getResources().getColor(R.color.white));
        btn_accept.setBackgroundResource(R.drawable.bg_btn_pk_blue2_r18);

        mQuitLinkMicPopWindow = new PopupWindow(contentView, DpUtil.dp2px(300), DpUtil.dp2px(190), true);
        mQuitLinkMicPopWindow.setBackgroundDrawable(new ColorDrawable());
        mQuitLinkMicPopWindow.setOutsideTouchable(true);
        mQuitLinkMicPopWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuitLinkMicPopWindow.dismiss();
            }
        });
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the popup and hands the end of the mic link to the activity.
                mQuitLinkMicPopWindow.dismiss();
                ((LiveActivity) mContext).linkMicAnchorClose();
            }
        });
    }

    private void refuseLinkMic() {
        if (mPkPopWindow != null) {
            mPkPopWindow.dismiss();
        }
    }

    /**
     * The flag must be set before dismiss, because the dismiss listener reads it as soon as the
     * popup closes.
     */
    private void acceptLinkMic() {
        mAcceptPk = true;
        if (mPkPopWindow != null) {
            mPkPopWindow.dismiss();
        }
    }

    public void onPkProgressChanged(long receiveScore, long sendScore) {
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.onProgressChanged(receiveScore, sendScore);
        }
    }

    /**
     * Resumes the PK clock from a given number of seconds, for example when entering a room where
     * a PK is already running.
     */
    public void showTime(int time) {
        showTime();
        mPkTimeCount = time;
        nextPkTimeCountDown();
        if (!mIsAnchor) {
            // For a viewer this uses the view holder directly, so onEnterRoomPkStart or
            // showPkViewHolder has to have created it first.
            mLiveLinkMicPkViewHolder.showTime();
        }
    }

    /**
     * Rebuilds the PK display for someone entering mid-round: scores are shown, and showTime(int)
     * starts the clock.
     */
    public void onEnterRoomPkStart(String pkUid, long receiveScore, long sendScore, int time) {
        mIsPk = true;
        mIsPkEnd = false;
        mPkUid = pkUid;
        mApplyUid = null;
        if (mLiveLinkMicPkViewHolder == null) {
            mLiveLinkMicPkViewHolder = new LiveLinkMicPkViewHolder(mContext, mPkContainer, mIsAnchor);
            mLiveLinkMicPkViewHolder.addToParent();
        }
        mLiveLinkMicPkViewHolder.onEnterRoomPkStart();
        mLiveLinkMicPkViewHolder.onProgressChanged(receiveScore, sendScore);
    }

    public void onEnterRoomPunishmentStart(String pkUid, long receiveScore, long sendScore, int time) {
        mIsPk = true;
        // Entering during punishment sets mIsPkEnd, so when the clock reaches zero the PK is
        // finished without asking the server for a result. The final scores are also shown as the
        // result.
        mIsPkEnd = true;
        mPkUid = pkUid;
        mApplyUid = null;
        if (mLiveLinkMicPkViewHolder == null) {
            mLiveLinkMicPkViewHolder = new LiveLinkMicPkViewHolder(mContext, mPkContainer, mIsAnchor);
            mLiveLinkMicPkViewHolder.addToParent();
        }
        mLiveLinkMicPkViewHolder.onEnterRoomPkStart();
        mLiveLinkMicPkViewHolder.onProgressChanged(receiveScore, sendScore);
        mLiveLinkMicPkViewHolder.onLivePkReSult(receiveScore, sendScore);
    }

    private void showTime() {
        if (mAnchorBottomViewGroup != null) {
            mAnchorBottomViewGroup.findViewById(R.id.tv_live_time).setVisibility(View.VISIBLE);
        }
    }

    public void onLinkMicPkStart(String pkUid) {
        mIsPk = true;
        // Any outgoing request wait is cleared, since the PK it asked for has now started.
        hideSendPkWait();
        mIsPkEnd = false;
        mPkUid = pkUid;
        mApplyUid = null;
        if (mLiveLinkMicPkViewHolder == null) {
            mLiveLinkMicPkViewHolder = new LiveLinkMicPkViewHolder(mContext, mPkContainer, mIsAnchor);
            mLiveLinkMicPkViewHolder.addToParent();
        }
        mLiveLinkMicPkViewHolder.startPkAnim();
        mLiveLinkMicPkViewHolder.startAnim();
        if (!mIsAnchor) {
            mLiveLinkMicPkViewHolder.showTime();
        }
        showTime();
        // Starts the PK round countdown and switches the status and bottom controls to the PK
        // phase.
        mPkTimeCount = PK_TIME_MAX;
        nextPkTimeCountDown();
        setLinkMicType(LINKMIC_TYPE_PK);
    }

    public void onLinkMicPkEnd(int pkResult) {
        // Only the first result counts; later calls, for example the server reply after a pushed
        // result, are ignored.
        if (mIsPkEnd) {
            return;
        }
        mIsPkEnd = true;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_PK_TIME);
        }
        if (mLiveLinkMicPkViewHolder != null) {
            // A result of 1 passes 1 to end and a result of 2 passes -1. Both enter the punishment
            // phase with a fresh PK_TIME_MAX_2 countdown. Any other result skips punishment.
            if (pkResult == 1 || pkResult == 2) {
                if (pkResult == 1) {
                    mLiveLinkMicPkViewHolder.end(1);
                    // 设置惩戒
                    setLinkMicType(LINKMIC_TYPE_PUNISH);
                }
                if (pkResult == 2) {
                    mLiveLinkMicPkViewHolder.end(-1);
                    // 设置惩戒
                    setLinkMicType(LINKMIC_TYPE_PUNISH);
                }
                // When this second countdown reaches zero, changePkTime sees mIsPkEnd and calls
                // onLinMincPkEnd.
                mPkTimeCount = PK_TIME_MAX_2;
                nextPkTimeCountDown();
            } else {
                setLinkMicType(LINKMIC_TYPE_LINGKING);
                //连麦继续
                mLiveLinkMicPkViewHolder.end(0);
                // 隐藏计时器
                mLiveLinkMicPkViewHolder.hideTime();
                if (mHandler != null) {
                    // The PK is closed one second later, so the end(0) state stays on screen for
                    // that second before the reset.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLinMincPkEnd();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Finishes the PK but keeps the mic link. It clears the PK flags, cancels every countdown,
     * returns to the linking phase and tells the server that the PK has ended.
     */
    public void onLinMincPkEnd() {
        mAcceptPk = false;
        mIsPk = false;
        mApplyUid = "";
        mPkUid = "";
        mIsPkEnd = false;
        mPkSend = false;
        if (mHandler != null) {
            // This also cancels a pending postDelayed runnable, because
            // removeCallbacksAndMessages(null) removes posted runnables as well.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.onLivePkEnd();
        }
        setLinkMicType(LINKMIC_TYPE_LINGKING);
        UserHttpUtils.setPkEnd(SPUtils.getStringData(mContext, "token", ""), roomId, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object extra) {
            }
        }, 0x3EA);
    }

    /**
     * Ends the mic link entirely. Dismissing mPkPopWindow here still runs its dismiss listener,
     * which sends a refusal for a pending request. Afterwards the view holder is detached and
     * released, so the next PK builds a new one.
     */
    public void onLinkMicPkClose() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mPkPopWindow != null) {
            mPkPopWindow.dismiss();
        }
        if (mQuitLinkMicPopWindow != null) {
            mQuitLinkMicPopWindow.dismiss();
        }
        mPkPopWindow = null;
        mIsPk = false;
        mIsPkEnd = false;
        hideSendPkWait();
        mPkUid = null;
        mApplyUid = null;
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.removeFromParent();
            mLiveLinkMicPkViewHolder.release();
        }
        mLiveLinkMicPkViewHolder = null;
        setLinkMicType(LINKMIC_TYPE_NONE);
    }

    /**
     * The opponent's refusal message arrives ready to show and ends the outgoing wait.
     */
    public void onLinkMicPkRefuse(String msg) {
        hideSendPkWait();
        ToastUtil.showCenterTips(mContext, msg);
    }

    /**
     * After this mHandler is null, so every method that posts a tick skips posting and countdowns
     * no longer advance.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.release();
        }
        mLiveLinkMicPkViewHolder = null;
    }

    public int getPkTime() {
        return mPkTimeCount;
    }

    /**
     * Resets all PK state and counters and drops the view holder, but keeps mHandler, so the
     * presenter can be used again for another room.
     */
    public void clearData() {
        mIsApplyDialogShow = false;
        mAcceptPk = false;
        mIsPk = false;
        mApplyUid = null;
        mLiveUid = null;
        mPkUid = null;
        mPkWaitCount = 0;
        mPkTimeCount = 0;
        mIsPkEnd = false;
        mPkSend = false;
        mPkSendWaitCount = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLiveLinkMicPkViewHolder != null) {
            mLiveLinkMicPkViewHolder.release();
            mLiveLinkMicPkViewHolder.removeFromParent();
        }
        mLiveLinkMicPkViewHolder = null;
    }

    public void setSelfStream(String roomId) {
        this.roomId = roomId;
    }
}
