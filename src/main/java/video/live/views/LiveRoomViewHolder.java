/*
 * Drives the viewer-side overlay of a live room on top of the stream. It binds the widgets of
 * R.layout.view_live_room and sends every click through onClick. It fills the chat list with typed
 * LiveChatBean rows and keeps the card for the goods item now being explained in step with the
 * shared liveGoods list. Goods and notices are fetched over HTTP, with UserHttpUtils tags telling
 * responses apart in onRequested, while chat, praise and explanation requests go out as
 * MLVBLiveRoom room messages. init must run before the view-touching methods, and mContext must be
 * the hosting LiveActivity/LivePullAct because many paths cast to it. release tears down the
 * handler, the dialogs, the popup and the goods list.
 */
package video.live.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.custom.TopGradual;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.interfaces.OnItemClickListener;
import com.example.commonbase.picture.ImageLoader;
import com.example.commonbase.utils.L;
import com.example.commonbase.views.AbsViewHolder;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.utils.CornerTransform;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import video.live.activity.LiveActivity;
import video.live.activity.LivePullAct;
import video.live.adapter.LiveChatAdapter;
import video.live.adapter.LiveUserAdapter;
import video.live.bean.GoodsBean;
import video.live.bean.GoodsSmokesBean;
import video.live.bean.LiveChatBean;
import video.live.bean.LiveReceiveGiftBean;
import video.live.bean.LiveUserGiftBean;
import video.live.bean.req.AddUserBrowseReqDto;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.req.GetLiveGoodsReqDto;
import video.live.bean.req.LiveReqDto;
import video.live.bean.res.LiveGoodsDataResult;
import video.live.bean.res.LiveNoticeResult;
import video.live.dialog.InputTextMsgDialog;
import video.live.dialog.LiveGiftDialogFragment;
import video.live.dialog.LivePayFragment;
import video.live.dialog.LiveRechargeFragment;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;
import video.live.popupWindow.GoodsBottomPopWindow2;
import video.live.presenter.LiveGiftAnimPresenter;
import video.live.presenter.LiveLightAnimPresenter;
import video.live.presenter.LivePurchaseTipsAnimPresenter;
import video.live.utils.GoodsAnalysisUtils;
import video.live.utils.PermissionUtils;
import video.live.utils.StringUtil;

/**
 * 直播间--显示相应数据
 */
public class LiveRoomViewHolder extends AbsViewHolder implements View.OnClickListener, CallBack {
    private static final String TAG = "LiveRoomViewHolder";
    public int time;
    private View mBtnClose;
    private View mGoods;
    private CircleImageView mHeadView;
    private TextView mTextRoomId;
    private TextView mName;
    private TextView livePeopleRoomHeat;
    private RoundTextView mLiveZan, mGoodsNum;
    private TextView mBtnFollow;
    View mBtnGift;
    private RecyclerView mChatRecyclerView;
    private RecyclerView mUserRecyclerView;
    private LiveChatAdapter mLiveChatAdapter;
    private LiveUserAdapter mLiveUserAdapter;
    private GifImageView mGifImageView;
    private SVGAImageView mSVGAImageView;
    private ViewGroup mLiveGiftPrizePoolContainer;
    /**
     * Created in init on the calling thread's looper. It holds only the delayed follow prompt.
     * release removes all its callbacks and nulls it.
     */
    private Handler mHandler;
    private BottomSheetDialog attentionBottemDialog;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Created lazily by showLiveGoods on the first goods click. Until then addGoods,
     * changeLiveExplainGoods and stopExplainGoods skip pushing updates to it.
     */
    private GoodsBottomPopWindow2 goodsPop;
    /**
     * Request tags handed to UserHttpUtils and echoed back as the tag argument of onRequested,
     * which switches on them to cast the ResultInfo to the right result type.
     */
    public static final int FOLLOW_TAG = 5;
    public static final int LIVE_GOODS_TAG = 6;
    public static final int NOTICE_TAG = 11;
    /**
     * 5 * 60 * 1000 = 300000 ms, so the follow prompt is attempted five minutes after init.
     */
    public static final int SHOW_ANCHOR_INFO_TIME = 5 * 60 * 1000;
    private String avatar;
    private String name;
    private String room_id;
    private String userId;
    /**
     * Nickname of the signed-in user, read in init. While it is empty, the self entry row, the
     * locally echoed chat message and the praise send are all skipped.
     */
    private String userNameSelf;
    /**
     * 0 means not following, which shows the follow button. Any positive value hides it and makes
     * showFollowDialog return at once.
     */
    private int attention;//1关注
    /**
     * A value above 0 disables the chat entry, and setForbiddenWords swaps its text.
     */
    private int mIsMute;
    private TextView et_chat;

    /**
     * Built lazily by whichever of showGiftMessage or showLiveTitle runs first, then shared by
     * both.
     */
    private LiveGiftAnimPresenter mLiveGiftAnimPresenter;
    private LiveLightAnimPresenter mLightAnimPresenter;
    /**
     * Holds the host-owned GIF and SVGA views so that the gift presenter can be built later with
     * them. No widgets exist until init runs.
     */
    public LiveRoomViewHolder(Context context,
                              ViewGroup parentView,
                              GifImageView gifImageView,
                              SVGAImageView svgaImageView,
                              ViewGroup liveGiftPrizePoolContainer) {
        super(context, parentView);
        mGifImageView = gifImageView;
        mSVGAImageView = svgaImageView;
        mLiveGiftPrizePoolContainer = liveGiftPrizePoolContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_room;
    }

    @Override
    public void init() {
        // Handler is bound to the looper of the thread running init. Looper.myLooper is null on a
        // thread without a looper, and the Handler constructor then throws.
        mHandler = new Handler(Looper.myLooper());
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        // The nickname is set only when both the user info and its user_detail are present.
        // Otherwise userNameSelf stays null.
        if (userInfoBean != null && userInfoBean.user_detail != null) {
            userNameSelf = userInfoBean.user_detail.nickname;
        }
        mLightAnimPresenter = new LiveLightAnimPresenter(mContext, mParentView);
        et_chat = (TextView) findViewById(R.id.et_chat);
        et_chat.setText(wordStr.live_str_25);
        ((TextView) findViewById(R.id.quan)).setText(wordStr.home_follow_11);
        ((TextView) findViewById(R.id.tv_buy)).setText(wordStr.home_follow_13);
        mGoods = findViewById(R.id.rl_goods);
        iv_live_tip = (ImageView) findViewById(R.id.iv_live_tip);
        ImageLoader.displayImage(mContext,
                Constants.APP_IP + "/Public/static/admin/img/live_img.png",
                iv_live_tip,
                R.mipmap.ic_room_id);
        mHeadView = (CircleImageView) findViewById(R.id.iv_head);
        mTextRoomId = (TextView) findViewById(R.id.room_id);
        // room_id may already be set through setRoomId before init. If not, getLiveGoodsList fills
        // this label later.
        if (!TextUtils.isEmpty(room_id)) {
            mTextRoomId.setText("ID：" + room_id);
        }
        mName = (TextView) findViewById(R.id.tv_name);
        livePeopleRoomHeat = (TextView) findViewById(R.id.tv_people_roomHeat);
        mLiveZan = (RoundTextView) findViewById(R.id.live_zan);
        mGoodsNum = (RoundTextView) findViewById(R.id.goods_num);
        mBtnFollow = (TextView) findViewById(R.id.iv_attention);
        mBtnClose = findViewById(R.id.iv_right_return);
        mLiveGoods = (RelativeLayout) findViewById(R.id.rl_live_goods);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        shop_image = (ImageView) findViewById(R.id.shop_image);
        goods_url = (ImageView) findViewById(R.id.goods_url);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tvSoldAmount = (TextView) findViewById(R.id.tvSoldAmount);
        mBtnGift = findViewById(R.id.btn_gift);
        findViewById(R.id.live_share).setOnClickListener(this);
        findViewById(R.id.rl_live_zan).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_red_pack).setOnClickListener(this);
        mLiveGoods.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        et_chat.setOnClickListener(this);
        // Re-applies a mute state that was stored before the views existed, because
        // setForbiddenWords changes et_chat only once it is non-null. This also overwrites the
        // hint text set just above when muted.
        setForbiddenWords(mIsMute);
        mBtnClose.setOnClickListener(this);
        mGoods.setOnClickListener(this);
        mBtnGift.setOnClickListener(this);
        mHeadView.setOnClickListener(this);
        mChatRecyclerView = (RecyclerView) findViewById(R.id.chat_list_view);
        mChatRecyclerView.setHasFixedSize(true);
        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mChatRecyclerView.addItemDecoration(new TopGradual());
        mLiveChatAdapter = new LiveChatAdapter(mContext);
        mChatRecyclerView.setAdapter(mLiveChatAdapter);
        mBtnFollow.setText(wordStr.personal_home_10);
        // Tapping a chat row asks the host activity for that row's user. Rows built without
        // setUserId pass a null id.
        mLiveChatAdapter.setOnItemClickListener(new OnItemClickListener<LiveChatBean>() {
            @Override
            public void onItemClick(LiveChatBean o, int position) {
                ((LiveActivity) mContext).getUserInfo(o.getUserId());
            }
        });

        //初始化输入框
        initInputTextMsgDialog();

        // One-shot delayed prompt. release cancels it if the room closes first, and
        // showFollowDialog itself exits if the viewer already follows.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFollowDialog();
            }
        }, SHOW_ANCHOR_INFO_TIME);

        mUserRecyclerView = (RecyclerView) findViewById(R.id.user_recyclerView);
        mUserRecyclerView.setHasFixedSize(true);
        mUserRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLiveUserAdapter = new LiveUserAdapter(mContext);
        // The adapter's data is read as LiveUserGiftBean, so setLiveRoomRanking must feed only
        // that type.
        mLiveUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveUserGiftBean bean = (LiveUserGiftBean) adapter.getData().get(position);
                ((LiveActivity) mContext).getUserInfo(bean.user_id);
            }
        });
        mUserRecyclerView.setAdapter(mLiveUserAdapter);
    }

    /**
     * Safe to call before init: the flag is stored and the widget is updated only when it exists.
     * For example, isMute = 1 shows live_str_11 and disables the entry, while isMute = 0 shows
     * live_str_25 and enables it.
     */
    public void setForbiddenWords(int isMute) {
        mIsMute = isMute;
        if (et_chat != null) {
            et_chat.setText(mIsMute > 0 ? wordStr.live_str_11 : wordStr.live_str_25);
            et_chat.setEnabled(!(mIsMute > 0));
        }
    }

    public TextView getLinkMicStatusView(){
        return (TextView) findViewById(R.id.tv_linkmic_status);
    }

    /**
     * Stays true until the first successful praise send. It drives the is_first field of the
     * praise message and the one-time praise row in the chat.
     */
    private boolean isFirstZan = true;
    /**
     * Replaces the whole ranking list. It is ignored before init creates the adapter.
     */
    public void setLiveRoomRanking(List<LiveUserGiftBean> list) {
        if (mLiveUserAdapter != null)
            mLiveUserAdapter.setNewData(list);
    }

    public void showGiftMessage(LiveReceiveGiftBean receiveGiftBean) {
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(
                    mContext,
                    mContentView,
                    mGifImageView,
                    mSVGAImageView);
        }
        mLiveGiftAnimPresenter.showGiftAnim(receiveGiftBean);
    }

    private LivePurchaseTipsAnimPresenter mPurchaseTipsAnimPresenter;
    /**
     * The presenter is created on first use and reused for later batches.
     */
    public void startLiveActionGoodsAnim(List<GoodsSmokesBean.Smoke> goodsSmokesBeans) {
        if (mPurchaseTipsAnimPresenter == null) {
            mPurchaseTipsAnimPresenter = new LivePurchaseTipsAnimPresenter(mContext, mContentView);
        }
        mPurchaseTipsAnimPresenter.showPurchaseTips(goodsSmokesBeans);
    }

    /**
     * 显示进入直播间的用户
     */
    public void onEnterRoom(String userNiceName, String userId) {
        // Inserts a type 2 row, the same type enterRoomMessage uses for the viewer's own entry.
        // Only the nickname goes in, and it is skipped before init or when the name is empty.
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNiceName)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setType(2);
            bean.setUserNiceName(userNiceName);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    /**
     * 用户关注主播
     */
    public void onFollowAnchor(String userNiceName, String userId) {
        // Type 5 row that carries the user id, so tapping it reaches getUserInfo through the chat
        // click listener.
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNiceName)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setType(5);
            bean.setUserNiceName(userNiceName);
            bean.setUserId(userId);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    public void onLiveSnatchRed(String userNiceName, String userId) {
        // Type 6 row with nickname and user id. It follows the same skip rules as the other chat
        // inserts.
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNiceName)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setType(6);
            bean.setUserNiceName(userNiceName);
            bean.setUserId(userId);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    /**
     * Only ever reveals the red packet button: false leaves its visibility unchanged. The lookup
     * has no null check, so it needs init to have run.
     */
    public void setLiveRed(boolean status) {
        if (status && findViewById(R.id.btn_red_pack).getVisibility() != View.VISIBLE) {
            findViewById(R.id.btn_red_pack).setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param userNiceName 用户姓名
     * @param content      内容
     * @param userId       用户id
     */
    public void addTextMsg(String userNiceName, String content, String userId) {
        // Both nickname and content must be non-empty. Type 0 is the same row type sendIMMessage
        // uses to echo the viewer's own messages.
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNiceName) && !TextUtils.isEmpty(content)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setUserId(userId);
            bean.setType(0);
            bean.setUserNiceName(userNiceName);
            bean.setContent(content);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    /**
     * 显示红包信息
     *
     * @param message
     */
    public void addRedMsg(String message) {
        // The red packet button is revealed even when the message is empty or the adapter does not
        // exist yet.
        setLiveRed(true);
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(message)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setType(4);
            bean.setContent(message);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    /**
     * Appends without removing duplicates. It then refreshes the badge from the new total and
     * pushes the whole list to the goods popup if it has been created.
     */
    public void addGoods(List<GoodsBean> list) {
        liveGoods.addAll(list);
        changgerGoodNum(liveGoods.size());
        if (goodsPop != null) {
            L.e("商品数量-->" + liveGoods);
            goodsPop.setGoodsLive(liveGoods);
        }
    }

    private ImageView iv_live_tip;

    /**
     * Fetches the room notice for room_id and inserts it as a type 1 chat row. Both the success
     * flag and a NOTICE_TAG echo are required.
     */
    public void getLiveNotice() {
        LiveReqDto liveReqDto = new LiveReqDto();
        liveReqDto.room_id = room_id;
        UserHttpUtils.getLiveNotice(liveReqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (info.isSucceed() && (int) tag == NOTICE_TAG) {
                    LiveNoticeResult result = (LiveNoticeResult) info;
                    if (mLiveChatAdapter != null && !TextUtils.isEmpty(result.data.notice)) {
                        LiveChatBean bean = new LiveChatBean();
                        bean.setType(1);
                        bean.setContent(result.data.notice);
                        mLiveChatAdapter.insertItem(bean);
                    }
                }
            }
        }, NOTICE_TAG);
    }

    /**
     * 当前讲解的商品
     */
    private GoodsBean explainGoods;
    /**
     * Position in liveGoods of the item being explained, or -1 when none. changeLiveExplainGoods
     * reads it to mark the matching popup row.
     */
    private int explainGoodsIndex = -1;
    /**
     * The same list object is passed to GoodsBottomPopWindow2, so appends here are visible there
     * too.
     */
    private List<GoodsBean> liveGoods = new ArrayList<>();
    RelativeLayout mLiveGoods;
    ImageView shop_image, goods_url, iv_close;
    TextView tvGoodsName, tv_old_price, tv_price, tvSoldAmount, tv_commission;


    /**
     * The current item is stopped first so that it is marked "yet" and the card hidden before a
     * new item is picked. For example, if index 2 is explained and the message resolves to 4, item
     * 2 becomes "yet", then the card shows item 4 and the popup row 4 gets "load". A negative
     * lookup leaves nothing explained.
     */
    public void onStartExplainGoods(JSONObject jsonObject) {
        if (explainGoodsIndex >= 0) {//表示有正在讲解的商品
            stopExplainGoods();
        }
        explainGoodsIndex = GoodsAnalysisUtils.getGoodsIndex(liveGoods, jsonObject);
        if (explainGoodsIndex >= 0) {
            changeLiveExplainGoods(liveGoods.get(explainGoodsIndex));
        }
    }

    public void showLiveTitle(String title) {
        // Every call re-fetches the notice, so each title shown also adds a notice row.
        getLiveNotice();
        if (mLiveGiftAnimPresenter == null) {
            mLiveGiftAnimPresenter = new LiveGiftAnimPresenter(
                    mContext,
                    mContentView,
                    mGifImageView,
                    mSVGAImageView);
        }
        // An empty title skips the animation, but the presenter has still been created.
        if (!TextUtils.isEmpty(title))
            mLiveGiftAnimPresenter.showLiveTitleAnim(title);
    }

    /**
     * 观众进入直播间
     */
    public void enterRoomMessage() {
        // Uses the viewer's own nickname with the same type 2 row as onEnterRoom.
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNameSelf)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setType(2);
            bean.setUserNiceName(userNameSelf);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    /**
     * Stores the room id, refreshes the label if init has already run, and requests the goods
     * list. The reply arrives in onRequested under LIVE_GOODS_TAG.
     */
    public void getLiveGoodsList(String roomId) {
        this.room_id = roomId;
        if (mTextRoomId != null) {
            mTextRoomId.setText("ID：" + room_id);
        }
        GetLiveGoodsReqDto liveGoodsReqDto = new GetLiveGoodsReqDto();
        liveGoodsReqDto.room_id = room_id;
        UserHttpUtils.getLiveGoods(liveGoodsReqDto, this, LIVE_GOODS_TAG);
    }

    /**
     * Callers set explainGoodsIndex before calling, so the popup marks the right row as "load" and
     * the card shows that item.
     */
    private void changeLiveExplainGoods(GoodsBean goodsBean) {
        if (goodsPop != null) {
            goodsPop.setGoodsStatus(explainGoodsIndex, "load");
        }
        explainGoods = goodsBean;
        mLiveGoods.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(goodsBean.img)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.mipmap.app_icon_new)
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext, 4))
                .into(goods_url);
        shop_image.setImageResource(GoodsAnalysisUtils.getResource(goodsBean.from));
        tvGoodsName.setText(goodsBean.goods_name);
        // The coupon row shows only for a non-empty amount other than "0". For example, "5" shows
        // it, while "0" or "" hides it.
        findViewById(R.id.ll_quan).setVisibility((!TextUtils.isEmpty(goodsBean.coupon_amount) && !"0".equals(goodsBean.coupon_amount)) ? View.VISIBLE : View.GONE);
        // The coupon text is filled for any non-empty amount, including "0", even though the row
        // is hidden in that case.
        if (!TextUtils.isEmpty(goodsBean.coupon_amount)) {
            TextView tv_quan = (TextView) findViewById(R.id.tv_quan);
            tv_quan.setText(goodsBean.coupon_amount + wordStr.home_follow_4);
        }
        // A commission of zero or less hides the label. Otherwise the label shows the commission
        // value with the same suffix as the coupon.
        if (goodsBean.commission <= 0) {
            tv_commission.setVisibility(View.GONE);
        } else {
            tv_commission.setVisibility(View.VISIBLE);
            tv_commission.setText(wordStr.home_follow_12 + "  " + goodsBean.commission + wordStr.home_follow_4);
        }
        // Closing only hides the card. explainGoodsIndex is kept, so a later stop still marks the
        // item "yet".
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLiveGoods.setVisibility(View.GONE);
            }
        });
        tv_price.setText("¥" + goodsBean.price);
        // ORs in the strike-through flag so that the paint's existing flags are kept.
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_old_price.setText(wordStr.home_follow_5 + wordStr.unit_amount + goodsBean.old_price);
    }

    /**
     * 停止讲解的当前商品
     */
    public void stopExplainGoods() {
        // The bounds check keeps a stale index from reaching get(). The index and the current item
        // are reset in every case, valid or not.
        if (explainGoodsIndex >= 0 && liveGoods.size() > explainGoodsIndex) {
            liveGoods.get(explainGoodsIndex).is_explain = "yet";
            if (goodsPop != null) {
                goodsPop.setGoodsStatus(explainGoodsIndex, "yet");
            }
            mLiveGoods.setVisibility(View.GONE);
        }
        explainGoodsIndex = -1;
        explainGoods = null;
    }

    /**
     * 改变商品数量
     */
    private void changgerGoodNum(int goodNum) {
        // A count of 0 hides the badge. The text is still updated.
        mGoodsNum.setVisibility(goodNum > 0 ? View.VISIBLE : View.GONE);
        mGoodsNum.setText(goodNum + "");
    }

    /**
     * 改变人气及热度
     */
    private int mLivePraiseNum;

    /**
     * Stores the server praise count so that later local taps in onZan increment from it. The
     * labels have no null check, so it must run after init.
     */
    public void changeLiveDegreeHeat(int people, int roomHeat, int praiseNum) {
        livePeopleRoomHeat.setText(people + "在看 | 热度" + StringUtil.toWan(roomHeat));
        mLivePraiseNum = praiseNum;
        mLiveZan.setText(StringUtil.toWan(mLivePraiseNum));
    }

    /**
     * 改变关注状态
     */
    public void setAttention(int attention) {
        // The value is stored even before init. 0 shows the follow button and any other value
        // hides it, and the visibility checks avoid setting a state that is already there.
        this.attention = attention;
        if (mBtnFollow != null) {
            if (attention == 0) {
                if (mBtnFollow.getVisibility() != View.VISIBLE) {
                    mBtnFollow.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnFollow.getVisibility() == View.VISIBLE) {
                    mBtnFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    public int getAttention() {
        return attention;
    }

    /**
     * The stored name is later read by showFollowDialog. The label updates only after init.
     */
    public void setName(String name) {
        this.name = name;
        if (mName != null) {
            mName.setText(name);
        }
    }

    /**
     * Only stores the id. The ID label is refreshed by init or getLiveGoodsList.
     */
    public void setRoomId(String room_id) {
        this.room_id = room_id;
    }

    public void setUerId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored for the follow dialog's header. It is loaded into the head view only once init has
     * created it.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        if (mHeadView != null) {
            Glide.with(mContext).load(avatar).into(mHeadView);
        }
    }

    /**
     * 初始化输入框
     */
    private void initInputTextMsgDialog() {
        // Tears down any existing dialog first, so the null check that follows always builds a
        // fresh one. Sent text goes to sendIMMessage, and dismissing the dialog hides the
        // keyboard.
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(mContext, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    L.d("准备发送评论");
                    sendIMMessage(msg);
                }

                @Override
                public void dismiss() {
                    hintKb();
                }
            });
        }
    }

    /**
     * The message is echoed into the chat only after the room confirms the send, under the
     * viewer's own nickname. Failures are only logged, so the text is not shown.
     */
    private void sendIMMessage(final String msg) {
        MLVBLiveRoom.sharedInstance(mContext).sendRoomTextMsg(msg, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onError(int erroCode, String errorInfo) {
                L.d("LiveRoomViewHolder发送IM消息失败  errCode:" + erroCode + "    errInfo:" + errorInfo);
            }

            @Override
            public void onSuccess() {
                //显示自己发送的消息
                if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNameSelf)) {
                    LiveChatBean bean = new LiveChatBean();
                    bean.setType(0);
                    bean.setUserNiceName(userNameSelf);
                    bean.setContent(msg);
                    mLiveChatAdapter.insertItem(bean);
                }
            }
        });
    }

    /**
     * Dismisses the dialog if it is showing, then cancels it and drops the reference so that the
     * next init builds a new one.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_attention) {
            // Follows only when attention is 0 or less. A tap while already following does
            // nothing.
            if (attention <= 0) {
                follow();
            }
        } else if ((v.getId() == R.id.iv_head)) {
            ((LiveActivity) mContext).getUserInfo(userId);
        } else if (v.getId() == R.id.et_chat) {
            //弹出输入框
            inputTextMsgDialog.show();
        } else if (v.getId() == R.id.iv_right_return) {
            ((LivePullAct) mContext).exitLive();
        } else if (v.getId() == R.id.rl_goods) {
            showLiveGoods();
        } else if (v.getId() == R.id.btn_gift) {
            openGiftWindow();
        } else if (v.getId() == R.id.live_share) {
            ((LivePullAct) mContext).showShareFragment();
        } else if (v.getId() == R.id.rl_live_zan) {
            onZan();
        } else if (v.getId() == R.id.rl_live_goods) {
            // The goods card leads to the shop only while an explained item is set.
            if (explainGoods != null) {
                addUserBrowse(explainGoods);
            }
        } else if (v.getId() == R.id.btn_more) {
            ((LivePullAct) mContext).openLiveMoreDialog();
        } else if (v.getId() == R.id.btn_red_pack) {
            ((LiveActivity) mContext).openRedPackListWindow();
        }
    }

    /**
     * 点赞
     */
    private synchronized void onZan() {
        try {
            if (!TextUtils.isEmpty(userNameSelf)) {
                JSONObject obj = new JSONObject();
                obj.put("praise_num", "1");
                obj.put("is_first", isFirstZan ? "1" : "0");
                obj.put("nickname", (userNameSelf));
                MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("live_praise", obj.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                    }

                    @Override
                    public void onSuccess() {
                        // The first successful praise also adds a praise row for the viewer and
                        // flips the flag, so later taps skip the row.
                        if (isFirstZan) {
                            isFirstZan = false;
                            onThumbs(userNameSelf, UserManager.getInstance().getUserBean().getUid());
                        }
                        // Counts locally from the last server value. For example, 9999 becomes
                        // 10000, which is then formatted by StringUtil.toWan.
                        mLivePraiseNum++;
                        mLiveZan.setText(StringUtil.toWan(mLivePraiseNum));
                        //点赞动画
                        mLightAnimPresenter.play();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 点赞
     */
    public void onThumbs(String userNiceName, String id) {
        // The row's final type is 3 and it carries the user id, so tapping it opens that user's
        // info.
        if (mLiveChatAdapter != null && !TextUtils.isEmpty(userNiceName)) {
            LiveChatBean bean = new LiveChatBean();
            bean.setType(0);
            bean.setUserId(id);
            bean.setUserNiceName(userNiceName);

            bean.setType(3);
            mLiveChatAdapter.insertItem(bean);
        }
    }

    /**
     * Opens the gift sheet with room_id in its arguments and the LivePullAct host as its lifecycle
     * listener. Each call builds a new fragment.
     */
    public void openGiftWindow() {
        LiveGiftDialogFragment fragment = new LiveGiftDialogFragment();
        fragment.setLifeCycleListener((LivePullAct) mContext);
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        fragment.setArguments(bundle);
        fragment.show(((LivePullAct) mContext).getSupportFragmentManager(), "LiveGiftDialogFragment");
    }

    /**
     * Builds the popup once over the shared liveGoods list. The popup's background is new
     * ColorDrawable(0), colour value 0, and every later call only re-shows it anchored to the
     * activity's decor view.
     */
    private void showLiveGoods() {
        if (goodsPop == null) {
            //创建颜色
            ColorDrawable cd = new ColorDrawable(0);
            // The popup forwards an explanation request to aplyExplain and a shop jump to
            // addUserBrowse.
            goodsPop = new GoodsBottomPopWindow2((Activity) mContext, liveGoods, new GoodsBottomPopWindow2.ApplyListener() {
                @Override
                public void onApply(int index, String goodsId, String from) {
                    aplyExplain(index, goodsId, from);
                }

                @Override
                public void onJumpShop(GoodsBean goodsBean) {
                    addUserBrowse(goodsBean);
                }
            });
            goodsPop.setBackgroundDrawable(cd);
        }
        //获取root布局
        View parentView = (((Activity) mContext).getWindow().getDecorView());
        goodsPop.show(parentView);
    }

    /**
     * Sends an askExplanation room message whose fields are all strings. "" + value turns a null
     * goodId or from into the text "null". Send results are ignored.
     */
    public void aplyExplain(int position, String goodId, String from) {
        try {
            JSONObject custom = new JSONObject();
            custom.put("goodsIndex", "" + position);
            custom.put("goods_id", "" + goodId);
            custom.put("from", "" + from);
            MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("askExplanation", custom.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                }

                @Override
                public void onSuccess() {
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Builds a new BottomSheetDialog on every call and returns early when the viewer already
     * follows.
     */
    private void showFollowDialog() {
        if (attention > 0){
            return ;
        }
        attentionBottemDialog = new BottomSheetDialog(mContext);
        attentionBottemDialog.setContentView(R.layout.dialog_attention);
        com.pelvarel.main.widget.CircleImageView ivHeader = (com.pelvarel.main.widget.CircleImageView) attentionBottemDialog.findViewById(R.id.ivHeader);
        TextView tvName = (TextView) attentionBottemDialog.findViewById(R.id.tvName);
        TextView tv_hint = (TextView) attentionBottemDialog.findViewById(R.id.tv_hint);
        tv_hint.setText(wordStr.live_str_30);
        Glide.with(mContext).load(avatar).into(ivHeader);
        TextView rtlAttention = (TextView) attentionBottemDialog.findViewById(R.id.rtlAttention);
        if (attention <= 0) {
            rtlAttention.setText(wordStr.personal_home_10);
            rtlAttention.setBackgroundResource(R.drawable.bg_btn_yellow4_r20);
            rtlAttention.setTextColor(mContext.getResources().getColor(R.color.gray352));
            rtlAttention.setClickable(true);
        } else {
            rtlAttention.setText(wordStr.home_recommend_13);
            rtlAttention.setBackgroundResource(R.drawable.bg_gray2_r20);
            rtlAttention.setTextColor(mContext.getResources().getColor(R.color.gray));
            rtlAttention.setClickable(false);
        }

        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        attentionBottemDialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionBottemDialog.dismiss();
            }
        });
        // Follow is sent and the sheet is dismissed at once. The button state changes only when
        // onRequested sees the success.
        rtlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
                attentionBottemDialog.dismiss();
            }
        });
        // A dimAmount of 0 keeps the stream behind the sheet undimmed.
        if (attentionBottemDialog.getWindow() != null) {
            WindowManager.LayoutParams lp = attentionBottemDialog.getWindow().getAttributes();
            lp.dimAmount = 0f;
            attentionBottemDialog.getWindow().setAttributes(lp);
        }
        // Clears the background of the sheet container with id design_bottom_sheet.
        FrameLayout bottomSheet = (FrameLayout) attentionBottemDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        attentionBottemDialog.show();
    }

    /**
     * 关注主播
     */
    private void follow() {
        // type 1 with by_id set to the anchor's userId. The reply is handled in onRequested under
        // FOLLOW_TAG.
        AttentionReqDto attentionReqDto = new AttentionReqDto();
        attentionReqDto.by_id = userId;
        attentionReqDto.type = 1;
        UserHttpUtils.atention(attentionReqDto, LiveRoomViewHolder.this, FOLLOW_TAG);
    }

    @Override
    public void onRequested(ResultInfo info, Object o) {
        // Failed responses are dropped silently for both tags. The tag is unboxed from the Object
        // passed back.
        if (!info.isSucceed()) return;
        Integer index = (Integer) o;
        if (index == FOLLOW_TAG) {
            // A successful follow hides the follow button and tells the host, which can then react
            // to the follow.
            setAttention(1);
            ((LiveActivity) mContext).onFollowAnchor();
        } else if (index == LIVE_GOODS_TAG) {
            LiveGoodsDataResult result = (LiveGoodsDataResult) info;
            if (result.data == null)
                return;
            // The heat, viewer and praise counts update only when room_info is present.
            if (result.data.room_info != null) {
                changeLiveDegreeHeat(result.data.room_info.people, result.data.room_info.room_heat, result.data.room_info.praise_num);
            }
            if (result.data.list != null && result.data.list.size() > 0) {
                // Appends the server list, then scans from the front for the first "load" item so
                // that the card is restored for a viewer who joins mid-explanation. For example,
                // with [yet, load, load] index 1 is chosen and the loop stops.
                liveGoods.addAll(result.data.list);
                changgerGoodNum(liveGoods.size());
                //判断初始化
                for (int i = 0; i < liveGoods.size(); i++) {
                    if (liveGoods.get(i).is_explain.equals("load")) {
                        explainGoodsIndex = i;
                        changeLiveExplainGoods(liveGoods.get(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard for the focused view of the host activity. It does nothing when no view
     * has focus or the view has no window token.
     */
    public void hintKb() {
        InputMethodManager imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = ((Activity) mContext).getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLiveChatAdapter != null) {
            mLiveChatAdapter.clear();
        }
        if (attentionBottemDialog != null) {
            if (attentionBottemDialog.isShowing()) {
                attentionBottemDialog.dismiss();
            }
            attentionBottemDialog = null;
        }
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog = null;
        }
        if (goodsPop != null) {
            if (goodsPop.isShowing()) {
                goodsPop.dismiss();
            }
            goodsPop = null;
        }
        if (liveGoods != null) {
            liveGoods.clear();
            liveGoods = null;
        }
        if (mLiveGiftAnimPresenter != null) {
            mLiveGiftAnimPresenter.release();
        }
        if (mLightAnimPresenter != null) {
            mLightAnimPresenter.release();
        }
    }

    /**
     * 添加到我的足迹
     *
     * @param goodsBean
     */
    private void addUserBrowse(GoodsBean goodsBean) {
        //有权限
        if (PermissionUtils.getAppOps(mContext)) {
            L.e("拥有悬浮窗权限");
            if (goodsBean != null) {
                AddUserBrowseReqDto browseReqDto = new AddUserBrowseReqDto();
                browseReqDto.from = goodsBean.from;
                browseReqDto.goods_id = goodsBean.goods_id;
                browseReqDto.host_id = ((LivePullAct) mContext).getAnchorId();
                browseReqDto.live_id = ((LivePullAct) mContext).getRoomId();
                UserHttpUtils.addUserBrowse(browseReqDto, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo info, Object tag) {
                        if (info.isSucceed()) {
                            ((LivePullAct) mContext).startVideoService();
                            LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, mContext);
                        }
                    }
                }, 10);
            }
        } else {
            CustomDialog.getInstance().create(mContext).setTitleText(wordStr.live_str_26)
                    .setConfirmText(wordStr.live_str_27)
                    .setContentText(wordStr.live_str_28)
                    .setCancelText(wordStr.live_str_29)
                    .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                        @Override
                        public void onOkBtnClick() {
                            Intent intent;
                            // Build.VERSION.SDK is the API level as a string. Below 23 the intent
                            // also carries a package: URI naming this app.
                            if (Integer.parseInt(Build.VERSION.SDK) >= 23) {
                                intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                            } else {
                                intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                            }
                            ((LivePullAct) mContext).openFloatPermission(intent);
                        }
                    })
                    .setDialogCancelListener(new CustomDialog.DialogCancelListener() {
                        @Override
                        public void onCancelBtnClick() {
                            AddUserBrowseReqDto browseReqDto = new AddUserBrowseReqDto();
                            browseReqDto.from = goodsBean.from;
                            browseReqDto.goods_id = goodsBean.goods_id;
                            browseReqDto.host_id = ((LivePullAct) mContext).getAnchorId();
                            browseReqDto.live_id = ((LivePullAct) mContext).getRoomId();
                            UserHttpUtils.addUserBrowse(browseReqDto, new CallBack() {
                                @Override
                                public void onRequested(ResultInfo info, Object tag) {
                                    if (info.isSucceed()) {
                                        LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, mContext);
                                    }
                                }
                            }, 10);
                        }
                    }).show();
        }
    }

    /**
     * Created once and reused. loadData runs before every show, and a chosen order is passed on to
     * showPayFragment.
     */
    private LiveRechargeFragment rechargeFragment;
    public void showRechargeFragment() {
        if (rechargeFragment == null) {
            rechargeFragment = new LiveRechargeFragment();
            rechargeFragment.setLifeCycleListener(((LivePullAct) mContext));
            rechargeFragment.setOrderListener(new LiveRechargeFragment.LivePayRechargeOrderListener() {
                @Override
                public void onPay(String orderNo, String money) {
                    showPayFragment(orderNo, money);
                }
            });
        }
        rechargeFragment.loadData();
        rechargeFragment.show(((LivePullAct) mContext).getSupportFragmentManager(), "LiveRechargeFragment");
    }
    private LivePayFragment mPayFragment;
    /**
     * 充值立即支付
     *
     * @param orderNo
     * @param money
     */
    public void showPayFragment(String orderNo, String money) {
        if (mPayFragment == null) {
            mPayFragment = new LivePayFragment();
            mPayFragment.setLifeCycleListener(((LivePullAct) mContext));
            mPayFragment.setListener(new LivePayFragment.PayListener() {
                @Override
                public void onPayWX(String info) {
                    ((LiveActivity) mContext).payWX(info);
                }

                @Override
                public void onBalanceRechargedSuccess() {

                }

                @Override
                public void payZFB(String info) {
                    ((LiveActivity) mContext).onPayZFB(info);
                }
            });
        }
        mPayFragment.setPayData(money, orderNo);
        mPayFragment.show(((LivePullAct) mContext).getSupportFragmentManager(), "LivePayFragment");
    }
}
