/*
 * Hosts a follow video page and a recommend video page in a pager under a custom tab strip,
 * opening on recommend. getFragment hands out one shared instance. childIntdxt tracks the current
 * child, so onStartVideo and onPasuVideo resume or pause only that child when this fragment's
 * visibility changes. A drag on the recommend page that never settles opens that child's person
 * page. The follow tab sends users who are not logged in to log in first. Callers steer the
 * children through loadOwnVideo, resetData and loadAttentionData.
 */
package video.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.view.NoScrollViewPager;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;

import video.live.activity.MainAct;
import video.live.activity.UserSearchActivity;
import video.live.adapter.Myadapter;
import video.live.manager.UserManager;
import video.live.view.SelectBigPagerTitleView;

/**
 * 视频Fr
 */

public class VideoFr extends BaseLazyFragment implements View.OnClickListener {
    MagicIndicator tabBar;
    NoScrollViewPager viewPager;
    View view;

    /**
     * Set true once a drag moves into settling, and again after each idle state is handled. The
     * idle branch reads it to tell a drag that went nowhere from a page change.
     */
    private boolean misScrolled = false;
    /**
     * Current child, 0 for follow and 1 for recommend. It starts at 1 to match the opening page.
     */
    public int childIntdxt = 1;
    /**
     * Children in page order. The casts elsewhere rely on index 0 being VideoAttentionFr and index
     * 1 being VideoRecommendFr.
     */
    public ArrayList<Fragment> mFragments;

    private String[] mlist;
    public static VideoFr mFragment;
    /**
     * Set in onViewCreated, after onCreateView has run initBar. On the first view, initBar
     * therefore adds both children. When the view is rebuilt, hasInit is already true and the list
     * is reused rather than filled twice.
     */
    private boolean hasInit;


    public static VideoFr getFragment() {
        if (mFragment == null) {
            mFragment = new VideoFr();
        }
        return mFragment;
    }

    public VideoFr() {
        mFragments = new ArrayList<Fragment>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fr_vedio, container, false);


        tabBar = (MagicIndicator) view.findViewById(R.id.tabBar);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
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

        // When visible and built, the current child resumes and the first bottom tab is colored,
        // which requires the host to be MainAct. Every other case pauses, which does nothing while
        // mFragments is still empty.
        if (hasInit && getUserVisibleHint()) {
            onStartVideo();
            if (getActivity() != null) {
                ((MainAct) getActivity()).changeBottomTabColor(0);
            }
        } else {
            onPasuVideo();
        }
    }

    private void initBar() {
        if(mlist == null){
            mlist = new String[]{wordStr.home_follow_1,wordStr.home_recommend_1};
        }
        if (!hasInit) {
            mFragments.add(VideoAttentionFr.getFragment());
            mFragments.add(VideoRecommendFr.getFragment());
        }
        viewPager.setAdapter(new Myadapter(getChildFragmentManager(), mFragments));
        // The limit equals the tab count, 2, so neither child is destroyed while the other page
        // shows.
        viewPager.setOffscreenPageLimit(mlist.length);

        viewPager.setScroll(true);
        // Opens on the recommend page. tabBar.onPageSelected(1) below puts the indicator on the
        // same tab before binding.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep childIntdxt in step so pause and resume reach the visible child.
                childIntdxt = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        misScrolled = false;
                        break;
                    }
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;

                    // A DRAGGING followed by IDLE with no SETTLING in between leaves misScrolled
                    // false, and on page 1 that calls jumpToPersonPage. Setting it true afterwards
                    // stops a later idle without a new drag from triggering the jump again.
                    case ViewPager.SCROLL_STATE_IDLE:

                        //拖动后未进入惯性滑动就停止，说明在最后一页继续滑动
                        if (viewPager.getCurrentItem() == 1 && !misScrolled) {
                            ((VideoRecommendFr) mFragments.get(1)).jumpToPersonPage();
                        }
                        misScrolled = true;
                        break;

                }
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mlist.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelectBigPagerTitleView simplePagerTitleView = new SelectBigPagerTitleView(context);
                simplePagerTitleView.setText(mlist[index]);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.whiteCFCFCF));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a login, the follow tab opens WelActivity and the pager stays
                        // where it is. The recommend tab always switches directly.
                        if(index == 0){
                            if(!UserManager.getInstance().isLogin()){
                                openActivity(WelActivity.class);
                            }else{
                                childIntdxt = index;
                                viewPager.setCurrentItem(index);
                            }
                        }else{
                            childIntdxt = index;
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.gold200));

                indicator.setLineHeight(ScreenUtils.dip2px(context, 6));
                indicator.setRoundRadius(1f);
                return indicator;
            }
        });
        tabBar.setNavigator(commonNavigator);
        tabBar.onPageSelected(1);
        ViewPagerHelper.bind(tabBar, viewPager);


    }

    public void loadOwnVideo(String url) {
        // An empty url is ignored. Otherwise the follow page is shown and receives the url.
        if (!TextUtils.isEmpty(url)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
                if(mFragments != null){
                    ((VideoAttentionFr)mFragments.get(0)).loadOwnVideo(url);
                }
            }
        }
    }

    /**
     * 切换用户后，重新更新视频
     */
    public void resetData() {
        //跳转到推荐页面
        if (viewPager != null && viewPager.getChildCount() > 1) {
            // Moves to recommend only when the pager holds more than one child view.
            viewPager.setCurrentItem(1);
        }
        if (mFragments != null && mFragments.size() > 1) {
            VideoRecommendFr recommendFr = (VideoRecommendFr) mFragments.get(1);
            //重新加载视频
            if (recommendFr != null && recommendFr.recyclerView!= null && recommendFr.refreshLayout!=null) {
                // The recommend child is flagged to reload from its first page and scrolled to the
                // top, but only once its list and refresh views exist. The follow child's data is
                // cleared in either case.
                recommendFr.changeLoginStatus = true;
                recommendFr.videoPage = 1;
                recommendFr.recyclerView.scrollToPosition(0);
            }

            ((VideoAttentionFr)mFragments.get(0)).clearnData();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void loadAttentionData() {
        // Does nothing until the children have been added.
        if (mFragments.size() > 0) {
            ((VideoAttentionFr) mFragments.get(0)).getData1();
        }
    }

    /**
     * 回调生命周期，暂停视频
     */
    public void onPasuVideo() {
        if (mFragments.size() > 0) {
            // Only the current child is paused. Values other than 0 and 1 are ignored.
            switch (childIntdxt) {
                case 0:
                    ((VideoAttentionFr) mFragments.get(0)).onPauseVideo();
                    break;
                case 1:
                    ((VideoRecommendFr) mFragments.get(1)).pauseVideo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 回调生命周期，重新开始播放视频
     */
    public void onStartVideo() {
        if (mFragments.size() > 0) {
            // Resumes only the current child, chosen as in onPasuVideo.
            switch (childIntdxt) {
                case 0:
                    ((VideoAttentionFr) mFragments.get(0)).loadResume();
                    break;
                case 1:
                    ((VideoRecommendFr) mFragments.get(1)).loadResume();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void lazyload() {

    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, so any click here opens user
        // search.
        openActivity(UserSearchActivity.class);
    }


}
