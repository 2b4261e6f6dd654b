/*
 * Pages through the gift records exchanged with one other user, either income or gifts given, ten
 * rows per request, in a list with pull-to-refresh. jumpDetails passes the name, the user id and
 * an income flag. onCreate reads the flag before building views, because the header and the
 * adapter depend on it. Refresh resets the page to 1 and load-more increments it; both call
 * getData. The CallBack method onRequested merges the result, toggles the empty view and decides
 * whether load-more stays enabled.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.example.commonbase.view.EmptyView;
import com.pelvarel.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import video.live.adapter.PelvaRelBiDetailsAdpter;
import video.live.bean.req.LiveGiftRecordReqDto;
import video.live.bean.res.GiftRecordResult;
import video.live.http.UserHttpUtils;

/**
 * 来鹿币详情
 */
public class LaiLubiDetailsAct extends BaseAct implements CallBack {
    /**
     * Passed with each request. onRequested does not check it, because this screen issues only
     * this one request.
     */
    public static final int HTTP_LAILUBI_RECORD = 1001;

    SmartRefreshLayout refreshLayout;
    TextView mTextName;
    TextView mTextType;
    RecyclerView recyclerView;
    EmptyView emptyView;
    private PelvaRelBiDetailsAdpter adapter;
    /**
     * A 1-based page index. It is advanced before a load-more request and rolled back if that
     * request fails.
     */
    private int page = 1;
    private boolean mIsIncome;//是否是收入记录
    public static void jumpDetails(Activity activity,String name,String userId,boolean isIncome){
        Intent intent = new Intent(activity,LaiLubiDetailsAct.class);
        intent.putExtra("name",name);
        intent.putExtra("userId",userId);
        intent.putExtra("userId",userId);
        intent.putExtra("isIncome",isIncome);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_pelvarel);
        // Read before initView, because the name visibility, the type label and the adapter mode
        // all depend on it.
        mIsIncome = getIntent().getBooleanExtra("isIncome",false);
        initView();
        // Starts the first load through the refresh listener, so initView has to have registered
        // it first.
        refreshLayout.autoRefresh();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        mTextName = findViewById(R.id.name);
        mTextType = findViewById(R.id.tv_type);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        // The counterpart's name is shown only for income records.
        mTextName.setVisibility(mIsIncome ? View.VISIBLE : View.GONE);
        mTextType.setText(WordUtil.getString(mIsIncome ? R.string.goods_integra29 : R.string.goods_integra30));
        mTextName.setText(getIntent().getStringExtra("name"));
        adapter = new PelvaRelBiDetailsAdpter(this,mIsIncome);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    private void getData() {
        LiveGiftRecordReqDto reqDto = new LiveGiftRecordReqDto();
        // Reuses LaiLubiRecordAct's type strings, so the detail query matches the category of the
        // list it was opened from.
        reqDto.type = mIsIncome ? LaiLubiRecordAct.GIFT_LIVE_INCOME : LaiLubiRecordAct.GIFT_LIVE_GIVE;
        // The id of the other user, from the tapped row in LaiLubiRecordAct.
        reqDto.view_id = getIntent().getStringExtra("userId");
        reqDto.page = page + "";
        // The page size of 10 must match the 10 in the load-more check in onRequested.
        reqDto.limit = "10";
        UserHttpUtils.getLiveWalletGiftDetail(reqDto, this, HTTP_LAILUBI_RECORD);
    }

    @Override
    public void onRequested(ResultInfo resultInfo, Object obj) {
        // Both are ended whichever gesture started the request, so no spinner is left running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (resultInfo.isSucceed()) {
            GiftRecordResult result = (GiftRecordResult) resultInfo;
            // A first-page result replaces the old rows instead of being appended to them.
            if (page == 1) {
                adapter.setNewData(new ArrayList<>());
            }
            adapter.addData(result.data.list);
            int count = adapter.getData().size();
            emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            // More is offered only while every loaded page came back full. For example, page 2
            // with 20 rows keeps load-more on, while 17 rows turns it off.
            refreshLayout.setEnableLoadMore(count > 0 && count == page * 10);
        } else {
            // Undoes onLoadMore's increment so the next attempt asks for the same page. Page 1 is
            // never lowered.
            if (page > 1) {
                page--;
            }
            if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                ToastUtil.showCenterTips(this, resultInfo.getMsg());
            }
        }
    }
}
