/*
 * Builds the shopping home screen as one RecyclerView: its header view holds the banner, category
 * tabs, paged icon grid, commission notices, flash-sale grid and featured-goods grid, and its rows
 * are the paged recommended goods. onCreateView finds the views, then init wires the adapters,
 * header widgets and slot countdown, and addListener attaches click, page, refresh and scroll
 * handlers; init must run first because addListener uses views it assigns. loadData fires
 * independent requests whose callbacks refill the shared lists in place and notify their adapters,
 * and both lazyload and pull-to-refresh call it. Two Handlers drive repeating UI, a one-second
 * countdown and a three-second notice cycle, and onDestroyView stops both.
 */
package com.pelvarel.main.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.SPUtil;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.reflect.TypeToken;
import com.kd.charge.entrance.KdCharge;
import com.pelvarel.main.CommuitityActivity2;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.BaoYouActivity;
import com.pelvarel.main.activity.CommissionPhbActivity;
import com.pelvarel.main.activity.DailyBonusActivity;
import com.pelvarel.main.activity.DouActivity;
import com.pelvarel.main.activity.HaoWuActivity;
import com.pelvarel.main.activity.JdActivity;
import com.pelvarel.main.activity.JsWebViewActivity;
import com.pelvarel.main.activity.KfActivity;
import com.pelvarel.main.activity.NewClassActivity;
import com.pelvarel.main.activity.PHBActivity;
import com.pelvarel.main.activity.PddActivity;
import com.pelvarel.main.activity.PinPaiActivity;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.activity.QdActivity;
import com.pelvarel.main.activity.SearchActivity;
import com.pelvarel.main.activity.ShopActivity;
import com.pelvarel.main.activity.ShopMallActivity;
import com.pelvarel.main.activity.SysMessageActivity;
import com.pelvarel.main.activity.TqgNewActivity;
import com.pelvarel.main.activity.TuanYouActivity;
import com.pelvarel.main.activity.VIPActivity;
import com.pelvarel.main.activity.WebViewActivity;
import com.pelvarel.main.activity.WebViewActivity2;
import com.pelvarel.main.activity.WebViewActivity3;
import com.pelvarel.main.activity.ZeroBuyActivity;
import com.pelvarel.main.adapter.HomeIconAdapter;
import com.pelvarel.main.adapter.IndexCatAdapter;
import com.pelvarel.main.adapter.TodayHighlightsAdapter;
import com.pelvarel.main.adapter.TodayHighlightsChildAdapter3;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.bean.GoodsMoney;
import com.pelvarel.main.bean.MessageCenterBean;
import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.bean.PddClient;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.SetBean;
import com.pelvarel.main.bean.ShopTabsBean;
import com.pelvarel.main.bean.ShopTabsChildBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.DrawableCenterTextView2;
import com.pelvarel.main.utils.UIUtils;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.ZoomOutTranformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.GoodsBean;
import video.live.bean.GoodsShakyBean;
import video.live.bean.goods.home.GoodsBeanResult;
import video.live.bean.res.AppTabResult;
import video.live.bean.res.PointsBeanResult;
import video.live.event.SignOutEvent;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;
import video.live.manager.UserManager;
import video.live.view.GoodsHomeView;

/**
 * Lazily loaded fragment that is also the click listener for the search, message and
 * customer-service views registered in onCreateView and init; onClick tells them apart by view id.
 */
public class HomeFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Two instances of the same adapter class back the two header grids: this one shows
     * todayHighlightsBeans2 in the flash-sale grid, and shopRecyclerAdapter shows
     * todayHighlightsBeans_hw in the featured-goods grid.
     */
    private TodayHighlightsChildAdapter3 highlightsAdapter2;
    private TodayHighlightsChildAdapter3 shopRecyclerAdapter;
    /**
     * Filled by getHotGoodsList; the adapter holds this same list object, so it is cleared and
     * refilled in place rather than replaced, and the adapter is then notified.
     */
    private List<GoodsBean> todayHighlightsBeans_hw = new ArrayList<>();

    public static final String TAG = "商城首页";
    /**
     * Shared instance handed out by getInstance; being static it outlives any one view of the
     * fragment.
     */
    public static HomeFragment fragment;
    private View tv_time1, tv_time2, tv_time3;
    /**
     * Category source from the category response; the click handlers act on "tb", "jd", "pdd" and
     * "self" and do nothing for other values. It stays null until getTopCatListRequst succeeds.
     */
    private String topCatSource;
    GoodsHomeView goodsHome;
    private View view, haowu;
    SmartRefreshLayout refreshLayout;
    RecyclerView layMore, homeRecyclerView;
    private TodayHighlightsAdapter highlightsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows of the flash-sale grid, replaced whole by each getTbkListRequst1 result.
     */
    private List<GoodsBean> todayHighlightsBeans2 = new ArrayList<>();
    /**
     * Rows of the main list below the header; getTbkListRequst clears it only for the first page
     * (indexNum 1) and appends on every later page.
     */
    private List<GoodsBean> todayHighlightsBeans = new ArrayList<>();
    /**
     * Categories shared by both tab bars and the layMore grid; getTopCatListRequst holds an extra
     * leading entry in it only while it builds the tab bars.
     */
    private List<ShopTabsChildBean> tabTitles = new ArrayList<>();
    IndexCatAdapter indexCatAdapter;
    MagicIndicator tabBar, tabBar2;
    private ImageView imgHead;
    ImageView rightIcon;
    ImageView imgHead2;
    TextView tv_title_content;
    CheckBox imgMore;
    CheckBox imgMore2;
    ViewGroup bgHead, bgHead2;
    private TextView tv_time_j, tv_time_q, tv_time_s;
    private TextView tv_time_j_t, tv_time_q_t, tv_time_s_t;
    private ViewGroup tuijianGroup;
    private ImageView iv_tuijian;

    /**
     * Last results of the flash-sale, recommended and featured requests; the grid click handlers
     * open a product only once the matching result is stored and carries an advert_source.
     */
    private GoodsBeanResult.GoodsBeans xianshiBean;
    private GoodsBeanResult.GoodsBeans tuijianBean;
    private GoodsBeanResult.GoodsBeans haowuGoodsBean;
    private ImageView haowu_img, img_xianshimiaosha;

    /**
     * Page counter for the recommended list, reset to 1 on refresh and raised on each load-more
     * together with min_id; its only use is the check for 1, which clears the list before the
     * first page is added.
     */
    private int indexNum = 1;
    /**
     * Banner entries in display order; the banner click and page-change handlers index it by
     * banner position, so it has to keep the same order as the URL list given to banner.update.
     */
    private List<BannerBean> images = new ArrayList<>();
    private Banner banner;

    private List<MessageCenterBean.MessageCenterChildBean> images2 = new ArrayList<>();

    /**
     * Icons shown in the paged grid, only those whose is_index_show is "Y"; the grid click handler
     * reads it by adapter position.
     */
    private List<SetBean.Item> homeItems = new ArrayList<>();
    private HomeIconAdapter homeIconAdapter;
    private ImageView homeBg;
    private RecyclerView homeGrid;
    private RadioGroup page_rg;


    /**
     * hour_type is the slot sent with the flash-sale request; hour_temp keeps the slot that holds
     * the current time, so the three slot buttons can step to the previous, current or next slot
     * from it.
     */
    int hour_type = 1;
    int hour_temp = 1;
    /**
     * Index of the next commission notice smokeHandle shows; it wraps back to 0 once it passes the
     * end of smokeItems.
     */
    private int smoke = 0;
    private List<GoodsMoney.Item> smokeItems = new ArrayList<>();
    /**
     * Cleared when a recommended page comes back empty; load-more then only shows a toast until a
     * refresh sets it again.
     */
    private boolean hasdata = true;

    /**
     * Returns the shared instance, creating it on the first call; later calls return the same
     * object, so its fields keep their last values across uses.
     */
    public static HomeFragment getInstance() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    /**
     * Inflates the layout, registers for EventBus events (undone in onDestroyView) and binds the
     * top bar copy that appears after scrolling, then runs init before addListener. isVisible is
     * set here so that lazyload can start loading, and the notice animation is loaded for
     * smokeHandle, which only starts from getMoney's response.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        EventBus.getDefault().register(this);

        tabBar2 = view.findViewById(R.id.tabBar2);
        imgMore2 = view.findViewById(R.id.img_more2);
        bgHead2 = view.findViewById(R.id.bg_head2);
        layMore = view.findViewById(R.id.lay_more);
        rightIcon = view.findViewById(R.id.right_icon);
        homeRecyclerView = view.findViewById(R.id.home_recyclerView);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        imgHead2 = view.findViewById(R.id.img_head2);
        DrawableCenterTextView2 tvTitleContent = view.findViewById(R.id.tv_title_content2);
        tvTitleContent.setText(wordStr.goods_str51);
        // These three top-bar views use this fragment's onClick, which opens search, messages or
        // customer service by id.
        view.findViewById(R.id.tv_title_content2).setOnClickListener(this);
        view.findViewById(R.id.tv_right2).setOnClickListener(this);
        view.findViewById(R.id.img_head2).setOnClickListener(this);
        init();
        addListener();
        isVisible = true;
        translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rr);

        return view;
    }

    /**
     * Run flag for the countdown; being static it is shared by every instance of this class, and
     * stopTimer clears it so the next tick ends the chain.
     */
    private static boolean flag = true;
    /**
     * End of the current flash-sale slot, set by init from the clock; each tick measures the time
     * left against it.
     */
    Date endTime;
    /**
     * Parser for the slot end strings built in init; months and days without leading zeros still
     * parse, and with the default lenient setting an hour of 24 rolls over to midnight of the next
     * day.
     */
    DateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Countdown ticker running on the thread that created the fragment: each message 999
     * recomputes the time left, shows it and queues the next 999 one second later, so the display
     * updates once a second while flag is set.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999 && flag) {
                // Negative time left is clamped to 0, so after the slot ends the display holds at
                // zero while ticks continue.
                long diff = endTime.getTime() - new Date().getTime();
                if (diff < 0) {
                    diff = 0;
                }
                // Splits the milliseconds into whole days, hours, minutes and seconds by
                // subtracting each larger unit. Example: 3,723,000 ms gives 0 days, 1 hour, 2
                // minutes and 3 seconds, shown as 01, 02 and 03.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                long S = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
                // Hours always get a leading 0, while minutes and seconds get one only below 10;
                // days are computed but not shown.
                txt1.setText("0" + hours);
                txt2.setText(minutes < 10 ? "0" + minutes : "" + minutes);
                txt3.setText(S < 10 ? "0" + S : "" + S);
                Message message = mHandler.obtainMessage(999);
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    };
    Animation translateAnimation;

    /**
     * Starts the countdown with the first tick one second away; removing pending 999 messages
     * first keeps a repeated call from running two chains that would each tick once a second.
     */
    private void setTimer() {
        flag = true;
        mHandler.removeMessages(999);
        Message message = mHandler.obtainMessage(999);
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * Only clears the flag; a tick already queued still arrives, does nothing and queues no next
     * one.
     */
    private void stopTimer() {
        flag = false;
    }

    /**
     * Page number sent with the recommended request; reset to 1 on refresh and raised by one per
     * load-more.
     */
    private int min_id = 1;

    /**
     * Creates the adapters over the shared lists, inflates the header that holds most home widgets
     * and wires its clicks, picks the flash-sale slot from the current hour, starts the countdown
     * and sets up the paged icon grid. Views assigned here are used by addListener and by every
     * request callback, so it has to run before both.
     */
    private void init() {
        shopRecyclerAdapter = new TodayHighlightsChildAdapter3(context, R.layout.today_highlights_child_item, todayHighlightsBeans_hw);


        highlightsAdapter2 = new TodayHighlightsChildAdapter3(context, R.layout.today_highlights_child_item, todayHighlightsBeans2);
        highlightsAdapter = new TodayHighlightsAdapter(R.layout.today_highlights_child_item2, todayHighlightsBeans);
        // Two columns of goods; stored in the LinearLayoutManager field because getScollYDistance
        // needs only the first-visible lookups GridLayoutManager inherits.
        linearLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerView.setLayoutManager(linearLayoutManager);

        // Five columns for the category grid that the two more buttons show and hide.
        layMore.setLayoutManager(new GridLayoutManager(context, 5));
        indexCatAdapter = new IndexCatAdapter(R.layout.item_index_cat_text, tabTitles);
        layMore.setAdapter(indexCatAdapter);

        // Grid positions hold no leading entry, so tb, jd and self get the position as is and pdd
        // gets position + 1. This matches the tab bars, which send index - 1 and index for the
        // same category: grid position 2 and tab 3 both send 2 for tb and 3 for pdd.
        indexCatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (topCatSource.equals("tb")) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    intent.putExtra("title", wordStr.goods_str37);
                    intent.putExtra("index", position);
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (topCatSource.equals("jd")) {
                    Intent intent = new Intent(getActivity(), JdActivity.class);
                    intent.putExtra("index", position);
                    startActivity(intent);
                } else if (topCatSource.equals("pdd")) {
                    Intent intent = new Intent(getActivity(), PddActivity.class);
                    intent.putExtra("index", position + 1);
                    startActivity(intent);
                } else if (topCatSource.equals("self")) {
                    Intent intent = new Intent(getActivity(), ShopMallActivity.class);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            }
        });


        // Back-to-top scrolls the list to its first row; post queues the scroll on the view's
        // message queue instead of running it inside the click.
        view.findViewById(R.id.right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        homeRecyclerView.smoothScrollToPosition(0);
                    }
                });
            }
        });


        // Inflated without a parent, so it is given RecyclerView layout params below before it
        // becomes the adapter header.
        final View headView = getLayoutInflater().inflate(R.layout.home_tab_layout, null);
        tv_title_content = headView.findViewById(R.id.tv_title_content);
        tv_title_content.setText(wordStr.goods_str51);
        tuijianGroup = headView.findViewById(R.id.tuijian);
        iv_tuijian = headView.findViewById(R.id.iv_tuijian);
        tv_title_content.setOnClickListener(this);
        tabBar = headView.findViewById(R.id.tabBar);
        banner = headView.findViewById(R.id.main_banner);

        // The check returns early for a destroyed activity, a context Glide rejects; the cast
        // takes the banner's context to be an Activity.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                //Glide 加载图片简单用法
                if (context == null || ((Activity) context).isDestroyed())
                    return;
                // Loads skip the memory cache and any fade, and a fallback drawable shows on
                // error.
                Glide.with(context).load(path).asBitmap().skipMemoryCache(true).dontAnimate().error(R.drawable.no_banner).into(imageView);
            }
        });


        goodsHome = headView.findViewById(R.id.good_home);
        homeBg = headView.findViewById(R.id.home_bg);

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);

        headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        tv_time_j = headView.findViewById(R.id.tv_time_j);
        tv_time_q = headView.findViewById(R.id.tv_time_q);
        tv_time_s = headView.findViewById(R.id.tv_time_s);
        tv_time_j_t = headView.findViewById(R.id.tv_time_j_t);
        tv_time_j_t.setText(wordStr.goods_str54);
        tv_time_q_t = headView.findViewById(R.id.tv_time_q_t);
        tv_time_q_t.setText(wordStr.goods_str55);
        tv_time_s_t = headView.findViewById(R.id.tv_time_s_t);
        tv_time_s_t.setText(wordStr.goods_str56);


        gridView = headView.findViewById(R.id.listView1);
        gridView_hw = headView.findViewById(R.id.listView_hw);
        TextView tv_jlxc = headView.findViewById(R.id.tv_jlxc);
        tv_jlxc.setText(wordStr.goods_str53);
        TextView tv_hw = headView.findViewById(R.id.haowu_more);
        tv_hw.setText(wordStr.goods_str52 + " ");
        haowu_img = headView.findViewById(R.id.iv_haowu_bg);
        img_xianshimiaosha = headView.findViewById(R.id.img_xianshimiaosha);

        haowu = headView.findViewById(R.id.haowu);
        haowu.setVisibility(View.GONE);
        tv_time1 = headView.findViewById(R.id.tv_time1);
        tv_time2 = headView.findViewById(R.id.tv_time2);
        tv_time3 = headView.findViewById(R.id.tv_time3);
        smTxt = headView.findViewById(R.id.txt_sm_txt);
        llSMoke = headView.findViewById(R.id.page_bb);
        tv_hw.setOnClickListener(this);
        // Opens the featured page only after getHotGoodsList has stored a result with a title;
        // earlier taps do nothing.
        tv_hw.setOnClickListener(new View.OnClickListener() {//好物
            @Override
            public void onClick(View v) {
                if (haowuGoodsBean != null && !TextUtils.isEmpty(haowuGoodsBean.advert_title)) {
                    Intent intent = new Intent(getContext(), HaoWuActivity.class);
                    intent.putExtra("title", haowuGoodsBean.advert_title);
                    startActivity(intent);
                }
            }
        });
        tv_time1.setOnClickListener(this);
        tv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps to the slot before the current one. Example: at 13:00 hour_temp is 8, so
                // this sends 7, the slot whose start tv_time_j shows as 10:00.
                hour_type = hour_temp - 1;
                getTbkListRequst1();
                // The tapped label gets the dark background and gold text; the other two lose
                // their background and turn grey.
                tv_time_j_t.setBackgroundResource(R.drawable.bg_btn_black8);
                tv_time_q_t.setBackgroundResource(0);
                tv_time_s_t.setBackgroundResource(0);
                tv_time_j_t.setTextColor(Color.parseColor("#EDC578"));
                tv_time_q_t.setTextColor(Color.parseColor("#858585"));
                tv_time_s_t.setTextColor(Color.parseColor("#858585"));


            }
        });
        tv_time2.setOnClickListener(this);
        tv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current slot again, for example 8 at 13:00; the request goes out before the
                // labels change.
                hour_type = hour_temp;
                getTbkListRequst1();
                tv_time_j_t.setBackgroundResource(0);
                tv_time_q_t.setBackgroundResource(R.drawable.bg_btn_black8);
                tv_time_s_t.setBackgroundResource(0);

                tv_time_j_t.setTextColor(Color.parseColor("#858585"));
                tv_time_q_t.setTextColor(Color.parseColor("#EDC578"));
                tv_time_s_t.setTextColor(Color.parseColor("#858585"));

            }
        });
        tv_time3.setOnClickListener(this);
        tv_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next slot, for example 9 at 13:00, the slot whose start tv_time_s shows as
                // 15:00.
                hour_type = hour_temp + 1;
                getTbkListRequst1();
                tv_time_j_t.setBackgroundResource(0);
                tv_time_q_t.setBackgroundResource(0);
                tv_time_s_t.setBackgroundResource(R.drawable.bg_btn_black8);
                tv_time_j_t.setTextColor(Color.parseColor("#858585"));
                tv_time_q_t.setTextColor(Color.parseColor("#858585"));
                tv_time_s_t.setTextColor(Color.parseColor("#EDC578"));
            }
        });
        gridView.setAdapter(highlightsAdapter2);
        gridView_hw.setAdapter(shopRecyclerAdapter);

        imgHead = headView.findViewById(R.id.img_head);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(KfActivity.class);
            }
        });
        imgMore = headView.findViewById(R.id.img_more);
        txt1 = headView.findViewById(R.id.txt_hour);
        txt2 = headView.findViewById(R.id.txt_minutes);
        txt3 = headView.findViewById(R.id.txt_sec);
        // Slot table from the current hour: 0 to 9 is slot 6 ending at 10:00, 10 to 11 is 7 ending
        // at 12:00, 12 to 14 is 8 ending at 15:00, 15 to 19 is 9 ending at 20:00, and 20 to 23 is
        // 10 ending at 24:00. The three labels show the starts of the previous, current and next
        // slots.
        Calendar calendar = Calendar.getInstance();
        int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: at 13:05 hour1 is 13, so the first two checks fail and slot 8 is chosen, with
        // the countdown running to 15:00 today.
        if (hour1 < 10) {  //0:00-10:00
            hour_type = 6;
            tv_time_j.setText("24:00");
            tv_time_q.setText("00:00");
            tv_time_s.setText("10:00");
            try {
                endTime = df_date.parse(year + "-" + month + "-" + day + " 10:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour1 < 12) {//10:00-12:00
            hour_type = 7;
            tv_time_j.setText("24:00");
            tv_time_q.setText("10:00");
            tv_time_s.setText("12:00");
            try {
                endTime = df_date.parse(year + "-" + month + "-" + day + " 12:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour1 < 15) {//12:00-15:00
            hour_type = 8;
            tv_time_j.setText("10:00");
            tv_time_q.setText("12:00");
            tv_time_s.setText("15:00");
            try {
                endTime = df_date.parse(year + "-" + month + "-" + day + " 15:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour1 < 20) {//15:00-20:00
            hour_type = 9;
            tv_time_j.setText("12:00");
            tv_time_q.setText("15:00");
            tv_time_s.setText("20:00");
            try {
                endTime = df_date.parse(year + "-" + month + "-" + day + " 20:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour1 < 24) {//20:00-24:00
            hour_type = 10;
            tv_time_j.setText("15:00");
            tv_time_q.setText("20:00");
            tv_time_s.setText("24:00");
            try {
                // With lenient parsing hour 24 becomes 00:00 of the next day, so the last slot
                // counts down to midnight.
                endTime = df_date.parse(year + "-" + month + "-" + day + " 24:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Kept so the slot buttons can step one slot either side of the current one, however often
        // they are tapped.
        hour_temp = hour_type;

        setTimer();
        // Lets smokeHandle keep cycling notices; onDestroyView clears it.
        aflag = true;

        initGoodsShay();
        bgHead = headView.findViewById(R.id.bg_head);
        homeGrid = headView.findViewById(R.id.home_grid);

        // Pages of 2 rows by 5 columns, so 10 icons per page; getIndexIcon adds one page dot per
        // 10 icons to match.
        PagerGridLayoutManager mGridLayoutManager = new PagerGridLayoutManager(2, 5, PagerGridLayoutManager.HORIZONTAL);
        // Each dot's id is its page index (set in getIndexIcon), so checking by page index selects
        // the matching dot.
        mGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSelect(int pageIndex) {
                page_rg.check(pageIndex);
            }

            @Override
            public void onPageSizeChanged(int pageSize) {
            }
        });
        // Assigned after the listener is built; the listener only reads the field when a page is
        // selected.
        page_rg = headView.findViewById(R.id.page_rg);
        mGridLayoutManager.setChangeSelectInScrolling(true);
        homeGrid.setLayoutManager(mGridLayoutManager);
        // Snaps scrolling to whole pages so a swipe always ends on a page boundary.
        new PagerGridSnapHelper().attachToRecyclerView(homeGrid);
        homeIconAdapter = new HomeIconAdapter(context, R.layout.service_home_grid_item, homeItems);
        homeGrid.setAdapter(homeIconAdapter);
        //宫格条目点击监听
        homeIconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A server link takes priority over the id: any icon marked "Y" opens its link in
                // the web page screen and nothing else.
                if ("Y".equals(homeItems.get(position).is_link)) {
                    Intent intent = new Intent(context, WebViewActivity3.class);
                    intent.putExtra("url", homeItems.get(position).link);
                    startActivity(intent);
                    return;
                }

                // Ids without a case here, such as 18, 29 and 30, do nothing on click.
                switch (homeItems.get(position).id) {
                    case "1":
                        Intent intent = new Intent(getActivity(), BaoYouActivity.class);
                        intent.putExtra("type", "20");
                        startActivity(intent);
                        break;

                    case "2":
                        Intent intent2 = new Intent(getActivity(), BaoYouActivity.class);
                        intent2.putExtra("type", "9");
                        startActivity(intent2);
                        break;
                    case "3":
                        Intent intent3 = new Intent(getActivity(), BaoYouActivity.class);
                        intent3.putExtra("type", "2");
                        startActivity(intent3);
                        break;
                    case "4":
                        Intent intent4 = new Intent(getActivity(), BaoYouActivity.class);
                        intent4.putExtra("type", "5");
                        startActivity(intent4);
                        break;
                    case "5":
                        Intent intent5 = new Intent(getActivity(), BaoYouActivity.class);
                        intent5.putExtra("type", "4");
                        startActivity(intent5);
                        break;
                    case "6":
                        Intent intent6 = new Intent(context, WebViewActivity3.class);
                        intent6.putExtra("title", wordStr.goods_str45);
                        intent6.putExtra("url", "https://chaoshi.tmall.com/?targetPage=index");
                        startActivity(intent6);
                        break;
                    case "7":
                        Intent intent7 = new Intent(getActivity(), BaoYouActivity.class);
                        intent7.putExtra("type", "1");
                        startActivity(intent7);
                        break;
                    case "8":
                        openActivity(PHBActivity.class);
                        break;
                    case "9":
                        Intent intent9 = new Intent(getActivity(), BaoYouActivity.class);
                        intent9.putExtra("type", "22");
                        startActivity(intent9);
                        break;
                    case "10":
                        openActivity(PddActivity.class);
                        break;
                    case "11":
                        openActivity(JdActivity.class);
                        break;
                    case "12":
                        openActivity(ShopMallActivity.class);
                        break;
                    case "13":
                        openActivity(NewClassActivity.class);
                        break;
                    case "14":
                        Intent intent14 = new Intent(context, WebViewActivity.class);
                        intent14.putExtra("title", wordStr.home_me_10);
                        // The uid from preferences is appended to the path; it is empty when none
                        // is stored.
                        intent14.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context, "uid", ""));
                        startActivity(intent14);
                        break;
                    case "15":
                        openActivity(ZeroBuyActivity.class);
                        break;//0元购
                    case "16":
                        hongbao();
                        break;//领取优惠
                    case "17":
                        openActivity(DailyBonusActivity.class);
                        break;//每日红包
                    case "19":
                        Intent intent19 = new Intent(getActivity(), BaoYouActivity.class);
                        intent19.putExtra("type", "23");
                        startActivity(intent19);
                        break;
                    case "20":
                        Intent intent20 = new Intent(context, WebViewActivity3.class);
                        intent20.putExtra("title", wordStr.goods_str46);
                        intent20.putExtra("url", "https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi?from=zebra:offline");
                        startActivity(intent20);
                        break;
                    case "21":
                        openActivity(PinPaiActivity.class);
                        break;
                    case "22":
                        Intent intent22 = new Intent(context, WebViewActivity3.class);
                        intent22.putExtra("title", wordStr.goods_str47);
                        intent22.putExtra("url", "http://www.quanmama.com/t/couponExport/couponList.aspx?categoryid=5475");
                        startActivity(intent22);
                        break;
                    case "23":
                        Intent intent23 = new Intent(context, DailyBonusActivity.class);
                        startActivity(intent23);
                        break;
                    case "24":
                        Intent intent24 = new Intent(context, CommissionPhbActivity.class);
                        startActivity(intent24);
                        break;
                    case "25":
                        Intent intent25 = new Intent(context, WebViewActivity3.class);
                        intent25.putExtra("title", wordStr.goods_str48);
                        intent25.putExtra("url", "https://meizhuang.tmall.com");
                        startActivity(intent25);
                        break;
                    case "26":
                        Intent intent26 = new Intent(context, WebViewActivity3.class);
                        intent26.putExtra("title", wordStr.goods_str49);
                        intent26.putExtra("url", "https://h5.m.taobao.com/trip/wx-random-door/index/index.html");
                        startActivity(intent26);
                        break;
                    case "27":
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("id", "0");
                        openActivity(DouActivity.class, bundle9);//直播
                        break;
                    case "28":
                        openActivity(VIPActivity.class);//VIP中心
                        break;
                    case "31":
                        Intent intent31 = new Intent(context, TuanYouActivity.class);
                        startActivity(intent31);//团油
                        break;
                    case "32":
                        // Passes the configured key and the stored phone number to the charging
                        // service entry point instead of opening a screen here.
                        HashMap<String, String> moreObj = new HashMap<>(16);
                        moreObj.put("platformType", Constants.kuaidian_key);
                        moreObj.put("platformCode", SPUtils.getStringData(getContext(), "phone", ""));
                        KdCharge.getInstance().startService(moreObj);
                        break;//快电
                    case "33":
                        // The community screen needs a login; without one the login entry screen
                        // opens instead.
                        if (UserManager.getInstance().isLogin()) {
                            openActivity(CommuitityActivity2.class);
                        } else {
                            openActivity(WelActivity.class);
                        }
                        break;//社区

                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });


        // The header goes in before the adapter is attached, so the first layout already includes
        // it.
        highlightsAdapter.addHeaderView(headView);
        homeRecyclerView.setAdapter(highlightsAdapter);
        highlightsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies source into from before handing the item to jumpShopIntent; the two
                // header grids do the same for their items.
                GoodsBean item = (GoodsBean) adapter.getData().get(position);
                item.from = item.source;
                LiveGoodsManager.getInstance().jumpShopIntent(item, getContext());
            }
        });

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each more button copies its checked state to the other, so the header and the
                // top bar copy stay in step whichever is tapped, and the grid follows that state.
                imgMore2.setChecked(imgMore.isChecked());
                if (imgMore.isChecked()) {
                    layMore.setVisibility(View.VISIBLE);
                } else {
                    layMore.setVisibility(View.GONE);
                }
            }
        });
        imgMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMore.setChecked(imgMore2.isChecked());
                if (imgMore2.isChecked()) {
                    layMore.setVisibility(View.VISIBLE);
                } else {
                    layMore.setVisibility(View.GONE);
                }
            }
        });
        // nowActive gates the banner colour change in onPageSelected; it is set to true here.
        SPUtils.saveBoolean(context, "nowActive", true);
    }

    /**
     * Hooks the goods view's callbacks: its shaky items go through routerChange and its banner
     * pages through the type codes below, which follow the same codes as the main banner click.
     */
    private void initGoodsShay() {
        goodsHome.addListener(new GoodsHomeView.OnShakyClick() {
            @Override
            public void onClickShaky(GoodsShakyBean.ShakyBean item) {
                routerChange(item);
            }

            @Override
            public void onBannerPageClick(BannerBean item) {
                // Types 4, 6, 7, 8 and 9 return after their action. Type 2 returns only when the
                // app launches; without it a toast shows and the href check below still runs, as
                // it does after types 3, 10, 11 and any unlisted type.
                if (!TextUtils.isEmpty(item.getType())) {
                    String str2 = item.getType();
                    if ("2".equals(str2)) {
                        final Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                        if (intent != null) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", item.getType_value());
                            clipboard.setPrimaryClip(clip);
                            getContext().startActivity(intent);
                            return;
                        } else {
                            T.showShort(getContext(), wordStr.home_me_1);
                        }
                    } else if ("3".equals(str2)) {
                        Uri uri = Uri.parse(item.getType_value());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    } else if ("4".equals(str2)) {
                        Uri uri = Uri.parse(item.getType_value());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                        return;
                    } else if ("6".equals(str2)) {
                        Intent intent = new Intent(getContext(), WebViewActivity2.class);
                        intent.putExtra("title", wordStr.home_me_9);
                        intent.putExtra("url", "");
                        getContext().startActivity(intent);
                        return;
                    } else if ("7".equals(str2) || "8".equals(str2)) {
                        hongbao();
                        return;
                    } else if ("9".equals(str2)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("num_iid", item.getType_value());
                        Intent intent = new Intent(getContext(), PromotionDetailsActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        return;
                    } else if ("10".equals(str2)) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("title", wordStr.home_me_10);
                        intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(getContext(), "uid", ""));
                        getContext().startActivity(intent);
                    } else if ("11".equals(str2)) {
                        Intent intent = new Intent(getContext(), ZeroBuyActivity.class);
                        getContext().startActivity(intent);
                    }
                    // Only an empty href stops here; any other value opens the web page screen
                    // with the entry's title.
                    if ("".equals(item.getHref())) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", item.getHref());
                    getContext().startActivity(intent);
                }
            }
        });

    }

    /**
     * Estimates the list's scroll offset as the first visible position times that row's height,
     * minus its top. Example: position 3, height 200 px and top -50 give 650 px. It takes every
     * row to share that height and needs the first visible view to exist.
     */
    public long getScollYDistance() {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        return position * firstVisiableChildView.getHeight() - firstVisiableChildView.getTop();
    }

    /**
     * Attaches click handlers for the two header grids and the banner, the banner page colour
     * sync, pull-to-refresh with load-more, and two scroll listeners for the top bar fade and the
     * back-to-top button.
     */
    private void addListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until a flash-sale result with an advert_source is stored;
                // the position indexes the same list the grid adapter shows.
                if (xianshiBean != null && !TextUtils.isEmpty(xianshiBean.advert_source)) {
                    GoodsBean goodsBean = todayHighlightsBeans2.get(position);
                    goodsBean.from = goodsBean.source;
                    LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, getContext());
                }

            }
        });


        gridView_hw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (haowuGoodsBean != null && !TextUtils.isEmpty(haowuGoodsBean.advert_source)) {
                    GoodsBean goodsBean = todayHighlightsBeans_hw.get(position);
                    goodsBean.from = goodsBean.source;
                    LiveGoodsManager.getInstance().jumpShopIntent(goodsBean, getContext());
                }

            }
        });

        // Same type codes as the goods view's banner, read from images by banner position; type 6
        // uses a different title here, and a null href is skipped as well as an empty one.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if ("2".equals(images.get(position).getType())) {
                    final Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                    if (intent != null) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", images.get(position).getType_value());
                        clipboard.setPrimaryClip(clip);
                        startActivity(intent);
                        return;
                    } else {
                        T.showShort(context, wordStr.home_me_1);
                    }
                } else if ("3".equals(images.get(position).getType())) {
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
                    intent.putExtra("title", wordStr.goods_str31);
                    intent.putExtra("url", "");
                    startActivity(intent);
                    return;
                } else if ("7".equals(images.get(position).getType()) || "8".equals(images.get(position).getType())) {
                    hongbao();
                    return;
                } else if ("9".equals(images.get(position).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("num_iid", images.get(position).getType_value());
                    openActivity(PromotionDetailsActivity.class, bundle);
                    return;
                } else if ("10".equals(images.get(position).getType())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", wordStr.home_me_10);
                    intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context, "uid", ""));
                    startActivity(intent);
                } else if ("11".equals(images.get(position).getType())) {
                    openActivity(ZeroBuyActivity.class);
                }
                if ("".equals(images.get(position).getHref())) {
                    return;
                }
                if (images.get(position).getHref() != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", images.get(position).getTitle());
                    intent.putExtra("url", images.get(position).getHref());
                    startActivity(intent);
                }

            }
        });
        // Autoplay stays off until getBanner delivers images and turns it on.
        banner.isAutoPlay(false);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // setTint needs API 21, so older devices keep the default colours; entries without
                // a colour also change nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (images.get(i).getColor() == null)
                        return;
                    //统一的滑动变色清查
                    if (SPUtils.getBoolean(context, "nowActive", false) == true) {
                        // The selected entry's colour tints the header background, is saved under
                        // "color", and also colours the refresh header and the top bar copy.
                        homeBg.getDrawable().setTint(Color.parseColor(images.get(i).getColor()));
                        SPUtils.saveStringData(context, "color", images.get(i).getColor());
                        refreshLayout.setPrimaryColors(Color.parseColor(images.get(i).getColor()), Color.WHITE);
                        bgHead2.setBackgroundColor(Color.parseColor(images.get(i).getColor()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more asks for the next page. Once a page has come back empty only a
                // toast shows, and the load-more indicator is closed here because no request will
                // close it.
                if (hasdata) {
                    indexNum++;
                    min_id++;
                    getTbkListRequst(wordStr.goods_str38);
                } else {
                    showToast(wordStr.data_no_more);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets paging so the first response clears the list, and reloads every
                // home request, not just the goods.
                indexNum = 1;
                min_id = 1;
                hasdata = true;
                loadData();
            }

        });


        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动距离超过头部背景高度，导航栏颜色不再变换
                if (getScollYDistance() > bgHead2.getMeasuredHeight()) {
                    bgHead2.setVisibility(View.VISIBLE);
                    bgHead2.setAlpha(1.0F);

                } else if (getScollYDistance() == 0) {
                    bgHead2.setAlpha(0);
                    bgHead2.setVisibility(View.INVISIBLE);
                } else {
                    bgHead2.setVisibility(View.VISIBLE);
                    float i = (float) (getScollYDistance() * 1.0 / bgHead2.getMeasuredHeight());
                    bgHead2.setAlpha(i);
                }
            }
        });


        //移动距离超过屏幕一半的时候，展示回到首页的按钮
        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Back-to-top shows once the offset passes half the screen height, for example
                // more than 960 px on a 1920 px screen.
                int screenHeight = UIUtils.getScreenMeasuredHeight(getActivity());
                if (getScollYDistance() > screenHeight / 2) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获得tab配置数据
     */
    private void getAppConfig() {
        // Two config requests whose data is saved through SPUtil.putObject; a failed tab request
        // is only logged and a failed points request is ignored.
        UserHttpUtils.getTabAppConfig(new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                if (info.isSucceed()) {
                    AppTabResult appTabResult = (AppTabResult) info;
                    L.e("商城配置tab:" + appTabResult.data.tab_bg_col + ";" + appTabResult.data.tab_word_col + ";" + appTabResult.data.tab_img);
                    SPUtil.putObject(getContext(), appTabResult.data);
                } else {
                    L.e("商城配置tab:" + info.getMsg());
                }
            }
        }, 1);

        UserHttpUtils.getPointsConfig(new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                if (info.isSucceed()) {
                    PointsBeanResult appPointsResult = (PointsBeanResult) info;
                    L.e("获取配置--->" + appPointsResult.data.task_info_award_num);
                    SPUtil.putObject(getContext(), appPointsResult.data);

                }

            }
        }, 2);
    }

    /**
     * Claims the bonus for the stored user: it returns at once without a token, otherwise posts
     * the token, a seconds timestamp and fixed fields with a sign computed over the same five
     * values. A loading dialog covers the call, and a parsed reply opens the result screen.
     */
    private void hongbao() {
        final String token = SPUtils.getStringData(context, "token", "");
        if (TextUtils.isEmpty(token))
            return;

        // Seconds since the epoch, for example 1,700,000,000,123 ms becomes "1700000000"; the same
        // string goes into both the params and the signed map so they match.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final RequestParams params = new RequestParams();
        params.put("data_type", PddClient.data_type);
        params.put("version", PddClient.version);
        params.put("timestamp", timestamp);
        params.put("token", token);
        params.put("type", "hkx.UserBalanceRecord.receiveBonus");
        // Signed copy of the request fields; the token is read from preferences again and holds
        // the same value as above.
        Map<String, String> setig = new HashMap<>();
        setig.put("data_type", PddClient.data_type);
        setig.put("version", PddClient.version);
        setig.put("timestamp", timestamp);
        setig.put("token", SPUtils.getStringData(context, "token", ""));
        setig.put("type", "hkx.UserBalanceRecord.receiveBonus");
        params.put("sign", PddClient.getSign1(setig));


        HttpUtils.post(Constants.HONGBAO, params, new TextHttpResponseHandler() {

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
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    L.d(TAG, "hongbao()-->" + response);

                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    Intent intent = new Intent(context, QdActivity.class);
                    // A missing "money" gives an empty string, so the result screen still opens
                    // with the message. "hongbao" is stored as 1 whatever the code is.
                    intent.putExtra("money", jsonObject.optString("money"));
                    SPUtils.saveIntData(context, "hongbao", 1);
                    // Code 0 shows the fixed success text; any other code shows the server's
                    // message.
                    if (code == 0) {
                        intent.putExtra("mess", wordStr.home_me_2);
                    } else {
                        intent.putExtra("mess", msg);
                    }
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failure shows the response body as a toast only when it is not empty.
                if (!TextUtils.isEmpty(s)) {
                    showToast(s);
                }
            }
        });
    }


    @Override
    protected void lazyload() {
        // Loads only after onCreateView has set isVisible; the goods view then loads its own data
        // separately.
        if (isVisible) {
            loadData();
            if (goodsHome != null) {
                goodsHome.loadData();
            }
        }
    }

    /**
     * Fires nine independent requests whose callbacks may arrive in any order; each fills its own
     * list and views, so none waits on another. The category source from getTopCatListRequst
     * matters only to later clicks.
     */
    private void loadData() {
        getTopCatListRequst();
        getMoney();
        getIndexIcon();
        getBanner();
        getAD();
        getAppConfig();
        getTbkListRequst(wordStr.goods_str38);
        getTbkListRequst1();
        getHotGoodsList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the register in onCreateView and also stops the countdown and the ticker.
        EventBus.getDefault().unregister(this);
        aflag = false;
        smokeHandle.removeCallbacksAndMessages(null);
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        // Search and messages each have a header view and a top-bar copy with separate ids that
        // open the same screen.
        if (view.getId() == R.id.tv_title_content) {
            openActivity(SearchActivity.class);
        } else if (view.getId() == R.id.tv_right) {
            openActivity(SysMessageActivity.class);
        } else if (view.getId() == R.id.tv_title_content2) {
            openActivity(SearchActivity.class);
        } else if (view.getId() == R.id.tv_right2) {
            openActivity(SysMessageActivity.class);
        } else if (view.getId() == R.id.img_head2) {//智能客服
            openActivity(KfActivity.class);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void ReceiverBroadCastMessage(String code, String logo, Serializable data, Intent intent) {
        super.ReceiverBroadCastMessage(code, logo, data, intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Asks for list type "2", page 1, for slot hour_type; a success stores the result, shows its
     * advert image and replaces the flash-sale rows, while a failure keeps the previous rows.
     */
    private synchronized void getTbkListRequst1() {//秒杀

        UserHttpUtils.getGoodsCommendAction(SPUtils.getStringData(getContext(), "token", ""), "2", 1, hour_type + "", new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                if (info.isSucceed()) {
                    xianshiBean = ((GoodsBeanResult) info).data;
                    com.example.commonbase.picture.ImageLoader.displayImage(getContext(), xianshiBean.advert_img, img_xianshimiaosha, getResources().getColor(R.color.white));
                    todayHighlightsBeans2.clear();
                    todayHighlightsBeans2.addAll(xianshiBean.list);
                    highlightsAdapter2.notifyDataSetChanged();
                }
            }
        }, 1011);

    }


    /**
     * Loads commission notices. A failure shows its message as a toast when not empty; a reply
     * without success goes to HttpErrorHand with its code and message.
     */
    private void getMoney() {//佣金
        HttpUtils.post(Constants.GOODS_MONEY, new RequestParams(), new onOKJsonHttpResponseHandler<GoodsMoney>(new TypeToken<Response<GoodsMoney>>() {
        }) {


            @Override
            public void onFailure(int code, Header[] arg1, String msg, Throwable arg3) {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Response<GoodsMoney> arg1) {
                L.d(TAG, "佣金播报()-->" + arg1.toString());
                if (arg1.isSuccess()) {
                    smokeItems.clear();
                    smokeItems.addAll(arg1.getData().list);
                    // A notice cycle starts only when the list is not empty and its first item's
                    // type is above 0; removing a queued message first keeps one chain running.
                    // Otherwise, for example with an empty list, the bar is hidden.
                    if (smokeItems.size() > 0 && smokeItems.get(0).type > 0) {
                        smokeHandle.removeMessages(0);
                        smokeHandle.sendEmptyMessageDelayed(0, 2000);
                    } else {
                        llSMoke.setVisibility(View.GONE);
                    }
                } else {
                    HttpErrorHand.inspectRequest(arg1.getCode(), arg1.getMsg());
                }
            }

        });
    }


    /**
     * List type "1": a success shows the featured section, which init hid, loads its image and
     * replaces the featured rows, so the section stays hidden until the first success.
     */
    private void getHotGoodsList() { //查询好物界面第一个内容
        UserHttpUtils.getGoodsCommendAction(SPUtils.getStringData(getContext(), "token", ""), "1", 1, "", new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                if (info.isSucceed()) {
                    haowu.setVisibility(View.VISIBLE);
                    haowuGoodsBean = ((GoodsBeanResult) info).data;
                    if (!TextUtils.isEmpty(haowuGoodsBean.advert_img)) {
                        L.e("毫无--》" + haowuGoodsBean.advert_img);
                    }

                    Glide.with(getContext()).load(haowuGoodsBean.advert_img).into(haowu_img);
                    todayHighlightsBeans_hw.clear();
                    todayHighlightsBeans_hw.addAll(haowuGoodsBean.list);
                    shopRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }, 1010);
    }


    /**
     * List type "3" for page min_id. The refresh and load-more indicators are closed before the
     * result is checked, so they also close on failure.
     */
    private synchronized void getTbkListRequst(String title) {//为你推荐
        UserHttpUtils.getGoodsCommendAction(SPUtils.getStringData(getContext(), "token", ""), "3", min_id, "", new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (info.isSucceed()) {
                    tuijianGroup.setVisibility(View.VISIBLE);
                    tuijianBean = ((GoodsBeanResult) info).data;
                    if (indexNum == 1) {
                        todayHighlightsBeans.clear();
                    }
                    if (tuijianBean != null) {
                        L.e("为你推荐--->" + tuijianBean.advert_img);
                        com.example.commonbase.picture.ImageLoader.displayImage(getContext(), tuijianBean.advert_img, iv_tuijian, getResources().getColor(R.color.white));
                    }
                    if (tuijianBean != null && tuijianBean.list != null) {
                        todayHighlightsBeans.addAll(tuijianBean.list);
                    }
                    highlightsAdapter.notifyDataSetChanged();
                    // A missing or empty page marks the end, and load-more stops requesting until
                    // the next refresh.
                    if (tuijianBean == null || tuijianBean.list == null || tuijianBean.list.size() <= 0) {
                        hasdata = false;
                    }
                }

            }
        }, 1010);
    }

    private void getTopCatListRequst() {//商城分类
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, params, new onOKJsonHttpResponseHandler<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {

            @Override
            public void onFailure(int code, Header[] arg1, String msg, Throwable arg3) {
                showToast(msg);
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
            public void onSuccess(int arg0, Response<ShopTabsBean> arg1) {
                if (arg1.isSuccess()) {
                    topCatSource = arg1.getData().source;
                    L.d(TAG, "getTopCatListRequst()-->" + topCatSource);
                    List<ShopTabsChildBean> list = arg1.getData().getList();
                    tabTitles.clear();

                    // A leading entry with id "0" is added for the tab bars only and removed again
                    // after both navigators are built, so tabTitles ends up holding just the
                    // server list.
                    list.add(0, new ShopTabsChildBean("0", wordStr.goods_str50, "", "0"));
                    tabTitles.addAll(list);
                    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setSkimOver(true);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return tabTitles.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                            clipPagerTitleView.setText(tabTitles.get(index).getName());
                            clipPagerTitleView.setTextColor(getResources().getColor(R.color.white));
                            clipPagerTitleView.setClipColor(getResources().getColor(R.color.gold));
                            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tab 0 is the leading entry and opens nothing. Other tabs
                                    // shift down by one to the server list position, except pdd,
                                    // which gets the tab index itself: tab 3 sends 2 for tb, jd
                                    // and self, and 3 for pdd.
                                    if (index > 0) {
                                        if (topCatSource.equals("tb")) {
                                            Intent intent = new Intent(getActivity(), ShopActivity.class);
                                            intent.putExtra("title", wordStr.goods_str37);
                                            intent.putExtra("index", index - 1);
                                            intent.putExtra("name", "");
                                            startActivity(intent);
                                        } else if (topCatSource.equals("jd")) {
                                            Intent intent = new Intent(getActivity(), JdActivity.class);
                                            intent.putExtra("index", index - 1);
                                            startActivity(intent);
                                        } else if (topCatSource.equals("pdd")) {
                                            Intent intent = new Intent(getActivity(), PddActivity.class);
                                            intent.putExtra("index", index);
                                            startActivity(intent);
                                        } else if (topCatSource.equals("self")) {
                                            Intent intent = new Intent(getActivity(), ShopMallActivity.class);
                                            intent.putExtra("index", index - 1);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            return clipPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(1);
                            indicator.setColors(getResources().getColor(R.color.gold));
                            return indicator;
                        }
                    });
                    tabBar.setNavigator(commonNavigator);

                    // Second navigator for the top bar copy, with the same titles, colours and
                    // click rules as the first.
                    CommonNavigator commonNavigator2 = new CommonNavigator(getActivity());
                    commonNavigator2.setSkimOver(true);
                    commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return tabTitles.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                            clipPagerTitleView.setText(tabTitles.get(index).getName());
                            clipPagerTitleView.setTextColor(getResources().getColor(R.color.white));
                            clipPagerTitleView.setClipColor(getResources().getColor(R.color.gold));
                            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (index > 0) {
                                        if (topCatSource.equals("tb")) {
                                            Intent intent = new Intent(getActivity(), ShopActivity.class);
                                            intent.putExtra("title", wordStr.goods_str37);
                                            intent.putExtra("index", index - 1);
                                            intent.putExtra("name", "");
                                            startActivity(intent);
                                        } else if (topCatSource.equals("jd")) {
                                            Intent intent = new Intent(getActivity(), JdActivity.class);
                                            intent.putExtra("index", index - 1);
                                            startActivity(intent);
                                        } else if (topCatSource.equals("pdd")) {
                                            Intent intent = new Intent(getActivity(), PddActivity.class);
                                            intent.putExtra("index", index);
                                            startActivity(intent);
                                        } else if (topCatSource.equals("self")) {
                                            Intent intent = new Intent(getActivity(), ShopMallActivity.class);
                                            intent.putExtra("index", index - 1);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            return clipPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(1);
                            indicator.setColors(getResources().getColor(R.color.gold));
                            return indicator;
                        }
                    });
                    tabBar2.setNavigator(commonNavigator2);

                    // The grid shows the list without the leading entry, so its positions line up
                    // with index - 1 of the tabs.
                    tabTitles.remove(0);
                    indexCatAdapter.notifyDataSetChanged();
                } else {
                    showToast(arg1.getMsg());
                }
            }
        });
    }

    /**
     * Loads the announcement list for the official category into images2.
     */
    private void getAD() {//商品公告
        final RequestParams params = new RequestParams();
        params.put("cat_id", Constants.official_announcement);
        HttpUtils.post(Constants.MESSAGE_ARTICLE_GETARTICLELIST_URL, params, new onOKJsonHttpResponseHandler<MessageCenterBean>(new TypeToken<Response<MessageCenterBean>>() {
        }) {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }

            @Override
            public void onSuccess(int arg0, Response<MessageCenterBean> arg1) {
                if (arg1.isSuccess()) {
                    L.d(TAG, "getAD()-->" + arg1.toString());
                    // An empty list returns early and keeps the previous entries.
                    if (arg1.getData().getList().size() <= 0)
                        return;

                    images2.clear();
                    images2.addAll(arg1.getData().getList());
                    // Titles in order followed by the first one again: titles A and B give A, B,
                    // A.
                    List<String> images3 = new ArrayList<>();
                    for (int i = 0; i < images2.size(); i++) {
                        String image = images2.get(i).getTitle();
                        images3.add(image);
                    }
                    if (images2.size() > 0) {
                        String image = images2.get(0).getTitle();
                        images3.add(image);
                    }


                } else {
                    showToast(arg1.getMsg());
                }

            }

        });
    }

    /**
     * Builds a one-image dialog from the server's static image; tapping the image claims the bonus
     * and closes the dialog, and the close handler adds nothing of its own.
     */
    private void tankuang() {
        AdInfo adInfo = new AdInfo();
        List<AdInfo> adInfoList = new ArrayList<>();
        final AdManager adManager = new AdManager(getActivity(), adInfoList);
        adInfo.setActivityImg(Constants.APP_IP + "/Public/static/images/chunjie.png");
        adInfo.setUrl("");
        adInfo.setTitle("");
        adInfoList.add(adInfo);

        adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
            @Override
            public void onImageClick(View view, AdInfo advInfo) {
                hongbao();
                adManager.dismissAdDialog();
            }
        }).setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adManager.setOverScreen(true).setPageTransformer(new ZoomOutTranformer()).showAdDialog(-11);
    }


    /**
     * Notice bar and its text, both from the header; getMoney hides the bar when there is nothing
     * to show.
     */
    LinearLayout llSMoke;
    TextView smTxt;

    /**
     * Each message shows one commission item, animates it and, while aflag is true, queues the
     * next message after 3 s. The size check ends the chain when the list is empty, for example
     * after the list was cleared.
     */
    private Handler smokeHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bar is made visible on every message, even when aflag is false and no notice
            // follows.
            llSMoke.setVisibility(View.VISIBLE);
            // The index goes back to the first item once it has passed the last one.
            if (smoke >= smokeItems.size())
                smoke = 0;
            if (aflag == true) {
                if (smokeItems.size() <= smoke)
                    return;
                // Built as HTML so that the amount is coloured; the account and money come from
                // the current item before the index moves on.
                smTxt.setText(Html.fromHtml(wordStr.goods_str43 + smokeItems.get(smoke).account + wordStr.goods_str44 + " " + "<span style='color:#EE1B4A'>" + wordStr.unit_amount + smokeItems.get(smoke).money + "</span>"));
                smoke++;
                smTxt.startAnimation(translateAnimation);
                smokeHandle.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * Set in init and cleared in onDestroyView; while false smokeHandle queues no further notice.
     */
    private boolean aflag = true;

    private GridView gridView, gridView_hw;
    private TextView txt1, txt2, txt3;

    /**
     * Rebuilds the icon list and page dots from the module list, keeping only modules with
     * is_index_show "Y"; existing dots are removed first so repeated loads do not add more.
     */
    private void getIndexIcon() {
        final RequestParams params = new RequestParams();
        HttpUtils.post(Constants.SET, params, new onOKJsonHttpResponseHandler<SetBean>(new TypeToken<Response<SetBean>>() {
        }) {

            @Override
            public void onSuccess(int arg0, Response<SetBean> arg1) {

                if (arg1.isSuccess()) {
                    if (homeItems == null) homeItems = new ArrayList<>();//全局变量
                    homeItems.clear();
                    if (page_rg != null)
                        page_rg.removeAllViews();
                    for (int i = 0; i < arg1.getData().moduleList.size(); i++) {
                        if ("Y".equals(arg1.getData().moduleList.get(i).is_index_show)) {

                            homeItems.add(arg1.getData().moduleList.get(i));
                        }
                    }
                    // Pages rounded up: 23 icons give 22 / 10 + 1 = 3 and 10 give 1; 0 icons also
                    // give 1, because -1 / 10 is 0 in Java.
                    int count = (homeItems.size() - 1) / 10 + 1;
                    for (int i = 0; i < count; i++) {
                        RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_page_group, null);
                        // The button id equals its page index, which the page listener passes to
                        // check; the first page starts checked.
                        button.setId(i);
                        if (i == 0)//首次选中第一个导航radioButton
                        {
                            button.setChecked(true);
                        }
                        page_rg.addView(button);
                    }

                    homeIconAdapter.notifyDataSetChanged();
                } else {
                    showToast(arg1.getMsg());
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }
        });
    }

    /**
     * Loads the banner for category 1 and the stored agent_id; a failure changes nothing.
     */
    private void getBanner() {//轮播图
        RequestParams params = new RequestParams();
        params.put("cat_id", 1);
        try {
            params.put("agent_id", SPUtils.getStringData(context, "agent_id", ""));
        } catch (Exception e) {

        }
        HttpUtils.post(Constants.GET_BANNER, params, new onOKJsonHttpResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
        }) {
            @Override
            public void onSuccess(int arg0, Response<BannerBean> arg1) {
                if (arg1.isSuccess()) {
                    // images and the URL list passed to update keep the same order, so banner
                    // positions index images correctly.
                    images.clear();
                    images.addAll(arg1.getData().getList());
                    List<String> images2 = new ArrayList<>();

                    for (int i = 0; i < images.size(); i++) {
                        String image = images.get(i).getImg();
                        L.d("homgefragment->banner:" + image);
                        images2.add(image);
                        if ("15".equals(images.get(i).getId())) {
                            int hb = SPUtils.getIntData(context, "hongbao", 0);
                        }
                    }
                    // Autoplay starts now, one slide every 5000 ms.
                    banner.isAutoPlay(true);
                    banner.setDelayTime(5000);
                    banner.update(images2);
                } else {
                    showToast(arg1.getMsg());
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

            }
        });
    }

    /**
     * Turns a goods-view item's type into an action. Types 2 to 5 copy text to the clipboard and
     * launch another app by package name, showing a toast when it is not installed; types 2 to 4
     * copy href and 5 copies type_value. Types without a case, such as 12, do nothing.
     */
    public void routerChange(GoodsShakyBean.ShakyBean item) {
        String str2 = item.type;
        switch (str2) {
            case "1": {
                Intent intent = new Intent(context, JsWebViewActivity.class);
                intent.putExtra("title", item.title);
                intent.putExtra("url", item.href);
                startActivity(intent);
                break;
            }
            case "2": {//淘口令
                final Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                if (intent != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", item.href);
                    clipboard.setPrimaryClip(clip);
                    Uri uri = Uri.parse(item.href);
                    startActivity(intent);
                } else {
                    T.showShort(context, wordStr.home_me_1);
                }
                break;
            }
            case "3": {
                final Intent intent2 = context.getPackageManager().getLaunchIntentForPackage("com.jingdong.app.mall");
                if (intent2 != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", item.href);
                    clipboard.setPrimaryClip(clip);
                    startActivity(intent2);
                } else {
                    T.showShort(context, wordStr.goods_str39);
                }
                break;
            }
            case "4": {
                final Intent intent3 = context.getPackageManager().getLaunchIntentForPackage("com.xunmeng.pinduoduo");
                if (intent3 != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", item.href);
                    clipboard.setPrimaryClip(clip);
                    startActivity(intent3);
                } else {
                    T.showShort(context, wordStr.goods_str40);
                }
                break;
            }
            case "5": {
                final Intent intent4 = context.getPackageManager().getLaunchIntentForPackage("com.achievo.vipshop");
                if (intent4 != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", item.type_value);
                    clipboard.setPrimaryClip(clip);
                    startActivity(intent4);
                } else {
                    T.showShort(context, wordStr.goods_str41);
                }
                break;
            }
            case "6": {
                Intent intent2 = new Intent(context, WebViewActivity2.class);
                intent2.putExtra("title", wordStr.home_me_9);
                intent2.putExtra("url", "");
                startActivity(intent2);
                break;
            }
            case "7": {//红包
                hongbao();
                break;
            }
            case "8": {
                hongbao();
                break;
            }
            case "9": {//直接跳转到详情界面
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", item.type_value);
                openActivity(PromotionDetailsActivity.class, bundle);
                break;
            }
            case "10": {
                Intent intent = new Intent(context, JsWebViewActivity.class);
                intent.putExtra("title", wordStr.home_me_10);
                intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context, "uid", ""));
                startActivity(intent);
                break;
            }
            case "11": {
                openActivity(ZeroBuyActivity.class);
                break;
            }
            case "13": {
                openActivity(NewClassActivity.class);
                break;
            }
            case "14": {
                // Posts two events, in this order, instead of opening a screen.
                EventBus.getDefault().post(new MessageEvent("shequ_select_one"));
                EventBus.getDefault().post(new MessageEvent("shequ"));
                break;
            }
            case "15": {
                openActivity(PHBActivity.class);
                break;
            }
            case "16": {
                Intent intent6 = new Intent(context, BaoYouActivity.class);
                intent6.putExtra("type", "4");
                startActivity(intent6);
                break;
            }
            case "17": {
                Intent intent66 = new Intent(context, BaoYouActivity.class);
                intent66.putExtra("type", "22");
                startActivity(intent66);
                break;
            }
            case "18": {
                Intent intent = new Intent(context, JsWebViewActivity.class);
                intent.putExtra("title", wordStr.goods_str42);
                intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/daren");
                startActivity(intent);
                break;
            }
            case "19": {

                Intent intent665 = new Intent(context, BaoYouActivity.class);
                intent665.putExtra("type", "1");
                startActivity(intent665);
                break;
            }
            case "20": {
                Intent intent660 = new Intent(context, BaoYouActivity.class);
                intent660.putExtra("type", "2");
                startActivity(intent660);
                break;
            }
            case "21": {
                openActivity(TqgNewActivity.class);
                break;
            }
            case "22": {
                openActivity(PddActivity.class);
                break;
            }
            case "23": {//排行榜
                openActivity(PHBActivity.class);
                break;
            }
            case "24": {//京东
                openActivity(JdActivity.class);
                break;
            }
        }
    }


    /**
     * 监听退出登录事件，刷新商品列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signOut(SignOutEvent signOutEvent) {
        // Runs on the main thread for each sign-out event and redraws the goods adapters, so rows
        // render again from the same data.
        if (shopRecyclerAdapter != null)
            shopRecyclerAdapter.notifyDataSetChanged();
        if (highlightsAdapter2 != null)
            highlightsAdapter2.notifyDataSetChanged();
        if (highlightsAdapter != null)
            highlightsAdapter.notifyDataSetChanged();
        if (shopRecyclerAdapter != null)
            shopRecyclerAdapter.notifyDataSetChanged();
    }


}
