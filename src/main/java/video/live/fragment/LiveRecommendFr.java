/*
 * Shows the recommend tab of the live screen: a rotating banner above a row of category tabs, each
 * holding a paged list of rooms. onLoadData runs once and requests the banner and the category
 * list; the category reply rebuilds the tabs through initBar, which makes one AnchorGoodFr per
 * category with its own page number in pages. getRoomList1 posts the category and page for a tab
 * and parses each returned room as live or replay by is_live. onRefresh resets the current tab to
 * page 1 and onLoadMore advances it. A failed load rolls the page back, and replies stop the
 * refresh and load-more spinners on every tab.
 */
package video.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ScreenUtils;
import com.google.gson.Gson;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.WebViewActivity3;
import com.pelvarel.main.bean.LiveBackRoomBean;
import com.pelvarel.main.bean.LiveRoomBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CornerTransform;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.adapter.Myadapter;
import video.live.bean.PlatformBean;
import video.live.bean.res.LiveBannerResult;
import video.live.bean.res.LiveClassBean;
import video.live.http.UserHttpUtils;

/**
 * Describe:直播--推荐
 */
public class LiveRecommendFr extends MyBaseFragment implements CallBack {
    /**
     * Index of the selected category tab, updated by the page-change listener; it picks which
     * entry of pages refresh and load-more change.
     */
    public int currentPosition = 0;
    Banner banner;
    View view;
    ViewPager viewPager;
    /**
     * Image URLs for the banner, taken in order from bannerResult.data.list so a clicked position
     * maps back to its entry.
     */
    List<String> bannerList = new ArrayList<>();
    MagicIndicator tabBar;
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Last successful banner reply, kept so a click can look up the link for its position.
     */
    private LiveBannerResult bannerResult;
    /**
     * Page number per category tab, same length and order as tabTitles and mFragments; set to 1
     * for each tab in initBar and null until the category list first arrives.
     */
    private int[] pages;
    /**
     * Categories from the server; each entry becomes one tab and supplies its title and the cat id
     * sent with room requests.
     */
    private List<LiveClassBean.LiveClassItem> tabTitles = new ArrayList<>();

    public static LiveRecommendFr mFragment;

    /**
     * Returns one shared instance, created on the first call and cached in the static mFragment.
     */
    public static LiveRecommendFr getFragment() {
        if (mFragment == null) {
            mFragment = new LiveRecommendFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fr_recommend_live, container, false);
        banner = (Banner) view.findViewById(R.id.banner);
        tabBar = (MagicIndicator) view.findViewById(R.id.tabBar);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // initView sets up only the banner; the category tabs are built later, when the category
        // list arrives.
        initView();
        return view;
    }

    /**
     * Set on the first onLoadData call and never cleared in this class, so banner and categories
     * are requested only once per instance.
     */
    private boolean isLoadData;

    public void onLoadData() {

        if (isLoadData) {
            return;
        }
        isLoadData = true;
        // The banner reply returns through this class's onRequested with tag 0, while the category
        // reply uses its own callback.
        getBanner();
        getTopCatListRequst();
    }

    private void initView() {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(final Context context, Object path, final ImageView imageView) {
                // Skips loading when the context is null or its Activity is destroyed, since Glide
                // refuses a destroyed Activity; the cast expects the banner's context to be an
                // Activity.
                if (context != null && !((Activity) context).isDestroyed()) {
                    // Loads as a bitmap without the memory cache or animation, shows no_banner on
                    // error and rounds the corners with CornerTransform.
                    Glide.with(context).load(path).asBitmap().skipMemoryCache(true).dontAnimate()
                            .error(R.drawable.no_banner)
                            .transform(new CornerTransform(getContext(), 4.0F)).into(imageView);
                }
            }
        });
        // Starts the banner with whatever bannerList holds, empty until the banner reply arrives
        // and onRequested calls update again.
        banner.update(bannerList);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Ignores the click when no reply is stored or the position is past the list, e.g.
                // position 2 with only 2 entries.
                if (bannerResult == null || bannerResult.data.list == null || bannerResult.data.list.size() <= position) {
                    return;
                }
                LiveBannerResult.Banner banner = bannerResult.data.list.get(position);
                // Banners without an href do nothing; others open their link in WebViewActivity3
                // under the extra key url.
                if (TextUtils.isEmpty(banner.href)) {
                    return;
                }
                Intent intent = new Intent(getContext(), WebViewActivity3.class);
                intent.putExtra("url", banner.href);
                startActivity(intent);
            }
        });
    }

    private void initBar() {
        // Rebuilds from scratch: old tab fragments are dropped and each category gets a fresh
        // AnchorGoodFr and page 1, so a later category reply discards all loaded lists.
        mFragments.clear();
        pages = new int[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            AnchorGoodFr fr = new AnchorGoodFr();
            mFragments.add(fr);
            pages[i] = 1;
        }
        viewPager.setAdapter(new Myadapter(getChildFragmentManager(), mFragments));
        // Keeps every category page alive, e.g. 5 categories give a limit of 5, so returning to a
        // tab does not recreate it and lose its rooms.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new Myadapter(getChildFragmentManager(), mFragments));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, 15, 13);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.col_999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.col_333));
                // Titles are the category names in server order.
                simplePagerTitleView.setText(tabTitles.get(index).cat_name);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(context, R.color.yellow3));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 3));
                // A 21 dp wide, 3 dp tall line with a 2 dp corner radius, each converted to pixels
                // for the screen.
                indicator.setLineWidth(ScreenUtils.dip2px(context, 21));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 2));
                return indicator;
            }
        });
        tabBar.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabBar, viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Loads rooms only for a tab whose list is still empty, so a tab that already has
                // rooms keeps them and its page number when revisited.
                if (((AnchorGoodFr) mFragments.get(currentPosition)).adapter.getItemCount() == 0) {
                    getRoomList1();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // After 300 ms, auto-refreshes the first tab only if its refresh layout exists by then;
        // otherwise that tab loads nothing until a refresh or a page change.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFragments != null && mFragments.size() > 0 && ((AnchorGoodFr) mFragments.get(0)).mRefreshLayout != null) {
                    ((AnchorGoodFr) mFragments.get(0)).mRefreshLayout.autoRefresh();
                }
            }
        }, 300);
    }

    private void getBanner() {
        PlatformBean bean = new PlatformBean();
        // Tag 0 marks this reply as the banner when it reaches onRequested.
        UserHttpUtils.getLiveBanner(bean, this, 0);
    }

    private void getTopCatListRequst() {
        UserHttpUtils.getLiveClassList(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object tag) {
                // Spinners stop before the result is checked, so they stop on failure too; only a
                // successful reply replaces tabTitles and rebuilds the tabs.
                finishRefresh();
                if (resultInfo.isSucceed()) {
                    LiveClassBean result = (LiveClassBean) resultInfo;
                    tabTitles.clear();
                    tabTitles.addAll(result.data.list);
                    initBar();
                }
            }
        }, 1001);
    }

    private void getRoomList() {
        getRoomList1();
    }

    private void getRoomList1() {
        // The category comes from the pager's current item and the page from currentPosition,
        // which the page-change listener keeps in step with it.
        int index = viewPager.getCurrentItem();
        // Copied into a final local because the anonymous handler needs it and currentPosition can
        // change before the reply arrives.
        final int pos = currentPosition;
        RequestParams params = new RequestParams();
        params.put("live_type", "1");
        // Asks for 10 rooms per page; the same 10 decides below whether load-more stays on.
        params.put("limit", "10");
        params.put("page", pages[currentPosition]);
        params.put("cat", tabTitles.get(index).cat_id);
        // Sends the stored token, or the string 0 when none is saved.
        params.put("token", SPUtils.getStringData(APP.getApplication(), "token", "0"));
        params.put("platform", "android");
        params.put("ad", "1");
        HttpUtils.post1(Constants.GET_EOOM_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // onFinish follows both success and failure, so the spinners stop here as well as
                // in each branch.
                finishRefresh();
                finishLoadMore();
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the increment made by onLoadMore so the next attempt asks for the same
                // page, e.g. page 3 goes back to 2; page 1 is never lowered.
                if (pages[pos] > 1) {
                    pages[pos] -= 1;
                }
                finishRefresh();
                finishLoadMore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.e("获取房间----》" + responseString);
                finishRefresh();
                finishLoadMore();
                try {
                    List roomList = new ArrayList();
                    JSONArray jsonArray;
                    JSONObject jsonObject2;
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any code other than 0 rolls the page back like a failure; a JSON error in
                    // the parsing below does the same through the catch.
                    if (jsonObject.getInt("code") == 0) {
                        jsonObject2 = jsonObject.getJSONObject("data");
                        jsonArray = jsonObject2.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String liveStatus = obj.getString("is_live");
                            // Rooms with is_live equal to Y parse as LiveRoomBean and all others
                            // as LiveBackRoomBean, so the list mixes both types in server order; a
                            // missing is_live throws and lands in the catch.
                            if (liveStatus.equals("Y")) {
                                LiveRoomBean room = new Gson().fromJson(obj.toString(), LiveRoomBean.class);
                                roomList.add(room);
                            } else {
                                LiveBackRoomBean room = new Gson().fromJson(obj.toString(), LiveBackRoomBean.class);
                                roomList.add(room);
                            }
                        }
                        // The response is applied to the tab that was selected when it was sent.
                        AnchorGoodFr fr = (AnchorGoodFr) mFragments.get(pos);
                        // Page 1 replaces the tab's rooms; later pages are appended.
                        if (pages[pos] == 1) {
                            fr.adapter.clear();
                        }
                        // A full page of 10 or more keeps load-more on; a short page, e.g. 7
                        // rooms, turns it off.
                        fr.mRefreshLayout.setEnableLoadMore(roomList != null && roomList.size() >= 10);
                        fr.adapter.addItems(roomList);
                        fr.adapter.notifyDataSetChanged();
                        // The empty image shows only when the tab holds no rooms after this page
                        // is added.
                        fr.iv_empty.setVisibility(fr.adapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                    } else if (pages[pos] > 1) {
                        pages[pos] -= 1;
                    }
                } catch (JSONException e) {
                    if (pages[pos] > 1) {
                        pages[pos] -= 1;
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequested(ResultInfo resultInfo, Object tag) {
        finishRefresh();
        finishLoadMore();
        if (resultInfo.isSucceed() && (int) tag == 0) {
            bannerList.clear();
            bannerResult = (LiveBannerResult) resultInfo;
            // A null data or list leaves bannerList empty, and the update below then shows no
            // images.
            if (bannerResult.data != null && bannerResult.data.list != null) {
                for (LiveBannerResult.Banner banner : bannerResult.data.list) {
                    bannerList.add(banner.img);
                }
            }
            banner.update(bannerList);
        }
    }

    public void onRefresh() {
        // Does nothing until the category list has arrived and initBar has created pages.
        if (pages == null) {
            return;
        }
        pages[currentPosition] = 1;
        getRoomList();
    }

    public void onLoadMore() {
        // Advances the current tab's page before requesting; the response handlers lower it again
        // if the load fails.
        pages[currentPosition] += 1;
        getRoomList();
    }

    /**
     * Stops refreshing on every category tab, not just the current one, skipping tabs whose
     * refresh layout does not exist yet.
     */
    public void finishRefresh() {
        if (mFragments != null && mFragments.size() > 0) {
            for (Fragment fr : mFragments) {
                AnchorGoodFr fr1 = (AnchorGoodFr) fr;
                if (fr1.mRefreshLayout != null) {
                    fr1.mRefreshLayout.finishRefresh();
                }
            }
        }
    }

    public void finishLoadMore() {
        if (mFragments != null && mFragments.size() > 0) {
            for (Fragment fr : mFragments) {
                AnchorGoodFr fr1 = (AnchorGoodFr) fr;
                if (fr1.mRefreshLayout != null) {
                    fr1.mRefreshLayout.finishLoadMore();
                }
            }
        }
    }
}
