/*
 * Shows a list of anchors, each row with an avatar, a nickname and a "live" badge, and routes a
 * tap on a row to a live room, a personal homepage or the login screen. Rows come from VideoBean
 * objects appended through addItems; bind stores the row index on the holder, and the click
 * handler uses that index to fetch the same bean again.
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

public class AnchorListAdapter extends RecyclerView.Adapter {
    /**
     * Element type is Collection, but bind and onClick cast each entry to VideoBean, so only
     * VideoBean objects may be added here.
     */
    private List<Collection> items = new ArrayList<>();
    private Context mContext;
    WordStr wordStr;
    public AnchorListAdapter(Context context) {
        mContext = context;
        // Localized label text comes from the app-wide WordStr; the live badge text is read from
        // it on every bind.
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anchor_list,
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
     * Appends to the end and ignores null; neither this method nor clear notifies the
     * RecyclerView, so the caller must do that afterwards.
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
        ImageView iv_head;
        TextView tv_live;
        TextView tv_name;
        private int position;

        public ViewHolder(View view) {
            super(view);
            LLBody = view.findViewById(R.id.LLBody);
            iv_head = view.findViewById(R.id.iv_head);
            tv_live = view.findViewById(R.id.tv_live);
            tv_name = view.findViewById(R.id.tv_name);

            LLBody.setOnClickListener(this);
        }

        public void bind(int i) {
            // The index is kept so onClick can look up the bean for this row; binding the recycled
            // holder to another row overwrites it.
            this.position = i;
            tv_live.setText(wordStr.home_follow_7);
            VideoBean bean = (VideoBean) items.get(i);
            Glide.with(mContext).load(bean.avatar).dontAnimate().placeholder(R.mipmap.icon_defult_boy).error(R.mipmap.icon_defult_boy).into(iv_head);
            tv_name.setText(bean.nickname);
            // The badge is shown only when live_iden is exactly 1; any other value hides it
            // without reserving space.
            tv_live.setVisibility(bean.live.live_iden == 1 ? View.VISIBLE : View.GONE);//直播中
        }

        @Override
        public void onClick(View v) {
            // Logged-out users always go to WelActivity, whatever the row's state.
            VideoBean bean = (VideoBean) items.get(position);
            if (UserManager.getInstance().isLogin()) {
                // A row marked live but with an empty room_id does not open a room; it falls
                // through to the homepage with the bean's user_id.
                if (bean.live.live_iden == 1 && !TextUtils.isEmpty(bean.live.room_id)) {//直播中
                    LivePullAct.jumpLiveRoom(mContext, bean.live.room_id);
                } else {
                    Intent intent = new Intent(mContext, PersonalHomepageAct.class);
                    intent.putExtra("user_id", bean.user_id);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, WelActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
