/*
 * Fills each goods row with an image, a title led by an inline icon, a description, coupon, price
 * with a struck-out old price, sales, commission and a collect control. The user's broadcast
 * qualification decides which collect control appears: qualified users get the tv_add text button
 * and the host commission line, and everyone else gets the iv_collection icon. A tap on either
 * control for an item that is not yet collected checks for a stored login token and then posts the
 * goods_id to the collect endpoint. On success the item's is_collect becomes "Y" and the tapped
 * view switches to its collected look at once, without a rebind.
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

import video.live.bean.goods.jd.JdGoods;
import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class JdGoodsListAdapter extends CommonAdapter<JdGoods> {



    SpannableString spannableString;
    Drawable drawable_2;

    DecimalFormat df = new DecimalFormat("0.00");

    private WordStr wordStr = APP.getInstance ().getWordStr ();

    public JdGoodsListAdapter(Context context, int layoutId, List<JdGoods> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final JdGoods item, final int position) {
        ImageView image = holder.getView (R.id.image);
        holder.setText (R.id.tv_add,wordStr.goods_str57);
        holder.setText (R.id.quan,wordStr.home_follow_11);
        holder.setText (R.id.jiang,wordStr.home_follow_12);

        Glide.with (mContext).load (item.img).placeholder (R.drawable.no_banner).dontAnimate ().into (image);
        // The leading space is a placeholder that the image span over index 0 to 1 replaces, so
        // the icon sits right before the goods name.
        SpannableString spannableString = new SpannableString (" " + item.goods_name);
        drawable_2 = mContext.getResources ().getDrawable (R.mipmap.icon_jd);
        // The bounds must be set before the drawable goes into a span, because a drawable with
        // zero bounds draws nothing.
        drawable_2.setBounds (0, 0, drawable_2.getMinimumWidth (), drawable_2.getMinimumHeight ());
        VerticalImageSpan imageSpan = new VerticalImageSpan (drawable_2);
        spannableString.setSpan (imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.title_child)).setText (spannableString);
        holder.setText (R.id.tx5, TextUtils.isEmpty (item.goods_content) ? "" : item.goods_content);
        // A coupon_amount of zero or less hides the coupon block and leaves only unit_amount in
        // front of the price.
        if (item.coupon_amount > 0) {
            holder.getView (R.id.ll_quan).setVisibility (View.VISIBLE);
            holder.setText (R.id.tv_quan, StringUtil.getScale2 (item.coupon_amount) + wordStr.home_follow_4);
            holder.setText (R.id.tv_quan_after, wordStr.goods_str32 + " " + wordStr.unit_amount);
        } else {
            holder.getView (R.id.ll_quan).setVisibility (View.GONE);
            holder.setText (R.id.tv_quan_after, wordStr.unit_amount);
        }
        holder.setText (R.id.tx2, item.price);
        TextView other = (TextView)holder.getView(R.id.tx2_2);
        // OR-ing in the strike-through flag keeps the paint's other flags; the view is recycled,
        // so the flag stays set once it has been added.
        other.getPaint().setFlags(other.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        other.setText (wordStr.home_follow_5 + wordStr.unit_amount + item.old_price);
        holder.setText (R.id.tx2_3, wordStr.home_follow_6 + StringUtil.toWan (item.sales_volume));
        // commission arrives as a string, and null or empty counts as 0 and hides the rebate view;
        // "3.5" shows 3.5 followed by home_follow_4, and a non-numeric string makes parseDouble
        // throw NumberFormatException.
        double commission = !TextUtils.isEmpty (item.commission) ? Double.parseDouble (item.commission) : 0;
        if (commission > 0) {
            holder.getView (R.id.rebate).setVisibility (View.VISIBLE);
            holder.setText (R.id.tv_goods_commission, commission + wordStr.home_follow_4);
        } else {
            holder.getView (R.id.rebate).setVisibility (View.GONE);
        }
        // Each branch sets the visibility of both collect controls and the host commission line,
        // so a recycled row keeps nothing from its previous bind.
        if (UserManager.getInstance ().haveBroadcastQualification ()) {
            holder.getView (R.id.iv_collection).setVisibility (View.GONE);
            TextView tv_add = ((TextView) holder.getView (R.id.tv_add));
            tv_add.setVisibility (View.VISIBLE);
            // equals is called on is_collect here and in both click handlers, so it must not be
            // null; only exactly "Y" counts as collected.
            if (item.is_collect.equals ("Y")) {
                tv_add.setText (wordStr.goods_str60);
                tv_add.setAlpha (0.6f);
            } else {
                tv_add.setText (wordStr.goods_str57);
                tv_add.setAlpha (1f);
            }
            if (item.commission_host > 0) {
                holder.getView (R.id.tv_anchor_commission).setVisibility (View.VISIBLE);
                holder.setText (R.id.tv_anchor_commission, wordStr.merchandise_window_11 + " " + wordStr.unit_amount + item.commission_host);
            } else {
                holder.getView (R.id.tv_anchor_commission).setVisibility (View.GONE);
            }

        } else {
            holder.getView (R.id.tv_anchor_commission).setVisibility (View.GONE);
            holder.getView (R.id.tv_add).setVisibility (View.GONE);
            holder.getView (R.id.iv_collection).setVisibility (View.VISIBLE);
            if (item.is_collect.equals ("Y")) {
                ((ImageView) holder.getView (R.id.iv_collection)).setImageResource (R.mipmap.ic_collection_select);
            } else {
                ((ImageView) holder.getView (R.id.iv_collection)).setImageResource (R.mipmap.ic_collection_none);
            }
        }

        // Listeners go on both controls at every bind, including the hidden one, and each new
        // listener replaces the old one and captures this bind's item and position.
        holder.getView (R.id.tv_add).setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // An item that is already collected does nothing, so no second request is sent.
                if(item.is_collect.equals ("Y")){
                    return;
                }
                collectRequest (item.goods_id, v,position);
            }
        });

        holder.getView (R.id.iv_collection).setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if(item.is_collect.equals ("Y")){
                    return;
                }
                collectRequest (item.goods_id, v,position);
            }
        });
    }


    /**
     * With no stored token the user is sent to login and no request is made.
     */
    private void collectRequest(String goodsId, final View view, final int position) {
        String token = SPUtils.getStringData (mContext, "token", "");
        if (TextUtils.isEmpty (token)) {
            PelvaRelApp.JumpLoginActivity ();
            return;
        }

        RequestParams params = new RequestParams ();
        params.put ("goods_id", goodsId);
        HttpUtils.post (Constants.COLLECT_JD_GOOD, params, new TextHttpResponseHandler ( ) {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The failure toast shows the raw response body s.
                ToastUtil.showShortCenter(s);
            }

            @Override
            public void onStart() {
                super.onStart ( );
            }

            @Override
            public void onFinish() {
                super.onFinish ( );
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    L.e ("收藏---->", i + ";" + s);
                    JSONObject jsonObject = new JSONObject (s);
                    // optInt returns 0 when code is absent, so a body without a code takes the
                    // success path.
                    int code = jsonObject.optInt ("code");
                    String msg = jsonObject.optString ("msg");

                    // Code 0 toasts goods_str58 for qualified users and goods_str59 for others;
                    // any other code, 202 included, toasts the server's msg.
                    if(code == 0) {
                        if (UserManager.getInstance().haveBroadcastQualification()) {
                            ToastUtil.showShortCenter(wordStr.goods_str58);
                        } else {
                            ToastUtil.showShortCenter(wordStr.goods_str59);
                        }
                    }else{
                        ToastUtil.showShortCenter(msg);
                    }

                    // Code 202, like 0, switches the tapped view to the collected look and marks
                    // the item's is_collect as "Y", so the next bind redraws it from that value.
                    if (code == 202 || code == 0) {
                        // The saved position is checked against the list size and the goods_id,
                        // because the list can change while the request is in flight; only a
                        // matching entry gets is_collect set to "Y".
                        if (position >= 0 && position < mDatas.size () && TextUtils.equals (goodsId, mDatas.get (position).goods_id)) {
                            mDatas.get (position).is_collect = "Y";
                        }
                        // The type of the tapped view decides the update: the icon gets the
                        // selected image, and the text button gets goods_str60 at 0.6 alpha,
                        // matching what convert draws for "Y".
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageResource (R.mipmap.ic_collection_select);
                        }
                        if (view instanceof TextView) {
                            view.setAlpha (0.6f);
                            ((TextView) view).setText (wordStr.goods_str60);
                        }

                    }


                } catch (JSONException e) {
                    // Invalid JSON only prints the stack trace, with no toast and no change of
                    // state.
                    e.printStackTrace ( );
                }
            }
        });
    }


}
