/*
 * Shows JD goods categories as swipeable tabs. initUI colours the header from inherited theme
 * values and wires the back and search buttons, and initData asks Constants.GET_JD_KIND for the
 * category list. On success, one JdFragment per category is created with that category's ids in
 * its arguments and placed in a ViewPager. A MagicIndicator tab bar, driven by the same tabTitles
 * list, is then bound to the pager. The first page shown comes from the "index" intent extra,
 * unless the "pid" extra matches a category's jingdong_id.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.JDKindBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.JdFragment;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class JdActivity extends BaseActivity implements View.OnClickListener {

    ImageView tvLeft;
    MagicIndicator tabBar;
    ViewGroup bgHead;
    ViewPager viewpager;

    /**
     * Kept in step with fragments: position i holds the category whose JdFragment is fragments[i],
     * and the navigator reads tab names from here.
     */
    private List<JDKindBean> tabTitles = new ArrayList<>();

    /**
     * The page to open once the pager is built. It is set from the "index" extra and may be
     * replaced during the pid match in onSuccess.
     */
    private int index = 0;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_jd);
        // Defaults to 0 when no "index" extra is given. It is only applied after the category list
        // arrives.
        index = getIntent().getIntExtra("index", 0);
        tvLeft = findViewById(R.id.tv_left);
        tabBar = findViewById(R.id.magic_indicator);
        bgHead = findViewById(R.id.bg_head);
        viewpager = findViewById(R.id.viewpager);
        // The inherited isWhiteBg flag picks a grey arrow for a light header and the normal back
        // icon otherwise.
        if (isWhiteBg) {
            tvLeft.setImageResource(R.mipmap.icon_left_arrows_gray);
        } else {
            tvLeft.setImageResource(R.mipmap.ic_back);
        }
        setStatusBar(tabBgColor);
        bgHead.setBackgroundColor(tabBgColor);
        tabBar.setBackgroundColor(tabBgColor);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JdActivity.this, SearchActivity.class);
                // The "from" value "j" is how SearchActivity learns the search was opened from
                // this JD screen.
                intent.putExtra("from", "j");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        tvLeft.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_back_while);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getPddKind();
    }

    private void getPddKind() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.GET_JD_KIND, params, new onOKJsonHttpResponseHandler<JDKindBean>(new TypeToken<Response<JDKindBean>>() {
        }) {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            // On failure a message is shown, nothing is built, and the screen keeps an empty pager and tab bar.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(wordStr.error_network);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<JDKindBean> result) {
                // When the result is not a success, nothing is built and no message is shown, so
                // the pager and tab bar stay empty.
                if (result.isSuccess()) {
                    List<JDKindBean> list = result.getData().getList();
                    tabTitles.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        JdFragment fragment = new JdFragment();
                        Bundle bundle = new Bundle();
                        // Matching runs only when a "pid" extra is present. The last matching
                        // category wins. For example, if pid equals list[3]'s jingdong_id, index
                        // becomes 3 whatever "index" said; with no match, "index" stands.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("pid"))) {

                            if (list.get(i).getJingdong_id().equals(getIntent().getStringExtra("pid"))) {
                                index = i;
                            }

                        }
                        // Everything JdFragment receives comes from this bundle: the category's
                        // two ids, name, is_api and keyword, plus an empty sort.
                        bundle.putString("pid", list.get(i).getJingdong_id());
                        bundle.putString("us_id", list.get(i).getJingdong_cat_id());
                        bundle.putString("name", list.get(i).getName());
                        bundle.putString("is_api", list.get(i).getIs_api());
                        bundle.putString("keyword", list.get(i).getKeyword());
                        bundle.putString("sort", "");
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    // Setting the limit to the fragment count keeps every category page alive once
                    // created. With 8 categories, for example, the limit is 8 and no page is torn
                    // down while swiping.
                    viewpager.setOffscreenPageLimit(fragments.size());
                    MyOderViewPagerAdapter adapter = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
                    viewpager.setAdapter(adapter);
                    CommonNavigator commonNavigator = new CommonNavigator(getComeActivity());
                    commonNavigator.setSkimOver(true);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return tabTitles.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(JdActivity.this);
                            simplePagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                            final TextView titleText = (TextView) simplePagerTitleView.findViewById(R.id.title_text);
                            titleText.setText(tabTitles.get(index).getName());
                            simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                                @Override
                                public void onSelected(int index, int totalCount) {
                                    // The selected tab uses the inherited tabTextColor and the
                                    // others use tabTextUncheckColor, matching the indicator line
                                    // colour set in getIndicator.
                                    titleText.setTextColor(tabTextColor);
                                }

                                @Override
                                public void onDeselected(int index, int totalCount) {
                                    titleText.setTextColor(tabTextUncheckColor);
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
                                    // Tapping a tab moves the pager to the page at the same
                                    // position, since tabs and fragments share their order.
                                    viewpager.setCurrentItem(index);
                                }
                            });

                            return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(1);
                            indicator.setColors(tabTextColor);
                            return indicator;
                        }
                    });
                    tabBar.setNavigator(commonNavigator);
                    // The tab bar is bound before setCurrentItem so that the starting page is
                    // shown in the tabs too.
                    ViewPagerHelper.bind(tabBar, viewpager);
                    // Runs last, when adapter and navigator both exist. ViewPager clamps an
                    // out-of-range value, so an "index" extra of 10 with 4 categories opens the
                    // last page.
                    viewpager.setCurrentItem(index);
                }
            }
        });
    }

    /**
     * Only the back button is registered with this listener, so any call here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
