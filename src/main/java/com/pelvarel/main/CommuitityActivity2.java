/*
 * Community screen that builds one tab and page for each known board returned by the server.
 * initData requests the top board list. On success it replaces commuititys and calls
 * initNavigator, which rebuilds the titles and pages together, sets the pager adapter and attaches
 * a navigator whose tab views come from listStr. ViewPagerHelper links the tab bar to the pager,
 * and tapping a title moves the pager. CommuitityResult is the type the response is cast to.
 */
package com.pelvarel.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.fragments.DailyExplosionsFragment;
import com.pelvarel.main.fragments.HelpProvinceFrament;
import com.pelvarel.main.fragments.PublicityMaterialFragment;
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
import java.util.List;

import video.live.http.UserHttpUtils;

/**
 * 社区
 */
public class CommuitityActivity2 extends BaseActivity {
    private TextView tv_title;
    private Context mContext;
    MagicIndicator tabBar;
    ViewPager viewpager;


    /**
     * Boards from the last successful response. They are cleared and refilled before initNavigator
     * reads them.
     */
    private List<CommuitityResult.Commuitity> commuititys = new ArrayList<>();
    /**
     * Tab titles, kept index-aligned with fragments: listStr.get(i) is the title of
     * fragments.get(i).
     */
    private List<String> listStr = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.ac_main3);
        mContext = this;
        tv_title = (TextView) findViewById(R.id.tv_title);
        tabBar = (MagicIndicator) findViewById(R.id.tabBar);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_title.setText(wordStr.commuitity_str1);

        setStatusBar(getResources().getColor(R.color.white));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Called only from the request callback, so viewpager and tabBar were already found by initUI.
     */
    private void initNavigator() {
        // Cleared first so a later response replaces the tabs instead of appending to them.
        listStr.clear();
        fragments.clear();
        // Only board_id "1", "2" and "3" create a page. Any other id is skipped and adds no
        // title, so listStr and fragments stay the same length.
        for (int i = 0; i < commuititys.size(); i++) {
            if (commuititys.get(i).board_id.equals("1")) {
                fragments.add(new DailyExplosionsFragment());
            } else if (commuititys.get(i).board_id.equals("2")) {
                fragments.add(new PublicityMaterialFragment());
            } else if (commuititys.get(i).board_id.equals("3")) {
                fragments.add(new HelpProvinceFrament());
            }
            // A title is added only when this pass added a fragment. Example: board ids "1", "5",
            // "3" leave fragments at sizes 1, 1, 2, so titles come from the first and third boards
            // only.
            if (fragments.size() > listStr.size()) {
                listStr.add(commuititys.get(i).board_name);
            }
        }
        // With N pages a limit of N keeps every page alive once created. With no boards the value
        // is 0, which ViewPager raises to its default of 1.
        viewpager.setOffscreenPageLimit(fragments.size());//    数量最好是fragemnt数量
        MyOderViewPagerAdapter fmp = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fmp);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Same count as fragments, because the two lists grow together.
                return listStr.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed width set below, 50dp, rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 50));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView v = new CommonPagerTitleView(context);
                v.setContentView(R.layout.item_text2);
                final TextView titleText = v.findViewById(R.id.txt_cat);
                titleText.setText(listStr.get(index));
                // Each title is a quarter of the width returned by getScreenWith. For example,
                // 1080px gives titles 270px wide.
                titleText.setLayoutParams(new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(context) / 4, LinearLayout.LayoutParams.MATCH_PARENT));
                v.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected title uses the same col_333 colour as the indicator line,
                        // and deselected titles turn col_999.
                        titleText.setTextColor(getResources().getColor(R.color.col_333));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(getResources().getColor(R.color.col_999));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so each title opens its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return v;
            }
        });
        tabBar.setNavigator(navigator);
        ViewPagerHelper.bind(tabBar, viewpager);
        // Every rebuild starts on the first board.
        viewpager.setCurrentItem(0);

    }


    @Override
    protected void initData() {
        UserHttpUtils.getTopBoardList(getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object o) {
                // On failure nothing changes, so the screen keeps its earlier tabs, or stays empty
                // on first load.
                if (resultInfo.isSucceed()) {
                    commuititys.clear();
                    // The cast expects the callback to deliver a CommuitityResult; its data.list
                    // becomes the new board list.
                    commuititys.addAll(((CommuitityResult) resultInfo).data.list);
                    initNavigator();
                }
            }
        }, 1001);

    }

    @Override
    protected void initListener() {


    }

    /**
     * Response shape. In this screen board_id chooses the page type and board_name becomes the tab
     * title; img, description and keyword are not read.
     */
    public class CommuitityResult extends HttpResult {

        public Data data;

        public class Data {
            public List<Commuitity> list;
        }

        public class Commuitity {
            public String board_id;
            public String board_name;
            public String img;
            public String description;
            public String keyword;
        }

    }
}
