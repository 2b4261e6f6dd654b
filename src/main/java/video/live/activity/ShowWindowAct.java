/*
 * Shows a user's or shop's header (avatar, name, optional intro) above two swipeable fragment
 * pages with a tab bar. On start, initUI reads a userId or shopId from the launching intent and
 * getIntentData asks the server for a single record with the matching request type. Both callbacks
 * hand the returned user bean to dealData. dealData fills in whichever id was missing, loads the
 * header, and builds one argument bundle shared by both fragments. It orders the tab titles and
 * fragments by the merchant flag, then binds a CommonNavigator tab bar to the ViewPager so taps
 * and swipes stay in step.
 */
package video.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ScreenUtils;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.widget.CircleImageView;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.req.MyShopGoodsReqDto;
import video.live.bean.req.ShowWindowReqDto;
import video.live.bean.res.ShowWindowResult;
import video.live.fragment.ShopGoodsFragment;
import video.live.fragment.ShopWindowFragment;
import video.live.http.UserHttpUtils;

/**
 * Of the BaseActivity hooks, only initUI does work here; initListener and initData are empty, so
 * all loading starts from initUI.
 */
public class ShowWindowAct extends BaseActivity implements View.OnClickListener {

    TextView tvName;
    CircleImageView ivHeader;
    TextView tvJianjie;
    MagicIndicator tabBar;
    ViewPager viewpager;
    private TextView tv_one;
    private TextView tv_zero;
    private TextView tv_two;
    private String userId;
    private String shopId;
    /**
     * Tab titles, kept in the same order as the fragments list so title i names page i.
     */
    private List<String> list = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Page selected once the adapter is attached; nothing here changes it, so the first tab opens.
     */
    private int index = 0;

    @Override
    protected void initUI() {
        setContentView(R.layout.act_show_window);
        setStatusBar(getResources().getColor(R.color.white));
        // Either extra may be absent; getIntentData checks userId before shopId.
        userId = getIntent().getStringExtra("userId");
        shopId = getIntent().getStringExtra("shopId");

        tvName = findViewById(R.id.tvName);
        ivHeader = findViewById(R.id.ivHeader);
        tvJianjie = findViewById(R.id.tv_jianjie);
        tabBar = findViewById(R.id.tabBar);
        viewpager = findViewById(R.id.viewpager);

        tv_zero = findViewById(R.id.tv_zero);
        tv_two = findViewById(R.id.tv_two);
        tv_one = findViewById(R.id.tv_one);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // These labels are fixed text and are set before any server data arrives.
        tv_zero.setText(wordStr.merchandise_window_5);
        tv_two.setText(wordStr.merchandise_window_6);
        tv_one.setText(wordStr.merchandise_window_7);
        // Must run after the views above are found, because the callbacks write into them through
        // dealData.
        getIntentData();
    }

    @Override
    protected void initListener() {
    }

    /**
     * A non-empty userId wins over shopId; if both are empty no request is sent and no tabs are
     * built. Each request asks for page 1 with one item, because only the user bean in the reply
     * is read.
     */
    private void getIntentData() {
        if (!TextUtils.isEmpty(userId)) {
            ShowWindowReqDto req = new ShowWindowReqDto();
            req.view_id = userId;
            req.page = 1;
            req.limit = 1;
            req.sort = "";
            UserHttpUtils.getShowWindowData(req, new CallBack() {
                @Override
                public void onRequested(ResultInfo result, Object data) {
                    // On failure nothing happens and the header stays empty; on success the result
                    // is cast to the response type of this request.
                    if (result.isSucceed()) {
                        ShowWindowResult res = (ShowWindowResult) result;
                        dealData(res.data.user);
                    }
                }
            }, 1);
        } else if (!TextUtils.isEmpty(shopId)) {
            MyShopGoodsReqDto req = new MyShopGoodsReqDto();
            req.shop_id = shopId;
            req.p = 1;
            req.per = 1;
            UserHttpUtils.getShopGoodsList(req, new CallBack() {
                @Override
                public void onRequested(ResultInfo result, Object data) {
                    if (result.isSucceed()) {
                        // The shop path reads the same UserBean type from the goods-list result,
                        // so dealData serves both paths.
                        ShopGoodsFragment.GoodsListResult res = (ShopGoodsFragment.GoodsListResult) result;
                        ShowWindowResult.UserBean bean = res.data.user;
                        dealData(bean);
                    }
                }
            }, 1);
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 填充数据
     *
     * @param bean
     */
    private void dealData(ShowWindowResult.UserBean bean) {
        // Fills the id that the intent did not supply, so the bundle always carries a userId when
        // the response has one.
        if (TextUtils.isEmpty(userId)) {
            userId = bean.user_id;
        }
        if (TextUtils.isEmpty(shopId)) {
            // The shop flag is turned into a string, for example shop 1 gives "1"; shopId is not
            // put in the bundle.
            shopId = "" + bean.shop;
        }
        Glide.with(this).load(bean.avatar).dontAnimate().placeholder(R.mipmap.icon_defult_boy)
                .error(R.mipmap.icon_defult_boy).into(ivHeader);
        tvName.setText(bean.nickname + wordStr.merchandise_window_1);
        // The intro is shown only when shop equals 1 and desc1 is non-empty; shop 0 or an empty
        // desc1 hides the row.
        if (bean.shop == 1 && !TextUtils.isEmpty(bean.desc1)) {
            tvJianjie.setVisibility(View.VISIBLE);
            tvJianjie.setText(wordStr.merchandise_window_2 + bean.desc1);
        } else {
            tvJianjie.setVisibility(View.GONE);
        }
        // Clearing the titles keeps a repeated call from doubling them.
        list.clear();
        // One Bundle instance is given to both fragments, so they receive identical arguments.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("shop_num", bean.shop_num);
        bundle.putInt("shop", bean.shop);
        bundle.putInt("merchant", bean.merchant);
        // A merchant value above 0 puts ShopGoodsFragment first; otherwise ShopWindowFragment
        // leads. The title holding total_num always labels the ShopWindowFragment page, for
        // example total_num "12" gives merchandise_window_4 followed by two spaces and 12.
        if (bean.merchant > 0) {
            list.add(wordStr.merchandise_window_3);
            list.add(wordStr.merchandise_window_4 + "  " + bean.total_num);
            ShopGoodsFragment shopGoodsFragment = new ShopGoodsFragment();
            ShopWindowFragment shopWindowFragment = new ShopWindowFragment();
            shopGoodsFragment.setArguments(bundle);
            shopWindowFragment.setArguments(bundle);
            fragments.add(shopGoodsFragment);
            fragments.add(shopWindowFragment);
        } else {
            list.add(wordStr.merchandise_window_4 + "  " + bean.total_num);
            list.add(wordStr.merchandise_window_3);
            ShopWindowFragment shopWindowFragment = new ShopWindowFragment();
            ShopGoodsFragment shopGoodsFragment = new ShopGoodsFragment();
            shopWindowFragment.setArguments(bundle);
            shopGoodsFragment.setArguments(bundle);
            fragments.add(shopWindowFragment);
            fragments.add(shopGoodsFragment);
        }
        // The limit equals the page count, so the ViewPager keeps every page alive instead of
        // rebuilding pages on swipe.
        viewpager.setOffscreenPageLimit(fragments.size());
        MyOderViewPagerAdapter adapter1 = new MyOderViewPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewpager.setAdapter(adapter1);
        CommonNavigator commonNavigator =
                new CommonNavigator(ShowWindowAct.this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a fixed-size bar under the selected title: 50dp wide, 5dp tall, with 3dp
                // rounded corners.
                LinePagerIndicator linePagerIndicator =
                        new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.col_333));
                linePagerIndicator.setLineHeight(ScreenUtils.dip2px(context, 5));
                linePagerIndicator.setLineWidth(ScreenUtils.dip2px(context, 50));
                linePagerIndicator.setRoundRadius(ScreenUtils.dip2px(context, 3));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_text2);
                final TextView textView =
                        commonPagerTitleView.findViewById(R.id.txt_cat);
                textView.setText(list.get(i));
                // The default title width is a quarter of the screen, for example 1080 px gives
                // 270 px. With two or fewer fragments it is replaced by 150dp.
                int mwidth = BitmapUtils.getScreenWith(context);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(mwidth /
                        4, ViewGroup.LayoutParams.MATCH_PARENT);
                // With two tabs or fewer each title gets a fixed width
                if (fragments.size() <= 2) {
                    layoutParams.width = DpUtil.dp2px(150);
                }
                textView.setLayoutParams(layoutParams);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                    }

                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected title turns col_333 and deselected titles turn col_999, so
                        // only the current page's title is dark.
                        textView.setTextColor(getResources().getColor(R.color.col_333));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        textView.setTextColor(getResources().getColor(R.color.col_999));
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps to its page; i is the final position captured when
                        // this title view was built.
                        viewpager.setCurrentItem(i);
                    }
                });
                return commonPagerTitleView;
            }


        });
        tabBar.setNavigator(commonNavigator);
        // Binding lets swipes on the ViewPager move the indicator. Combined with the click
        // listeners, this keeps both views in step.
        ViewPagerHelper.bind(tabBar, viewpager);
        viewpager.setCurrentItem(index);
    }

    /**
     * Response shape with the user nested under data. total_num is a String that is appended to a
     * tab title as-is, while shop, merchant and shop_num are ints.
     */
    public class WindowResult extends HttpResult {

        public Data data;

        public class Data {
            public UserBean user;
        }

        public class UserBean {
            public String nickname;
            public String avatar;
            public String desc1;
            public int shop;
            public int merchant;
            public String total_num;
            public int shop_num;
        }
    }
}
