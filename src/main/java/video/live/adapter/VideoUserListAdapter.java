/*
 * Lists users with avatar, nickname and a live badge, and sends a tap to a live room, a profile
 * page or the welcome screen. Callers fill the list with addItems and empty it with clear, then
 * refresh the adapter themselves. Both bind and onClick cast the entry at the holder's stored
 * position to VideoBean, so only VideoBean objects may be added. The choice of target depends
 * first on UserManager's login state, then on the item's live data.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.login.WelActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import video.live.activity.LivePullAct;
import video.live.activity.PersonalHomepageAct;
import video.live.bean.VideoBean;
import video.live.manager.UserManager;

public class VideoUserListAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private WordStr wordStr;
    /**
     * Declared with Collection elements, but the casts in bind and onClick throw
     * ClassCastException unless every entry is a VideoBean.
     */
    private List<Collection> items = new ArrayList<>();

    public VideoUserListAdapter(Context context) {
        mContext = context;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_user_list, parent, false);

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
     * Accepts a raw collection and appends its elements without checking their type; a null
     * argument is ignored.
     */
    public void addItems(Collection list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout LLBody;
        /**
         * Position from the latest bind, used by onClick to read the tapped user.
         */
        private int position;
        ImageView iv_head;
        TextView tv_live;
        TextView tv_name;
        public ViewHolder(View view) {
            super(view);
            LLBody = view.findViewById(R.id.LLBody);
            iv_head = view.findViewById(R.id.iv_head);

            tv_live = view.findViewById(R.id.tv_live);
            tv_name = view.findViewById(R.id.tv_name);
            LLBody.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            VideoBean bean = (VideoBean)items.get(position);
            Glide.with(mContext).load(bean.avatar)
                    .dontAnimate()
                    .placeholder(R.mipmap.icon_defult_boy)
                    .error(R.mipmap.icon_defult_boy)
                    .into(iv_head);
            tv_name.setText(bean.nickname);

            // The badge text comes from the localized strings, and the line below decides whether
            // it is shown.
            tv_live.setText(wordStr.home_follow_7);

            // The badge shows only when live.live_iden equals 1; bean.live must be non-null here
            // and in onClick.
            tv_live.setVisibility(bean.live.live_iden==1?View.VISIBLE:View.GONE);
        }

        @Override
        public void onClick(View v) {
            VideoBean bean = (VideoBean)items.get(position);
            Intent intent;
            // Users who are not logged in are sent to WelActivity whatever the item's state.
            if(UserManager.getInstance().isLogin()){
                // A room jump needs both live_iden equal to 1 and a non-empty room_id; otherwise
                // the user's profile opens with user_id as an extra.
                if(bean.live.live_iden==1 && !TextUtils.isEmpty(bean.live.room_id)){
                    LivePullAct.jumpLiveRoom(mContext,bean.live.room_id);
                }else{
                    intent = new Intent(mContext, PersonalHomepageAct.class);
                    intent.putExtra("user_id", bean.user_id);
                    mContext.startActivity(intent);
                }
            }else{
                intent = new Intent(mContext, WelActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
