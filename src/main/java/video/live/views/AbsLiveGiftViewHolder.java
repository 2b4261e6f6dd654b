/*
 * A gift panel made of a four-column gift grid, a count button and a send button, which reports
 * the user's choices through ActionListener. Subclasses fetch gifts in loadData and pass the list
 * and coin name to showGiftList, which replaces the grid contents. Tapping a gift unmarks the
 * previous one, marks the new one, reports it, and resets the count to the first entry of its
 * gift_num array. Each tap on the count button then steps to the next entry, wrapping round. The
 * send button only forwards the click, so the listener must keep the last gift and count it
 * received.
 */
package video.live.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.res.GiftBean;

/**
 * 礼物面板：礼物网格（点选一个礼物）、数量按钮（在礼物的 gift_num 里轮换）和赠送按钮。
 * 子类在 loadData 里取礼物列表，再交给 showGiftList。
 */
public abstract class AbsLiveGiftViewHolder extends AbsViewHolder implements View.OnClickListener {

    /**
     * When a gift is tapped, onGiftChanged always fires before onCountChanged.
     */
    public interface ActionListener {
        void onGiftChanged(GiftBean giftBean);

        void onBanlanceName(String name);

        void onBanlanceNum(String num);

        void onCountChanged(String count);

        void onSendClick();
    }

    /**
     * May be null; every call made through it is guarded.
     */
    protected ActionListener mActionListener;
    protected View mLoading;
    /**
     * Hidden with INVISIBLE rather than GONE, so the grid above keeps its layout.
     */
    private View mSendGroup;
    private TextView mBtnCount;
    private RecyclerView mRecyclerView;
    /**
     * The panel's own list: showGiftList copies entries into it instead of keeping the caller's
     * list.
     */
    private List<GiftBean> mGiftList = new ArrayList<>();
    /**
     * Null until a gift is tapped. changeCount dereferences it, so it is only called once a
     * selection exists.
     */
    private GiftBean mSelectGift;
    /**
     * Kept within gift_num's bounds: it is reset to 0 on each selection and wrapped with modulo on
     * each count tap.
     */
    private int mCountIndex;
    private String mCoinName;
    private boolean mFirstLoadData = true;

    public AbsLiveGiftViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mLoading = findViewById(R.id.loading);
        mSendGroup = findViewById(R.id.group);
        mBtnCount = (TextView) findViewById(R.id.gift_num);
        mBtnCount.setOnClickListener(this);
        TextView btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setText(wordStr.live_send_gift_1);
        btnSend.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four gifts per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(new GiftAdapter());
    }

    public abstract void loadData();

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * 只有第一次返回 true
     */
    protected boolean isFirstLoadData() {
        // Lets a subclass do its first-load work once, because the flag is cleared on the first
        // call.
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    protected void showGiftList(List<GiftBean> list, String coinName) {
        mCoinName = coinName;
        // A null list leaves the grid empty. mSelectGift is not touched here.
        mGiftList.clear();
        if (list != null) {
            mGiftList.addAll(list);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 取消选中的礼物（只改界面，发送中的礼物仍由调用方持有）
     */
    public void onResetSelect() {
        if (mSelectGift != null) {
            // The checked mark lives on the GiftBean itself, so it has to be cleared there, or the
            // item would show as selected when it is rebound.
            mSelectGift.checked = false;
        }
        mSelectGift = null;
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 连送按钮出现时隐藏数量和赠送按钮
     */
    public void setVisibleSendGroup(boolean visible) {
        mSendGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            if (mActionListener != null) {
                mActionListener.onSendClick();
            }
        } else if (v.getId() == R.id.gift_num) {
            // With no selected gift or no count choices, the tap does nothing.
            if (mSelectGift != null && mSelectGift.gift_num != null && mSelectGift.gift_num.length > 0) {
                // For example, with gift_num {1, 10, 66} at index 2, (2 + 1) % 3 gives 0, so the
                // button goes back to 1.
                mCountIndex = (mCountIndex + 1) % mSelectGift.gift_num.length;
                changeCount();
            }
        }
    }

    private void selectGift(GiftBean bean) {
        if (mSelectGift != null) {
            mSelectGift.checked = false;
        }
        // The previous bean is unmarked before the new one is marked, so at most one gift shows as
        // selected.
        bean.checked = true;
        mSelectGift = bean;
        mRecyclerView.getAdapter().notifyDataSetChanged();
        if (mActionListener != null) {
            mActionListener.onGiftChanged(bean);
        }
        // The index is reset because the new gift's array may be shorter. An old index of 2 would
        // be out of range for a gift with a single count.
        mCountIndex = 0;
        changeCount();
    }

    private void changeCount() {
        // A gift without gift_num entries uses the count "1".
        String count = mSelectGift.gift_num != null && mSelectGift.gift_num.length > 0 ? "" + mSelectGift.gift_num[mCountIndex] : "1";
        mBtnCount.setText(wordStr.live_gift_send_lian_2 + count);
        if (mActionListener != null) {
            mActionListener.onCountChanged(count);
        }
    }

    private class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Vh> {

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_live_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh vh, int position) {
            final GiftBean bean = mGiftList.get(position);
            ImgLoader.display(mContext, bean.gift_cover, vh.mIcon);
            vh.mName.setText(bean.gift_name);
            // The price is followed by the coin name, or nothing when showGiftList was given a
            // null name.
            vh.mPrice.setText(bean.gift_price + (mCoinName == null ? "" : mCoinName));
            // The item's selected state, and so its highlight, follows bean.checked on each bind.
            vh.itemView.setSelected(bean.checked);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind captures its own bean, so a recycled item view selects the gift it
                    // currently shows.
                    selectGift(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGiftList.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            ImageView mIcon;
            TextView mName;
            TextView mPrice;

            Vh(View itemView) {
                super(itemView);
                mIcon = (ImageView) itemView.findViewById(R.id.gift_icon);
                mName = (TextView) itemView.findViewById(R.id.git_name);
                mPrice = (TextView) itemView.findViewById(R.id.price);
            }
        }
    }
}
