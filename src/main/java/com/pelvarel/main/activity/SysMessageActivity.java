/*
 * Lists the article titles of the official_announcement category in the order the server returns
 * them, and a tap opens the chosen article in NewsActivity. initUI builds the adapter over items
 * and initListener attaches its tap handler, so the adapter must exist before initListener runs.
 * initData makes a single request, with no paging or refresh, and a successful answer replaces the
 * whole list.
 */
package com.pelvarel.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.MessageCenterBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * System messages: the official announcements (the articles of category official_announcement,
 * the same the home ticker reads), newest as the server sends them. A tap opens the article.
 */
public class SysMessageActivity extends BaseActivity {
    /**
     * Shared by the adapter and the tap handler; the handler reads the article id at the tapped
     * position from this list.
     */
    private final List<MessageCenterBean.MessageCenterChildBean> items = new ArrayList<>();
    private CommonAdapter<MessageCenterBean.MessageCenterChildBean> adapter;
    private TextView tv_empty;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_sys_message);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.service_8);
        tv_empty = findViewById(R.id.tv_empty_title);
        tv_empty.setText(wordStr.str_15);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the article's title.
        adapter = new CommonAdapter<MessageCenterBean.MessageCenterChildBean>(this, R.layout.item_sys_message, items) {
            @Override
            protected void convert(ViewHolder holder, MessageCenterBean.MessageCenterChildBean item, int position) {
                holder.setText(R.id.txt_title, item.getTitle());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("cat_id", Constants.official_announcement);
        HttpUtils.post(Constants.MESSAGE_ARTICLE_GETARTICLELIST_URL, params, new onOKJsonHttpResponseHandler<MessageCenterBean>(new TypeToken<Response<MessageCenterBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<MessageCenterBean> response) {
                if (response.isSuccess()) {
                    // The list is cleared on every successful answer, so a success without data
                    // leaves it empty and the empty view appears.
                    items.clear();
                    if (response.getData() != null && response.getData().getList() != null) {
                        items.addAll(response.getData().getList());
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view follows the list after each success; a failed request leaves
                    // the list and the empty view as they were and only shows a toast.
                    tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures show the generic network message, while server refusals show
                // the server's own text.
                showToast(wordStr.error_network);
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The article id goes to NewsActivity with a fixed notice title.
                NewsActivity.actionStart(SysMessageActivity.this, items.get(position).getArticle_id(), wordStr.notify_str1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
