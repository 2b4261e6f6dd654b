/*
 * Binds goods rows on the select-goods screen through LiveGoodsBean's platform-neutral accessors,
 * so it needs no per-platform branching; labels come from the app's WordStr text set. Whether a
 * row is selected, and its order number, are read from LiveGoodsManager each time the row is
 * bound. A tap on the select icon is only forwarded to CheckListener, and rows show a new state
 * once they are bound again.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import video.live.bean.res.LiveGoodsBean;
import video.live.manager.LiveGoodsManager;

/**
 * @Description: 修改的选择商品页面的adapter
 */
public class LiveGoodsAddAdapter2 extends CommonAdapter<LiveGoodsBean> {


    private CheckListener listener;
    /**
     * Fetched once, in the constructor, and used for every label in convert.
     */
    private WordStr wordStr;

    public LiveGoodsAddAdapter2(Context context, List<LiveGoodsBean> datas, CheckListener listener) {
        super(context, R.layout.items_live_add_link_collection_, datas);
        this.listener = listener;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(ViewHolder holder, LiveGoodsBean goodsData, int position) {
        String imageUrl = goodsData.goodImage();

        //商品图片
        ImageView img = holder.getView(R.id.image);
        Glide.with(mContext).load(imageUrl).asBitmap().skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder).transform(new CornerTransform(mContext, 4)).into(img);

        //商品平台图标
        holder.getView(R.id.shop_image).setBackgroundResource(goodsData.platformIcon());

        //商品销量
        ((TextView) holder.getView(R.id.tvSoldAmount)).setText(wordStr.home_follow_6 + " " + goodsData.goodsSalesVolume());

        //商品名字
        holder.setText(R.id.tvGoodsName, goodsData.goodsName());

        //现价

        holder.setText(R.id.tv_price,goodsData.currentPrice());

        //优惠券
        holder.setText(R.id.quan,wordStr.home_follow_11);
        // The coupon block shows only for a non-empty value that is not exactly the string "0"; it
        // also turns the price prefix into coupon text plus the unit.
        if (!TextUtils.isEmpty(goodsData.goodsCoupon()) && !goodsData.goodsCoupon().equals("0")) {
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_quan, goodsData.goodsCoupon() + wordStr.home_follow_4);
            holder.setText(R.id.tv_company, wordStr.goods_str32 + " " + wordStr.unit_amount);
        } else {
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_company, wordStr.unit_amount);

        }

        //奖励
        if (!TextUtils.isEmpty(goodsData.getCommissionHost()) && !goodsData.getCommissionHost().equals("0.0")) {
            // The reward shows only when getCommissionHost() is non-empty and not exactly the
            // string "0.0", with the unit placed before the amount.
            holder.getView(R.id.tv_jiang).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_jiang,wordStr.merchandise_window_11+" "+wordStr.unit_amount+goodsData.getCommissionHost());

        } else {
            holder.getView(R.id.tv_jiang).setVisibility(View.GONE);
        }

        //原价
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        tv_old_price.setText(wordStr.merchandise_window_14 + wordStr.unit_amount+goodsData.oldPrice());
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //设置选择的状态
        ImageView iv_select = holder.getView(R.id.iv_select);
        // Zero or less means not selected. A positive value is the item's place in the manager's
        // selection and is shown as the badge, e.g. 2 for the second chosen item.
        int goodsSelectIndex = LiveGoodsManager.getInstance().goodsSelectIndex(goodsData);

        RoundTextView rtv_sort = (RoundTextView) holder.getView(R.id.rtv_sort);

        if (goodsSelectIndex<=0) {
            iv_select.setImageResource( R.mipmap.icon_live_select_goods_false);
            rtv_sort.setVisibility(View.GONE);
        } else {
            iv_select.setImageResource(R.mipmap.icon_live_select_goods_true);
            rtv_sort.setVisibility(View.VISIBLE);
            rtv_sort.setText(""+goodsSelectIndex);
        }

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the item; this adapter changes no selection state itself.
                listener.onCheck(goodsData);
            }
        });


    }

    public interface CheckListener {
        void onCheck(LiveGoodsBean goods);
    }

}
