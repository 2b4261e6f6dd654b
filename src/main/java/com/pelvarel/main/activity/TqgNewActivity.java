/*
 * Shows six fixed daily time slots, highlights the one that contains the current hour, and shows a
 * countdown to the end of that slot. It also loads pages of goods for the selected slot into a
 * two-column grid. initUI binds and styles the views, and initData depends on those views to set
 * slot labels, choose the slot window, start the once-a-second Handler countdown and fire the
 * first request. Pull-to-refresh, load-more and slot clicks all go through getGoodsList, which
 * sends the shared page and thisTime values. isLoadData is set before each request and cleared 500
 * ms after its response, so slot clicks are ignored while a load is in flight.
 */
package com.pelvarel.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.TodayHighlightsAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import video.live.bean.GoodsBean;
import video.live.bean.goods.home.GoodsBeanResult;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;

/**
 * Slot codes 6 to 11 stand for boxes 1 to 6 in order; the code chosen is the value sent to the
 * server and the value that decides which box is drawn at full alpha.
 */
public class TqgNewActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_back;
    private TextView tv_time_1, tv_state_1;
    private TextView tv_time_2, tv_state_2;
    private TextView tv_time_3, tv_state_3;
    private TextView tv_time_4, tv_state_4;
    private TextView tv_time_5, tv_state_5;
    private TextView tv_time_6, tv_state_6;
    /**
     * Both arrays hold the six labels in box order, so index i belongs to slot code 6 + i; they
     * stay null until initData builds them.
     */
    private TextView[] time_state, time;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private TodayHighlightsAdapter adapter;
    TextView tvTitle;
    /**
     * One-based page number: refresh resets it to 1, load-more raises it before the request, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Slot code sent with each request; it is 0 only until initData picks a slot from the clock.
     */
    private int thisTime = 0;
    private TextView txt1, txt2, txt3;


    @Override
    protected void initUI() {

        setContentView(R.layout.activity_tqg);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The default back icon stays for white-background themes; other themes get the icon_back
        // image.
        if (!isWhiteBg) {
            iv_back.setImageResource(R.mipmap.icon_back);
        }
        setStatusBar(tabBgColor);
        findViewById(R.id.bg_head).setBackgroundColor(tabBgColor);
        ll_rg_bg = findViewById(R.id.ll_rg_bg);
        ll_rg_bg.setBackgroundColor(tabBgColor);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTextColor(tabTextColor);
        tv_time_1 = findViewById(R.id.tv_time_1);
        tv_state_1 = findViewById(R.id.tv_state_1);
        tv_time_2 = findViewById(R.id.tv_time_2);
        tv_state_2 = findViewById(R.id.tv_state_2);
        tv_time_3 = findViewById(R.id.tv_time_3);
        tv_state_3 = findViewById(R.id.tv_state_3);
        tv_time_4 = findViewById(R.id.tv_time_4);
        tv_state_4 = findViewById(R.id.tv_state_4);
        tv_time_5 = findViewById(R.id.tv_time_5);
        tv_state_5 = findViewById(R.id.tv_state_5);
        tv_time_6 = findViewById(R.id.tv_time_6);
        tv_state_6 = findViewById(R.id.tv_state_6);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
        tv_time_1.setTextColor(tabTextColor);
        tv_time_2.setTextColor(tabTextColor);
        tv_time_3.setTextColor(tabTextColor);
        tv_time_4.setTextColor(tabTextColor);
        tv_time_5.setTextColor(tabTextColor);
        tv_time_6.setTextColor(tabTextColor);
        tv_state_1.setTextColor(tabTextColor);
        tv_state_2.setTextColor(tabTextColor);
        tv_state_3.setTextColor(tabTextColor);
        tv_state_4.setTextColor(tabTextColor);
        tv_state_5.setTextColor(tabTextColor);
        tv_state_6.setTextColor(tabTextColor);
        // Every label starts at half alpha; the active slot is raised to full alpha later.
        tv_time_1.setAlpha(0.5f);
        tv_time_2.setAlpha(0.5f);
        tv_time_3.setAlpha(0.5f);
        tv_time_4.setAlpha(0.5f);
        tv_time_5.setAlpha(0.5f);
        tv_time_6.setAlpha(0.5f);
        tv_state_1.setAlpha(0.5f);
        tv_state_2.setAlpha(0.5f);
        tv_state_3.setAlpha(0.5f);
        tv_state_4.setAlpha(0.5f);
        tv_state_5.setAlpha(0.5f);
        tv_state_6.setAlpha(0.5f);
        // The boxes, not the labels, take the clicks, and onClick maps each box id to a slot code.
        findViewById(R.id.tv_box_1).setOnClickListener(this);
        findViewById(R.id.tv_box_2).setOnClickListener(this);
        findViewById(R.id.tv_box_3).setOnClickListener(this);
        findViewById(R.id.tv_box_4).setOnClickListener(this);
        findViewById(R.id.tv_box_5).setOnClickListener(this);
        findViewById(R.id.tv_box_6).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These defaults treat the first slot as current; whichever hour branch runs below
        // overwrites the state texts.
        tv_time_1.setText("00:00");
        tv_state_1.setText(wordStr.goods_str55);
        tv_time_2.setText("10:00");
        tv_state_2.setText(wordStr.goods_str56);
        tv_time_3.setText("12:00");
        tv_state_3.setText(wordStr.goods_str56);
        tv_time_4.setText("15:00");
        tv_state_4.setText(wordStr.goods_str56);
        tv_time_5.setText("20:00");
        tv_state_5.setText(wordStr.goods_str56);
        tv_time_6.setText("24:00");
        tv_state_6.setText(wordStr.goods_str56);
        // The arrays are built only here, after initUI has bound the views, so the loops below and
        // myTimeSlect can dim every label at once.
        time_state = new TextView[]{tv_state_1, tv_state_2, tv_state_3, tv_state_4, tv_state_5, tv_state_6};
        time = new TextView[]{tv_time_1, tv_time_2, tv_time_3, tv_time_4, tv_time_5, tv_time_6};
        tvTitle.setText(wordStr.order_details_str2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts empty and fills from the first getGoodsList response.
        adapter = new TodayHighlightsAdapter(R.layout.today_highlights_child_item2, new ArrayList<GoodsBean>());
        adapter.bindToRecyclerView(recyclerView);
        txt1 = findViewById(R.id.txt_hour);
        txt2 = findViewById(R.id.txt_minutes);
        txt3 = findViewById(R.id.txt_sec);
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY); //时
        int year = c.get(Calendar.YEAR); //年
        // Calendar.MONTH is zero-based, so a raw 2 becomes 3 before being built into the string
        // that df_date parses.
        int month = c.get(Calendar.MONTH) + 1; //月
        int day = c.get(Calendar.DATE); //日
        // Each hour from 0 to 23 falls into exactly one branch: [0,10) is slot 6, [10,12) is 7,
        // [12,15) is 8, [15,20) is 9 and [20,24) is 10. For example, hour 13 fails the first two
        // tests and picks the 12:00–15:00 window with code 8. The 24:00 box (code 11) is never
        // chosen by the clock, only by a click.
        if (hour < 10) {
            for (TextView tv : time) {
                tv.setAlpha(0.5f);
            }

            for (TextView tv : time_state) {
                tv.setAlpha(0.5f);
            }

            tv_time_1.setText("00:00");
            tv_state_1.setText(wordStr.goods_str55);
            tv_time_1.setAlpha(1f);
            tv_state_1.setAlpha(1f);

            // A parse failure is only printed, so startTime and endTime keep their earlier values.
            try {
                startTime = df_date.parse(year + "-" + month + "-" + day + " 00:00:00");
                endTime = df_date.parse(year + "-" + month + "-" + day + " 10:00:00");

            } catch (ParseException e) {
                e.printStackTrace();
            }

            thisTime = 6;
        } else if (hour < 12) {
            for (TextView tv : time) {
                tv.setAlpha(0.5f);
            }

            for (TextView tv : time_state) {
                tv.setAlpha(0.5f);
            }

            tv_time_1.setText("00:00");
            tv_state_1.setText(wordStr.goods_str54);
            tv_time_2.setText("10:00");
            tv_state_2.setText(wordStr.goods_str55);
            tv_time_2.setAlpha(1f);
            tv_state_2.setAlpha(1f);

            try {
                startTime = df_date.parse(year + "-" + month + "-" + day + " 10:00:00");
                endTime = df_date.parse(year + "-" + month + "-" + day + " 12:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            thisTime = 7;
        } else if (hour < 15) {
            for (TextView tv : time) {
                tv.setAlpha(0.5f);
            }

            for (TextView tv : time_state) {
                tv.setAlpha(0.5f);
            }

            tv_time_1.setText("00:00");
            tv_state_1.setText(wordStr.goods_str54);
            tv_time_2.setText("10:00");
            tv_state_2.setText(wordStr.goods_str54);
            tv_time_3.setText("12:00");
            tv_state_3.setText(wordStr.goods_str55);
            tv_time_3.setAlpha(1f);
            tv_state_3.setAlpha(1f);

            try {
                startTime = df_date.parse(year + "-" + month + "-" + day + " 12:00:00");
                endTime = df_date.parse(year + "-" + month + "-" + day + " 15:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            thisTime = 8;
        } else if (hour < 20) {
            for (TextView tv : time) {
                tv.setAlpha(0.5f);
            }

            for (TextView tv : time_state) {
                tv.setAlpha(0.5f);
            }

            tv_time_1.setText("00:00");
            tv_state_1.setText(wordStr.goods_str54);
            tv_time_2.setText("10:00");
            tv_state_2.setText(wordStr.goods_str54);
            tv_time_3.setText("12:00");
            tv_state_3.setText(wordStr.goods_str54);
            tv_time_4.setText("15:00");
            tv_state_4.setText(wordStr.goods_str55);
            tv_time_4.setAlpha(1f);
            tv_state_4.setAlpha(1f);

            try {
                startTime = df_date.parse(year + "-" + month + "-" + day + " 15:00:00");
                endTime = df_date.parse(year + "-" + month + "-" + day + " 20:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            thisTime = 9;
        } else if (hour < 24) {


            for (TextView tv : time) {
                tv.setAlpha(0.5f);
            }

            for (TextView tv : time_state) {
                tv.setAlpha(0.5f);
            }

            tv_time_1.setText("00:00");
            tv_state_1.setText(wordStr.goods_str54);
            tv_time_2.setText("10:00");
            tv_state_2.setText(wordStr.goods_str54);
            tv_time_3.setText("12:00");
            tv_state_3.setText(wordStr.goods_str54);
            tv_time_4.setText("15:00");
            tv_state_4.setText(wordStr.goods_str54);
            tv_time_5.setText("20:00");
            tv_state_5.setText(wordStr.goods_str55);
            tv_time_5.setAlpha(1f);
            tv_state_5.setAlpha(1f);

            try {
                startTime = df_date.parse(year + "-" + month + "-" + day + " 20:00:00");
                // The last window ends at 23:59:59 rather than midnight, so its end stays on the
                // same calendar day as the other windows.
                endTime = df_date.parse(year + "-" + month + "-" + day + " 23:59:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            thisTime = 10;
        }

        // The first countdown tick comes one second later. isLoadData is set before the first
        // request so slot clicks are ignored until that request settles.
        setTimer();
        isLoadData = true;
        getGoodsList();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean bean = (GoodsBean) adapter.getData().get(position);
                // The item's source is copied into from before LiveGoodsManager opens the goods
                // page.
                bean.from = bean.source;
                LiveGoodsManager.getInstance().jumpShopIntent(bean, TqgNewActivity.this
                );
            }
        });
    }

    /**
     * Dims all labels, then raises the box for temp; 11 and any other unmatched code light box 6.
     * Only the list changes, because endTime and the countdown still belong to the slot picked
     * from the clock.
     */
    private void myTimeSlect(int temp) {
        for (TextView tv : time) {
            tv.setAlpha(0.5f);
        }

        for (TextView tv : time_state) {
            tv.setAlpha(0.5f);
        }

        if (temp == 6) {
            tv_time_1.setAlpha(1f);
            tv_state_1.setAlpha(1f);
        } else if (temp == 7) {
            tv_time_2.setAlpha(1f);
            tv_state_2.setAlpha(1f);
        } else if (temp == 8) {
            tv_time_3.setAlpha(1f);
            tv_state_3.setAlpha(1f);
        } else if (temp == 9) {
            tv_time_4.setAlpha(1f);
            tv_state_4.setAlpha(1f);
        } else if (temp == 10) {
            tv_time_5.setAlpha(1f);
            tv_state_5.setAlpha(1f);
        } else {
            for (TextView tv : time) {
                tv.setAlpha(0.5f);
            }

            for (TextView tv : time_state) {
                tv.setAlpha(0.5f);
            }

            tv_time_6.setAlpha(1f);
            tv_state_6.setAlpha(1f);
        }

        thisTime = temp;
        // Clearing first keeps the previous slot's goods off screen; autoRefresh then runs
        // onRefresh, which resets page to 1 and requests the new thisTime.
        adapter.setNewData(new ArrayList<>());
        refreshLayout.scrollTo(0, 0);
        refreshLayout.autoRefresh();
    }


    private void getGoodsList() {
        // The token falls back to an empty string when none is stored; the slot code is sent as
        // text.
        UserHttpUtils.getGoodsCommendAction(SPUtils.getStringData(this, "token", ""), "2", page, thisTime + "", new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object object) {
                // Both finish calls run on every response, so whichever indicator started the load
                // is stopped, even on failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (info.isSucceed()) {
                    GoodsBeanResult result = (GoodsBeanResult) info;
                    GoodsBeanResult.GoodsBeans data = result.data;
                    if (data != null) {
                        if (data.list != null) {
                            // Page 1 replaces the list and later pages append; a null data or list
                            // leaves the adapter unchanged.
                            if (page == 1) {
                                adapter.setNewData(data.list);
                            } else {
                                adapter.addData(data.list);
                            }
                        }
                    }
                } else if (page > 1) {
                    page--;
                }
                // The delay keeps slot clicks blocked for 500 ms after each response, whether it
                // succeeded or failed.
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadData = false;
                    }
                }, 500);

            }
        }, 1010);
    }

    /**
     * initData sets both bounds; the countdown reads endTime.
     */
    Date startTime, endTime;
    /**
     * The pattern matches the strings initData builds, for example "2024-3-5 12:00:00" with its
     * single-digit month and day.
     */
    DateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ViewGroup ll_rg_bg;


    /**
     * Cleared by stopTimer; once it is false, a tick neither updates the text nor schedules the
     * next one, so the loop ends.
     */
    private boolean flag = true;

    /**
     * The no-argument Handler is created with the activity and runs its messages on that thread's
     * looper, where the views can be updated.
     */
    private Handler mHandler = new Handler() {

        //处理消息的方法;
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 999:
                    if (flag) {
                        // Milliseconds left until the current slot ends, by the device clock.
                        long leftTime = endTime.getTime() - new Date().getTime();
                        long leftsecond = leftTime / 1000;
                        if (leftsecond < 0) {
                            // The current slot has ended, so the screen is rebuilt to pick the next slot.
                            TqgNewActivity.this.recreate();
                            break;
                        }
                        // Splits the remaining seconds into units; for example, 3725 s gives day
                        // 0, hour 1, minute 2 and second 5, shown as "01", "02" and "05".
                        long day = leftsecond / (24 * 60 * 60); //计算出有多少天
                        long hour1 = (leftsecond - day * 24 * 60 * 60) / 3600; //计算出有多少小时
                        long minute1 = (leftsecond - day * 24 * 60 * 60 - hour1 * 3600) / 60; //计算出有多少分
                        long second1 = leftsecond - day * 24 * 60 * 60 - hour1 * 3600 - minute1 * 60; //计算出有多少秒
                        // 输出结果
                        txt1.setText("0" + hour1);
                        txt2.setText(minute1 >= 10 ? minute1 + "" : "0" + minute1);
                        txt3.setText(second1 >= 10 ? second1 + "" : "0" + second1);

                        // Each tick posts the next one, so the countdown lasts only while flag is
                        // true and no slot has ended.
                        Message msgMessage3 = mHandler.obtainMessage(999);//获取Message对象;

                        mHandler.sendMessageDelayed(msgMessage3, 1000);//1秒之后发送消息;
                    }

                    break;

            }

        }

    };

    /**
     * Posts a single 999 message; each call would start its own one-second loop, because every
     * tick posts another.
     */
    private void setTimer() {

        Message msgMessage = mHandler.obtainMessage(999);//获取Message对象;

        mHandler.sendMessageDelayed(msgMessage, 1000);//1秒之后发送消息;

    }

    private void stopTimer() {
        flag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No message is removed from the queue here; a pending tick still arrives but does nothing
        // because flag is false.
        stopTimer();
    }

    /**
     * Read only by onClick, to ignore slot boxes while a request is pending.
     */
    private boolean isLoadData;

    @Override
    protected void initListener() {

        // onRefresh runs both for a user pull and for the autoRefresh called in myTimeSlect.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request, and a failed load-more rolls it back in
                // getGoodsList.
                page++;
                isLoadData = true;
                getGoodsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                isLoadData = true;
                getGoodsList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back always closes the screen; only slot clicks are held back by isLoadData.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            if (isLoadData) {//防止重复点击
                return;
            }
            // Box n selects slot code 5 + n, so box 1 is 6 and box 6 is 11.
            if (v.getId() == R.id.tv_box_1) {
                myTimeSlect(6);
            } else if (v.getId() == R.id.tv_box_2) {
                myTimeSlect(7);
            } else if (v.getId() == R.id.tv_box_3) {
                myTimeSlect(8);
            } else if (v.getId() == R.id.tv_box_4) {
                myTimeSlect(9);
            } else if (v.getId() == R.id.tv_box_5) {
                myTimeSlect(10);
            } else if (v.getId() == R.id.tv_box_6) {
                myTimeSlect(11);
            }
        }
    }
}
