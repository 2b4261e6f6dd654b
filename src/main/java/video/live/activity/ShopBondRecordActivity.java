/*
 * Shows two deposit-record lists as swipeable tabs. initData builds one ShopBondRecordFragment per
 * title, passing its index as the "pid" argument ("0" and "1"), and loads them into the ViewPager.
 * It then attaches a MagicIndicator whose title views and line indicator come from an anonymous
 * CommonNavigatorAdapter. initData relies on the view fields set in initUI, and ViewPagerHelper
 * keeps the indicator in step with swipes while tapping a title selects its page.
 */
package video.live.activity;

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
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.live.fragment.ShopBondRecordFragment;
import video.live.view.LinePagerIndicator;

public class ShopBondRecordActivity extends BaseActivity implements View.OnClickListener{

    TextView tvTitle;
    MagicIndicator tabBar;
    ViewPager viewpager;
    /**
     * Filled in initData and handed to the adapter; its size also sets the offscreen limit and
     * decides whether tabs get the fixed width.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read only once, at the end of initData, so the first tab is shown on open.
     */
    private int index = 0;

    private List<String> list = new ArrayList<>();


    @Override
    protected void initUI() {
        setContentView(R.layout.actiivty_bond_record);
        tvTitle = findViewById(R.id.tv_title);
        tabBar = findViewById(R.id.tabBar);
        viewpager = findViewById(R.id.viewpager);
        setStatusBar(getResources().getColor(R.color.white));
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText(wordStr.shop_bond_5);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        list.clear();
        // The title list sets the tab count, and each title's position i becomes the matching
        // fragment's pid.
        list = new ArrayList<>(Arrays.asList(wordStr.shop_bond_10, wordStr.shop_bond_11));
        for (int i = 0; i < list.size(); i++) {
            ShopBondRecordFragment fragment = new ShopBondRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pid",""+i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The limit equals the page count, so both pages stay alive when switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        MyOderViewPagerAdapter viewPagerAdapter = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(viewPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.item_text2);
                final TextView titleText = simplePagerTitleView.findViewById(R.id.txt_cat);
                titleText.setText(list.get(index));
                // The default width is a quarter of the screen, e.g. 270px on a 1080px-wide
                // screen; with two pages it is replaced by 150dp below.
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(context) / 4, ViewGroup.LayoutParams.MATCH_PARENT);

                //不超过两个时使用固定宽度
                if (fragments.size() <= 2) {
                    layoutParams.width = DpUtil.dp2px(150);
                }

                titleText.setLayoutParams(layoutParams);
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title turns col_333 and the others turn col_999.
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
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This index is the final parameter of getTitleView, which hides the
                        // activity field of the same name.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                indicator.setLineHeight(ScreenUtils.dip2px(context,5));
                indicator.setLineWidth(ScreenUtils.dip2px(context,50));
                indicator.setRoundRadius(ScreenUtils.dip2px(context,3));

                return indicator;
            }
        });

        tabBar.setNavigator(commonNavigator);
        // The navigator is set first, then bind forwards the pager's scroll and selection to the
        // indicator, and only then is the starting page chosen.
        ViewPagerHelper.bind(tabBar, viewpager);
        viewpager.setCurrentItem(index);

    }


    /**
     * Only the back icon is given this listener, so any click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
