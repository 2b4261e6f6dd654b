/*
 * Shows the mall as one swipeable page per top-level category, with a tab bar above the pages.
 * onCreate binds the title bar, tab bar and pager, then init wires the title's right-hand button
 * and posts the category request. The loading dialog is shown when the request starts and
 * dismissed when it finishes. On a successful response one ShopMallFragment is built per category
 * and handed to the pager adapter. A tab navigator with one clip title per category is then built
 * and bound to the pager, so tabs and pages stay in step.
 */
package video.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.commonbase.utils.WordUtil;
import com.example.commonbase.view.TitleView;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.MyShopMallOrderActivity;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.bean.MallCatbean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.fragments.ShopMallFragment;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MallAct extends BaseAct {

    TitleView titleView;
    MagicIndicator tabBar;
    ViewPager viewpager;
    /**
     * Shared by the request callback and the pager adapter; cleared before each rebuild so a
     * repeated successful response does not stack duplicate pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Page selected once the tabs are built; nothing in this class assigns it, so it keeps the int
     * default 0 and the first category opens.
     */
    private int index;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mall);
        titleView = findViewById(R.id.titleView);
        tabBar = findViewById(R.id.tabBar);
        viewpager = findViewById(R.id.viewpager);
        // Views are looked up before init runs, because init and the request callback use
        // titleView, tabBar and viewpager straight away.
        init();
    }

    protected void init() {
        titleView.setRightTextBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order screen receives "type" set to "0" in its bundle.
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                openActivity(MyShopMallOrderActivity.class, bundle);

            }
        }, WordUtil.getString(R.string.account_order12));
        // Pages and tabs exist only after this request succeeds; until then the pager has no
        // adapter.
        getTopCatListRequst();
    }

    private void getTopCatListRequst() {
        RequestParams params = new RequestParams();
        // The TypeToken tells the handler to parse the body as Response<MallCatbean>; the request
        // itself carries no parameters.
        HttpUtils.post(
                Constants.SLEF_MALL_CAT,
                params,
                new onOKJsonHttpResponseHandler<MallCatbean>(
                        new TypeToken<Response<MallCatbean>>() {
                        }) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure the raw response text is toasted and no pages are built.
                        showToast(responseString);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Paired with dismissLoadingDialog in onFinish, so the dialog closes
                        // whether the request succeeds or fails.
                        showLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Response<MallCatbean> response) {
                        // When the success flag is false nothing is built and the screen stays
                        // empty.
                        if (response.isSuccess()) {
                            List<MallCatbean> list = response.getData().list;
                            fragments.clear();
                            for (int i = 0; i < list.size(); i++) {
                                MallCatbean mallCatbean = list.get(i);
                                ShopMallFragment shopMallFragment = new ShopMallFragment();
                                Bundle bundle = new Bundle();
                                // Each fragment gets its category id as "pid" and its display name
                                // as "name".
                                bundle.putString("pid", mallCatbean.cat_id);
                                bundle.putString("name", mallCatbean.cat_name);
                                shopMallFragment.setArguments(bundle);
                                fragments.add(shopMallFragment);
                            }

                            // Keeping as many off-screen pages as there are categories keeps every
                            // fragment alive; with 5 categories all 5 stay loaded and swiping
                            // never recreates one.
                            viewpager.setOffscreenPageLimit(fragments.size());
                            MyOderViewPagerAdapter adapter = new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
                            viewpager.setAdapter(adapter);
                            CommonNavigator mNavigator = new CommonNavigator(MallAct.this);
                            mNavigator.setSkimOver(true);
                            mNavigator.setAdapter(new CommonNavigatorAdapter() {
                                @Override
                                public int getCount() {
                                    // Matches the fragment count, because exactly one fragment was
                                    // added per list entry, so tab i always maps to page i.
                                    return list.size();
                                }

                                @Override
                                public IPagerTitleView getTitleView(Context context, final int index) {

                                    ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                                    // The title is white, and the gold clip colour is applied as
                                    // the tab is selected or swiped across.
                                    titleView.setText(list.get(index).cat_name);
                                    titleView.setTextColor(getResources().getColor(R.color.white));
                                    titleView.setClipColor(getResources().getColor(R.color.gold));
                                    titleView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The final index captured here makes each tab jump
                                            // the pager to its own category.
                                            viewpager.setCurrentItem(index);
                                        }
                                    });
                                    return titleView;
                                }

                                @Override
                                public IPagerIndicator getIndicator(Context context) {

                                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                                    indicator.setMode(1);
                                    indicator.setColors(getResources().getColor(R.color.gold));
                                    return indicator;
                                }
                            });
                            tabBar.setNavigator(mNavigator);
                            // Feeds the pager's scroll and selection events to the tab bar, so the
                            // indicator line and title clipping follow swipes.
                            ViewPagerHelper.bind(tabBar, viewpager);
                            viewpager.setCurrentItem(index);
                        }
                    }
                }
        );
    }

    protected void initData() {

    }

    protected void initListener() {

    }
}
