/*
 * Builds and runs the shop home screen: a header view with a banner, an icon pager, a timed-sale
 * grid with a countdown, a featured-goods grid, a commission ticker and category tabs, placed as
 * the header of a two-column recommendation list inside a pull-to-refresh layout. onCreateView
 * finds the root views, init builds the header, fixes the current sale slot and starts the first
 * requests, and addListener then wires clicks, paging, banner colouring and scroll effects onto
 * views that init found. Network callbacks refill shared lists (images, homeItems, tabTitles, the
 * three goods lists, smokeItems) and notify the adapters that read them by position. Two Handler
 * fields tick on the main thread, one counting down to the end of the sale slot each second and
 * one rotating ticker messages every 3 s, and onDestroyView stops both. Refresh resets paging and
 * reloads; in mode 0, load-more asks for the next recommendation page until an empty page clears
 * hasdata.
 */
package com.pelvarel.main.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.youth.banner.BannerConfig;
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
 * The fragment is meant to be reached through getInstance, which keeps one object in a static
 * field, so fields here can outlive a single view; onCreateView rebuilds every view reference and
 * restarts the timers each time a view is made.
 */
public class MallHomeFragment extends BaseLazyFragment implements View.OnClickListener {
    public static final String TAG = "商城首页";
    /**
     * Static, so every instance of this class shares it. The countdown Handler reposts its tick
     * only while it is true; setTimer sets it and stopTimer clears it.
     */
    private static boolean flag = true;
    /**
     * Object handed out by getInstance; being static, it stays reachable after its view is
     * destroyed.
     */
    public static MallHomeFragment fragment;
    private View view;
    /**
     * Top categories from the server. It is filled only in the getTopCatListRequst success branch,
     * first with a leading placeholder for the tab bars, which is removed again after both bars
     * are set, so the five-column grid shows server entries at positions 0 to n-1.
     */
    private List<ShopTabsChildBean> tabTitles = new ArrayList<>();
    IndexCatAdapter indexCatAdapter;
    /**
     * Page number sent to the recommendation endpoint. Refresh resets it to 1 and each load-more
     * in mode 0 raises it by 1, so the second load-more asks for page 3.
     */
    private int min_id = 1;
    /**
     * Featured goods backing gridView_hw through shopRecyclerAdapter; getHotGoodsList replaces its
     * contents and the grid click reads it by position.
     */
    private List<GoodsBean> todayHighlightsBeans_hw = new ArrayList<>();
    /**
     * Timed-sale goods backing gridView through highlightsAdapter2; getTbkListRequst1 replaces its
     * contents.
     */
    private List<GoodsBean> todayHighlightsBeans2 = new ArrayList<>();
    /**
     * Recommendation goods backing the main list; the first page replaces it and later pages
     * append to it.
     */
    private List<GoodsBean> todayHighlightsBeans = new ArrayList<>();
    /**
     * Chooses the refresh and load-more branch: 0 pages through min_id and also reloads the timed
     * sale, featured goods and ticker on refresh, 1 only reloads the recommendation list.
     */
    private int Home_Search = 0;
    /**
     * Value 1 marks the first page; getTbkListRequst clears the list only then, so any later page
     * is appended.
     */
    private int indexNum = 1;
    private int refreshStatus = 0;
    /**
     * Banner entries in display order. The banner click and page-change handlers index it by the
     * banner position, so it has to stay in the same order as the image URL list handed to
     * banner.update.
     */
    private List<BannerBean> images = new ArrayList<>();
    private List<MessageCenterBean.MessageCenterChildBean> images2 = new ArrayList<>();
    /**
     * Icons whose is_index_show is "Y", in server order; the icon adapter draws them and its click
     * handler reads the same list by position.
     */
    private List<SetBean.Item> homeItems = new ArrayList<>();
    /**
     * End of the current sale slot, set in init from the hour of day; the countdown subtracts the
     * current time from it.
     */
    Date endTime;
    /**
     * Slot code sent with the timed-sale request. init sets 6 to 10 for the five slots of the day,
     * and tapping the first or third time tab moves it one below or one above hour_temp.
     */
    int hour_type = 1;
    /**
     * Slot code of the current hour, kept unchanged so the three time tabs can always step from it
     * while hour_type follows the taps.
     */
    int hour_temp = 1;
    /**
     * Source tag from the top-category response; "tb", "jd", "pdd" and "self" choose the category
     * screen, and any other value makes category clicks do nothing. It stays null until that
     * request succeeds.
     */
    private String topCatSource;
    private GridView gridView;
    private GridView gridView_hw;
    private TodayHighlightsChildAdapter3 shopRecyclerAdapter, highlightsAdapter2;
    private TodayHighlightsAdapter highlightsAdapter;
    private View tv_time1, tv_time2, tv_time3;
    private TextView tv_time_j,tv_time_q,tv_time_s,tv_time_j_t,tv_time_q_t,tv_time_s_t;
    private RadioGroup page_rg;

    private ImageView iv_tuijian;
    private ViewGroup tuijianGroup;
    private LinearLayoutManager linearLayoutManager;
    private HomeIconAdapter homeIconAdapter;
    private GoodsBeanResult.GoodsBeans tuijianBean;
    ViewGroup bgHead, bgHead2;

    private Banner banner;
    GoodsHomeView goodsHome;
    private View haowu;
    private GoodsBeanResult.GoodsBeans haowuGoodsBean;
    private ImageView haowu_img;
    private ImageView homeBg;
    private RecyclerView homeGrid;
    RecyclerView homeRecyclerView;
    private ImageView imgHead;
    ImageView imgHead2;
    CheckBox imgMore;
    CheckBox imgMore2;
    private ImageView img_xianshimiaosha;
    RecyclerView layMore;
    LinearLayout llSMoke;
    SmartRefreshLayout refreshLayout;
    ImageView rightIcon;
    TextView smTxt;
    MagicIndicator tabBar;
    MagicIndicator tabBar2;
    Animation translateAnimation;
    TextView tv_title_content;
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private GoodsBeanResult.GoodsBeans xianshiBean;
    /**
     * Index of the next ticker message in smokeItems; getMoney resets it to 0 and the ticker wraps
     * it back to 0 past the end.
     */
    private int smoke = 0;
    private List<GoodsMoney.Item> smokeItems = new ArrayList<>();
    /**
     * Cleared when a recommendation page comes back empty; load-more then only shows the no-more
     * toast until a refresh sets it true again.
     */
    private boolean hasdata = true;
    /**
     * Parses the slot end time that init builds. SimpleDateFormat is lenient by default, so
     * "24:00:00" rolls over to 00:00:00 of the next day.
     */
    DateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 倒计时，每秒刷新一次
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 999 drives the countdown. Once flag is false the message is consumed
            // without a repost, which ends the chain.
            if (msg.what == 999 && flag) {
                // A slot end already in the past clamps to zero, so the display holds at 00 00 00
                // while the ticks continue.
                long diff = endTime.getTime() - new Date().getTime();
                if (diff < 0) {
                    diff = 0;
                }
                // 去掉整天后剩余的毫秒数
                long dayRest = diff - diff / 86400000L * 86400000L;
                // Example: diff = 3,723,000 ms leaves dayRest at 3,723,000, so hours = 1, hourRest
                // = 123,000, minutes = 2 and seconds = 3, shown as 01, 02 and 03.
                long hours = dayRest / 3600000L;
                long hourRest = dayRest - 3600000L * hours;
                long minutes = hourRest / 60000L;
                long seconds = (hourRest - 60000L * minutes) / 1000L;
                // Values below 10 get a leading zero so each field keeps two digits.
                txt1.setText(hours < 10 ? "0" + hours : hours + "");
                txt2.setText(minutes < 10 ? "0" + minutes : minutes + "");
                txt3.setText(seconds < 10 ? "0" + seconds : seconds + "");
                // Each tick schedules the next one second later, so the display runs until flag is
                // cleared or setTimer restarts the chain.
                Message next = mHandler.obtainMessage(999);
                mHandler.sendMessageDelayed(next, 1000);
            }
        }
    };
    /**
     * Allows the ticker to post its next message; onDestroyView clears it so a message still in
     * flight does not start another round.
     */
    private boolean aflag = true;
    // 佣金播报轮播
    private Handler smokeHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bar is made visible on every tick, including a tick that then stops on an empty
            // list.
            llSMoke.setVisibility(View.VISIBLE);
            // The index wraps to 0 once it is past the last item, before anything is shown. The
            // size check ends the loop without posting another message when the list is empty.
            if (smoke >= smokeItems.size()) {
                smoke = 0;
            }
            if (aflag) {
                if (smokeItems.size() <= smoke) {
                    return;
                }
                // Builds an HTML line from the account and the amount, with the amount in a
                // coloured span, and lets Html.fromHtml turn it into styled text.
                smTxt.setText(Html.fromHtml(wordStr.goods_str43 + smokeItems.get(smoke).account
                        + wordStr.goods_str44 + " <span style='color:#EE1B4A'>"
                        + wordStr.unit_amount + smokeItems.get(smoke).money + "</span>"));
                // Advance, animate the text in and schedule the next message 3 s later. With three
                // items the ticks show 0, 1 and 2, and the fourth tick wraps back to 0.
                smoke++;
                smTxt.startAnimation(translateAnimation);
                smokeHandle.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * Creates the fragment on the first call and returns that same object on every later call,
     * because it is kept in the static field.
     */
    public static MallHomeFragment getInstance() {
        if (fragment == null) {
            fragment = new MallHomeFragment();
        }
        return fragment;
    }


    /**
     * Order matters here: init reads the root views found first, addListener attaches to header
     * views that init creates, and lazyload then starts the top-category request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Registered here and unregistered in onDestroyView, so signOut only receives events while
        // a view exists.
        EventBus.getDefault().register(this);


        // These belong to the fixed top bar shown while scrolled; init and addListener use several
        // of them, so they must be found before init runs.
        tabBar2 = (MagicIndicator) view.findViewById(R.id.tabBar2);//分类指示器2
        imgMore2 = (CheckBox)view.findViewById(R.id.img_more2);
        bgHead2 = (ViewGroup)view.findViewById(R.id.bg_head2);
        layMore = (RecyclerView)view.findViewById(R.id.lay_more);
        rightIcon = (ImageView)view.findViewById(R.id.right_icon);

        homeRecyclerView = (RecyclerView)view.findViewById(R.id.home_recyclerView);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refresh_layout);
        imgHead2 = (ImageView)view.findViewById(R.id.img_head2);

        ((DrawableCenterTextView2)view.findViewById(R.id.tv_title_content2)).setText(wordStr.goods_str51);
        // These three clicks go to onClick below, which maps each view id to a screen.
        view.findViewById(R.id.tv_title_content2).setOnClickListener(this);
        view.findViewById(R.id.tv_right2).setOnClickListener(this);
        view.findViewById(R.id.img_head2).setOnClickListener(this);

        init();
        addListener();
        // isVisible is set just before lazyload, so the top-category request runs every time a
        // view is created.
        isVisible = true;
        lazyload();
        // Loaded after init; the ticker that plays it starts at the earliest 2 s after the
        // commission response arrives, so it is in place by then.
        translateAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.rr);

        return view;
    }

    /**
     * Removing any pending tick first keeps a single one-second chain, so calling setTimer twice
     * does not make the countdown advance twice a second.
     */
    private void setTimer(){
        flag = true;
        mHandler.removeMessages(999);
        Message msg = mHandler.obtainMessage(999);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Clears the shared flag; the pending tick still arrives but posts no further one.
     */
    private void stopTimer(){
        flag = false;
    }

    /**
     * Builds the three goods adapters, the inflated header and each of its sections, fixes the
     * current sale slot, starts the countdown and the commission request, loads the icon list, and
     * schedules the first refresh 200 ms later.
     */
    private void init() {

        shopRecyclerAdapter = new TodayHighlightsChildAdapter3(context,R.layout.today_highlights_child_item,todayHighlightsBeans_hw);
        highlightsAdapter2 = new TodayHighlightsChildAdapter3(context,R.layout.today_highlights_child_item,todayHighlightsBeans2);
        highlightsAdapter = new TodayHighlightsAdapter(R.layout.today_highlights_child_item2,todayHighlightsBeans);

        // Two columns for the goods list; getScollYDistance measures scrolling through this same
        // manager.
        linearLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerView.setLayoutManager(linearLayoutManager);

        // Five columns for the category grid, which stays hidden until one of the two
        // more-checkboxes is checked.
        layMore.setLayoutManager(new GridLayoutManager(context,5));
        indexCatAdapter = new IndexCatAdapter(R.layout.item_index_cat_text,tabTitles);
        layMore.setAdapter(indexCatAdapter);
        indexCatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // topCatSource is set in the same success branch that fills tabTitles, so a grid
                // item only exists once the source is known. For "pdd" the index is position + 1,
                // for the others the position itself, matching the tab bars where title index i
                // opens "pdd" with i and the others with i - 1; grid position 2 is title index 3,
                // giving 3 for "pdd" and 2 for the rest.
                if (topCatSource.equals("tb")) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    intent.putExtra("title", wordStr.goods_str37);
                    intent.putExtra("index", position);
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (topCatSource.equals("jd")){
                    Intent intent = new Intent(getActivity(), JdActivity.class);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }else if (topCatSource.equals("pdd")) {
                    Intent intent = new Intent(getActivity(), PddActivity.class);
                    intent.putExtra("index", position+1);
                    startActivity(intent);
                } else if (topCatSource.equals("self") ){
                    Intent intent = new Intent(getActivity(), ShopMallActivity.class);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            }
        });


        view.findViewById(R.id.right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the scroll to the list's message queue, so it starts after the
                // click handling has returned.
                homeRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        homeRecyclerView.smoothScrollToPosition(0);
                    }
                });
            }
        });
        // From here on the local view is the inflated header layout, not the fragment root; it
        // becomes the header of highlightsAdapter below, so every findViewById after this line
        // searches the header.
        View view = getLayoutInflater().inflate(R.layout.home_tab_layout, null);
        tv_title_content = (TextView) view.findViewById(R.id.tv_title_content);
        tv_title_content.setText(wordStr.goods_str51);

        tuijianGroup = view.findViewById(R.id.tuijian);
        iv_tuijian = view.findViewById(R.id.iv_tuijian);

        tv_title_content.setOnClickListener(this);

        tabBar = (MagicIndicator) view.findViewById(R.id.tabBar);//分类指示器
        banner = (Banner) view.findViewById(R.id.main_banner);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide rejects a destroyed Activity, so the load is skipped then and the image
                // view keeps what it showed.
                if (context == null || ((Activity) context).isDestroyed()){

                }else {
                    // Loads as a bitmap, bypasses the memory cache, skips the fade and shows the
                    // no_banner drawable when loading fails.
                    Glide.with(context).load(path)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .error(R.drawable.no_banner)
                            .into(imageView);
                }
            }
        });
        goodsHome = view.findViewById(R.id.good_home);
        homeBg = view.findViewById(R.id.home_bg);

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // The header needs RecyclerView layout params to sit in the list: full width, height from
        // its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, // 这里一定是width即宽，height即高，这里千万不要错了
                RecyclerView.LayoutParams.WRAP_CONTENT));
        tv_time_j = (TextView) view.findViewById(R.id.tv_time_j);
        tv_time_q = (TextView) view.findViewById(R.id.tv_time_q);
        tv_time_s = (TextView) view.findViewById(R.id.tv_time_s);

        tv_time_j_t = (TextView) view.findViewById(R.id.tv_time_j_t);
        tv_time_j_t.setText(wordStr.goods_str54);
        tv_time_q_t = (TextView) view.findViewById(R.id.tv_time_q_t);
        tv_time_q_t.setText(wordStr.goods_str55);
        tv_time_s_t = (TextView) view.findViewById(R.id.tv_time_s_t);
        tv_time_s_t.setText(wordStr.goods_str56);

        gridView = (GridView) view.findViewById(R.id.listView1);
        gridView_hw = (GridView) view.findViewById(R.id.listView_hw);
        TextView textView = (TextView) view.findViewById(R.id.haowu_more);
        textView.setText(wordStr.goods_str52+" ");
        TextView textView2 = (TextView) view.findViewById(R.id.tv_jlxc);
        textView2.setText(wordStr.goods_str53);
        haowu_img = view.findViewById(R.id.iv_haowu_bg);
        img_xianshimiaosha = view.findViewById(R.id.img_xianshimiaosha);
        haowu = (View) view.findViewById(R.id.haowu);
        // Hidden until the featured-goods request succeeds and shows it.
        haowu.setVisibility(View.GONE);
        tv_time1 = (View) view.findViewById(R.id.tv_time1);
        tv_time2 = (View) view.findViewById(R.id.tv_time2);
        tv_time3 = (View) view.findViewById(R.id.tv_time3);
        smTxt = view.findViewById(R.id.txt_sm_txt);
        llSMoke = view.findViewById(R.id.page_bb);

        // A view holds one click listener, so the anonymous listener set on the next line replaces
        // this one; tv_time1, tv_time2 and tv_time3 below work the same way.
        textView.setOnClickListener(this);
        textView.setOnClickListener(new View.OnClickListener() {//好物精选
            @Override
            public void onClick(View v) {
                // Opens the featured list only once the featured request has returned a result
                // with a title.
                if (haowuGoodsBean != null && !TextUtils.isEmpty(haowuGoodsBean.advert_title)) {
                    Intent intent =new Intent(getContext(),HaoWuActivity.class);
                    intent.putExtra("title",haowuGoodsBean.advert_title);
                    startActivity(intent);
                }
            }
        });
        tv_time1.setOnClickListener(this);
        tv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous slot: at 13:00 hour_temp is 8, so this requests slot 7. The tapped tab
                // gets the dark background and gold text and the other two return to grey.
                hour_type = hour_temp - 1;
                getTbkListRequst1();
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
                // Current slot, the same code init chose for this hour.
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
                // Next slot: at 13:00 this requests slot 9.
                hour_type = hour_temp+1;
                getTbkListRequst1();
                tv_time_j_t.setBackgroundResource(0);
                tv_time_q_t.setBackgroundResource(0);
                tv_time_s_t.setBackgroundResource(R.drawable.bg_btn_black8);
                tv_time_j_t.setTextColor(Color.parseColor("#858585"));
                tv_time_q_t.setTextColor(Color.parseColor("#858585"));
                tv_time_s_t.setTextColor(Color.parseColor("#EDC578"));
            }
        });

        // Both grids read the lists that the timed-sale and featured requests refill in place.
        gridView.setAdapter(highlightsAdapter2);//限时抢购
        gridView_hw.setAdapter(shopRecyclerAdapter);//好物精选

        imgHead = view.findViewById(R.id.img_head);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(KfActivity.class);
            }
        });
        imgMore = view.findViewById(R.id.img_more);
        txt1 = (TextView) view.findViewById(R.id.txt_hour);//倒计时小时
        txt2 = (TextView) view.findViewById(R.id.txt_minutes);//倒计时分钟
        txt3 = (TextView) view.findViewById(R.id.txt_sec);//倒计时秒
        // Calendar months start at 0, hence the + 1; the parts build today's slot end in the
        // yyyy-MM-dd HH:mm:ss form df_date parses.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);

        // The day splits at 10, 12, 15 and 20 o'clock. Each branch sets the slot code, the labels
        // of the previous, current and next tab, and endTime as today's end of the current slot.
        // Example: at 13:xx hour_type is 8, the labels read 10:00, 12:00 and 15:00, and the
        // countdown runs to 15:00 today.
        if (hour < 10) {
            hour_type = 6;
            tv_time_j.setText("24:00");
            tv_time_q.setText("00:00");
            tv_time_s.setText("10:00");
            try {
                endTime = df_date.parse(year+"-"+month+"-"+date+" 10:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour < 12) {
            hour_type = 7;
            tv_time_j.setText("24:00");
            tv_time_q.setText("10:00");
            tv_time_s.setText("12:00");
            try {
                endTime = df_date.parse(year+"-"+month+"-"+date+" 12:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour < 15) {
            hour_type = 8;
            tv_time_j.setText("10:00");
            tv_time_q.setText("12:00");
            tv_time_s.setText("15:00");
            try {
                endTime = df_date.parse(year+"-"+month+"-"+date+" 15:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour<20) {
            hour_type = 9;
            tv_time_j.setText("12:00");
            tv_time_q.setText("15:00");
            tv_time_s.setText("20:00");
            try {
                endTime = df_date.parse(year+"-"+month+"-"+date+" 20:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (hour < 24) {
            hour_type = 10;
            tv_time_j.setText("15:00");
            tv_time_q.setText("20:00");
            tv_time_s.setText("24:00");
            try {
                endTime = df_date.parse(year+"-"+month+"-"+date+" 24:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Keep the slot of the current hour before any tab tap changes hour_type.
        hour_temp = hour_type;

        // Starts the countdown against the endTime just set.
        setTimer();
        aflag = true;
        // Fetches ticker messages; aflag is set first so the ticker may run once the data arrives.
        getMoney();



        // Wires the goods home view and asks it for its data.
        initGoodsShay();



        bgHead = view.findViewById(R.id.bg_head);
        homeGrid = view.findViewById(R.id.home_grid);

        // Two rows by five columns, paged sideways, which gives 10 icons per page, the same 10
        // that getIndexIcon divides by to count pages.
        PagerGridLayoutManager layoutManager =new PagerGridLayoutManager(
                2,5,PagerGridLayoutManager.HORIZONTAL);
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {

            }

            @Override
            public void onPageSelect(int pageIndex) {
                // getIndexIcon gives each radio button an id equal to its page index, so checking
                // by page index selects the matching dot. page_rg is assigned just below, and this
                // line only runs later, when a page is selected.
                page_rg.check(pageIndex);
            }
        });
        page_rg =view.findViewById(R.id.page_rg);
            // Updates the selected page while the user drags, not only once the scroll settles.
            layoutManager.setChangeSelectInScrolling(true);
            homeGrid.setLayoutManager(layoutManager);
            // Snaps scrolling to whole pages.
            new PagerGridSnapHelper().attachToRecyclerView(homeGrid);
            homeIconAdapter =new HomeIconAdapter(context,R.layout.service_home_grid_item,homeItems);
            homeGrid.setAdapter(homeIconAdapter);
            homeIconAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // An item whose is_link is "Y" opens its own link in the web screen; any other
                    // item is routed by its id, and ids without a case, such as 18, do nothing.
                    if ("Y".equals(homeItems.get(position).is_link)) {
                        Intent intent = new Intent(context,WebViewActivity3.class);
                        intent.putExtra("url",homeItems.get(position).link);
                        startActivity(intent);
                    } else {
                        switch (homeItems.get(position).id) {
                            // Ids 1 to 5, 7, 9 and 19 all open the same list screen and differ
                            // only in the type extra they pass.
                            case "1":
                                Intent intent = new Intent(getActivity(), BaoYouActivity.class);
                                intent.putExtra("type","20");
                                startActivity(intent);
                                break;
                            case "2":
                                Intent intent3 = new Intent(getActivity(), BaoYouActivity.class);
                                intent3.putExtra("type","9");
                                startActivity(intent3);
                                break;
                            case "3":
                                Intent intent1 = new Intent(getActivity(), BaoYouActivity.class);
                                intent1.putExtra("type","2");
                                startActivity(intent1);
                                break;
                            case "4":
                                Intent intent2 = new Intent(getActivity(), BaoYouActivity.class);
                                intent2.putExtra("type","5");
                                startActivity(intent2);
                                break;
                            case "5":
                                Intent intent4 = new Intent(getActivity(), BaoYouActivity.class);
                                intent4.putExtra("type","4");
                                startActivity(intent4);
                                break;
                            case "6":
                                Intent intent5 = new Intent(context,WebViewActivity3.class);
                                intent5.putExtra("title",wordStr.goods_str45);
                                intent5.putExtra("url","https://chaoshi.tmall.com/?targetPage=index");
                                startActivity(intent5);
                                break;
                            case "7":
                                Intent intent6 = new Intent(getActivity(), BaoYouActivity.class);
                                intent6.putExtra("type","1");
                                startActivity(intent6);
                                break;
                            case "8":
                                openActivity(PHBActivity.class);
                                break;
                            case "9":
                                Intent intent7 = new Intent(getActivity(), BaoYouActivity.class);
                                intent7.putExtra("type","22");
                                startActivity(intent7);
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
                                Intent intent8 = new Intent(context,WebViewActivity.class);
                                intent8.putExtra("title",wordStr.home_me_10);
                                // The page address is the app host plus a path that ends in the
                                // stored uid.
                                intent8.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context,"uid",""));
                                startActivity(intent8);
                                break;
                            case "15":
                                openActivity(ZeroBuyActivity.class);
                                break;
                            case "16":
                                hongbao();
                                break;
                            case "17":
                                openActivity(DailyBonusActivity.class);
                                break;
                            case "19":
                                Intent intent9 = new Intent(getActivity(), BaoYouActivity.class);
                                intent9.putExtra("type","23");
                                startActivity(intent9);
                                break;
                            case "20":
                                Intent intent10 = new Intent(context,WebViewActivity3.class);
                                intent10.putExtra("title",wordStr.goods_str46);
                                intent10.putExtra("url","https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi?from=zebra:offline");
                                startActivity(intent10);
                                break;
                            case "21":
                                openActivity(PinPaiActivity.class);
                                break;
                            case "22":
                                Intent intent11 = new Intent(context,WebViewActivity3.class);
                                intent11.putExtra("title",wordStr.goods_str47);
                                intent11.putExtra("url","http://www.quanmama.com/t/couponExport/couponList.aspx?categoryid=5475");
                                startActivity(intent11);
                                break;
                            case "23":
                                Intent intent14 = new Intent(context,DailyBonusActivity.class);
                                startActivity(intent14);
                                break;
                            case "24":
                                Intent intent15 = new Intent(context,CommissionPhbActivity.class);
                                startActivity(intent15);
                                break;
                            case "25":
                                Intent intent25 = new Intent(context,WebViewActivity3.class);
                                intent25.putExtra("title",wordStr.goods_str48);
                                intent25.putExtra("url","https://meizhuang.tmall.com");
                                startActivity(intent25);
                                break;

                            case "26":
                                Intent intent26 = new Intent(context,WebViewActivity3.class);
                                intent26.putExtra("title",wordStr.goods_str49);
                                intent26.putExtra("url","https://h5.m.taobao.com/trip/wx-random-door/index/index.html");
                                startActivity(intent26);
                                break;

                            case "27":
                                Bundle bundle2 =new Bundle();
                                bundle2.putString("id","0");
                                openActivity(DouActivity.class,bundle2);
                                break;
                            case "28":
                                openActivity(VIPActivity.class);
                                break;


                            case "31":
                                Intent intent27 = new Intent(context,TuanYouActivity.class);
                                startActivity(intent27);
                                break;

                            case "32":
                                // Passes the platform key and the stored phone number to the
                                // charge service; 16 is only the map's starting capacity.
                                HashMap<String,String> map = new HashMap<>(16);
                                map.put("platformType",Constants.kuaidian_key);
                                map.put("platformCode",SPUtils.getStringData(getContext(),"phone",""));
                                KdCharge.getInstance().startService(map);
                                break;
                            case "33":
                                // A logged-in user gets the community screen, anyone else the
                                // login entry screen.
                                if (UserManager.getInstance().isLogin()) {
                                    openActivity(CommuitityActivity2.class);
                                } else {
                                    openActivity(WelActivity.class);
                                }

                                break;


                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long clicks unhandled.
                    return false;
                }
            });

        // The icon request runs after the adapter and its click handler are set, so its notify
        // reaches a bound adapter.
        getIndexIcon();//首页功能图标



        // The header goes in before the adapter is set on the list, so the header and the goods
        // appear together from the first layout.
        highlightsAdapter.addHeaderView(view);
        homeRecyclerView.setAdapter(highlightsAdapter);

        highlightsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies source into from before passing the goods to the shared jump helper, as
                // the two grid click handlers also do.
                GoodsBean goodsBean = (GoodsBean) adapter.getData().get(position);
                goodsBean.from = goodsBean.source;
                LiveGoodsManager.getInstance().jumpShopIntent(goodsBean,getContext());
            }
        });


        // Runs 200 ms after init on the main thread. autoRefresh fires the refresh listener that
        // addListener sets, which is in place by then because addListener runs right after init;
        // the banner and announcement requests start in the same step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();//开始自动刷新
                getBanner();
                getAD();

                getHomeADimg();
            }
        },200);

        // The two more-checkboxes, one in the header and one in the fixed top bar, copy each
        // other's state, and either one shows or hides the category grid.
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMore2.setChecked(imgMore.isChecked());
                if (imgMore.isChecked()) {
                    layMore.setVisibility(View.VISIBLE);
                }else {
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
                }else {
                    layMore.setVisibility(View.GONE);
                }
            }
        });
        // onPageSelected only recolours the screen while this stored flag is true.
        SPUtils.saveBoolean(context,"nowActive",true);
    }

    /**
     * Wires the goods home view's clicks and then asks it to load; the listener is added first so
     * items from the first load already route through routerChange.
     */
    private void initGoodsShay() {
        goodsHome.addListener(new GoodsHomeView.OnShakyClick() {
            @Override
            public void onClickShaky(GoodsShakyBean.ShakyBean goods) {
                routerChange(goods);
            }

            @Override
            public void onBannerPageClick(BannerBean banner) {
                // Only banners with a type act. Types 2, 4, 6, 7, 8 and 9 return after acting;
                // types 3, 10 and 11, any other type, and type 2 when the package is missing go on
                // to the href step, which opens the web screen when href is not the empty string.
                if (!TextUtils.isEmpty(banner.getType())) {
                    String type = banner.getType();
                    if ("2".equals(type)) {
                        // Type 2 copies type_value to the clipboard and launches the app of the
                        // package named here; getLaunchIntentForPackage returns null when that
                        // package is not installed, and then only a toast is shown.
                        PackageManager packageManager = getContext().getPackageManager();
                        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                        if (launchIntentForPackage != null) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", banner.getType_value());
                            clipboard.setPrimaryClip(clip);
                            getContext().startActivity(launchIntentForPackage);
                            return;
                        } else {
                            com.pelvarel.main.common.T.showShort(getContext(),wordStr.home_me_1);
                        }
                    } else if ("3".equals(type)) {
                        // Types 3 and 4 both open type_value with ACTION_VIEW, letting the system
                        // pick a handler.
                        Uri uri=Uri.parse(banner.getType_value());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        getContext().startActivity(intent);
                    } else if ("4".equals(type)) {
                        Uri uri=Uri.parse(banner.getType_value());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        getContext().startActivity(intent);
                        return;
                    } else if ("6".equals(type)) {
                        Intent intent = new Intent(getContext(), WebViewActivity2.class);
                        intent.putExtra("title",wordStr.home_me_9);
                        intent.putExtra("url","");
                        getContext().startActivity(intent);
                        return;
                    } else if ("7".equals(type)||"8".equals(type)) {
                        hongbao();
                        return;
                    } else if ("9".equals(type)) {
                        Bundle bundle =new Bundle();
                        bundle.putString("num_iid",banner.getType_value());
                        Intent intent =new Intent(getContext(),PromotionDetailsActivity.class);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        return;
                    } else if ("10".equals(type)) {
                        Intent intent = new Intent(getContext(),WebViewActivity.class);
                        intent.putExtra("title",wordStr.home_me_10);
                        intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(getContext(),"uid",""));
                        getContext().startActivity(intent);
                    } else if ("11".equals(type)) {
                        Intent intent = new Intent(getContext(),ZeroBuyActivity.class);
                        getContext().startActivity(intent);
                    }
                    if (!"".equals(banner.getHref())) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("title",banner.getTitle());
                        intent.putExtra("url", banner.getHref());
                        getContext().startActivity(intent);
                    }
                }

            }
        });
        goodsHome.loadData();
    }

    /**
     * Estimates the scrolled distance as first visible position times that item's height, minus
     * its top, which is zero or negative. Example: position 3, height 300 and top -120 give 900 +
     * 120 = 1020. Each item counts as tall as the first visible one, and the grid's two columns
     * count as separate positions, not rows.
     */
    public long getScollYDistance() {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Attaches grid clicks, banner clicks and colouring, refresh and load-more, and two scroll
     * listeners; it uses views created in init, so it must run after init.
     */
    private void addListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//限时抢购
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A click acts only once the timed-sale response has a non-empty advert_source;
                // the item comes from the list that backs this grid.
                if (xianshiBean != null && !TextUtils.isEmpty(xianshiBean.advert_source)) {
                    GoodsBean goodsBean = todayHighlightsBeans2.get(position);
                    goodsBean.from =goodsBean.source;
                    LiveGoodsManager.getInstance().jumpShopIntent(goodsBean,getContext());
                }
            }
        });
        gridView_hw.setOnItemClickListener(new AdapterView.OnItemClickListener() {//好物精选
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same rule for the featured grid, gated by its own response.
                if (haowuGoodsBean != null && !TextUtils.isEmpty(haowuGoodsBean.advert_source)) {
                    GoodsBean goodsBean = todayHighlightsBeans_hw.get(position);
                    goodsBean.from = goodsBean.source;
                    LiveGoodsManager.getInstance().jumpShopIntent(goodsBean,getContext());
                }
            }
        });
        // Same routing as the goods home banner in initGoodsShay, read from images at the clicked
        // position: type 2 with the package present, and types 4, 6, 7, 8 and 9, return early,
        // while the rest go on to the href step, where an empty href ends the click and a null one
        // is skipped.
        banner.setOnBannerListener(new OnBannerListener() {//首页轮播点击
            @Override
            public void OnBannerClick(int position) {
                if ("2".equals(images.get(position).getType())) {
                    PackageManager packageManager = context.getPackageManager();
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                    if (launchIntentForPackage != null) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", images.get(position).getType_value());
                        clipboard.setPrimaryClip(clip);
                        startActivity(launchIntentForPackage);
                        return;
                    } else {
                        com.pelvarel.main.common.T.showShort(context,wordStr.home_me_1);
                    }
                } else if ("3".equals(images.get(position).getType())) {
                    Uri uri=Uri.parse(images.get(position).getType_value());
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                } else if ("4".equals(images.get(position).getType())) {
                    Uri uri=Uri.parse(images.get(position).getType_value());
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                    return;
                } else if ("6".equals(images.get(position).getType())) {
                    Intent intent = new Intent(context, WebViewActivity2.class);
                    intent.putExtra("title",wordStr.goods_str31);
                    intent.putExtra("url","");
                    startActivity(intent);
                    return;
                } else if ("7".equals(images.get(position).getType())||"8".equals(images.get(position).getType())) {
                    hongbao();
                    return;
                } else if ("9".equals(images.get(position).getType())) {
                    Bundle bundle =new Bundle();
                    bundle.putString("num_iid",images.get(position).getType_value());
                    openActivity(PromotionDetailsActivity.class,bundle);
                    return;
                } else if ("10".equals(images.get(position).getType())) {
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("title",wordStr.home_me_10);
                    intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context,"uid",""));
                    startActivity(intent);
                } else if ("11".equals(images.get(position).getType())) {
                    openActivity(ZeroBuyActivity.class);
                }
                if ("".equals(images.get(position).getHref())) {
                    return;
                }
                if (images.get(position).getHref() != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title",images.get(position).getTitle());
                    intent.putExtra("url",images.get(position).getHref());
                    startActivity(intent);
                }
            }
        });
        // Autoplay stays off until getBanner has images and turns it on.
        banner.isAutoPlay(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Drawable.setTint needs API 21, so older devices keep the default colours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A banner without a colour leaves the current colours as they are; a given
                    // colour has to be in a form Color.parseColor accepts, such as #RRGGBB, or
                    // that call throws.
                    if (images.get(position).getColor()==null) {
                    return;
                    }
                    // Applies the banner colour to the background image, the refresh header and
                    // the fixed top bar, and stores it under "color".
                    if (SPUtils.getBoolean(context, "nowActive", false)) {
                        homeBg.getDrawable().setTint(Color.parseColor(images.get(position).getColor()));
                        SPUtils.saveStringData(context, "color", images.get(position).getColor());
                        refreshLayout.setPrimaryColors(Color.parseColor(images.get(position).getColor()), Color.WHITE);

                        bgHead2.setBackgroundColor(Color.parseColor(images.get(position).getColor()));
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Mode 0 advances both counters and fetches page min_id, mode 1 advances only
                // indexNum. With hasdata false no request is sent, so finishLoadMore is called
                // here to end the loading state.
                switch (Home_Search) {
                    case 0:
                        if (hasdata==true) {
                            refreshStatus = 0;
                            indexNum++;
                            min_id++;
                            getTbkListRequst(wordStr.goods_str38);
                        } else {
                            showToast(wordStr.data_no_more);
                            refreshLayout.finishLoadMore();
                        }
                        break;
                    case 1:
                        if (hasdata==true) {
                            refreshStatus = 0;
                            indexNum++;
                            getTbkListRequst("");
                        } else {
                            showToast(wordStr.data_no_more);
                            refreshLayout.finishLoadMore();
                        }
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging returns to the first page and hasdata is set again, so load-more works
                // after a list had run out.
                indexNum = 1;
                min_id = 1;
                hasdata = true;
                // The tab and points config is reloaded on every refresh, in either mode.
                getAppConfig();
                switch (Home_Search) {
                    case 0:
                        refreshStatus = 1;
                        // In mode 0 a refresh reloads the recommendations, the timed sale for the
                        // selected slot, the featured goods and the ticker.
                        getTbkListRequst(wordStr.goods_str38);
                        getTbkListRequst1();
                        getHotGoodsList();
                        getMoney();
                        break;
                    case 1:
                        refreshStatus = 1;
                        getTbkListRequst("");
                        break;
                }


            }
        });
        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades the top bar in over its own height: with a height of 150 and a distance of
                // 60 the alpha is 0.4, past 150 the bar is opaque, and at exactly 0 it is hidden.
                if (getScollYDistance() > bgHead2.getMeasuredHeight()) {
                    bgHead2.setVisibility(View.VISIBLE);
                    bgHead2.setAlpha(1);
                } else {
                    if (getScollYDistance() == 0){
                        bgHead2.setAlpha(0);
                        bgHead2.setVisibility(View.INVISIBLE);
                    }else {
                        bgHead2.setVisibility(View.VISIBLE);
                        float alpha = (float) ((1.0 * getScollYDistance()) / bgHead2.getMeasuredHeight());
                    bgHead2.setAlpha(alpha);
                    }

                }
            }
        });
        // A second scroll listener, independent of the first, that controls the back-to-top icon.
        homeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int height = UIUtils.getScreenMeasuredHeight(getActivity());//获取屏幕高度

                // The back-to-top icon appears once the estimated scroll passes half the screen
                // height, so beyond 960 px on a 1920 px screen.
                if (getScollYDistance() > (height / 2)) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sends two config requests, tagged 1 and 2 as the callback flag, and stores each successful
     * result with SPUtil.putObject; a failure is only logged for the first and passes silently for
     * the second.
     */
    private void getAppConfig() {
        UserHttpUtils.getTabAppConfig(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object flag) {
                if (resultInfo.isSucceed()) {
                    AppTabResult appTabResult = (AppTabResult) resultInfo;
                    L.e("商城配置tab:" + appTabResult.data.tab_bg_col +  ";" + appTabResult.data.tab_word_col + ";" + appTabResult.data.tab_img);
                    SPUtil.putObject(getContext(),appTabResult.data);
                } else {
                    L.e("商城配置tab:" + resultInfo.getMsg());
                }
            }
        },1);
        UserHttpUtils.getPointsConfig(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object flag) {
                if (resultInfo.isSucceed()) {
                    PointsBeanResult pointsBeanResult = (PointsBeanResult) resultInfo;
                    L.e("获取配置--->" + pointsBeanResult.data.task_info_award_num);
                    SPUtil.putObject(getContext(),pointsBeanResult.data);
                }
            }
        },2);
    }

    /**
     * Claims the bonus for the logged-in user and shows the result screen.
     */
    private void hongbao() {
        String token = SPUtils.getStringData(context, "token", "");
        // Without a stored token no request is sent.
        if (TextUtils.isEmpty(token)) return;
        // The timestamp is in whole seconds, and the same value goes into both the params and the
        // signed map.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams params = new RequestParams();

        params.put("data_type", PddClient.data_type);
        params.put("version", PddClient.version);
        params.put("timestamp", timestamp);
        params.put("token", token);
        params.put("type", "hkx.UserBalanceRecord.receiveBonus");
        Map<String, String> tmap = new HashMap<>();
        tmap.put("data_type", PddClient.data_type);
        tmap.put("version", PddClient.version);
        tmap.put("timestamp", timestamp);
        // Reads the same stored token as above, so the signed fields match the five sent as params
        // and the sign is computed over them.
        tmap.put("token", SPUtils.getStringData(context, "token", ""));
        tmap.put("type", "hkx.UserBalanceRecord.receiveBonus");
        params.put("sign", PddClient.getSign1(tmap));

        // The loading dialog spans the request: shown on start and closed on finish whether it
        // succeeded or failed.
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    L.d(TAG,"hongbao()-->"+responseString);
                    JSONObject object = new JSONObject(responseString);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    Intent intent = new Intent(context, QdActivity.class);
                    // A missing "money" gives an empty string, so the result screen still opens
                    // with the message.
                    intent.putExtra("money", object.optString("money"));
                    // Records that a bonus response arrived, whatever its code.
                    SPUtils.saveIntData(context, "hongbao", 1);
                    // Code 0 shows the app's own success text; any other code shows the server's
                    // msg.
                    if (code == 0) {
                        intent.putExtra("mess", wordStr.home_me_2);
                    } else {
                        intent.putExtra("mess", msg);
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                    // Malformed JSON is only printed and no screen opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure shows the raw response text, and nothing when there is none.
                if (!TextUtils.isEmpty(responseString)) {
                    showToast(responseString);
                }
            }
        });
    }

    @Override
    protected void lazyload() {
        // onCreateView sets isVisible right before calling this, so a new view always fetches the
        // top categories.
        if (isVisible) {
            getTopCatListRequst();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, then stops the countdown and the ticker.
        EventBus.getDefault().unregister(this);
        aflag = false;
        smokeHandle.removeCallbacksAndMessages(null);

        stopTimer();
    }

    @Override
    public void onClick(View v) {
        // Both title bars open search, both right buttons open messages, and the second header
        // image opens customer service.
        if (v.getId() == R.id.tv_title_content) {
            openActivity(SearchActivity.class);
        } else if (v.getId() == R.id.tv_right) {
            openActivity(SysMessageActivity.class);
        } else if (v.getId() == R.id.tv_title_content2) {
            openActivity(SearchActivity.class);
        } else if (v.getId() == R.id.tv_right2) {
            openActivity(SysMessageActivity.class);
        } else if (v.getId() == R.id.img_head2) {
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
    protected void ReceiverBroadCastMessage(String action, String body, Serializable serializable, Intent intent) {
        super.ReceiverBroadCastMessage(action, body, serializable, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 限时抢购
     */
    private synchronized void getTbkListRequst1() {
        // Requests list kind "2", page 1, for the slot in hour_type. On success the result is kept
        // in xianshiBean, which also gates grid clicks, and replaces the timed-sale list before
        // its adapter is notified; a failure leaves the previous list on screen.
        String token = SPUtils.getStringData(getContext(),"token","");
        UserHttpUtils.getGoodsCommendAction(token, "2",1,hour_type+"", new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object flag) {
                if (resultInfo.isSucceed()) {
                   xianshiBean = ((GoodsBeanResult) resultInfo).data;
                    com.example.commonbase.picture.ImageLoader.displayImage(getContext(),xianshiBean.advert_img,img_xianshimiaosha,getResources().getColor(R.color.white));
                    todayHighlightsBeans2.clear();
                    todayHighlightsBeans2.addAll(xianshiBean.list);
                    highlightsAdapter2.notifyDataSetChanged();
                }
            }
        },1011);
    }


    /**
     * Posts to the commission endpoint and, on success, hands the parsed list to the ticker
     * Handler.
     */
    private void getMoney() {
        HttpUtils.post(Constants.GOODS_MONEY, new RequestParams(), new onOKJsonHttpResponseHandler<GoodsMoney>(new TypeToken<Response<GoodsMoney>>() {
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
            public void onSuccess(int statusCode, Response<GoodsMoney> t) {
                L.d(TAG,"佣金播报()-->"+t.toString());

                if (t.isSuccess()) {
                    // Replaces smokeItems. The ticker starts, 2 s later, only when the first
                    // item's type is above 0; otherwise the bar is hidden.
                    smokeHandle.removeMessages(0);
                    smoke = 0;
                    smokeItems.clear();
                    smokeItems.addAll(t.getData().list);
                    if (smokeItems.size()>0&&
                            smokeItems.get(0).type > 0) {
                        smokeHandle.sendEmptyMessageDelayed(0,2000);
                    } else {
                        llSMoke.setVisibility(View.GONE);
                    }
                } else {
                    // Non-success codes go to the shared error handler.
                    HttpErrorHand.inspectRequest(t.getCode(),t.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure shows the raw response text, and nothing when there is none.
                if (!TextUtils.isEmpty(responseString)) {
                    showToast(responseString);
                }
            }

        });
    }

    /**
     * Requests list kind "1", page 1, with no slot. Success shows the featured section, loads its
     * banner image and replaces the featured list; a failure leaves the section hidden or as it
     * was.
     */
    private void getHotGoodsList() {
        String token = SPUtils.getStringData(getContext(),"token","");
        UserHttpUtils.getGoodsCommendAction(token, "1",1,"", new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object flag) {
                if (resultInfo.isSucceed()) {
                    haowu.setVisibility(View.VISIBLE);
                    haowuGoodsBean =((GoodsBeanResult) resultInfo).data;
                    if (!TextUtils.isEmpty(haowuGoodsBean.advert_img)) {
                        L.e("毫无--》" + haowuGoodsBean.advert_img);
                    }
                    Glide.with(getContext()).load(haowuGoodsBean.advert_img).into(haowu_img);
                    todayHighlightsBeans_hw.clear();
                    todayHighlightsBeans_hw.addAll(haowuGoodsBean.list);
                    shopRecyclerAdapter.notifyDataSetChanged();
                }
            }
        },1010);
    }

    /**
     * 为您推荐
     */
    private synchronized void getTbkListRequst(String s) {
        // Requests list kind "3" at page min_id.
        String token = SPUtils.getStringData(getContext(),"token","");
        UserHttpUtils.getGoodsCommendAction(token, "3",min_id,"", new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object flag) {
                // Both loading states end on every answer, success or not, so neither spinner
                // stays up.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (resultInfo.isSucceed()) {
                    tuijianGroup.setVisibility(View.VISIBLE);
                    tuijianBean =((GoodsBeanResult) resultInfo).data;
                    // The first page replaces the list; later pages append.
                    if (indexNum == 1) {
                        todayHighlightsBeans.clear();
                    }
                    if (tuijianBean != null) {
                        L.e("为你推荐--->" + tuijianBean.advert_img);
                        com.example.commonbase.picture.ImageLoader.displayImage(getContext(),tuijianBean.advert_img,iv_tuijian,getResources().getColor(R.color.white));
                    }
                    if (tuijianBean != null && tuijianBean.list != null) {
                        todayHighlightsBeans.addAll(tuijianBean.list);
                    }
                    highlightsAdapter.notifyDataSetChanged();
                    // A missing or empty page clears hasdata, which stops load-more until the next
                    // refresh.
                    if (tuijianBean == null || tuijianBean.list == null || tuijianBean.list.size() <= 0) {
                        hasdata = false;
                    }
                }
            }
        },1010);

    }


    /**
     * 获取顶级分类
     */
    private void getTopCatListRequst() {
        // Fetches the top categories, builds the two tab bars from them, and fills the category
        // grid.
        RequestParams params = new RequestParams();

        HttpUtils.post(Constants.HOME_TAOBAOCAT_GETTOPCATLIST_URL, params, new onOKJsonHttpResponseHandler<ShopTabsBean>(new TypeToken<Response<ShopTabsBean>>() {
        }) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response is shown as a toast on failure.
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
            public void onSuccess(int statusCode, Response<ShopTabsBean> t) {
                if (t.isSuccess()) {
                    // Stored first, because both tab bars and the grid choose their target screen
                    // from it.
                    topCatSource = t.getData().source;
                    L.d(TAG,"getTopCatListRequst()-->"+topCatSource);
                    List<ShopTabsChildBean> list = t.getData().getList();
                    tabTitles.clear();
                    // A leading entry with id "0", named by goods_str50, is put first so the tab
                    // bars start with it; a click on title index 0 does nothing, because the
                    // handlers only act for index above 0.
                    list.add(0,new ShopTabsChildBean("0",wordStr.goods_str50,"","0"));


                    tabTitles.addAll(list);

                    CommonNavigator mCommonNavigator = new CommonNavigator(getActivity());
                    mCommonNavigator.setSkimOver(true);
                    mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

                        @Override
                        public int getCount() {
                            return tabTitles.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                            // The title reads tabTitles at call time.
                            clipPagerTitleView.setText(tabTitles.get(index).getName());
                            clipPagerTitleView.setTextColor(getResources().getColor(R.color.white));
                            clipPagerTitleView.setClipColor(getResources().getColor(R.color.gold));
                            clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Index 0 is the leading entry; other indexes subtract 1 to
                                    // point into the server list, except for "pdd", which receives
                                    // the title index itself.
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
                                        } else if (topCatSource.equals("self")){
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
                    tabBar.setNavigator(mCommonNavigator);

                    // A second navigator with the same titles and click rules, for the fixed top
                    // bar shown while scrolled.
                    CommonNavigator mCommonNavigator2 = new CommonNavigator(getActivity());
                    mCommonNavigator2.setSkimOver(true);
                    mCommonNavigator2.setAdapter(new CommonNavigatorAdapter() {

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
                                        } else if (topCatSource.equals("self")){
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
                    tabBar2.setNavigator(mCommonNavigator2);
                    // The leading entry is dropped after both bars are set, leaving only server
                    // categories for the grid adapter. getCount and getTitleView read tabTitles
                    // whenever the navigator calls them, so they see the list as it is at that
                    // moment.
                    tabTitles.remove(0);
                    indexCatAdapter.notifyDataSetChanged();

                } else {
                    showToast(t.getMsg());
                }
            }
        });

    }

    private void getHomeADimg() {
    }

    /**
     * Runs on the main thread, so the adapters can be notified directly; each one is redrawn after
     * sign-out, and any not yet built is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signOut(SignOutEvent event) {
        if (shopRecyclerAdapter != null) {
            shopRecyclerAdapter.notifyDataSetChanged();
        }
        if (highlightsAdapter2!= null) {
            highlightsAdapter2.notifyDataSetChanged();
        }
        if (highlightsAdapter!= null) {
            highlightsAdapter.notifyDataSetChanged();
        }
        if (shopRecyclerAdapter != null) {
            shopRecyclerAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Builds an ad dialog with one image from the app host; tapping the image claims the bonus and
     * closes the dialog, and the close button adds no action of its own.
     */
    private void tankuang() {

        List<AdInfo> list = new ArrayList<>();
        final AdManager adManager = new AdManager(getActivity(), list);
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg(Constants.APP_IP + "/Public/static/images/chunjie.png");
        adInfo.setUrl("");
        adInfo.setTitle("");
        list.add(adInfo);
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
     * Loads the icon list, keeps the items whose is_index_show is "Y", adds one page dot per 10
     * icons, and notifies the icon adapter; a failure leaves the grid empty.
     */
    private void getIndexIcon() {
        RequestParams requestParams =new RequestParams();
        HttpUtils.post(Constants.SET, requestParams, new onOKJsonHttpResponseHandler<SetBean>(new TypeToken<Response<SetBean>>() {
        }) {
            @Override
            public void onSuccess(int i, Response<SetBean> response) {
                if (response.isSuccess()) {
                    L.d(TAG,"getIndexIcon()-->"+response.toString());
                    // Clearing first lets a repeat call replace the icons instead of adding to
                    // them.
                    if (homeItems.size()>0) {
                        homeItems.clear();
                    }
                    for (int j = 0; j < response.getData().moduleList.size(); j++) {
                        if ("Y".equals(response.getData().moduleList.get(j).is_index_show)) {
                            homeItems.add(response.getData().moduleList.get(j));
                        }
                    }
                    // 每页 10 个图标
                    int pageCount =  (homeItems.size()-1)/10 + 1;
                    RadioButton rb_arr[] = new RadioButton[pageCount];
                    for (int i1 = 0; i1 < rb_arr.length; i1++) {
                        rb_arr[i1] = (RadioButton) LayoutInflater.from(context)
                                .inflate(R.layout.item_page_group, null);
                        // The id is the page index, which onPageSelect checks by.
                        rb_arr[i1].setId(i1);
                        if (i1 == 0) {
                            // The first page starts selected.
                            rb_arr[i1].setChecked(true);
                        }
                        page_rg.addView(rb_arr[i1]);

                    }
                    homeIconAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }


    /**
     * Asks for category 1 banners for the stored agent_id. On success it replaces images, passes
     * their image URLs to the banner in the same order, and turns on autoplay every 5 s.
     */
    private void getBanner() {
        RequestParams p = new RequestParams();
        p.put("cat_id", 1);
        try {
            p.put("agent_id", SPUtils.getStringData(context,"agent_id",""));
        } catch (Exception e) {

        }

        HttpUtils.post(Constants.GET_BANNER, p, new onOKJsonHttpResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
        }) {
            @Override
            public void onSuccess(int i, Response<BannerBean> t) {
                if (t.isSuccess()) {
                    L.d(TAG,"getBanner()-->"+t.toString());
                    images.clear();
                    images.addAll(t.getData().getList());
                    List<String> imgs = new ArrayList<>();
                    for (int j = 0; j < images.size(); j++) {
                        String img = images.get(j).getImg();
                        L.d("homgefragment->banner:" + img);
                        imgs.add(img);
                        if ("15".equals(images.get(j).getId())) {
                            SPUtils.getIntData(context, "hongbao", 0);
                        }
                    }
                    banner.isAutoPlay(true);
                    banner.setDelayTime(5*1000);//自动滚动时间间隔
                    banner.update(imgs);

                } else {
                    showToast(t.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    private void getAD() {
        RequestParams p = new RequestParams();
        p.put("cat_id", Constants.official_announcement);
        HttpUtils.post(Constants.MESSAGE_ARTICLE_GETARTICLELIST_URL, p, new onOKJsonHttpResponseHandler<MessageCenterBean>(new TypeToken<Response<MessageCenterBean>>() {
        }) {
            @Override
            public void onSuccess(int i, Response<MessageCenterBean> t) {
                if (t.isSuccess()) {
                    L.d(TAG,"getAD()-->"+t.toString());
                    // An empty list returns before images2 is touched, so the previous
                    // announcements stay.
                    if (t.getData().getList().size()<=0) {
                        return;
                    }
                    images2.clear();
                    images2.addAll(t.getData().getList());
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < images2.size(); j++) {
                        list.add(images2.get(j).getTitle());
                    }
                    if (images2.size() > 0) {
                        list.add(images2.get(0).getTitle());
                    }

                } else {
                    showToast(t.getMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });

    }

    /**
     * Maps a goods home item's type to a screen or action. Types 2 to 5 copy a value to the
     * clipboard and launch another app by its package, showing a toast when it is not installed.
     * Types 7 and 8 both claim the bonus, and types not listed, such as 12, do nothing.
     */
    public void routerChange(GoodsShakyBean.ShakyBean goods) {
        switch (goods.type) {
            case "1":
            Intent intent = new Intent(context,JsWebViewActivity.class);
            intent.putExtra("title",goods.title);
            intent.putExtra("url",goods.href);
            startActivity(intent);
            break;
            case "2":
                PackageManager packageManager = context.getPackageManager();
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                if (launchIntentForPackage != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", goods.href);
                    clipboard.setPrimaryClip(clip);
                    Uri.parse(goods.href);
                    startActivity(launchIntentForPackage);
                } else {
                    com.pelvarel.main.common.T.showShort(context,wordStr.home_me_1);

                }
                break;
            case "3":
                PackageManager packageManager2 = context.getPackageManager();
                Intent launchIntentForPackage2 = packageManager2.getLaunchIntentForPackage("com.jingdong.app.mall");
                if (launchIntentForPackage2 != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", goods.href);
                    clipboard.setPrimaryClip(clip);
                    startActivity(launchIntentForPackage2);
                } else {
                    com.pelvarel.main.common.T.showShort(context,wordStr.goods_str39);
                }
                break;
            case "4":
                PackageManager packageManager3 = context.getPackageManager();
                Intent launchIntentForPackage3 = packageManager3.getLaunchIntentForPackage("com.xunmeng.pinduoduo");
                if (launchIntentForPackage3 != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", goods.href);
                    clipboard.setPrimaryClip(clip);
                    startActivity(launchIntentForPackage3);
                } else {
                    com.pelvarel.main.common.T.showShort(context,wordStr.goods_str40);
                }
                break;
            case "5":
                PackageManager packageManager4 = context.getPackageManager();
                Intent launchIntentForPackage4 = packageManager4.getLaunchIntentForPackage("com.achievo.vipshop");
                if (launchIntentForPackage4 != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Unlike types 2 to 4, which copy href, this type copies type_value.
                    ClipData clip = ClipData.newPlainText("Label", goods.type_value);
                    clipboard.setPrimaryClip(clip);
                    startActivity(launchIntentForPackage4);
                } else {
                    com.pelvarel.main.common.T.showShort(context,wordStr.goods_str41);

                }
                break;
            case "6":
                Intent intent9 = new Intent(context, WebViewActivity2.class);
                intent9.putExtra("title",wordStr.home_me_9);
                intent9.putExtra("url","");
                startActivity(intent9);
                break;
            case "7":
                hongbao();
                break;
            case "8":
                hongbao();
                break;
            case "9":
                Bundle bundle =new Bundle();
                bundle.putString("num_iid",goods.type_value);
                openActivity(PromotionDetailsActivity.class,bundle);
                break;
            case "10":
                Intent intent1 = new Intent(context, JsWebViewActivity.class);
                intent1.putExtra("title",wordStr.home_me_10);
                intent1.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context,"uid",""));
                startActivity(intent1);
                break;
            case "11":
                openActivity(ZeroBuyActivity.class);
                break;
            case "13":
                openActivity(NewClassActivity.class);
                break;
            case "14":
                // Both events go to the default bus, in this order.
                EventBus.getDefault().post(new MessageEvent("shequ_select_one"));
                EventBus.getDefault().post(new MessageEvent("shequ"));
                break;
            case "15":
                openActivity(PHBActivity.class);
                break;
            case "16":
                Intent intent10 = new Intent(context, BaoYouActivity.class);
                intent10.putExtra("type","4");
                startActivity(intent10);
                break;
            case "17":
                Intent intent3 = new Intent(context, BaoYouActivity.class);
                intent3.putExtra("type","22");
                startActivity(intent3);
                break;
            case "18":
                Intent intent11 = new Intent(context,JsWebViewActivity.class);
                intent11.putExtra("title",wordStr.goods_str42);
                intent11.putExtra("url", Constants.API_URL + "/Public/h5app/#/daren");
                startActivity(intent11);
                break;
            case "19":
                Intent intent4 = new Intent(context, BaoYouActivity.class);
                intent4.putExtra("type","1");
                startActivity(intent4);
                break;
            case "20":
                Intent intent5 = new Intent(context, BaoYouActivity.class);
                intent5.putExtra("type","2");
                startActivity(intent5);
                break;
            case "21":
                openActivity(TqgNewActivity.class);
                break;
            case "22":
                openActivity(PddActivity.class);
                break;
            case "23":
                openActivity(PHBActivity.class);
                break;
            case "24":
                openActivity(JdActivity.class);
                break;

        }
    }
}
