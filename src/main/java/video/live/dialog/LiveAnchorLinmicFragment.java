/*
 * Shows a bottom-anchored dialog with a paged list of hosts from getLiveInviteHostList, loaded
 * through a SmartRefreshLayout. The page field is shared state: refresh sets it to 1, load-more
 * increments it, and loadData reads it to choose between replacing and appending rows. autoRefresh
 * at the end of setup triggers the first load. Tapping a row passes that host's user_id to the
 * registered LinmicAnchorClick listener.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.live.adapter.LiveLinmicAnchorAdpter;
import video.live.bean.req.PageLimitReqDto;
import video.live.bean.res.LiveAnchorListBean;
import video.live.http.UserHttpUtils;

public class LiveAnchorLinmicFragment extends AbsDialogFragment {

    private String roomId;
    public static final int GET_GIFT_RECORD_LIST = 10;
    private RecyclerView mRecyclerView;
    private LiveLinmicAnchorAdpter mAdapter;

    /**
     * Callback that receives the user_id of the tapped host row.
     */
    public interface LinmicAnchorClick{
        void onAnchor(String uid);
    }

    /**
     * Optional; when it is not set, row taps are ignored.
     */
    private LinmicAnchorClick mLinmicAnchorClick;

    public void setmLinmicAnchorClick(LinmicAnchorClick mLinmicAnchorClick) {
        this.mLinmicAnchorClick = mLinmicAnchorClick;
    }

    SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the page last requested; loadData rolls it back when a load-more request
     * fails.
     */
    public int page;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_anchor_linmic;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window dialogWindow) {
        dialogWindow.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LiveLinmicAnchorAdpter(mContext);
        // bindToRecyclerView attaches the adapter to the list, so a separate setAdapter call is
        // not needed.
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mLinmicAnchorClick != null){
                    // position indexes the adapter's current data, which holds AnchorBean items.
                    LiveAnchorListBean.AnchorBean dataBean = (LiveAnchorListBean.AnchorBean) adapter.getData().get(position);
                    mLinmicAnchorClick.onAnchor(dataBean.user_id);
                }
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null){
            roomId = bundle.getString("room_id");
        }

        // Load-more stays off until a first full page of results turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadData replace the list instead of appending to it.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, the callback moves it back
                // so the next attempt asks for the same page.
                page++;
                loadData();
            }
        });

        // Fires onRefresh, which sets page to 1 and performs the first load.
        refreshLayout.autoRefresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadData(){
        PageLimitReqDto dto = new PageLimitReqDto();
        // The limit of 10 must match the size check below, which decides whether more pages exist.
        dto.limit = 10;
        dto.page = page;
        UserHttpUtils.getLiveInviteHostList(dto,new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object args) {
                // Both indicators are stopped whichever gesture started the request, and on
                // failure as well as success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (resultInfo.isSucceed()){
                    LiveAnchorListBean result = (LiveAnchorListBean) resultInfo;
                    // Page 1 replaces the rows, and later pages are appended to them.
                    if (page == 1){
                        mAdapter.setNewData(result.data.list);
                    }else {
                        mAdapter.addData(result.data.list);
                    }
                    // For example, 10 items keeps load-more on, while 7 turns it off; a last page
                    // of exactly 10 costs one extra request that returns fewer.
                    refreshLayout.setEnableLoadMore(result.data.list.size() == 10);
                }else {
                    // For example, a failed load of page 3 moves page back to 2; a failed page 1
                    // stays at 1.
                    if (page > 1){
                        page--;
                    }
                    // A toast appears only when the server supplied a message.
                    if (!TextUtils.isEmpty(resultInfo.getMsg())){
                        ToastUtil.showCenterTips(mContext,resultInfo.getMsg());
                    }
                }
            }
        },1001);
    }
}
