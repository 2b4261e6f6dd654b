/*
 * Runs the on-screen overlay of a live room on the broadcasting side. It binds the layout's views,
 * fills the header from the logged-in user, and shows room events as rows in a chat list, each a
 * LiveChatBean tagged with a numeric type. One Handler ticks every second to advance the
 * elapsed-time label and also times when the marquee warning is hidden. Button clicks are passed
 * to the hosting activity, and showing or ending a goods explanation also sends a "live_goods"
 * custom room message. init must run before any other method because it creates the adapters and
 * the Handler; release stops the timer.
 */
package video.live.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.custom.TopGradual;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.interfaces.OnItemClickListener;
import com.example.commonbase.picture.ImageLoader;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.views.AbsViewHolder;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import video.live.activity.LiveActivity;
import video.live.activity.LivePusherAct;
import video.live.adapter.LiveChatAdapter;
import video.live.adapter.LiveUserAdapter;
import video.live.bean.GoodsSmokesBean;
import video.live.bean.LiveChatBean;
import video.live.bean.LiveReceiveGiftBean;
import video.live.bean.LiveUserGiftBean;
import video.live.bean.req.LiveReqDto;
import video.live.bean.res.LiveGoodsBean;
import video.live.bean.res.LiveNoticeResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.presenter.LiveApplyGoodsPresenter;
import video.live.presenter.LiveGiftAnimPresenter;
import video.live.presenter.LivePurchaseTipsAnimPresenter;
import video.live.utils.GoodsAnalysisUtils;
import video.live.utils.StringUtil;
import video.live.view.MarqueeTextView;

public class LiveRoomViewHolder2 extends AbsViewHolder implements View.OnClickListener {
    /**
     * Elapsed broadcast time in milliseconds, advanced by 1000 on each Handler tick and shown
     * through StringUtil.getDurationText.
     */
    private long mTime;
    private TextView mTimeTextView;
    public RoundTextView round_goods_num;
    private View mBtnAgreement;
    private TextView mTextRoomId;//房间id
    private RecyclerView mChatRecyclerView;
    private RecyclerView mUserRecyclerView;
    private LiveChatAdapter mLiveChatAdapter;
    private LiveUserAdapter mLiveUserAdapter;
    private String roomId;
    /**
     * Created in init and set to null in release, so calls that use it directly (startTime,
     * showWarning) only work between those two calls.
     */
    private Handler mHandler;
    private CircleImageView mHeadView;//头像
    private TextView mName;//昵称
    private MarqueeTextView mWarningView;//跑马灯
    private GifImageView mGifImageView;
    private SVGAImageView mSVGAImageView;
    private LinearLayout mExplainGoodsView;//讲解的商品
    private ImageView mImageExplainGoods;//讲解的商品图片
    /**
     * Passed with the notice request and checked again in its callback, so the callback only
     * handles the reply to that request.
     */
    public static final int NOTICE_TAG = 11;
    private LiveGiftAnimPresenter mLiveGiftAnimPresenter;
    private RoundTextView mGoodsSort;//讲解商品的位置（第几个）
    private LiveApplyGoodsPresenter mLiveApplyGoodsPresenter;
    private LivePurchaseTipsAnimPresenter mPurchaseTipsAnimPresenter;//直播间下单提示
    private TextView livePeopleRoomHeat;//直播间在线人数与在线热度

    /**
     * The last values given to changeLiveDegreeHeat, kept so the getters below can return them
     * without reading the label text back.
     */
    private int people;
    private int roomHeat;//在线热度
    private int praiseNum;//直播间点赞数
    /**
     * The GIF and SVGA views are only stored here; showGiftMessage later passes them to the gift
     * animation presenter it creates on first use.
     */
    public LiveRoomViewHolder2(Context context, ViewGroup parentView, GifImageView gifImageView, SVGAImageView svgaImageView, ViewGroup bottomViewGroup) {
        super(context, parentView);
        mGifImageView = gifImageView;
        mSVGAImageView = svgaImageView;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room2;
    }
    public TextView getLinkMicStatusView() {
        return (TextView) findViewById(R.id.tv_linkmic_status);
    }
    @Override
    public void init() {
        // Every view lookup and adapter setup happens here, so the other public methods depend on
        // init having run first.
        mHeadView = (CircleImageView) findViewById(R.id.iv_head_view);
        mName = (TextView) findViewById(R.id.tv_name);
        mTimeTextView = (TextView) findViewById(R.id.tv_time);
        round_goods_num = (RoundTextView)findViewById(R.id.round_goods_num);
        mBtnAgreement = findViewById(R.id.tv_agreement);
        mExplainGoodsView = (LinearLayout) findViewById(R.id.explain_good);
        mImageExplainGoods = (ImageView) findViewById(R.id.iv_explain_good);
        mWarningView = (MarqueeTextView) findViewById(R.id.warning);
        mGoodsSort = (RoundTextView) findViewById(R.id.rtv_sort);
        livePeopleRoomHeat = (TextView) findViewById(R.id.tv_people_roomHeat);
        findViewById(R.id.iv_right_return).setOnClickListener(this);//退出直播
        findViewById(R.id.rl_select_goods).setOnClickListener(this);//直播商品
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_red_pack).setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_gift_list).setOnClickListener(this);
        // Sets the timer label to zero before the first tick; the Handler then rewrites it once a
        // second.
        mTimeTextView.setText(wordStr.live_str_57 + " 00:00");
        ((TextView)findViewById(R.id.tv_1)).setText(wordStr.live_str_58);
        mTextRoomId = (TextView) findViewById(R.id.room_id);
        mChatRecyclerView = (RecyclerView) findViewById(R.id.chat_list_view);
        mChatRecyclerView.setHasFixedSize(true);
        // A vertical, non-reversed layout, so newly inserted chat rows are added at the end of the
        // list.
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mChatRecyclerView.addItemDecoration(new TopGradual());
        mLiveChatAdapter = new LiveChatAdapter(mContext);
        mChatRecyclerView.setAdapter(mLiveChatAdapter);

        ImageView roomImage = (ImageView)findViewById(R.id.iv_live_tip);
        livePeopleRoomHeat.setText( "0" + wordStr.live_str_55
                        + "|" + wordStr.live_str_56 + "0");
        ImageLoader.displayImage(mContext, Constants.APP_IP + "/Public/static/admin/img/live_img.png", roomImage, R.mipmap.ic_room_id);

        // A chat row click asks the host for that row's user info; this needs the context to be a
        // LiveActivity.
        mLiveChatAdapter.setOnItemClickListener(new OnItemClickListener<LiveChatBean>() {
            @Override
            public void onItemClick(LiveChatBean bean, int position) {
                ((LiveActivity)mContext).getUserInfo(bean.getUserId());
            }
        });
        // The header and room ID come from the cached user. Without user_msg or a room_id, roomId
        // stays null and the notice request below is sent without a room.
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        if (userInfoBean != null) {
            if (userInfoBean.user_detail != null) {
                Glide.with(mContext).load(userInfoBean.user_detail.avatar).into(mHeadView);
                mName.setText(userInfoBean.user_detail.nickname);
            }
            if (userInfoBean.user_msg != null) {
                roomId = userInfoBean.user_msg.room_id;
                if (!TextUtils.isEmpty(roomId)) {
                    mTextRoomId.setText("ID：" + roomId);
                }
            }
        }
        // Each tick adds one second and posts the next tick, so the timer keeps itself going after
        // startTime. Once release sets mHandler to null, the check below stops any further
        // posting.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mTime += 1000;
                if (mTimeTextView != null) {
                    mTimeTextView.setText(wordStr.live_str_57 + StringUtil.getDurationText(mTime));
                }
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
        mLiveApplyGoodsPresenter = new LiveApplyGoodsPresenter(mContext, (ViewGroup) findViewById(R.id.rl_apply_goods));
        // Called after roomId is read from the user above, because the request uses that field.
        getLiveNotice();

        mUserRecyclerView = (RecyclerView) findViewById(R.id.user_recyclerView);
        mUserRecyclerView.setHasFixedSize(true);
        mUserRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mLiveUserAdapter = new LiveUserAdapter(mContext);
        // The position indexes the adapter's current data, which setLiveRoomRanking replaces as a
        // whole.
        mLiveUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveUserGiftBean bean = (LiveUserGiftBean) adapter.getData().get(position);
                ((LiveActivity)mContext).getUserInfo(bean.user_id);
            }
        });
        mUserRecyclerView.setAdapter(mLiveUserAdapter);
    }
    public void setGoodsNum(int num){
        round_goods_num.setText(num+"");
    }

    /**
     * Posts only the first tick one second later; handleMessage schedules every tick after that.
     */
    public void startTime() {
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 直播间上面的用户打赏排行
     */
    public void setLiveRoomRanking(List<LiveUserGiftBean> beans) {
        if (mLiveUserAdapter != null) {
            // Replaces the whole ranking list. Before init the adapter is null, so the call does
            // nothing.
            mLiveUserAdapter.setNewData(beans);
        }
    }

    public ViewGroup getBottomViewGroup() {
        return (ViewGroup) findViewById(R.id.ll_live_start_bottom);
    }

    /**
     * 开始讲解商品
     *
     * @param position
     */
    public void startExplainGoods(int position, LiveGoodsBean liveGoodsBean){
        // Shows the floating card. When the pusher holder exists, it also marks the explanation as
        // shown and calls changgeSmallVideo on it. This needs the context to be a LivePusherAct.
        mExplainGoodsView.setVisibility(View.VISIBLE);
        if(((LivePusherAct)mContext).mLivePushTxViewHolder!=null){
            ((LivePusherAct)mContext).mLivePushTxViewHolder.setShowExplainGood(true);
            ((LivePusherAct)mContext).mLivePushTxViewHolder.changgeSmallVideo();
        }
        // position is zero-based and the badge is one-based: position 0 shows "1", position 4
        // shows "5".
        mGoodsSort.setText((position + 1) + "");
        // Loads the goods picture as a bitmap with 4.0F rounded corners, using the placeholder
        // both while loading and on error.
        Glide.with(mContext).load(GoodsAnalysisUtils.getGoodsPictUrl(liveGoodsBean)).asBitmap().skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder).transform(new CornerTransform(mContext, 4.0F)).into(mImageExplainGoods);
        // Tells viewers about the explanation through a "live_goods" custom room message built
        // with the "start" marker. A failure only shows a toast and does not roll back the visible
        // card.
        MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("live_goods", GoodsAnalysisUtils.analysisExplainGoods(liveGoodsBean,position,"start"), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShortCenter( wordStr.live_str_53);
            }

            @Override
            public void onSuccess() {

            }
        });
    }
    /**
     * 讲解完商品
     *
     * @param position
     */
    public void stopExplainGoods(int position, LiveGoodsBean liveGoodsBean) {
        // The reverse of startExplainGoods: hides the card, clears the pusher holder's flag, and
        // sends the same message type with the "end" marker.
        mExplainGoodsView.setVisibility(View.GONE);
        if(((LivePusherAct)mContext).mLivePushTxViewHolder!=null){
            ((LivePusherAct)mContext).mLivePushTxViewHolder.setShowExplainGood(false);
            ((LivePusherAct)mContext).mLivePushTxViewHolder.changgeSmallVideo();
        }
        MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("live_goods", GoodsAnalysisUtils.analysisExplainGoods(liveGoodsBean,position,"end"), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showShortCenter( wordStr.live_str_54);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 点赞
     */
    public void onThumbs(String nickname,String uid) {
        if (mLiveChatAdapter != null) {
            if (!TextUtils.isEmpty(nickname)) {
                LiveChatBean bean = new LiveChatBean();
                // Type 3 marks a like row. Like the other event rows, it is skipped when the name
                // is empty.
                bean.setType(3);
                bean.setUserId(uid);
                bean.setUserNiceName(nickname);
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }
    /**
     * Only people and roomHeat are shown on the label, with heat formatted by StringUtil.toWan.
     * praiseNum is only stored for getPraiseNum.
     */
    public void changeLiveDegreeHeat(int people,int roomHeat,int praiseNum){
        this.people = people;
        this.roomHeat = roomHeat;
        this.praiseNum = praiseNum;
        livePeopleRoomHeat.setText(people +
                wordStr.live_str_55
                + " | " + wordStr.live_str_56 + StringUtil.toWan(roomHeat));
    }
    public void onExplainAsk(LiveGoodsBean liveGoodsBeans){
        if(mLiveApplyGoodsPresenter!=null){
            // Does nothing until init has created the apply-goods presenter.
            mLiveApplyGoodsPresenter.showApply(liveGoodsBeans);
        }
    }
    /**
     * 接收到发言聊天消息
     */
    public void addTextMsg(String text, String content, String uid) {
        if (mLiveChatAdapter != null) {
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(content)) {
                LiveChatBean bean = new LiveChatBean();
                // Type 0 is a normal chat row and needs both a sender name and content. If either
                // is empty, nothing is added.
                bean.setType(0);
                bean.setUserNiceName(text);
                bean.setUserId(uid);
                bean.setContent(content);
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }
    public void setLiveRed(boolean show){
        // Only ever shows the red packet button. Passing false does not hide it, and an already
        // visible button is left alone.
        if(show&&findViewById(R.id.btn_red_pack).getVisibility()!= View.VISIBLE){
            findViewById(R.id.btn_red_pack).setVisibility(View.VISIBLE);
        }
    }
    /**
     * 红包消息
     */
    public void addRedMsg(String redNum) {
        // The red packet button is shown even when redNum is empty and no chat row is added.
        setLiveRed(true);
        if (mLiveChatAdapter != null) {
            if (!TextUtils.isEmpty(redNum)) {
                LiveChatBean bean = new LiveChatBean();
                // Type 4 marks a red packet row. It has no user ID or name, only the content.
                bean.setType(4);
                bean.setContent(redNum);
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }
    /**
     * 进入房间
     */
    public void onEnterRoom(String userName, String headPic,String uid) {
        if (mLiveChatAdapter != null) {
            if (!TextUtils.isEmpty(userName)) {
                LiveChatBean bean = new LiveChatBean();
                // Type 2 marks a user entering the room.
                bean.setType(2);
                bean.setUserId(uid);
                bean.setUserNiceName(userName);
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }
    /**
     * 关注主播
     */
    public void onFollowAnchor(String userNiceName, String uid) {
        if (mLiveChatAdapter != null) {
            if (!TextUtils.isEmpty(userNiceName)) {
                LiveChatBean bean = new LiveChatBean();
                // Type 5 marks a user following the anchor.
                bean.setType(5);
                bean.setUserId(uid);
                bean.setUserNiceName(userNiceName);
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }
    /**
     * 群发直播红包
     */
    public void onLiveSnatchRed(String userNiceName, String uid) {
        if (mLiveChatAdapter != null) {
            if (!TextUtils.isEmpty(userNiceName)) {
                LiveChatBean bean = new LiveChatBean();
                // Type 6 marks a user who grabbed a red packet.
                bean.setType(6);
                bean.setUserNiceName(userNiceName);
                bean.setUserId(uid);
                mLiveChatAdapter.insertItem(bean);
            }
        }
    }
    /**主播直播间提示用户下单通知*/
    public void startLiveActionGoodsAnim(List<GoodsSmokesBean.Smoke> smokeList) {
        // The purchase tips presenter is created on first use over the purchaseGroup container and
        // then reused. release does not touch it.
        if (mPurchaseTipsAnimPresenter == null) {
            mPurchaseTipsAnimPresenter = new LivePurchaseTipsAnimPresenter(mContext, (ViewGroup) findViewById(R.id.purchaseGroup));
        }
        mPurchaseTipsAnimPresenter.showPurchaseTips(smokeList);
    }
    public int getPeople() {
        return people;
    }
    public int getRoomHeat() {
        return roomHeat;
    }

    public int getPraiseNum() {
        return praiseNum;
    }
    public String getLiveTime(){
        // Returns the label text, prefix included, not the mTime millisecond count.
        return mTimeTextView.getText().toString();
    }
    public void showGiftMessage(LiveReceiveGiftBean bean) {
        // Created on first use and set to null in release, so a gift after release builds a fresh
        // presenter.
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(mContext, mContentView, mGifImageView, mSVGAImageView);
        }
        mLiveGiftAnimPresenter.showGiftAnim(bean);
    }

    public void getLiveNotice() {
        LiveReqDto dto = new LiveReqDto();
        dto.room_id = roomId;
        UserHttpUtils.getLiveNotice(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object type) {
                // The reply is only handled when it succeeded and its tag matches NOTICE_TAG. The
                // Object tag is unboxed to int for that check.
                if (info.isSucceed()) {
                    int tag = (int) type;
                    if (tag == NOTICE_TAG) {
                        LiveNoticeResult result = ((LiveNoticeResult) info);
                        if (mLiveChatAdapter != null) {
                            if (!TextUtils.isEmpty(result.data.notice)) {
                                LiveChatBean bean = new LiveChatBean();
                                // Type 1 marks the room notice row, added only when the server's
                                // notice text is not empty.
                                bean.setType(1);
                                bean.setContent(result.data.notice);
                                mLiveChatAdapter.insertItem(bean);
                            }
                        }
                    }
                }
            }
        }, NOTICE_TAG);
    }
    @Override
    public void release() {
        if (mHandler != null) {
            // Removing all pending messages and runnables stops both the timer and any pending
            // marquee hide. Setting the field to null also blocks a tick that is already running
            // from posting again.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLiveChatAdapter != null) {
            // Clears the chat rows. The ranking adapter and the purchase tips presenter are not
            // touched here.
            mLiveChatAdapter.clear();
        }
        if(mLiveGiftAnimPresenter!=null){
            mLiveGiftAnimPresenter.release();
            mLiveGiftAnimPresenter = null;
        }
    }
    public void chatScrollToBottom(){
        if(mLiveChatAdapter!=null){
            mLiveChatAdapter.scrollToBottom();
        }
    }
    @Override
    public void onClick(View v) {
        // Every button except the red packet one forwards to LivePusherAct methods. The red packet
        // button casts to LiveActivity instead, so the host must match the cast used for each
        // button.
        if (v.getId() == R.id.iv_right_return) {
            ((LivePusherAct) mContext).closelive();
        } else if (v.getId() == R.id.rl_select_goods) {
            ((LivePusherAct) mContext).showExplainGoodsFragment();
        } else if (v.getId() == R.id.btn_more) {
            ((LivePusherAct) mContext).openLiveMoreDialog();
        } else if (v.getId() == R.id.btn_beauty) {
            ((LivePusherAct) mContext).showBeautyFragmentFragment();
        } else if (v.getId() == R.id.btn_gift_list) {
            ((LivePusherAct) mContext).showLiveGiftRecordList();
        } else if (v.getId() == R.id.btn_red_pack) {
            ((LiveActivity)mContext).openRedPackListWindow();
        }
    }
    /**
     * 显示跑马灯
     */
    public void showWarning(String text, int delayMilis) {
        // A new warning is ignored while one is still visible, so overlapping calls do not reset
        // the text or the timer.
        if (mWarningView.getVisibility() == View.GONE) {
            mWarningView.setVisibility(View.VISIBLE);
            // The icon span covers index 0 to 1 and replaces the first character of text with the
            // warning icon, so text needs at least one character.
            SpannableString spannableString = new SpannableString(text);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_warning);
            // Bounds set to the drawable's minimum size let the span size itself before drawing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWarningView.setText(spannableString);
            mWarningView.startScroll();
            // delayMilis is in seconds despite its name, because it is multiplied by 1000: a value
            // of 5 hides the marquee after 5000 ms. This needs mHandler to be non-null, meaning
            // init has run and release has not.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWarningView.stopScroll();
                    mWarningView.setVisibility(View.GONE);
                }
            }, delayMilis * 1000);
        }
    }
}
