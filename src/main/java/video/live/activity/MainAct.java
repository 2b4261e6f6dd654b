/*
 * Hosts the four main pages in a NoScrollViewPager, with one tab TextView per page, matched by
 * index. A tab click sets the page, and the page change listener then recolors the tabs through
 * changeBottomTabColor, which main() also calls once for page 0. The event bus registration lasts
 * from main() until onDestroy. mLastClickBackTime holds the state for the double-press exit in
 * onBackPressed.
 */
package video.live.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.event.TokenInvalidEvent;
import com.pelvarel.main.CommuitityActivity;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.fragments.MallHomeFragment;
import com.pelvarel.main.fragments.MyFragment;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import video.live.dialog.ShareFragment;
import video.live.fragment.LiveFr;
import video.live.fragment.VideoFr;
import video.live.listener.ShareListener;

/**
 * 主界面：首页（短视频）、直播、商城、我的四个标签，底部标签颜色取自 tab 配置；连按两次返回键退出。
 * 商城的社区入口发出 "shequ" 事件时打开社区；在前台时登录失效（TokenInvalidEvent）则提示并打开登录页。
 */
public class MainAct extends AbsActivity implements View.OnClickListener {
    private NoScrollViewPager mViewPager;
    private TextView[] mTabs;
    /**
     * Time of the last back press that only showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long mLastClickBackTime;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void main() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.main_pager);
        mTabs = new TextView[]{(TextView) findViewById(R.id.main_tab_video), (TextView) findViewById(R.id.main_tab_live),
                (TextView) findViewById(R.id.main_tab_mall), (TextView) findViewById(R.id.main_tab_me)};
        // Titles, tabs and fragments line up by index: video, live, mall, me.
        String[] titles = {wordStr.home_item_1, wordStr.home_item_2, wordStr.home_item_3, wordStr.home_item_4};
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setText(titles[i]);
            mTabs[i].setOnClickListener(this);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(VideoFr.getFragment());
        fragments.add(LiveFr.getFragment());
        fragments.add(MallHomeFragment.getInstance());
        fragments.add(MyFragment.getInstance());
        // The limit equals the page count, 4, so no page is destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeBottomTabColor(position);
            }
        });
        // The starting page gets no onPageSelected call, so page 0 is colored here directly.
        changeBottomTabColor(0);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("shequ".equals(event.message)) {
            startActivity(new Intent(this, CommuitityActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalid(TokenInvalidEvent event) {
        // An event that arrives while this page is not in front is ignored and not handled later.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            showToast(wordStr.home_me_12);
            startActivity(new Intent(this, WelActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                // Jumps without animation; when the page actually changes, onPageSelected recolors
                // the tabs.
                mViewPager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * 选中标签用 tab 文字色，其余用半透明文字色，底栏用 tab 背景色
     */
    public void changeBottomTabColor(int position) {
        PelvaRelApp app = PelvaRelApp.getInstance();
        // The bar background is set again on every call, along with every tab's text color.
        findViewById(R.id.main_tabs).setBackgroundColor(app.getTabBgColor());
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == position ? app.getTabTextColor() : app.getTabTextUncheckColor());
        }
    }

    public void showShareBottomDialog(String shortId, ShareListener listener) {
        ShareFragment fragment = new ShareFragment();
        fragment.setListener(listener);
        fragment.setShareData(this, shortId, "");
        fragment.show(getSupportFragmentManager(), "ShareFragment");
    }

    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint (10000 - 0 > 2000); a second press at 11500
        // ms is 1500 ms later, so it exits; a press at 12500 ms instead would show the hint again
        // and reset the time.
        if (curTime - mLastClickBackTime > 2000) {
            mLastClickBackTime = curTime;
            showToast(wordStr.system_1);
            return;
        }
        super.onBackPressed();
    }
}
