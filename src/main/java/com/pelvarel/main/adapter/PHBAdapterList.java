/*
 * Binds product entries into RecyclerView rows and lets a row's add or collect control send a
 * collect request. convert fills each row: a Glide image, a title led by a platform badge drawn as
 * an image span, an optional coupon block, the price after coupon, the struck-through final price,
 * sales volume, and commission controls whose visibility depends on the current user's broadcast
 * qualification. Both click handlers call collectRequest. It needs a stored token, posts the item
 * id and shows a toast from the reply. On codes 0 or 202 it marks matching entries in mDatas as
 * collected and swaps the clicked icon.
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
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.PhbBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class PHBAdapterList extends CommonAdapter<PhbBean> {
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Label and toast texts come from this word set, read once in the constructor and used by both
     * convert and the collect response handler.
     */
    private WordStr wordStr ;

    public PHBAdapterList(Context context, int layoutId, List<PhbBean> datas) {
        super(context, layoutId, datas);
        wordStr=APP.getInstance().getWordStr();
    }

    SpannableString spannableString;
    /**
     * Shared by every convert call and overwritten per row; it is only read within the same call
     * that set it.
     */
    Drawable drawable;


    @Override
    protected void convert(ViewHolder holder, final PhbBean bean, final int position) {
        ImageView view = holder.getView(R.id.image);
        holder.setText(R.id.tv_add,wordStr.goods_str57);
        holder.setText(R.id.quan,wordStr.home_follow_11);
        holder.setText(R.id.jiang,wordStr.home_follow_12);

        Glide.with(mContext).load(bean.getPict_url()).placeholder(R.drawable.no_banner).dontAnimate().into(view);
        // The leading space is the character the badge span at index 0 to 1 replaces, so the title
        // text itself is never covered by the image.
        String str = " " + bean.getTitle();
        SpannableString spannableString = new SpannableString(str);
        // Only the exact string "1" picks the first badge; any other user_type, including null,
        // picks the other one.
        if("1".equals(bean.getUser_type())){
            //TM
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        }else{
            //TB
            drawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        // The span draws the drawable at its bounds, so without setting them here the badge would
        // have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = holder.getView(R.id.title_child);
        textView.setText(spannableString);
        // The coupon block is hidden only for an empty amount or the exact text "0.00"; any other
        // text, such as "5.00", shows it.
        if(!TextUtils.isEmpty(bean.getCoupon_amount())&&!bean.getCoupon_amount().equals("0.00")){//有优惠券
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            // Stripping ".00" turns "5.00" into "5", while "5.50" is left unchanged.
            holder.setText(R.id.tv_quan,bean.getCoupon_amount().replace(".00", "")+wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32+" "+wordStr.unit_amount);
        }else{//什么都没有
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);}
        // The shown price is final price minus coupon, for example 29.90 - 5.00 gives "24.90";
        // with no coupon the subtraction uses whatever doStringToDouble returns for that text.
        holder.setText(R.id.tx2, String.format("%.2f",
                (StringUtils.doStringToDouble(bean.getZk_final_price()) -
                        StringUtils.doStringToDouble(bean.getCoupon_amount())))
            );
        final TextView tx5 = holder.getView(R.id.tx2_2);
        // OR-ing in the strike-through flag keeps the paint's other flags; since the flag is never
        // cleared, recycled rows keep it.
        tx5.getPaint().setFlags(tx5.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tx5.setText(wordStr.home_follow_5+wordStr.unit_amount + bean.getZk_final_price());//原价
        holder.setText(R.id.tx2_3,
                wordStr.home_follow_6+":" + bean.getVolume());

        double commission = StringUtil.getScale2(bean.getCommission());//获取返利佣比， 例如：返利0.2
        //判断是否有直播资格
        if(UserManager.getInstance().haveBroadcastQualification()){//有
            //播主特有按钮
            holder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
            //取消收藏按钮
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            //移除“返利”  只显示“返付”
            holder.getView(R.id.rebate).setVisibility(View.GONE);
            // For qualified users the rebate view hidden just above is shown again by the check
            // after this branch whenever commission is above zero, so only the commission text is
            // decided here.
            if (commission > 0){//显示播主佣金
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission, wordStr.merchandise_window_11+" "+wordStr.unit_amount + commission);
            }else{//不显示
                //隐藏播主佣金
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        }else {
            //隐藏播主佣金
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            //取消添加到直播按钮
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            //显示取消收藏按钮
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ((ImageView)holder.getView(R.id.iv_collection)).setImageResource( bean.isCollection() ? R.mipmap.ic_collection_select : R.mipmap.ic_collection_none);
        }
        //返付按钮
        if (commission > 0){
            //显示返付按钮
            holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        }else{
            //隐藏返付按钮
            holder.getView(R.id.rebate).setVisibility(View.GONE);
        }

        // Both buttons route to collectRequest with the same item id; which one was clicked
        // matters only for the icon update in the response handler.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(bean.getItem_id(), v,position);
            }
        });

        // The item id is stored under this key so the response handler can confirm a recycled view
        // still shows the same item before changing its icon.
        holder.getView(R.id.iv_collection).setTag(R.id.iv_collection, bean.getItem_id());
        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectRequest(bean.getItem_id(), v ,position);
            }
        });
    }

    /**
     *收藏商品
     */
    private void collectRequest(final String goodsId, final View view, final int position){
        // With no stored token (the lookup default is ""), the user is sent to login and no
        // request is made.
        if (TextUtils.isEmpty(SPUtils.getStringData(mContext,"token","")))
        { PelvaRelApp.JumpLoginActivity();
        return; }

        RequestParams requestParam =new RequestParams();
        requestParam.put("goods_id",goodsId);

        // goods_id is the only parameter posted; onStart and onFinish just call through to the
        // base handler.
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, requestParam, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the raw response body is shown as the toast text.
                ToastUtil.showShortCenter(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    L.e("收藏---->", statusCode+";"+response);
                    JSONObject jsonObject=new JSONObject(response);
                    // optInt gives 0 when "code" is missing or not a number, so such replies take
                    // the success branch.
                    int code=jsonObject.optInt("code");
                    String msg=jsonObject.optString("msg");
                    if (code==0){
                        // The success toast text follows broadcast qualification, matching which
                        // of the two buttons that user can see.
                        if (UserManager.getInstance().haveBroadcastQualification()){
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        }else{
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                        }
                    }else{
                        ToastUtil.showShortCenter(msg);
                    }

                    // Code 202 is handled like 0 for local state: the item is marked collected.
                    // The icon changes only when the clicked view is an ImageView still bound to
                    // this item, so a click on tv_add updates the data but not any icon.
                    if(code==202||code==0){
                        //更新本地数据
                        for (PhbBean item : mDatas) {
                            // Every entry with this id is marked, so duplicate entries of one item
                            // all become collected.
                            if (TextUtils.equals(item.getItem_id(), goodsId)) {
                                item.setCollection(true);
                            }
                        }
                        //更换收藏按钮
                        if(view instanceof ImageView && TextUtils.equals(goodsId, (String) view.getTag(R.id.iv_collection))){
                            ((ImageView)view).setImageResource(R.mipmap.ic_collection_select);
                        }
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the trace: no toast, no data or
                    // icon change.
                    e.printStackTrace();
                }
            }
        });
    }
}
