/*
 * Shows one VIP goods item handed over in the launching intent: it fills titles, prices,
 * commission and a share card from that item, then on each pull-to-refresh loads the carousel, a
 * QR code, a purchase link and picture-only HTML detail from the server. initUI binds views and
 * configures the WebView, initData reads the item and starts both the favourite check and the
 * first refresh, and initListener wires the refresh and scroll callbacks. The three share fields
 * such as vipBean, gradientDrawable and refreshLayout, so initData needs the intent bundle "goods"
 * to hold the item. Scrolling fades the header in and the back button's background out. The share
 * card is drawn into a bitmap to save or share, and a favourite button toggles server-side collect
 * state mirrored in isCollect.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.WordUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.IsCollectBean;
import com.pelvarel.main.bean.PddClient;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.VIPBean;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.BannerImageLoader;
import com.pelvarel.main.utils.BitmapUtils;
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
import java.util.HashMap;
import java.util.Map;

import video.live.activity.MainAct;

/**
 * Acts as its own scroll listener for the header fade, its own share-result listener whose three
 * callbacks are empty, and one click handler that dispatches on view id.
 */
public class VipDetailsActivity extends BaseActivity implements MyScrollView.OnScrollListener, IUiListener, View.OnClickListener {

    ViewGroup headView;
    TextView tvLeft;
    TextView tvTitle;
    Banner homeBanner;
    TextView titleTv;
    TextView storeNameTv;
    TextView afterCouponTv;
    TextView priceTv;
    SmartRefreshLayout refreshLayout;
    MyScrollView scrollView;
    TextView tvShare;
    TextView txt_left;
    TextView txt_left5;
    /**
     * Dim backdrop behind the share panel; tapping it hides it together with llShare and share_fl.
     */
    View zz;
    LinearLayout llShare;
    ImageView lll_vip;
    TextView tv_num;
    /**
     * Card whose drawn pixels become the saved or shared image; its text and images are filled in
     * initData and getGoodsMsgRequest, and the share buttons snapshot it as it looks at the moment
     * of the tap.
     */
    FrameLayout share_fl;
    ImageView iv;
    TextView title_share_tv;
    TextView tv_for_share;
    TextView after_coupon_share_tv;
    TextView price_share_tv;
    ImageView erweima_tv;
    TextView txtDesc;
    TextView txtPtj;
    View vLine;
    TextView detail;
    View tvFinish;
    TextView copyTaobaoBtn;
    TextView copyFriendsCicleBtn;
    TextView copyFriendsBtn;
    TextView txtFinish;
    TextView hh;
    TextView llRight;
    TextView storeSoldNum;
    TextView txtScore1;
    TextView txtScore2;
    TextView txtScore3;
    TextView hh2;
    TextView txt_coupon;
    /**
     * Renders the detail pictures as generated HTML; set to null in onDestroy, which is why late
     * network callbacks must not touch it after destruction.
     */
    WebView webDetail;

    private ACache mAcache;
    String token;
    String group_id;
    /**
     * Mirrors the last collect state the server confirmed, and chooses between collect and cancel
     * when ll_right is tapped; it starts false until isCollectRequest answers "Y".
     */
    private boolean isCollect = false;
    /**
     * Always two decimals, so 3.5 becomes "3.50" and 20 becomes "20.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Purchase link from the detail response ("zg_url"); empty until getGoodsMsgRequest succeeds,
     * and the buy buttons check it before opening a page.
     */
    private String vipLink = "";
    /**
     * Set once a detail response with code 0 arrives, so an empty vipLink after loading can be
     * told apart from one that has not loaded yet.
     */
    private boolean isLoad=false;

    /**
     * Binds every view by id and configures the WebView; it does not read vipBean, so it can run
     * before the item is known.
     */
    @Override
    protected void initUI() {
        // From API 21 the layout draws under a transparent status bar, so the header, which starts
        // fully transparent, sits at the very top.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_vip_details);
        headView = (ViewGroup) findViewById(R.id.bg_head2);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        homeBanner = (Banner) findViewById(R.id.homeBanner);
        titleTv = (TextView) findViewById(R.id.title_tv);
        storeNameTv = (TextView) findViewById(R.id.store_name_tv);
        afterCouponTv = (TextView) findViewById(R.id.after_coupon_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        tvShare = (TextView) findViewById(R.id.tv_share);
        txt_left = (TextView) findViewById(R.id.txt_left);
        txt_left5 = findViewById(R.id.txt_left5);
        zz = findViewById(R.id.view_zz);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        lll_vip = (ImageView) findViewById(R.id.lll_vip);
        tv_num = (TextView) findViewById(R.id.tv_num);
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
        txtFinish = findViewById(R.id.txt_finish);
        hh = findViewById(R.id.hh);
        llRight = (TextView) findViewById(R.id.ll_right);
        storeSoldNum = (TextView) findViewById(R.id.store_sold_num);
        txtScore1 = (TextView) findViewById(R.id.txt_score1);
        txtScore2 = (TextView) findViewById(R.id.txt_score2);
        txtScore3 = (TextView) findViewById(R.id.txt_score3);
        hh2 = findViewById(R.id.hh2);
        txt_coupon=findViewById(R.id.txt_coupon);
        webDetail=findViewById(R.id.web_detail);



        // All these views share onClick, which tells them apart by id; an id added to the layout
        // needs both a line here and a branch there.
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.lll_vip).setOnClickListener(this);
        findViewById(R.id.txt_finish).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.txt_tobuy).setOnClickListener(this);
        findViewById(R.id.commis).setOnClickListener(this);
        findViewById(R.id.txt_left).setOnClickListener(this);
        findViewById(R.id.copy_taobao_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_qq).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_zone).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_btn).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.view_zz).setOnClickListener(this);

        webDetail.setWebChromeClient(new WebChromeClient());
        webDetail.setWebViewClient(new WebViewClient());
        // Casts the back button's background, so tv_left must use a shape drawable or this throws
        // ClassCastException; onScroll later recolours this same object.
        gradientDrawable = (GradientDrawable) tvLeft.getBackground();
        WebSettings webSettings = webDetail.getSettings();
        // JavaScript and DOM storage on, wide viewport with overview mode so images styled at
        // width 100% fit the screen, and every zoom control off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Returning true consumes every touch, so the WebView's own handler never runs; it cannot
        // scroll or zoom by itself and stays a static block inside the page's scroll view.
        webDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        hh2.setText(Constants.APP_NAME);
    }

    /**
     * Needs the Parcelable or Serializable item under "goods" inside the bundle extra "goods"; a
     * missing bundle makes the first line throw NullPointerException.
     */
    @Override
    protected void initData() {
        vipBean = (VIPBean) getIntent().getBundleExtra("goods").get("goods");
        mAcache = ACache.get(this);
        token = mAcache.getAsString("token");
        group_id = mAcache.getAsString("group_id");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_back_while);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(drawable, null, null, null);
        tvLeft.setVisibility(View.VISIBLE);
        gradientDrawable = (GradientDrawable) tvLeft.getBackground();
        // Group ids "3" and "4" hide and disable the VIP entry; any other value, including null,
        // shows and enables it.
        if (group_id != null && "3".equals(group_id) || group_id != null && "4".equals(group_id)) {
            lll_vip.setVisibility(View.GONE);
            lll_vip.setEnabled(false);
        } else {
            lll_vip.setVisibility(View.VISIBLE);
            lll_vip.setEnabled(true);
        }
        tvTitle.setText(WordUtil.getString(R.string.goods_relevant19));
        homeBanner.setImageLoader(new BannerImageLoader());
        // Gives the banner a square size whose side is the screen width, so carousel pictures keep
        // a 1:1 frame.
        homeBanner.setLayoutParams(new RelativeLayout.LayoutParams(BitmapUtils.getScreenWith(this), BitmapUtils.getScreenWith(this)));
        // Banner pages advance every 3000 ms once start is called in getGoodsMsgRequest.
        homeBanner.setDelayTime(3000);
        titleTv.setText(vipBean.getGoodsName());
        // Adds the strike-through flag to the existing paint flags, keeping the others, so the
        // market price shows crossed out.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        priceTv.setText(WordUtil.getString(R.string.goods_relevant20, vipBean.getMarketPrice()));
        afterCouponTv.setText("¥" + vipBean.getVipPrice());

        // A null commission counts as "0" and prints "0.00"; a non-numeric string makes
        // Float.valueOf throw NumberFormatException. Example: "5.5" gives "5.50".
        String commission=df.format(Float.valueOf(vipBean.getCommission()==null?"0":vipBean.getCommission()));
        tvShare.setText(WordUtil.getString(R.string.goods_commission11, commission));
        txt_left5.setText("¥" + commission);

        price_share_tv.getPaint().setFlags(price_share_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        price_share_tv.setText(WordUtil.getString(R.string.goods_relevant20, vipBean.getMarketPrice()));

        // Shows the saving as market minus VIP price with ".00" dropped: 99.00 and 79.00 give
        // "20.00", shown as "20" plus the suffix string, while 99.50 and 79.00 keep "20.50".
        tv_for_share.setText(df.format(Float.valueOf(vipBean.getMarketPrice())-Float.valueOf(vipBean.getVipPrice())).replace(".00","")+WordUtil.getString(R.string.goods_integral9));

        // An empty discount shows zero for both the left total and the coupon; otherwise, with
        // market 99, VIP 79 and commission "5.50", txt_left shows "¥25.50" (saving plus
        // commission) and txt_coupon shows "20.00".
        if (vipBean.getDiscount().equals("")){
            txt_left.setText("¥0");
            txt_coupon.setText("0");
        }else {
            txt_left.setText("¥" + df.format(Float.valueOf(vipBean.getMarketPrice())-Float.valueOf(vipBean.getVipPrice())+Float.parseFloat(commission)));
            txt_coupon.setText(df.format(Float.valueOf(vipBean.getMarketPrice())-Float.valueOf(vipBean.getVipPrice())));
        }



        storeSoldNum.setText("");

        title_share_tv.setText(vipBean.getGoodsName());
        after_coupon_share_tv.setText("¥" + vipBean.getVipPrice());

        // Loads the item thumbnail into the share card's image without animation, so a snapshot
        // taken right after loading is not caught mid-fade.
        Glide.with(this).load(vipBean.getGoodsThumbUrl()).dontAnimate().into(iv);
        refreshLayout.setEnableLoadMore(false);

        // Sets the favourite button state independently of the detail refresh below.
        isCollectRequest(vipBean.getGoodsId() + "");
        // Starts the refresh through the layout; the listener set in initListener is what sends
        // getGoodsMsgRequest, or opens the welcome screen when no token is stored.
        refreshLayout.autoRefresh();
    }

    /**
     * Wires pull-to-refresh, sets the header to its fully transparent starting state to match
     * onScroll at scrollY 0, and registers this activity for scroll updates.
     */
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no stored token the refresh is finished at once so the spinner does not
                // hang, and no detail request is made.
                if (TextUtils.isEmpty(SPUtils.getStringData(getComeActivity(), "token", ""))) {
                    openActivity(WelActivity.class);
                    refreshLayout.finishRefresh();
                    return;
                }
                getGoodsMsgRequest();
            }
        });
        // mutate gives this header its own drawable state, so setting alpha here and in onScroll
        // does not change other views that share the same background resource.
        headView.getBackground().mutate().setAlpha(0);
        tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        scrollView.setScrolListener(this);
        // Consuming every touch on the share card stops taps on it from reaching view_zz
        // underneath, which would close the panel.
        share_fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Fades the header and title in over 255 px of scroll after the first 100 px, while the back
     * button's dark background fades out.
     */
    @Override
    public void onScroll(int scrollY) {
        // Example: scrollY 150 becomes 50, giving button alpha 38 and header and title alpha 50;
        // scrollY 250 becomes 150, past 88, so the button colour keeps its last value while the
        // header reaches alpha 150; from 355 on, everything is fixed at full opacity with a clear
        // button.
        if (scrollY < 100) {
            headView.getBackground().mutate().setAlpha(0);
            tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
            gradientDrawable.setColor(Color.parseColor("#88000000"));
        } else if (scrollY >= 100 && scrollY < 355) {
            scrollY = scrollY - 100;
            if (scrollY <= 88) {
                gradientDrawable.setColor(Color.argb(88 - scrollY, 0, 0, 0));
            }
            headView.getBackground().mutate().setAlpha(scrollY);
            tvTitle.setTextColor(Color.argb(scrollY, 255, 255, 255));
        } else {
            headView.getBackground().mutate().setAlpha(255);
            tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        }
    }


    /**
     * Destroys the WebView after the base class is torn down and drops the reference;
     * getGoodsMsgRequest checks isDestroyed first so a late response does not reach the nulled
     * field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webDetail.destroy();
        webDetail=null;
    }
    /**
     * Re-runs the refresh one second after the base class handles the login message; the null
     * check protects against the layout not being bound yet.
     */
    @Override
    protected void ReceiverIsLoginMessage() {
        super.ReceiverIsLoginMessage();
        // The Handler binds to the calling thread's looper, so autoRefresh runs on that thread
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout!=null)refreshLayout.autoRefresh();
            }
        }, 1000);
    }

    private VIPBean vipBean;
    private GradientDrawable gradientDrawable;

    /**
     * Single handler for every registered view: navigation, opening and closing the share panel,
     * buying, saving or sharing the card snapshot, and toggling collect state.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lll_vip) {
            Intent i = new Intent(VipDetailsActivity.this,
                    JsWebViewActivity.class);
            i.putExtra("title", WordUtil.getString(R.string.goods_user_info4));
            // Opens the VIP page at API_URL plus the fixed h5 route inside JsWebViewActivity.
            i.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
            startActivity(i);

        } else if (v.getId() == R.id.ll_home) {
            Intent intent = new Intent(this, MainAct.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing MainAct instance and removes the
            // activities above it, instead of stacking a new home screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_left) {
            finish();

        } else if (v.getId() == R.id.view_zz) {
            zz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            share_fl.setVisibility(View.GONE);

        } else if (v.getId() == R.id.txt_finish) {
            zz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            share_fl.setVisibility(View.GONE);

        } else if (v.getId() == R.id.tv_finish) {
            // tv_finish opens the share panel by showing the backdrop, llShare and the card
            // together; view_zz and txt_finish hide the same three views.
            zz.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
            share_fl.setVisibility(View.VISIBLE);


        } else if (v.getId() == R.id.txt_tobuy || v.getId() == R.id.commis || v.getId() == R.id.txt_left) {
            //立即购买
            if (vipLink!=null&&!"".equals(vipLink)){
                // The three buy views share this branch. With a link present it opens in
                // WebViewActivity; without one, isLoad picks which message to show, since the
                // details may have loaded without a link or not loaded yet.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", WordUtil.getString(R.string.goods_integra23));
                intent.putExtra("url", vipLink);
                startActivity(intent);
            }else if (isLoad) T.showShort(this,WordUtil.getString(R.string.goods_integra24));
            else T.showShort(this,WordUtil.getString(R.string.goods_integra25));

        } else if (v.getId() == R.id.copy_taobao_btn) {
            //保存图片到相册
            Bitmap shotViewBitmap = BitmapUtils.createViewBitmap(share_fl, this);
            // Saves the current snapshot of share_fl; a message appears only on success, and
            // failure shows nothing.
            boolean is = ImgUtils.saveImageToGallery(this, shotViewBitmap);
            if (is) {
                T.showShort(this, WordUtil.getString(R.string.common_str35));
            }

        } else if (v.getId() == R.id.copy_friends_cicle_btn) {
            // A null launch intent means the target package is not installed, so a prompt is shown
            // and no bitmap is drawn.
            PackageManager pmm = getPackageManager();
            Intent checkWeixinIntent = pmm.getLaunchIntentForPackage("com.tencent.mm");
            if (checkWeixinIntent == null) {
                T.showShort(this, WordUtil.getString(R.string.system_prompt2));
                return;
            }
            //微信朋友圈
            WxUtil.sharePicByBitMap(BitmapUtils.createViewBitmap(share_fl, this), "pyq", 1, this);
            // Both share branches pass the same "pyq" tag and a fresh snapshot; they differ only
            // in the integer argument, 1 here and 0 in copy_friends_btn. Each records the same
            // analytics count event.
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));

        } else if (v.getId() == R.id.copy_friends_btn) {
            PackageManager pmm = getPackageManager();
            Intent checkWeixinIntent = pmm.getLaunchIntentForPackage("com.tencent.mm");
            if (checkWeixinIntent == null) {
                T.showShort(this, WordUtil.getString(R.string.system_prompt2));
                return;
            }
            WxUtil.sharePicByBitMap(BitmapUtils.createViewBitmap(share_fl, this), "pyq", 0, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));

        } else if (v.getId() == R.id.copy_friends_qq) {
            PackageManager pmm = getPackageManager();
            Intent checkWeixinIntent = pmm.getLaunchIntentForPackage("com.tencent.mobileqq");
            if (checkWeixinIntent == null) {
                T.showShort(this, WordUtil.getString(R.string.system_prompt3));
                return;
            }
            Bitmap shotViewBitmap = BitmapUtils.createViewBitmap(share_fl, this);
            // These shares need a file path rather than a bitmap, so the snapshot is first saved
            // to the gallery; an empty path means saving failed and sharing is skipped.
            String path = ImgUtils.saveImageToGallery2(this, shotViewBitmap);
            if ("".equals(path)) {
                T.showShort(this, WordUtil.getString(R.string.common_str27));
                return;
            }
            // This activity is passed as the result listener, and its onComplete, onError and
            // onCancel ignore every outcome.
            QQShareUtil.shareImgToQQ(path, this, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));

        } else if (v.getId() == R.id.copy_friends_cicle_zone) {
            PackageManager pmm = getPackageManager();
            Intent checkWeixinIntent = pmm.getLaunchIntentForPackage("com.tencent.mobileqq");
            if (checkWeixinIntent == null) {
                T.showShort(this, WordUtil.getString(R.string.system_prompt3));
                return;
            }
            Bitmap shotViewBitmap = BitmapUtils.createViewBitmap(share_fl, this);
            String path = ImgUtils.saveImageToGallery2(this, shotViewBitmap);
            if ("".equals(path)) {
                T.showShort(this, WordUtil.getString(R.string.common_str27));
                return;
            }
            QQShareUtil.shareImgToQQZONE(path, this, this);
            JAnalyticsInterface.onEvent(this, new CountEvent("pdd_share_goods"));

        } else if (v.getId() == R.id.ll_right) {
            // Chooses collect or cancel from the locally mirrored state; isCollect changes only
            // inside the success callbacks, so repeated taps before a reply send the same request
            // again.
            if (isCollect) {
                if (vipBean != null) {
                    cancelCollectRequest(vipBean.getGoodsId());
                }
            } else {
                if (vipBean != null) {
                    collectRequest(vipBean.getGoodsId());
                }
            }
        }
    }


    /**
     * Share-result callbacks left empty; no result from a share changes this screen.
     */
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
     * 查询用户是否收藏
     */
    private void isCollectRequest(String goods_id) {
        // Posts goods_id and lets onOKJsonHttpResponseHandler parse the reply into
        // Response<IsCollectBean> through the TypeToken, so onSuccess receives a typed object.
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        HttpUtils.post(Constants.IS_VIP_GOOD_COLLECT, params, new onOKJsonHttpResponseHandler<IsCollectBean>(new TypeToken<Response<IsCollectBean>>() {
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
                // Only "Y" and "N" update the state and icon; any other is_collect value leaves
                // isCollect and the button unchanged.
                if (response.isSuccess()) {
                    String isCollect = response.getData().getIs_collect();
                    if ("Y".equals(isCollect)) {
                        VipDetailsActivity.this.isCollect = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        llRight.setCompoundDrawables(null, drawable, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant22));
                    } else if ("N".equals(isCollect)) {
                        VipDetailsActivity.this.isCollect = false;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_dark);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        llRight.setCompoundDrawables(null, drawable, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant23));
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void collectRequest(String goods_id) {
        // Without a stored token the login screen is opened and no request is sent.
        if (TextUtils.isEmpty(SPUtils.getStringData(this, "token", ""))) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        // The raw text reply is parsed by hand; the loading dialog spans onStart to onFinish, so
        // it closes on both success and failure.
        HttpUtils.post(Constants.COLLECT_VIP_GOOD, params, new TextHttpResponseHandler() {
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
                    JSONObject json = new JSONObject();
                    json = JSONObject.parseObject(responseString);
                    // getInteger returns an Integer that is unboxed into int here, so the reply
                    // must carry "code"; code 0 switches the button to the collected icon and
                    // text.
                    int code = json.getInteger("code");
                    String msg = json.getString("msg");
                    if (code == 0) {
                        VipDetailsActivity.this.isCollect = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        llRight.setCompoundDrawables(null, drawable, null, null);
                        llRight.setText(WordUtil.getString(R.string.goods_relevant22));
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
     * 取消收藏
     */
    private void cancelCollectRequest(String goods_id) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        // Mirrors collectRequest but sends no token check first and sets isCollect to false on
        // success.
        HttpUtils.post(Constants.DE_COLLECT_VIP_GOOD, params, new TextHttpResponseHandler() {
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
                    JSONObject json = new JSONObject();
                    json = JSONObject.parseObject(responseString);
                    // getIntValue yields 0 when "code" is missing, so a reply without it is
                    // treated as success here.
                    int code = json.getIntValue("code");
                    String msg = json.getString("msg");

                    if (code == 0) {
                        VipDetailsActivity.this.isCollect = false;
                        Drawable drawable = getResources().getDrawable(R.mipmap.coll_dark);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        llRight.setCompoundDrawables(null, drawable, null, null);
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
     * Fetches server details for vipBean's goods id and fills the parts initData cannot: VIP
     * commission, carousel, QR code, purchase link and the HTML detail. onFinish always ends the
     * refresh spinner.
     */
    private void getGoodsMsgRequest() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", vipBean.getGoodsId());
        HttpUtils.post(Constants.GET_VIP_GOOD_DETAIL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                showToast(responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshLayout != null) refreshLayout.finishRefresh();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The reply can arrive after the activity is closed, when webDetail is already
                // null; returning here keeps every view update below from running on a destroyed
                // screen.
                if (getComeActivity().isDestroyed()) return;
                try {
                    JSONObject json = new JSONObject();
                    json = JSONObject.parseObject(responseString);
                    int code = json.getIntValue("code");
                    String msg = json.getString("msg");

                    if (code == 0) {
                        // Expects data.goods_details; a missing object makes getJSONObject return
                        // null and the chained call throw before any view changes.
                        JSONObject jsonObject = json.getJSONObject("data").getJSONObject("goods_details");
                        // Example: commission_vip 12.5 shows as "¥12.50".
                        tv_num.setText("¥"+df.format(jsonObject.getDouble("commission_vip")));
                        homeBanner.update(jsonObject.getJSONArray("goodsCarouselPictures"));
                        homeBanner.start();
                        // Encodes share_url into a QR bitmap on the share card, so snapshots taken
                        // after this point carry the link.
                        erweima_tv.setImageBitmap(ZxingUtils.createBitmap(jsonObject.getString("share_url")));

                        JSONArray jsonArray = jsonObject.getJSONArray("goodsDetailPictures");

                        // Builds one div with an img per detail picture, each URL HTML-escaped and
                        // stretched to full width; two URLs a and b give "<div><img src='a'
                        // style='width: 100%;'><img src='b' style='width: 100%;'></div>", and an
                        // empty array gives "<div></div>".
                        String s="<div>";
                        for (int i=0;i<jsonArray.size();i++) {
                            s=s+"<img src='"+TextUtils.htmlEncode(String.valueOf(jsonArray.getString(i)))+"' style='width: 100%;'>";
                        }
                        s=s+"</div>";

                        // The link is stored before isLoad is set, so a buy tap after this always
                        // sees both; a null or empty zg_url yields the "loaded but no link"
                        // message.
                        vipLink=jsonObject.getString("zg_url");
                        isLoad=true;

                        // Null base URL with inline HTML; the images load from their own absolute
                        // URLs.
                        webDetail.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                    } else {
                        T.showShort(VipDetailsActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // Parse errors are printed and their message shown; the spinner still stops in
                    // onFinish.
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        });
    }


    /**
     * Sends a signed request to PddClient.serverUrl with data_type, client_id, timestamp, goods_id
     * and type, where the signature comes from PddClient.getSign over a separately built map; the
     * success body is only passed to L.d, and no view changes.
     */
    private void getDetail() {
        // Timestamp in whole seconds: 12345678 ms becomes "12345", and the same string goes into
        // both the parameters and the signed map.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams params = new RequestParams();
        params.put("data_type", PddClient.data_type);
        params.put("client_id", PddClient.client_id);
        params.put("timestamp", timestamp);
        params.put("goods_id", vipBean.getGoodsId());

        params.put("type", "pdd.goods.detail.get");


        Map<String, Object> map = new HashMap<>();
        map.put("data_type", PddClient.data_type);
        map.put("type", "pdd.goods.commit.detail.get");
        map.put("client_id", PddClient.client_id);
        map.put("timestamp", timestamp);
        map.put("goods_id", vipBean.getGoodsId());

        String sign = PddClient.getSign(map);

        params.put("sign", sign);

        HttpUtils.post1(PddClient.serverUrl, params, new TextHttpResponseHandler() {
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
                L.d("fsdfasd", responseString);
                // A body containing "error_response" returns early; in every other case the
                // callback also ends here with nothing further done.
                if (responseString.contains("error_response")) return;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
