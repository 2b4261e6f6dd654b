/*
 * Lists gift records grouped by counterpart, either received ("deer") or given ("gift"), chosen by
 * the tag in the launch intent. Rows load ten per request with pull-to-refresh and load-more.
 * Tapping a row opens LaiLubiDetailsAct for that counterpart, with the income flag taken from the
 * same tag. Paging follows a fixed cycle: refresh sets the page to 1, load-more increments it,
 * getData sends the request, and onRequested merges the rows or rolls the page back.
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

import video.live.adapter.PelvaRelBiRecordAdpter;
import video.live.bean.req.LiveWalletGiftRecordReqDto;
import video.live.bean.res.LiveWalletGiftRecordBean;
import video.live.http.UserHttpUtils;

/**
 * 来鹿币记录
 */
public class LaiLubiRecordAct extends BaseAct implements CallBack {

    /**
     * Passed with the list request; onRequested does not check it.
     */
    public static final int HTTP_LAILUBI_RECORD = 1001;
    /**
     * Sent to the server as the request type and shared with LaiLubiDetailsAct. Every check
     * compares against this value with equals.
     */
    public static final String GIFT_LIVE_INCOME = "deer";
    public static final String GIFT_LIVE_GIVE = "gift";

    SmartRefreshLayout refreshLayout;
    TextView mTextTitle;
    RecyclerView recyclerView;
    EmptyView emptyView;
    /**
     * Replaced in onCreate by the intent extra. Callers must always pass a tag, because initView
     * calls equals on it.
     */
    private String giftTag = GIFT_LIVE_INCOME;
    private PelvaRelBiRecordAdpter adapter;
    private int page = 1;

    public static void jumpLailubiRecord(Activity activity, String tag) {
        Intent intent = new Intent(activity, LaiLubiRecordAct.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_pelvarel);
        giftTag = getIntent().getStringExtra("tag");
        initView();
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
        emptyView.setTvPromptText(wordStr.live_wallet_29);
        // Income gets Constants.LAILUBI followed by live_wallet_7 as the title. Any other tag gets
        // live_wallet_28.
        mTextTitle.setText(giftTag.equals(GIFT_LIVE_INCOME) ? Constants.LAILUBI + wordStr.live_wallet_7 : wordStr.live_wallet_28);
        // The adapter gets true only for the income tag, so it can lay out rows for that mode.
        adapter = new PelvaRelBiRecordAdpter(this, giftTag.equals(GIFT_LIVE_INCOME) ? true : false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's nickname becomes the detail page's header, and its user_id becomes the
                // detail query's view_id.
                LiveWalletGiftRecordBean.GiftRecordBean record = (LiveWalletGiftRecordBean.GiftRecordBean) adapter.getData().get(position);
                LaiLubiDetailsAct.jumpDetails(LaiLubiRecordAct.this, record.nickname, record.user_id, giftTag.equals(GIFT_LIVE_INCOME));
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
        LiveWalletGiftRecordReqDto reqDto = new LiveWalletGiftRecordReqDto();
        // The tag goes to the server unchanged as the record type.
        reqDto.type = giftTag;
        reqDto.page = page + "";
        // Must match the 10 used in the load-more check.
        reqDto.limit = "10";
        UserHttpUtils.getLiveWalletGiveList(reqDto, this, HTTP_LAILUBI_RECORD);
    }

    @Override
    public void onRequested(ResultInfo resultInfo, Object obj) {
        // Both are ended whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (resultInfo.isSucceed()) {
            LiveWalletGiftRecordBean walletGiftRecordBean = (LiveWalletGiftRecordBean) resultInfo;
            // A fresh first page clears the old rows, so a refresh replaces the list instead of
            // duplicating it.
            if (page == 1) {
                adapter.setNewData(new ArrayList<>());
            }
            adapter.addData(walletGiftRecordBean.data.list);
            int count = adapter.getData().size();
            emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            // A short page means the end was reached. For example, page 1 with 10 rows allows
            // load-more, while page 1 with 7 rows stops it.
            refreshLayout.setEnableLoadMore(count > 0 && count == page * 10);
        } else {
            // Restores the page that last loaded, so a retried load-more asks for the same page
            // again.
            if (page > 1) {
                page--;
            }
            if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                ToastUtil.showCenterTips(this, resultInfo.getMsg());
            }
        }
    }
}
