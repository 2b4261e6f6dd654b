/*
 * Shows one ChaojiFragment page per entry of the goods_classify string array, in a ViewPager under
 * a MagicIndicator tab bar. initUI builds the fragments and adapter, colours the header and tabs
 * with the inherited tab colours, and sets up the navigator. It then binds the bar to the pager
 * and opens the first page. initData and initListener have no work to do.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.fragments.ChaojiFragment;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChaoJiActivity extends BaseActivity {
    MagicIndicator tabBar;
    ViewPager viewpager;
    ImageView iv_back;
    TextView tvTitle;

    /**
     * The page selected at start; nothing changes it, so the screen opens on the first tab.
     */
    private int index = 0;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles; the fragments, getCount and the title views all read it, so it must be filled
     * before the navigator is set.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.ac_phb);

        iv_back = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabBar = findViewById(R.id.tabBar);

        viewpager = findViewById(R.id.viewpager);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_back.setVisibility(View.VISIBLE);

        tvTitle.setText(WordUtil.getString(R.string.goods_relevant9));
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.goods_classify)));
        for (int x = 0; x < list.size(); x++) {
            ChaojiFragment roomFragment_001 = new ChaojiFragment();
            Bundle bundle = new Bundle();
            // "pid" is the tab position as text, so the third title gets "2"; "name" and "sort"
            // both receive the title itself.
            bundle.putString("pid", x + "");
            bundle.putString("name", list.get(x));
            bundle.putString("sort", list.get(x));
            roomFragment_001.setArguments(bundle);
            fragments.add(roomFragment_001);
        }

        // A limit equal to the page count keeps every created fragment alive, so switching tabs
        // does not rebuild pages.
        viewpager.setOffscreenPageLimit(fragments.size());
        MyOderViewPagerAdapter myOderViewPagerAdapter = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(myOderViewPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getComeActivity());
        commonNavigator.setSkimOver(true);

        // Without a white background, the back arrow switches to the icon_back image. tabBgColor,
        // tabTextColor and tabTextUncheckColor are inherited from BaseActivity.
        if (!isWhiteBg) {
            iv_back.setImageResource(R.mipmap.icon_back);
        }
        setStatusBar(tabBgColor);
        findViewById(R.id.bg_head).setBackgroundColor(tabBgColor);
        tabBar.setBackgroundColor(tabBgColor);
        tvTitle.setTextColor(tabTextColor);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(list.get(index));

                // Titles are drawn in the unchecked colour, and the clip colour tabTextColor marks
                // the selected tab.
                simplePagerTitleView.setTextColor(tabTextUncheckColor);
                simplePagerTitleView.setClipColor(tabTextColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // In wrap-content mode the underline spans the title's text width rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(tabTextColor);
                return indicator;
            }
        });
        tabBar.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the bar, so the indicator follows swipes.
        // It comes after setNavigator so the bar has a navigator to update.
        ViewPagerHelper.bind(tabBar, viewpager);
        viewpager.setCurrentItem(index);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
