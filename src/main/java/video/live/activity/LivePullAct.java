/*
 * Runs the viewer side of a live room. The static jumpLiveRoom fetches room info, turns away
 * kicked users and launches this activity with extras that main and startPull read back. main
 * wires the player holder, the room overlay holder and the link-mic and PK presenters, then starts
 * messaging through intIm. Room callbacks overridden from LiveActivity are forwarded to the
 * overlay or the presenters, behind null guards, because onRoomDestroy drops both holders and
 * shows an end screen. The floating-window path parks the player's video view in a static field on
 * Constants, binds a service, and reattaches the view in onRestart.
 */
package video.live.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.custom.MyViewPager;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.NetworkUtil;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserInfoBean;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import video.live.bean.GoodsBean;
import video.live.bean.GoodsSmokesBean;
import video.live.bean.LiveReceiveGiftBean;
import video.live.bean.LiveUserBean;
import video.live.bean.LiveUserGiftBean;
import video.live.bean.req.LiveReqDto;
import video.live.bean.res.LiveInfoResult;
import video.live.dialog.LiveMoreFragment;
import video.live.event.LivePlayBean;
import video.live.http.UserHttpUtils;
import video.live.im.Constants;
import video.live.im.LiveRommExitListener;
import video.live.manager.UserManager;
import video.live.presenter.LiveLinkMicPkPresenter;
import video.live.presenter.LiveLinkMicPresenter;
import video.live.service.FloatVideoWindowService;
import video.live.utils.PermissionUtils;
import video.live.utils.Utils;
import video.live.views.LiveEndViewHolder;
import video.live.views.LivePushTxViewHolder;
import video.live.views.LiveRoomViewHolder;

/**
 * 观众播流页面
 */
public class LivePullAct extends LiveActivity {
    /**
     * Request code sent by openFloatPermission; onActivityResult matches it to re-check the
     * overlay permission.
     */
    public static final int FLOAT_PERMISSION = 1001;
    /**
     * Request tag passed with the room-info HTTP call in jumpLiveRoom.
     */
    public static final int HTTP_LIVE_ROOM_INFO = 1010;  //直播间信息
    //播流
    public LivePushTxViewHolder mLivePushViewHolder;
    /**
     * Holder for the chat, gift and goods overlay; nulled when the room ends, which is why the
     * callbacks below check it.
     */
    private LiveRoomViewHolder mLiveRoomViewHolder;
    /**
     * Built only by onRoomDestroy, at most once; stays null while the room is live.
     */
    private LiveEndViewHolder mLiveEndViewHolder;
    private ViewGroup mRoot, mSecondPage;
    /**
     * Stream address from the launch intent; startPull plays this value rather than its own
     * argument.
     */
    private String pull_rtmp;
    private UserInfoBean userInfoBean;
    /**
     * Lets showLiveTitle show the room title only on the first join.
     */
    private boolean isFirstJoinRoom = true;
    private MyViewPager mViewPager;
    /**
     * Set once setLinmicWindowPosition has sized the small window, so later calls skip the
     * computation.
     */
    private boolean mLinmicWindowPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black)); //设置底部导航栏颜色
        }
        // wordStr is assigned before super.onCreate so it is already set for anything the base
        // class runs during creation.
        wordStr = APP.getInstance().getWordStr();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when the page opens, so the chat input does not pop up
        // over the video.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return R.layout.act_live_pull_2;
    }

    @Override
    protected void main() {
        EventBus.getDefault().register(this);
        // Connectivity broadcasts are received while the activity lives.
        networkChangeRecever = new NetworkChangeRecever(); //监听网络状态变化的广播接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeRecever, intentFilter);
        // Marks this side as audience; both presenters take the flag at construction, so it must
        // be set before they are built.
        mIsAnchor = false;
        mRoot = (ViewGroup) findViewById(R.id.root);
        mLivePushViewHolder = new LivePushTxViewHolder(mContext, (ViewGroup) findViewById(R.id.preview_container));
        // Video view kept on the base-class field as well as on the holder.
        video_view = mLivePushViewHolder.getVideoView();
        mLivePushViewHolder.addToParent();
        mLivePushViewHolder.subscribeActivityLifeCycle();
        mSecondPage = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_audience_page, mViewPager, false);
        mViewPager = findViewById(R.id.viewPager);
        mContainer = (ViewGroup) mSecondPage.findViewById(R.id.container);
        mContainerWrap = (ViewGroup) mSecondPage.findViewById(R.id.container_wrap);
        // Local copy of the signed-in user; both ids are taken only when user_msg is present.
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        if (userInfoBean != null) {
            if (userInfoBean.user_msg != null) {
                mSelfUserId = userInfoBean.user_msg.im_user_id;
                mSlefUserName = userInfoBean.user_detail.nickname;
            }
        }
        pull_rtmp = getIntent().getStringExtra("pull_rtmp");
        room_id = getIntent().getStringExtra("room_id");
        mLiveRoomViewHolder = new LiveRoomViewHolder(mContext, mContainer, (GifImageView) mSecondPage.findViewById(R.id.gift_gif), (SVGAImageView) mSecondPage.findViewById(R.id.gift_svga), mContainerWrap);
        mLiveRoomViewHolder.addToParent();
        mLiveRoomViewHolder.subscribeActivityLifeCycle();
        mLiveRoomViewHolder.setAvatar(getIntent().getStringExtra("avatar"));
        mLiveRoomViewHolder.setName(getIntent().getStringExtra("nickname"));
        // Any positive live_red count means the room has a red packet to show.
        mLiveRoomViewHolder.setLiveRed(getIntent().getIntExtra("live_red", 0) > 0);
        // concern_iden above 0 counts as followed.
        attentionAnchor = getIntent().getIntExtra("concern_iden", 0);
        mLiveRoomViewHolder.setAttention(attentionAnchor);
        mAnchorUserId = getIntent().getStringExtra("user_id");
        mLiveRoomViewHolder.setUerId(mAnchorUserId);
        mLiveRoomViewHolder.getLiveGoodsList(room_id);
        // The overlay's root view becomes mRootView, which the link-mic presenter receives below.
        mRootView = mLiveRoomViewHolder.getContentView();
        // Seeds the counters from the intent; the three counts must be numeric strings, since
        // onChangeRoomInfo parses them as ints.
        onChangeRoomInfo(getIntent().getStringExtra("live_people"), getIntent().getStringExtra("live_heat"), getIntent().getStringExtra("live_praise_num"), getIntent().getIntExtra("live_isOpen", 0) > 0);
        mLiveRoomViewHolder.setForbiddenWords(getIntent().getIntExtra("live_is_mute", 0));
        mLiveLinkMicPresenter = new LiveLinkMicPresenter(mContext, room_id, mLivePushViewHolder, mIsAnchor, mRootView);
        mLiveLinkMicPkPresenter = new LiveLinkMicPkPresenter(mContext, mLivePushViewHolder, mIsAnchor, mContainer, mLiveRoomViewHolder.getLinkMicStatusView(), null);
        // The PK presenter keys its own stream on the room id.
        mLiveLinkMicPkPresenter.setSelfStream(room_id);
        // Anchor profile for the link-mic presenter, built from the same intent extras as the
        // overlay header.
        LiveUserBean anchorBean = new LiveUserBean();
        anchorBean.userID = getIntent().getStringExtra("user_id");
        anchorBean.roomID = room_id;
        anchorBean.userAvatar = getIntent().getStringExtra("avatar");
        anchorBean.userName = getIntent().getStringExtra("nickname");
        anchorBean.sex = getIntent().getStringExtra("sex");
        mLiveLinkMicPresenter.setAnchorBean(anchorBean);
        // Messaging starts only after the presenters exist, so they are in place before room
        // messages arrive.
        intIm();
        // Two pages: page 0 is an empty full-size view and page 1 is the room overlay. Swiping to
        // page 0 shows only the video underneath.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return 2;
            }

            // Page 1 reuses the single mSecondPage instance instead of inflating a new one.
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                if (position == 0) {
                    View itemView = new View(mContext);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    container.addView(itemView);
                    return itemView;
                } else {
                    container.addView(mSecondPage);
                    return mSecondPage;
                }
            }

            // Does nothing, so a page once added stays attached to the pager.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }
        });
        // Opens on the overlay page, so the interface is visible first.
        mViewPager.setCurrentItem(1);
    }

    /**
     * 关注
     */
    @Override
    public void setAttention(int attention) {
        // Kept on the activity too, so the value survives when the overlay holder is gone.
        attentionAnchor = attention;
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.setAttention(attention);
        }
    }

    /**
     * 踢出房间
     *
     * @param roomId
     */
    @Override
    public void onKikcOutRoom(String roomId) {
        // Compares the signed-in user id with the id carried by the kick message; only a match
        // shows the tip and leaves the room.
        if (mSelfUserId.equals(roomId)) {
            ToastUtil.showCenterTips(LivePullAct.this, wordStr.live_str_15);
            onBackPressed();
        }
    }

    /**
     * 设置连麦窗口固定高度
     */
    public void setLinmicWindowPosition() {
        if (!mLinmicWindowPosition) {
            // The visible navigation bar is subtracted from the usable height before scaling.
            boolean isShowNvBar = Utils.isNavigationBarExist((LivePullAct) mContext);
            L.e("导航栏是否可见：" + isShowNvBar);
            View smallWindow = findViewById(R.id.small_size_frame_layout);
            int phoneWidth = Utils.getScreenWidth(mContext);
            int phoneHeight = Utils.getFullActivityHeight(LivePullAct.this);
            if (isShowNvBar == true) {
                int NaviHeight = Utils.getNavigationHeight(this);
                phoneHeight = phoneHeight - NaviHeight;
            }
            //窗口缩放比例
            double windowScale = (phoneWidth / 1080.0) * ((phoneHeight / (phoneWidth / 1080.0)) / 1920.0);
            if (smallWindow != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smallWindow.getLayoutParams();
                // At a scale of 1.21875 the window is (int)280.3 + 6 = 286 wide and (int)498.5 + 6
                // = 504 tall; the +6 and the -3 on the margins add a 3-pixel border on each side.
                params.width = (int) (230 * windowScale) + 6;
                params.height = (int) (409 * windowScale) + 6;
                // Screens at least 1080 wide shift the left edge to make up for the scaled width;
                // at width 1080 and scale 1.21875 this gives (int)(1080 × 0.719375) - 3 = 773.
                if (phoneWidth >= 1080) {
                    params.leftMargin = (int) (phoneWidth * (0.68F * windowScale - (windowScale - 1) * 0.5)) - 3;
                } else {
                    params.leftMargin = (int) (phoneWidth * 0.68F) - 3;
                }
                // 0.65F widened to double is a little below 0.65, so a height of 2340 gives
                // (int)1520.99… - 3 = 1517, not 1518.
                params.topMargin = (int) (phoneHeight * (double) 0.65F) - 3;

                L.e("手机分辨率：" + phoneWidth + "*" + phoneHeight + ";小窗口大小:" + params.width + "*" + params.height + ";左间距：" + params.leftMargin + ";上边距：" + params.topMargin + ";导航栏高度：");
                smallWindow.setLayoutParams(params);
            }
            mLinmicWindowPosition = true;
        }
    }

    /**
     * 小窗口
     */
    public ViewGroup getSmallContainer() {
        // May be null if the current layout has no such view.
        return findViewById(R.id.small_size_frame_layout);
    }

    /**
     * 大窗口 连麦 PK
     */
    public ViewGroup getPkContainer() {
        return findViewById(R.id.pk_container);
    }

    /**
     * 禁言
     *
     * @param roomId
     * @param status
     */
    @Override
    public void onForbiddenWords(String roomId, int status) {
        // Uses the same id check as onKikcOutRoom, and applies the mute status only when the
        // overlay still exists.
        if (mSelfUserId.equals(roomId) && mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.setForbiddenWords(status);
        }
    }

    /**
     * 播放器回调接口 断开连接
     */
    public void onAnchorCutOff() {
        // A state of -1 is treated as no connection: a tip is shown and the room is left two
        // seconds later. Any other state means the stream itself stopped, so the end screen is
        // shown.
        int netWorkStates = NetworkUtil.getNetWorkStates(mContext);
        L.e("播放器回调 断开连接--->当前网络状态：" + netWorkStates);
        if (netWorkStates == -1) {
            ToastUtil.showCenterTips(mContext, wordStr.live_str_16);
            // Posting on the current looper keeps the tip on screen for a moment before exitLive
            // closes the page.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitLive();
                }
            }, 2000);
        } else {
            onRoomDestroy(room_id);
        }
    }

    /**
     * 退出直播
     */
    public void exitLive() {
        // Both listener branches dismiss the dialog and finish, so the page closes whether or not
        // leaving the room succeeds.
        showLoadingDialog(wordStr.live_str_16);
        mSocketClient.release(new LiveRommExitListener() {
            @Override
            public void exitRoomSuccess() {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void exitRoomError() {
                dismissLoadingDialog();
                finish();
            }
        });
    }

    /**
     * 打赏榜
     *
     * @param list
     */
    @Override
    public void onLiveRoomRanking(List<LiveUserGiftBean> list) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.setLiveRoomRanking(list);
        }
    }

    /**
     * 手机点击返回动作
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so leaving goes through exitLive, which releases the socket client
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitLive();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 带货返回列表
     *
     * @param goodsBeans
     */
    @Override
    public void onAddGoods(List<GoodsBean> goodsBeans) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.addGoods(goodsBeans);
        }
    }

    /**
     * 更多
     */
    @Override
    public void openLiveMoreDialog() {
        // The fragment is built once and reused; its link-mic status is read only at that first
        // build.
        if (mLiveMoreFragment == null) {
            mLiveMoreFragment = new LiveMoreFragment();
            mLiveMoreFragment.setLifeCycleListener(this);
            mLiveMoreFragment.setAnchor(false);
            mLiveMoreFragment.setLinkMicStatus(mLiveLinkMicPresenter.getLinkMicStatus());
        }
        // The tag is the one the anchor side uses, so both sides share it.
        mLiveMoreFragment.show(((LivePullAct) mContext).getSupportFragmentManager(), "LiveAnchorMoreFragment");
    }

    /**
     * 连麦按钮
     */
    public void onLinkMicBtnClick() {
        if (mLiveLinkMicPresenter != null) {
            mLiveLinkMicPresenter.onLinkMicBtnClick();
        }
    }

    /**
     * 倒计时
     *
     * @param remain
     */
    @Override
    public void onPkRemainTime(int remain) {
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.showTime(remain);
        }
    }

    /**
     * 连麦pk 信令
     *
     * @param pkOtherUid
     */
    @Override
    public void onLinkMicAnchor(String pkOtherUid) {
        // Keeps the other anchor's id on the activity, then moves the local stream to the left
        // half for the side-by-side view.
        this.pkOtherUid = pkOtherUid;
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.changeToLeft();
        }
        if (mLiveLinkMicPkPresenter != null) {
            // Type 1 is the plain link-mic case, the same number startPull uses for live_action 4.
            mLiveLinkMicPkPresenter.setLinkMicType(1);
            mLiveLinkMicPkPresenter.showPkViewHolder();
            mLiveLinkMicPkPresenter.showLinkMicAnchorInfo(pkOtherUid);
        }
    }

    /**
     * 连麦关闭
     *
     * @param userID
     */
    @Override
    public void onLinkMicPkClose(LiveUserBean userID, boolean isClose) {
        // The base class handles the close first, then the stream returns to full size.
        super.onLinkMicPkClose(userID, isClose);
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.changeToBig();
        }
    }

    /**
     * 取消讲解商品
     */
    @Override
    public void onStopExplainGoods() {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.stopExplainGoods();
        }
    }

    /**
     * 接受文本信息
     *
     * @param userId
     * @param userName
     * @param msg
     */
    @Override
    public void onRoomTextMsg(String userId, String userName, String msg) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.addTextMsg(userId, userName, msg);
        }
    }

    /**
     * 收到红包消息
     */
    @Override
    public void sendRedMessage(String roomId) {
        // Incoming and outgoing red packets are shown the same way.
        onSendRedMsg(roomId);
    }

    /**
     * 发送红包回调
     *
     * @param roomId
     */
    @Override
    public void onSendRedMsg(String roomId) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.addRedMsg(roomId);
        }
    }

    /**
     * 进入直播间
     *
     * @param userId
     * @param userName
     * @param roomId
     */
    @Override
    public void onEnterRoom(String userId, String userName, String roomId) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onEnterRoom(userId, userName);
        }
    }

    /**
     * 关注主播
     *
     * @param userId
     * @param userName
     */
    @Override
    public void onFollowAnchor(String userId, String userName) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onFollowAnchor(userId, userName);
        }
    }

    /**
     * 直播间抢红包
     *
     * @param userId
     * @param userName
     */
    @Override
    public void onLiveSnatchRed(String userId, String userName) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onLiveSnatchRed(userId, userName);
        }
    }

    /**
     * 房间信息发生变化
     *
     * @param live_people
     * @param live_heat
     * @param live_praise_num
     */
    @Override
    public void onChangeRoomInfo(String live_people, String live_heat, String live_praise_num, boolean live_is_mute) {
        if (mLiveRoomViewHolder != null) {
            // Integer.parseInt throws NumberFormatException on null or non-numeric strings, so all
            // three counts must arrive as plain integers.
            mLiveRoomViewHolder.changeLiveDegreeHeat(Integer.parseInt(live_people), Integer.parseInt(live_heat), Integer.parseInt(live_praise_num));
        }
        // The fourth argument is passed through to onLinkMicOpen as is.
        onLinkMicOpen(live_is_mute);
    }

    /**
     * 讲解商品
     *
     * @param goodsJson
     */
    @Override
    public void onStartExplainGoods(JSONObject goodsJson) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onStartExplainGoods(goodsJson);
        }
    }

    /**
     * 发送商品动画
     */
    @Override
    public void onLiveActionGoods(List<GoodsSmokesBean.Smoke> goodsSmokesBeanList) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.startLiveActionGoodsAnim(goodsSmokesBeanList);
        }
    }

    /**
     * 进入房间失败
     */
    @Override
    public void onEnterRoomError(int errorCode, String errorMsg) {
        // A failed join shows the same end screen as a finished broadcast.
        onRoomDestroy(room_id);
    }

    /**
     * 点赞主播
     *
     * @param userId
     * @param userAvatar
     */
    @Override
    public void onThumbs(String userId, String userAvatar) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onThumbs(userId, userAvatar);
        }
    }

    /**
     * 播放流，使用页面打开时传入的播流地址
     *
     * @param pull_rtmp
     */
    @Override
    public void startPull(String pull_rtmp) {
        // Plays the stored intent address and ignores the argument. If the room was already in a
        // link-mic, PK or punishment state when opened, it rebuilds that view from the intent.
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.startPull(this.pull_rtmp);
        }
        int liveAction = getIntent().getIntExtra("live_action", 0);
        // Actions 4, 6 and 7 mean linking, PK and punishment, as noted where jumpLiveRoom fills
        // these extras.
        if (liveAction == 4 || liveAction == 6 || liveAction == 7) {
            if (mLivePushViewHolder != null) {
                mLivePushViewHolder.changeToLeft();
            }
            pkOtherUid = getIntent().getStringExtra("other_userid");
            if (mLiveLinkMicPkPresenter != null) {
                mLiveLinkMicPkPresenter.showPkViewHolder();
                mLiveLinkMicPkPresenter.showLinkMicAnchorInfo(pkOtherUid);
                // Maps the action to the presenter's type: 4 gives 1, 6 gives 2 and 7 gives 3.
                mLiveLinkMicPkPresenter.setLinkMicType(liveAction == 4 ? 1 : (liveAction == 6) ? 2 : 3);

                // Only PK and punishment carry scores and a remaining time; jumpLiveRoom writes
                // those extras only for actions 6 and 7, so for 4 they would fall back to 0.
                if (liveAction == 6) {
                    mLiveLinkMicPkPresenter.onEnterRoomPkStart(pkOtherUid, getIntent().getIntExtra("leftGift", 0), getIntent().getIntExtra("rightGift", 0), getIntent().getIntExtra("time_left", 0));
                } else if (liveAction == 7) {
                    mLiveLinkMicPkPresenter.onEnterRoomPunishmentStart(pkOtherUid, getIntent().getIntExtra("leftGift", 0), getIntent().getIntExtra("rightGift", 0), getIntent().getIntExtra("time_left", 0));
                }
            }
        }
    }

    /**
     * 进入直播间 显示我的直播间标题
     */
    public void showLiveTitle() {
        if (isFirstJoinRoom) {
            isFirstJoinRoom = false;
            if (mLiveRoomViewHolder != null) {
                mLiveRoomViewHolder.showLiveTitle(getIntent().getStringExtra("room_name"));
            }
        }
    }

    /**
     * 发送礼物
     *
     * @param giftBean
     */
    @Override
    public void onSendGift(LiveReceiveGiftBean giftBean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.showGiftMessage(giftBean);
        }
    }

    /**
     * 直播间 播放、暂停
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveChangePlayStatus(LivePlayBean bean) {
        if (mLivePushViewHolder != null) {
            if (bean.isPaused()) {
                onRestart();
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLivePushViewHolder.onPause();
                    }
                }, 200);
            } else {
                mLivePushViewHolder.onResume();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, EventBus is unregistered and each holder is released and
        // nulled.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (mLiveEndViewHolder != null) {
            mLiveEndViewHolder.release();
            mLiveEndViewHolder = null;
        }
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.release();
            mLivePushViewHolder = null;
        }
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.release();
            mLiveRoomViewHolder = null;
        }
        // Clears the static floating-window state so a later room does not pick up this activity's
        // video view.
        Constants.isShowFloatWindow = false;
        Constants.mVideoVie = null;
        // Unbinds only if startVideoService bound the service and onRestart has not already
        // unbound it.
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
    }

    /**
     * 直播结束
     *
     * @param roomId
     */
    @Override
    public void onRoomDestroy(final String roomId) {
        // The follow state is read before the overlay is released, because the end screen needs it
        // once the holder is gone.
        boolean isAttention = mLiveRoomViewHolder != null && mLiveRoomViewHolder.getAttention() > 0;
        if (mLiveRoomViewHolder != null) {
            // Both holders are removed from their parents and nulled, so later room callbacks
            // no-op through their null checks.
            mLiveRoomViewHolder.removeFromParent();
            mLiveRoomViewHolder.release();
        }
        mLiveRoomViewHolder = null;
        if (mLivePushViewHolder != null) {
            mLivePushViewHolder.removeFromParent();
            mLivePushViewHolder.release();
        }
        mLivePushViewHolder = null;

        // The null check stops a second end event from adding another end screen.
        if (mLiveEndViewHolder == null) {
            mLiveEndViewHolder = new LiveEndViewHolder(mContext, mRoot);
            mLiveEndViewHolder.subscribeActivityLifeCycle();
            mLiveEndViewHolder.addToParent();
            mLiveEndViewHolder.setLiveEndInfo(isAttention, getIntent().getStringExtra("nickname"), getIntent().getStringExtra("avatar"), getIntent().getStringExtra("user_id"));
        }

    }

    @Override
    public void openChargeWindow() {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.showRechargeFragment();
        }
    }

    public String getRoomId() {
        return room_id;
    }

    public String getAnchorId() {
        // Read from the intent each time; matches mAnchorUserId as set in main.
        return getIntent().getStringExtra("user_id");
    }

    /**
     * -------------悬浮窗设置--------------
     **/

    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is unwrapped and getService is called, but the returned service is not
            // kept.
            FloatVideoWindowService.MyBinder myBinder = (FloatVideoWindowService.MyBinder) service;
            myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * True only between a successful bindService in startVideoService and the next unbind in
     * onRestart or onDestroy.
     */
    private boolean mServiceBound = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the page ends the floating window by unbinding its service first.
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        // The parked video view is reattached only when one was stored in Constants; the current
        // texture is detached from its parent first, because Android allows a view only one
        // parent.
        if (mLivePushViewHolder != null && mLivePushViewHolder.getVideoView() != null && Constants.mVideoVie != null) {
            TextureView videoView = (TextureView) mLivePushViewHolder.getVideoView().getVideoView();
            if (videoView != null && videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            mLivePushViewHolder.getVideoView().addVideoView(Constants.mVideoVie.getVideoView());
        }
    }

    public void startVideoService() {
        // Sends the task to the background first, then publishes the player's video view in a
        // static field before binding, so onRestart can read it back.
        moveTaskToBack(true);
        Constants.mVideoVie = mLivePushViewHolder.getVideoView();
        Intent intent = new Intent(LivePullAct.this, FloatVideoWindowService.class);
        // bindService returns false if binding fails, and then onRestart and onDestroy skip the
        // unbind.
        mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void openFloatPermission(Intent intent) {
        startActivityForResult(intent, FLOAT_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FLOAT_PERMISSION) {
            // The result code is ignored; the permission is checked directly, because the settings
            // screen does not reliably report the outcome.
            if (PermissionUtils.checkFloatPermission(this)) {
                System.out.println("悬浮窗权限申请成功...");
            } else {
                System.out.println("悬浮窗权限申请失败...");
            }
        }
    }
    /********************************************************************************************************/

    /**
     * 跳转到直播间
     *
     * @param room_id
     */
    public static void jumpLiveRoom(final Context context, final String room_id) {
        final WordStr wordStr = APP.getInstance().getWordStr();
        LiveReqDto dto = new LiveReqDto();
        dto.room_id = room_id;
        UserHttpUtils.getLiveRoomInfo(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object obj) {
                if (resultInfo.isSucceed()) {
                    LiveInfoResult result = (LiveInfoResult) resultInfo;
                    if (result.data != null) {
                        if (result.data.is_kikc > 0) {
                            ToastUtil.showCenterTips(context, wordStr.live_str_17);//已经被踢出不能进入
                        } else {
                            LiveInfoResult.LiveRoomBean data = result.data;
                            // The extra keys written here must match the ones main, startPull and
                            // showLiveTitle read.
                            Intent intent = new Intent(context, LivePullAct.class);
                            intent.putExtra("pull_rtmp", data.pull.pull_rtmp);//播流地址
                            intent.putExtra("room_id", data.room_id);//直播间id
                            intent.putExtra("room_name", data.room_name);
                            intent.putExtra("user_id", data.user_id);//主播id
                            intent.putExtra("nickname", data.nickname);
                            intent.putExtra("sex", data.sex);
                            intent.putExtra("avatar", data.avatar);
                            intent.putExtra("concern_iden", data.concern_iden);//是否关注
                            intent.putExtra("live_people", data.people);//人数
                            intent.putExtra("live_heat", data.room_heat);//热度
                            intent.putExtra("live_praise_num", data.praise_num);//点赞数
                            intent.putExtra("live_isOpen", data.is_open);//开启直播间
                            intent.putExtra("live_is_mute", data.is_mute);//直播间禁言
                            // Passed through as is; startPull branches on this value.
                            intent.putExtra("live_action", data.is_action);//连麦、Pk、惩罚
                            intent.putExtra("live_red", data.live_red);
                            // The other anchor's id is sent for all three active states, while the
                            // PK scores and remaining time are sent only for PK and punishment.
                            if (data.is_action == 4 || data.is_action == 6 || data.is_action == 7) { //正在连麦、正在PK、正在惩罚
                                intent.putExtra("other_userid", data.other_userid);
                                if (data.is_action == 6 || data.is_action == 7) {
                                    intent.putExtra("time_left", data.time_left); //剩余时间
                                    intent.putExtra("leftGift", data.pkmoney);//左侧礼物
                                    intent.putExtra("rightGift", data.right_gift);//右侧礼物
                                }
                            }
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtil.showCenterTips(context, wordStr.live_str_18);//直播间信息为空
                    }
                } else {
                    ToastUtil.showCenterTips(context, wordStr.live_str_18);//直播间信息为空
                }
            }
        }, HTTP_LIVE_ROOM_INFO);
    }
}
