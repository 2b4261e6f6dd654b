/*
 * Binds each SuCaiBean post into a list row: title, author avatar and nickname, a relative publish
 * time, share count, an image grid and, when getSource_list() is present, a goods card with a
 * source icon, price and coupon. Tapping a grid image opens a full-screen viewer over that row's
 * images, and tapping the goods card or share count opens a detail screen chosen by getSource(). A
 * private request chain runs isbindReld, then getGoodsMsgRequest, then getTkl, then share or a
 * toast. Its steps pass results through the adapter-wide fields data, images, spTkl and goodId, so
 * each step depends on the one before it having stored its result.
 */
package com.pelvarel.main.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.activity.NewShareActivity;
import com.pelvarel.main.activity.PddDetailsActivity2;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.activity.TaskBigImgActivity;
import com.pelvarel.main.bean.PromotionDetailsBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.SuCaiBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.utils.RelativeDateFormat;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.utils.GoodsAnalysisUtils;
import video.live.utils.StringUtil;

public class BkAdapter extends CommonAdapter<SuCaiBean> {
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Parses getPubtime() strings in the pattern year-month-day hour:minute:second; one instance
     * is shared by every row bind.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Overwritten on every convert call, so it holds whichever row was bound most recently;
     * share() only checks it for null.
     */
    public SuCaiBean items = null;
    /**
     * Null until getGoodsMsgRequest gets a successful response with data; getTkl and share() read
     * it without a null check.
     */
    PromotionDetailsBean data = null;
    /**
     * Appended to on every successful goods response, from either the small-image list or, failing
     * that, the main picture.
     */
    List<String> images = new ArrayList<>();
    /**
     * Text returned by getTkl's request; share() sends it as the "kouling" extra.
     */
    String spTkl = "";
    /**
     * Set to the goods num_iid when getTkl finishes with isShare false.
     */
    String goodId = "";
    /**
     * Supplies every localized label and currency string used below.
     */
    private WordStr wordStr = APP.getInstance().getWordStr();
    public BkAdapter(Context context, int layoutId, List<SuCaiBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SuCaiBean item, int position) {
        items = item;
        final TextView textView = holder.getView(R.id.txt_content);
        holder.setText(R.id.quan,wordStr.home_follow_11);
        holder.setText(R.id.txt_copy,wordStr.commuitity_str6);
        holder.setText(R.id.txt_high_yj,wordStr.commuitity_str7);

        //文本标题
        if(!TextUtils.isEmpty(item.getTitle())){
            textView.setText(item.getTitle());
        }else {
            textView.setText(item.getGoods_name());
        }

        Glide.with(mContext).load(item.getAvatar()).dontAnimate().into((ImageView)holder.getView(R.id.img_head));
        holder.setText(R.id.txt_nickname,item.getNickname());

        Date date = null;
        try {
            // A parsed time is shown through RelativeDateFormat; a string that does not match the
            // pattern is shown raw by the catch branch.
            date = format.parse(item.getPubtime());
            holder.setText(R.id.txt_time,RelativeDateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.txt_time,item.getPubtime());
        }

        // Made visible on every bind so a recycled row always shows the count.
        holder.getView(R.id.txt_share_num).setVisibility(View.VISIBLE);
        holder.setText(R.id.txt_share_num,item.getShare_num());

        final GridView gridView = holder.getView(R.id.item_grid);

        // Holds at most one URL: the post's own img, else the goods image from getSource_list();
        // it stays empty when neither exists, leaving the grid blank.
        final List<String> stringArrayList = new ArrayList<>();
        if(!TextUtils.isEmpty(item.getImg())){
            stringArrayList.add(item.getImg());
        }else if(item.getSource_list()!=null){
            stringArrayList.add(item.getSource_list().getGoods_img());
        }

        //设置GridView的宽度 3分之2 左右自适应相应
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(mContext)*2/3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);

        List<String> list;
        // The grid shows at most the first four URLs; subList returns a view backed by
        // stringArrayList.
        if (stringArrayList.size()>4){
            list = stringArrayList.subList(0,4);
        }else {
            list  = stringArrayList;
        }
        gridView.setAdapter(new GridVIewAdapter(mContext,R.layout.shequ_item_grid,list,0));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // putStringArrayListExtra needs an ArrayList, so the full list is copied; its
                // first four entries match the grid, so tapped index i points at the same image in
                // the viewer.
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < stringArrayList.size(); j++) {
                    arrayList.add(stringArrayList.get(j));
                }

                Intent intent = new Intent(mContext, TaskBigImgActivity.class);
                intent.putStringArrayListExtra("paths",arrayList);
                intent.putExtra("title",wordStr.commuitity_str2);
                intent.putExtra("position",i);
                mContext.startActivity(intent);
            }
        });

        // Both branches set good_item's visibility, so a recycled row never keeps the card from a
        // previous item.
        if(item.getSource_list()!=null){
            holder.getView(R.id.good_item).setVisibility(View.VISIBLE);
            SuCaiBean suCaiBean = item.getSource_list();
            Glide.with(mContext).load(suCaiBean.getGoods_img()).dontAnimate()
                    .placeholder(R.mipmap.icon_defult_boy)
                    .into((ImageView)holder.getView(R.id.good_img));
            // The three leading spaces reserve room; the span over index 0..1 replaces the first
            // space with the source icon.
            SpannableString ss = new SpannableString("   "+suCaiBean.getGoods_name());
            if (item.getSource_list()!=null){
                // The icon is the resource id that GoodsAnalysisUtils.getResource returns for the
                // item's source; setBounds gives the drawable its intrinsic size, which the span
                // needs in order to measure it.
                Drawable drawable = mContext.getResources().getDrawable(GoodsAnalysisUtils.getResource(item.getSource()));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                ss.setSpan(imageSpan,0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView)holder.getView(R.id.good_txt)).setText(ss);
            holder.setText(R.id.good_price,wordStr.unit_amount+suCaiBean.getGoods_rebate_price());

            // Stays 0 when the coupon string is null or not numeric, since the catch swallows the
            // error; e.g. "5" shows as 5.00 plus the home_follow_4 suffix.
            double coupon_amount = 0;   //优惠金额
            try {
                coupon_amount = Double.parseDouble(suCaiBean.getGoods_coupon_amount());
            }catch (Exception e){
            }
            holder.setText(R.id.tx3,StringUtil.getScale2(coupon_amount) + wordStr.home_follow_4);
            holder.setText(R.id.tx4,wordStr.commuitity_str3+item.getShare_num());
            if (!TextUtils.isEmpty(item.getSource()) && item.getSource().equals("tb")){
                holder.getView(R.id.ll_shequ).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.ll_shequ).setVisibility(View.GONE);
            }
        }else {
            holder.getView(R.id.good_item).setVisibility(View.GONE);
        }

        // Attached on every bind, but the card can only be tapped while visible, which means
        // getSource_list() is non-null, as toGoodsActivity requires.
        holder.getView(R.id.good_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toGoodsActivity(item);
            }
        });

        holder.getView(R.id.txt_share_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard needed because toGoodsActivity dereferences getSource_list() for each
                // known source.
                if (item.getSource_list() != null) {
                    toGoodsActivity(item);
                }
            }
        });
    }

    /**
     * Picks the detail screen from getSource(): "tb" gets num_iid and "tye"="1" in a bundle, "jd"
     * and "pdd" get a goods_id extra, and "self" gets goods_id in a bundle. An empty or
     * unrecognised source starts nothing.
     */
    private void toGoodsActivity(SuCaiBean suCaiBean) {
        if(!TextUtils.isEmpty(suCaiBean.getSource())){
            Intent intent = null;
            Bundle bundle=new Bundle();
            if ("tb".equals(suCaiBean.getSource())){
                intent = new Intent(mContext, PromotionDetailsActivity.class);
                bundle.putString("num_iid",suCaiBean.getSource_list().getGoods_id());
                bundle.putString("tye","1");
                intent.putExtras(bundle);
            }else if ("jd".equals(suCaiBean.getSource())){
                intent = new Intent(mContext, JdDetailsActivity2.class);
                intent.putExtra("goods_id",suCaiBean.getSource_list().getGoods_id());
            }else if ("pdd".equals(suCaiBean.getSource())){
                SuCaiBean suCaiBean2 = suCaiBean.getSource_list();
                intent = new Intent(mContext, PddDetailsActivity2.class);
                intent.putExtra("goods_id",suCaiBean2.getGoods_id());
            }else if ("self".equals(suCaiBean.getSource())){
                intent = new Intent(mContext, MallGoodsDetailsActivity.class);
                bundle.putString("goods_id",suCaiBean.getSource_list().getGoods_id());
                intent.putExtras(bundle);
            }

            if (intent != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Posts empty params to the binding-check endpoint; only is_binding equal to "Y" continues
     * into getGoodsMsgRequest in share mode, and any other value shows commuitity_str5.
     */
    private void isbindReld(final String id) {
        RequestParams params = new RequestParams();
        HttpUtils.postUpload(Constants.ISBIND_RELATION_ID, params, new TextHttpResponseHandler() {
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
                // 解析数据
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    // optString returns "" when the key is absent, so a missing flag is treated as
                    // not bound; a missing "data" object throws JSONException, which is only
                    // printed.
                    String is_binding = data1.optString("is_binding");
                    if ("Y".equals(is_binding)){
                        getGoodsMsgRequest(true,id);
                    }else {
                        ToastUtils.showShortToast(mContext,wordStr.commuitity_str5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Relies on data already being set and on spTkl holding getTkl's result, which holds on the
     * only path in this document that reaches it.
     */
    private void share() {
        if (items == null){
            return;
        }
        Bundle bundle = new Bundle();
        List<String> urls = null;
        if (items != null) {
            // The bundle carries an empty "urls" list and travels to the share screen as the
            // "bitmap" extra.
            urls = new ArrayList<>();
            bundle.putStringArrayList("urls", (ArrayList<String>) urls
            );
        }

        String price;
        try {
            // After-coupon price is the final price minus the coupon, to two decimals, e.g.
            // "19.90" and "5" give "14.90" plus the suffix; if the conversion throws
            // NumberFormatException, the coupon is left out.
            String str1 = String.format("%.2f", StringUtils.doStringToDouble(data.getZk_final_price()) - StringUtils.doStringToDouble(data.getCoupon_amount())) + wordStr.home_follow_4;
            price = str1;
        } catch (NumberFormatException e) {
            String str1 = String.format("%.2f", StringUtils.doStringToDouble(data.getZk_final_price())) + wordStr.home_follow_4;
            price = str1;
        }

        Intent intent = new Intent(mContext, NewShareActivity.class);
        intent.putExtra("num_iid", data.getNum_iid());
        intent.putExtra("shouyi", data.getCommission());
        intent.putExtra("name", data.getTitle());
        String str = wordStr.home_follow_5+wordStr.unit_amount;
        // Strips any copy of the prefix already in the price string before prepending it, so the
        // prefix never appears twice.
        intent.putExtra("price", str + data.getZk_final_price().replace(str, ""));
        // Removes the suffix appended above, so after_price carries only the number, e.g. "14.90".
        intent.putExtra("after_price", price.replace(wordStr.home_follow_4, ""));
        intent.putExtra("kouling", spTkl);
        intent.putExtra("link", "");
        intent.putExtra("mainUrl", data.getPict_url());
        intent.putExtra("bitmap", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Posts num_iid and parses the reply as Response<PromotionDetailsBean> through the TypeToken.
     * On success it stores data, collects image URLs, then calls getTkl with the same isShare;
     * otherwise it toasts the server or error message.
     */
    private void getGoodsMsgRequest(final Boolean isShare, String num_iid) {
        RequestParams params = new RequestParams();
        String url = Constants.HOME_TBK_GETGOODSMSG_URL;
        params.put("num_iid", num_iid);
        HttpUtils.post(url, params, new onOKJsonHttpResponseHandler<PromotionDetailsBean>
                (new TypeToken<Response<PromotionDetailsBean>>() {
                }) {
            @Override
            public void onSuccess(int statusCode, Response<PromotionDetailsBean> promotionDetailsBeanResponse) {
                if (promotionDetailsBeanResponse.isSuccess()) {
                    data = promotionDetailsBeanResponse.getData();
                    if (data != null) {
                        PromotionDetailsBean.SmallImagesBean smallImagesBean = data.getSmall_images();
                        if (smallImagesBean != null) {
                            // small_images can arrive as a JSON list or as a single string, so
                            // both shapes are handled; when the SmallImagesBean itself is absent,
                            // the main picture URL is used instead.
                            Object obj = smallImagesBean.getSmall_images();
                            if (obj != null) {
                                if (obj instanceof List) {
                                    images.addAll((List<String>) obj);
                                } else if (obj instanceof String) {
                                    images.add((String) obj);
                                }
                            }
                        } else {
                            images.add(data.getPict_url());
                        }
                        // getTkl is only reached once data is non-null, which both getTkl and
                        // share() rely on.
                        getTkl(isShare);
                    }
                } else {
                    L.d("lailufail8", promotionDetailsBeanResponse.getMsg());
                    ToastUtils.showShortToast(mContext, promotionDetailsBeanResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
                L.d("lailufail7", errorMsg);
                ToastUtils.showShortToast(mContext, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

    }

    /**
     * Posts the title, a coupon URL and the logo to the text-creation endpoint, then either opens
     * the share screen or shows a toast, depending on isShare.
     */
    private void getTkl(final Boolean isShare) {
        String url = Constants.CREATE_TP_WD;
        RequestParams params = new RequestParams();
        String str = data.getTitle();
        String url_coupon;
        // Prefers coupon_click_url_r and falls back to coupon_click_url when the former is null or
        // empty.
        if (data.getCoupon_click_url_r() == null || "".equals(data.getCoupon_click_url_r())) {
            url_coupon = data.getCoupon_click_url();
        } else {
            url_coupon = data.getCoupon_click_url_r();
        }
        params.put("text", str);
        params.put("url", url_coupon);
        params.put("logo", data.getPict_url());
        HttpUtils.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorMsg, Throwable throwable) {
                L.d("lailufail9", errorMsg);
                ToastUtils.showShortToast(mContext, errorMsg);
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
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // optInt returns 0 when "code" is absent, so such a reply also takes the
                    // success branch.
                    if (code == 0) {
                        String tkl = jsonObject.optString("data");
                        // Stored before share() runs, because share() reads spTkl for the
                        // "kouling" extra.
                        spTkl = tkl;
                        // isShare true opens the share screen; false shows the home_me_3 toast and
                        // records the goods num_iid in goodId.
                        if (isShare) {
                            share();
                        } else {
                            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ToastUtils.showShortToast(mContext, wordStr.home_me_3);
                            goodId = data.getNum_iid();
                        }
                    } else {
                        // Any non-zero code shows commuitity_str4; a reply that is not JSON is
                        // only printed.
                        ToastUtils.showShortToast(mContext, wordStr.commuitity_str4);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
