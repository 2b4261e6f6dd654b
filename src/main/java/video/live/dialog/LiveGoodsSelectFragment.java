/*
 * Goods picker shown over LivePusherAct, with one ViewPager page for each recognised token in
 * Constants.PLATFORM_SYSTEM. Each page is filled lazily by a LiveGoodsViewHolder, and a
 * MagicIndicator tab bar stays in step with the pager. The selected count and the edit button's
 * look come from LiveGoodsManager at start, and afterwards from GoodsSelectChangeEvent on the
 * EventBus, which this fragment joins in onActivityCreated and leaves in onDestroy. Search and
 * edit are passed to the host activity, and confirm asks the manager to commit the selection
 * before dismissing.
 */
package video.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.adapter.ViewPagerAdapter;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import video.live.activity.LivePusherAct;
import video.live.event.GoodsSelectChangeEvent;
import video.live.manager.LiveGoodsManager;
import video.live.views.AbsLiveGoodsViewHolder;
import video.live.views.LiveGoodsViewHolder;

/**
 * 直播选择商品Fragment
 */

public class LiveGoodsSelectFragment extends AbsDialogFragment implements View.OnClickListener {

    private MagicIndicator tabBar;
    private ViewPager mViewPager;
    private List<FrameLayout> mViewList;
    /**
     * One holder per page, created on the first visit by loadPageData and then kept for reuse; an
     * entry stays null until its page is shown.
     */
    private AbsLiveGoodsViewHolder[] mViewHolders;
    private TextView tv_amount;
    private TextView tv_edit;
    /**
     * Number of pages. It stays 1 when PLATFORM_SYSTEM is empty; titlelist is then null, so that
     * single page never gets a holder.
     */
    private int PAGE_COUNT = 1;
    /**
     * Tab titles in PLATFORM_SYSTEM order. Their positions match the pages and view holders, and
     * each title is also passed to the LiveGoodsViewHolder for its page.
     */
    private List<String> titlelist;
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_select_goods2;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the views are set up, so selection count changes reach
        // onCoinChangeEvent while the dialog is open; onDestroy unregisters.
        EventBus.getDefault().register(this);
        wordStr = APP.getInstance().getWordStr();
        tabBar = (MagicIndicator) findViewById(R.id.tabBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount.setText("" + LiveGoodsManager.getInstance().getSelectGoodsSize());
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setText(wordStr.live_str_72);
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.live_str_71);
        ((TextView) findViewById(R.id.tv_search)).setText(wordStr.live_str_73);
        ((TextView) findViewById(R.id.tv_yixuan)).setText(wordStr.live_str_74);
        ((TextView) findViewById(R.id.tv_jian)).setText(wordStr.live_str_75);
        ((TextView) findViewById(R.id.tvConfirm)).setText(wordStr.video_upload_56);
        changgeEditingstatus(LiveGoodsManager.getInstance().getSelectGoodsSize());
        tv_edit.setOnClickListener(this);
        // A comma-separated token becomes a wordStr title only if it is "self", "tb", "jd" or
        // "pdd", and any other token is skipped. So "self,xyz" gives one page and "jd,pdd" gives
        // two. If no token matches, PAGE_COUNT becomes 0 and no pages are built.
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            titlelist = new ArrayList<>();
            String[] split = Constants.PLATFORM_SYSTEM.split(",");
            if (split.length > 0) {
                for (String str : split) {
                    if (str.equals("self")) {
                        titlelist.add(wordStr.platform_1);
                    } else if (str.equals("tb")) {
                        titlelist.add(wordStr.platform_2);
                    } else if (str.equals("jd")) {
                        titlelist.add(wordStr.platform_3);
                    } else if (str.equals("pdd")) {
                        titlelist.add(wordStr.platform_4);
                    }
                }
            }
            PAGE_COUNT = titlelist.size();
        }
        findViewById(R.id.iv_left_close).setOnClickListener(this);
        findViewById(R.id.rll_search).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        // Each page gets one empty FrameLayout, which serves as the parent that its view holder
        // later attaches to.
        mViewList = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewHolders = new AbsLiveGoodsViewHolder[PAGE_COUNT];
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // ViewPager raises limits below 1 to 1, so neighbouring frames are still kept alive; goods
        // data is loaded only through loadPageData.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each page selection reloads that page's holder, creating the holder on the first
            // visit.
            @Override
            public void onPageSelected(int position) {
                loadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setSkimOver(true);//自适应事件
        navigator.setAdjustMode(true);//自适应导航
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles shift from the normal colour to the selected colour while swiping. A
                // missing title gives empty text, which covers the single page built when
                // titlelist is null.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.whiteCFCFCF));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.col_333));
                simplePagerTitleView.setText(titlelist != null && index < titlelist.size() ? titlelist.get(index) : "");
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.getPaint().setFakeBoldText(true);//加粗
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and the bound helper then moves the
                        // indicator.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);//适应文字宽度
                indicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                indicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                return indicator;
            }
        });
        tabBar.setNavigator(navigator);
        // ViewPagerHelper.bind forwards the pager's scrolling and selection to the tab bar. The
        // explicit loadPageData call fills the first page, because onPageSelected does not fire
        // for the initial item.
        ViewPagerHelper.bind(tabBar, mViewPager);
        loadPageData(mViewPager.getCurrentItem());
        // With one page or none, the tab bar is hidden.
        if (mViewList != null && mViewList.size() <= 1) {
            tabBar.setVisibility(View.GONE);
        }
    }

    private void changgeEditingstatus(int size) {
        // Gold background when at least one good is selected and grey when none, matching the
        // check in onClick that refuses editing an empty selection.
        if (size > 0) {
            tv_edit.setBackgroundResource(R.drawable.bg_solid_gold3_r4);
        } else {
            tv_edit.setBackgroundResource(R.drawable.bg_gray4_r4);
        }
    }

    /**
     * Runs on the main thread because it updates views; it keeps the count label and edit button
     * in step with each GoodsSelectChangeEvent posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(GoodsSelectChangeEvent event) {
        if (tv_amount != null) {
            tv_amount.setText("" + event.getGoodsSelectSize());
        }
        changgeEditingstatus(event.getGoodsSelectSize());
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void loadPageData(int position) {
        // Ignores positions that have no holder slot, such as page 0 when PAGE_COUNT is 0. A
        // holder is created only when both the frame and a title exist for the position. It is
        // then cached, attached to its frame and tied to the activity lifecycle before loading.
        // Every call ends with loadData on the holder, so revisiting a page reloads it.
        if (mViewHolders == null || position >= mViewHolders.length) {
            return;
        }
        AbsLiveGoodsViewHolder goodsViewHolder = mViewHolders[position];
        if (goodsViewHolder == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                if (titlelist != null && titlelist.size() > position) {
                    goodsViewHolder = new LiveGoodsViewHolder(mContext, frameLayout, titlelist.get(position));
                    if (goodsViewHolder == null) {
                        return;
                    }
                    mViewHolders[position] = goodsViewHolder;
                    goodsViewHolder.addToParent();
                    goodsViewHolder.subscribeActivityLifeCycle();
                }
            }
        }
        if (goodsViewHolder != null) {
            goodsViewHolder.loadData();

        }
    }

    /**
     * Reloads the page currently shown; does nothing before the pager is set up.
     */
    public void loadData() {
        if (mViewPager != null) {
            loadPageData(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onClick(View v) {
        // Search and edit are passed to the LivePusherAct host, and edit is refused with a toast
        // while the manager holds no selected goods.
        if (v.getId() == R.id.rll_search) {
            ((LivePusherAct) mContext).showSeachGoods();
        } else if (v.getId() == R.id.tv_edit) {
            if (LiveGoodsManager.getInstance().getSelectGoodsSize() <= 0) {
                ToastUtil.showShortCenter(wordStr.goods_str24);
                return;
            }
            ((LivePusherAct) mContext).showEditGoods();
        } else if (v.getId() == R.id.iv_left_close) {
            dismiss();
        } else if(v.getId()==R.id.tvConfirm){
            // Commits the selection in the manager, then closes.
            LiveGoodsManager.getInstance().confirmGoodsSelect();
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps any further GoodsSelectChangeEvent from reaching this fragment after
        // it is destroyed.
        super.onDestroy();
        L.e("LiveGoodsSelectFragment----->onDestroy");
        EventBus.getDefault().unregister(this);
    }
}
