/*
 * Binds shop-window goods into rows with image, source icon, name, sales count, price, coupon and
 * struck-through old price, using WordStr text fetched once in the constructor. The coupon text is
 * always set, and isZeroCoupon then decides whether it is visible.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;

import java.util.List;

import video.live.bean.GoodsBean;

public class ShowWindowAdpter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private WordStr wordStr;

    public ShowWindowAdpter(Context context, @Nullable List<GoodsBean> data) {
        super(R.layout.item_show_window, data);
        wordStr = APP.getInstance().getWordStr();
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        Glide.with(mContext)
                .load(item.img)
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .into((ImageView) helper.getView(R.id.iv));
        // Source codes map to icons in order; "vip" uses the same icon as "pdd", and a value
        // matching none of the five leaves the view untouched.
        ImageView ivGoodsFrom = helper.getView(R.id.ivGoodsFrom);
        if ("self".equals(item.from)) {
            ivGoodsFrom.setImageResource(R.mipmap.icon_self_good);
        } else if ("tb".equals(item.from)) {
            ivGoodsFrom.setImageResource(R.mipmap.icon_taobao);
        } else if ("jd".equals(item.from)) {
            ivGoodsFrom.setImageResource(R.mipmap.icon_jd);
        } else if ("pdd".equals(item.from)) {
            ivGoodsFrom.setImageResource(R.mipmap.icon_pdd);
        } else if ("vip".equals(item.from)) {
            ivGoodsFrom.setImageResource(R.mipmap.icon_pdd);
        }
        // The coupon label is filled even when it ends up hidden; a null amount is written as the
        // text "null" before being hidden.
        helper.setText(R.id.tvGoodsName, item.goods_name)
                .setText(R.id.tvSoldAmount, wordStr.home_follow_6 + item.sales_volume)
                .setText(R.id.tvPrice, wordStr.unit_amount + " " + item.price)
                .setText(R.id.tvJuan, item.coupon_amount + wordStr.home_follow_4 + wordStr.merchandise_window_13);
        // A null, blank, unparseable or zero coupon_amount counts as 0. A value of 0 hides the
        // coupon with INVISIBLE, which keeps its space
        // in the layout.
        if (isZeroCoupon(item.coupon_amount)) {
            ((TextView)helper.getView(R.id.tvJuan)).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tvJuan).setVisibility(View.VISIBLE);
        }
        TextView tvOldPrice = (TextView) helper.getView(R.id.tvOldPrice);
        // The old price text is the window label, the currency unit and the value joined without
        // spaces.
        tvOldPrice.setText(wordStr.merchandise_window_14 + wordStr.unit_amount + item.old_price);
        // 为老价格TextView添加删除线
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private static boolean isZeroCoupon(String amount) {
        try {
            // For example, " 0.00 " trims to "0.00" and parses to 0.0, so it counts as zero. An
            // empty string makes parseDouble throw and falls into the catch, while "2.5" returns
            // false and keeps the coupon visible.
            return amount == null || Double.parseDouble(amount.trim()) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
