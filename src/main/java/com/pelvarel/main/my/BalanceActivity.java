/*
 * The record list is paged: page starts at 1, a pull to refresh resets it, a load-more gesture
 * raises it, and each change calls getRecords. A successful page 1 replaces the shown records,
 * while later pages are appended to them. A failed request moves page back one step, so the next
 * load-more asks for the same page again. Both initData and getRecords read getRecordType, so a
 * subclass changes the title, the info panel and the request by overriding it alone.
 */
package com.pelvarel.main.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.BalanceRecordAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.BalanceRecordListBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * My balance: what it is and how it splits (the "balance", "user", "service" and "plantform"
 * extras), a button to withdraw it, and the list of its changes, ten a page. The record list is
 * asked for by type: 0 the balance here, 1 and 2 the two income lists of CommissionActivity.
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter's own backing list; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private final List<BalanceRecordListBean.BalanceRecordListChildBean> records = new ArrayList<>();
    private BalanceRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_empty;
    /**
     * One-based number of the last page asked for.
     */
    private int page = 1;

    /** Which record list this screen shows. */
    protected int getRecordType() {
        return 0;
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_balance);
        setStatusBar(getResources().getColor(R.color.white));
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_empty = findViewById(R.id.tv_empty_title);
        tv_empty.setText(wordStr.str_15);
        adapter = new BalanceRecordAdapter(this, R.layout.item_attend_record, records);
        ((ListView) findViewById(R.id.mListView)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        TextView title = findViewById(R.id.tv_title);
        // Only type 0 fills the balance panel from the intent extras. Other types hide ll_info;
        // type 1 gets title profit_16 and any other type profit_17.
        if (getRecordType() == 0) {
            title.setText(wordStr.profit_18);
            ((TextView) findViewById(R.id.tv_one)).setText(wordStr.profit_29);
            ((TextView) findViewById(R.id.txt_ye)).setText(getIntent().getStringExtra("balance"));
            ((TextView) findViewById(R.id.tv_user1)).setText(wordStr.profit_33 + text("user"));
            ((TextView) findViewById(R.id.tv_two)).setText(wordStr.profit_34 + text("service"));
            ((TextView) findViewById(R.id.tv_three)).setText(wordStr.profit_35 + text("plantform"));
            ((TextView) findViewById(R.id.tv_put_forward)).setText(wordStr.profit_30);
        } else {
            title.setText(getRecordType() == 1 ? wordStr.profit_16 : wordStr.profit_17);
            findViewById(R.id.ll_info).setVisibility(View.GONE);
        }
        getRecords();
    }

    /**
     * A missing extra becomes "", so the labels never show the text "null" that string
     * concatenation would produce.
     */
    private String text(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_put_forward).setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the failure paths lower it again.
                page++;
                getRecords();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old records stay on screen until a successful reply clears them.
                page = 1;
                getRecords();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_put_forward) {
            Bundle bundle = new Bundle();
            // The balance text is passed on as received; PutForwardActivity parses it.
            bundle.putString("balance", text("balance"));
            openActivity(PutForwardActivity.class, bundle);
        }
    }

    private void getRecords() {
        RequestParams params = new RequestParams();
        // Put here explicitly, so HttpUtils keeps this value instead of adding its own.
        params.put("token", SPUtils.getStringData(this, "token", ""));
        params.put("type", getRecordType());
        params.put("page", page);
        HttpUtils.post(Constants.BALANCE_RECORD, params, new onOKJsonHttpResponseHandler<BalanceRecordListBean>(new TypeToken<Response<BalanceRecordListBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<BalanceRecordListBean> response) {
                // Both calls are made whichever gesture started the request, so neither indicator
                // keeps spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    if (page == 1) {
                        records.clear();
                    }
                    // Errors can come back without data, so a missing data or list counts as an
                    // empty page.
                    List<BalanceRecordListBean.BalanceRecordListChildBean> list = response.getData() == null ? null : response.getData().getList();
                    if (list != null) {
                        records.addAll(list);
                    }
                    // A full page suggests more remain: 10 items keep load-more on, while 7 items
                    // or no list turn it off.
                    refreshLayout.setEnableLoadMore(list != null && list.size() >= 10);
                    adapter.notifyDataSetChanged();
                    // The empty view is based on all records held, not just this page.
                    tv_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // If page 3 fails, page goes back to 2 and the next load-more asks for 3
                    // again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
                showToast(wordStr.error_network);
            }
        });
    }
}
