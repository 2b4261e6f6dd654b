/*
 * Binds each goods row on the add-goods screen from several platform bean types into one shared
 * item layout, and marks whether the item is already chosen. convert checks the item's runtime
 * type and picks a branch; that branch sets the cover URL and platform badge, then hands the text
 * fields to a matching convertX helper. After the branch, convert loads the cover and draws the
 * select icon. The adapter reads selection from selectList but never changes it: a tap only
 * reports the item to CheckListener, and the owner passes the new list to notifyAdapter to redraw
 * every row.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.PDDBean;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import video.live.bean.GoodsResp;
import video.live.bean.res.LiveGoodsBean;
import video.live.bean.res.SelfGoodsResult;

public class LiveGoodsAddAdapter extends CommonAdapter<LiveGoodsBean> {


    /**
     * Told about each tap on a row's select icon; the listener, not the adapter, decides what the
     * tap changes.
     */
    private CheckListener listener;
    /**
     * Items currently chosen; rows are matched against it by platformId() with equals, so a chosen
     * copy held in another list still counts as selected.
     */
    private List<LiveGoodsBean> selectList;


    public LiveGoodsAddAdapter(Context context, List<LiveGoodsBean> datas, List<LiveGoodsBean> selectList, CheckListener listener) {
        super(context, R.layout.items_live_add_link_collection_, datas);
        this.listener=listener;
        this.selectList=selectList;
    }

    @Override
    protected void convert(ViewHolder holder, LiveGoodsBean goodsData, int position) {
        ImageView img = holder.getView(R.id.image);
        String imageUrl = "";

        // Only the first matching instanceof branch runs. Each branch sets the cover URL and
        // platform badge before its helper fills the name, sales, price and reward views.
        if (goodsData instanceof SelfGoodsResult.GoodsBean) {
            imageUrl = ((SelfGoodsResult.GoodsBean) goodsData).img;
            holder.getView(R.id.shop_image).setBackgroundResource(R.mipmap.icon_self_good);
            convertSelf(holder,(SelfGoodsResult.GoodsBean) goodsData);
        } else if (goodsData instanceof TaobaoGuestBean.TaobaoGuesChildtBean) {
            imageUrl = ((TaobaoGuestBean.TaobaoGuesChildtBean) goodsData).getPict_url();
            holder.getView(R.id.shop_image).setBackgroundResource(R.mipmap.icon_taobao);
            convertTb(holder,(TaobaoGuestBean.TaobaoGuesChildtBean) goodsData,position);
        } else if (goodsData instanceof GoodsResp) {
            // The JD cover is the first image of the first image-info entry.
            imageUrl = ((GoodsResp) goodsData).getImageInfo()[0].getImageList()[0].getUrl();
            holder.getView(R.id.shop_image).setBackgroundResource(R.mipmap.icon_jd);
            convertJd(holder,(GoodsResp) goodsData,position);
        } else if (goodsData instanceof PDDBean) {
            imageUrl = ((PDDBean) goodsData).getGoods_thumbnail_url();
            holder.getView(R.id.shop_image).setBackgroundResource(R.mipmap.icon_pdd);
            convertPdd(holder,(PDDBean) goodsData,position);
        } else if (goodsData instanceof VIPBean) {
            imageUrl = ((VIPBean) goodsData).getGoodsThumbUrl();
            holder.getView(R.id.shop_image).setBackgroundResource(R.mipmap.icon_pdd);
            convertVip(holder,(VIPBean) goodsData,position);
        }
        // The cover gets rounded corners through CornerTransform with 4, and the placeholder shows
        // both while loading and when loading fails.
        Glide.with(mContext).load(imageUrl).asBitmap().skipMemoryCache(false).dontAnimate()
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.icon_placeholder).transform(new CornerTransform(mContext, 4)).into(img);

        //设置选择的状态
        ImageView iv_select = holder.getView(R.id.iv_select);
        boolean isSelect = false;
        // Linear scan of selectList on every bind; the loop stops at the first platformId match.
        for (LiveGoodsBean selectGoods : selectList) {
            //判断是否和选择的商品id相同
            if (selectGoods.platformId().equals(goodsData.platformId())) {
                isSelect = true;
                break;
            }
        }
        iv_select.setImageResource(isSelect ? R.mipmap.icon_live_select_goods_true : R.mipmap.icon_live_select_goods_false);

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tapped item; the icon changes after the owner updates its list
                // and calls notifyAdapter.
                listener.onCheck(goodsData);
            }
        });


    }


    /**
     * Self-run goods read public bean fields directly and fill only name, sales, price and old
     * price; the coupon and reward views are not set here.
     */
    private void convertSelf(ViewHolder holder, SelfGoodsResult.GoodsBean goodsBean) {
        ((TextView) holder.getView(R.id.tvGoodsName)).setText(goodsBean.goods_name);
        ((TextView) holder.getView(R.id.tvSoldAmount)).setText(WordUtil.getString(R.string.goods_relevant41) + " " + goodsBean.sales_volume);
        ((TextView) holder.getView(R.id.tv_price)).setText("¥ " + goodsBean.price);

        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, goodsBean.old_price));
        // The strike-through flag is OR'd into the existing paint flags, so flags already on the
        // paint are kept.
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    /**
     * Taobao goods also fill the coupon amount, with its unit text appended, and the commission
     * through a formatted string resource.
     */
    private void convertTb(ViewHolder holder,TaobaoGuestBean.TaobaoGuesChildtBean bean,int position) {

        ((TextView) holder.getView(R.id.tvGoodsName))
                .setText(bean.getTitle());
        ((TextView) holder.getView(R.id.tvSoldAmount)).setText(WordUtil.getString(R.string.goods_relevant41) + " " + bean.getVolume());
        ((TextView) holder.getView(R.id.tv_price)).setText("¥ " + bean.getZk_final_price());

        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, bean.getZk_final_price()));
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_quan, bean.getCoupon_amount() + WordUtil.getString(R.string.goods_integral9));

        holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission1, bean.getCommission()));

    }

    private void convertJd(ViewHolder holder,GoodsResp goodsBean,int position) {

        // Locale.US symbols give a dot as decimal separator, which lets Double.valueOf parse these
        // strings back further down.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数

        TextView textView2 = holder.getView(R.id.tvGoodsName);
        textView2.setText(goodsBean.getSkuName());


        TextView tvSoldAmount = holder.getView(R.id.tvSoldAmount);
        // Counts under 1000 are shown as they are. From 1000 up, the count is divided by 10000,
        // formatted to two places and given a suffix: 999 stays 999, and 12345 becomes 1.23.
        if (goodsBean.getInOrderCount30Days() < 1000) {
            holder.setText(R.id.tvSoldAmount,WordUtil.getString(R.string.account_income20,goodsBean.getInOrderCount30Days()+""));
        } else {
            holder.setText(R.id.tvSoldAmount, WordUtil.getString(R.string.account_income20, df.format((float) (goodsBean.getInOrderCount30Days()) / 10000) + "万"));
        }


        TextView tv_price = holder.getView(R.id.tv_price);
        try {
            // Shows the first price minus the first coupon's discount: 59.9 and 10 give ¥49.90. If
            // the coupon arrays are empty or null, the exception is caught and the plain first
            // price is shown.
            tv_price.setText("¥" + df.format((goodsBean.getPriceInfo()[0].getPrice()) - goodsBean.getCouponInfo()[0].getCouponList()[0].getDiscount()));
        } catch (Exception e) {
            tv_price.setText("¥" + df.format(goodsBean.getPriceInfo()[0].getPrice()));
        }


        TextView tv_old_price = holder.getView(R.id.tv_old_price);

        // The old price is the first price-info value when getPingGouInfo() has entries, and the
        // literal 0 when it has none.
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, goodsBean.getPingGouInfo().length == 0 ? "0" : (goodsBean.getPriceInfo()[0].getPrice() + "")));

        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tv_quan = holder.getView(R.id.tv_quan);
        //设置优惠卷
        if (goodsBean.getCouponInfo().length == 0 || goodsBean.getCouponInfo()[0].getCouponList().length == 0) {
            tv_quan.setText("0" + WordUtil.getString(R.string.goods_integral9));
        } else {
            String j = goodsBean.getCouponInfo()[0].getCouponList()[0].getDiscount() + WordUtil.getString(R.string.goods_integral9);
            tv_quan.setText(j + "");

        }

        if (goodsBean.getCommissionInfo().length == 0) {
            holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission11, "0"));
        } else {
            // The reward is rebuilt from the price text set above, so that setText must run first.
            // The ¥ is stripped, and the price is multiplied by commissionShare/100 and by the
            // stored rate/100 (default 0), each rounded to two places. Example: ¥12.50, share 20,
            // rate 50 gives 12.50 × 0.20 × 0.50 = 1.25.
            String tv_jiang_string = df.format(Double.valueOf(tv_price.getText().toString().replace("¥", ""))
                    * Double.valueOf(df.format((double) goodsBean.getCommissionInfo()[0].getCommissionShare() / 100))
                    * Double.parseDouble(df.format(SPUtils.getIntData(mContext, "rate", 0) / 100f)));
            holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission11, tv_jiang_string));

        }
    }

    /**
     * PDD amounts arrive as strings in hundredths and are divided by 100. The shown price is the
     * normal price minus the coupon discount, each rounded to two places first.
     */
    private void convertPdd(ViewHolder holder,PDDBean goodsBean,int position) {

        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数
        TextView textView2 = holder.getView(R.id.tvGoodsName);
        textView2.setText(goodsBean.getGoods_name());

        TextView tvSoldAmount = holder.getView(R.id.tvSoldAmount);

        tvSoldAmount.setText(WordUtil.getString(R.string.goods_relevant41) + " " + goodsBean.getSales_tip());


        TextView tv_price = holder.getView(R.id.tv_price);

        // Example: min normal price 1990 and coupon 500 give 19.90 − 5.00, shown as ¥ 14.90.
        tv_price.setText("¥ " +
                df.format(
                        Double.valueOf(df.format(Float.valueOf(goodsBean.getMin_normal_price()) / 100))
                                - Double.valueOf(df.format(Float.valueOf(goodsBean.getCoupon_discount()) / 100))));

        TextView tv_old_price = holder.getView(R.id.tv_old_price);

        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, df.format(Float.valueOf(goodsBean.getMin_normal_price()) / 100)));

        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Unlike the price, the coupon is not passed through df, so a coupon of 500 shows as 5.0
        // followed by the unit text.
        holder.setText(R.id.tv_quan, (Float.valueOf(goodsBean.getCoupon_discount()) / 100) + WordUtil.getString(R.string.goods_integral9));

        // A null commission is treated as "0" and shows as 0.00.
        holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission11,
                "" + df.format(Float.valueOf(goodsBean.getCommission() == null ? "0" : goodsBean.getCommission()) / 100)));


    }

    private void convertVip(ViewHolder holder, VIPBean goodsBean,int postion){
        //保留俩位小数
        DecimalFormat df=new DecimalFormat("0.00");
        TextView textView2 = holder.getView(R.id.tvGoodsName);
        textView2.setText(goodsBean.getGoodsName());
        TextView tvSoldAmount = holder.getView(R.id.tvSoldAmount);
        // VIP rows show the sales label with nothing after it.
        tvSoldAmount.setText(WordUtil.getString(R.string.goods_relevant41)+" ");
        TextView tv_price = holder.getView(R.id.tv_price);
        tv_price.setText("¥ "+goodsBean.getVipPrice());
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        tv_old_price.setText(WordUtil.getString(R.string.goods_relevant20, df.format(Float.valueOf(goodsBean.getMarketPrice()))));
        tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The coupon shown is market price minus VIP price, both parsed as float: 100 and 79.5
        // give 20.50.
        holder.setText(R.id.tv_quan, df.format(Float.valueOf(goodsBean.getMarketPrice())-Float.valueOf(goodsBean.getVipPrice())) + WordUtil.getString(R.string.goods_integral9));
        holder.setText(R.id.tv_jiang, WordUtil.getString(R.string.goods_commission11,
                "" + (goodsBean.getCommission()==null?"0":goodsBean.getCommission())));

    }

    /**
     * Callback for taps on a row's select icon; it receives the row's item as bound.
     */
    public interface CheckListener {
        void onCheck(LiveGoodsBean goods);
    }

    /**
     * Swaps in a new selection list and redraws all rows, since any row's icon may have changed.
     */
    public void notifyAdapter(List<LiveGoodsBean> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

}
