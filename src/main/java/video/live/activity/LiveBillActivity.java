/*
 * Shows three bill lists in swipeable tabs. Each tab is a LiveBillFragment that learns which list
 * to load from its "billType" argument. initView builds the fragments in tab order and hands them
 * to the pager adapter. It then builds a tab bar whose titles and underline indicator are tied to
 * the pager by ViewPagerHelper.bind. Tapping a title moves the pager, and swiping the pager moves
 * the indicator.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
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

import video.live.fragment.LiveBillFragment;

public class LiveBillActivity extends BaseAct {

    /**
     * Values passed as the "billType" argument; each fragment uses one to pick its list.
     */
    public final static String LIVE_BILL_TYPE_RECHARGE = "recharge";//充值列表
    public final static String LIVE_BILL_TYPE_EXTRACT = "extract";//提现列表
    public final static String LIVE_BILL_TYPE_CONVERT = "convert";//兑换列表
    private TextView title;
    MagicIndicator tabBar;
    ViewPager viewpager;
    /**
     * Pages in tab order; each index matches titleTabStr and the bills array.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titleTabStr;


    /**
     * 跳转明细列表
     */
    public static void jumpLailubiRecord(Activity activity) {
        Intent intent = new Intent(activity, LiveBillActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_bill);
        initView();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title = findViewById(R.id.title);
        viewpager = findViewById(R.id.viewpager);
        title.setText(wordStr.live_wallet_3);
        tabBar = (MagicIndicator) findViewById(R.id.tabBar);

        // Cleared so that a repeat call to initView does not append a second set of pages.
        fragments.clear();
        //3个列表
        titleTabStr = new String[]{
                wordStr.live_wallet_5,
                wordStr.live_wallet_6,
                wordStr.live_wallet_2
        };

        // Matched by index with titleTabStr: tab 0 shows recharge, tab 1 convert and tab 2
        // extract. The loop runs over titleTabStr, so this array must be at least as long.
        String[] bills = {LIVE_BILL_TYPE_RECHARGE, LIVE_BILL_TYPE_CONVERT, LIVE_BILL_TYPE_EXTRACT};

        for (int i = 0; i < titleTabStr.length; i++) {
            LiveBillFragment fg = new LiveBillFragment();
            Bundle bundle = new Bundle();
            bundle.putString("billType", bills[i]);
            fg.setArguments(bundle);
            fragments.add(fg);
        }
        // With three pages and a limit of three, every page stays alive off screen, so switching
        // tabs does not rebuild a fragment.
        viewpager.setOffscreenPageLimit(fragments.size());//缓存页面数量
        MyOderViewPagerAdapter adapter = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Adjust mode spreads the tabs across the bar width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);//设置自适应
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles, which matches the number of fragments built
                // above.
                return titleTabStr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, 17, 15);    //选中与未选中颜色相同
                // Normal and selected colours are the same, so only the indicator line marks the
                // current tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.col_333));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.col_333));
                simplePagerTitleView.setText(titleTabStr[index]);
                simplePagerTitleView.getPaint().setFakeBoldText(true); // 设置是否为粗体
                // index is final, so each listener moves the pager to its own tab.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置item点击事件
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 21dp width set below instead of the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 3));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 21));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 2));
                return indicator;
            }
        });
        tabBar.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the tab bar so the indicator tracks
        // swipes.
        ViewPagerHelper.bind(tabBar, viewpager);
        viewpager.setCurrentItem(0);//设置首页默认指向第一页
    }

}
