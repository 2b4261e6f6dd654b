/*
 * Binds goods shown in a live room into numbered rows with image, source shop icon, name, sales,
 * price, old price, commission and coupon. The is_explain value and the isLive flag given at
 * construction control the status views: "load" shows the explaining badge, other values show a
 * status label, and outside live both are hidden. Texts come from the WordStr read once in the
 * constructor. Taps on the status label are reported through the adapter's child click listener.
 */
package video.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.CornerTransform;

import java.util.List;

import video.live.bean.GoodsBean;

public class ShowGoodsAdpter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private boolean isLive;
    private WordStr wordStr;

    public ShowGoodsAdpter(Context context, @Nullable List<GoodsBean> data, boolean isLive) {
        super(R.layout.items_good_2, data);
        this.isLive = isLive;
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImageView ivImage = (ImageView) helper.getView(R.id.image);
        Glide.with(mContext)
                .load(item.img)
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder)
                .transform(new CornerTransform(mContext, 4f))
                .into(ivImage);
        //是否讲解中
        helper.getView(R.id.rl_explanating).setVisibility(item.is_explain.equals("load") ? View.VISIBLE : View.GONE);
        // For example, is_explain "yet" gives live_str_33; any value other than "load" or "yet"
        // gives live_str_34 when isAply is true, else live_str_35.
        if (item.is_explain.equals("load")) {
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, item.is_explain.equals("yet") ? wordStr.live_str_33 : (item.isAply ? wordStr.live_str_34 : wordStr.live_str_35));
        }
        // This runs after the status branch, so outside live it overrides the visibility set above
        // for both views.
        if (!isLive) {
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_explanating).setVisibility(View.GONE);
        }


        ImageView ivShopIcon = helper.getView(R.id.shop_image);
        if ("self".equals(item.from)) {
            ivShopIcon.setBackgroundResource(R.mipmap.icon_self_good);
        } else if ("tb".equals(item.from)) {
            ivShopIcon.setBackgroundResource(R.mipmap.icon_taobao);
        } else if ("jd".equals(item.from)) {
            ivShopIcon.setBackgroundResource(R.mipmap.icon_jd);
        } else if ("pdd".equals(item.from)) {
            ivShopIcon.setBackgroundResource(R.mipmap.icon_pdd);
        } else if ("vip".equals(item.from)) {
            ivShopIcon.setBackgroundResource(R.mipmap.icon_pdd);
        }
        helper.setText(R.id.tvGoodsName, item.goods_name);
        helper.setText(R.id.tvSoldAmount, wordStr.home_follow_6 + item.sales_volume);
        helper.setText(R.id.tv_price, item.price);
        helper.setText(R.id.tv_old_price, wordStr.home_follow_5 + wordStr.unit_amount + item.old_price);
        // Only a positive commission shows the rebate block; zero or a negative value hides it.
        if (item.commission > 0) {
            helper.getView(R.id.rebate).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_commission, item.commission + wordStr.home_follow_4);
        } else {
            helper.getView(R.id.rebate).setVisibility(View.GONE);
        }
        // A null coupon_amount becomes "0.0" so the check below hides the coupon. The test
        // compares text, so empty and "0.0" hide it, while "0" or "0.00" would still be shown.
        String coupon = "0.0";
        if (item.coupon_amount != null) {
            coupon = item.coupon_amount;
        }
        if (!TextUtils.isEmpty(coupon) && !coupon.equals("0.0")) {
            helper.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_quan, coupon + wordStr.home_follow_4);
            helper.setText(R.id.tv_company, wordStr.goods_str32 + " " + wordStr.unit_amount);
            helper.setText(R.id.tv_buy, wordStr.live_str_36);
        } else {
            helper.getView(R.id.ll_quan).setVisibility(View.GONE);
            helper.setText(R.id.tv_company, wordStr.unit_amount);
            helper.setText(R.id.tv_buy, wordStr.home_follow_13);
        }
        // Adapter positions start at 0, so the first row reads "1".
        helper.setText(R.id.rtv_sort, (helper.getAdapterPosition() + 1) + "");
        // Registers the status label so its taps reach the adapter's child click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.tv_status);
    }
}
