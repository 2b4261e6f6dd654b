/*
 * Builds the signed-in user's profile page: it inflates one layout, binds its text views, a banner
 * and a list of tool entries, and routes taps to other screens. The first lazyload requests the
 * banner, the level names, the user info, the VIP figures and the tool list once. After that,
 * pull-to-refresh reruns the user, VIP and tool requests, and onResume rerequests the level names,
 * whose success again fetches the VIP figures. The loopj handlers write responses into the views.
 * The Taobao order path uses OkHttp, whose callbacks post their UI work back through
 * runOnUiThread. Shared state is the images list, userBean, the isLoadData guard and
 * shared-preference keys such as "token", "is", "hongbao" and the "my_money_" values.
 */
package com.pelvarel.main.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.AddressActivity;
import com.pelvarel.main.activity.BindActivity;
import com.pelvarel.main.activity.FeedBackActivity;
import com.pelvarel.main.activity.InComeActivity;
import com.pelvarel.main.activity.JsWebViewActivity;
import com.pelvarel.main.activity.KfActivity;
import com.pelvarel.main.activity.MyMarketActivity;
import com.pelvarel.main.activity.MyShopMallOrderActivity;
import com.pelvarel.main.activity.NewsActivity;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.activity.QdActivity;
import com.pelvarel.main.activity.SetActivity;
import com.pelvarel.main.activity.SysMessageActivity;
import com.pelvarel.main.activity.WebViewActivity;
import com.pelvarel.main.activity.WebViewActivity2;
import com.pelvarel.main.activity.WebViewActivity6;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.bean.GroupListBean;
import com.pelvarel.main.bean.PddClient;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.UserBalanceRecordBean;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.my.CollectionActivity;
import com.pelvarel.main.my.MyShareUrlActivity;
import com.pelvarel.main.my.PutForwardActivity;
import com.pelvarel.main.my.orderdetails.CommerceOrderActivity;
import com.pelvarel.main.my.orderdetails.MyOrderActivity2;
import com.pelvarel.main.utils.BroadcastContants;
import com.pelvarel.main.utils.BroadcastManager;
import com.pelvarel.main.utils.FixedHeadScrollView;
import com.pelvarel.main.widget.TimeAxisProgressBarView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.OpenShopActivity2;
import video.live.activity.PersonVerifyActivity;
import video.live.activity.PersonalHomepageAct;
import video.live.activity.ShopBondActivity;
import video.live.activity.WalletActivity;
import video.live.adapter.CommonToolsAdpter;
import video.live.bean.res.CommonToolsResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;

/**
 * Acts as the click listener for every view registered in onCreateView, dispatching on view id in
 * onClick, and implements the scroll-view callback with an empty sendDistanceY.
 */
public class MyFragment extends BaseLazyFragment implements FixedHeadScrollView.FixedHeadScrollViewListener, View.OnClickListener {

    public static final String TAG = "MyFragment";
    /**
     * Filled lazily by getInstance; once it is set, every later getInstance call returns this same
     * object.
     */
    public static MyFragment fragment;
    SmartRefreshLayout refreshLayout;
    CircleImageView civ_head;
    TextView btn_copy;
    TextView txtCode;
    TextView txtGrade, txtToday, txtLastMonth, txtNowMonth;
    TextView txtYe;
    Banner banner;
    private View view;
    private UserBalanceRecordBean recordBean;
    /**
     * Reread from the "token" preference on every onResume.
     */
    String token = "";
    private ACache mAcache;
    TextView tv_username;
    TextView txtOne, txtTwo, txtThree, txtFour;
    /*
     * 升级进度
     * */
    TimeAxisProgressBarView tp_pro;

    TextView txt_sr, tv_userlever, income4, txt_income4;
    TextView invitation_code, personal_interface, grade, balance, btn_tx;
    TextView income, income2, income3;
    TextView tv_shiming, tv_shangwu, common, tv_xieyi;
    RecyclerView commonToolsRecyclerView;
    /**
     * Filled by getBanner in server order; banner clicks index it by page position, so it must
     * stay aligned with the URL list passed to banner.update.
     */
    private List<BannerBean> images = new ArrayList<>();
    /**
     * Set by the first lazyload so later lazyload calls return at once; onResume also checks it so
     * the level list is only rerequested after that first load.
     */
    private boolean isLoadData;
    private boolean isPrepared;
    /**
     * Last user info parsed by getUserMsg; it persists between calls, so a success response with
     * empty data leaves the previous bean in place and renders that bean again.
     */
    private UserInfoBean userBean;
    private AlibcLogin alibcLogin;

    /**
     * Created in init and filled by getCommonTools; that method null-checks it because the tool
     * list can return at any time.
     */
    private CommonToolsAdpter commonToolsAdpter;

    /**
     * Not synchronized; callers on the main thread get one shared instance.
     */
    public static MyFragment getInstance() {
        if (fragment == null) {
            fragment = new MyFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later findViewById reads this root, and init and addListener rely on the fields
        // bound below being non-null.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        NestedScrollView scrollView = view.findViewById(R.id.scrollview);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        civ_head = view.findViewById(R.id.civ_head);
        tv_username = view.findViewById(R.id.tv_username);
        tp_pro = view.findViewById(R.id.tp_pro);
        txtFour = view.findViewById(R.id.txt_four);
        txtOne = view.findViewById(R.id.txt_one);
        txtTwo = view.findViewById(R.id.txt_two);
        txtThree = view.findViewById(R.id.txt_three);
        txt_income4 = view.findViewById(R.id.txt_income4);
        banner = view.findViewById(R.id.my_banner);
        txt_sr = view.findViewById(R.id.txt_sr);
        txtYe = view.findViewById(R.id.txt_ye);
        txtToday = view.findViewById(R.id.txt_today);
        txtLastMonth = view.findViewById(R.id.txt_last_month);
        txtNowMonth = view.findViewById(R.id.txt_now_month);
        txtGrade = view.findViewById(R.id.txt_grade);
        tv_userlever = view.findViewById(R.id.tv_userlever);
        txtCode = view.findViewById(R.id.txt_code);
        invitation_code = view.findViewById(R.id.invitation_code);
        btn_copy = view.findViewById(R.id.btn_copy);
        personal_interface = view.findViewById(R.id.personal_interface);
        grade = view.findViewById(R.id.grade);
        balance = view.findViewById(R.id.balance);
        btn_tx = view.findViewById(R.id.btn_tx);
        income = view.findViewById(R.id.income);
        income2 = view.findViewById(R.id.income2);
        income3 = view.findViewById(R.id.income3);
        income4 = view.findViewById(R.id.income4);
        tv_shiming = view.findViewById(R.id.tv_shiming);
        tv_shangwu = view.findViewById(R.id.tv_shangwu);
        common = view.findViewById(R.id.common);
        tv_xieyi = view.findViewById(R.id.tv_xieyi);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        commonToolsRecyclerView = view.findViewById(R.id.recyclerView2);
        // All these ids send their taps to onClick, which tells them apart by id.
        view.findViewById(R.id.btn_tx).setOnClickListener(this);
        view.findViewById(R.id.rl_earnings).setOnClickListener(this);
        view.findViewById(R.id.ll_hz).setOnClickListener(this);
        view.findViewById(R.id.btn_copy).setOnClickListener(this);
        view.findViewById(R.id.ll_info).setOnClickListener(this);
        view.findViewById(R.id.ll_fk).setOnClickListener(this);
        view.findViewById(R.id.ll_xy).setOnClickListener(this);
        view.findViewById(R.id.txt_set).setOnClickListener(this);
        view.findViewById(R.id.tv_userlever).setOnClickListener(this);
        view.findViewById(R.id.ll_real).setOnClickListener(this);
        // The static labels come from the wordStr fields rather than from the layout text.
        invitation_code.setText(wordStr.home_me_15);
        btn_copy.setText(wordStr.home_me_16);
        personal_interface.setText(wordStr.home_me_17);
        grade.setText(wordStr.home_me_18);
        balance.setText(wordStr.home_me_19);
        btn_tx.setText(wordStr.home_me_20);
        income.setText(wordStr.home_me_21);
        income2.setText(wordStr.home_me_22);
        income3.setText(wordStr.home_me_23);
        tv_shiming.setText(wordStr.home_me_24);
        tv_shangwu.setText(wordStr.home_me_25);
        common.setText(wordStr.home_me_26);
        tv_xieyi.setText(wordStr.home_me_27);
        income4.setText(wordStr.point_str);
        // init uses banner, txt_sr and commonToolsRecyclerView, and addListener uses refreshLayout
        // and banner, so both calls must stay after the lookups above.
        init();
        addListener();
        return view;
    }

    private void init() {
        // Kept for the Taobao login that whetherBindingTaobao shows when the account is not yet
        // bound.
        alibcLogin = AlibcLogin.getInstance();
        getLayoutInflater().inflate(R.layout.fragment_my, null);
        // The loader returns early when the context is null or its Activity is destroyed, because
        // Glide refuses to start a load for a destroyed Activity; the cast assumes the banner's
        // context is an Activity.
        banner.setImageLoader(new ImageLoader() {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if(context==null|| ((Activity) context).isDestroyed()){
                return;
            }
            // Skipping the memory cache makes each banner page reload its bitmap; a failed load
            // shows no_banner.
            Glide.with(context) .load(path) .asBitmap() .skipMemoryCache(true) .dontAnimate() .error(R.drawable.no_banner) .into(imageView);
        }
        });
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        txt_sr.setText(Constants.shouru);
        // With nested scrolling off and the layout manager refusing vertical scroll, the list lays
        // out all its rows and the surrounding NestedScrollView scrolls the whole page as one.
        commonToolsRecyclerView.setHasFixedSize(true);
        commonToolsRecyclerView.setNestedScrollingEnabled(false);
        commonToolsRecyclerView.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        commonToolsRecyclerView.setRecycledViewPool(recycledViewPool);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commonToolsRecyclerView.setLayoutManager(manager);
        // Each tool row reports a string key; keys are matched exactly, and a key not listed here
        // makes the tap do nothing.
        commonToolsAdpter = new CommonToolsAdpter(context, new CommonToolsAdpter.ClickListener() {
            @Override
            public void onClickItem(String client) {
                if (client.equals("my_income")) {
                    openActivity(InComeActivity.class);
                } else if (client.equals("cargo_details")) {
                    // cargo_details leads to CommerceOrderActivity and order_detail to
                    // MyOrderActivity2; both go through the same binding check.
                    whetherBindingTaobao(true);
                } else if (client.equals("about_us")) {
                    NewsActivity.actionStart(context, Constants.about_us
                            , wordStr.home_me_7);
                } else if (client.equals("communique")) {
                    openActivity(SysMessageActivity.class);
                } else if (client.equals("exclusive_service")) {
                    openActivity(KfActivity.class);
                } else if (client.equals("member_center")) {
                    Intent intent = new Intent(context, JsWebViewActivity.class);
                    intent.putExtra("title", wordStr.home_str_8);
                    // The page address is API_URL followed by "/Public/h5app/#/vip".
                    intent.putExtra("url", Constants.API_URL
                            + "/" + "Public/h5app/#/vip");
                    startActivity(intent);
                } else if (client.equals("my_favorite")) {
                    openActivity(CollectionActivity.class);
                } else if (client.equals("put_address")) {
                    Intent intent = new Intent(getContext(), AddressActivity.class);
                    intent.putExtra("type", "2");
                    // Started for a result with request code 1 and the "type" extra "2".
                    startActivityForResult(intent, 1);
                } else if (client.equals("live_wallet")) {
                    // A logged-out tap on the wallet entry is ignored without a message.
                    if (UserManager.getInstance().isLogin()) {
                        openActivity(WalletActivity.class);
                    }
                } else if (client.equals("self_finish")) {
                    // jumpOrder adds one to its argument, so self_pend_pay, self_send,
                    // self_receiving and self_finish open the shop order screen with types "1" to
                    // "4".
                    jumpOrder(3);
                } else if (client.equals("self_receiving")) {
                    jumpOrder(2);
                } else if (client.equals("self_send")) {
                    jumpOrder(1);
                } else if (client.equals("self_pend_pay")) {
                    jumpOrder(0);
                } else if (client.equals("margin_management")) {
                    openActivity(ShopBondActivity.class);
                } else if (client.equals("open_shop")) {
                    openActivity(OpenShopActivity2.class);
                } else if (client.equals("invite_friend")) {
                    openActivity(MyShareUrlActivity.class);
                } else if (client.equals("order_detail")) {
                    whetherBindingTaobao(false);
                } else if (client.equals("my_fans")) {
                    openActivity(MyMarketActivity.class);
                } else if (client.equals("merchant_background")) {
                    // The entry opens only when the stored user has a non-empty
                    // user_detail.user_id; the address is SHOP_SEVECE_URL with that id appended.
                    if (UserManager.getInstance().getUserInfoBean() != null && UserManager.getInstance().getUserInfoBean().user_detail != null &&
                            !TextUtils.isEmpty(UserManager.getInstance().getUserInfoBean().user_detail.user_id)) {
                        String url = Constants.SHOP_SEVECE_URL + UserManager.getInstance().getUserInfoBean().user_detail.user_id;
                        Intent intent = new Intent(getContext(), WebViewActivity6.class);
                        intent.putExtra("title", wordStr.open_shop_19);
                        intent.putExtra("url", url);
                        L.e("多商户后台：" + url);
                        startActivity(intent);
                    }
                }
            }
        });
        // Binding here lets setNewData in getCommonTools fill the list as soon as the tool request
        // returns.
        commonToolsAdpter.bindToRecyclerView(commonToolsRecyclerView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBar(getResources().getColor(R.color.app_main_color));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !UserManager.getInstance().isLogin()) {
            showToast(wordStr.home_me_8);
            openActivity(WelActivity.class);
        }
    }

    private void addListener() {
        // Only pull-down is enabled, and it reruns loadData, so the banner and the level names are
        // not refreshed by pulling.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // The banner type picks the action. Types "2" (when the app is missing), "3", "10" and any
        // unlisted type fall through to the href check at the end. For example, a type "3" banner
        // with a non-empty href opens its URI and then also a web view of the href.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if ("2".equals(images.get(position).getType())) {
                    // getLaunchIntentForPackage returns null when that package is not installed,
                    // which leads to the toast branch.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                    if (intent != null) {
                        ClipboardManager cmb = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // type_value goes to the clipboard before the app launches, so the other
                        // app can read it from there.
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", images.get(position).getType_value()));
                        startActivity(intent);
                        return;
                    } else {
                        com.pelvarel.main.common.T.showShort(context, wordStr.home_me_1);
                    }
                } else if ("3".equals(images.get(position).getType())) {
                    // type_value must be a URI that some installed app can view; startActivity is
                    // not guarded here.
                    Uri uri = Uri.parse(images.get(position).getType_value());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if ("4".equals(images.get(position).getType())) {
                    Uri uri = Uri.parse(images.get(position).getType_value());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return;
                } else if ("6".equals(images.get(position).getType())) {
                    Intent intent = new Intent(context, WebViewActivity2.class);
                    intent.putExtra("title", wordStr.home_me_9);
                    // This web view is opened with an empty "url" extra.
                    intent.putExtra("url", "");
                    startActivity(intent);
                    return;
                } else if ("7".equals(images.get(position).getType()) || "8".equals(images.get(position).getType())) {
                    // Types "7" and "8" both claim the bonus through hongbao instead of opening a
                    // page.
                    hongbao();
                    return;
                } else if ("9".equals(images.get(position).getType())) {
                    Bundle bundle = new Bundle();
                    // type_value is passed on as the "num_iid" the detail screen reads.
                    bundle.putString("num_iid", images.get(position).getType_value());
                    openActivity(PromotionDetailsActivity.class, bundle);
                    return;
                } else if ("10".equals(images.get(position).getType())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", wordStr.home_me_10);
                    // The address is APP_IP plus "/wap.php/Rookie/index/uid/" plus the "uid"
                    // preference, which becomes an empty suffix when the preference is absent.
                    intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/"+
                            SPUtils.getStringData(context, "uid", ""));
                    startActivity(intent);
                }
                // An empty href stops here; a null href skips the web view too, since only a
                // non-null, non-empty href opens one.
                if ("".equals(images.get(position).getHref())) {
                    return;
                } else if (images.get(position).getHref() != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", images.get(position).getTitle());
                    intent.putExtra("url", images.get(position).getHref());
                    startActivity(intent);
                }
            }
        });
        // Autoplay stays off until getBanner has images, which switches it on with a 5000 ms
        // delay.
        banner.isAutoPlay(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int i = Build.VERSION.SDK_INT;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void lazyload() {
        if (isLoadData) {
            return;
        }
        isLoadData = true;
        getBanner();
        // getGroupList calls getVipData when it succeeds, so on the first load the VIP figures are
        // requested both by that call and by loadData.
        getGroupList();
        loadData();
    }

    /**
     * The three requests run independently and can answer in any order; the refresh spinner stops
     * in getVipData's onFinish, whatever the other two are still doing.
     */
    private void loadData() {
        getUserMsg();
        getVipData();
        getCommonTools();
    }


    private void hongbao() {
        // The timestamp is in whole seconds; for example, 1234567 ms gives "1234".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams params = new RequestParams();
        params.put("data_type", PddClient.data_type);
        params.put("version", PddClient.version);
        params.put("timestamp", time);
        params.put("token", SPUtils.getStringData(context, "token", ""));
        params.put("type", "hkx.UserBalanceRecord.receiveBonus");
        // The map repeats the five request fields exactly, so the sign is computed over the same
        // values the server receives; "sign" itself is added only afterwards and is not part of
        // the signed fields.
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("data_type", PddClient.data_type);
        mapparams.put("version", PddClient.version);
        mapparams.put("timestamp", time);
        mapparams.put("token", SPUtils.getStringData(context, "token", ""));
        mapparams.put("type", "hkx.UserBalanceRecord.receiveBonus");
        String sign = PddClient.getSign1(mapparams);
        params.put("sign", sign);
        HttpUtils.post(Constants.HONGBAO, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The loading dialog covers the request from onStart to onFinish, and onFinish
                // runs after success and failure alike.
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
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The result screen opens for every parseable response: code 0 adds the
                    // home_me_2 message and any other code an empty one. A body that is not JSON
                    // opens nothing.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Intent intent = new Intent(context, QdActivity.class);
                    // A missing "money" gives an empty string, so the result screen still opens.
                    intent.putExtra("money", jsonObject.optString("money"));
                    // The "hongbao" preference is set to 1 for any parseable response, whatever
                    // the code.
                    SPUtils.saveIntData(context, "hongbao", 1);
                    if (code == 0) {
                        intent.putExtra("mess", wordStr.home_me_2);
                    } else {
                        intent.putExtra("mess", "");
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the raw response text is shown only when it is non-empty; otherwise
                // the failure is silent.
                if (!TextUtils.isEmpty(responseString)) {
                    showToast(responseString);
                }
            }
        });
    }

    @Override
    protected void ReceiverIsLoginMessage() {
        super.ReceiverIsLoginMessage();
    }

    /**
     * 获取banner图
     */
    private void getBanner() {
        // The "cat_id" value selects which banner set the server returns.
        RequestParams params = new RequestParams();
        params.put("cat_id", 7);
        HttpUtils.post(Constants.GET_BANNER, params, new onOKJsonHttpResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
        }) {
            @Override
            public void onSuccess(int code, Response<BannerBean> response) {
                if (response.isSuccess()) {
                    // Clearing before adding keeps list positions in step with the new banner
                    // pages.
                    images.clear();
                    images.addAll(response.getData().getList());
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        String img;
                        // An image path starting with "http" is used as is; any other path, even
                        // an empty one, gets APP_IP as a prefix, so "/a.jpg" becomes APP_IP +
                        // "/a.jpg".
                        if (!TextUtils.isEmpty(images.get(i).getImg()) && images.get(i).getImg().startsWith("http")) {
                            img = images.get(i).getImg();
                        } else {
                            img = Constants.APP_IP + images.get(i).getImg();
                        }
                        LogUtils.d("homgefragment->banner:" + img);
                        imgs.add(img);
                        if ("15".equals(images.get(i).getId())) {
                            int mun = SPUtils.getIntData(context, "hongbao", 0);
                        }
                    }
                    // Autoplay starts only once the banner has this response's images.
                    banner.isAutoPlay(true);
                    banner.setDelayTime(5000);
                    banner.update(imgs);
                } else {
                    // A response that is not a success shows its message; network failures below
                    // are ignored.
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable exception) {

            }
        });
    }

    private void getCommonTools() {
        // The token comes from preferences; the last argument, 11, is passed through to the
        // callback unchanged.
        UserHttpUtils.getCommonToolsList(SPUtils.getStringData(getContext(), "token", ""), new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object arg) {
                if (result.isSucceed()) {
                    // A successful result is cast to CommonToolsResult, and its list replaces the
                    // adapter's rows.
                    CommonToolsResult commonToolsResult = (CommonToolsResult) result;
                    if (commonToolsAdpter != null) {
                        commonToolsAdpter.setNewData(commonToolsResult.data.list);
                    }
                }
            }
        }, 11);
    }

    @Override
    protected void ReceiverBroadCastMessage(String userKey, String broadcastAction, final Serializable value, Intent intent) {
        // A broadcast under the sendUserMessage key reloads the user info only; the VIP figures
        // and tools are left as they are.
        super.ReceiverBroadCastMessage(userKey, broadcastAction, value, intent);
        if (BroadcastContants.sendUserMessage.equals(userKey)) {
            getUserMsg();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the broadcast registration for the same key that ReceiverBroadCastMessage
        // listens to.
        super.onDestroy();
        BroadcastManager.getInstance(getActivity()).destroy(BroadcastContants.sendUserMessage);
    }

    @Override
    public void sendDistanceY(int distance) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_copy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the invitation code that getUserMsg put in txtCode, trimmed of surrounding
            // spaces.
            clipboard.setText(txtCode.getText().toString().trim());
            com.pelvarel.main.common.T.showShort(context, wordStr.home_me_3);
        } else if (v.getId() == R.id.ll_info) {
            UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
            // The homepage opens only when user_msg is present, and it is keyed by im_user_id.
            if (userInfoBean != null && userInfoBean.user_msg != null) {
                Intent intent = new Intent(getContext(), PersonalHomepageAct.class);
                intent.putExtra("user_id", userInfoBean.user_msg.im_user_id);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_earnings) {
            openActivity(InComeActivity.class);
        } else if (v.getId() == R.id.ll_fk) {
            Intent intent = new Intent(context, FeedBackActivity.class);
            // The feedback screen gets "type" 1 here and 2 from the ll_hz branch.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.txt_set) {
            openActivity(SetActivity.class);
        } else if (v.getId() == R.id.ll_hz) {
            Intent intent = new Intent(context, FeedBackActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_xy) {
            NewsActivity.actionStart(context, Constants.agreement_privacy
                    , wordStr.home_me_5);
        } else if (v.getId() == R.id.btn_tx) {
            // Withdrawal needs stored user info. A null alipay_account opens the binding screen
            // first; otherwise the balance text from getVipData is passed with every occurrence of
            // home_me_4 removed. For example, if txtYe shows home_me_4 followed by "12.50", then
            // "12.50" is sent.
            UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
            if (userInfoBean == null || userInfoBean.user_msg == null) {
                return;
            }
            if (userInfoBean.user_msg.alipay_account == null) {
                openActivity(BindActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("balance", txtYe.getText().toString().replace(wordStr.home_me_4, ""));
                openActivity(PutForwardActivity.class, bundle);
            }
        } else if (v.getId() == R.id.tv_userlever) {
            L.d("点击用户等级");
            UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
            // The verification dialog appears only when real_status is exactly "not"; any other
            // status makes the level tap do nothing.
            if (userInfoBean != null && userInfoBean.user_msg != null && userInfoBean.user_msg.real_status.equals("not")) {
                CustomDialog.getInstance().createPersonVerify(getActivity()).show();
            }
        } else if (v.getId() == R.id.ll_real) {
            Intent intent = new Intent(getActivity(), PersonVerifyActivity.class);
            // Uses the host Activity directly to start verification, without any login check.
            getActivity().startActivity(intent);
        }

    }

    private void jumpOrder(int type) {
        Bundle bundle = new Bundle();
        // The int addition runs before the string concatenation because + evaluates left to right;
        // jumpOrder(0) passes "1" and jumpOrder(3) passes "4".
        bundle.putString("type", type + 1 + "");
        openActivity(MyShopMallOrderActivity.class, bundle);
    }

    /**
     * 进入淘宝订单详情
     */
    private void whetherBindingTaobao(boolean isToCommerceOrder) {
        // The target screen is chosen up front, so every later branch that opens a screen opens
        // this same intent.
        final Intent intent = new Intent(getContext(), isToCommerceOrder ? CommerceOrderActivity.class : MyOrderActivity2.class);
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // When the configured platforms do not include "tb", the order screen opens directly and
        // no binding check is made.
        if (!configureTaobao()) {
            startActivity(intent);
            return;
        }
        final String url = Constants.WHETHER_BINDING_TAOBAO;
        // A new client is built for each check, and the request posts only the stored token.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getStringData(context, "token", ""))
                .build();
        Call call = client.newCall(new Request.Builder()
                .url(url)
                .post(formBody)
                .build());
        // The dialog is closed in both callbacks, so it disappears whether the request fails or
        // answers.
        showLoadingDialog(wordStr.home_me_11);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                closeLoadingDialog();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read once into a string; the callback runs on an OkHttp worker
                // thread, not the main thread.
                String result = response.body().string();
                closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "105" sends the user to the login screen. getString throws when "code"
                    // or "data" is missing, which lands in the catch below, and then nothing
                    // opens.
                    if ("105".equals(jsonObject.getString("code"))) {
                        // OkHttp calls back on a worker thread; the toast and the login screen go
                        // to the UI thread
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(wordStr.home_me_12);
                                openActivity(WelActivity.class);
                            }
                        });
                    } else {
                        // Only "N" starts the Taobao login; any other is_binding value opens the
                        // order screen at once.
                        if ("N".equals(jsonObject.getJSONObject("data").optString("is_binding"))) { // 是否绑定淘宝账号：N-未绑定
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int loginResult, String openId, final String nickName) {
                                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                                    String result = alibcLogin.getSession().userid;
                                    // Only ids longer than six characters are bound. For example,
                                    // "1234567890" keeps "567890", which the reorder below turns
                                    // into "569078"; an id of six or fewer characters skips
                                    // binding, so the order screen does not open.
                                    int resultLength = result.length();
                                    if (resultLength > 6) { // 防止出现数组越界的异常
                                        result = result.substring(resultLength - 6, resultLength);
                                        // The six characters are reordered as 1,2,5,6,3,4. For
                                        // example, "abcdef" becomes "abefcd".
                                        String tbUid = result.substring(0, 2) + result.substring(4, 6) + result.substring(2, 4);
                                        bindingTaobao(tbUid, intent);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    L.i("FanliActivity", "淘宝授权登录失败信息=" + msg);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), wordStr.home_me_13, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        } else {
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 配置中是否有淘宝
     *
     * @return
     */
    private boolean configureTaobao() {
        // TextUtils.isEmpty treats null like "", so an unset value returns false.
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            // Entries must equal "tb" exactly: "jd,tb" returns true, while "jd, tb" returns false
            // because of the space.
            String[] platform = Constants.PLATFORM_SYSTEM.split(",");
            if (platform.length > 0) {
                for (String index : platform) {
                    if (index.equals("tb")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 绑定淘宝账号 获取到用户授权的淘宝表示 后绑定
     *
     * @param tbUid
     */
    private void bindingTaobao(String tbUid, final Intent intent) {
        // Posts the stored token with the reordered tb_uid; code "0" opens the pending order
        // screen and shows the success toast, and any other code shows only the failure toast.
        final String url = Constants.BINDING_TAOBAO;
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getStringData(context, "token", ""))
                .add("tb_uid", tbUid)
                .build();
        client.newCall(new Request.Builder().url(url).post(formBody).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no toast appears and no screen opens.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("0".equals(jsonObject.getString("code"))) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (intent != null) {
                                    startActivity(intent);
                                }
                                Toast.makeText(getActivity(), wordStr.home_me_14, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // OkHttp calls back on a worker thread; toasts must be shown on the UI thread
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), wordStr.home_me_6, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserMsg() {
        // With no network, the error string is shown and no request is sent, so the page keeps its
        // previous values.
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_network));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.GET_USER_MSG, params, new TextHttpResponseHandler() {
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
                    L.e("个人资料-->" + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    String data = jsonObject.optString("data");
                    // Code 0 fills the page; code 128 is ignored silently, and any other code
                    // shows the server's msg.
                    if (code == 0) {
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            // The raw data string is stored in UserManager before it is parsed
                            // here, so other screens read the same copy that this page renders.
                            UserManager.getInstance().saveUserInfo(data.trim());
                            userBean = gson.fromJson(data.trim(), UserInfoBean.class);
                        }
                        if (userBean != null) {
                            // user_msg is dereferenced without a check, so the phone preference is
                            // updated on every successful parse.
                            SPUtils.saveStringData(context, "phone", userBean.user_msg.phone);
                            txt_income4.setText("" + userBean.user_msg.point);
                            if (userBean.user_detail != null) {
                                // The nickname is shown when present; otherwise the phone number
                                // fills the name field.
                                if (!TextUtils.isEmpty(userBean.user_detail.nickname)) {
                                    tv_username.setText(userBean.user_detail.nickname);
                                } else {
                                    tv_username.setText(userBean.user_msg.phone);
                                }
                                // The code is read back from the UserManager copy saved just above
                                // rather than from userBean.
                                UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
                                if (userInfoBean != null) {
                                    txtCode.setText(userInfoBean.user_msg.auth_code);
                                }
                                // Loads the avatar with the default image as both placeholder and
                                // error image.
                                Glide.with(context).load(userBean.user_detail.avatar).dontAnimate().placeholder(R.mipmap.icon_defult_boy).error(R.mipmap.icon_defult_boy).into(civ_head);
                                // Only non-null values are cached, so a missing avatar or group_id
                                // leaves the earlier cached value in place.
                                mAcache = ACache.get(getActivity());
                                if (userBean != null) {
                                    if (userBean.user_detail != null && userBean.user_detail.avatar != null) {
                                        mAcache.put("avatar", userBean.user_detail.avatar);
                                    }
                                    if (userBean.user_msg != null && userBean.user_msg.group_id != null) {
                                        mAcache.put("group_id", userBean.user_msg.group_id);
                                        // The group name shows as text until a group icon loads;
                                        // the icon then becomes the view's background and the text
                                        // is cleared, so the name stays visible only when there is
                                        // no icon or the icon fails to load.
                                        tv_userlever.setText(userBean.user_msg.group_name);
                                        if ("3".equals(userBean.user_msg.group_id) || "4".equals(userBean.user_msg.group_id)) {
                                        } else if ("2".equals(userBean.user_msg.group_id)) {
                                        }
                                    }
                                    if (userBean.user_msg != null && userBean.user_msg.group_icon != null) {
                                        Glide.with(getActivity()).load(userBean.user_msg.group_icon)
                                                .asBitmap().placeholder(R.mipmap.l1)
                                                .error(R.mipmap.l1)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                                        // setBackground exists only from API 16
                                                        // (JELLY_BEAN); on older devices the name text stays
                                                        // and no icon is drawn.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                            tv_userlever.setBackground(bitmapDrawable);
                                                            tv_userlever.setText("");
                                                        }
                                                    }
                                                });
                                    }

                                }
                            }
                        }
                    } else if (code != 128) {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e(TAG, "onFailure()--" + responseString);
            }
        });
    }

    /**
     * 获取会员信息
     */
    private void getVipData() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.GET_VIP_DATA, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh spinner stops after success and failure alike, and this is the only
                // place in the page that stops it.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        // Each getString throws when its key is missing, and the catch below then
                        // skips every view update that comes after it.
                        String level = jsonObject.getJSONObject("data").getString("exp");
                        txtYe.setText(wordStr.unit_amount + jsonObject.getJSONObject("data").getString("balance"));
                        txtGrade.setText(jsonObject.getJSONObject("data").getString("exp"));
                        txtLastMonth.setText(jsonObject.getJSONObject("data").getString("amount_last"));
                        txtNowMonth.setText(jsonObject.getJSONObject("data").getString("amount_current"));
                        txtToday.setText(jsonObject.getJSONObject("data").getString("amount_today"));
                        // amount, amount_last, amount_current and balance go to the "my_money_one"
                        // to "my_money_four" preferences in that order.
                        SPUtils.saveStringData(context, "my_money_one", jsonObject.getJSONObject("data").getString("amount"));
                        SPUtils.saveStringData(context, "my_money_two", jsonObject.getJSONObject("data").getString("amount_last"));//上期收益
                        SPUtils.saveStringData(context, "my_money_three", jsonObject.getJSONObject("data").getString("amount_current"));//本期收益
                        SPUtils.saveStringData(context, "my_money_four", jsonObject.getJSONObject("data").getString("balance"));
                        txtGrade.setText(level);
                        if (txt_sr != null) {
                            txt_sr.setText(Constants.shouru);
                        }
                        // exp drives the progress bar only when it parses as an int: "35" sets
                        // progress 35, while "35.5" or "" throws, is swallowed, and leaves the bar
                        // unchanged.
                        try {
                            int i = Integer.parseInt(level);
                            tp_pro.setProgress(i);
                        } catch (Exception e) {
                        }
                    } else {
                        // A non-zero code goes to the shared error handler with the server's msg.
                        HttpErrorHand.inspectRequest(code, msg);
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
     * 获取等级列表
     */
    private void getGroupList() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.GROUP_LIST, params, new onOKJsonHttpResponseHandler<GroupListBean>(new TypeToken<Response<GroupListBean>>() {
        }) {
            @Override
            public void onSuccess(int code, Response<GroupListBean> response) {
                if (response.isSuccess()) {
                    // Titles fill up to four slots in order: a fifth item onward is ignored, and
                    // with fewer items the later slots keep their old text.
                    List<GroupListBean.Item> list = response.getData().list;
                    for (int i = 0; i < list.size(); i++) {
                        switch (i) {
                            case 0:
                                txtOne.setText(list.get(i).title);
                                break;
                            case 1:
                                txtTwo.setText(list.get(i).title);
                                break;
                            case 2:
                                txtThree.setText(list.get(i).title);
                                break;
                            case 3:
                                txtFour.setText(list.get(i).title);

                                break;
                        }
                    }
                    // A successful level list always triggers a fresh VIP request, so each
                    // onResume after the first load also refreshes the balance and income.
                    getVipData();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable exception) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first lazyload this skips the request, because lazyload requests the level
        // list itself.
        if (isLoadData) {
            getGroupList();
        }
        token = SPUtils.getStringData(context, "token", "");
        // The "is" preference defaults to "1", so the first resume with no stored value starts one
        // automatic refresh and then stores "0"; another refresh happens only after something sets
        // it back to "1".
        if ("1".equals(SPUtils.getStringData(context, "is", "1"))) {
            refreshLayout.autoRefresh();
            SPUtils.saveStringData(context, "is", "0");
        }
        if (txt_sr != null) {
            // Reapplies Constants.shouru so a change made while another screen was in front shows
            // on return.
            txt_sr.setText(Constants.shouru);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
