/*
 * Binds the goods list shown during a live stream and lets the host mark one item as being
 * explained. index holds the list position of that item. It starts from the value in
 * LiveGoodsManager and is written back there after each tap, so a new adapter shows the same
 * choice. Tapping an explain button either starts explaining that row, which ends any other, or
 * stops it. The change is reported through onClickItemLister, and every row is redrawn so only one
 * shows the active style.
 */
package video.live.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.util.List;

import video.live.bean.res.LiveGoodsBean;
import video.live.manager.LiveGoodsManager;

public class LiveGoodsLinkAdapter extends BaseQuickAdapter<LiveGoodsBean, BaseViewHolder> {
    /**
     * Must be set with setonclickItemLister before any explain button is tapped, because the click
     * handler calls it directly.
     */
    private onClickItemLister onclickItemLister;

    //当前讲解的位置,-1为未讲解
    private int index = -1;

    /**
     * Takes the explaining position from LiveGoodsManager, so a rebuilt list marks the same row as
     * active.
     */
    public LiveGoodsLinkAdapter(int layoutResId, @Nullable List<LiveGoodsBean> data) {
        super(layoutResId, data);
        //设置显示讲解的标识符
        index = LiveGoodsManager.getInstance().getStartExplainStart();
    }


    @Override
    protected void convert(BaseViewHolder holder, LiveGoodsBean goodsData) {
        // Header views are subtracted so position counts data items only; index and the callbacks
        // use this same position.
        int position = holder.getAdapterPosition() - getHeaderViewsCount();
        String imageUrl = goodsData.goodImage();

        //商品图片
        ImageView img = holder.getView(R.id.image);
        Glide.with(mContext).load(imageUrl).asBitmap().skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder).transform(new CornerTransform(mContext, 4)).into(img);

        //商品平台图标
        holder.getView(R.id.shop_image).setBackgroundResource(goodsData.platformIcon());

        //商品销量
        ((TextView) holder.getView(R.id.tvSoldAmount)).setText(WordUtil.getString(R.string.goods_relevant41) + " " + goodsData.goodsSalesVolume());

        //商品名字
        holder.setText(R.id.tvGoodsName, goodsData.goodsName());

        //现价

        holder.setText(R.id.tv_price,goodsData.currentPrice());

        //优惠券
        if (!TextUtils.isEmpty(goodsData.goodsCoupon()) && !goodsData.goodsCoupon().equals("0")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, goodsData.goodsCoupon() + WordUtil.getString(R.string.goods_relevant43));
            holder.setText(R.id.tv_company, WordUtil.getString(R.string.goods_relevant44));
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_company, "¥");

        }

        //奖励
        if (!TextUtils.isEmpty(goodsData.goodsBonus()) && !goodsData.goodsBonus().equals("0")) {
            holder.getView(R.id.tv_jiang).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission,goodsData.goodsBonus()+""));

        } else {
            holder.getView(R.id.tv_jiang).setVisibility(View.GONE);
        }

        //原价
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, goodsData.oldPrice()));
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //讲解按钮
        TextView text = holder.getView(R.id.rtv_explain);
        // Only the row whose position equals index gets the active background and label; -1
        // matches no row.
        if (index == position) {
            text.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_live_explain_true));
            text.setText(WordUtil.getString(R.string.account_live87));
        } else {
            text.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_live_explain_false));
            text.setText(WordUtil.getString(R.string.account_live89));
        }

        //设置点击事件
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the handler acts on the position
                // the row had at its last bind.
                if (index != position) {
                    //发送开始讲解回调
                    onclickItemLister.startExplainGoods(position, goodsData);
                    // Start: the callback fires first, then index moves to this row and all rows
                    // redraw, which clears the active style from the previous item.
                    index = position;
                    notifyDataSetChanged();
                } else {
                    // Stop: index returns to -1 and the rows redraw before the stop callback
                    // fires.
                    index = -1;
                    notifyDataSetChanged();
                    onclickItemLister.stopExplainGoods(goodsData, position);
                }
                //设置当前讲解的
                LiveGoodsManager.getInstance().setStartExplainStart(index);
            }
        });

        //设置排序
        TextView rtv_sort = holder.getView(R.id.rtv_sort);
        // The order badge is the 1-based data position.
        rtv_sort.setText(""+(position+1));
        rtv_sort.setVisibility(View.VISIBLE);

    }

    /**
     * Does not redraw any rows; the new value shows the next time rows are bound.
     */
    public void setIndex(int index) {
        this.index = index;
    }


    public void setonclickItemLister(onClickItemLister onclickItemLister) {
        this.onclickItemLister = onclickItemLister;
    }

    /**
     * Both callbacks pass the data position without headers, but the two methods take their
     * arguments in opposite order.
     */
    public interface onClickItemLister {
        /**
         * 开始讲解
         */
        void startExplainGoods(int index, LiveGoodsBean bean);
        /**
         * 停止讲解
         * @param bean
         */
        void stopExplainGoods(LiveGoodsBean bean,int index);
    }

}
