/*
 * Main screen that hosts four pages in a ViewPager, each backed by a plain FrameLayout created in
 * main(). View holders are built lazily into those frames by loadPageData and cached in
 * mViewHolders, but only position 0 (home) and position 3 (me) get one. The first onResume builds
 * and shows page 0 without loading its data. Each later page selection forces a data load and
 * marks only the chosen holder as shown. EventBus registration spans main() to onDestroy(), and
 * leaving with back takes two presses within 2000 ms.
 */
package video.live.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.adapter.ViewPagerAdapter;
import com.pelvarel.main.R;
import com.pelvarel.main.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import video.live.main.views.AbsMainViewHolder;
import video.live.main.views.MainHomeViewHolder;
import video.live.main.views.MainLiveViewHolder;
import video.live.main.views.MainMeViewHolder;
import video.live.main.views.MainShopViewHolder;

/**
 * 首页主Activity
 */
public class PelvarelMainActivity extends AbsActivity {
    private ViewGroup mRootView;

    //用于主界面切换的ViewPager
    private NoScrollViewPager mViewPager;
    // 主界面 分为 四个界面
    private AbsMainViewHolder[] mViewHolders;
    /**
     * Same object as mViewHolders[0] once built; null until loadPageData(0, ...) first runs.
     */
    private MainHomeViewHolder mHomeViewHolder;
    // 直播界面
    private MainLiveViewHolder mLiveViewHolder;
    // 购物车
    private MainShopViewHolder mShopHolder;
    // 我的
    private MainMeViewHolder mMeViewHolder;

    private View mBottom;
    private List<FrameLayout> mViewList;
    /**
     * Starts at 0, so the very first back press is always swallowed.
     */
    private long mLastClickBackTime;
    /**
     * Set in main() and cleared by the first onResume, so page 0 is built there only once.
     */
    private boolean mFristLoad;     //第一次加载

    public static void forward(Context context) {
        forward(context, false);
    }

    public static void forward(Context context, boolean backMessage) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        mRootView = (ViewGroup) findViewById(R.id.rootView);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        // With four pages, a limit of 4 keeps every frame attached while switching.
        mViewPager.setOffscreenPageLimit(4);
        mViewList = new ArrayList<>();
        // The count must match the length-4 mViewHolders array, because loadPageData indexes it
        // with the pager position.
        for (int i = 0; i < 4; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                loadPageData(i, true);
                if (mViewHolders != null) {
                    for (int p = 0, count = mViewHolders.length; p < count; p++) {
                        AbsMainViewHolder holder = mViewHolders[p];
                        if (holder != null) {
                            // Only the holder at the selected index is marked shown; empty slots
                            // are skipped.
                            holder.setShowed(i == p);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewHolders = new AbsMainViewHolder[4];
        mBottom = findViewById(R.id.bottom);
        EventBus.getDefault().register(this);
        mFristLoad = true;
    }

    public void mainClick(View v) {
        if (!canClick()) {
            return;
        }
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFristLoad) {
            mFristLoad = false;
            // forceLoad is false, so the home holder is created and attached here but its loadData
            // is not called.
            loadPageData(0, false);
            if (mHomeViewHolder != null) {
                mHomeViewHolder.setShowed(true);
            }
            if (mHomeViewHolder != null) {
                mHomeViewHolder.setCurrentPage(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载页面数据
     */
    private void loadPageData(int position, boolean forceLoad) {
        if (mViewHolders == null) {
            return;
        }
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout p = mViewList.get(position);
                if (p == null) {
                    return;
                }
                // Example: position 1 leaves vh null and returns at the next check, so the slot
                // stays null and every later selection of page 1 retries and returns again.
                if (position == 0) {
                    mHomeViewHolder = new MainHomeViewHolder(mContext, p);
                    vh = mHomeViewHolder;
                } else if (position == 3) {
                    mMeViewHolder = new MainMeViewHolder(mContext, p);
                    vh = mMeViewHolder;
                }
                if (vh == null) {
                    return;
                }
                // Caching here means each holder is built and attached once; later calls skip
                // straight to the load step.
                mViewHolders[position] = vh;
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        if (forceLoad && vh != null) {
            vh.loadData();
        }
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();

        // Example: the last press was at 0, so a press at 10000 is swallowed and stored. A press
        // at 11500 is 1500 ms later, so super.onBackPressed runs; one at 12500 instead would be
        // swallowed and restart the window.
        if ((curTime - mLastClickBackTime)
                > 2000) {
            mLastClickBackTime = curTime;
            return;
        }
        super.onBackPressed();
    }
}
