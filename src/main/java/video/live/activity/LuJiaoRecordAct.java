/*
 * Shows the paged record list for Constants.LUJIAO ten entries at a time, with pull-to-refresh and
 * load-more. Both gestures adjust page and call getData, whose response returns to onRequested
 * because the activity is its own CallBack; page 1 replaces the list and later pages append to it.
 * autoRefresh in onCreate triggers the first load through the same refresh listener. Tapping a
 * record whose record_type is 1 opens LaiLubiDetailsAct for that record's user.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.view.EmptyView;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import video.live.adapter.LujiaoRecordAdpter;
import video.live.bean.req.LiveLujiaoReqDto;
import video.live.bean.res.LiveLuJiaoBean;
import video.live.http.UserHttpUtils;

public class LuJiaoRecordAct extends BaseAct implements CallBack {

    public static final int HTTP_LAILUBI_RECORD = 1001;
    EmptyView emptyView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private LujiaoRecordAdpter adapter;
    TextView mTextTitle;
    /**
     * 1-based page of the latest request; refresh resets it to 1, load-more increments it before
     * asking, and a failed request steps it back.
     */
    private int page = 1;


    public static void jumpLuJiaoRecord(Activity activity) {
        Intent intent = new Intent(activity, LuJiaoRecordAct.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_pelvarel);
        initView();
        // Runs after initView, so the refresh listener is already installed when autoRefresh fires
        // it.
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
        mTextTitle = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);

        mTextTitle.setText(Constants.LUJIAO + wordStr.live_wallet_7);


        adapter = new LujiaoRecordAdpter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveLuJiaoBean.LuJiaoBean bean = (LiveLuJiaoBean.LuJiaoBean) adapter.getData().get(position);
                // Records of any other type do nothing when tapped.
                if (bean.record_type == 1) {
                    LaiLubiDetailsAct.jumpDetails(LuJiaoRecordAct.this,bean.nickname,bean.user_id,false);
                }
            }
        });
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
        LiveLujiaoReqDto pelvarelReqDto = new LiveLujiaoReqDto();
        pelvarelReqDto.page = "" + page;
        // This page size must match the 10 in onRequested's load-more check.
        pelvarelReqDto.limit = "10";// 每页10条
        UserHttpUtils.getLujiaoRecordList(pelvarelReqDto, this, HTTP_LAILUBI_RECORD);
    }

    @Override
    public void onRequested(ResultInfo result, Object id) {
        // Both indicators are stopped whichever gesture started the request and whether or not it
        // succeeded.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (result.isSucceed()) {
            LiveLuJiaoBean luJiaoBean = (LiveLuJiaoBean) result;
            if (page == 1) {
                // Page 1 clears the list first, so a refresh replaces the data instead of
                // appending to it.
                adapter.setNewData(new ArrayList<LiveLuJiaoBean.LuJiaoBean>());
            }
            adapter.addData(luJiaoBean.data.list);
            int size = adapter.getData().size();
            emptyView.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
            // Load-more stays enabled only while every page so far came back full: on page 2, 20
            // items allows more, while 15 items disables it; an empty list disables it too.
            refreshLayout.setEnableLoadMore(size > 0 && size == page * 10);
        } else {
            // Undoes the load-more increment so the next attempt asks for the same page; a failed
            // refresh leaves page at 1.
            if (page > 1) {
                page--;
            }
            if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtil.showCenterTips(this, result.getMsg());
            }
        }
    }
}
