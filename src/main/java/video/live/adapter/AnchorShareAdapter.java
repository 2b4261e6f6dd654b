/*
 * Drives a vertical feed of short-video cards that each show author, time, description, cover and
 * like, comment and share counts, plus an optional goods link. Rows are VideoBean objects held in
 * items and filled by addItems or addItemsStart; bind records the row index on the holder, and
 * onClick uses it to reach the same bean. Likes are toggled on the bean and screen first and then
 * sent to the server, goods taps log a browse record and open the shop, and share taps go through
 * MainAct. The Activity must be a MainAct for sharing, and all other taps are passed to the
 * OnclickEvent listener, which must be set beforehand.
 */
package video.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.CornerTransform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import video.live.activity.MainAct;
import video.live.bean.GoodsBean;
import video.live.bean.VideoBean;
import video.live.bean.WorksBean;
import video.live.bean.req.AddLikeReqDto;
import video.live.bean.req.AddUserBrowseReqDto;
import video.live.comment.util.TimeUtils;
import video.live.http.UserHttpUtils;
import video.live.listener.ShareListener;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;
import video.live.utils.StringUtil;
import video.live.view.DueeeKePrepareView;

public class AnchorShareAdapter extends RecyclerView.Adapter {
    /**
     * Entries are cast to VideoBean in bind and onClick, so only VideoBean objects may be added.
     */
    private List<Collection> items = new ArrayList<>();
    private Activity mContext;
    private int width;

    public AnchorShareAdapter(Activity context) {
        mContext = context;
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        wordStr = APP.getInstance().getWordStr();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_share,
                parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the
     * adapter shows without notifying the RecyclerView.
     */
    public List<Collection> getItems(){
        return items;
    }

    private WordStr wordStr;

    private Intent intent;

    /**
     * Logs a browse of the tapped goods for the video's author, then converts the card's Goods
     * into a GoodsBean and hands it to LiveGoodsManager to open the shop screen.
     */
    private void addUserBrowse(WorksBean.Goods goods, String host_id) {
        AddUserBrowseReqDto reqDto = new AddUserBrowseReqDto();
        reqDto.from = goods.from;
        reqDto.goods_id = goods.goods_id;
        reqDto.host_id = host_id;
        reqDto.live_id = "";
        // The response is ignored, and the jump below does not wait for this request.
        UserHttpUtils.addUserBrowse(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object response) {

            }
        }, 10);
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.goods_id = goods.goods_id;
        goodsBean.goods_url = goods.goods_url;
        goodsBean.goods_name = goods.goods_name;
        goodsBean.img = goods.img;
        goodsBean.price = goods.price;
        goodsBean.old_price = goods.old_price;
        // commission is a String on Goods but a float on GoodsBean; any parse failure, such as a
        // null or "abc", becomes 0.0F instead of aborting the jump.
        try {
            goodsBean.commission = Float.parseFloat(goods.commission);
        } catch (Exception e) {
            goodsBean.commission = 0.0F;
        }
        goodsBean.sales_volume = goods.sales_volume;
        goodsBean.from = goods.from;
        goodsBean.coupon_amount = goods.coupon_amount;
        LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, mContext);
    }

    public void addItems(Collection list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Prepends the list, so every existing row shifts down by its size; adding 3 items before 5
     * moves the old row 0 to index 3.
     */
    public void addItemsStart(Collection list) {
        if (list != null) {
            items.addAll(0, list);
        }
    }

    public void clear() {
        items.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout mPlayerContainer;
        ImageView iv_head;
        TextView tv_name;
        TextView tv_describe;
        TextView tv_time;
        ImageView iv_body;
        ImageView iv_like;
        ImageView iv_share;
        public DueeeKePrepareView prepareView;
        LinearLayout ll_goods;
        TextView tv_like_amount;
        TextView tv_comment_amount;
        TextView tv_share_amount;
        TextView tv_goods_name;

        RelativeLayout rl_head;
        /**
         * Public so code outside the holder can read which row it currently shows.
         */
        public int position;
        private LinearLayout LLBody;
        ImageView iv_comment;

        public ViewHolder(View view) {
            super(view);
            mPlayerContainer = view.findViewById(R.id.player_container);

            LLBody = view.findViewById(R.id.LLBody);
            rl_head = view.findViewById(R.id.rl_head);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_time = view.findViewById(R.id.tv_time);
            iv_like = view.findViewById(R.id.iv_like);
            ll_goods = view.findViewById(R.id.ll_goods);
            tv_like_amount = view.findViewById(R.id.tv_like_amount);
            tv_comment_amount = view.findViewById(R.id.tv_comment_amount);
            tv_share_amount = view.findViewById(R.id.tv_share_amount);
            iv_share = view.findViewById(R.id.iv_share);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);


            // LLBody, tv_comment_amount, iv_comment and player_container have no branch of their
            // own in onClick, so their taps end at the OnclickEvent listener.
            LLBody.setOnClickListener(this);
            iv_share.setOnClickListener(this);
            ll_goods.setOnClickListener(this);
            iv_like.setOnClickListener(this);

            prepareView = view.findViewById(R.id.prepare_view);
            // Swallows clicks on the play button
            prepareView.getView().findViewById(R.id.start_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The thumbnail lives inside the prepare view and receives the cover image in bind.
            iv_body = ((ImageView) prepareView.findViewById(R.id.thumb));
            // Storing the holder as the tag lets code that only has the item view reach the public
            // player container and prepare view.
            view.setTag(this);

            tv_comment_amount.setOnClickListener(this);

            iv_comment = view.findViewById(R.id.iv_comment);
            iv_comment.setOnClickListener(this);
            iv_share = view.findViewById(R.id.iv_share);
            iv_share.setOnClickListener(this);
            mPlayerContainer.setOnClickListener(this);
        }

        public void bind(int i) {
            this.position = i;
            VideoBean bean = (VideoBean) items.get(i);
            Glide.with(mContext).load(bean.avatar).error(R.mipmap.icon_defult_boy).into(iv_head);
            // The author header is visible only on the first row of the feed.
            rl_head.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            tv_name.setText(bean.nickname);
            tv_time.setText(TimeUtils.getRecentTimeSpanByNow(bean.add_time));
            tv_describe.setText(bean.description);
            tv_goods_name.setText(wordStr.home_follow_9);
            tv_describe.setVisibility(TextUtils.isEmpty(bean.description) ? View.GONE : View.VISIBLE);

            // Falls back to media_url when there is no cover_url and rounds the corners of the
            // loaded bitmap.
            Glide.with(mContext).load(TextUtils.isEmpty(bean.cover_url) ? bean.media_url : bean.cover_url).asBitmap().error(R.mipmap.icon_placeholder).transform(new CornerTransform(mContext, 4.0F)).into(iv_body);
            ll_goods.setVisibility(bean.goods != null ? View.VISIBLE : View.GONE);
            // Counts above 10000 are shown in units of 10000 with a "w" suffix, for example 25300
            // as "2w", while exactly 10000 still shows "10000".
            tv_like_amount.setText((bean.praise_num > 10000 ? bean.praise_num / 10000 + "w" : bean.praise_num + ""));
            // praise_iden 0 means not yet liked and selects the icon whose name ends in an
            // underscore.
            iv_like.setImageResource(bean.praise_iden == 0 ? R.mipmap.icon_give_a_like_ : R.mipmap.icon_give_a_like);
            tv_comment_amount.setText(String.valueOf(bean.comment_num));
            tv_share_amount.setText(String.valueOf(bean.forward_num));
        }

        @Override
        public void onClick(View v) {
            // position is the index recorded by the last bind, so the bean is the one currently on
            // screen.
            final VideoBean bean = (VideoBean) items.get(position);
            if (v.getId() == R.id.ll_goods) {
                addUserBrowse(bean.goods, bean.user_id);
            } else if (v.getId() == R.id.iv_like) {
                // Liking needs a login; a logged-out tap opens WelActivity and leaves the count
                // untouched.
                if (!UserManager.getInstance().isLogin()) {
                    mContext.startActivity(new Intent(mContext, WelActivity.class));
                    return;
                }
                // The icon, count and praise_iden change before the request is sent, and the
                // result is ignored, so the screen keeps the new state even if the server call
                // fails.
                if (bean.praise_iden == 0) {//未点赞
                    iv_like.setImageResource(R.mipmap.icon_give_a_like);
                    bean.praise_num++;
                    int wan = (int) Math.ceil(bean.praise_num / 10000);
                    tv_like_amount.setText(bean.praise_num > 10000 ? wan + "w" : bean.praise_num + "");
                    // Type 1 adds a like; the other branch sends 2 to remove it.
                    addLike(bean.short_id, 1);
                    bean.praise_iden = 1;
                } else {//已点赞
                    iv_like.setImageResource(R.mipmap.icon_give_a_like_);
                    bean.praise_num--;
                    int wan = (int) Math.ceil(bean.praise_num / 10000);
                    tv_like_amount.setText(bean.praise_num > 10000 ? wan + "w" : bean.praise_num + "");
                    addLike(bean.short_id, 2);
                    bean.praise_iden = 0;
                }
            } else if (v.getId() == R.id.iv_share) {
                ((MainAct) mContext).showShareBottomDialog(bean.short_id, new ShareListener() {
                    // On success, forward_num of the shared bean is incremented and shown through
                    // StringUtil.toWan while this holder still shows that bean. The other callbacks
                    // open or close the loading dialog on MainAct.
                    @Override
                    public void onShareSuccess() {
                        bean.forward_num++;
                        // The holder may have been rebound to another row, or the list changed,
                        // before the share finishes; comparing the bean by identity at the stored
                        // index avoids writing the count onto the wrong card.
                        if (position < items.size() && items.get(position) == bean) {
                            tv_share_amount.setText(StringUtil.toWan(bean.forward_num));
                        }
                    }

                    @Override
                    public void onLoading(String msg) {
                        ((MainAct) mContext).showLoadingDialog(msg);
                    }

                    @Override
                    public void onLoadError(String msg) {
                        ((MainAct) mContext).closeLoadingDialog();
                        ToastUtil.showShortCenter(msg);
                    }

                    @Override
                    public void onLoadDismiss() {
                        ((MainAct) mContext).closeLoadingDialog();
                    }
                });
            } else {
                // Taps on the body, the comment views and the player container land here, and
                // onclickEvent must have been set or this call fails.
                onclickEvent.onclickEventBack(v.getId(), bean);
            }
        }
    }

    /**
     * Sends a like or unlike for the short video and discards the response.
     */
    private void addLike(String short_id, int type) {
        AddLikeReqDto reqDto = new AddLikeReqDto();
        reqDto.short_id = short_id;
        reqDto.type = type;
        UserHttpUtils.addLike(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object response) {
            }
        }, 1);
    }

    /**
     * Receives every tap that is not goods, like or share.
     */
    private OnclickEvent onclickEvent;

    public void setOnclickEvent(OnclickEvent onclickEvent) {
        this.onclickEvent = onclickEvent;
    }

    /**
     * Gets the id of the tapped view together with the bean of its row, so one callback can tell
     * apart body, comment and player taps.
     */
    public interface OnclickEvent {
        void onclickEventBack(int id, VideoBean bean);
    }
}
