/*
 * Binds goods rows in a RecyclerView list and lets the user collect or uncollect an item from the
 * row. convert fills the image, a badge-prefixed title, the prices, the coupon, sales and
 * commission. It then switches controls on whether the current user has broadcast qualification:
 * qualified users get a text button and the host commission, others get an icon. Both controls
 * call collectRequest, which needs a saved token and sends the toggle. On success it flips
 * is_collect on matching items in mDatas and restyles the tapped view in place without rebinding.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import video.live.bean.req.HandleCollectGoodsCollectReqDto;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

public class SelfGoodSearchAdapter extends CommonAdapter<ShopMallGoodsBean> {

    /**
     * Pattern "0" keeps no fraction digits, so formatting rounds to a whole number, e.g. 9.6
     * becomes "10".
     */
    DecimalFormat df = new DecimalFormat("0");
    /**
     * Reassigned on every bind; between calls it only holds the last row's badge.
     */
    Drawable drawable;

    /**
     * Source of every label shown in the rows, fetched once when the adapter is constructed.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();


    public SelfGoodSearchAdapter(Context context, int layoutId, List<ShopMallGoodsBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, ShopMallGoodsBean shopMallGoodsBean, int position) {
        // Corners are rounded by CornerTransform with 4f, and no_banner is shown if the load
        // fails.
        Glide.with(mContext).load(shopMallGoodsBean.img).asBitmap().skipMemoryCache(false).dontAnimate().error(R.drawable.no_banner).transform(new CornerTransform(mContext, 4f)).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tv_add, wordStr.goods_str57);
        holder.setText(R.id.quan, wordStr.home_follow_11);
        holder.setText(R.id.jiang, wordStr.home_follow_12);

        // The leading space is a placeholder character: the span set on index 0 to 1 draws the
        // badge over it, so the name starts after the icon.
        SpannableString spannableString = new SpannableString(" " +shopMallGoodsBean.goods_name);
        drawable = mContext.getResources().getDrawable(R.mipmap.icon_self_good);
        // An image span needs bounds before it can draw; the minimum width and height keep the
        // icon at its intrinsic size.
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = ((TextView) holder.getView(R.id.title_child));
        title.setText(spannableString);
        holder.setText(R.id.tx5, shopMallGoodsBean.description);


        TextView tx2 = ((TextView) holder.getView(R.id.tx2_2));
        // OR-ing the flag keeps the other paint flags; on a recycled row the bit is already set,
        // so repeating it changes nothing.
        tx2.getPaint().setFlags(tx2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText(wordStr.home_follow_5 + wordStr.unit_amount  + shopMallGoodsBean.old_price);
        // The coupon value is old_price minus price, rounded to a whole number, e.g. "59.9" and
        // "49.9" give 10.0. Any parse failure, such as a missing or non-numeric price, is
        // swallowed and leaves 0, which hides the coupon block.
        double quan = 0;
        try {
             quan = Double.parseDouble(df.format(Float.valueOf(shopMallGoodsBean.old_price) - Float.valueOf(shopMallGoodsBean.price)).replace(".00", ""));
        } catch (Exception e) {
        }
            // Rows are recycled, so both branches set the visibility and the trailing unit text; a
            // difference of zero or less counts as no coupon.
            if (quan <= 0) {
                holder.getView(R.id.ll_quan).setVisibility(View.GONE);
                holder.setText(R.id.tv_quan_after,wordStr.unit_amount);
            } else {
                holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
                // df rounds again on output, so 10.0 is shown as "10".
                holder.setText(R.id.tv_quan, df.format(quan)+wordStr.home_follow_4);
                holder.setText(R.id.tv_quan_after,wordStr.goods_str32 +" "+ wordStr.unit_amount);
            }

        holder.setText(R.id.tx2, shopMallGoodsBean.price);


        TextView sale=((TextView) holder.getView(R.id.tx2_3));
        sale.setVisibility(View.VISIBLE);
        sale.setText(wordStr.home_follow_6+""+shopMallGoodsBean.sales_volume);

        // Appending "" turns the value into a string, so a single empty-or-"0" test decides
        // whether the rebate row shows.
        String commission = shopMallGoodsBean.commission+"";


        if (TextUtils.isEmpty(commission)||commission.equals("0")) {
            holder.getView(R.id.rebate).setVisibility(View.GONE);

        }else {
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_commission,commission+wordStr.home_follow_4);

        }

        // is_collect is read when the tap happens, so a flip made by an earlier successful request
        // is seen without a rebind.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(shopMallGoodsBean.goods_id, shopMallGoodsBean.is_collect.equals("Y"), v, position);
            }
        });



        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(shopMallGoodsBean.goods_id, shopMallGoodsBean.is_collect.equals("Y"), v, position);
            }
        });



        // Qualified users get the text button (alpha 0.6 when collected, 1.0 otherwise) and the
        // host commission, with the icon hidden; other users get only the icon, in its selected or
        // empty state.
        if ( UserManager.getInstance().haveBroadcastQualification()){//主播
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);

            if (shopMallGoodsBean.is_collect.equals("Y")){
                TextView view=( TextView)holder.getView(R.id.tv_add);
                view.setVisibility(View.VISIBLE);
                view.setText(wordStr.goods_str60);
                view.setAlpha(0.6f);
            }else {
                TextView view=( TextView)holder.getView(R.id.tv_add);
                view.setVisibility(View.VISIBLE);
                view.setText(wordStr.goods_str57);
                view.setAlpha(1.0f);
            }

            holder.getView(R.id.iv_collection).setVisibility(View.GONE);

            // Same empty-or-"0" string test as for commission, applied to commission_host.
            String host_commission =shopMallGoodsBean.commission_host+"";

            if (TextUtils.isEmpty(host_commission)||host_commission.equals("0")) {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);

            }else {
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_anchor_commission,wordStr.merchandise_window_11+" "+ wordStr.unit_amount+host_commission);

            }

        }else {
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);

            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);

            ImageView iv_collection=  ((ImageView) holder.getView(R.id.iv_collection));

            iv_collection.setImageResource(shopMallGoodsBean.is_collect.equals("Y") ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);

        }
    }


    /**
     * Without a saved token the user is sent to login and no request is made. isCollect is the
     * state before the tap: true sends "cancel", false sends "collect". On failure neither the
     * data nor the view changes.
     */
    private void collectRequest(final String goodId, final boolean isCollect, final View view, final int position) {
        String token = SPUtils.getStringData(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        HandleCollectGoodsCollectReqDto dto = new HandleCollectGoodsCollectReqDto();
        dto.goods_id = goodId;
        dto.type = isCollect ? "cancel" : "collect";

        UserHttpUtils.handleCollect(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                if (info.isSucceed()) {
                    // The list may have shifted since the row was bound, so the items are found
                    // by goods id.
                    for (ShopMallGoodsBean bean : mDatas) {
                        if (TextUtils.equals(goodId, bean.goods_id)) {
                            // Every item with the same goods_id is flipped, so duplicates in the
                            // list stay in the same state.
                            bean.is_collect = isCollect ? "N" : "Y";
                        }
                    }
                    // Since no notify call runs, the tapped view is restyled directly; only one of
                    // the two controls is visible for a given user type, so only that one needs
                    // updating.
                    if (isCollect) {
                        if (UserManager.getInstance().haveBroadcastQualification()){
                            ToastUtil.showShortCenter(wordStr.goods_str64);
                        }else {
                            ToastUtil.showShortCenter(wordStr.goods_str65  );
                        }

                        if (view instanceof ImageView) {
                            ImageView imageView = (ImageView) view;
                            imageView.setImageResource(R.mipmap.ic_collection_none);
                        }
                        if (view instanceof TextView) {
                            view.setAlpha(1.0f);
                            TextView textView = (TextView) view;
                            textView.setText(wordStr.goods_str57);
                        }
                    } else {
                        if (UserManager.getInstance().haveBroadcastQualification()){
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        }else {
                            ToastUtil.showShortCenter(wordStr.goods_str59 );
                        }

                        if (view instanceof ImageView) {
                            ImageView imageView = (ImageView) view;
                            // isCollect is false in this branch, so this always picks the selected
                            // icon.
                            imageView.setImageResource(isCollect ? R.mipmap.ic_collection_none : R.mipmap.ic_collection_select);
                        }
                        if (view instanceof TextView) {
                            view.setAlpha(0.6f);
                            TextView textView = (TextView) view;
                            textView.setText(wordStr.goods_str60);
                        }
                    }
                }
            }
        }, 11);
    }

}
