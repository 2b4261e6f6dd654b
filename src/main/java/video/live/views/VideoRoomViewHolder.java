/*
 * Drives the top overlay of a live-playback room: the host's avatar, name, room id and audience
 * line, a follow button, a share or more button, and a goods badge that opens a bottom popup of
 * the room's products. loadRoomData fills these views from a LivePlayBackBean and records the host
 * id, video id and goods list, which the click handlers later reuse. Following goes through
 * UserHttpUtils with this class as the callback, and the reply is routed back by FOLLOW_TAG.
 * Opening a product first records a browse on the server, and only a successful reply jumps to the
 * shop. release dismisses the popup and drops the goods list.
 */
package video.live.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.picture.ImageLoader;
import com.example.commonbase.utils.WordUtil;
import com.example.commonbase.views.AbsViewHolder;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.utils.CornerTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import video.live.activity.LivePlaybackActivity;
import video.live.bean.GoodsBean;
import video.live.bean.LivePlayBackBean;
import video.live.bean.req.AddUserBrowseReqDto;
import video.live.bean.req.AttentionReqDto;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;
import video.live.popupWindow.GoodsBottomPopWindow2;
import video.live.utils.GoodsAnalysisUtils;
import video.live.utils.StringUtil;

public class VideoRoomViewHolder extends AbsViewHolder implements View.OnClickListener,CallBack {

    /**
     * Tag passed with the follow request so that onRequested can tell its reply apart; follow is
     * the only request that uses this holder as its callback.
     */
    public static final int FOLLOW_TAG = 5;
    private String videoId;

    private TextView mTextRoomId;
    private CircleImageView mHeadView;
    private TextView mName;
    private View mBtnClose;
    private View mBtnFollow;
    private TextView livePeopleRoomHeat;
    /**
     * Stays false unless a logged-in user's id equals the room's host id; it picks the share icon
     * and is passed to showBottomLayout.
     */
    private boolean isSelf;
    private boolean isAttention;
    private String userId;
    private ImageView mBtnSharView;
    //直播商品相关
    private View mGoods;//点击打开直播商品栏按钮
    private RoundTextView mGoodsNum;//商品数量
    private RelativeLayout mLiveGoods;//直播讲解商品信息栏
    /**
     * Filled by loadRoomData and handed to the goods popup, so both work from this list; release
     * clears it and sets it to null.
     */
    private List<GoodsBean> liveGoods = new ArrayList<>();
    private GoodsBottomPopWindow2 goodsPop;
    private ImageView shop_image;
    private ImageView goods_url;
    private ImageView iv_close;
    private TextView tvGoodsName;
    private TextView tvSoldAmount;
    private TextView tv_price;
    private TextView tv_old_price;
    private TextView tv_commission;
    //正在直播的讲解商品
    private int explainGoodsIndex = -1;
    private GoodsBean explainGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_room;
    }

    public VideoRoomViewHolder(Context context, ViewGroup parentView, ViewGroup liveGoodsView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mBtnClose = (View) findViewById(R.id.iv_right_return);
        mTextRoomId = (TextView) findViewById(R.id.room_id);
        mHeadView = (CircleImageView) findViewById(R.id.iv_head);
        mName = (TextView) findViewById(R.id.tv_name);
        livePeopleRoomHeat = (TextView) findViewById(R.id.tv_people_roomHeat);
        mBtnFollow = findViewById(R.id.iv_attention);
        mBtnSharView = (ImageView) findViewById(R.id.video_share);
        mGoods = findViewById(R.id.rl_goods);
        mGoodsNum = (RoundTextView) findViewById(R.id.goods_num);
        mLiveGoods = (RelativeLayout) findViewById(R.id.rl_live_goods);
        shop_image = (ImageView) findViewById(R.id.shop_image);
        goods_url = (ImageView) findViewById(R.id.goods_url);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_commission = (TextView) findViewById(R.id.tv_commission);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tvSoldAmount = (TextView) findViewById(R.id.tvSoldAmount);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        ImageView iv_live_tip = (ImageView) findViewById(R.id.iv_live_tip);
        // The live tip image is loaded from a path on the host given by Constants.APP_IP.
        ImageLoader.displayImage(mContext, Constants.APP_IP+"/Public/static/admin/img/live_img.png",iv_live_tip,R.mipmap.ic_room_id);
        mBtnSharView.setOnClickListener(this);
        mLiveGoods.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mGoods.setOnClickListener(this);
    }

    /**
     * A null room is ignored and leaves the views as they are.
     */
    public void loadRoomData(LivePlayBackBean liveRoom) {
        if (liveRoom != null) {
            mTextRoomId.setText(liveRoom.room_id);
            mName.setText(liveRoom.nickname);
            videoId=liveRoom.short_id;
            Glide.with(mContext).load(liveRoom.avatar).into(mHeadView);
            // Shows the viewer count and then the heat value, with the heat formatted by
            // StringUtil.toWan.
            livePeopleRoomHeat.setText(liveRoom.live_people + "在看 | 热度" + StringUtil.toWan(liveRoom.live_heat));
            UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
            if (userInfoBean != null&&userInfoBean.user_detail!=null) {
                // If no user is logged in, isSelf keeps its previous value.
                isSelf = userInfoBean.user_detail.user_id.equals(liveRoom.user_id);
            }
            userId = liveRoom.user_id;
            mBtnSharView.setImageResource(isSelf ? R.mipmap.icon_more : R.mipmap.icon_live_share);
            // A concern_iden of 1 means the viewer already follows the host, and the button is
            // then left untouched.
            isAttention = liveRoom.concern_iden == 1;
            if (isSelf == false && isAttention == false) {
                mBtnFollow.setVisibility(View.VISIBLE);
            }
            if (liveRoom.goods != null && liveRoom.goods.size() > 0) {
                mGoodsNum.setVisibility(View.VISIBLE);
                mGoodsNum.setText("" + liveRoom.goods.size());
                // Appends rather than replaces, so the list the popup reads grows with each call
                // that carries goods.
                liveGoods.addAll(liveRoom.goods);
            }
        }
    }

    /**
     * 切换讲解商品
     *
     * @param goods 讲解商品
     */
    private void changeLiveExplainGoods(GoodsBean goods) {
        // Before switching, the popup row of the previously explained index is set back to "load".
        if (goodsPop != null) {
            goodsPop.setGoodsStatus(explainGoodsIndex,"load");
        }
        explainGoods = goods;
        mLiveGoods.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(goods.img)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.mipmap.app_icon_new)
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext,4f))
                .into(goods_url);
        shop_image.setImageResource(GoodsAnalysisUtils.getResource(goods.from));

        tvGoodsName.setText(goods.goods_name);
        // The coupon row is shown only for a non-empty amount other than "0"; for an amount of "0"
        // the text below is still set but the row stays hidden.
        findViewById(R.id.ll_quan).
                setVisibility(!TextUtils.isEmpty(goods.coupon_amount)&&!"0".equals(goods.coupon_amount)? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(goods.coupon_amount)) {
            ((TextView) findViewById(R.id.tv_quan)).
                    setText(goods.coupon_amount + WordUtil.getString(R.string.goods_relevant43));
        }
        // A commission of zero or less hides the commission label completely.
        if (goods.commission <= 0.0f) {
            tv_commission.setVisibility(View.GONE);
        } else {
            tv_commission.setVisibility(View.VISIBLE);
            tv_commission.setText(WordUtil.getString(R.string.goods_commission3, goods.commission));
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the bar; explainGoods is kept, so the bar's click handler still works
                // if the bar is shown again.
                mLiveGoods.setVisibility(View.GONE);
            }
        });
        tv_price.setText("¥" + goods.price);
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, goods.old_price));

    }


    /**
     * 停止讲解商品
     */
    public void stopExplainGoods() {
        // The product is marked "yet" in the shared list and in the popup, and the bar is hidden,
        // only for an index inside the list. The state below is reset in every case.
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

    @Override
    public void onClick(View v) {
        // The close and share branches cast mContext to LivePlaybackActivity, so this holder must
        // be created with that activity as its context.
        if (v.getId() == R.id.iv_attention) {
            follow();
        } else if (v.getId()==R.id.iv_right_return){
            ((LivePlaybackActivity) mContext).finish();
        } else if (v.getId() == R.id.rl_goods) {// 打开商品橱窗栏
            showLiveGoods();
        } else if (v.getId() == R.id.video_share) {
            ((LivePlaybackActivity) mContext).showBottomLayout(isSelf);
        } else if (v.getId() == R.id.rl_live_goods && explainGoods!=null) {
            // A tap on the explain bar does nothing until a product has been set as explainGoods.
            addUserBrowse(explainGoods);
        }
    }

    private void showLiveGoods() {
        // The popup is built once on first use and reused after that; release clears it so that a
        // later call builds a new one.
        if (goodsPop == null) {
            // 0x000000 has an alpha of zero, so the popup's background is transparent.
            ColorDrawable dw = new ColorDrawable(0x000000);
            goodsPop = new GoodsBottomPopWindow2((Activity) mContext, liveGoods, new GoodsBottomPopWindow2.ApplyListener() {
                @Override
                public void onApply(int position, String title, String mTid) {
                    //不在此处重写
                }

                @Override
                public void onJumpShop(GoodsBean goodsBean) {
                    // Tapping a product in the popup takes the same browse-then-jump path as
                    // tapping the explain bar.
                    addUserBrowse(goodsBean);
                }

            }, false);
            goodsPop.setBackgroundDrawable(dw);
        }
        // The popup is anchored to the activity's decor view.
        goodsPop.show(((Activity) mContext).getWindow().getDecorView());
    }

    private   void follow() {
        AttentionReqDto dto = new AttentionReqDto();
        dto.by_id = userId;
        dto.type = 1;// type = 1 表示关注
        // The reply arrives in onRequested with FOLLOW_TAG as its tag.
        UserHttpUtils.atention(dto, this,FOLLOW_TAG);
    }

    @Override
    public void onRequested(ResultInfo resultInfo, Object tag) {
        // A failed reply leaves the follow button visible, so the user can tap it again.
        if (!resultInfo.isSucceed()) {
            return;
        }
        // The tag must be an Integer; this holds here because follow is the only caller that
        // passes this class as the callback.
        int stag = (int) tag;
        if (stag==FOLLOW_TAG){//关注
            mBtnFollow.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁资源
     */
    @Override
    public void release() {
        // The popup is dismissed before its reference is dropped.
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
    }

    /**
     * 添加商品浏览量
     */
    private void addUserBrowse(final GoodsBean goodsBean) {
        // A null product is ignored without sending a request.
        if (goodsBean!=null){
            AddUserBrowseReqDto dto = new AddUserBrowseReqDto();
            dto.from = goodsBean.from;
            dto.goods_id = goodsBean.goods_id;
            // The host id and the video's short_id come from the last call to loadRoomData.
            dto.host_id = userId;
            dto.live_id = videoId;
            UserHttpUtils.addUserBrowse(dto, new CallBack() {
                @Override
                public void onRequested(ResultInfo resultInfo, Object tag) {
                    // The shop page opens only after the browse is recorded; on failure nothing
                    // happens, and the tag of 10 is not read here.
                    if (resultInfo.isSucceed()){
                        LiveGoodsManager.getInstance().jumpShopIntent(goodsBean,mContext);
                    }
                }
            }, 10);
        }

    }
}
