/*
 * Hosts the live screen as two swipeable tabs, follow and recommend, under a tab strip with a
 * search button. onCreateView inflates the layout and calls initBar, which fills mFragments with
 * the shared LiveAttentionFr and LiveRecommendFr instances, attaches them to the ViewPager and
 * builds a navigator whose titles come from mlist, starting on the second tab. Once the view
 * exists, becoming visible recolors the status bar and, if the follow tab is on screen, asks it to
 * reload. lazyload starts the recommend tab's one-time data load, and resetData marks a login
 * change on the follow tab and clears its data.
 */
package video.live.fragment;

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

import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;

import video.live.activity.UserSearchActivity;
import video.live.adapter.Myadapter;

/**
 * Describe:直播
 */
public class LiveFr extends BaseLazyFragment implements View.OnClickListener {
    /**
     * initBar puts the follow tab at index 0 and the recommend tab at index 1; setUserVisibleHint,
     * lazyload and resetData cast entries by these positions.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    MagicIndicator tabBar;
    ViewPager viewPager;
    /**
     * Tab titles, built from wordStr on the first initBar call and kept when the view is created
     * again; its length sets the tab count and the offscreen page limit.
     */
    private String[] mlist;
    /**
     * Set in onViewCreated; setUserVisibleHint checks it because the visibility hint can arrive
     * before the view exists, while viewPager is still null.
     */
    private boolean hasInit;

    public static LiveFr mFragment;

    /**
     * Returns one shared instance, created on the first call and cached in the static mFragment
     * for every later call.
     */
    public static LiveFr getFragment() {
        if (mFragment == null) {
            mFragment = new LiveFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_live, container, false);
        tabBar = view.findViewById(R.id.tabBar);
        viewPager = view.findViewById(R.id.viewPager);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
        // initBar uses tabBar and viewPager, so it has to run after the findViewById calls above.
        initBar();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: the hint alone can be true before onCreateView, when
        // viewPager would still be null below.
        if (hasInit && getUserVisibleHint()) {
            setStatusBar(getResources().getColor(R.color.white));
            // Reloads the follow tab only when it is the page currently shown; the cast depends on
            // initBar placing LiveAttentionFr at index 0.
            if (mFragments.size() > 0 && viewPager.getCurrentItem() == 0) {
                ((LiveAttentionFr) mFragments.get(0)).loadResume();
            }
        }
    }

    private void initBar() {
        if (mlist == null) {
            mlist = new String[]{wordStr.home_follow_1, wordStr.home_recommend_1};
        }
        // Cleared first so a repeated onCreateView does not append a second pair of tabs; the same
        // singleton child fragments are added again.
        mFragments.clear();
        mFragments.add(LiveAttentionFr.getFragment());
        mFragments.add(LiveRecommendFr.getFragment());
        viewPager.setAdapter(new Myadapter(getChildFragmentManager(), mFragments));
        // With two titles the limit is 2, so neither tab page is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(mlist.length);
        // Opens on the recommend tab; tabBar.onPageSelected(1) further down moves the strip to the
        // same index, since the navigator is attached only after the page is set.
        viewPager.setCurrentItem(1);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mlist.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, 19, 17);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.col_edit));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.col_333));
                simplePagerTitleView.setText(mlist[index]);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab; the strip follows through
                        // the ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(context, R.color.white));
                // dip2px turns 6 dp into pixels for the current screen density.
                indicator.setLineHeight(ScreenUtils.dip2px(context, 6));
                indicator.setRoundRadius(1);
                return indicator;
            }
        });
        tabBar.setNavigator(commonNavigator);
        tabBar.onPageSelected(1);
        ViewPagerHelper.bind(tabBar, viewPager);
    }

    @Override
    protected void lazyload() {
        L.e("直播界面可见--->");
        // Checks size and type before casting, so nothing happens if initBar has not filled the
        // list yet; onLoadData itself ignores repeat calls.
        if (mFragments != null && mFragments.size() > 1 && mFragments.get(1) instanceof LiveRecommendFr) {
            ((LiveRecommendFr) mFragments.get(1)).onLoadData();
        }
        boolean isVisible = this.isVisible;
    }

    /**
     * Flags the login change on the follow tab before clearing it; mFragments.get(0) throws
     * IndexOutOfBoundsException if initBar has not run.
     */
    public void resetData() {
        ((LiveAttentionFr) mFragments.get(0)).changeLoginStatus = true;
        ((LiveAttentionFr) mFragments.get(0)).clearnData();
    }

    @Override
    public void onClick(View v) {
        // The search icon is the only view given this listener, so any click here opens
        // UserSearchActivity.
        openActivity(UserSearchActivity.class);
    }
}
