/*
 * Builds the community page from the board list the server returns. onCreateView inflates the
 * views and asks for the top boards with the stored token. On success, the callback copies the
 * boards into commuititys and calls initNavigator. initNavigator rebuilds the tab titles and child
 * fragments, then binds the MagicIndicator tab bar to the ViewPager. The fragment is registered on
 * EventBus from onCreate to onDestroy, and lazyload does nothing, so all loading starts in
 * onCreateView.
 */
package com.pelvarel.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.CommuitityActivity2;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import video.live.http.UserHttpUtils;

/**
 * 社区 as a page: the boards of the server as tabs, board "1" daily hot-sell posts, "2" marketing
 * materials, "3" the novice school (as CommuitityActivity2). MessageEvent "shequ_select_one"
 * selects the first board.
 */
public class CommuitityFragment extends BaseLazyFragment {
    private TextView tv_title;
    MagicIndicator tabBar;
    ViewPager viewpager;

    /**
     * Holds the boards from the last successful answer; each success clears and refills it.
     */
    private List<CommuitityActivity2.CommuitityResult.Commuitity> commuititys = new ArrayList<>();
    /**
     * listStr and fragments stay index-aligned: listStr.get(i) is the tab title of
     * fragments.get(i).
     */
    private List<String> listStr = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets events arrive even before the view
        // exists, so the handler checks viewpager for null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_commuitity, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tabBar = view.findViewById(R.id.tabBar);
        viewpager = view.findViewById(R.id.viewpager);
        tv_title.setText(wordStr.commuitity_str1);
        // The request runs asynchronously, so the view is returned before any tab exists. The
        // token falls back to "" when none is stored.
        UserHttpUtils.getTopBoardList(SPUtils.getStringData(context, "token", ""), new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object o) {
                // By the time the answer arrives the fragment may be detached. initNavigator needs
                // the activity for CommonNavigator and for the child fragment manager.
                if (resultInfo.isSucceed() && getActivity() != null) {
                    commuititys.clear();
                    commuititys.addAll(((CommuitityActivity2.CommuitityResult) resultInfo).data.list);
                    initNavigator();
                }
            }
        }, 1001);
        return view;
    }

    private void initNavigator() {
        listStr.clear();
        fragments.clear();
        // A board whose id is not "1", "2" or "3" gets no fragment. For example, ids "1", "5", "3"
        // give two fragments.
        for (int i = 0; i < commuititys.size(); i++) {
            if ("1".equals(commuititys.get(i).board_id)) {
                fragments.add(new DailyExplosionsFragment());
            } else if ("2".equals(commuititys.get(i).board_id)) {
                fragments.add(new PublicityMaterialFragment());
            } else if ("3".equals(commuititys.get(i).board_id)) {
                fragments.add(new HelpProvinceFrament());
            }
            // A title is added only when this board added a fragment, which keeps titles and pages
            // aligned. With ids "1", "5", "3", only the names of boards "1" and "3" become tabs.
            if (fragments.size() > listStr.size()) {
                listStr.add(commuititys.get(i).board_name);
            }
        }
        // The offscreen limit equals the page count, so every board page stays alive once created.
        // With three boards the limit is 3.
        viewpager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager nests the board pages inside this fragment rather than the
        // activity.
        viewpager.setAdapter(new MyOderViewPagerAdapter(getChildFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from listStr, which has the same size as fragments, so each
                // tab matches a page.
                return listStr.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line gets an explicit size: 50dp wide, 5dp high, 3dp corner
                // radius, each converted to pixels for this screen.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                indicator.setLineWidth(ScreenUtils.dip2px(context, 50));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView v = new CommonPagerTitleView(context);
                v.setContentView(R.layout.item_text2);
                final TextView titleText = v.findViewById(R.id.txt_cat);
                titleText.setText(listStr.get(index));
                // Each title is a quarter of the screen width. Four boards fill the row exactly.
                titleText.setLayoutParams(new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(context) / 4, LinearLayout.LayoutParams.MATCH_PARENT));
                v.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected title is drawn in col_333 and the others in col_999.
                        titleText.setTextColor(ContextCompat.getColor(context, R.color.col_333));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(ContextCompat.getColor(context, R.color.col_999));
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
                        // Tapping a title moves the pager. ViewPagerHelper.bind below makes the
                        // indicator follow the pager in return.
                        viewpager.setCurrentItem(index);
                    }
                });
                return v;
            }
        });
        tabBar.setNavigator(navigator);
        ViewPagerHelper.bind(tabBar, viewpager);
        // After a rebuild, the first board is shown.
        viewpager.setCurrentItem(0);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // The viewpager null check covers events that arrive after onCreate but before
        // onCreateView has run.
        if ("shequ_select_one".equals(event.message) && viewpager != null) {
            viewpager.setCurrentItem(0);
        }
    }

    @Override
    protected void lazyload() {
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
