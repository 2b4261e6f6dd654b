/*
 * Shows a RecyclerView list of rooms from the item_live_room layout, where each entry is a
 * RoomBean that is either a LiveRoomBean (live) or a LiveBackRoomBean (replay). Callers fill the
 * list with addItems and empty it with clear. bind reads the entry at its position to fill text,
 * cover, avatar and an optional goods strip. The click handler reads the same position again to
 * open either the live pull screen or the playback screen, and sends a user who is not logged in
 * to the welcome screen instead.
 */
package video.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.picture.ImageLoader;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.LiveBackRoomBean;
import com.pelvarel.main.bean.LiveRoomBean;
import com.pelvarel.main.bean.RoomBean;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.CornerTransform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import video.live.activity.LivePlaybackActivity;
import video.live.activity.LivePullAct;
import video.live.bean.GoodsBean;
import video.live.bean.LivePlayBackBean;
import video.live.manager.UserManager;

public class LiveRoomAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Raw-typed backing list; every element must be a RoomBean, because bind and onClick cast to
     * it and any other type throws ClassCastException.
     */
    private List<Collection> items = new ArrayList<>();
    /**
     * Localized strings fetched once from the APP singleton in the constructor, used for the
     * status labels and the price unit.
     */
    WordStr wordStr;

    public LiveRoomAdapter(Context mContext) {
        this.mContext = mContext;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, which are looked up once per inflated row, plus the position last
     * bound, which the click handler uses to find the entry again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        TextView tvStatus;
        private LinearLayout LLBody;
        RelativeLayout rl_good;
        TextView tv_fans_amount;
        TextView live_zan;
        TextView live_status;
        ImageView iv;
        TextView tv_room_name;
        TextView tv_name;
        ImageView iv_good;
        ImageView iv_anchor_head;
        TextView tv_price;
        TextView tv_goods_name;

        public ViewHolder(View view) {
            super(view);
            LLBody = view.findViewById(R.id.LLBody);
            rl_good = view.findViewById(R.id.rl_good);
            tv_fans_amount = view.findViewById(R.id.tv_fans_amount);
            live_zan = view.findViewById(R.id.live_zan);
            live_status = view.findViewById(R.id.live_status);
            iv = view.findViewById(R.id.iv);
            tv_room_name = view.findViewById(R.id.tv_room_name);
            tv_name = view.findViewById(R.id.tv_name);
            iv_good = view.findViewById(R.id.iv_good);
            iv_anchor_head = view.findViewById(R.id.iv_anchor_head);
            tv_price = view.findViewById(R.id.tv_price);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            // Only the whole body is clickable, and this holder is its listener.
            LLBody.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            RoomBean item = (RoomBean) items.get(position);
            // A null or empty is_live, or any value other than Y, counts as not live, so the
            // replay fields people, praise and short_name are used instead.
            if (!TextUtils.isEmpty(item.is_live) && item.is_live.equals("Y")) {
                tv_fans_amount.setText(item.people);
                live_status.setText(wordStr.home_follow_7);
                live_zan.setText(item.praise_num);
                tv_room_name.setText(item.room_name);
            } else {
                // Prefixing an empty string turns the value into a String whatever its field type,
                // so the CharSequence form of setText is the one called.
                tv_fans_amount.setText("" + item.live_people);
                live_status.setText(wordStr.home_live_recommend_3);
                live_zan.setText("" + item.live_praise);
                tv_room_name.setText(item.short_name);
            }
            ImageLoader.displayImage(mContext, item.cover_url, iv, R.mipmap.icon_placeholder);
            tv_name.setText(item.nickname);
            ImageLoader.displayImage(mContext, item.avatar, iv_anchor_head, R.mipmap.icon_placeholder);
            // Goods come from the single goods field of a live room, or from the first element of
            // a replay room's goods list; a null or empty list leaves no goods.
            GoodsBean goodsBean = null;
            if (item instanceof LiveRoomBean) {
                //直播间
                goodsBean = ((LiveRoomBean) item).goods;
            } else if (item instanceof LiveBackRoomBean) {
                //录播间
                LiveBackRoomBean liveBackRoomBean = (LiveBackRoomBean) item;
                if (liveBackRoomBean.goods != null && liveBackRoomBean.goods.size() > 0) {
                    goodsBean = liveBackRoomBean.goods.get(0);
                }
            }
            // The strip is hidden explicitly when there are no goods, because rows are recycled
            // and would otherwise keep the previous entry's goods.
            if (goodsBean != null) {
                // Loads the goods picture as a bitmap with 4.0F rounded corners and full disk
                // caching, and shows no_banner if loading fails.
                Glide.with(mContext)
                        .load(goodsBean.img)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.no_banner)
                        .transform(new CornerTransform(mContext, 4.0F))
                        .into(iv_good);
                tv_goods_name.setText(goodsBean.goods_name);
                // Shows the unit text, a space and the price; for example, a unit text U and a
                // price of 9.9 give U 9.9.
                tv_price.setText(wordStr.unit_amount + " " + goodsBean.price);
                rl_good.setVisibility(View.VISIBLE);
            } else {
                rl_good.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Login is checked first; without it the welcome screen opens and no room is opened.
            if (!UserManager.getInstance().isLogin()) {
                mContext.startActivity(new Intent(mContext, WelActivity.class));
                return;
            }
            // The entry is looked up by the position saved in bind, so it matches what the row
            // last showed.
            RoomBean roomBean = ((RoomBean) items.get(position));
            Intent intent = new Intent();
            // A RoomBean that is neither a LiveRoomBean nor a LiveBackRoomBean matches no branch,
            // so the click opens nothing.
            if (roomBean instanceof LiveRoomBean) {
                GoodsBean goodsBean = ((LiveRoomBean) items.get(position)).goods;
                // Live rooms open through LivePullAct.jumpLiveRoom using only their room_id.
                LivePullAct.jumpLiveRoom(mContext, roomBean.room_id);
            } else if (roomBean instanceof LiveBackRoomBean) {
                // Replay rooms get a new LivePlayBackBean, filled field by field from the entry
                // and sent to LivePlaybackActivity under the extra key videoPlayBackData; putExtra
                // requires the bean to be Serializable or Parcelable.
                intent.setClass(mContext, LivePlaybackActivity.class);
                LivePlayBackBean videoPlayBackData = new LivePlayBackBean();
                //把Item中的数据拷贝
                videoPlayBackData.user_id = roomBean.user_id;
                videoPlayBackData.short_id = roomBean.short_id;
                videoPlayBackData.room_id = roomBean.room_id;
                videoPlayBackData.live = roomBean.live;

                videoPlayBackData.cover_url = roomBean.cover_url;
                videoPlayBackData.media_url = roomBean.media_url;
                videoPlayBackData.nickname = roomBean.nickname;
                videoPlayBackData.avatar = roomBean.avatar;
                videoPlayBackData.live_people = roomBean.live_people;
                videoPlayBackData.live_heat = roomBean.live_heat;
                videoPlayBackData.concern_iden = roomBean.concern_iden;
                LiveBackRoomBean liveBackRoomBean = (LiveBackRoomBean) roomBean;
                // Goods are appended only when the entry has some, and the target list is created
                // first if the new bean has none.
                if (liveBackRoomBean.goods != null && liveBackRoomBean.goods.size() > 0) {
                    if (videoPlayBackData.goods == null) {
                        videoPlayBackData.goods = new ArrayList<>();
                    }
                    videoPlayBackData.goods.addAll(liveBackRoomBean.goods);
                }
                intent.putExtra("videoPlayBackData", videoPlayBackData);
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * Appends to the existing entries and ignores null; it sends no change notice, so the caller
     * must notify the adapter for the list to redraw.
     */
    public void addItems(Collection items) {

        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Drops every entry without notifying the adapter; the caller must notify it so the
     * RecyclerView stops showing the old rows.
     */
    public void clear() {
        this.items.clear();
    }
}
