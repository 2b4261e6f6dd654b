/*
 * Shows the details of one goods item passed in through the starting Intent. The item is first
 * drawn from the local bean and then from a detail request that fills the banner, the image
 * WebView, the description, the coupon dates and the links. Each pull-to-refresh, including the
 * automatic one started in initData, checks the saved token, asks whether the item is collected
 * and reloads the detail. The detail response decides isAuthLink: a non-empty url_list yields a QR
 * code and pddLink, otherwise checkGenerteAuthLink fetches authLinkUrl, which the buy and share
 * buttons open through a dialog; onResume repeats that check. The share card share_fl is rendered
 * to a bitmap for saving or sending to other apps, and the header fades in as the page scrolls.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.WordUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.IsCollectBean;
import com.pelvarel.main.bean.PDDBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.BannerImageLoader;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.utils.DateUtils;
import com.pelvarel.main.utils.ImgUtils;
import com.pelvarel.main.utils.MyScrollView;
import com.pelvarel.main.utils.WxUtil;
import com.pelvarel.main.utils.ZxingUtils;
import com.pelvarel.main.wmm.QQShareUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.MainAct;
import video.live.popupWindow.CustomDialog;

//拼多多详情页面
public class PddDetailsActivity extends BaseActivity implements MyScrollView.OnScrollListener, IUiListener, View.OnClickListener {
    /**
     * Header bar whose background alpha onScroll drives from 0 to 255; initListener starts it
     * fully transparent.
     */
    ViewGroup headView;
    TextView tvLeft;
    TextView tvTitle;
    Banner homeBanner;
    TextView txtTime;
    TextView titleTv;
    TextView storeNameTv;
    TextView afterCouponTv;
    TextView priceTv;
    LinearLayout llShare;
    TextView tvShare;
    FrameLayout share_fl;
    TextView detail;
    View tvFinish;
    TextView copyTaobaoBtn;
    TextView copyFriendsCicleBtn;
    TextView copyFriendsBtn;
    SmartRefreshLayout refreshLayout;
    MyScrollView scrollView;
    /**
     * Mirrors the server's collect state for this item. It changes only after a successful
     * is-collect, collect or cancel response, and ll_right reads it to pick collect or cancel.
     */
    private boolean isCollect = false;
    /**
     * US symbols make the output always use '.' as the decimal point, so Double.valueOf can parse
     * the formatted strings back as initData does; with a comma separator that parse would throw.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Background of the back button; onScroll recolors it, so the layout must give tv_left a shape
     * (GradientDrawable) background or the casts that fill this field throw.
     */
    private GradientDrawable gradientDrawable;
    ImageView lll_vip;


    TextView tv_num;
    TextView txtDesc;
    TextView txtPtj;
    View vLine;
    TextView title_share_tv, tv_for_share, after_coupon_share_tv;
    TextView price_share_tv;
    ImageView iv;
    ImageView erweima_tv;
    TextView txt_coupon;
    /**
     * Item passed in by the caller; its goods_id keys every request this screen makes.
     */
    private PDDBean pddBean;

    TextView txtFinish;

    TextView hh;
    TextView hh2;
    TextView llRight;
    TextView storeSoldNum;
    TextView txtScore1;
    TextView txtScore2;
    TextView txtScore3;
    WebView webDetail;
    /**
     * Cache holding token and group_id read in initData; the requests read the token from SPUtils
     * instead.
     */
    private ACache mAcache;
    String token;
    String group_id;
    TextView txt_left, txt_left5;

    View zz;
    /**
     * True once the detail returned a url_list, or once the link check reported no url to open. It
     * gates the share panel and the buy buttons; while false they show the authorization dialog
     * instead.
     */
    private boolean isAuthLink;
    /**
     * Set only by checkGenerteAuthLink. It is the page the authorization dialog opens, chosen by
     * whether a certain app package is installed.
     */
    private String authLinkUrl;
    /**
     * Short mobile link from the first url_list entry; it stays empty until a detail response
     * carries one.
     */
    private String pddLink = "";
    /**
     * Becomes true after the first detail response has been handled, whether or not it parsed.
     * onResume waits for it so that it does not start a link check before the detail has had its
     * chance to supply the link.
     */
    private boolean isLoadGoodMsg;
    private boolean isLoad = false;
    /**
     * One-shot guard so a link check that reports no url reloads the detail at most once per
     * activity instance.
     */
    private boolean isAuthRefreshed;

    @Override
    protected void initUI() {
        //让状态栏透明，布局延伸到状态栏下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs on API 21+ only, because setStatusBarColor exists from Lollipop; the flags let
            // the layout draw under the transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //设置布局
        setContentView(R.layout.activity_pdd_details);
        headView = (ViewGroup) findViewById(R.id.bg_head2);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        homeBanner = (Banner) findViewById(R.id.homeBanner);
        txtTime = (TextView) findViewById(R.id.txt_time);
        titleTv = (TextView) findViewById(R.id.title_tv);
        storeNameTv = (TextView) findViewById(R.id.store_name_tv);
        afterCouponTv = (TextView) findViewById(R.id.after_coupon_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        tvShare = (TextView) findViewById(R.id.tv_share);
        txt_left = (TextView) findViewById(R.id.txt_left);
        txt_left5 = (TextView) findViewById(R.id.txt_left5);
        zz = findViewById(R.id.view_zz);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        lll_vip = findViewById(R.id.lll_vip);
        tv_num = findViewById(R.id.tv_num);
        share_fl = (FrameLayout) findViewById(R.id.share_fl);

        iv = (ImageView) findViewById(R.id.iv);
        title_share_tv = (TextView) findViewById(R.id.title_share_tv);
        tv_for_share = (TextView) findViewById(R.id.tv_for_share);
        after_coupon_share_tv = (TextView) findViewById(R.id.after_coupon_share_tv);
        price_share_tv = (TextView) findViewById(R.id.price_share_tv);
        erweima_tv = (ImageView) findViewById(R.id.erweima_tv);

        txtDesc = (TextView) findViewById(R.id.txt_desc);
        txtPtj = (TextView) findViewById(R.id.txt_ptj);
        vLine = findViewById(R.id.v_line);
        detail = (TextView) findViewById(R.id.detail);
        tvFinish = findViewById(R.id.tv_finish);
        copyTaobaoBtn = (TextView) findViewById(R.id.copy_taobao_btn);
        copyFriendsCicleBtn = (TextView) findViewById(R.id.copy_friends_cicle_btn);
        copyFriendsBtn = (TextView) findViewById(R.id.copy_friends_btn);
        txtFinish = (TextView) findViewById(R.id.txt_finish);
        hh = (TextView) findViewById(R.id.hh);
        llRight = (TextView) findViewById(R.id.ll_right);
        storeSoldNum = (TextView) findViewById(R.id.store_sold_num);
        txtScore1 = (TextView) findViewById(R.id.txt_score1);
        txtScore2 = (TextView) findViewById(R.id.txt_score2);
        txtScore3 = (TextView) findViewById(R.id.txt_score3);
        hh2 = (TextView) findViewById(R.id.hh2);
        webDetail = (WebView) findViewById(R.id.web_detail);
        txt_coupon = (TextView) findViewById(R.id.txt_coupon);
        //设置点击事件
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.lll_vip).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.txt_finish).setOnClickListener(this);
        findViewById(R.id.txt_tobuy).setOnClickListener(this);
        findViewById(R.id.txt_left).setOnClickListener(this);
        findViewById(R.id.commis).setOnClickListener(this);
        findViewById(R.id.copy_taobao_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_qq).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_zone).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_btn).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.view_zz).setOnClickListener(this);
        hh2.setText(Constants.APP_NAME);
        webDetail.setWebChromeClient(new WebChromeClient());
        webDetail.setWebViewClient(new WebViewClient());
        // Read here and again in initData; both reads cast the same background, so either one
        // alone would also do.
        gradientDrawable = (GradientDrawable) tvLeft.getBackground();

        WebSettings mSettings = webDetail.getSettings();
        //设置支持JavaScript
        mSettings.setJavaScriptEnabled(true);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        mSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        mSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mSettings.setSupportZoom(false);  //不支持缩放
        mSettings.setBuiltInZoomControls(false);  //不使用内置的缩放控件
        mSettings.setDomStorageEnabled(true);
        mSettings.setDisplayZoomControls(false);

        // Returning true consumes every touch on the WebView, so the image page cannot scroll,
        // zoom or follow taps by itself and only moves with the outer scroll view.
        webDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;              //拦截WebView的触摸事件
            }
        });
    }

    @Override
    protected void initData() {
        // Precondition: the caller must put a bundle under "goods" holding a PDDBean under the
        // same key; without it these two lines throw NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("goods");
        pddBean = (PDDBean) bundle.get("goods");
        mAcache = ACache.get(this);
        token = mAcache.getAsString("token");
        group_id = mAcache.getAsString("group_id");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first; the collect icons below follow the same rule.
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_back_while);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        tvLeft.setCompoundDrawables(nav_up, null, null, null);
        tvLeft.setVisibility(View.VISIBLE);
        gradientDrawable = (GradientDrawable) tvLeft.getBackground();

        // group_id "3" or "4" hides and disables the VIP entry; a null or any other value shows
        // it.
        if ((group_id != null && "3".equals(group_id)) || (group_id != null && "4".equals(group_id))) {
            lll_vip.setVisibility(View.GONE);
            lll_vip.setEnabled(false);
        } else {
            lll_vip.setVisibility(View.VISIBLE);
            lll_vip.setEnabled(true);
        }
        tvTitle.setText(wordStr.goods_str);
        homeBanner.setImageLoader(new BannerImageLoader());
        // Makes the banner square, using the screen width for both width and height.
        homeBanner.setLayoutParams(new RelativeLayout.LayoutParams(BitmapUtils.getScreenWith(this), BitmapUtils.getScreenWith(this)));
        homeBanner.setDelayTime(3000);
        titleTv.setText(pddBean.getGoods_name());
        storeNameTv.setText(pddBean.getMall_name());
        // ORs in the strike-through flag so the paint's existing flags are kept.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices arrive in cents and are divided by 100, so a min_normal_price of "2990" shows as
        // 29.90 after the two label prefixes.
        priceTv.setText(wordStr.home_follow_5 + wordStr.unit_amount + df.format(Float.valueOf(pddBean.getMin_normal_price()) / 100));
        // An empty coupon is read as "0" so the Float.valueOf calls below do not throw
        // NumberFormatException.
        String coupon = "".equals(pddBean.getCoupon_discount()) ? "0" : pddBean.getCoupon_discount();
        // Both amounts are rounded to two places before subtracting, which keeps float noise out
        // of the result: group price "1990" and coupon "500" give 19.90 - 5.00 = 14.90.
        afterCouponTv.setText(df.format(Double.valueOf(df.format(Float.valueOf(pddBean.getMin_group_price()) / 100)) - Double.valueOf(df.format(Float.valueOf(coupon) / 100))));
        txtPtj.setText(wordStr.unit_amount + df.format(Float.valueOf(pddBean.getMin_group_price()) / 100));
        // Commission is formatted as it comes, with no division by 100; a null commission becomes
        // "0" and shows as 0.00.
        String s = df.format(Float.valueOf(pddBean.getCommission() == null ? "0" : pddBean.getCommission()));
        tvShare.setText(wordStr.goods_str8 + ":" + wordStr.unit_amount + s);
        price_share_tv.getPaint().setFlags(price_share_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price_share_tv.setText(wordStr.home_follow_5 + wordStr.unit_amount + df.format(Float.valueOf(pddBean.getMin_normal_price()) / 100));
        // The coupon is shown without a trailing ".00": "500" becomes "5.00" and then "5", while
        // "550" stays "5.50".
        tv_for_share.setText(df.format(Float.valueOf(coupon) / 100).replace(".00", "") + WordUtil.getString(R.string.goods_integral9));
        txt_left5.setText(wordStr.unit_amount + s);
        // With no coupon, all three labels show zero; this overwrites the commission that
        // txt_left5 received just above.
        if (pddBean.getCoupon_discount().equals("")) {
            txt_left.setText(wordStr.unit_amount + "0");
            txt_coupon.setText(wordStr.unit_amount + "0");
            txt_left5.setText(wordStr.unit_amount + "0");
        } else {
            // Coupon plus commission: coupon "500" and commission s "1.20" give 5.0 + 1.2, shown
            // as 6.20.
            txt_left.setText(wordStr.unit_amount + df.format((Float.valueOf(pddBean.getCoupon_discount()) / 100) + Float.parseFloat(s)));
            txt_coupon.setText(df.format(Float.valueOf(pddBean.getCoupon_discount()) / 100));
        }
        storeSoldNum.setText(WordUtil.getString(R.string.account_income20, pddBean.getSales_tip()));
        title_share_tv.setText(pddBean.getGoods_name());
        after_coupon_share_tv.setText(wordStr.unit_amount + df.format(Double.valueOf(df.format(Float.valueOf(pddBean.getMin_normal_price()) / 100))
                - Double.valueOf(df.format(Float.valueOf(coupon) / 100))));
        // Loads the thumbnail into the share card image without Glide's fade-in.
        Glide.with(this).load(pddBean.getGoods_thumbnail_url()).dontAnimate().into(iv);
        refreshLayout.setEnableLoadMore(false);
        // Load-more is off and the first load happens through the refresh listener registered in
        // initListener, which autoRefresh triggers.
        refreshLayout.autoRefresh();
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reads the token again at each refresh; an empty one opens the welcome screen,
                // ends the refresh so the header does not stay spinning, and closes this page.
                if (TextUtils.isEmpty(SPUtils.getStringData(getComeActivity(), "token", ""))) {
                    openActivity(WelActivity.class);
                    refreshLayout.finishRefresh();
                    finish();
                    return;
                }
                // Both requests start together; only the detail request's onFinish ends the
                // refresh, so the spinner does not wait for the collect state.
                isCollectRequest("" + pddBean.getGoods_id());
                getGoodsMsgRequest();
            }
        });
        // mutate gives this view its own drawable state, so the alpha change does not reach other
        // views sharing the same background resource; alpha 0 matches the first scroll band in
        // onScroll.
        headView.getBackground().mutate().setAlpha(0);
        tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        scrollView.setScrolListener(this);
        // The visible share card consumes touches so taps on it never reach the views beneath; it
        // closes through view_zz or txt_finish.
        share_fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    public void onScroll(int scrollY) {
        // Three bands: below 100 px the header is invisible and the back button keeps its dark
        // backing, from 100 to 354 both fade, and from 355 on the header is opaque and the backing
        // is gone.
        if (scrollY < 100) {
            headView.getBackground().mutate().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
            gradientDrawable.setColor(Color.parseColor("#88000000"));
        } else if (scrollY >= 100 && scrollY < 355) {
            // alpha runs from 0 at scrollY 100 to 254 at scrollY 354, one step per pixel.
            int alpha = scrollY - 100;
            if (alpha <= 88) {
                // The backing's alpha equals 88 - alpha: at scrollY 130, alpha is 30 and the
                // backing alpha is 58. Past alpha 88 the backing keeps the last color it was given
                // until the top band clears it.
                gradientDrawable.setColor(Color.argb(88 - scrollY + 100, 0, 0, 0));
            }
            headView.getBackground().mutate().setAlpha(alpha);
            tvTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            headView.getBackground().mutate().setAlpha(255);
            tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    protected void ReceiverIsLoginMessage() {
        super.ReceiverIsLoginMessage();
        // Waits one second before reloading after the login message; the null check covers a
        // layout that is not set up yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null)
                    refreshLayout.autoRefresh();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ll_home) {
            Intent intent = new Intent(PddDetailsActivity.this, MainAct.class);
            // Brings an existing main screen to the top and clears the activities above it, rather
            // than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_left) {
            finish();
        } else if (view.getId() == R.id.lll_vip) {
            Intent intent = new Intent(this, JsWebViewActivity.class);
            intent.putExtra("title", WordUtil.getString(R.string.goods_user_info4));
            // The VIP page is the API base address plus a fixed h5 path, opened in
            // JsWebViewActivity.
            intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
            startActivity(intent);
        } else if (view.getId() == R.id.view_zz) {
            zz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            share_fl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.txt_finish) {
            zz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            share_fl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_finish) {
            // The share panel opens only once the link is settled; otherwise the authorization
            // dialog shows if authLinkUrl is known, and nothing happens while both are unset, for
            // example during a pending link check.
            if (isAuthLink) {
                zz.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                share_fl.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(authLinkUrl)) {
                    showAuthLinkUrlDialog();
                }
            }
        } else if (view.getId() == R.id.txt_tobuy || view.getId() == R.id.commis || view.getId() == R.id.txt_left) {
            if (isAuthLink) {
                if (pddLink != null && !"".equals(pddLink)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", WordUtil.getString(R.string.goods_integra23));
                    intent.putExtra("url", pddLink);
                    startActivity(intent);
                } else {
                    // The toast text is chosen by isLoad, which the detail handlers set back to
                    // false.
                    if (isLoad) {
                        com.pelvarel.main.common.T.showShort(PddDetailsActivity.this, WordUtil.getString(R.string.goods_integra24));
                    } else {
                        com.pelvarel.main.common.T.showShort(PddDetailsActivity.this, WordUtil.getString(R.string.goods_integra25));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(authLinkUrl)) {
                    showAuthLinkUrlDialog();
                }
            }
        } else if (view.getId() == R.id.copy_taobao_btn) {
            // Renders the share card to a bitmap and saves it to the gallery; the success toast
            // appears only when saving returns true.
            if (ImgUtils.saveImageToGallery(this, BitmapUtils.createViewBitmap(share_fl, this))) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.common_str35));
            }
        } else if (view.getId() == R.id.copy_friends_cicle_btn) {
            // A null launch intent means the target app is not installed; the screen shows a toast
            // and returns before rendering any bitmap.
            if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.system_prompt2));
                return;
            }
            // WxUtil receives the rendered card; the integer argument is 1 here and 0 in the next
            // branch, which is the only difference between them. The analytics count event is
            // recorded after the share call.
            WxUtil.sharePicByBitMap(BitmapUtils.createViewBitmap(share_fl, this), "pyq", 1, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));
        } else if (view.getId() == R.id.copy_friends_btn) {
            if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.system_prompt2));
                return;
            }
            WxUtil.sharePicByBitMap(BitmapUtils.createViewBitmap(share_fl, this), "pyq", 0, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));
        } else if (view.getId() == R.id.copy_friends_qq) {
            if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.system_prompt3));
                return;
            }
            // QQShareUtil needs a file path, so the card is saved first; an empty path means
            // saving failed and the share is abandoned with a toast.
            String url = ImgUtils.saveImageToGallery2(this, BitmapUtils.createViewBitmap(share_fl, this));
            if ("".equals(url)) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.common_str27));
                return;
            }
            // This activity is passed as the IUiListener, and its three callbacks do nothing.
            QQShareUtil.shareImgToQQ(url, this, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));
        } else if (view.getId() == R.id.copy_friends_cicle_zone) {
            if (getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.system_prompt3));
                return;
            }
            String url = ImgUtils.saveImageToGallery2(this, BitmapUtils.createViewBitmap(share_fl, this));
            if ("".equals(url)) {
                com.pelvarel.main.common.T.showShort(this, WordUtil.getString(R.string.common_str27));
                return;
            }
            QQShareUtil.shareImgToQQZONE(url, this, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));
        } else if (view.getId() == R.id.ll_right) {
            // Toggles collection according to isCollect; isCollect changes only when the response
            // arrives, so a second tap before then sends the same request again.
            if (isCollect) {
                if (pddBean != null) {
                    cancelCollectRequest(pddBean.getGoods_id());
                }
            } else {
                if (pddBean != null) {
                    collectRequest(pddBean.getGoods_id());
                }
            }
        }


    }


    private void showAuthLinkUrlDialog() {
        // The confirm button opens authLinkUrl in WebViewActivity, checking for an empty value
        // again at click time; the cancel button has no listener here.
        CustomDialog.getInstance().create(this).setTopIcon(R.mipmap.ic_pinduoduo).setTitleText(wordStr.pdd_str1)
                .setContentText(wordStr.pdd_str2)
                .setConfirmText(wordStr.pdd_str3)
                .setCancelText(wordStr.pdd_str4)
                .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                    @Override
                    public void onOkBtnClick() {
                        if (!TextUtils.isEmpty(authLinkUrl)) {
                            L.e("拼多多跳转的url--》" + authLinkUrl);
                            Intent intent = new Intent(PddDetailsActivity.this, WebViewActivity.class);
                            intent.putExtra("title", wordStr.pdd_str5);
                            intent.putExtra("url", authLinkUrl);
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }


    private void getGoodsMsgRequest() {
        RequestParams params = new RequestParams();
        // This request sends platform "applet", while the link check sends "app".
        params.put("goods_id", pddBean.getGoods_id());
        params.put("platform", "applet");
        params.put("token", SPUtils.getStringData(this, "token", ""));
        // The body is handled as raw text and parsed by hand below.
        HttpUtils.post(Constants.GET_PDD_DETAIL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the refresh always ends here.
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Stops after the activity is destroyed so no view is touched once it is gone.
                if (getComeActivity().isDestroyed())
                    return;
                try {
                    JSONObject js = new JSONObject(responseString);
                    // Code 0 is success; any other code shows the server's msg and changes nothing
                    // else.
                    if (js.getInt("code") == 0) {
                        JSONObject jsonObject = new JSONObject(responseString).getJSONObject("data");
                        // Server values replace the ones initData computed and are shown as sent,
                        // without the /100 scaling used there.
                        afterCouponTv.setText(jsonObject.getJSONObject("goods_details").getString("min_group_price"));
                        tvShare.setText(wordStr.goods_str8 + ":" + wordStr.unit_amount + jsonObject.getJSONObject("goods_details").getString("commission"));
                        txt_left5.setText(wordStr.unit_amount + jsonObject.getJSONObject("goods_details").getString("commission"));

                        tv_num.setText(wordStr.unit_amount + jsonObject.getJSONObject("goods_details").getString("commission_high"));

                        txt_coupon.setText(jsonObject.getJSONObject("goods_details").getString("coupon_discount"));
                        storeSoldNum.setText(jsonObject.getJSONObject("goods_details").getString("sales_tip"));
                        storeSoldNum.setText(jsonObject.getJSONObject("goods_details").getString("sales_tip"));
                        // getJSONArray throws when the key is missing, which sends control to the
                        // catch below and its no-link fallback.
                        JSONArray jsonArray = jsonObject.getJSONObject("goods_details").getJSONArray("goods_gallery_urls");
                        List<String> data = new ArrayList<>();
                        // Builds one HTML page of full-width images for the WebView from the same
                        // URLs that feed the banner; with an empty gallery, both use only the
                        // thumbnail.
                        String content = "<div>";
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data.add(jsonArray.getString(i));
                                content += "<img src='" + jsonArray.getString(i) + "' style='width: 100%;'>";
                            }
                        } else {
                            data.add(jsonObject.getJSONObject("goods_details").getString("goods_thumbnail_url"));
                            content += "<img src='" + jsonObject.getJSONObject("goods_details").getString("goods_thumbnail_url") + "' style='width: 100%;'>";
                        }
                        content += "</div>";
                        // Loads the generated HTML with no base URL, so every image must use an
                        // absolute address.
                        webDetail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        homeBanner.update(data);
                        homeBanner.start();
                        // goods_desc is rendered as HTML, not shown as literal text.
                        txtDesc.setText(Html.fromHtml(jsonObject.getJSONObject("goods_details").getString("goods_desc")));
                        // The first url_list entry supplies both the QR code on the share card and
                        // pddLink; an empty list triggers checkGenerteAuthLink instead.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("url_list");
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            erweima_tv.setImageBitmap(ZxingUtils.createBitmap(jsonArray1.getJSONObject(0).getString("we_app_web_view_short_url")));
                            isAuthLink = true;
                            pddLink = jsonArray1.getJSONObject(0).getString("mobile_short_url");
                        } else {
                            isAuthLink = false;
                            if (pddBean != null) {
                                checkGenerteAuthLink("" + pddBean.getGoods_id());
                            }
                        }
                        // Marks the detail as handled so later onResume calls may re-run the link
                        // check.
                        isLoad = false;
                        isLoadGoodMsg = true;

                        // Inner try: missing or unparsable coupon times leave txtTime as it is
                        // without undoing the work above. Both values are passed to new Date as
                        // milliseconds.
                        try {
                            long startl = jsonObject.getJSONObject("goods_details").getLong("coupon_start_time");
                            txtTime.setText(WordUtil.getString(R.string.system_prompt30) +
                                    DateUtils.format_yyyy_MM_dd(new Date(startl)) +
                                    WordUtil.getString(R.string.system_prompt31) +
                                    DateUtils.format_yyyy_MM_dd(new Date(jsonObject.getJSONObject("goods_details").getLong("coupon_end_time"))));
                        } catch (Exception e) {
                        }

                    } else {
                        com.pelvarel.main.common.T.showShort(PddDetailsActivity.this, new JSONObject(responseString).getString("msg"));
                    }
                } catch (JSONException e) {
                    // Any JSON error lands here, even after some views were already filled; the
                    // screen falls back to the no-link state and asks the link check for
                    // authLinkUrl.
                    e.printStackTrace();
                    isLoad = false;
                    isLoadGoodMsg = true;
                    isAuthLink = false;
                    if (pddBean != null) {
                        checkGenerteAuthLink("" + pddBean.getGoods_id());
                    }
                }
            }
        });
    }

    private void isCollectRequest(String goodId) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodId);
        // Parsed through the typed handler into Response<IsCollectBean>, unlike the raw-text
        // handlers used by the other requests.
        HttpUtils.post(Constants.IS_PDD_GOOD_COLLECT, params, new onOKJsonHttpResponseHandler<IsCollectBean>(new TypeToken<Response<IsCollectBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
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
            public void onSuccess(int statusCode, Response<IsCollectBean> response) {
                if (response.isSuccess()) {
                    String isCollecting = response.getData().getIs_collect();
                    // Only "Y" and "N" are recognised; any other value leaves isCollect and the
                    // icon unchanged.
                    if ("Y".equals(isCollecting)) {
                        isCollect = true;
                        Drawable nav_up = getResources().getDrawable(R.mipmap.coll_red);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                nav_up.getMinimumHeight());
                        llRight.setCompoundDrawables(null, nav_up, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant22));
                    } else if ("N".equals(isCollecting)) {
                        isCollect = false;
                        Drawable nav_up = getResources().getDrawable(R.mipmap.coll_dark);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                nav_up.getMinimumHeight());
                        llRight.setCompoundDrawables(null, nav_up, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant23));
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs at every resume, including the return from the authorization page, so a link that
        // became valid there is picked up. The first resume usually does nothing, because
        // isLoadGoodMsg is still false.
        if (pddBean != null && !TextUtils.isEmpty(SPUtils.getStringData(PddDetailsActivity.this, "token", ""))) {
            if (!isAuthLink && isLoadGoodMsg) {
                checkGenerteAuthLink("" + pddBean.getGoods_id());
            }
        }
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }


    /**
     * 拼多多收藏商品
     */
    private void collectRequest(String goods_id) {
        // Without a token this opens the login flow and sends nothing.
        if (TextUtils.isEmpty(SPUtils.getStringData(this, "token", ""))) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);

        HttpUtils.post(Constants.COLLECT_PDD_GOOD, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens in onStart and closes in onFinish, whatever the
                // outcome.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject js = new JSONObject(responseString);
                    // optInt and optString do not throw on missing keys, so only a body that is
                    // not JSON reaches the catch.
                    int code = js.optInt("code");
                    String msg = js.optString("msg");
                    if (code == 0) {
                        isCollect = true;
                        Drawable nav_up = getResources().getDrawable(R.mipmap.coll_red);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                nav_up.getMinimumHeight());
                        llRight.setCompoundDrawables(null, nav_up, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant22));
                    } else {
                        // Non-zero codes go to HttpErrorHand with the server's code and msg.
                        HttpErrorHand.inspectRequest(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 拼多多取消收藏商品
     */
    private void cancelCollectRequest(String goods_id) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        HttpUtils.post(Constants.DE_COLLECT_PDD_GOOD, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject js = new JSONObject(responseString);
                    int code = js.optInt("code");
                    String msg = js.optString("msg");
                    if (code == 0) {
                        // Success clears isCollect and switches ll_right back to the dark icon and
                        // collect text; failure only shows the message.
                        isCollect = false;
                        Drawable nav_up = getResources().getDrawable(R.mipmap.coll_dark);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                nav_up.getMinimumHeight());
                        llRight.setCompoundDrawables(null, nav_up, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant23));
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 拼多多校验推广链接是否有效
     */
    private void checkGenerteAuthLink(String goods_id) {
        // Without a token no request is sent and both authLinkUrl and isAuthLink keep their
        // values.
        if (!TextUtils.isEmpty(SPUtils.getStringData(PddDetailsActivity.this, "token", ""))) {
            RequestParams params = new RequestParams();
            params.put("goods_id", goods_id);
            params.put("platform", "app");
            HttpUtils.post(Constants.GENERTE_AUTH_LINK, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showToast(responseString);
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
                        L.e("拼多多校验--》" + responseString);
                        JSONObject js = new JSONObject(responseString);
                        int code = js.optInt("code");
                        String msg = js.optString("msg");
                        if (code == 0) {
                            JSONObject jsonObject = js.getJSONObject("data");
                            // getString throws if either key is absent, which the catch logs. When
                            // both are empty there is nothing to authorize, so the link counts as
                            // settled.
                            if (TextUtils.isEmpty(jsonObject.getString("url")) && TextUtils.isEmpty(jsonObject.getString("mobile_url"))) {
                                isAuthLink = true;
                                //尚无推广链接时重新加载详情
                                if (TextUtils.isEmpty(pddLink) && !isAuthRefreshed) {
                                    // The flag is set before the reload: detail without url_list,
                                    // then check with empty urls, then reload; if that reload
                                    // still has no url_list, the second check finds the flag and
                                    // stops instead of looping.
                                    isAuthRefreshed = true;
                                    refreshLayout.autoRefresh();
                                }
                            } else {
                                isAuthLink = false;
                                // When a certain app package is installed, mobile_url is used;
                                // otherwise the plain url is, and the dialog later opens whichever
                                // was chosen.
                                if (getPackageManager().getLaunchIntentForPackage("com.xunmeng.pinduoduo") == null) {
                                    authLinkUrl = jsonObject.getString("url");
                                } else {
                                    authLinkUrl = jsonObject.getString("mobile_url");
                                }
                            }
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
