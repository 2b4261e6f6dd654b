/*
 * Lists a shop's bond money records page by page, with pull-to-refresh and load-more. The "pid"
 * argument picks the record kind sent to the server: "0" becomes "add" and any other value becomes
 * "exchange". Refresh resets page to 1 and load-more increments it, and both then call
 * getRecordList. Its callback stops both spinners and either replaces or appends the adapter data
 * depending on the page. On failure it rolls page back so the next load-more asks for the same
 * page again. The adapter signs each amount by its type.
 */
package video.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.common.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import video.live.http.UserHttpUtils;

public class ShopBondRecordFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private TextView tv_error;
    /**
     * One-based page number that the listeners change before each request; the callback relies on
     * it still holding the page that was requested.
     */
    private int page = 1;
    private ViewGroup emptyViewGroup;
    private BondRecordAdapter mAdapter;
    /**
     * Holds "add" or "exchange" once arguments are present, and stays null when the fragment has
     * no arguments.
     */
    private String pId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_bond_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // For example, pid "0" requests "add" records, and pid "3" requests "exchange"
            // records.
            if (bundle.getString("pid").equals("0")) {
                pId = "add";
            } else {
                pId = "exchange";
            }
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_error = view.findViewById(R.id.tv_error);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyViewGroup = view.findViewById(R.id.empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new BondRecordAdapter(R.layout.item_shop_bond_record);
        mAdapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Calls onRefresh through the listener set on the line above, so the first page loads
        // without a gesture; that listener has to be registered first.
        refreshLayout.autoRefresh();

        tv_error.setText(wordStr.str_15);
    }

    @Override
    protected void lazyload() {
        ;
    }

    private void getRecordList() {
        // Sends the stored token (an empty string if none is saved), the record kind and the
        // current page; 1001 is passed through as the request action.
        UserHttpUtils.getShopBoodList(SPUtils.getStringData(getContext(), "token", ""), pId, page, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object action) {
                // One callback serves both refresh and load-more, so both indicators are closed
                // whichever one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (info.isSucceed()) {
                    BoodListResult result = (BoodListResult) info;
                    // Page 1 replaces the list and any higher page appends to it. For example, a
                    // refresh shows the first batch and then a load-more at page 2 adds the next
                    // batch below it.
                    if (page == 1) {
                        mAdapter.setNewData(result.data.list);
                    } else {
                        mAdapter.addData(result.data.list);
                    }
                    // The empty panel depends on the adapter's whole list after the update, not on
                    // this response alone.
                    emptyViewGroup.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    // If a load-more for page 3 fails, page goes back to 2 and the next load-more
                    // requests 3 again; a failed page-1 request leaves page at 1.
                    if (page > 1) {
                        page--;
                    }
                    showToast(info.getMsg());
                }
            }
        }, 1001);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getRecordList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getRecordList();
    }

    public class BoodListResult extends HttpResult {
        public Data data;

        public class Data {
            public List<BoodBean> list;
        }

        public class BoodBean {
            public String type;
            public String pay_time;
            public float bood_money;
            public String content;
        }
    }

    public class BondRecordAdapter extends BaseQuickAdapter<BoodListResult.BoodBean, BaseViewHolder> {

        public BondRecordAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BoodListResult.BoodBean item) {
            helper.setText(R.id.type, item.content);
            helper.setText(R.id.time, item.pay_time);
            // Only type "add" gets a plus sign, and every other type gets a minus. For example,
            // bood_money 50 with type "add" shows "+50.0".
            if (item.type.equals("add")) {
                helper.setText(R.id.price, "+" + item.bood_money);
            } else {
                helper.setText(R.id.price, "-" + item.bood_money);
            }
        }
    }
}
