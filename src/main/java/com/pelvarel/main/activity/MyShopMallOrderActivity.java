/*
 * Shows order lists as swipeable pages under a tab bar and picks the page set from the integer in
 * the intent's "type" extra. initData builds the fragments and the tab titles list side by side
 * and hands the fragments to the pager adapter. It then builds a CommonNavigator that takes its
 * count and titles from list, binds it to the pager and opens page index. A value up to 5 gives
 * two tabs, SelfOrderFragment and ShopOrderFragment. A larger value gives four MyOrderFragment
 * pages with pid "6" to "9" and a different screen title.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.fragments.MyOrderFragment;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.live.fragment.SelfOrderFragment;
import video.live.fragment.ShopOrderFragment;

public class MyShopMallOrderActivity extends BaseActivity implements View.OnClickListener {


    TextView tvTitle;
    MagicIndicator tabBar;
    /**
     * Tab titles. Its size is the navigator's tab count, so it needs one entry per fragment.
     */
    private List<String> list = new ArrayList<>();
    ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Value parsed from the "type" extra. Up to 5 it picks the two-tab set and is passed on to
     * SelfOrderFragment as "index".
     */
    private int orderType = 0;
    /**
     * Page opened first; both branches set it to 0.
     */
    private int index = 0;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_shop_order);
        tvTitle = findViewById(R.id.tv_title);
        tabBar = findViewById(R.id.tabBar);
        viewpager = findViewById(R.id.viewpager);
        setStatusBar(getResources().getColor(R.color.white));
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText(wordStr.mall_order_1);
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            // The extra is read as a String and parsed, so a non-numeric value throws
            // NumberFormatException. Without extras, no fragments or titles are added.
            orderType = Integer.valueOf(getIntent().getExtras().getString("type"));
            if (orderType <= 5) {
                index = 0;
                list = new ArrayList<>(Arrays.asList(wordStr.mall_order_2, wordStr.mall_order_3));
                SelfOrderFragment selfOrderFragment = new SelfOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", orderType);
                selfOrderFragment.setArguments(bundle);
                ShopOrderFragment shopOrderFragment = new ShopOrderFragment();
                fragments.add(selfOrderFragment);
                fragments.add(shopOrderFragment);
            } else {
                tvTitle.setText(wordStr.mall_order_4);
                list = new ArrayList<>(Arrays.asList(wordStr.mall_order_5, wordStr.mall_order_6, wordStr.mall_order_7, wordStr.mall_order_8));
                index = 0;
                // Four pages with pid "6" to "9", matching the four titles above in order.
                for (int i = 6; i < 10; i++) {
                    MyOrderFragment myOrderFragment = new MyOrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", "" + i);
                    myOrderFragment.setArguments(bundle);
                    fragments.add(myOrderFragment);
                }
            }

        }

        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // swipes between tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        MyOderViewPagerAdapter pagerAdapter = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 50 dp line under the selected title, 5 dp high with 3
                // dp rounded corners, instead of following the text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                linePagerIndicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                linePagerIndicator.setLineWidth(ScreenUtils.dip2px(context, 50));
                linePagerIndicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_text2);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.txt_cat);
                titleText.setText(list.get(index));
                // Each title starts at a quarter of the screen width, for example 270 px on a 1080
                // px wide screen.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(context) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
                // With only two tabs, use a fixed width instead of a quarter of the screen
                if (fragments.size() <= 2) {
                    layoutParams.width = DpUtil.dp2px(150);
                }
                titleText.setLayoutParams(layoutParams);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // The selected title turns dark (col_333) and the others turn grey (col_999).
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.col_333));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.col_999));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                });
                // The click uses this method's index parameter, which hides the activity's index
                // field here, so each title opens its own page.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });


                return commonPagerTitleView;
            }

        });
        tabBar.setNavigator(commonNavigator);
        // Binding sends pager scrolls and selections to the indicator, so the line and the title
        // colours follow swipes as well as taps.
        ViewPagerHelper.bind(tabBar, viewpager);
        viewpager.setCurrentItem(index);
        // Writes "-1" under the key "inform_title" through SPUtils each time the pages are built.
        SPUtils.saveStringData(this, "inform_title", "-1");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button uses this listener, so any click here closes the screen.
        finish();
    }
}
