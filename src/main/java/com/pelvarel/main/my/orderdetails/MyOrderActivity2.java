/*
 * Shows the user's orders in an activity with a platform dropdown, four status chips and four
 * swipeable tabs, each tab holding an OrderViewHolder that is built the first time its page is
 * shown. The dropdown sets currentGoodForm and the chips set currentGoodStatus. loadPageData
 * passes both values to the holder of the visible page and reloads that holder only when one of
 * them differs from what it already has. main() must create mViewHolders, mViewList and
 * roundTextViews before the first loadPageData(0) call at its end, since the load and the chip
 * handling index into them.
 */
package com.pelvarel.main.my.orderdetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.adapter.ViewPagerAdapter;
import com.example.commonbase.utils.ScreenUtils;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.my.orderdetails.views.OrderViewHolder;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import video.live.activity.OrderSearchActivity;

public class MyOrderActivity2 extends AbsActivity implements View.OnClickListener {

    private NiceSpinner tv_title;
    private View iv_left;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * One FrameLayout per tab, in the same order as tabStr and mViewHolders; each holder draws
     * into the frame at its own index.
     */
    private List<FrameLayout> mViewList;
    /**
     * Filled lazily by loadPageData; a null slot means that tab has not been shown yet.
     */
    private OrderViewHolder[] mViewHolders;
    private RoundTextView tv_search;
    /**
     * Spinner labels in the order the platform codes appear; the spinner's position indexes
     * straight into this list.
     */
    private List<String> dataset = new ArrayList<>();
    /**
     * Four tab titles; the size of this list sets the number of pages, holders and indicator
     * titles.
     */
    private List<String> tabStr = new ArrayList<>();
    /**
     * Platform index passed to every holder: 0 for the mall_order_2 label, 1 for order_1, 2 for
     * order_2 and 3 for order_3. Platform codes map to it as self 0, tb 1, pdd 2, jd 3.
     */
    public int currentGoodForm = 0;
    private RoundTextView tv_all, tv_payment, tv_settlement, tv_invalid;
    /**
     * Index equals the status code passed to setCurrentGoodStatus, so roundTextViews[2] is the
     * chip for status 2.
     */
    private RoundTextView[] roundTextViews;
    /**
     * Status filter shared by every holder: 0 all, 1 payment, 2 settlement, 3 invalid, as set in
     * onClick.
     */
    private int currentGoodStatus = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order2;
    }

    @Override
    protected void main() {
        tv_title = findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        mIndicator = (MagicIndicator) findViewById(R.id.tabBar);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        tv_title.setText(wordStr.order_details_str1);
        tv_search = findViewById(R.id.tv_search);
        tv_all = findViewById(R.id.tv_all);
        tv_payment = findViewById(R.id.tv_payment);
        tv_settlement = findViewById(R.id.tv_settlement);
        tv_invalid = findViewById(R.id.tv_invalid);
        tv_all.setOnClickListener(this);
        tv_all.setText(wordStr.mall_order_9);
        tv_payment.setOnClickListener(this);
        tv_payment.setText(wordStr.order_9);
        tv_settlement.setText(wordStr.order_8);
        tv_settlement.setOnClickListener(this);
        tv_invalid.setOnClickListener(this);
        tv_invalid.setText(wordStr.order_21);
        tv_search.setOnClickListener(this);
        tv_search.setText(wordStr.order_details_str1);
        iv_left.setOnClickListener(this);
        tv_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position past the end of the label list.
                if (null != dataset && dataset.size() > position) {
                    boolean gooodTypeChanged = false;
                    // Only a label that differs from the current platform sets the flag, so
                    // picking the entry that is already active causes no reload.
                    if (dataset.get(position).equals(wordStr.mall_order_2)) {//自营
                        if (currentGoodForm != 0) {
                            currentGoodForm = 0;
                            gooodTypeChanged = true;
                        }
                    }
                    if (dataset.get(position).equals(wordStr.order_1)) {//淘宝
                        if (currentGoodForm != 1) {
                            currentGoodForm = 1;
                            gooodTypeChanged = true;
                        }
                    } else if (dataset.get(position).equals(wordStr.order_2)) {//拼多多
                        if (currentGoodForm != 2) {
                            currentGoodForm = 2;
                            gooodTypeChanged = true;
                        }
                    } else if (dataset.get(position).equals(wordStr.order_3)) {
                        if (currentGoodForm != 3) {
                            currentGoodForm = 3;
                            gooodTypeChanged = true;
                        }
                    }
                    // Reloads only the visible page; other holders pick up the new platform when
                    // their tab is next selected and loadPageData compares values again.
                    if (gooodTypeChanged) {
                        if (mViewPager != null) {
                            loadPageData(mViewPager.getCurrentItem());
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Builds the labels after the listener is attached. Codes other than self, tb, pdd and jd
        // add nothing. For example "tb,pdd" gives [order_1, order_2] and a starting platform of 1.
        dataset.clear();
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            // Codes must match exactly, so a code with spaces around it after splitting adds no
            // label.
            String[] platform_arr = Constants.PLATFORM_SYSTEM.split(",");
            if (platform_arr.length > 0) {
                for (int i = 0; i < platform_arr.length; i++) {
                    String platform = platform_arr[i];
                    if (platform.equals("self")) {//自营
                        dataset.add(wordStr.mall_order_2);
                    } else if (platform.equals("tb")) {//淘宝
                        dataset.add(wordStr.order_1);
                    } else if (platform.equals("pdd")) {//拼多多
                        dataset.add(wordStr.order_2);
                    } else if (platform.equals("jd")) {//京东
                        dataset.add(wordStr.order_3);
                    }
                }
                tv_title.attachDataSource(dataset);
                // The starting platform follows the first listed label, so the first load matches
                // the entry shown first; with no recognised code the list stays empty and the
                // platform stays 0.
                if (!dataset.isEmpty()) {
                    String firstLabel = dataset.get(0);
                    if (firstLabel.equals(wordStr.order_1)) {
                        currentGoodForm = 1;
                    } else if (firstLabel.equals(wordStr.order_2)) {
                        currentGoodForm = 2;
                    } else if (firstLabel.equals(wordStr.order_3)) {
                        currentGoodForm = 3;
                    } else {
                        currentGoodForm = 0;
                    }
                }
            }
        }
        // Tab order matters: the holder on tab i gets order type i + 1 in loadPageData.
        tabStr.clear();
        tabStr.add(wordStr.order_26);
        tabStr.add(wordStr.order_25);
        tabStr.add(wordStr.order_24);
        tabStr.add(wordStr.profit_27);


        mViewHolders = new OrderViewHolder[tabStr.size()];
        mViewList = new ArrayList<>();
        for (int i = 0; i < tabStr.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }

        // A limit of size minus one (3 here) keeps all four pages attached, so a built holder's
        // view is not torn down when the user switches tabs.
        mViewPager.setOffscreenPageLimit(tabStr.size() - 1);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Builds the holder on first visit; on later visits it reloads only if the
                // platform or status changed since that holder last loaded.
                loadPageData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, 16, 14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.col_edit));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.col_333));
                simplePagerTitleView.setText(tabStr.get(index));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching the page here fires onPageSelected, which then does the
                        // loading.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.white));
                linePagerIndicator.setLineHeight(ScreenUtils.dip2px(context, 6));
                linePagerIndicator.setRoundRadius(1);
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's position and selected title in step with the pager as it scrolls.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Order must match the status codes in onClick, because setCurrentGoodStatus colours the
        // chip at the index equal to the code.
        roundTextViews = new RoundTextView[4];
        roundTextViews[0] = tv_all;
        roundTextViews[1] = tv_payment;
        roundTextViews[2] = tv_settlement;
        roundTextViews[3] = tv_invalid;
        // ViewPager does not call onPageSelected for the page it starts on, so the first tab is
        // loaded explicitly.
        loadPageData(0);
    }


    /**
     * Makes sure the holder for a page exists and brings it up to the shared platform and status.
     * The position must be below the holder array's length.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        OrderViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameLayout = mViewList.get(position);
            if (frameLayout == null) {
                return;
            }
            // Each holder is built on its tab's frame, then stored, added to the frame and tied to
            // the activity lifecycle before any data is loaded into it.
            vh = new OrderViewHolder(mContext, frameLayout);
            vh.setOrderType(position + 1);
            if (vh == null) {
                return;
            }
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            boolean needLoadData = false;
            // Compares against the holder's own values, so several changes still give one loadData
            // call. For example, a holder on platform 1 and status 0 that is shown again after
            // status 2 was chosen is updated and loaded once.
            if (vh.getmCurrentGoodForm() != currentGoodForm) {
                vh.setCurrentGoodForm(currentGoodForm);
                needLoadData = true;
            }
            if (vh.getmCurrentGoodType() != currentGoodStatus) {
                vh.setCurrentGoodType(currentGoodStatus);
                needLoadData = true;
            }
            if (needLoadData) {
                vh.loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            startActivity(new Intent(this, OrderSearchActivity.class));
        } else if (v.getId() == R.id.tv_all) {
            // Each chip passes its index in roundTextViews as the status code.
            setCurrentGoodStatus(0);
        } else if (v.getId() == R.id.tv_payment) {
            setCurrentGoodStatus(1);
        } else if (v.getId() == R.id.tv_settlement) {
            setCurrentGoodStatus(2);
        } else if (v.getId() == R.id.tv_invalid) {
            setCurrentGoodStatus(3);
        }
    }


    /**
     * Does nothing when the status is already selected. Otherwise it colours the chosen chip with
     * one pair of colours and the rest with the other pair, then reloads only the visible page's
     * holder; other tabs catch up through loadPageData when selected.
     */
    private void setCurrentGoodStatus(int goodStatus) {
        if (currentGoodStatus != goodStatus) {
            currentGoodStatus = goodStatus;
            for (int i = 0; i < roundTextViews.length; i++) {
                if (goodStatus == i) {
                    roundTextViews[i].getDelegate().setBackgroundColor(0xffee1b4a);
                    roundTextViews[i].setTextColor(0xffffffff);
                } else {
                    roundTextViews[i].getDelegate().setBackgroundColor(Color.parseColor("#F1F1F1"));
                    roundTextViews[i].setTextColor(Color.parseColor("#CFCFCF"));
                }
            }
            if (mViewPager != null) {
                OrderViewHolder vh = mViewHolders[mViewPager.getCurrentItem()];
                if (vh != null && vh.getmCurrentGoodType() != goodStatus) {
                    vh.setCurrentGoodType(goodStatus);
                    vh.loadData();
                }
            }
        }
    }
}
