/*
 * Fills rows of products that can be linked to a video with LiveGoodsBean data: picture, platform
 * icon, name, sales, current and old price, coupon and host commission. At most one row is marked
 * as selected, and the selection comes only from selectGoodId, because every bind recomputes
 * item.isSelect by comparing the product id with that field. Taps on iv_select are registered with
 * addOnClickListener so the host handles them. To change the selection, the host calls
 * setSelectGoodId and then refreshes the list.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.util.List;

import video.live.bean.res.LiveGoodsBean;

public class VideoGoodsAddAdapter extends BaseQuickAdapter<LiveGoodsBean, BaseViewHolder> {

    /**
     * This holds the context passed to the constructor, which is used for Glide loading and the
     * corner transform.
     */
    private Context mContext;
    private WordStr wordStr;
    private String selectGoodId;

    public VideoGoodsAddAdapter(Context context, @Nullable List<LiveGoodsBean> data) {
        super(R.layout.items_add_link_collection, data);
        mContext = context;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(BaseViewHolder holder, final LiveGoodsBean item) {
            ImageView image = (ImageView)holder.getView(R.id.image);
            Glide.with(mContext).load(item.goodImage())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_placeholder)
                    .transform(new CornerTransform(mContext,4))
                    .into(image);
            View shopImage = holder.getView(R.id.shop_image);
            // platformIcon returns a resource id, which is set as the view's background instead of
            // its image.
            shopImage.setBackgroundResource(item.platformIcon());
            holder.setText(R.id.quan, wordStr.home_follow_11);

            ((TextView)holder.getView(R.id.tvSoldAmount)).setText(wordStr.home_follow_6+" "+item.goodsSalesVolume());
            holder.setText(R.id.tvGoodsName,item.goodsName());
            holder.setText(R.id.tv_price, item.currentPrice());
            // An empty coupon or "0" hides the coupon block and leaves only the currency unit in
            // tv_company.
            if (TextUtils.isEmpty(item.goodsCoupon())||item.goodsCoupon().equals("0")){
                holder.getView(R.id.ll_quan).setVisibility(View.GONE);
                holder.setText(R.id.tv_company,wordStr.unit_amount);
            }else{
                holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_quan, item.goodsCoupon() + wordStr.home_follow_4);
                holder.setText(R.id.tv_company, wordStr.goods_str32+" "+wordStr.unit_amount);
            }
            // The host commission line is hidden when the value is empty or exactly "0.0".
            if (!TextUtils.isEmpty(item.getCommissionHost())&&!item.getCommissionHost().equals("0.0")){
                holder.getView(R.id.tv_jiang).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_jiang,wordStr.merchandise_window_11+" "+wordStr.unit_amount+item.getCommissionHost());
            }else{
                holder.getView(R.id.tv_jiang).setVisibility(View.GONE);
            }
            TextView tvOldPrice = (TextView)holder.getView(R.id.tv_old_price);
            tvOldPrice.setText(wordStr.merchandise_window_14+wordStr.unit_amount+item.oldPrice());
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            // An empty or null selectGoodId clears every row's selection. When it is set,
            // goodsId() must not be null, because equals is called on it.
            if (!TextUtils.isEmpty(selectGoodId)&&item.goodsId().equals(selectGoodId)){
                item.isSelect=true;
            }else {
                item.isSelect=false;
            }

            ImageView ivSeleect = holder.getView(R.id.iv_select);
            ivSeleect.setImageResource(item.isSelect?R.mipmap.icon_select_goods_true:R.mipmap.icon_select_goods_false);

            holder.addOnClickListener(R.id.iv_select);

        }

    /**
     * This only stores the id and does not redraw any rows, so rows that are already shown keep
     * their old selection icon until they are bound again.
     */
    public void setSelectGoodId(String selectGoodId) {
        this.selectGoodId = selectGoodId;
    }
}
