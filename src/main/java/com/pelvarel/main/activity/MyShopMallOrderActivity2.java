/*
 * Shows order lists as four or five tabbed pager pages and picks the set and the first tab from
 * the intent's "type" extra. initData builds MyOrderFragment pages, each given its pid as a
 * String, with a title list of the same length. It then wires a CommonNavigator tab bar to the
 * pager and opens page index. A value up to 5 gives pids "0" to "4" and starts on the tab whose
 * number matches the value. A larger value changes the title, gives pids "6" to "9" and starts on
 * the first tab.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.utils.WordUtil;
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

public class MyShopMallOrderActivity2 extends BaseActivity implements View.OnClickListener {


    TextView tvTitle;
    MagicIndicator tabBar;
    /**
     * Tab titles. It stays null until initData fills it, and its size is the tab count.
     */
    private List<String> list;
    ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starting page. Up to 5 it is the parsed extra itself; otherwise it is 0.
     */
    private int index = 0;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_shop_order_2);
        tvTitle = findViewById(R.id.tv_title);
        tabBar = findViewById(R.id.tabBar);
        viewpager = findViewById(R.id.viewpager);
        setStatusBar(getResources().getColor(R.color.white));
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText(WordUtil.getString(R.string.account_order14));
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            // Parsed from a String extra, so a non-numeric value throws NumberFormatException.
            index = Integer.valueOf(getIntent().getExtras().getString("type"));
            if (index <= 5) {
                list = new ArrayList<>(Arrays.asList(WordUtil.getString(R.string.common_str31),
                        WordUtil.getString(R.string.account_settlement3),
                        WordUtil.getString(R.string.goods_receive3),
                        WordUtil.getString(R.string.goods_receive4),
                        WordUtil.getString(R.string.common_str14)));
                // Tab i holds pid i, so the parsed value is also the page to open. For example,
                // type "2" opens the third tab, which has pid "2".
                for (int i = 0; i < 5; i++) {
                    MyOrderFragment myOrderFragment = new MyOrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", "" + i);
                    myOrderFragment.setArguments(bundle);
                    fragments.add(myOrderFragment);
                }
            } else {
                tvTitle.setText(WordUtil.getString(R.string.account_order15));
                list = new ArrayList<>(Arrays.asList(WordUtil.getString(R.string.account_order36),
                        WordUtil.getString(R.string.common_str32),
                        WordUtil.getString(R.string.account_order42),
                        WordUtil.getString(R.string.account_order44)));
                index = 0;
                // Four pages with pid "6" to "9", paired in order with the four titles above.
                for (int i = 6; i < 10; i++) {
                    MyOrderFragment myOrderFragment = new MyOrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", "" + i);
                    myOrderFragment.setArguments(bundle);
                    fragments.add(myOrderFragment);
                }
            }

        }

        // All pages stay loaded, since the offscreen limit equals the page count.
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
                // MODE_WRAP_CONTENT sizes the line to the title text rather than to a fixed width;
                // it is 5 dp high with a 3 dp corner radius.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                linePagerIndicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                linePagerIndicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_text2);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.txt_cat);
                titleText.setText(list.get(index));
                // Every title is a quarter of the screen wide. For example, five tabs at 270 px
                // each need 1350 px on a 1080 px screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(context) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
                titleText.setLayoutParams(layoutParams);
                // The selected title turns dark (col_333) and the others turn grey (col_999).
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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
                // Uses the method's index parameter, not the activity field, so each title opens
                // its own page.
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
        ViewPagerHelper.bind(tabBar, viewpager);
        // Opens the tab chosen from the extra; in the second branch this is the first tab.
        viewpager.setCurrentItem(index);
        // Writes "-1" under "inform_title" through SPUtils, as the two-tab order screen also does.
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
