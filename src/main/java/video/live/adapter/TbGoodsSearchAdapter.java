/*
 * Fills rows of Taobao search results with a picture, a title prefixed by a platform label image,
 * prices, coupon, monthly sales and commission, and lets the user add a product to their
 * collection. convert picks one of two collect controls from UserManager's broadcast
 * qualification: a text button tv_add, which also shows the host commission, for qualified users,
 * or an icon iv_collection for everyone else. Both controls call collectRequest. It needs a stored
 * token, posts the goods id to the collect endpoint, and on success marks every matching item in
 * mDatas as collected and updates the tapped view in place. All labels come from the WordStr read
 * in the constructor.
 */
package video.live.adapter;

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
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.goods.taobao.TaoBaoGoods;
import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class TbGoodsSearchAdapter extends CommonAdapter<TaoBaoGoods> {

    SpannableString spannableString;
    Drawable drawable;
    /**
     * The localized strings are read once when the adapter is built and reused for every row.
     */
    private WordStr wordStr;

    public TbGoodsSearchAdapter(Context context, int layoutId, List<TaoBaoGoods> datas) {
        super(context, layoutId, datas);
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(ViewHolder holder, final TaoBaoGoods item, final int position) {

        ImageView image = (ImageView)holder.getView(R.id.image);
        holder.setText(R.id.tv_add,wordStr.goods_str57);
        holder.setText(R.id.quan,wordStr.home_follow_11);
        holder.setText(R.id.jiang,wordStr.home_follow_12);

        // The suffix is appended to mainPic as is, so "…/a.jpg" is loaded as
        // "…/a.jpg_120x120.jpg", and the no_banner drawable is shown if loading fails.
        Glide.with(mContext).load(item.mainPic+"_120x120.jpg")
                .asBitmap()
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.drawable.no_banner)
                .transform(new CornerTransform(mContext,4))
                .into(image);
        // A space is put in front of the title so that character 0 can be replaced by the label
        // image, leaving the title text to start at index 1.
        SpannableString spannableString = new SpannableString(" "+item.title);
        drawable=mContext.getResources().getDrawable(R.mipmap.label_tb);
        // An image span draws its drawable within the drawable's bounds, so the bounds are set to
        // its minimum size before the span uses it.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)holder.getView(R.id.title_child)).setText(spannableString);
        holder.setText(R.id.tx5, item.desc);
        TextView textView = (TextView)holder.getView(R.id.tx2_2);
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        textView.setText(wordStr.home_follow_5 + wordStr.unit_amount + item.originalPrice);
        // An empty coupon or "0.00" hides the coupon block, and tv_quan_after then shows only the
        // currency unit.
        if (TextUtils.isEmpty(item.couponPrice)||item.couponPrice.equals("0.00")){
            holder.getView(R.id.ll_quan).setVisibility(View.GONE);
            holder.setText(R.id.tv_quan_after, wordStr.unit_amount);
        }else{
            holder.getView(R.id.ll_quan).setVisibility(View.VISIBLE);
            // Whole-number coupons drop their decimals, so "5.00" becomes "5", while "5.50" stays
            // unchanged.
            holder.setText(R.id.tv_quan,item.couponPrice.replace(".00","")+wordStr.home_follow_4);
            holder.setText(R.id.tv_quan_after, wordStr.goods_str32+" "+wordStr.unit_amount);
        }
        TextView price = (TextView)holder.getView(R.id.tx2);
        // actualPrice must parse as a double, or Double.valueOf throws; "12.5" is shown as
        // "12.50".
        holder.setText(R.id.tx2, String.format("%.2f",Double.valueOf(item.actualPrice)));
        holder.getView(R.id.tx2_3).setVisibility(View.VISIBLE);
        holder.setText(R.id.tx2_3, wordStr.home_follow_6 + StringUtil.toWan(item.monthSales));
        holder.getView(R.id.rebate).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_goods_commission,String.format("%.2f",Double.valueOf(item.commission))+wordStr.home_follow_4);

        // The text button and the icon share the same rule: if the product is already marked "Y",
        // a tip is shown and no request is sent.
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.is_collect)&&item.is_collect.equals("Y")){
                    ToastUtil.showCenterTips(mContext,wordStr.goods_str60);
                }else{
                    collectRequest(item.goodsId,v,position);
                }
            }
        });

        holder.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.is_collect)&&item.is_collect.equals("Y")){
                    ToastUtil.showCenterTips(mContext,wordStr.goods_str60);
                }else{
                    collectRequest(item.goodsId,v,position);
                }
            }
        });

        // Qualified users get the text button and the host commission, while others get the
        // collection icon, and each branch hides the other control so recycled rows show the right
        // one.
        if (UserManager.getInstance().haveBroadcastQualification()){
            TextView tvAdd = holder.getView(R.id.tv_add);
            tvAdd.setVisibility(View.VISIBLE);
            // 是否收藏
            if (!TextUtils.isEmpty(item.is_collect)&&item.is_collect.equals("Y")){
                tvAdd.setText(wordStr.goods_str60);
                // Both branches set the alpha, so a recycled row that was dimmed for a collected
                // product is restored to full opacity.
                tvAdd.setAlpha(0.6f);
            }else{
                tvAdd.setText(wordStr.goods_str57);
                tvAdd.setAlpha(1f);
            }
            holder.getView(R.id.iv_collection).setVisibility(View.GONE);
            // The host commission line is shown only when it is above zero, and every other case
            // hides it.
            if (item.commission_host>0){
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_anchor_commission,wordStr.merchandise_window_11+" "+wordStr.unit_amount+item.commission_host);
            }else{
                holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            }
        }else{
            holder.getView(R.id.tv_anchor_commission).setVisibility(View.GONE);
            holder.getView(R.id.tv_add).setVisibility(View.GONE);
            holder.getView(R.id.iv_collection).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView)holder.getView(R.id.iv_collection);
            // "Y".equals handles a null is_collect without throwing, and null shows the empty
            // icon.
            imageView.setImageResource("Y".equals(item.is_collect)?R.mipmap.ic_collection_select:R.mipmap.ic_collection_none);
        }
    }


    /**
     * The request needs a login. On success the collected state is written to the data beans and
     * shown on the tapped view, and the row is not rebound.
     */
    private void collectRequest(final String goodId,final View view,final int position){
        // When no token is stored, the login screen is opened and no request is sent.
        if (TextUtils.isEmpty(SPUtils.getStringData(mContext,  "token", ""))){
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id",goodId);
        HttpUtils.post(Constants.MESSAGE_GOODSCOLLECT_COLLECT_URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure, the server's response text is shown as the toast message.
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    L.e("收藏---->", statusCode + ";" + responseString);
                    JSONObject obj = new JSONObject(responseString);
                    // optInt returns 0 when "code" is missing or is not a number, and 0 is handled
                    // as a success below.
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    if (code == 202 || code == 0) { //收藏成功
                        // The list may have changed since the tap, so the item is looked up by
                        // its id rather than by position.
                        for (TaoBaoGoods goods : mDatas) {
                            if (TextUtils.equals(goodId, goods.goodsId)) {
                                goods.is_collect = "Y";
                            }
                        }
                        // Qualified and unqualified users get different success messages, which
                        // matches the two controls shown in convert.
                        if (UserManager.getInstance().haveBroadcastQualification()){
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        }else{
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                        }
                        // The tapped view is updated directly: the text button gets the collected
                        // label and is dimmed to 0.6, while the icon switches to the selected
                        // image.
                        if (view instanceof TextView){
                            ((TextView)view).setText(wordStr.goods_str60);
                            view.setAlpha(0.6f);
                        }
                        if (view instanceof ImageView){
                            ((ImageView)view).setImageResource(R.mipmap.ic_collection_select);
                        }
                    } else {
                        ToastUtil.showShortCenter(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
