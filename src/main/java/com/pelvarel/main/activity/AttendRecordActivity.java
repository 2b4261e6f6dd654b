/*
 * Shows the user's sign-in records in a list that supports pull-to-refresh and load-more, posting
 * the token and the page to ATTEND_RECORD. The page field is shared by the listeners and the
 * response handler. Refresh resets it to 1 and load-more raises it before the request. A failed or
 * refused request steps it back, so the next load-more asks for the same page again. After each
 * accepted answer, the empty label follows whether the kept list is empty.
 */
package com.pelvarel.main.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.AttendRecordAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.AttendRecordBean;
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
 * My sign-in record, newest first as the server sends it, ten a page: page 1 replaces the list,
 * later pages are appended, and a short page ends the paging.
 */
public class AttendRecordActivity extends BaseActivity {
    /**
     * The adapter was built over this exact list and is only notified of changes, so it must be
     * changed in place and never replaced.
     */
    private final List<AttendRecordBean.Items> items = new ArrayList<>();
    private AttendRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_empty;
    /**
     * Starts at 1, so the load from initData fetches the first page.
     */
    private int page = 1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_record_list);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.sign_in_str26);
        tv_empty = findViewById(R.id.tv_empty_title);
        tv_empty.setText(wordStr.str_15);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendRecordAdapter(this, R.layout.item_attend_record, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getRecord();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; both failure paths lower it again if the page does
                // not come.
                page++;
                getRecord();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getRecord();
            }
        });
    }

    private void getRecord() {
        RequestParams params = new RequestParams();
        // The token is read afresh from SP on each request, with "" when none is saved.
        params.put("token", SPUtils.getStringData(this, "token", ""));
        params.put("page", page);
        HttpUtils.post(Constants.ATTEND_RECORD, params, new onOKJsonHttpResponseHandler<AttendRecordBean>(new TypeToken<Response<AttendRecordBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<AttendRecordBean> response) {
                refreshLayout.finishRefresh();
                // Both indicators are stopped whichever one started the request, because the
                // handler does not know which it was.
                refreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    if (page == 1) {
                        items.clear();
                    }
                    // A missing data object and a missing list are treated as an empty page:
                    // nothing is appended.
                    List<AttendRecordBean.Items> list = response.getData() == null ? null : response.getData().getList();
                    if (list != null) {
                        items.addAll(list);
                    }
                    // Load-more stays on only after a full page of 10. For example, 7 rows on page
                    // 3 turn it off. Exactly 10 leave it on, so one more request may return
                    // nothing, and that empty answer then turns it off.
                    refreshLayout.setEnableLoadMore(list != null && list.size() >= 10);
                    adapter.notifyDataSetChanged();
                    // On page 1 the list was cleared above, so an empty first page shows the
                    // label. A later empty page leaves the earlier rows and keeps the label
                    // hidden.
                    tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Page 1 is never lowered. For example, a refused page 3 returns the counter
                    // to 2, so the next load-more asks for 3 again.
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
                // Same rollback as a refused answer, but the toast is the generic network error
                // rather than a server message.
                if (page > 1) {
                    page--;
                }
                showToast(wordStr.error_network);
            }
        });
    }
}
