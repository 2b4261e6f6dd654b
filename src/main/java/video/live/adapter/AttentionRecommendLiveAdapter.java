/*
 * Lists recommended anchors with avatar, nickname, sex icon, fan count, signature and a follow
 * button. Rows are VideoBean objects appended through addItems; bind records the row index, styles
 * the button from concern_iden, and onClick fetches the bean at that index. A tap on the row or
 * the button shows a toast if the anchor is already followed and otherwise hands the bean to the
 * onClickItemLister, which must be set before any tap.
 */
package video.live.adapter;

import android.content.Context;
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

public class AttentionRecommendLiveAdapter extends RecyclerView.Adapter {
    /**
     * Entries are cast to VideoBean in bind and onClick, so only VideoBean objects may be added.
     */
    private List<Collection> items = new ArrayList<>();
    private Context mContext;
    WordStr wordStr;
    public AttentionRecommendLiveAdapter(Context context) {
        mContext = context;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention_recomment_live,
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
     * Appends and ignores null; neither this nor clear notifies the RecyclerView, so the caller
     * must do that.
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
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_fans_amount;
        TextView tv_describe;
        TextView tv_attention;
        View view_line;
        private int position;

        public ViewHolder(View view) {
            super(view);
            LLBody = view.findViewById(R.id.LLBody);
            view_line = view.findViewById(R.id.view_line);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            iv_sex = view.findViewById(R.id.iv_sex);
            tv_fans_amount = view.findViewById(R.id.tv_fans_amount);
            tv_describe = view.findViewById(R.id.tv_describe);
            tv_attention = view.findViewById(R.id.tv_attention);

            LLBody.setOnClickListener(this);
            // Row and button share one handler, so both behave the same way.
            tv_attention.setOnClickListener(this);
        }

        public void bind(int i) {
            // Kept so onClick can find this row's bean; rebinding to another row overwrites it.
            this.position = i;
            VideoBean bean = (VideoBean) items.get(i);
            Glide.with(mContext).load(bean.avatar).dontAnimate().placeholder(R.mipmap.icon_defult_boy).error(R.mipmap.icon_defult_boy).into(iv_head);
            tv_name.setText(bean.nickname);
            // Only the exact string "man" picks the male icon; any other value, including null,
            // shows the female icon.
            iv_sex.setImageResource(("man".equals(bean.sex)) ? R.mipmap.icon_sex_man : R.mipmap.icon_sex_women);
            // The fan count is appended directly after the label text, with no separator added
            // here.
            tv_fans_amount.setText(wordStr.home_recommend_12+bean.fans_sum);
            tv_describe.setText(bean.signature);
            // concern_iden 1 marks an anchor already followed and gives the button the followed
            // text, dark text color and gray background; any other value gets the follow text on
            // gold.
            tv_attention.setText(bean.concern_iden == 1 ? wordStr.home_recommend_13 : wordStr.home_recommend_14);
            tv_attention.setTextColor(bean.concern_iden == 1 ? mContext.getResources().getColor(R.color.color333333) : mContext.getResources().getColor(R.color.gray352));
            tv_attention.setBackgroundResource(bean.concern_iden == 1 ? R.drawable.bg_solid_gray_r30_ : R.drawable.bg_solid_gold_r30);
        }

        @Override
        public void onClick(View v) {
            VideoBean bean = (VideoBean) items.get(position);
            // An already followed anchor only gets a toast and the listener is not called, so the
            // listener never sees a followed bean.
            if (bean.concern_iden == 1) {
                ToastUtil.showShortBottom(wordStr.home_recommend_17);
                return;
            }
            // onclickItemLister must have been set through setonclickItemLister before a tap, or
            // this call fails.
            onclickItemLister.onclickItem(bean);
        }
    }

    private onClickItemLister onclickItemLister;

    public void setonclickItemLister(onClickItemLister onclickItemLister) {
        this.onclickItemLister = onclickItemLister;
    }

    /**
     * Called with the bean of a tapped row whose anchor is not yet followed.
     */
    public interface onClickItemLister {
        void onclickItem(VideoBean item);
    }
}
