/*
 * Tab fragment showing a two-column staggered grid through LiveRoomAdapter, with pull-to-refresh
 * and load-more both forwarded to the parent LiveRecommendFr, so it must be hosted as a child of
 * that fragment. The latest instance is kept in the static mFragment, so other code can reach its
 * adapter, refresh layout and empty view. The live button walks a gate: a logged-out user gets the
 * welcome screen, a real_status of "not" gets a verification prompt, a short_live_iden of "not" or
 * "short" gets the upgrade prompt, and anyone else opens the live pusher screen.
 */
package video.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.utils.L;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JsWebViewActivity;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.WelActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.live.activity.LivePusherAct;
import video.live.activity.PersonVerifyActivity;
import video.live.adapter.LiveRoomAdapter;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;

public class AnchorGoodFr extends MyBaseFragment implements View.OnClickListener {
    /**
     * Kept as a field because the scroll listener reads and invalidates it.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    RecyclerView recyclerView;
    /**
     * Public, like iv_empty and mRefreshLayout, so code holding this fragment can update the list,
     * the empty view and the refresh state; isRefresh reads its item count.
     */
    public LiveRoomAdapter adapter;
    public View iv_empty;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Shared static reference to the current instance, set on creation and cleared when that
     * instance is destroyed.
     */
    public static AnchorGoodFr mFragment;

    /**
     * Factory that also records the new instance in mFragment; onCreate sets it again, which
     * covers instances the system recreates without this method.
     */
    public static AnchorGoodFr getFragment() {
        mFragment  = new AnchorGoodFr ();
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it still points here, so destroying an older fragment
        // does not drop a newer one.
        if (mFragment == this) {
            mFragment = null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and initView runs here, before onViewCreated sets hasInit.
        View view = inflater.inflate(R.layout.fr_anchor_good, container, false);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_empty = view.findViewById(R.id.iv_empty);
        view.findViewById(R.id.btn_live).setOnClickListener(this);

        initView();


        return view;
    }

    /**
     * True once the view exists; setUserVisibleHint can arrive before that, while the views are
     * still null.
     */
    private boolean hasInit;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (hasInit) {
            getUserVisibleHint();
        }
    }

    private void initView() {
        adapter = new LiveRoomAdapter(getActivity());
        // Two vertical columns; the int[2] in the scroll listener must match this span count. With
        // GAP_HANDLING_NONE the manager does not close column gaps by itself, so the listener
        // below reassigns spans when needed.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // No item animations run when the adapter data changes.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Holds one position per span; a column with no fully visible item reports
                // NO_POSITION (-1).
                int[] firstVisibleItems = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动时重新分配列
                    // Example: after scrolling back to the top, the first fully visible items are
                    // 0 and 1; position 1 in either column makes the manager recompute span
                    // assignments and redo the layout, so the two columns line up again near the
                    // top.
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        L.e("这里需要重新绘制--->");
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Both handlers cast getParentFragment to LiveRecommendFr; any other parent throws
        // ClassCastException, and with no parent the call fails with a NullPointerException.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((LiveRecommendFr)getParentFragment()).onRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((LiveRecommendFr)getParentFragment()).onLoadMore();
            }
        });

    }





    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_live) {
            if (!UserManager.getInstance().isLogin()) {
                startActivity(new Intent(getContext(), WelActivity.class));
            } else {
                UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
                // With no user info or no user_msg, the click does nothing.
                if (userInfoBean != null && userInfoBean.user_msg != null) {
                    // real_status is checked first, so an unverified user sees the verification
                    // prompt even if their level is also too low.
                    if (userInfoBean.user_msg.real_status.equals("not")){
                        authentication();
                    }else if (userInfoBean.user_msg.short_live_iden.equals("not")
                            || userInfoBean.user_msg.short_live_iden.equals("short")){
                        // home_str_4 becomes the title of the upgrade dialog.
                        gradeNotReached(wordStr.home_str_4);
                    } else {
                        startActivity(new Intent(getContext(), LivePusherAct.class));
                    }
                }
            }
        }
    }
    //实名认证
    private void authentication() {
        // Confirming opens PersonVerifyActivity with a title and the H5 page under
        // Constants.API_URL.
        CustomDialog.getInstance().create(getContext()).setTitleText(wordStr.home_str_6)
                .setConfirmText(wordStr.home_str_7).setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
            @Override
            public void onOkBtnClick() {
                Intent intent = new Intent(getContext(), PersonVerifyActivity.class);
                intent.putExtra("title", wordStr.home_str_8);
                intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
                startActivity(intent);
            }
        }).show();
    }
    //等级不足
    private void gradeNotReached(String title) {
        // Opens the same H5 page as authentication, but in JsWebViewActivity; the title argument
        // is only used as the dialog title.
        CustomDialog.getInstance().create(getContext()).setTitleText(title)
                .setConfirmText(wordStr.home_str_9).setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
            @Override
            public void onOkBtnClick() {
                Intent intent = new Intent(getContext(), JsWebViewActivity.class);
                intent.putExtra("title", wordStr.home_str_8);
                intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
                startActivity(intent);
            }
        }).show();
    }



    /**
     * True when there is no adapter yet or it holds no items, that is, when nothing is on screen.
     */
    public boolean isRefresh() {
        return (adapter ==  null || adapter.getItemCount() <=  0) ;
    }
}
