/*
 * Shows the winners of a red pack in a RecyclerView, one row each with avatar, name, time and
 * amount won. The list passed in is kept by reference and read by position on every bind, so
 * getItemCount and onBindViewHolder reflect whatever it holds when the view asks. The Vh holder
 * looks up its child views once when it is created, and setData fills them on each bind.
 */
package video.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.glide.ImgLoader;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import java.util.List;

import video.live.bean.RedPackDetailsBean;

public class RedPackResultAdapter extends RecyclerView.Adapter<RedPackResultAdapter.Vh>{



    private Context mContext;
    private LayoutInflater mInflater;
    private List<RedPackDetailsBean.RedPackResultBean> mList;


    public RedPackResultAdapter(Context context, List<RedPackDetailsBean.RedPackResultBean> list) {

        mContext = context;
        mList = list;

        // The inflater is built once from the context and reused for every row created in
        // onCreateViewHolder.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_red_pack_result,parent,false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        RedPackDetailsBean.RedPackResultBean bean = mList.get(position);
        vh.setData(bean);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class Vh extends RecyclerView.ViewHolder{



        ImageView mAvatar;
        TextView mName;
        TextView mTime;
        TextView mWinCoin;
        //币种
        TextView mCoin;

        public Vh(View itemView) {
            super(itemView);

            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            mWinCoin = itemView.findViewById(R.id.win_coin);
            mCoin = itemView.findViewById(R.id.coin);
        }

        void setData(RedPackDetailsBean.RedPackResultBean bean){

            // The currency label is the same constant on every row; it does not come from the
            // bean.
            mCoin.setText(Constants.LUJIAO);

            ImgLoader.displayAvatar(mContext,bean.user_avatar,mAvatar);
            mName.setText(bean.user_name);
            mTime.setText(bean.add_time);
            // Appending an empty string turns the amount into a String, so setText receives text
            // rather than a number.
            mWinCoin.setText(bean.amount + "");
        }
    }
}
