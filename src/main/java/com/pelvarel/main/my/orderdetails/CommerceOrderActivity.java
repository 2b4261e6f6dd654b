/*
 * Shows the user's commission orders across three status tabs, filtered by a platform picked in a
 * spinner and by one of four status buttons. main() wires the views, fills the spinner from the
 * comma-separated platform setting, builds one empty FrameLayout per tab and then loads page 0.
 * Each page's CommerceOrderViewHolder is created on first load and kept in mViewHolders. The
 * activity holds the current platform code and status code as shared state. loadPageData pushes
 * them into a holder and reloads it only when the holder's own values differ, so a change reloads
 * the visible page at once and other pages when they are next shown.
 */
package com.pelvarel.main.my.orderdetails;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.adapter.ViewPagerAdapter;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ScreenUtils;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.my.orderdetails.views.CommerceOrderViewHolder;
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

import org.angmarch.views.NiceSpinner;

public class CommerceOrderActivity extends AbsActivity implements View.OnClickListener{

    private NiceSpinner tv_title;
    /**
     * Spinner labels, one per recognised platform token, in the order the setting lists them; a
     * selection is mapped back to its code by comparing label text.
     */
    private List<String> dataset = new ArrayList<>();//平台类型
    private List<String> tabStr = new ArrayList<>();//状态类型
    /**
     * Platform code set from the spinner label: 0 mall, 1 tb, 2 pdd, 3 jd. Holders reload when
     * their own form differs from this.
     */
    public int currentGoodForm = 0;
    /**
     * Status code 0 to 3 chosen by the four buttons, matching the indices of roundTextViews;
     * starts at 0.
     */
    private int currentGoodStatus = 0;
    private View iv_left;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * One slot per tab, filled the first time that page is loaded; a null slot means the page has
     * not been shown yet.
     */
    private CommerceOrderViewHolder[] mViewHolders;
    /**
     * Empty containers that the pager displays; the holder for a page attaches its view into the
     * container with the same index.
     */
    private List<FrameLayout> mViewList;
    private RoundTextView tv_all;
    private RoundTextView tv_payment;
    private RoundTextView tv_settlement;
    private RoundTextView tv_invalid;
    /**
     * The index of each button equals the status code given to setCurrentGoodStatus, which is how
     * the highlighted button is found.
     */
    private RoundTextView[] roundTextViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commerce_order;
    }

    @Override
    protected void main() {
        tv_title = (NiceSpinner) findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        mIndicator = findViewById(R.id.tabBar);
        mViewPager = findViewById(R.id.view_pager);
        tv_title.setText(wordStr.order_details_str1);//我的订单
        tv_all = findViewById(R.id.tv_all);
        tv_payment = findViewById(R.id.tv_payment);
        tv_settlement = findViewById(R.id.tv_settlement);
        tv_invalid = findViewById(R.id.tv_invalid);
        tv_all.setOnClickListener(this);
        tv_all.setText(wordStr.mall_order_9);//全部
        
        tv_payment.setOnClickListener(this);
        tv_payment.setText(wordStr.order_9);//已付款
        
        tv_settlement.setText(wordStr.order_8);//已结算
        tv_settlement.setOnClickListener(this);
        
        tv_invalid.setOnClickListener(this);
        tv_invalid.setText(wordStr.order_21);
        iv_left.setOnClickListener(this);
        tv_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position past the end of the label list, so the get calls below
                // cannot go out of range.
                if (dataset == null || dataset.size() <= position) {
                    return;
                }

                // Becomes true only when the code actually changes, so choosing the platform that
                // is already current causes no reload.
                boolean selected = false;
                if (dataset.get(position).equals(wordStr.mall_order_2)) {//商城订单
                    if (currentGoodForm != 0) {
                        currentGoodForm = 0;
                        selected = true;
                    }
                } else if (dataset.get(position).equals(wordStr.order_1)) {//淘宝
                    if (currentGoodForm != 1) {
                        currentGoodForm = 1;
                        selected = true;
                    }
                } else if (dataset.get(position).equals(wordStr.order_2)) {//拼多多
                    if (currentGoodForm != 2) {
                        currentGoodForm = 2;
                        selected = true;
                    }
                } else if (dataset.get(position).equals(wordStr.order_3)) {//京东
                    if (currentGoodForm != 3) {
                        currentGoodForm = 3;
                        selected = true;
                    }
                }

                // Only the visible page reloads now; other pages pick up the new code in
                // loadPageData when they are next selected.
                if (selected) {
                    if (mViewPager != null) {
                        loadPageData(mViewPager.getCurrentItem());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // E.g. a setting of "tb,jd" gives the labels order_1 and order_3 and an initial form of 1;
        // unrecognised tokens are skipped. If the setting is empty, no data source is attached and
        // the form stays 0.
        dataset.clear();
        if (!TextUtils.isEmpty(Constants.PLATFORM_SYSTEM)) {
            String[] platforms = Constants.PLATFORM_SYSTEM.split(",");
            if (platforms.length > 0) {
                for (String p : platforms) {
                    if (p.equals("self")) {
                        // 商城商品
                        dataset.add(wordStr.mall_order_2);//商城订单
                    } else if (p.equals("tb")) {
                        // 淘宝
                        dataset.add(wordStr.order_1);//我的淘宝订单
                    } else if (p.equals("pdd")) {
                        // 拼多多
                        dataset.add(wordStr.order_2);//我的拼多多订单
                    } else if (p.equals("jd")) {
                        // 京东
                        dataset.add(wordStr.order_3);//我的京东订单
                    }
                }
                if (!dataset.isEmpty()) {
                    // The spinner shows the first entry, so the initial form follows it.
                    if (dataset.get(0).equals(wordStr.order_1)) {
                        currentGoodForm = 1;
                    } else if (dataset.get(0).equals(wordStr.order_2)) {
                        currentGoodForm = 2;
                    } else if (dataset.get(0).equals(wordStr.order_3)) {
                        currentGoodForm = 3;
                    }
                }
                tv_title.attachDataSource(dataset);
            }
        }
        // Three pages; in loadPageData the tab index plus one becomes the holder's order type.
        tabStr.clear();
        tabStr.add(wordStr.order_26);//待入账
        tabStr.add(wordStr.order_25);//已入账
        tabStr.add(wordStr.order_24);//已结算
        // Sized to the tab count so a tab index can be used directly as a slot index.
        mViewHolders = new CommerceOrderViewHolder[tabStr.size()];
        mViewList = new ArrayList<>();
        for (int i = 0; i < tabStr.size(); i++) {
            FrameLayout viewHolder=new FrameLayout(mContext);
            viewHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(viewHolder);
        }

        // A limit of size minus one (2 for three tabs) makes the pager keep all pages in memory
        // instead of only the neighbours of the current one.
        mViewPager.setOffscreenPageLimit((tabStr.size()-1));
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Selecting a page creates its holder if needed and brings it in line with the
                // current platform and status.
                loadPageData(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, 16, 14);
                simplePagerTitleView.setPadding(DpUtil.dp2px(20), DpUtil.dp2px(0), DpUtil.dp2px(20), DpUtil.dp2px(0));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.col_edit));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.col_333));
                simplePagerTitleView.setText(tabStr.get(index));
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; the page change listener then does the loading.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(context,R.color.white));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 6));
                indicator.setRoundRadius(1);
                return indicator;

            }
        });
        mIndicator.setNavigator(mCommonNavigator);
        // Keeps the indicator's highlight in step with pager scrolling and selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        roundTextViews = new RoundTextView[4];
        roundTextViews[0] = tv_all;
        roundTextViews[1] = tv_payment;
        roundTextViews[2] = tv_settlement;
        roundTextViews[3] = tv_invalid;
        // Page 0 is loaded here because the pager does not call onPageSelected for its initial
        // page.
        loadPageData(0);
    }

    /**
     * Creates the holder for a page when its slot is still empty, then copies the activity's form
     * and status into it and reloads once if either differed. Returns early when called before
     * main() has built the array. E.g. index 1 creates a holder with order type 2 inside container
     * 1.
     */
    private void loadPageData(int index) {
        if (mViewHolders == null) {
            return;
        }
        CommerceOrderViewHolder viewHolder = mViewHolders[index];
        if (viewHolder == null) {
            FrameLayout parent = null;
            if (mViewList != null && index < mViewList.size()) {
                parent = mViewList.get(index);
            }
            if (parent == null) {
                return;
            }

            viewHolder = new CommerceOrderViewHolder(mContext, parent);

            viewHolder.setOrderType(index + 1);
            if (viewHolder == null) {
                return;
            }
            // Stored before being attached, so later calls for this page reuse it instead of
            // building a second holder.
            mViewHolders[index] = viewHolder;
            viewHolder.addToParent();
            viewHolder.subscribeActivityLifeCycle();
        }
        if (viewHolder != null) {
            // Both values are checked first so that a change in both still leads to a single
            // loadData call.
            boolean loadData = false;
            if (viewHolder.getmCurrentGoodForm() != currentGoodForm) {
                viewHolder.setCurrentGoodForm(currentGoodForm);
                loadData = true;
            }
            if (viewHolder.getmCurrentGoodType() != currentGoodStatus) {
                viewHolder.setCurrentGoodType(currentGoodStatus);
                loadData = true;
            }
            if (loadData) {
                viewHolder.loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back view closes the activity; the four status buttons map to codes 0 to 3 in
        // roundTextViews order.
        if(v.getId()==R.id.iv_left){
            finish();
        }else if(v.getId() == R.id.tv_all){
            setCurrentGoodStatus(0);
        }else if(v.getId() == R.id.tv_payment){
            setCurrentGoodStatus(1);
        }else if(v.getId() == R.id.tv_settlement){
            setCurrentGoodStatus(2);
        }else if(v.getId() == R.id.tv_invalid){
            setCurrentGoodStatus(3);
        }
    }

    /**
     * Highlights only the button whose index equals status and greys the other three, then reloads
     * the visible page's holder if its status differs. A call with the current status does
     * nothing, so the starting status 0 never triggers a repaint from here. Holders on other pages
     * are updated by loadPageData when they are shown.
     */
    private void setCurrentGoodStatus(int status) {
        if (currentGoodStatus != status) {
            currentGoodStatus = status;
            for(int i=0;i<roundTextViews.length;i++){
                if(status==i){
                    roundTextViews[i].getDelegate().setBackgroundColor(0xffee1b4a);
                    roundTextViews[i].setTextColor(0xffffffff);
                }else{
                    roundTextViews[i].getDelegate().setBackgroundColor(0xfff1f1f1);
                    roundTextViews[i].setTextColor(0xffcfcfcf);
                }
            }
            if (mViewPager != null) {
                // A page that has not been shown yet has a null slot and is skipped; it gets the
                // new status when first loaded.
                CommerceOrderViewHolder holder = mViewHolders[mViewPager.getCurrentItem()];
                if (holder != null && holder.getmCurrentGoodType() != status) {
                    holder.setCurrentGoodType(status);
                    holder.loadData();
                }
            }
        }
    }
}
