/*
 * Shows the details of a single JD product, identified by the "goods_id" intent extra, and lets
 * the user collect, share or buy it. initData stores the id, starts the pull-to-refresh and asks
 * the server for the collect state. Each refresh checks for a stored token and then calls
 * getGoodsMsgRequest, which fills the price, commission and coupon views and the banner, and loads
 * an HTML list of the product images into a WebView that ignores touches. The isCollect flag is
 * shared by the status query and the collect and cancel requests, and changeCollectBtn redraws the
 * collect button from it. Tapping buy or the coupon opens the coupon link through the Kepler SDK
 * when the JD app's package has a launch intent, and in an in-app web view otherwise.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.IsCollectBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.BannerImageLoader;
import com.pelvarel.main.utils.DateUtils;
import com.pelvarel.main.utils.MyScrollView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.MainAct;
import video.live.bean.goods.jd.JdGoodsDetail;
import video.live.dialog.ShareGoodsFragment;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.utils.StringUtil;

public class JdDetailsActivity2 extends BaseActivity implements MyScrollView.OnScrollListener, IUiListener, View.OnClickListener {

    private Context mContext;
    /**
     * Set by getCollectStatus and by the success handlers of collectRequest and
     * cancelCollectRequest; addCollectGoods reads it to choose which request to send. It stays
     * false until the status reply arrives, so a tap before then sends a collect request.
     */
    private boolean isCollect = false;  //是否收藏商品
    /**
     * Filled from the intent extras in initData and sent as the "goods_id" parameter of every
     * request on this screen; it stays empty until then.
     */
    private String goods_id = "";


    TextView titleTv;
    TextView txtTime;
    Banner homeBanner;
    TextView txtMerchantName;
    TextView txtOldPrice;
    TextView txtPrice;
    TextView rbDetail;
    SmartRefreshLayout refreshLayout;
    MyScrollView scrollView;
    /**
     * Null until the first successful detail response; the share and buy branches of onClick check
     * for null before using it.
     */
    private JdGoodsDetail.JdGoods goodsDetailBean;
    private ViewGroup commis;


    /**
     * Created once with default values and passed unchanged to every openAppWebViewPage call.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    OpenAppAction mOpenAppAction;
    /**
     * Bound to the Looper of the thread that builds the activity, so runnables posted through it
     * run on that thread; its handleMessage adds nothing to the default.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private TextView txt_left5;
    private TextView txt_left;
    TextView tvTitle;

    private TextView mCommissionHostText;
    private ViewGroup mCommissionViewGroup;
    private ViewGroup mPreferentialInfoViewGroup; // 优惠信息
    private TextView mJiangText;
    private TextView mJiangVipText;
    LinearLayout ll_mm;
    private TextView txt_coupon;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_jd_details2);
        mContext = JdDetailsActivity2.this;

        setStatusBar(getResources().getColor(R.color.white));

        tvTitle= (TextView) findViewById(R.id.tv_title);

        //佣金说明
        mCommissionHostText = (TextView) findViewById(R.id.commission_host);
        mJiangText = (TextView) findViewById(R.id.jiang);
        commis = (ViewGroup) findViewById(R.id.commis);
        //奖励
        mJiangVipText = (TextView) findViewById(R.id.jiang_context);
        mCommissionViewGroup = (ViewGroup) findViewById(R.id.commission);
        txt_coupon = (TextView) findViewById(R.id.txt_coupon);

        webDetail = (WebView) findViewById(R.id.web_detail);
        //优惠信息
        mPreferentialInfoViewGroup = (ViewGroup) findViewById(R.id.preferential_info);

        findViewById(R.id.shop_home).setOnClickListener(this);
        iv_shop_collect = (ImageView) findViewById(R.id.iv_shop_collect);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        homeBanner = (Banner) findViewById(R.id.homeBanner);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        txtTime = (TextView) findViewById(R.id.txt_time);
        titleTv = (TextView) findViewById(R.id.title_tv);
        txtMerchantName = (TextView) findViewById(R.id.txt_merchant_name);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtOldPrice = (TextView) findViewById(R.id.txt_old_price);
        rbDetail= (TextView) findViewById(R.id.rb_detail);
        txt_left5 = (TextView) findViewById(R.id.txt_left5);
        txt_left = (TextView) findViewById(R.id.txt_left);



        ll_mm = (LinearLayout) findViewById(R.id.ll_mm);

        findViewById(R.id.tv_right_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.shop_collect).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.txt_tobuy).setOnClickListener(this);

        // Kepler reports the outcome of opening a link through onStatus; every status is posted
        // through mHandle, so the status handling runs on the handler's thread and not on the
        // caller's.
        mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, String msg) {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 3 || status == 4) {
                        } else if (status == 2) {
                        } else if (status == 0) {
                        } else {
                        }
                    }
                });
            }
        };

        // Wide viewport together with overview mode fits the page to the screen width, so the
        // 100%-width images built in getGoodsMsgRequest span the view, and zoom is turned off
        // completely.
        WebSettings settings = webDetail.getSettings();
        webDetail.setWebChromeClient(new WebChromeClient());
        webDetail.setWebViewClient(new WebViewClient());

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);//设置不可缩放
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);

        // 详情页只做展示，拦截所有触摸事件
        webDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    @Override
    protected void initData() {

        Drawable drawable = getResources().getDrawable(R.mipmap.icon_back_while);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setText(WordUtil.getString(R.string.goods_relevant29));

        homeBanner.setImageLoader(new BannerImageLoader());

        // The banner moves to the next image every 3000 ms once start() is called.
        homeBanner.setDelayTime(3000);


        // The activity must be started with an extras bundle; without one getExtras() returns null
        // and this line throws, and a missing key leaves goods_id null.
        goods_id = getIntent().getExtras().getString("goods_id");
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh triggers the refresh listener set in initListener, which loads the details.
        // The collect-state query runs separately and does not wait for it.
        refreshLayout.autoRefresh();
        getCollectStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a stored token the detail request is not sent. The welcome screen opens,
                // the refresh indicator stops and this activity closes.
                if (TextUtils.isEmpty(SPUtils.getStringData(getComeActivity(), "token", ""))) {

                    openActivity(WelActivity.class);
                    refreshLayout.finishRefresh();
                    finish();
                    return;
                }
                getGoodsMsgRequest();
            }
        });

        scrollView.setScrolListener(this);
    }


    private void getGoodsMsgRequest() {

        // The stored token and goods_id go to getJdShopDetail; the result arrives in onRequested
        // under request code 1001.
        String stringData = SPUtils.getStringData(this, "token", "");
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        UserHttpUtils.getJdShopDetail(stringData, goods_id, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                // The refresh stops before the success check, so the spinner also ends on failure,
                // and a failed request leaves every view as it was.
                refreshLayout.finishRefresh();
                if (info.isSucceed()) {
                    // A succeeded result is cast to JdGoodsDetail, so the callback must deliver
                    // that type whenever isSucceed() is true.
                    goodsDetailBean = ((JdGoodsDetail) info).data.detail;

                    // Commission views are shown for positive values and hidden otherwise.
                    if (goodsDetailBean.commission_host > 0 && UserManager.getInstance().haveBroadcastQualification()) {
                        mCommissionHostText.setVisibility(View.VISIBLE);
                        mCommissionHostText.setText(WordUtil.getString(R.string.goods_commission1, goodsDetailBean.commission_host + ""));
                    } else {
                        mCommissionHostText.setVisibility(View.GONE);
                    }
                    if (goodsDetailBean.commission > 0) {
                        mPreferentialInfoViewGroup.setVisibility(View.VISIBLE);
                        mCommissionViewGroup.setVisibility(View.VISIBLE);
                        mJiangText.setText(WordUtil.getString(R.string.goods_commission33, goodsDetailBean.commission + ""));
                        mJiangVipText.setText(WordUtil.getString(R.string.goods_commission34, goodsDetailBean.commission_vip + ""));

                        // The upgrade button only gets its click listener when commission is
                        // positive, because it belongs to the commission group shown here.
                        findViewById(R.id.upgrade).setOnClickListener(JdDetailsActivity2.this);
                    } else {
                        mPreferentialInfoViewGroup.setVisibility(View.GONE);
                        mCommissionViewGroup.setVisibility(View.GONE);
                    }
                    // txt_left5 shows the commission alone. txt_left shows coupon plus commission
                    // passed through StringUtil.getScale2, for example coupon 5.0 and commission
                    // 1.25 sum to 6.25 before formatting.
                    txt_left5.setText("¥" + goodsDetailBean.commission);
                    txt_left.setText("¥" + StringUtil.getScale2(goodsDetailBean.coupon_amount + goodsDetailBean.commission));

                    try {
                        // Coupon start date is shown before the end date. Both are parsed as epoch
                        // milliseconds, and any parse failure or missing value is swallowed,
                        // leaving txtTime with its previous text.
                        txtTime.setText(WordUtil.getString(R.string.system_prompt30) + DateUtils.format_yyyy_MM_dd(new Date(Long.valueOf(goodsDetailBean.coupon_start))) + WordUtil.getString(R.string.system_prompt31) + DateUtils.format_yyyy_MM_dd(new Date(Long.valueOf(goodsDetailBean.coupon_end))));
                    } catch (Exception e) {
                    }

                    // The sales volume is shown through the account_income20 format string in the
                    // merchant-name view.
                    titleTv.setText(goodsDetailBean.goods_name);
                    txtMerchantName.setText(WordUtil.getString(R.string.account_income20, goodsDetailBean.sales_volume));
                    txtPrice.setText("¥" + goodsDetailBean.price);
                    // Strike-through is added to the paint's existing flags, keeping anti-aliasing.
                    txtOldPrice.getPaint().setFlags(txtOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   // 中间横线

                    // The original price goes through the goods_relevant20 format string, drawn
                    // with the strike-through set above.
                    txtOldPrice.setText(WordUtil.getString(R.string.goods_relevant20, goodsDetailBean.old_price));
                    List<String> bannerList = new ArrayList<>();

                    // The same URLs fill the banner and the HTML body, one full-width img tag
                    // each. The slideshow array is used when it is non-empty, otherwise
                    // ware_style. With both empty the body is just an empty div and the banner
                    // gets an empty list.
                    String body = "<div>";

                    //轮播图列表
                    if (goodsDetailBean.slideshow != null && goodsDetailBean.slideshow.length > 0) {
                        for (int i = 0; i < goodsDetailBean.slideshow.length; i++) {
                            bannerList.add(goodsDetailBean.slideshow[i]);
                            body = body + "<img src='" + goodsDetailBean.slideshow[i] + "' style='width: 100%;'>";
                        }
                    } else if (goodsDetailBean.ware_style != null && goodsDetailBean.ware_style.length > 0) {
                        for (int i = 0; i < goodsDetailBean.ware_style.length; i++) {
                            bannerList.add(goodsDetailBean.ware_style[i]);
                            body = body + "<img src='" + goodsDetailBean.ware_style[i] + "' style='width: 100%;'>";
                        }
                    }

                    //图片详情列表
                    //设置图片列表
                    body = body + "</div>";
                    // A null base URL is enough because every image is referenced by its full URL
                    // taken from the response.
                    webDetail.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);

                    // update replaces the banner images on each refresh and start restarts the
                    // automatic rotation.
                    homeBanner.update(bannerList);
                    homeBanner.start();


                    // The coupon view is only made visible here and never hidden in this method,
                    // so once a positive coupon_amount has shown it, later refreshes keep it
                    // visible.
                    if (goodsDetailBean.coupon_amount > 0d) {
                        commis.setVisibility(View.VISIBLE);
                        commis.setOnClickListener(JdDetailsActivity2.this);
                        txt_coupon.setText(goodsDetailBean.coupon_amount + "");
                    }
                }
            }
        }, 1001);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    @Override
    public void onClick(View v) {

        // Dispatches on view id. collect toggles, back closes, tv_finish shares, upgrade opens the
        // VIP page, shop_home returns to the main screen, and the coupon view or buy button opens
        // the coupon link.
        if (v.getId() == R.id.shop_collect) {
            addCollectGoods();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_finish) {
            if (goodsDetailBean != null) {
                String imgUrl = "";
                // The share image is the first slideshow URL, else the first ware_style URL, else
                // an empty string.
                if (goodsDetailBean.slideshow != null && goodsDetailBean.slideshow.length > 0) {
                    imgUrl = goodsDetailBean.slideshow[0];
                } else if (goodsDetailBean.ware_style != null && goodsDetailBean.ware_style.length > 0) {
                    imgUrl = goodsDetailBean.ware_style[0];
                }

                // Sharing needs a user bean for the avatar and name; without one the tap does
                // nothing.
                if (UserManager.getInstance().getUserBean() == null) {
                    return;
                }
                ShareGoodsFragment shareGoodsFragment = new ShareGoodsFragment();
                shareGoodsFragment.setShareData(
                        mContext,
                        imgUrl,
                        goodsDetailBean.coupon_link,
                        goodsDetailBean.price + "",
                        goodsDetailBean.old_price + "",
                        goodsDetailBean.coupon_amount + "",
                        goodsDetailBean.goods_name,
                        UserManager.getInstance().getUserBean().getAvatar(),
                        UserManager.getInstance().getUserBean().getName(),
                        "jd",
                        goods_id
                );
                shareGoodsFragment.show(getSupportFragmentManager(), "ShareGoodsFragment");
            }
        } else if (v.getId() == R.id.upgrade) {
            Intent intent = new Intent(this, JsWebViewActivity.class);
            intent.putExtra("title", WordUtil.getString(R.string.goods_user_info4));
            // The VIP page is an H5 route under Constants.API_URL, opened in JsWebViewActivity
            // with a localized title.
            intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
            startActivity(intent);
        } else if (v.getId() == R.id.shop_home) {
            Intent intent = new Intent(JdDetailsActivity2.this, MainAct.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainAct to the front and removes the
            // activities above it, this one included, instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.commis || v.getId() == R.id.txt_tobuy) {
            // Buying needs loaded details with a non-empty coupon_link; otherwise a centered tip
            // is shown and nothing opens.
            if (goodsDetailBean == null || TextUtils.isEmpty(goodsDetailBean.coupon_link)) {
                ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.goods_integra25));
                return;
            }
            PackageManager packageManager = getPackageManager();
            // getLaunchIntentForPackage returns null when that package has no launchable activity
            // available to this app, and then the link opens in WebViewActivity instead of through
            // Kepler.
            Intent intent = packageManager.getLaunchIntentForPackage("com.jingdong.app.mall");
            if (intent == null) {
                Intent intentNo = new Intent(JdDetailsActivity2.this, WebViewActivity.class);
                intentNo.putExtra("title", WordUtil.getString(R.string.goods_integra23));
                intentNo.putExtra("url", goodsDetailBean.coupon_link);
                startActivity(intentNo);
            } else {
                KeplerApiManager.getWebViewService().openAppWebViewPage(this, goodsDetailBean.coupon_link, mKeplerAttachParameter, mOpenAppAction);
            }

        }
    }


    ImageView iv_shop_collect;
    TextView tv_collect;
    private WebView webDetail;


    /**
     * Scroll positions from MyScrollView are received here and not used.
     */
    @Override
    public void onScroll(int y) {

    }


    /**
     * 查询商品是否已经收藏了
     */
    private void getCollectStatus() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", goods_id);
        // Sends goods_id to the is-collected endpoint; the reply is parsed by Gson into
        // Response<IsCollectBean> through the TypeToken. On failure nothing changes and the button
        // keeps the look given by the layout.
        HttpUtils.post(Constants.IS_JD_GOOD_COLLECT, requestParams, new onOKJsonHttpResponseHandler<IsCollectBean>(new TypeToken<Response<IsCollectBean>>() {

        }) {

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
                    String is_collect = response.getData().getIs_collect();
                    // Only the exact string "Y" counts as collected; any other value sets
                    // isCollect to false.
                    isCollect = is_collect.equals("Y") ? true : false;
                    changeCollectBtn();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


    /**
     * 收藏
     */
    private void collectRequest(String goods_id) {
        // Without a stored token the login screen opens and no request is sent.
        if (TextUtils.isEmpty(SPUtils.getStringData(this, "token", ""))) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", goods_id);
        HttpUtils.post(Constants.COLLECT_JD_GOOD, requestParams, new TextHttpResponseHandler() {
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
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optInt returns 0 when "code" is absent, so a JSON object without a code is
                    // treated as success. Any other code goes to HttpErrorHand with the server's
                    // msg.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        isCollect = true;
                        changeCollectBtn();
                    } else {
                       HttpErrorHand.inspectRequest(code, msg);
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

        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", goods_id);
        // Same reply handling as collectRequest, but success clears isCollect. No token check is
        // made here, so the caller must ensure login.
        HttpUtils.post(Constants.DE_COLLECT_JD_GOOD, requestParams, new TextHttpResponseHandler() {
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
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Code 0, or a missing code, marks the goods as not collected and redraws the
                    // button.
                    if (code == 0) {
                        isCollect = false;
                        changeCollectBtn();
                    } else {
                        HttpErrorHand.inspectRequest(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Login is checked through UserManager before either request. isCollect only changes in the
     * success handlers, so taps made before a reply arrives send the same request again.
     */
    private void addCollectGoods() {
        if (!UserManager.getInstance().isLogin()) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        if (isCollect) {
            cancelCollectRequest(goods_id);
        } else {
            collectRequest(goods_id);
        }
    }

    /**
     * Icon and label both follow isCollect: ic_shop_collect with goods_relevant22 when collected,
     * ic_shop_collection_n with goods_relevant23 otherwise.
     */
    private void changeCollectBtn() {
        iv_shop_collect.setImageResource(isCollect ? R.mipmap.ic_shop_collect : R.mipmap.ic_shop_collection_n);
        tv_collect.setText(WordUtil.getString(isCollect ? R.string.goods_relevant22 : R.string.goods_relevant23));
    }


}
