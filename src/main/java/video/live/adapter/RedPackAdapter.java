/*
 * Shows a caller-owned list of red packs and runs a one-second tick on the main thread from
 * construction until release. Each tick lowers every pack that has time left and forwards the new
 * count when a pack's id matches the countdown listener's. It then redraws the list if any pack
 * changed. Grab results come back through onWinCoin, stored by pack id, and share results through
 * onShareSuccess, applied to the pack tapped last. A row's status is a countdown while time
 * remains, otherwise the won amount or a no-luck text, otherwise a default text.
 */
package video.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.interfaces.OnItemClickListener;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import java.util.List;

import video.live.bean.res.LiveRedBean;
import video.live.interfaces.RedPackCountDownListener;
import video.live.utils.StringUtil;

/**
 * 直播间红包列表。每秒给还没到时间的红包倒计时，并把倒计时告诉正在打开的抢红包窗口；
 * 抢红包窗口的结果（抢到的金额、分享）回到这里刷新列表。
 */
public class RedPackAdapter extends RecyclerView.Adapter<RedPackAdapter.Vh> {

    private Context mContext;
    private List<LiveRedBean.RedPackBean> mList;
    private OnItemClickListener<LiveRedBean.RedPackBean> mOnItemClickListener;
    private RedPackCountDownListener mCountDownListener;
    private LiveRedBean.RedPackBean mCurrent;//正在打开的红包
    private SparseIntArray mWinCoin = new SparseIntArray();//红包id -> 抢到的金额
    private Handler mHandler;
    private WordStr wordStr;

    public RedPackAdapter(Context context, List<LiveRedBean.RedPackBean> list) {
        mContext = context;
        mList = list;
        wordStr = APP.getInstance().getWordStr();
        // Posting on the main looper keeps the list changes and notify calls on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // The first tick comes one second after construction; only release stops the chain.
        mHandler.postDelayed(mCountDown, 1000);
    }

    /**
     * Reschedules itself every time, so ticks go on even when no pack is counting down.
     */
    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            boolean counting = false;
            for (LiveRedBean.RedPackBean bean : mList) {
                if (bean.time_left > 0) {
                    // This changes the shared bean, so the caller's list sees the new value; a
                    // pack at 3 shows 2, then 1, then 0, and then stops changing.
                    bean.time_left--;
                    counting = true;
                    // Only the pack whose id matches the listener's gets its count forwarded.
                    if (mCountDownListener != null && mCountDownListener.getRedPackId() == bean.id) {
                        mCountDownListener.onCountDown(bean.time_left);
                    }
                }
            }
            // No redraw when every pack is already at zero or below.
            if (counting) {
                notifyDataSetChanged();
            }
            // Null after release, which ends the chain.
            if (mHandler != null) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener<LiveRedBean.RedPackBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setRedPackCountDownListener(RedPackCountDownListener listener) {
        mCountDownListener = listener;
    }

    public void onRobClick(int redPackId) {
        notifyDataSetChanged();
    }

    /**
     * money 为 0 表示没抢到
     */
    public void onWinCoin(int redPackId, int money) {
        // A 0 is stored too; that entry makes the row read as not grabbed rather than showing the
        // default status.
        mWinCoin.put(redPackId, money);
        notifyDataSetChanged();
    }

    public void onShareSuccess(int redShare) {
        if (mCurrent != null) {
            // Applies to the pack tapped last; if none has been tapped, only the redraw happens.
            mCurrent.red_share = redShare;
        }
        notifyDataSetChanged();
    }

    public void release() {
        if (mHandler != null) {
            // A null token removes everything, including the pending tick.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        // Cleared so no further count reaches the grab window.
        mCountDownListener = null;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_live_red_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        final LiveRedBean.RedPackBean bean = mList.get(position);
        ImgLoader.displayAvatar(mContext, bean.avatar, vh.mAvatar);
        vh.mName.setText(bean.nickname);
        vh.mTitle.setText(bean.blessing);
        // Reads as grabbed/total followed by two fixed phrases.
        vh.mNum.setText(bean.grabbed + "/" + bean.total + wordStr.live_sockect_str8 + wordStr.live_sockect_str7);
        String status;
        if (bean.time_left > 0) {
            // Seconds are turned into milliseconds for the duration text, e.g. 65 becomes 65000.
            status = StringUtil.getDurationText(bean.time_left * 1000) + wordStr.live_sockect_str13;
        } else if (mWinCoin.indexOfKey(bean.id) >= 0) {
            int money = mWinCoin.get(bean.id);
            // A positive amount is followed by Constants.LUJIAO, e.g. 5 then that text.
            status = money > 0 ? money + Constants.LUJIAO : wordStr.live_sockect_str9;
        } else {
            status = wordStr.red_pack_str3;
        }
        vh.mStatus.setText(status);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so onShareSuccess knows which pack to update.
                mCurrent = bean;
                if (mOnItemClickListener != null) {
                    // The position is looked up at click time rather than captured at bind.
                    mOnItemClickListener.onItemClick(bean, mList.indexOf(bean));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mTitle;
        TextView mNum;
        TextView mStatus;

        Vh(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mNum = (TextView) itemView.findViewById(R.id.num);
            mStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
