/*
 * Shows the user's referral team in a pull-to-refresh list with a first-level and a second-level
 * tab. initData builds the adapter over teamlists and calls selectView(0), which highlights a tab,
 * stores it in select and asks the refresh layout to refresh. The refresh and load-more callbacks
 * set page and call getTeamList. getTeamList posts page and type and, on success, updates the
 * header counts and adds the chosen tier's rows to teamlists. The click handler, the refresh
 * listener and the response handler all share the fields page, type, select and hasdata.
 */
package com.pelvarel.main.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.commonbase.utils.L;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyMarketAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.TeamListBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyMarketActivity extends BaseActivity implements View.OnClickListener {


    View iv_back;
    TextView tvTitle;
    TextView numTv;
    TextView yaoqingrenTv;
    TextView onePersonTv;
    TextView twoPersonTv;
    ListView mListView;
    private MyMarketAdapter myMarketAdapter;
    /**
     * 1-based page sent to the server. It is reset to 1 on a refresh or tab click, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * Tier code sent as the type parameter: "t1" for the first-level tab and "t2" for the second.
     */
    private String type = "t1";
    /**
     * Turns false once a response brings an empty list for the selected tier. Only onRefresh sets
     * it back to true, so load-more sends no request until the next refresh.
     */
    private boolean hasdata = true;
    /**
     * Rows shown in the list, given to the adapter in initData. A page-1 response clears it, and
     * each success then appends rows before notifyDataSetChanged runs.
     */
    private List<TeamListBean.Teamlist> teamlists = new ArrayList<TeamListBean.Teamlist>();
    SmartRefreshLayout refreshLayout;
    /**
     * Tier that onSuccess reads: 1 takes teamlist1 and 2 takes teamlist2. selectView sets it to
     * position + 1.
     */
    private int select = 1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_market);
        setStatusBar(getResources().getColor(R.color.white));
        iv_back = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        numTv = findViewById(R.id.num_tv);
        yaoqingrenTv = findViewById(R.id.yaoqingren_tv);
        onePersonTv = findViewById(R.id.one_person_tv);
        twoPersonTv = findViewById(R.id.two_person_tv);
        mListView = findViewById(R.id.mListView);
        refreshLayout = findViewById(R.id.refresh_layout);
        iv_back.setOnClickListener(this);
        onePersonTv.setOnClickListener(this);
        twoPersonTv.setOnClickListener(this);
        // Placeholder invite text; a successful response replaces the second part with the
        // referrer name.
        yaoqingrenTv.setText(wordStr.fans_1 + wordStr.fans_2);

    }

    @Override
    protected void initData() {
        iv_back.setVisibility(View.VISIBLE);
        tvTitle.setText(wordStr.fans_3);
        myMarketAdapter = new MyMarketAdapter(getComeActivity(),R.layout.my_marke_item,teamlists);
        mListView.setAdapter(myMarketAdapter);
        // Opens on the first-level tab; the autoRefresh inside selectView starts the first load.
        selectView(0);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With more data, the next page is requested. Otherwise no request is made, so no
                // onFinish will close the footer, and it is closed here after 1000 ms.
                if (hasdata){
                    page++;
                    getTeamList();
                }else{
                    showToast(wordStr.data_no_more);
                    refreshLayout.finishLoadMore(1000);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh restarts at page 1 and turns load-more back on.
                page = 1;
                hasdata = true;
                getTeamList();
            }
        });

    }

    private void getTeamList() {
        RequestParams params = new RequestParams();
        params.put("page", "" + page);
        params.put("type", type);
        L.d("asdhashdahs", "getTeamList: " + page);
        // Copy of the page this request asks for. A tab click or refresh can change page before
        // the answer comes back, and onFinish and onFailure need the requested value.
        final int requestPage = page;
        HttpUtils.post(Constants.GET_GETTEAMLIST_NEW, params, new onOKJsonHttpResponseHandler<TeamListBean>(new TypeToken<Response<TeamListBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<TeamListBean> response) {
                if (response.isSuccess()) {
                    TeamListBean data = response.getData();
                    if (data != null) {
                        // The header counts and referrer name are rewritten by every successful
                        // response, whatever page it was for.
                        numTv.setText(data.getReferrer_num());
                        yaoqingrenTv.setText(wordStr.fans_1 + data.getEferrer_name());
                        onePersonTv.setText(wordStr.fans_4 + data.getTeam1_num() + wordStr.str_14);
                        twoPersonTv.setText(wordStr.fans_5 + data.getTeam2_num() + wordStr.str_14);
                        // Page 1 replaces the list and later pages append. This check reads the
                        // current page field, not requestPage.
                        if (page == 1) {
                            teamlists.clear();
                        }
                        if (select == 1) {
                            // An empty tier list marks the end: hasdata turns false and nothing is
                            // appended.
                            if (data.getTeamlist1().size() <= 0) {
                                hasdata = false;
                            } else {
                                teamlists.addAll(data.getTeamlist1());
                            }
                        } else {
                            if (data.getTeamlist2().size() <= 0) {
                                hasdata = false;
                            } else {
                                teamlists.addAll(data.getTeamlist2());
                            }
                        }
                    }
                } else {
                    showToast(response.getMsg());
                }
                // Also runs after an error message, so the list redraws whatever teamlists holds.
                myMarketAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
                if (refreshLayout != null) {
                    // The requested page is 1 after a refresh or a tab switch. The refresh header is
                    // closed for page 1 and the load-more footer for any later page.
                    if (requestPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(wordStr.error_network);
                // Undoes the load-more increment so the next pull asks for the same page again.
                // For example, page 3 fails, page drops back to 2, and the next load-more asks for
                // 3 again. Page 1 is never lowered, and page is left alone if it has moved since
                // the request.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.one_person_tv) {  //一级
            // The chosen tab gets a white background and the other is dimmed. The tier code and
            // page are reset before selectView starts the reload.
            onePersonTv.setBackgroundColor(getResources().getColor(R.color.white));
            twoPersonTv.setBackgroundColor(getResources().getColor(R.color.white7));
            type = "t1";
            page = 1;
            selectView(0);
        } else if (view.getId() == R.id.two_person_tv) { //二级
            twoPersonTv.setBackgroundColor(getResources().getColor(R.color.white));
            onePersonTv.setBackgroundColor(getResources().getColor(R.color.white7));
            type = "t2";
            page = 1;
            selectView(1);
        }
    }

    /**
     * @param position 0 for the first-level tab, 1 for the second-level tab
     */
    private void selectView(int position) {
        // Every tab turns black first and then the chosen one takes the main colour, so one of the
        // two tabs stands out.
        TextView[] tabButton = {onePersonTv, twoPersonTv};
        for (int i = 0; i < tabButton.length; i++) {

            tabButton[i].setTextColor(getResources().getColor(R.color.black));
        }
        tabButton[position].setTextColor(getResources().getColor(R.color.app_main_color));
        // Scrolls to the top before autoRefresh shows the header and fires onRefresh, which loads
        // page 1 for the new tier.
        refreshLayout.scrollTo(0, 0);
        refreshLayout.autoRefresh();
        select = position + 1;
    }


}
