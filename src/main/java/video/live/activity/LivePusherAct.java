/*
 * Runs the anchor's side of a live show in two phases. Before the show, a local camera preview
 * sits under a set-up panel where the anchor picks a cover (uploaded at once), a title, a category
 * from LiveChannelActivity, goods and beauty settings. startLive checks the title and category and
 * posts them. onEnterRoomSuccess then hides the panel, builds the room screen and the three
 * link-mic presenters, and sends the confirmed goods to viewers. mLiving and mLiveRoomViewHolder
 * mark the show phase: room messages reach the screen only while the holder exists, and the back
 * key and onDestroy choose their path by mLiving. Ending goes closelive, exitLive, socket release,
 * then onRoomDestroy, which swaps the room screen for the summary.
 */
package video.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.widget.ImageSelectDialog;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import video.live.bean.GoodsBean;
import video.live.bean.GoodsSmokesBean;
import video.live.bean.LiveBeautyBean;
import video.live.bean.LiveReceiveGiftBean;
import video.live.bean.LiveUserGiftBean;
import video.live.bean.req.SubmitGoodsReqDto;
import video.live.bean.res.LiveGoodsBean;
import video.live.dialog.LiveAnchorGiftRecordFragment;
import video.live.dialog.LiveBeautyFragment;
import video.live.dialog.LiveGoodsEditSelectedFragment;
import video.live.dialog.LiveGoodsSearchFragment;
import video.live.dialog.LiveGoodsSelectFragment;
import video.live.dialog.LiveStartSelectGoodsFragment;
import video.live.event.ConfirmSelectBean;
import video.live.http.UserHttpUtils;
import video.live.im.LiveRommExitListener;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;
import video.live.presenter.LiveLinkMicAnchorPresenter;
import video.live.presenter.LiveLinkMicPkPresenter;
import video.live.presenter.LiveLinkMicPresenter;
import video.live.views.LiveAnchorEndViewHolder;
import video.live.views.LivePushTxViewHolder2;
import video.live.views.LiveRoomViewHolder2;

/**
 * 主播推流页面: the camera preview with the room set-up (cover, title, category, goods, beauty),
 * then the show itself (LiveRoomViewHolder2) and its summary (LiveAnchorEndViewHolder).
 */
public class LivePusherAct extends LiveActivity implements View.OnClickListener {
    /**
     * Request code for LiveChannelActivity; onActivityResult matches it before reading the
     * "classID" and "className" extras.
     */
    public static final int REQUEST_LIVE_CLASS = 1001;
    /**
     * Tag handed to UserHttpUtils.upRoomInfo together with the room info request.
     */
    public static final int HTTP_ROOM_INFO = 1030;

    /**
     * Owns the camera preview inside preview_container, and is also handed to all three link-mic
     * presenters built in onEnterRoomSuccess.
     */
    public LivePushTxViewHolder2 mLivePushTxViewHolder;
    /**
     * Non-null only from onEnterRoomSuccess until onRoomDestroy nulls it, so every room-message
     * handler checks it and drops messages that arrive before entry or after the end.
     */
    private LiveRoomViewHolder2 mLiveRoomViewHolder;
    private LiveAnchorEndViewHolder mLiveEndViewHolder;
    private ViewGroup mRoot;
    private View mReadyView;
    private EditText mEditTitle;
    private TextView mLiveClass;
    private ImageView mCover;
    /**
     * Category id returned by LiveChannelActivity; while it is empty, startLive refuses to start.
     */
    private String mClassId;
    /**
     * Starts true, so startLocalPreview opens the front camera; switchCamera flips it on every
     * switch.
     */
    private boolean mCameraFront = true;
    /**
     * switchCamera clears it, so the first enableTorch after a switch turns the torch on.
     */
    private boolean mTorch;
    /**
     * True between onEnterRoomSuccess and onRoomDestroy; onKeyDown and onDestroy both branch on
     * it.
     */
    private boolean mLiving;
    /**
     * This one instance is put into the arguments of every beauty sheet that
     * showBeautyFragmentFragment opens.
     */
    private LiveBeautyBean mBeautyBean = new LiveBeautyBean();

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_pusher;
    }

    @Override
    protected void main() {
        // Registered first so onConfirmSelect receives goods events for the whole life of the
        // page; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mIsAnchor = true;
        mRoot = (ViewGroup) findViewById(R.id.root);
        mContainer = (ViewGroup) findViewById(R.id.container);
        // The holder's video view becomes the inherited video_view, the surface that
        // startLocalPreview draws into below.
        mLivePushTxViewHolder = new LivePushTxViewHolder2(mContext, (ViewGroup) findViewById(R.id.preview_container));
        mLivePushTxViewHolder.addToParent();
        video_view = mLivePushTxViewHolder.getVideoView();
        // Missing user info, or missing parts of it, leaves room_id and the user ids as they were;
        // the room-id label below then shows only its prefix.
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        if (userInfoBean != null && userInfoBean.user_msg != null) {
            room_id = userInfoBean.user_msg.room_id;
            mSelfUserId = userInfoBean.user_msg.im_user_id;
        }
        if (userInfoBean != null && userInfoBean.user_detail != null) {
            mSlefUserName = userInfoBean.user_detail.nickname;
            mAnchorUserId = userInfoBean.user_detail.user_id;
        }
        MLVBLiveRoom.sharedInstance(mContext).startLocalPreview(mCameraFront, video_view);

        mReadyView = findViewById(R.id.ll_ready);
        mEditTitle = (EditText) findViewById(R.id.edit_title);
        mEditTitle.setHint(wordStr.live_str_60);
        mLiveClass = (TextView) findViewById(R.id.tv_live_class);
        mLiveClass.setText(wordStr.live_str_61);
        mCover = (ImageView) findViewById(R.id.live_cover);
        ((TextView) findViewById(R.id.tv_room_id)).setText(wordStr.live_str_68 + (room_id == null ? "" : room_id));
        ((TextView) findViewById(R.id.tv_add_goods)).setText(wordStr.live_str_71);
        ((TextView) findViewById(R.id.tv_beauty)).setText(wordStr.beauty_category_1);
        ((TextView) findViewById(R.id.tv_camera)).setText(wordStr.live_more_str1);
        ((TextView) findViewById(R.id.btn_start_live)).setText(wordStr.live_str_59);
        // All seven set-up controls share the single onClick below, which dispatches on the view
        // id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.live_cover).setOnClickListener(this);
        findViewById(R.id.tv_live_class).setOnClickListener(this);
        findViewById(R.id.tv_add_goods).setOnClickListener(this);
        findViewById(R.id.tv_beauty).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.btn_start_live).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Closing before the show only finishes the page; onDestroy then stops the preview,
            // because mLiving is still false.
            finish();
        } else if (id == R.id.live_cover) {
            chooseCover();
        } else if (id == R.id.tv_live_class) {
            // The chosen category comes back through onActivityResult with REQUEST_LIVE_CLASS.
            startActivityForResult(new Intent(mContext, LiveChannelActivity.class), REQUEST_LIVE_CLASS);
        } else if (id == R.id.tv_add_goods) {
            showFrontSelectGoods();
        } else if (id == R.id.tv_beauty) {
            showBeautyFragmentFragment();
        } else if (id == R.id.tv_camera) {
            switchCamera();
        } else if (id == R.id.btn_start_live) {
            startLive();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, keeps the category picked earlier.
        if (requestCode == REQUEST_LIVE_CLASS && resultCode == RESULT_OK && data != null) {
            mClassId = data.getStringExtra("classID");
            mLiveClass.setText(data.getStringExtra("className"));
        }
    }

    /**
     * The picked picture becomes the cover: shown here and uploaded.
     */
    private void chooseCover() {
        new ImageSelectDialog(this, R.style.ActionSheetDialogStyle).setOnImageSelectDialogListener(new ImageSelectDialog.onImageSelectDialogListener() {
            @Override
            public void onImageSelectResult(String imagePath) {
                // With an empty path, neither the cover view nor the upload is touched.
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // The picture shows locally before the upload finishes; a failed upload only
                // toasts the server message and leaves this image in place.
                Glide.with(mContext).load(new File(imagePath)).centerCrop().into(mCover);
                UserHttpUtils.upload(imagePath, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo info, Object tag) {
                        if (!info.isSucceed()) {
                            ToastUtil.showShortCenter(info.getMsg());
                        }
                    }
                }, 0);
            }
        }).show();
    }

    /**
     * Sends the room's title and category, then enters the room as its anchor (onEnterRoomSuccess).
     */
    private void startLive() {
        // Because of the trim, a title made only of spaces counts as empty.
        String title = mEditTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShortCenter(wordStr.live_str_65);
            return;
        }
        if (TextUtils.isEmpty(mClassId)) {
            ToastUtil.showShortCenter(wordStr.live_str_69);
            return;
        }
        // On the success path this dialog stays up; onEnterRoomSuccess or onEnterRoomError
        // dismisses it.
        showLoadingDialog(wordStr.live_str_66);
        SubmitGoodsReqDto dto = new SubmitGoodsReqDto();
        // The request carries the room id (null if user info lacked it), the title and the
        // category; the cover travels in its own upload.
        dto.room_id = room_id;
        dto.room_name = title;
        dto.cat_id = mClassId;
        UserHttpUtils.upRoomInfo(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (info.isSucceed()) {
                    // Continues with the inherited intIm, with the loading dialog still showing.
                    intIm();
                } else {
                    dismissLoadingDialog();
                    // Uses live_str_67 when the server sends an empty message.
                    ToastUtil.showShortCenter(TextUtils.isEmpty(info.getMsg()) ? wordStr.live_str_67 : info.getMsg());
                }
            }
        }, HTTP_ROOM_INFO);
    }

    /**
     * In the room: the set-up makes way for the room's screen, and the goods chosen so far go on
     * show.
     */
    @Override
    public void onEnterRoomSuccess() {
        dismissLoadingDialog();
        // From here on, the back key asks before ending, and onDestroy releases the socket client
        // instead of only stopping the preview.
        mLiving = true;
        // The set-up panel is hidden for good; the summary screen later goes on mRoot instead.
        mReadyView.setVisibility(View.GONE);
        mLiveRoomViewHolder = new LiveRoomViewHolder2(mContext, mContainer, (GifImageView) findViewById(R.id.gift_gif), (SVGAImageView) findViewById(R.id.gift_svga), null);
        mLiveRoomViewHolder.addToParent();
        mLiveRoomViewHolder.subscribeActivityLifeCycle();
        mLiveRoomViewHolder.startTime();
        // mRootView is the room screen's content view, and the presenters below take it, so the
        // room holder must be created first.
        mRootView = mLiveRoomViewHolder.getContentView();
        mLiveLinkMicPresenter = new LiveLinkMicPresenter(mContext, room_id, mLivePushTxViewHolder, true, mRootView);
        mLiveLinkMicAnchorPresenter = new LiveLinkMicAnchorPresenter(mContext, room_id, mLivePushTxViewHolder, mRootView);
        // The PK presenter takes the room holder's link-mic status view and bottom group, and then
        // gets the anchor's own stream via room_id.
        mLiveLinkMicPkPresenter = new LiveLinkMicPkPresenter(mContext, mLivePushTxViewHolder, true, mContainer, mLiveRoomViewHolder.getLinkMicStatusView(), mLiveRoomViewHolder.getBottomViewGroup());
        mLiveLinkMicPkPresenter.setSelfStream(room_id);
        // The manager is switched to live before its confirmed goods are read. For example, three
        // goods confirmed in the set-up panel give a goods count of 3, and all three are sent to
        // viewers in one addGoods call.
        LiveGoodsManager.getInstance().startLive();
        mLiveRoomViewHolder.setGoodsNum(LiveGoodsManager.getInstance().getConfirmSelectSize());
        mSocketClient.addGoods(LiveGoodsManager.getInstance().getConfirmSelectList());
    }

    @Override
    public void onEnterRoomError(int errorCode, String errorMsg) {
        dismissLoadingDialog();
        // The error code and message are ignored; the anchor always sees the fixed live_str_70
        // text.
        ToastUtil.showShortCenter(wordStr.live_str_70);
    }

    /**
     * Goods confirmed during the show go to the viewers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmSelect(ConfirmSelectBean bean) {
        // Before the show, mLiveRoomViewHolder is null, so no count is shown; onEnterRoomSuccess
        // later sends the whole confirmed list at once.
        if (mSocketClient != null) {
            mSocketClient.addGoods(bean.getList());
        }
        if (mLiveRoomViewHolder != null) {
            // The count comes from the manager, so it is the total confirmed so far and not just
            // the size of this batch.
            mLiveRoomViewHolder.setGoodsNum(LiveGoodsManager.getInstance().getConfirmSelectSize());
        }
    }

    /*-------------------------------- 商品 --------------------------------*/

    public void showFrontSelectGoods() {
        // Each of the four goods sheets gets this activity as its lifecycle listener and is shown
        // under a tag named after its class.
        LiveGoodsSelectFragment fragment = new LiveGoodsSelectFragment();
        fragment.setLifeCycleListener(this);
        fragment.show(getSupportFragmentManager(), "LiveGoodsSelectFragment");
    }

    public void showSeachGoods() {
        LiveGoodsSearchFragment fragment = new LiveGoodsSearchFragment();
        fragment.setLifeCycleListener(this);
        fragment.show(getSupportFragmentManager(), "LiveGoodsSearchFragment");
    }

    public void showEditGoods() {
        LiveGoodsEditSelectedFragment fragment = new LiveGoodsEditSelectedFragment();
        fragment.setLifeCycleListener(this);
        fragment.show(getSupportFragmentManager(), "LiveGoodsEditSelectedFragment");
    }

    public void showExplainGoodsFragment() {
        LiveStartSelectGoodsFragment fragment = new LiveStartSelectGoodsFragment();
        fragment.setLifeCycleListener(this);
        fragment.show(getSupportFragmentManager(), "LiveStartSelectGoodsFragment");
    }

    public void startExplainGoods(int position, LiveGoodsBean liveGoodsBean) {
        // Before the show or after it ends, there is no room screen, so the call does nothing.
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.startExplainGoods(position, liveGoodsBean);
        }
    }

    /**
     * The parameters come in the opposite order to startExplainGoods, but the holder gets position
     * first in both cases.
     */
    public void stopExplainGoods(LiveGoodsBean liveGoodsBean, int position) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.stopExplainGoods(position, liveGoodsBean);
        }
    }

    /**
     * A viewer asks for the explanation of the goods at index (0-based) of the goods on show.
     */
    @Override
    public void onExplainAsk(String userName, int index) {
        // If the manager has no bean at that index, or there is no room screen, the request is
        // dropped.
        LiveGoodsBean bean = LiveGoodsManager.getInstance().getGoodsIndex(index);
        if (bean != null && mLiveRoomViewHolder != null) {
            // The asker's name and the index travel on the bean itself into the room screen's
            // explain prompt.
            bean.userName = userName;
            bean.indext = index;
            mLiveRoomViewHolder.onExplainAsk(bean);
        }
    }

    /*-------------------------------- 摄像头、美颜、连麦 --------------------------------*/

    public boolean ismCameraFront() {
        return mCameraFront;
    }

    public void switchCamera() {
        // The flag is flipped and the torch state cleared before the switch, so ismCameraFront and
        // enableTorch match the new camera.
        mCameraFront = !mCameraFront;
        mTorch = false;
        MLVBLiveRoom.sharedInstance(mContext).switchCamera();
    }

    public void enableTorch() {
        // Toggles the stored state and sends the new value, so two calls in a row turn the torch
        // on and then off again.
        mTorch = !mTorch;
        MLVBLiveRoom.sharedInstance(mContext).enableTorch(mTorch);
    }

    public void showBeautyFragmentFragment() {
        LiveBeautyFragment fragment = new LiveBeautyFragment();
        Bundle bundle = new Bundle();
        // The sheet finds the beauty settings under the "data" key.
        bundle.putParcelable("data", mBeautyBean);
        fragment.setArguments(bundle);
        fragment.setLifeCycleListener(this);
        fragment.show(getSupportFragmentManager(), LiveBeautyFragment.TAG);
    }

    public void linkMicChangge(boolean open) {
        // Same inherited path that onChangeRoomInfo uses for the open flag from the server.
        onLinkMicOpen(open);
    }

    public void setPkBtnVisible(boolean visible) {
        if (mLiveRoomViewHolder != null) {
            // The PK button is looked up in the room screen on each call; without a room screen,
            // nothing happens.
            mLiveRoomViewHolder.getContentView().findViewById(R.id.rl_pk).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showLiveGiftRecordList() {
        LiveAnchorGiftRecordFragment fragment = new LiveAnchorGiftRecordFragment();
        Bundle bundle = new Bundle();
        // The gift-record sheet gets the room under the "room_id" argument.
        bundle.putString("room_id", room_id);
        fragment.setArguments(bundle);
        fragment.setLifeCycleListener(this);
        fragment.show(getSupportFragmentManager(), "LiveAnchorGiftRecordFragment");
    }

    /*-------------------------------- 结束 --------------------------------*/

    /**
     * Asks before ending the show.
     */
    public void closelive() {
        // Only the confirm button leads to exitLive; cancel just closes the dialog.
        CustomDialog.getInstance().create(mContext).setTitleText(wordStr.live_str_19)
                .setCancelText(wordStr.live_str_20).setConfirmText(wordStr.live_str_21)
                .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                    @Override
                    public void onOkBtnClick() {
                        exitLive();
                    }
                }).show();
    }

    private void exitLive() {
        showLoadingDialog(wordStr.live_str_16);
        // Both outcomes dismiss the dialog and call onRoomDestroy, so the summary appears even
        // when leaving the room fails.
        mSocketClient.release(new LiveRommExitListener() {
            @Override
            public void exitRoomSuccess() {
                dismissLoadingDialog();
                onRoomDestroy(room_id);
            }

            @Override
            public void exitRoomError() {
                dismissLoadingDialog();
                onRoomDestroy(room_id);
            }
        });
    }

    /**
     * The show is over: the room's screen makes way for the summary.
     */
    @Override
    public void onRoomDestroy(String roomId) {
        // Because the holder is nulled below, the body runs once per show; a repeated call, or one
        // made before entry, returns here.
        if (mLiveRoomViewHolder == null) {
            return;
        }
        // The stats are read before the holder is released. For example, a live-time text made of
        // the live_str_57 label followed by 01:23:45 becomes 01:23:45.
        String time = mLiveRoomViewHolder.getLiveTime().replace(wordStr.live_str_57, "");
        int people = mLiveRoomViewHolder.getPeople();
        int heat = mLiveRoomViewHolder.getRoomHeat();
        mLiveRoomViewHolder.removeFromParent();
        mLiveRoomViewHolder.release();
        mLiveRoomViewHolder = null;
        mLiving = false;
        // The goods selection is cleared once the show ends; onDestroy releases it again.
        LiveGoodsManager.getInstance().release();
        // The summary is attached to the outer mRoot, not to mContainer, which held the room
        // screen.
        mLiveEndViewHolder = new LiveAnchorEndViewHolder(mContext, mRoot);
        mLiveEndViewHolder.addToParent();
        // The second figure is always passed as 0.
        mLiveEndViewHolder.setLiveEndInfo(people, 0, heat, time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only during the show does back open the end dialog; before it, and after onRoomDestroy,
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLiving) {
            closelive();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*-------------------------------- 房间消息 --------------------------------*/

    @Override
    public void onEnterRoom(String userName, String headPic, String userId) {
        // This handler and those below it forward to the room screen only while it exists, so
        // messages that arrive outside the show are dropped.
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onEnterRoom(userName, headPic, userId);
        }
    }

    @Override
    public void onRoomTextMsg(String userName, String msg, String userId) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.addTextMsg(userName, msg, userId);
        }
    }

    @Override
    public void onFollowAnchor(String userName, String userId) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onFollowAnchor(userName, userId);
        }
    }

    @Override
    public void onThumbs(String userName, String userId) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onThumbs(userName, userId);
        }
    }

    @Override
    public void onLiveSnatchRed(String userName, String userId) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.onLiveSnatchRed(userName, userId);
        }
    }

    @Override
    public void sendRedMessage(String message) {
        // Routes red messages sent by the anchor through the same display path as received ones.
        onSendRedMsg(message);
    }

    @Override
    public void onSendRedMsg(String message) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.addRedMsg(message);
        }
    }

    @Override
    public void onLiveRoomRanking(List<LiveUserGiftBean> rankList) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.setLiveRoomRanking(rankList);
        }
    }

    @Override
    public void onLiveActionGoods(List<GoodsSmokesBean.Smoke> smokes) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.startLiveActionGoodsAnim(smokes);
        }
    }

    @Override
    public void onSendGift(LiveReceiveGiftBean receiveGiftBean) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.showGiftMessage(receiveGiftBean);
        }
    }

    @Override
    public void onChangeRoomInfo(String people, String roomHeat, String praiseNum, boolean open) {
        if (mLiveRoomViewHolder != null) {
            // The counts arrive as strings and must be decimal integers: for example, "12" becomes
            // 12, while "" or "1.5" makes Integer.parseInt throw NumberFormatException.
            mLiveRoomViewHolder.changeLiveDegreeHeat(Integer.parseInt(people), Integer.parseInt(roomHeat), Integer.parseInt(praiseNum));
        }
        // The link-mic state is applied even when there is no room screen.
        onLinkMicOpen(open);
    }

    @Override
    public void onLiveWarning(String msg, int time) {
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.showWarning(msg, time);
        }
    }

    @Override
    public void onPkRemainTime(int time) {
        // The PK presenter exists only after onEnterRoomSuccess; before that, the remaining time
        // is dropped.
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.showTime(time);
        }
    }

    /** A link with the anchor userId began: the PK panel shows that anchor and 退出连麦. */
    @Override
    public void onLinkMicAnchor(String userId) {
        if (mLiveLinkMicPkPresenter != null) {
            mLiveLinkMicPkPresenter.showPkViewHolder();
            mLiveLinkMicPkPresenter.showLinkMicAnchorInfo(userId);
        }
    }

    /** The messages below concern viewers: the anchor sends them itself. */
    @Override
    public void onForbiddenWords(String userId, int time) {
    }

    @Override
    public void onKikcOutRoom(String userId) {
    }

    @Override
    public void onStartExplainGoods(JSONObject goods) {
    }

    @Override
    public void onStopExplainGoods() {
    }

    @Override
    public void onAddGoods(List<GoodsBean> goods) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no goods event reaches this page while it is torn down.
        EventBus.getDefault().unregister(this);
        // While live, the socket client is released with callbacks that do nothing, since the page
        // is closing; otherwise, including after the show ended, only the local preview is
        // stopped.
        if (mSocketClient != null && mLiving) {
            mSocketClient.release(new LiveRommExitListener() {
                @Override
                public void exitRoomSuccess() {
                }

                @Override
                public void exitRoomError() {
                }
            });
        } else {
            MLVBLiveRoom.sharedInstance(mContext).stopLocalPreview();
        }
        // The holder is still set only if the page is destroyed in the middle of a show.
        if (mLiveRoomViewHolder != null) {
            mLiveRoomViewHolder.release();
        }
        LiveGoodsManager.getInstance().release();
        super.onDestroy();
    }
}
