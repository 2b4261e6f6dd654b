/*
 * Shows one user's goods window as a two-column grid of ten goods per page, with three tabs that
 * choose the sort order sent to the server. Requests go through UserHttpUtils with this fragment
 * as the CallBack. The integer tag on each call tells replies apart: 1 for the goods list, 10 for
 * the browse record made when a product is tapped. Refresh resets page to 1 and load-more advances
 * it. onRequested ends both indicators and hands successful list data to dealData.
 */
package video.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.view.EmptyView;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.ShowWindowAdpter;
import video.live.bean.GoodsBean;
import video.live.bean.req.AddUserBrowseReqDto;
import video.live.bean.req.ShowWindowReqDto;
import video.live.bean.res.ShowWindowResult;
import video.live.http.UserHttpUtils;
import video.live.manager.LiveGoodsManager;
import video.live.utils.GridSpacingItemDecoration2;

public class ShopWindowFragment extends BaseLazyFragment implements View.OnClickListener, CallBack {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    EmptyView emptyView;
    TextView tv_zero;
    TextView tv_one,tv_two;
    private TextView[] textViews;
    public ShowWindowAdpter adapter;

    /**
     * Goods given to the adapter. Page 1 replaces its contents and later pages append.
     */
    private List<GoodsBean> mlist = new ArrayList<>();
    /**
     * Owner of the window, read from the "userId" argument. It is sent as view_id in list requests
     * and as host_id in browse records. initView reads the arguments without a null check, so they
     * must be set.
     */
    private String userId;
    private int page=1;

    /**
     * Sort key sent with every list request. A tab tap changes it before reloading.
     */
    private String sort = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_window, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
         userId = getArguments().getString("userId");
         refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
         recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
         emptyView = (EmptyView) v.findViewById(R.id.emptyView);
        tv_zero = (TextView) v.findViewById(R.id.tv_zero);
        tv_one = (TextView) v.findViewById(R.id.tv_one);
        tv_two = (TextView) v.findViewById(R.id.tv_two);
        tv_zero.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        textViews = new TextView[]{tv_zero,tv_one,tv_two};
        adapter = new ShowWindowAdpter(getContext(),mlist);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addUserBrowse((GoodsBean) adapter.getData().get(position));

            }
        });
        tv_zero.setText(wordStr.merchandise_window_5);
        tv_two.setText(wordStr.merchandise_window_6);
        tv_one.setText(wordStr.merchandise_window_7);
        emptyView.setTvPromptText(wordStr.merchandise_window_12);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Ten-dp spacing between grid cells.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(ScreenUtils.dip2px(getContext(), 10)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
        // First load, before any tab has been highlighted by selectView.
        refreshLayout.autoRefresh();
    }
    /**
     * Builds the browse record with an empty live_id and tag 10. onRequested does nothing for tag
     * 10 beyond closing the indicators. The jump to the shop runs at once, without waiting for the
     * record's reply.
     */
    private void addUserBrowse(GoodsBean dt){
        AddUserBrowseReqDto dto = new AddUserBrowseReqDto();
        dto.from = dt.from;
        dto.goods_id = dt.goods_id;
        dto.host_id=userId;
        dto.live_id="";
        UserHttpUtils.addUserBrowse(dto,this,10);
        LiveGoodsManager.getInstance().jumpShopIntent(dt,getActivity());
    }

    @Override
    protected void lazyload() {

    }

    /**
     * Each tab sets its sort key, highlights itself and reloads from page 1 through the refresh
     * listener. For example, tv_one asks for "price_desc".
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_zero){
            sort = "shelves_desc";
            selectView(0);
            refreshLayout.autoRefresh();
        }else if(v.getId() == R.id.tv_one){
            sort = "price_desc";
            selectView(1);
            refreshLayout.autoRefresh();
        }else if (v.getId() == R.id.tv_two){
            sort = "sales_desc";
            selectView(2);
            refreshLayout.autoRefresh();
        }

    }

    /**
     * tag is a position in textViews, 0 to 2.
     */
    private void selectView(int tag){
        for (TextView tv : textViews) {
            tv.setTextColor(getResources().getColor(R.color.gray));
        }
        textViews[tag].setTextColor(getResources().getColor(R.color.col_333));

    }

    private void getData(){
        ShowWindowReqDto dto = new ShowWindowReqDto();
        dto.view_id = userId;
        dto.page = page;
        // The limit of 10 is also the threshold dealData uses to detect the last page.
        dto.limit = 10;
        dto.sort= sort;
        UserHttpUtils.getShowWindowData(dto,this,1);
    }
    private void dealData(ShowWindowResult.Data data){
        ShowWindowResult.UserBean user =data.user;

        // A reply without a goods list leaves the grid and the empty view unchanged.
        if(data.glist == null){
            return;
        }
        if(page == 1){
            mlist.clear();
        }
        mlist.addAll(data.glist);
        adapter.notifyDataSetChanged();
        // A short page ends paging. With a limit of 10, a page of 7 goods marks no more data, so
        // load-more stops asking for further pages.
        if(data.glist!=null&&data.glist.size()<10){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        boolean isEmpty = adapter.getItemCount() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequested(ResultInfo result, Object tag) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The cast requires the tag to be an Integer, as both calls pass. Only tag-1 successes
        // reach dealData.
        if(result.isSucceed() && (Integer) tag == 1){
            dealData(((ShowWindowResult)result).data);
        }else if((Integer) tag == 1 && page > 1){
            // A failed load-more returns its page number. For example, page 2 fails, page goes
            // back to 1, and the next load-more asks for 2 again.
            page--;
        }
    }
}
