/*
 * Shows one user's profile: a header with avatar, counts, tags and a follow button, above three
 * paged video lists in a ViewPager with a tab indicator. Every request goes through UserHttpUtils
 * with this activity as callback and an int tag, and onRequested switches on that tag: 1001 to
 * 1003 bring the profile plus the first list page for a tab, 2001 to 2003 bring a further page to
 * append, and 3 answers a follow toggle. currentPosition is the shared state that picks the
 * request type, the page counter (page1 to page3) and which VideoProductionFr a reply is written
 * into. The first successful profile reply also builds the indicator, since only then does
 * titleList hold its titles.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.view.TitleView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.my.MyInformationActivity;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import video.live.adapter.Myadapter;
import video.live.bean.WorksBean;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.req.UserHomePageReqDto;
import video.live.bean.res.PerSonalResult;
import video.live.bean.res.UserHomePageListResult;
import video.live.bean.res.UserHomePageListResult2;
import video.live.bean.res.UserHomePageResult;
import video.live.bean.res.UserHomePageResult2;
import video.live.event.FollowNumEvent;
import video.live.fragment.VideoProductionFr;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;
import video.live.view.SelectBigPagerTitleView;
import video.live.view.TextItemView;

/**
 * Implements CallBack so every HTTP reply lands in onRequested, and OnClickListener for the goods
 * row, follow and edit buttons and the two counters wired in initView.
 */
public class PersonalHomepageAct extends BaseAct implements CallBack, View.OnClickListener {

    /**
     * All views below are bound in initView, which must run before any code that touches them.
     */
    TitleView titleView;
    SmartRefreshLayout mRefreshLayout;
    CircleImageView ivHead;//用户头像
    TextView tv_sign;//个性签名
    TextItemView TIVlike;//获赞数量
    TextItemView TIVattention;//关注数量
    TextItemView TIVfans;//粉丝数量
    RoundTextView rtv_edit;//编辑
    LinearLayout ll_other;//横向布局
    TextView tv_attention;//关注／已关注
    RoundLinearLayout rllMessage;//关注的父布局 改宽度
    TextView tvGoodsAmount;//橱窗数量
    TextView tv_id;//许愿id
    LinearLayout lltag;//标签
    ImageView iv_sex;//性别图标
    TextView tv_age;//年龄
    MagicIndicator indicator;//指示器布局
    ViewPager viewPager;//viewPager


    /**
     * Stays null until the first successful profile reply; dealData uses that null to choose
     * between building the indicator and only refreshing its titles.
     */
    private CommonNavigator commonNavigator;

    /**
     * Id of the profile being viewed, read from the "user_id" intent extra and sent as view_id, as
     * by_id when following, and to the goods screen.
     */
    public String user_id;//用户id

    /**
     * Set true by dealData when the viewed id matches the logged-in user; nothing in this class
     * sets it back to false.
     */
    private boolean isSelf;
    private String userName;
    public int lives_num;
    public int likes_num;
    public int works_num;
    /**
     * Cached counts handed to FansAttentionActivity; mConcernSum is also overwritten by each
     * FollowNumEvent.
     */
    private int mFansSum;
    private int mConcernSum;


    /**
     * Three pages whose index matches currentPosition; dealData labels them with the works, lives
     * and likes counts in that order.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * One label per page; the slots stay null until dealData fills them, which is why the
     * indicator is only built from there.
     */
    private String[] titleList = new String[3];
    /**
     * Index of the shown tab, 0 to 2; getData, getDataList and the reply handlers all read it.
     */
    public int currentPosition = 0;
    /**
     * Per-tab 1-based page counters: refresh sets the current one to 1, load-more raises it before
     * requesting, and a failed load-more lowers it again.
     */
    public int page1 = 1;
    public int page2 = 1;
    public int page3 = 1;

    /**
     * True when the viewer follows this user; drives the look of the follow button and whether a
     * tap follows or asks to unfollow.
     */
    public boolean isAttention = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personal_homepage);
        // Registered here and unregistered in onDestroy, so followNotify only receives
        // FollowNumEvent while the activity exists.
        EventBus.getDefault().register(this);
        // initView has to come first, because initListener uses viewPager and mRefreshLayout found
        // there.
        initView();
        initListener();

        // user_id is read after initListener without risk, because no request fires during setup:
        // the page listener is attached after setCurrentItem(0) and sees no selection.
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        showLoadingDialog();
        // currentPosition is still 0 here, so this asks for type 1 under tag 1001, whose reply
        // fills both the header and the first tab.
        getData();
    }

    private void initView() {
        titleView = findViewById(R.id.titleView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ivHead = findViewById(R.id.iv_head);
        TIVlike = findViewById(R.id.TIVlike);
        // Each TextItemView shows its label in tvContent, set here, and its number in tvTitle, set
        // later by dealData.
        TIVlike.tvContent.setText(wordStr.live_str_88);

        TIVattention = findViewById(R.id.TIVattention);
        TIVattention.tvContent.setText(wordStr.home_follow_1);
        // Both counters lead to the fans/follow list, but onClick only allows that on one's own
        // page.
        TIVattention.setOnClickListener(this);

        TIVfans = findViewById(R.id.TIVfans);
        TIVfans.tvContent.setText(wordStr.home_recommend_12);
        TIVfans.setOnClickListener(this);
        rtv_edit = findViewById(R.id.rtv_edit);
        ll_other = findViewById(R.id.ll_other);
        rllMessage = findViewById(R.id.rllMessage);
        tv_attention = findViewById(R.id.tv_attention);
        tvGoodsAmount = findViewById(R.id.tvGoodsAmount);
        tv_id = findViewById(R.id.tv_id);
        tv_sign = findViewById(R.id.tv_sign);
        lltag = findViewById(R.id.lltag);
        iv_sex = findViewById(R.id.iv_sex);
        tv_age = findViewById(R.id.tv_age);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);



        rtv_edit.setText(wordStr.personal_home_12);
        tv_attention.setText(wordStr.personal_home_10);
        // These three views share this activity's onClick, which branches on the view id.
        findViewById(R.id.LLrecommendGoods).setOnClickListener(this);
        findViewById(R.id.tv_attention).setOnClickListener(this);
        findViewById(R.id.rtv_edit).setOnClickListener(this);
    }

    private void initListener() {
        // Three instances of one fragment class; they only differ by the type and items put into
        // their adapters when replies arrive.
        mFragments.add(new VideoProductionFr());
        mFragments.add(new VideoProductionFr());
        mFragments.add(new VideoProductionFr());
        viewPager.setAdapter(new Myadapter(getSupportFragmentManager(), mFragments));
        // With three pages, a limit of 3 keeps every page inside the retained range, so no page is
        // destroyed when switching tabs and each adapter keeps its list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Attached after setCurrentItem(0), so the initial selection triggers no request.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set before the check below because getData reads it to choose type and tag.
                currentPosition = position;
                // A tab shown for the first time, still empty, loads its list.
                if (((VideoProductionFr) mFragments.get(position)).adapter.getItemCount() == 0) {
                    getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Refresh reloads the whole profile through getData, not only the list, so the header, tab
        // counts and current tab's first page all update; resetting the counter to 1 makes the
        // next load-more ask for page 2.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                if (currentPosition == 0) {
                    page1 = 1;
                } else if (currentPosition == 1) {
                    page2 = 1;
                } else if (currentPosition == 2) {
                    page3 = 1;
                }
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter rises before the request; for example page1 at 1 becomes 2 and
                // getDataList asks for page 2 of tab 0.
                if (currentPosition == 0) {
                    page1++;
                } else if (currentPosition == 1) {
                    page2++;
                } else if (currentPosition == 2) {
                    page3++;
                }
                getDataList();
            }
        });

    }


    //切换底部指示器
    private void initIndicator() {
        // Prevents a second navigator from being attached if this runs again.
        if (indicator.getNavigator() != null) return;
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Always 3, fixed by the array size, whether or not the titles are filled yet.
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelectBigPagerTitleView simplePagerTitleView = new SelectBigPagerTitleView(context, 16, 14);
                simplePagerTitleView.setText(titleList[index]);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.col_666));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                // A tap sets currentPosition before moving the pager; onPageSelected then sets it
                // again and may load that tab.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = index;
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(context, R.color.gold200));
                indicator.setLineHeight(ScreenUtils.dip2px(context, 6));
                indicator.setRoundRadius(1);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Marks tab 0 selected on the indicator to match the pager's starting item, before bind
        // links later page changes to it.
        indicator.onPageSelected(0);
        ViewPagerHelper.bind(indicator, viewPager);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.LLrecommendGoods) {
            //推荐橱窗
            Intent intent = new Intent(this, ShowWindowAct.class);
            // The goods screen receives the viewed id under the key "userId".
            intent.putExtra("userId", user_id);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_attention) {
            //关注  取消关注
            if (isAttention) {
                // Only the dialog's cancel-button listener is attached here, and it sends the
                // unfollow request; no confirm listener is set.
                CustomDialog.getInstance().create(this)
                        .setTitleText(wordStr.personal_home_1).
                                setConfirmText(wordStr.personal_home_2).
                                setCancelText(wordStr.personal_home_3).setDialogCancelListener(new CustomDialog.DialogCancelListener() {
                    @Override
                    public void onCancelBtnClick() {
                        attention(false);
                    }
                }).show();
            } else {
                // Not following yet, so the follow request goes out at once, without a dialog.
                attention(true);
            }
        } else if (view.getId() == R.id.rtv_edit) {
            //编辑
            openActivity(MyInformationActivity.class);
        } else if (view.getId() == R.id.TIVattention || view.getId() == R.id.TIVfans) {

            //            点击粉丝或者关注
            if (!isSelf) {
                // Another user's counters only show a toast; isSelf is known only after the first
                // profile reply.
                ToastUtil.showCenterTips(this, wordStr.personal_home_4);
                return;
            }
            // The counts passed are the cached ones from the last profile reply or FollowNumEvent.
            FansAttentionActivity.showFansAttention(this, userName, user_id, mConcernSum, mFansSum);
        }
    }


    /**
     * EventBus's default thread mode delivers on the posting thread, so the setText below needs
     * the event to be posted from the main thread.
     */
    @Subscribe
    public void followNotify(FollowNumEvent event) {
        mConcernSum = event.getNum();
        // Only the follow count changes; mFansSum and the fans counter keep their values.
        TIVattention.tvTitle.setText("" + mConcernSum);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //    作品1001   直播1002   喜欢视频1003
    public void getData() {
        // Asks for the profile together with the current tab's first list; for example
        // currentPosition 2 gives type 3 and tag 1003, which onRequested routes to dealData and
        // changgeFragmentData.
        UserHomePageReqDto dto = new UserHomePageReqDto();
        dto.view_id = user_id;
        dto.type = currentPosition + 1;
        UserHttpUtils.getUserHomePage(dto, this, 1000 + currentPosition + 1);
    }

    //作品2001   直播2002   喜欢作品2003
    private void getDataList() {
        // Stays at page 1 if currentPosition is outside 0 to 2.
        int page = 1;
        if (currentPosition == 0) {
            page = page1;
        } else if (currentPosition == 1) {
            page = page2;
        } else if (currentPosition == 2) {
            page = page3;
        }
        UserHomePageReqDto dto = new UserHomePageReqDto();
        dto.view_id = user_id;
        dto.type = currentPosition + 1;
        dto.page = page;
        dto.limit = 10;
        // The tag is 2000 plus the tab plus 1; for example tab 1 gives 2002, which onRequested
        // reads as UserHomePageListResult2 and appends.
        UserHttpUtils.getHomePageVideoList(dto, this, 2000 + currentPosition + 1);
    }

    /**
     * Runs on every 1001 to 1003 reply, so each refresh rewrites the whole header and the cached
     * counts.
     */
    private void dealData(PerSonalResult perSonalList) {
        userName = perSonalList.nickname;
        mFansSum = perSonalList.fans_sum;
        mConcernSum = perSonalList.concern_sum;

        titleView.setTitle(perSonalList.nickname);//昵称
        Glide.with(this)
                .load(perSonalList.avatar)
                .dontAnimate()
                .placeholder(R.mipmap.icon_defult_boy)
                .error(R.mipmap.icon_defult_boy)
                .into(ivHead);//头像
        tv_sign.setText(TextUtils.isEmpty(perSonalList.signature) ? "" : perSonalList.signature);//个性签名
        TIVlike.tvTitle.setText(perSonalList.praise_short + "");//获赞数量
        TIVattention.tvTitle.setText(perSonalList.concern_sum + "");//关注数量
        TIVfans.tvTitle.setText(perSonalList.fans_sum + "");//粉丝数量
        tv_id.setText(Constants.PLATFORM + "：" + perSonalList.ll_no);//许愿id

        // Any concern_iden other than 1 counts as not following.
        isAttention = perSonalList.concern_iden == 1;
        setAttentionLayout();

        //自己查看自己
        UserInfoBean personBean = UserManager.getInstance().getUserInfoBean();
        // The stored id must parse as a decimal int, since parseInt throws otherwise; only on a
        // match does the edit button replace the follow row, and a mismatch leaves both as the
        // layout set them.
        if (personBean != null && personBean.user_detail != null && Integer.parseInt(personBean.user_detail.user_id) == perSonalList.user_id) {
            isSelf = true;
            rtv_edit.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.GONE);
        }
        // Any other sex value, null included, shows the women icon.
        iv_sex.setImageResource("man".equals(perSonalList.sex) ? R.mipmap.icon_sex_man : R.mipmap.icon_sex_women);//性别
        tv_age.setText(perSonalList.birthday + wordStr.personal_home_5);//年龄

        String[] tag_list = perSonalList.tag_list;
        // Old tags are removed first so a refresh does not add them twice; tag_list must not be
        // null, and an empty array leaves the row empty.
        lltag.removeAllViews();
        for (String perSonal : tag_list) {
            TextView textView = new TextView(this);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.col_666));
            textView.setBackgroundResource(R.drawable.bg_solid_gray1_r4);
            textView.setGravity(Gravity.CENTER);
            textView.setText(perSonal);
            // Each tag is a fixed 50 by 22 dp box with a 5 dp left margin, converted to pixels for
            // this screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(PersonalHomepageAct.this, 50),
                    ScreenUtils.dip2px(PersonalHomepageAct.this, 22));
            layoutParams.setMargins(ScreenUtils.dip2px(PersonalHomepageAct.this, 5),
                    0, 0, 0);
            textView.setLayoutParams(layoutParams);
            lltag.addView(textView);
        }//标签填充
        // goods must not be null here, as its goods_num is read directly.
        PerSonalResult.Good good = perSonalList.goods;
        tvGoodsAmount.setText(wordStr.personal_home_6 + "(" + good.goods_num + ")");//橱窗数量
        // Each title embeds its count; for example works_num 12 gives the works label followed by
        // "(12)".
        titleList[0] = wordStr.personal_home_7 + "(" + perSonalList.works_num + ")";//作品数量
        titleList[1] = wordStr.personal_home_8 + "(" + perSonalList.lives_num + ")";//直播数量
        titleList[2] = wordStr.personal_home_9 + "(" + perSonalList.likes_num + ")";//喜欢数量

        // The first reply builds the indicator; later ones only make it read titleList again so
        // the counts update.
        if (commonNavigator == null) {
            initIndicator();
        } else {
            commonNavigator.getAdapter().notifyDataSetChanged();
        }
        works_num = perSonalList.works_num;
        lives_num = perSonalList.lives_num;
        likes_num = perSonalList.likes_num;
    }

    private void changgeFragmentData(List<WorksBean> worksList) {
        // The page is picked by currentPosition when the reply is handled, not by the reply's tag;
        // its list is cleared and replaced, so this is the first-page path, and the tab index and
        // user_id are handed to the adapter too.
        VideoProductionFr videoProductionFr = (VideoProductionFr) mFragments.get(currentPosition);
        videoProductionFr.adapter.clear();
        videoProductionFr.adapter.type = currentPosition;
        videoProductionFr.adapter.user_id = user_id;
        videoProductionFr.adapter.addItems(worksList);
        videoProductionFr.adapter.notifyDataSetChanged();
        // The empty image is updated only here, after a full replace, not after load-more appends.
        noData(videoProductionFr);
    }

    public void noData(VideoProductionFr videoProductionFr) {
        boolean isEmpty = videoProductionFr.adapter.getItemCount() == 0;
        videoProductionFr.ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the page by currentPosition when the reply is handled; a position outside 0 to 2 drops
     * the received items.
     */
    private void dealLoadMoreData(List<WorksBean> works_list) {
        //加载更多：追加到当前页对应的列表
        if (currentPosition == 0) {
            VideoProductionFr videoProductionFr = (VideoProductionFr) mFragments.get(0);
            videoProductionFr.adapter.addItems(works_list);
            videoProductionFr.adapter.notifyDataSetChanged();
        } else if (currentPosition == 1) {
            VideoProductionFr videoProductionFr = (VideoProductionFr) mFragments.get(1);
            videoProductionFr.adapter.addItems(works_list);
            videoProductionFr.adapter.notifyDataSetChanged();
        } else if (currentPosition == 2) {
            VideoProductionFr videoProductionFr = (VideoProductionFr) mFragments.get(2);
            videoProductionFr.adapter.addItems(works_list);
            videoProductionFr.adapter.notifyDataSetChanged();
        }
    }

    /**
     * true sends type 1 and false sends type 2; the reply comes back under tag 3.
     */
    private void attention(boolean type) {
        AttentionReqDto dto = new AttentionReqDto();
        dto.by_id = user_id;
        dto.type = type == true ? 1 : 2;
        showLoadingDialog();
        UserHttpUtils.atention(dto, this, 3);
    }

    /**
     * Not following gives a 75 dp gold button; following widens the row to 160 dp in grey.
     * setLayoutParams is called again so the new width gets laid out.
     */
    private void setAttentionLayout() {
        ViewGroup.LayoutParams layoutParams = rllMessage.getLayoutParams();
        if (!isAttention) {
            layoutParams.width = ScreenUtils.dip2px(this, 75);
            tv_attention.setText(wordStr.personal_home_10);
            tv_attention.setTextColor(getResources().getColor(R.color.gray352));
            tv_attention.setBackgroundResource(R.drawable.bg_solid_gold_r4);
        } else {
            layoutParams.width = ScreenUtils.dip2px(this, 160);
            tv_attention.setText(wordStr.personal_home_11);
            tv_attention.setTextColor(getResources().getColor(R.color.col_999));
            tv_attention.setBackgroundResource(R.drawable.bg_solid_gray2_r4);
        }
        rllMessage.setLayoutParams(layoutParams);
    }

    /*网络数据返回*/
    @Override
    public void onRequested(ResultInfo info, Object tag) {
        // Every callback ends the loading dialog and both the refresh and load-more spinners,
        // whether or not it succeeded. A failed load-more response steps its tab's page counter back.
        int requestCode = (int) tag;
        L.e("获取数据-----》" + requestCode);
        dismissLoadingDialog();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (info.isSucceed()) {
            // The tag is unboxed to int above, so every caller must pass an Integer, as all here
            // do. Each cast must match the result class delivered for that tag: 1001 and 1003
            // share UserHomePageResult, 1002 uses UserHomePageResult2.
            switch (requestCode) {
                case 1001:
                case 1003:
                    //1001     作品1003喜欢了的作品
                    UserHomePageResult info1 = (UserHomePageResult) info;
                    dealData(info1.data.list);
                    List<WorksBean> worksList1 = new ArrayList<>();
                    worksList1.addAll(info1.data.list.works_list);
                    changgeFragmentData(worksList1);
                    break;
                case 1002:
                    UserHomePageResult2 info2 = (UserHomePageResult2) info;
                    List<WorksBean> worksList2 = new ArrayList<>();
                    worksList2.addAll(info2.data.list.works_list);
                    dealData(info2.data.list);
                    changgeFragmentData(worksList2);
                    break;
                // Load-more pages: 2001 and 2003 share one result class and 2002 has its own; all
                // three append to the current tab.
                case 2001:
                case 2003:
                    UserHomePageListResult listResult3 = (UserHomePageListResult) info;
                    List<WorksBean> worksList3 = new ArrayList<>();
                    worksList3.addAll(listResult3.data.list);
                    dealLoadMoreData(worksList3);
                    break;
                case 2002:
                    UserHomePageListResult2 listResult4 = (UserHomePageListResult2) info;
                    List<WorksBean> worksList4 = new ArrayList<>();
                    worksList4.addAll(listResult4.data.list);
                    dealLoadMoreData(worksList4);
                    break;
                case 3:
                    // The follow state is flipped locally on success rather than read from the
                    // reply; the fan count stays as it was until the next profile load.
                    isAttention = !isAttention;
                    setAttentionLayout();
                    break;
            }
        } else if (requestCode == 2001) {
            page1--;
        } else if (requestCode == 2002) {
            page2--;
        } else if (requestCode == 2003) {
            page3--;
        }
    }


}
