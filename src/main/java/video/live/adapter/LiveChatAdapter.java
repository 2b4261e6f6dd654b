/*
 * Holds the room's chat lines in a list the adapter owns. insertItem appends one line, announces
 * only that row and scrolls to it, while clear empties the list and redraws everything. Each row's
 * text depends on the message type. System and red-pack messages show their content alone; join,
 * like, follow and grab messages show the sender's name with a fixed phrase; any other type shows
 * name and content. A tap hands the bound message and its position to the listener.
 */
package video.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.interfaces.OnItemClickListener;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.LiveChatBean;

/**
 * 直播间聊天列表：新消息追加到底部并滚动过去
 */
public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Changed only through insertItem and clear, which keeps the notify calls matched to the data.
     */
    private List<LiveChatBean> mList = new ArrayList<>();
    /**
     * Captured on attach so scrollToBottom has something to scroll; it stays null until the
     * adapter is set on a RecyclerView.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener<LiveChatBean> mOnItemClickListener;
    private WordStr wordStr;

    public LiveChatAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Phrases for the fixed message types come from the app-wide word table.
        wordStr = APP.getInstance().getWordStr();
    }

    public void setOnItemClickListener(OnItemClickListener<LiveChatBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void insertItem(LiveChatBean bean) {
        // A null message is dropped without any notify.
        if (bean == null) {
            return;
        }
        mList.add(bean);
        // Only the new last row is announced, so existing rows are not rebound.
        notifyItemInserted(mList.size() - 1);
        scrollToBottom();
    }

    public void scrollToBottom() {
        // Does nothing before attach or on an empty list, where the last index would be -1.
        if (mRecyclerView != null && mList.size() > 0) {
            mRecyclerView.scrollToPosition(mList.size() - 1);
        }
    }

    public void clear() {
        mList.clear();
        // Full refresh, since every row is gone.
        notifyDataSetChanged();
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mContent;
        LiveChatBean mBean;
        /**
         * Position at bind time, kept for the click callback.
         */
        int mPosition;

        Vh(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.content);
            itemView.setOnClickListener(this);
        }

        void setData(LiveChatBean bean, int position) {
            mBean = bean;
            mPosition = position;
            // A missing nickname becomes empty so the line does not read "null".
            String name = bean.getUserNiceName() == null ? "" : bean.getUserNiceName();
            switch (bean.getType()) {
                case LiveChatBean.SYSTEM:
                case LiveChatBean.RED_PACK:
                    mContent.setText(bean.getContent());
                    break;
                case LiveChatBean.INTO_ROOM:
                    mContent.setText(name + " " + wordStr.live_sockect_str1);
                    break;
                case LiveChatBean.ZAN:
                    mContent.setText(name + " " + wordStr.live_sockect_str2);
                    break;
                case LiveChatBean.LIVE_FOLLOW:
                    mContent.setText(name + " " + wordStr.live_sockect_str3);
                    break;
                case LiveChatBean.LIVE_SNATCH_RED:
                    mContent.setText(name + " " + wordStr.live_sockect_str20);
                    break;
                default:
                    // Ordinary chat: the name, a full-width colon, then the content.
                    mContent.setText(name + "：" + bean.getContent());
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // 只有带用户id的消息可以点开用户卡片
            if (mOnItemClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getUserId())) {
                // Hands over the message and the position it was last bound at.
                mOnItemClickListener.onItemClick(mBean, mPosition);
            }
        }
    }
}
