/*
 * Shows a list of recommended users to follow, each row holding an avatar, name, sex icon, fan
 * count, signature and a follow button. Callers fill the shared items list through addItems or
 * empty it with clear, then notify the adapter themselves. bind reads the row's element by
 * position and draws it, and the holder keeps that position so a tap can look the same element up
 * again. A tap on the row or its button either shows a toast or hands the element to the listener
 * set with setonclickItemLister.
 */
package video.live.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import video.live.bean.VideoBean;

public class AttentionRecommendVideoAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for every row; bind and onClick cast each element to VideoBean, so only
     * VideoBean objects may be added.
     */
    private List<Collection> items = new ArrayList<> ();
    private Context mContext;
    private WordStr wordStr;

    public AttentionRecommendVideoAdapter(Context context) {
        mContext = context;
        // The labels are read once here, so the adapter keeps the WordStr it had when it was
        // built.
        wordStr = APP.getInstance ().getWordStr ();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (parent.getContext ()).inflate (R.layout.item_attention_recomment, parent, false);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this inner ViewHolder.
        ViewHolder attentionRecommendViewHolder = (ViewHolder) holder;
        attentionRecommendViewHolder.bind (position);
    }

    @Override
    public int getItemCount() {
        return items.size ();
    }

    public List<Collection> getItems() {
        return items;
    }

    /**
     * Appends every element of the given collection and ignores null; no notify call is made here,
     * so the caller must refresh the list afterwards.
     */
    public void addItems(Collection items) {
        if (items != null)
            this.items.addAll (items);
    }

    public void clear() {
        this.items.clear ();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Position from the last bind; onClick uses it to find the element this row shows.
         */
        private int position;
        private LinearLayout LLBody;
        View view_line;
        ImageView iv_head;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_amount;
        TextView tv_describe;
        TextView tv_attention;

        public ViewHolder(View itemView) {
            super (itemView);
            LLBody = itemView.findViewById (R.id.LLBody);
            view_line = itemView.findViewById (R.id.view_line);
            iv_head = itemView.findViewById (R.id.iv_head);
            tv_name = itemView.findViewById (R.id.tv_name);
            iv_sex = itemView.findViewById (R.id.iv_sex);
            tv_fans_amount = itemView.findViewById (R.id.tv_fans_amount);
            tv_describe = itemView.findViewById (R.id.tv_describe);
            tv_attention = itemView.findViewById (R.id.tv_attention);
            // The whole row and the follow button share one handler, so both taps behave the same
            // way.
            LLBody.setOnClickListener (this);
            tv_attention.setOnClickListener (this);
        }

        public void bind(int position) {
            this.position = position;
            VideoBean item = (VideoBean) items.get (position);
            // The divider shows only under the last row; with 5 items, only position 4 shows it.
            view_line.setVisibility (position == items.size () - 1 ? View.VISIBLE : View.GONE);
            Glide.with (mContext).load (((VideoBean) item).avatar).dontAnimate ().placeholder (R.mipmap.icon_defult_boy).error (R.mipmap.icon_defult_boy).into (iv_head);
            tv_name.setText (((VideoBean) item).nickname);
            // Any sex value other than exactly "man", including null, gets the women icon.
            iv_sex.setBackgroundResource("man".equals (((VideoBean) item).sex) ? R.mipmap.icon_sex_man : R.mipmap.icon_sex_women);
            tv_fans_amount.setText (wordStr.home_recommend_12 + ((VideoBean) item).fans_sum);
            tv_describe.setText (((VideoBean) item).signature);
            // A concern_iden of 1 gives home_recommend_13, color333333 text and the grey
            // background; any other value gives home_recommend_14, gray352 text and the gold
            // background.
            tv_attention.setText (((VideoBean) item).concern_iden == 1 ? wordStr.home_recommend_13 : wordStr.home_recommend_14);
            tv_attention.setTextColor (((VideoBean) item).concern_iden == 1 ? mContext.getResources ().getColor (R.color.color333333) : mContext.getResources ().getColor (R.color.gray352));
            tv_attention.setBackgroundResource(((VideoBean) item).concern_iden == 1 ? R.drawable.bg_solid_gray_r30_ : R.drawable.bg_solid_gold_r30);
        }


        @Override
        public void onClick(View v) {
            VideoBean item = (VideoBean) items.get (position);
            // An item with concern_iden 1 only shows the home_recommend_17 toast; any other item
            // goes to the listener, which must be set before the first such tap.
            if (item.concern_iden == 1) {
                ToastUtil.showShortBottom (wordStr.home_recommend_17);
            } else {
                onclickItemLister.onclickItem (item);
            }
        }
    }

    /**
     * Receives the elements of tapped rows whose concern_iden is not 1.
     */
    private onClickItemLister onclickItemLister;

    public void setonclickItemLister(onClickItemLister onclickItemLister) {
        this.onclickItemLister = onclickItemLister;
    }

    public interface onClickItemLister {
        void onclickItem(VideoBean videoBean);
    }
}
