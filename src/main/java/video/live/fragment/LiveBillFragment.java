/*
 * Shows a paged wallet bill list of one bill type, read from the "billType" argument, in a
 * pull-to-refresh list. The fragment is its own refresh and load-more listener: both set the page
 * and call getLiveBill. getLiveBill's reply resets the adapter on page 1, appends the page,
 * toggles the empty view and decides whether load-more stays enabled.
 */
package video.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import video.live.adapter.LiveBillAdpter;
import video.live.bean.req.GetLiveAttentionReqDto;
import video.live.bean.res.LiveWallBillResult;
import video.live.http.UserHttpUtils;

public class LiveBillFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {

    /**
     * Single shared instance from getFragment, created on the first call. Its bill type still
     * comes from whatever arguments are set on it.
     */
    public static LiveBillFragment mFragment;
    public SmartRefreshLayout mRefreshLayout;
    RecyclerView recyclerView;
    public View iv_empty;
    private TextView tv_msg1;
    public LiveBillAdpter adapter;
    private String mBillType;
    private int page = 1;

    public static LiveBillFragment getFragment() {
        if (mFragment == null) {
            mFragment = new LiveBillFragment();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livebill, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_empty = view.findViewById(R.id.iv_empty);
        tv_msg1 = view.findViewById(R.id.tv_msg1);
        tv_msg1.setText(wordStr.live_wallet_9);
        initView();
        return view;
    }


    private void initView() {
        // Arguments must be set before the view is created, because getArguments is read here
        // without a null check.
        mBillType = getArguments().getString("billType");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveBillAdpter(getActivity(), mBillType);
        adapter.bindToRecyclerView(recyclerView);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void lazyload() {
        // autoRefresh calls onRefresh, which starts the first request at page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request and lowered again if the request fails.
        page++;
        getLiveBill();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getLiveBill();
    }


    private void getLiveBill() {
        GetLiveAttentionReqDto dto = new GetLiveAttentionReqDto();
        dto.limit = 10;
        dto.page = page;
        dto.type = mBillType;
        UserHttpUtils.getLiveWalletBill(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (info.isSucceed()) {
                    LiveWallBillResult result = (LiveWallBillResult) info;
                    // The adapter is emptied only when page 1's reply arrives, so the old rows
                    // stay visible while a refresh is running.
                    if (page == 1) {
                        adapter.setNewData(new ArrayList<>());
                    }
                    adapter.addData(result.data.list);
                    int dataSize = adapter.getData().size();
                    iv_empty.setVisibility(dataSize <= 0 ? View.VISIBLE : View.GONE);
                    // Load-more stays on only while every page so far came back full. For example,
                    // page 2 with 20 rows keeps it on, while 17 rows or zero rows turn it off.
                    mRefreshLayout.setEnableLoadMore(dataSize > 0 && dataSize == page * 10);
                } else {
                    // Stepping back makes the next load-more request the same page again. Page 1
                    // is never lowered.
                    if (page > 1) page--;
                    if (!TextUtils.isEmpty(info.getMsg()))
                        ToastUtil.showCenterTips(getContext(), "" + info.getMsg());
                }
            }
        }, 1001);
    }
}
