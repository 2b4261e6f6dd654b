/*
 * Shows one mall product and lets the user favourite it, add it to the cart, buy it directly,
 * share it or pick a specification. initUI binds the views, configures the WebView and registers
 * for EventBus; initData reads goods_id from the intent and starts an automatic refresh. That
 * refresh reaches the listener set in initListener, which calls getGoodsMsgRequest, and its
 * response fills goodsDetailBean and the page. Most click actions return early while
 * goodsDetailBean is null. The cart badge count in cartNum is kept in step through
 * ShopMallCartNumEvent, which addToCar posts and onChangeCartNum receives; onDestroy unregisters
 * and destroys the WebView.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.GoodsDetailBean;
import com.pelvarel.main.bean.MallGoodsCarListBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.BannerImageLoader;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.utils.MyScrollView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.makeramen.roundedimageview.RoundedImageView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.ShowWindowAct;
import video.live.bean.req.GoodsReqDto;
import video.live.bean.req.HandleCollectGoodsCollectReqDto;
import video.live.bean.res.GoodsCollectResult;
import video.live.dialog.GoodsSpecificationsFragment;
import video.live.dialog.ShareGoodsFragment;
import video.live.event.ShopMallCartNumEvent;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;

public class MallGoodsDetailsActivity extends BaseActivity implements MyScrollView.OnScrollListener, IUiListener, View.OnClickListener {

    /**
     * Html.ImageGetter that returns an empty URLDrawable at once and fills it when Glide delivers
     * the bitmap. Rich text can therefore be shown before its remote images arrive.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView mTextView2) {
            this.mTextView = mTextView2;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The placeholder starts with no bounds and no bitmap, so it takes no space and draws
            // nothing until the load completes.
            final URLDrawable urlDrawable = new URLDrawable();
            Glide.with(MallGoodsDetailsActivity.this).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    urlDrawable.bitmap = resource;
                    // Sizing the drawable to the bitmap, e.g. 300×200, gives it room; invalidate
                    // only redraws, so the text is set again to make the TextView lay out its
                    // spans with the new size.
                    urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                    URLImageParser.this.mTextView.invalidate();
                    URLImageParser.this.mTextView.setText(URLImageParser.this.mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Drawable whose content is swapped in after creation: draw paints the bitmap at the top-left
     * with the drawable's paint, and draws nothing while bitmap is still null.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        public URLDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            if (this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, getPaint());
            }
        }
    }

    Banner homeBanner;

    ImageView iv_shop_collect;
    LinearLayout ll_mm;

    SmartRefreshLayout refreshLayout;
    RoundTextView rtv_amount;

    MyScrollView scrollView;
    TextView titleTv;

    TextView txtDetail;

    TextView txtMerchantName;
    TextView txtOldPrice;
    TextView txtPrice;

    WebView webDetail;
    private TextView mCommissionHostText;
    private ViewGroup mCommissionViewGroup;
    private TextView mIntegralText;
    private TextView mJiangText;
    private TextView mJiangVipText;
    private ViewGroup mPreferentialInfoViewGroup;
    private ViewGroup mSpecificationsGroup;
    private TextView mSpecificationsText1;
    private TextView mSpecificationsText2;
    private ViewGroup mStoreGroup;
    private RoundedImageView mStoreImg;
    private TextView mStoreNameText;
    TextView tvTitle;

    private ImageView rightIcon;
    ViewGroup mUpgradeAnchorGroup;
    private TextView tv_car;

    private TextView tv_server;
    private TextView txt_buy;
    /**
     * Count last shown on the cart badge; starts at 0 and changes only through setCartNum.
     */
    private int cartNum;

    TextView tv_collect;

    private TextView tv_num;

    private TextView tv_shop_car;

    private TextView tv_youfei;
    private TextView upgrade;

    /**
     * Local copy of the server's favourite state. It is set from getCollectStatus, flipped only
     * after a successful handleCollect call, and picks the "cancel" or "collect" request type.
     */
    private boolean isCollect = false;

    /**
     * Product id from the "goods_id" intent extra; it is sent with the detail, add-to-cart and
     * favourite requests, and to the share dialog.
     */
    private String goods_id = "";
    private Context mContext;

    /**
     * Quantity sent by addToCar when the product has no specification options; the spec dialog
     * supplies its own selectNum otherwise.
     */
    private int goodnum = 1;
    private ImageView iv_img;
    private TextView store_right;
    private TextView youfei_str;

    /**
     * Null until the first detail response arrives; each refresh replaces it. onClick,
     * openSpecWindow, goBuyGoods and addToCar all read its goodsMsg.
     */
    private GoodsDetailBean goodsDetailBean;




    /**
     * Must run before initData, which uses homeBanner, tvTitle and refreshLayout bound here. The
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void initUI() {

        setContentView(R.layout.activity_mall_goods_detail);
        this.mContext = this;
        setStatusBar(getResources().getColor(R.color.white));
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.mCommissionHostText = (TextView) findViewById(R.id.commission_host);
        this.mIntegralText = (TextView) findViewById(R.id.integral);
        this.mJiangText = (TextView) findViewById(R.id.jiang);
        this.mJiangVipText = (TextView) findViewById(R.id.jiang_context);
        this.youfei_str = (TextView) findViewById(R.id.youfei_str);
        this.youfei_str.setText(this.wordStr.goods_str1);

        this.tv_youfei = (TextView) findViewById(R.id.tv_youfei);
        this.txt_buy = (TextView) findViewById(R.id.txt_buy);
        this.upgrade = (TextView) findViewById(R.id.upgrade);
        this.tv_car = (TextView) findViewById(R.id.tv_car);
        this.store_right = (TextView) findViewById(R.id.store_right);
        this.upgrade.setText(this.wordStr.goods_str13);
        this.mCommissionViewGroup = (ViewGroup) findViewById(R.id.commission);
        this.mPreferentialInfoViewGroup = (ViewGroup) findViewById(R.id.preferential_info);
        this.mSpecificationsGroup = (ViewGroup) findViewById(R.id.specifications);
        this.mSpecificationsText1 = (TextView) findViewById(R.id.specifications1);
        this.mSpecificationsText2 = (TextView) findViewById(R.id.specifications2);
        this.mUpgradeAnchorGroup = (ViewGroup) findViewById(R.id.upgrade_anchor_group);
        this.tv_server = (TextView) findViewById(R.id.tv_server);
        this.mSpecificationsGroup.setOnClickListener(this);
        this.mStoreGroup = (ViewGroup) findViewById(R.id.store);
        this.mStoreImg = (RoundedImageView) findViewById(R.id.store_img);
        this.mStoreNameText = (TextView) findViewById(R.id.store_name);
        findViewById(R.id.store_right).setOnClickListener(this);
        findViewById(R.id.shop_service).setOnClickListener(this);
        this.iv_shop_collect = (ImageView) findViewById(R.id.iv_shop_collect);
        this.tv_collect = (TextView) findViewById(R.id.tv_collect);
        this.homeBanner = (Banner) findViewById(R.id.homeBanner);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        this.scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        this.titleTv = (TextView) findViewById(R.id.title_tv);
        this.txtMerchantName = (TextView) findViewById(R.id.txt_merchant_name);
        this.txtPrice = (TextView) findViewById(R.id.txt_price);
        this.txtOldPrice = (TextView) findViewById(R.id.txt_old_price);
        this.txtDetail = (TextView) findViewById(R.id.rb_detail);
        this.webDetail = (WebView) findViewById(R.id.web_detail);
        this.ll_mm = (LinearLayout) findViewById(R.id.ll_mm);
        this.rtv_amount = (RoundTextView) findViewById(R.id.rtv_amount);
        this.tv_shop_car = (TextView) findViewById(R.id.tv_shop_car);

        findViewById(R.id.tv_right_icon).setVisibility(View.VISIBLE);
        this.rightIcon = (ImageView) findViewById(R.id.right_icon);
        this.rightIcon.setImageResource(R.mipmap.ic_goods_share);
        this.rightIcon.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.txt_buy).setOnClickListener(this);
        findViewById(R.id.shop_car).setOnClickListener(this);
        findViewById(R.id.tv_car).setOnClickListener(this);
        findViewById(R.id.shop_collect).setOnClickListener(this);
        EventBus.getDefault().register(this);
        this.mSpecificationsText1.setText(this.wordStr.goods_str14);
        this.mSpecificationsText2.setText(this.wordStr.goods_str10);
        this.store_right.setText(this.wordStr.goods_str15);
        this.txtDetail.setText(this.wordStr.goods_str);
        this.tv_server.setText(this.wordStr.goods_str16);
        this.tv_shop_car.setText(this.wordStr.goods_str17);
        this.tv_car.setText(this.wordStr.goods_str18);
        this.txt_buy.setText(this.wordStr.home_follow_13);
        this.webDetail.setWebChromeClient(new WebChromeClient());
        this.webDetail.setWebViewClient(new WebViewClient());
        WebSettings ws = this.webDetail.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(-1);
        // Wide viewport plus overview mode scale the HTML so the page fits the WebView width
        // instead of rendering at a desktop width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDomStorageEnabled(true);
        ws.setDisplayZoomControls(false);
        // The detail page only displays content; consume all touches on it
        this.webDetail.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * type tells GoodsSpecificationsFragment why it was opened: onClick passes 0 from the
     * specification row, 1 from add-to-cart and 2 from buy. Callers must ensure goodsDetailBean is
     * loaded, since its spec, img and price are read at once.
     */
    public void openSpecWindow(final int type) {
        final GoodsSpecificationsFragment fragment = new GoodsSpecificationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", this.goodsDetailBean.goodsMsg.spec);
        bundle.putString("img", this.goodsDetailBean.goodsMsg.img);
        bundle.putString("price", this.goodsDetailBean.goodsMsg.price);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        fragment.setCallBack(new GoodsSpecificationsFragment.CallBack() {
            @Override
            public void onSelectSpec(GoodsDetailBean.Spec spec) {
                // Only this callback checks for null. onBuy and onAddCar use spec directly, then
                // hand off to goBuyGoods or addToCar.
                if (spec != null) {
                    // Summary shown in the specification row, e.g. title "Red" with selectNum 2
                    // becomes "Red x2".
                    MallGoodsDetailsActivity.this.mSpecificationsText2.setText(spec.title + " x" + spec.selectNum);
                }
            }

            @Override
            public void onBuy(GoodsDetailBean.Spec spec) {
                MallGoodsDetailsActivity.this.mSpecificationsText2.setText(spec.title + " x" + spec.selectNum);
                MallGoodsDetailsActivity.this.goBuyGoods(spec);
            }

            @Override
            public void onAddCar(GoodsDetailBean.Spec spec) {
                MallGoodsDetailsActivity.this.mSpecificationsText2.setText(spec.title + " x" + spec.selectNum);
                MallGoodsDetailsActivity.this.addToCar(spec);
            }
        });
        fragment.show(getSupportFragmentManager(), "GoodsSpecificationsFragment");
    }

    /**
     * The banner is sized to a square of the screen width, e.g. 1080×1080 px on a 1080 px wide
     * screen, and rotates every 3000 ms. Load-more is disabled because the page only reloads the
     * one product. autoRefresh triggers the refresh listener rather than calling
     * getGoodsMsgRequest directly. The favourite status is requested separately.
     */
    protected void initData() {
        this.homeBanner.setLayoutParams(new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(this), BitmapUtils.getScreenWith(this)));
        this.homeBanner.setImageLoader(new BannerImageLoader());
        this.homeBanner.setDelayTime(3000);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_back_while);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.tvTitle.setText(this.wordStr.goods_str);
        this.goods_id = getIntent().getExtras().getString("goods_id");
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.autoRefresh();
        getCollectStatus();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetching details needs a stored login token. Without one the welcome screen opens and the
     * refresh is finished so the header does not stay in its loading state.
     */
    protected void initListener() {
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(SPUtils.getStringData(MallGoodsDetailsActivity.this.getComeActivity(), "token", ""))) {
                    MallGoodsDetailsActivity.this.openActivity(WelActivity.class);
                    refreshLayout.finishRefresh();
                    return;
                }
                MallGoodsDetailsActivity.this.getGoodsMsgRequest();
            }
        });
        this.scrollView.setScrolListener(this);
    }

    /**
     * Posts goods_id to SELF_GOODS_DETAIL; the TypeToken lets the handler parse the JSON into
     * Response<GoodsDetailBean>. Every view change happens inside runOnUiThread.
     */
    private void getGoodsMsgRequest() {
        RequestParams params = new RequestParams();
        params.put("goods_id", this.goods_id);
        HttpUtils.post(Constants.SELF_GOODS_DETAIL, params, new onOKJsonHttpResponseHandler<GoodsDetailBean>(new TypeToken<Response<GoodsDetailBean>>() {
        }) {
            public void onStart() {
                super.onStart();
            }

            public void onFinish() {
                super.onFinish();
            }

            public void onSuccess(int statusCode, final Response<GoodsDetailBean> datas) {
                MallGoodsDetailsActivity.this.goodsDetailBean = datas.getData();
                MallGoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // onDestroy sets webDetail to null, so a response arriving after the page
                        // is gone returns here without touching the views.
                        if (MallGoodsDetailsActivity.this.webDetail == null) {
                            return;
                        }
                        MallGoodsDetailsActivity.this.refreshLayout.finishRefresh();
                        // A failed response with a message shows it and closes the page. A failed
                        // response with an empty message falls through and is rendered like a
                        // success.
                        if (!datas.isSuccess() && !TextUtils.isEmpty(datas.getMsg())) {
                            ToastUtil.showCenterTips(MallGoodsDetailsActivity.this.mContext, datas.getMsg());
                            MallGoodsDetailsActivity.this.finish();
                            return;
                        }
                        MallGoodsDetailsActivity.this.setCartNum(((GoodsDetailBean) datas.getData()).cart_num);
                        List<String> imgs = new ArrayList<>();
                        // The specification row appears only when the spec object exists and its
                        // spec list has at least one entry; a missing or empty list hides it.
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.spec != null) {
                            GoodsDetailBean.Spec spec = MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.spec;
                            if (spec.spec != null && spec.spec.size() > 0) {
                                MallGoodsDetailsActivity.this.mSpecificationsGroup.setVisibility(View.VISIBLE);
                            } else {
                                MallGoodsDetailsActivity.this.mSpecificationsGroup.setVisibility(View.GONE);
                            }
                        } else {
                            MallGoodsDetailsActivity.this.mSpecificationsGroup.setVisibility(View.GONE);
                        }
                        MallGoodsDetailsActivity.this.tv_youfei.setText(MallGoodsDetailsActivity.this.wordStr.goods_str2 + " " + MallGoodsDetailsActivity.this.wordStr.unit_amount + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.postage);
                        // A null shopInfo or a shop id of "0" hides the store row; otherwise the
                        // logo and merchant name are filled in.
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.shopInfo == null || MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.shopInfo.id.equals("0")) {
                            MallGoodsDetailsActivity.this.mStoreGroup.setVisibility(View.GONE);
                        } else {
                            MallGoodsDetailsActivity.this.mStoreGroup.setVisibility(View.VISIBLE);
                            Glide.with(MallGoodsDetailsActivity.this.mContext).load(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.shopInfo.logo).into(MallGoodsDetailsActivity.this.mStoreImg);
                            MallGoodsDetailsActivity.this.mStoreNameText.setText(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.shopInfo.merchname);
                        }
                        // The group block drives the upgrade-anchor row.
                        // mPreferentialInfoViewGroup is also made visible further down when
                        // commission is positive.
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.group != null) {
                            MallGoodsDetailsActivity.this.mPreferentialInfoViewGroup.setVisibility(View.VISIBLE);
                            MallGoodsDetailsActivity.this.mUpgradeAnchorGroup.setVisibility(View.VISIBLE);
                            TextView upgradeAnchorTitleText = (TextView) MallGoodsDetailsActivity.this.findViewById(R.id.upgrade_anchor_title);
                            TextView validityText = (TextView) MallGoodsDetailsActivity.this.findViewById(R.id.validity);
                            upgradeAnchorTitleText.setText(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.group.title);
                            validityText.setText(MallGoodsDetailsActivity.this.wordStr.goods_str3 + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.group.time);
                            // The info button only shows a fixed dialog with the cancel button
                            // hidden; its texts come from wordStr.
                            MallGoodsDetailsActivity.this.findViewById(R.id.up_anchor_info).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    CustomDialog.getInstance().create(MallGoodsDetailsActivity.this).hintCancle().setTitleText(MallGoodsDetailsActivity.this.wordStr.goods_str4).setContentText(MallGoodsDetailsActivity.this.wordStr.goods_str5).setConfirmText(MallGoodsDetailsActivity.this.wordStr.open_shop_18).show();
                                }
                            });
                        } else {
                            MallGoodsDetailsActivity.this.mUpgradeAnchorGroup.setVisibility(View.GONE);
                        }
                        // Banner sources in order of preference: every imglist entry; else
                        // goodsMsg.img; else tmp_img; else an empty list. These same URLs feed the
                        // fallback HTML below.
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.imglist == null || MallGoodsDetailsActivity.this.goodsDetailBean.imglist.size() <= 0) {
                            if (!TextUtils.isEmpty(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.img)) {
                                imgs.add(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.img);
                            } else if (!TextUtils.isEmpty(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.tmp_img)) {
                                imgs.add(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.tmp_img);
                            }
                        } else {
                            for (int i = 0; i < MallGoodsDetailsActivity.this.goodsDetailBean.imglist.size(); i++) {
                                imgs.add(MallGoodsDetailsActivity.this.goodsDetailBean.imglist.get(i).img);
                            }
                        }
                        MallGoodsDetailsActivity.this.homeBanner.update(imgs);
                        MallGoodsDetailsActivity.this.homeBanner.start();
                        if (!TextUtils.isEmpty(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.content)) {
                            // Each "<img" gets a style attribute so images fit the page width,
                            // e.g. "<img src='a.png'>" becomes "<img
                            // style='width:100%;height:auto' src='a.png'>". A null base URL means
                            // relative URLs in the content are not resolved against any site.
                            MallGoodsDetailsActivity.this.webDetail.loadDataWithBaseURL((String) null, MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.content.replaceAll("<img", "<img " + "style='width:100%;height:auto'"), "text/html", "utf-8", (String) null);
                        } else if (imgs != null && imgs.size() > 0) {
                            // Without HTML content, the banner URLs become a simple page. Only
                            // URLs ending exactly in .jpeg, .jpg or .png are kept, e.g. ["a.jpg",
                            // "b.gif"] gives "<div><img src='a.jpg' style='width: 100%;'></div>".
                            // If nothing passes, an empty div is loaded.
                            String str = "<div>";
                            for (String img : imgs) {
                                if (!TextUtils.isEmpty(img) && (img.endsWith(".jpeg") || img.endsWith(".jpg") || img.endsWith(".png"))) {
                                    str = str + "<img src='" + img + "' style='width: 100%;'>";
                                }
                            }
                            MallGoodsDetailsActivity.this.webDetail.loadDataWithBaseURL((String) null, str + "</div>", "text/html", "utf-8", (String) null);
                        }
                        // The host commission line needs both a positive amount and broadcast
                        // qualification for the current user.
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.commission_host > 0.0f && UserManager.getInstance().haveBroadcastQualification()) {
                            MallGoodsDetailsActivity.this.mCommissionHostText.setVisibility(View.VISIBLE);
                            MallGoodsDetailsActivity.this.mCommissionHostText.setText(MallGoodsDetailsActivity.this.wordStr.goods_collection_5 + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.commission_host + MallGoodsDetailsActivity.this.wordStr.home_follow_4);
                        }
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.deduction_point > 0.0f) {
                            MallGoodsDetailsActivity.this.mIntegralText.setVisibility(View.VISIBLE);
                            MallGoodsDetailsActivity.this.mIntegralText.setText(MallGoodsDetailsActivity.this.wordStr.goods_str6 + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.deduction_point + MallGoodsDetailsActivity.this.wordStr.goods_str7);
                        }
                        // The commission block shows the normal and VIP commission. Only here does
                        // the upgrade button get its click listener, so it does nothing for
                        // products without commission.
                        if (MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.commission > 0.0f) {
                            MallGoodsDetailsActivity.this.mPreferentialInfoViewGroup.setVisibility(View.VISIBLE);
                            MallGoodsDetailsActivity.this.mCommissionViewGroup.setVisibility(View.VISIBLE);
                            MallGoodsDetailsActivity.this.mJiangText.setText(MallGoodsDetailsActivity.this.wordStr.goods_str8 + ": " + MallGoodsDetailsActivity.this.wordStr.unit_amount + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.commission);
                            MallGoodsDetailsActivity.this.mJiangVipText.setText(MallGoodsDetailsActivity.this.wordStr.goods_str9 + MallGoodsDetailsActivity.this.wordStr.unit_amount + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.commission_vip);
                            MallGoodsDetailsActivity.this.findViewById(R.id.upgrade).setOnClickListener(MallGoodsDetailsActivity.this);
                        }
                        MallGoodsDetailsActivity.this.titleTv.setText(MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.goods_name);
                        MallGoodsDetailsActivity.this.txtMerchantName.setText(MallGoodsDetailsActivity.this.wordStr.home_follow_6 + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.sales_volume);
                        MallGoodsDetailsActivity.this.txtPrice.setText(MallGoodsDetailsActivity.this.wordStr.unit_amount + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.price);
                        // ORing the flag adds strike-through and keeps the paint's existing flags,
                        // such as anti-aliasing.
                        MallGoodsDetailsActivity.this.txtOldPrice.getPaint().setFlags(MallGoodsDetailsActivity.this.txtOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        MallGoodsDetailsActivity.this.txtOldPrice.setText(MallGoodsDetailsActivity.this.wordStr.merchandise_window_14 + MallGoodsDetailsActivity.this.wordStr.unit_amount + MallGoodsDetailsActivity.this.goodsDetailBean.goodsMsg.old_price);
                    }
                });
            }

            // finishRefresh(false) ends the refresh as failed; the page keeps whatever it showed
            // before.
            public void onFailure(int statusCode, Header[] headers, String throwable, Throwable error) {
                MallGoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MallGoodsDetailsActivity.this.refreshLayout.finishRefresh(false);
                        MallGoodsDetailsActivity.this.showToast(MallGoodsDetailsActivity.this.wordStr.error_network);
                    }
                });
            }
        });
    }


    /**
     * Destroying the WebView and nulling the field is what the pending detail callback checks. The
     * unregister balances the register in initUI, so no further cart events reach this instance.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.webDetail.destroy();
        this.webDetail = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches every click handled here by view id. Actions that need product data return
     * quietly until goodsDetailBean has been loaded.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.shop_collect) {
            if (this.goodsDetailBean != null) {
                addCollectGoods();
            }
        } else if (v.getId() == R.id.shop_car) {
            if (!UserManager.getInstance().isLogin()) {
                PelvaRelApp.JumpLoginActivity();
            } else {
                openActivity(MallGoodsCartActivity.class);
            }
        } else if (v.getId() == R.id.tv_car) {
            if (this.goodsDetailBean == null) {
                return;
            }
            // Out of stock blocks the action with a toast. A product with no spec options is added
            // with the default quantity. Otherwise the spec dialog opens in add-to-cart mode (1),
            // and its onAddCar callback calls addToCar.
            if (this.goodsDetailBean.goodsMsg.inventory <= 0) {
                ToastUtil.showCenterTips(this.mContext, this.wordStr.mall_order_45);
            } else if (this.goodsDetailBean.goodsMsg.spec == null || this.goodsDetailBean.goodsMsg.spec.option == null || this.goodsDetailBean.goodsMsg.spec.option.size() <= 0) {
                addToCar((GoodsDetailBean.Spec) null);
            } else {
                openSpecWindow(1);
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.txt_buy) {
            if (this.goodsDetailBean == null) {
                return;
            }
            // Same three-way choice as the cart branch, but goes to goBuyGoods directly or opens
            // the spec dialog in buy mode (2).
            if (this.goodsDetailBean.goodsMsg.inventory <= 0) {
                ToastUtil.showCenterTips(this.mContext, this.wordStr.mall_order_45);
            } else if (this.goodsDetailBean.goodsMsg.spec == null || this.goodsDetailBean.goodsMsg.spec.option == null || this.goodsDetailBean.goodsMsg.spec.option.size() <= 0) {
                goBuyGoods((GoodsDetailBean.Spec) null);
            } else {
                openSpecWindow(2);
            }
        } else if (v.getId() == R.id.upgrade) {
            if (this.goodsDetailBean == null) {
                return;
            }
            // Opens the VIP page inside JsWebViewActivity, built from API_URL plus a fixed h5app
            // route.
            Intent i = new Intent((Context) this, JsWebViewActivity.class);
            i.putExtra("title", this.wordStr.home_str_8);
            i.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
            startActivity(i);
        } else if (v.getId() == R.id.store_right) {
            if (this.goodsDetailBean == null) {
                return;
            }
            // Opens the store window only when the response included shopInfo, passing its id as
            // "shopId".
            if (this.goodsDetailBean.goodsMsg.shopInfo != null) {
                Intent intent = new Intent(this, ShowWindowAct.class);
                intent.putExtra("shopId", this.goodsDetailBean.goodsMsg.shopInfo.id);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.shop_service) {
            if (this.goodsDetailBean == null) {
                return;
            }
            ServiceActivity.showService(this, this.goodsDetailBean.goodsMsg.shop_id);
        } else if (v.getId() == R.id.right_icon) {
            if (this.goodsDetailBean == null) {
                return;
            }
            if (this.goodsDetailBean != null) {
                if (UserManager.getInstance().isLogin()) {
                    GoodsDetailBean.DetailChild goodsDetail = this.goodsDetailBean.goodsMsg;
                    ShareGoodsFragment shareGoodsFragment = new ShareGoodsFragment();
                    // The product image is passed twice, old_price is turned into a string, and
                    // 0.0d + "" supplies the text "0.0" for another price slot. The user's avatar
                    // and name come from UserManager, followed by the fixed source "self" and the
                    // product id.
                    shareGoodsFragment.setShareData(this, goodsDetail.img, goodsDetail.img, goodsDetail.price, "" + goodsDetail.old_price, 0.0d + "", goodsDetail.goods_name, UserManager.getInstance().getUserBean().getAvatar(), UserManager.getInstance().getUserBean().getName(), "self", goods_id);
                    shareGoodsFragment.show(getSupportFragmentManager(), "ShareGoodsFragment");
                    return;
                }
                openActivity(WelActivity.class);
            }
        } else if (v.getId() == R.id.specifications) {
            if (this.goodsDetailBean == null) {
                return;
            }
            openSpecWindow(0);
        }
    }

    /**
     * Builds the structure BuyGoodsActivity expects for checkout: a list holding one shop entry
     * with one item. It is passed as "buyCarBean" with type 0. Any exception inside, such as a
     * non-numeric price, a null shopInfo or a non-numeric shop id, ends in a single system_error
     * toast and no navigation.
     */
    public void goBuyGoods(GoodsDetailBean.Spec spec) {
        try {
            List<MallGoodsCarListBean> carList = new ArrayList<>();
            Bundle bundle = new Bundle();
            MallGoodsCarListBean mallGoodsCarListBean = new MallGoodsCarListBean();
            MallGoodsCarListBean.MallGoodsCar car = new MallGoodsCarListBean.MallGoodsCar();
            car.goods_id = this.goodsDetailBean.goodsMsg.goods_id;
            car.goods_name = this.goodsDetailBean.goodsMsg.goods_name;
            car.img = this.goodsDetailBean.goodsMsg.img;
            double postage = 0.0d;
            // Postage is optional: "8.5" gives 8.5, while an empty or non-numeric value leaves 0.0
            // instead of aborting the purchase.
            try {
                postage = Double.parseDouble(this.goodsDetailBean.goodsMsg.postage);
            } catch (Exception e) {
            }
            car.postage = postage;
            if (spec != null) {
                // With a chosen spec, quantity and prices come from the spec: productprice fills
                // old_price and marketprice fills price. Without a spec, quantity is 1 and the
                // product's own prices are used.
                car.goods_num = spec.selectNum;
                car.goods_sku = spec.specs + "";
                car.sku_str = spec.title + "";
                car.old_price = Double.parseDouble(spec.productprice);
                car.price = Double.parseDouble(spec.marketprice);
                car.deduction_point = this.goodsDetailBean.goodsMsg.deduction_point;
            } else {
                car.goods_num = 1;
                car.goods_sku = "";
                car.sku_str = "";
                car.old_price = Double.parseDouble(this.goodsDetailBean.goodsMsg.old_price);
                car.price = Double.parseDouble(this.goodsDetailBean.goodsMsg.price);
                car.deduction_point = this.goodsDetailBean.goodsMsg.deduction_point;
            }
            List<MallGoodsCarListBean.MallGoodsCar> mallGoodsCarList = new ArrayList<>();
            mallGoodsCarList.add(car);
            mallGoodsCarListBean.goods_list = mallGoodsCarList;
            mallGoodsCarListBean.logo = this.goodsDetailBean.goodsMsg.shopInfo.logo;
            mallGoodsCarListBean.shop_name = this.goodsDetailBean.goodsMsg.shopInfo.merchname;
            // shopInfo.id is a string in the bean but an int in the cart bean; a non-numeric id
            // throws into the outer catch.
            mallGoodsCarListBean.shop_id = Integer.parseInt(this.goodsDetailBean.goodsMsg.shopInfo.id);
            carList.add(mallGoodsCarListBean);
            bundle.putSerializable("buyCarBean", (Serializable) carList);
            bundle.putInt("type", 0);
            openActivity(BuyGoodsActivity.class, bundle);
        } catch (Exception e2) {
            showToast(this.wordStr.system_error);
        }
    }


    /**
     * Sends the default quantity when the product has no spec options. When options exist a spec
     * is required, and its selectNum and specs become goods_num and goods_sku. If spec is null,
     * the same prompt used as the spec row placeholder is shown and nothing is sent.
     */
    private void addToCar(GoodsDetailBean.Spec spec) {
        RequestParams params = new RequestParams();
        new JSONArray();
        params.put("goods_id", this.goods_id);
        if (this.goodsDetailBean.goodsMsg.spec == null || this.goodsDetailBean.goodsMsg.spec.option == null || this.goodsDetailBean.goodsMsg.spec.option.size() <= 0) {
            params.put("goods_num", this.goodnum);
        } else if (spec == null) {
            ToastUtil.showCenterTips(this.mContext, this.wordStr.goods_str10);
            return;
        } else {
            params.put("goods_num", spec.selectNum);
            params.put("goods_sku", spec.specs);
        }
        HttpUtils.post(Constants.ADD_TO_SHOP_CAR, params, new TextHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                MallGoodsDetailsActivity.this.showLoadingDialog();
            }

            public void onFinish() {
                super.onFinish();
                MallGoodsDetailsActivity.this.closeLoadingDialog();
            }

            // The server message is shown first, so it still appears if the data or cart_num field
            // is missing and getJSONObject or getInt throws.
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    L.e("加入购物车成功" + responseString);
                    JSONObject obj = new JSONObject(responseString);
                    MallGoodsDetailsActivity.this.showToast(obj.optString("msg"));
                    int cart_num = obj.getJSONObject("data").getInt("cart_num");
                    // The event is posted only when the count changed. This activity's own
                    // subscriber then updates the badge, along with any other registered
                    // subscriber.
                    if (cart_num != MallGoodsDetailsActivity.this.cartNum) {
                        EventBus.getDefault().post(new ShopMallCartNumEvent(cart_num));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request gives no feedback beyond onFinish closing the loading dialog.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


    /**
     * Runs only for a logged-in user; otherwise isCollect stays false and the button keeps its
     * layout state. A successful result is cast to GoodsCollectResult, and is_collect equal to "Y"
     * means the product is already a favourite.
     */
    private void getCollectStatus() {
        if (UserManager.getInstance().isLogin()) {
            GoodsReqDto dto = new GoodsReqDto();
            dto.goods_id = this.goods_id;
            UserHttpUtils.goodsCollectStatus(dto, new CallBack() {
                public void onRequested(ResultInfo result, Object objTag) {
                    if (result.isSucceed()) {
                        GoodsCollectResult res = (GoodsCollectResult) result;
                        MallGoodsDetailsActivity.this.isCollect = res.data.is_collect.equals("Y");
                        MallGoodsDetailsActivity.this.changeCollectBtn();
                    }
                }
            }, 10);
        }
    }


    /**
     * Sends "cancel" when the product is currently a favourite and "collect" otherwise. The local
     * flag is flipped only after the server reports success, so a failed call leaves the button
     * unchanged.
     */
    private void addCollectGoods() {
        if (!UserManager.getInstance().isLogin()) {
            PelvaRelApp.JumpLoginActivity();
            return;
        }
        HandleCollectGoodsCollectReqDto dto = new HandleCollectGoodsCollectReqDto();
        dto.goods_id = this.goods_id;
        dto.type = this.isCollect ? "cancel" : "collect";
        UserHttpUtils.handleCollect(dto, new CallBack() {
            public void onRequested(ResultInfo result, Object objTag) {
                if (result.isSucceed()) {
                    MallGoodsDetailsActivity.this.isCollect = !MallGoodsDetailsActivity.this.isCollect;
                    MallGoodsDetailsActivity.this.changeCollectBtn();
                }
            }
        }, 11);
    }


    /**
     * Icon and label both follow isCollect; the texts come from wordStr.
     */
    private void changeCollectBtn() {
        this.iv_shop_collect.setImageResource(this.isCollect ? R.mipmap.ic_shop_collect : R.mipmap.ic_shop_collection_n);
        this.tv_collect.setText(this.isCollect ? this.wordStr.goods_str11 : this.wordStr.goods_str12);
    }

    public void onScroll(int scrollY) {
    }

    /**
     * Repeated values are ignored. For example, 3 shows "3" and makes the badge visible, and 0
     * makes it INVISIBLE, which keeps its layout space. Because cartNum starts at 0, a first count
     * of 0 leaves the badge as the layout defined it.
     */
    public void setCartNum(int cartNum2) {
        if (this.cartNum != cartNum2) {
            this.cartNum = cartNum2;
            this.rtv_amount.setText(cartNum2 + "");
            this.rtv_amount.setVisibility(cartNum2 > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * MAIN thread mode lets events posted from network callbacks, including addToCar's own post,
     * safely update the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCartNum(ShopMallCartNumEvent event) {
        setCartNum(event.getNum());
    }

    public void onComplete(Object o) {
    }

    public void onError(UiError uiError) {
    }

    public void onCancel() {
    }
}
