/*
 * Builds the followed-live tab. It shows the viewer's followed anchors who are live plus a
 * two-column grid of live rooms or, when none are live, a recommendation list with follow buttons.
 * This fragment is the CallBack for every server call it makes and tells the replies apart by tag:
 * 1001 for the list and 3 for follow changes. The type and page fields are shared state: refresh
 * sends an empty type at page 1, load-more sends "live" with the next page, and the change-batch
 * button sends "rec_live". A refresh runs on resume or when the tab becomes visible, but only once
 * the view exists and only when the login status changed or nothing is on screen.
 */
package video.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.widget.indicator.buildins.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import video.live.adapter.AnchorListAdapter;
import video.live.adapter.AttentionRecommendLiveAdapter;
import video.live.adapter.LiveRoomAdapter;
import video.live.bean.VideoBean;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.req.GetLiveAttentionReqDto;
import video.live.bean.res.GetLiveAttentionDataResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.utils.StaggerItemDecoration;
import video.live.view.ScrollRecyclerView;

public class LiveAttentionFr extends MyBaseFragment implements CallBack, AttentionRecommendLiveAdapter.onClickItemLister, View.OnClickListener {
    public static final String TAG = "LiveAttentionFr";

    /**
     * Single shared instance handed out by getFragment. It is created on the first call and is not
     * cleared anywhere in this class.
     */
    public static LiveAttentionFr mFragment;
    private static final int HTTP_LIVE_ATTEN_TAG = 1001;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ScrollRecyclerView rvAnchor;
    RecyclerView rv_anchor_room;
    LinearLayout llHas;
    LinearLayout llNull;
    TextView iv_empty_share;
    ClassicsHeader headerView;
    private TextView tv_change_next;
    private TextView text_none;
    private TextView tv_tuijian;
    private AnchorListAdapter adapterAnchorList;
    private LiveRoomAdapter adapter;
    private AttentionRecommendLiveAdapter adapterAttentionRecommend;//换一个
    private String type = "";
    private int page = 1;
    /**
     * The recommended user whose follow request is in flight. It is kept so a failed reply can
     * undo the state already flipped on screen.
     */
    private VideoBean pendingFollowBean;

    public static LiveAttentionFr getFragment() {
        if (mFragment == null) {
            mFragment = new LiveAttentionFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_attention_live, container,false);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvAnchor = view.findViewById(R.id.rv_anchor);
        rv_anchor_room = view.findViewById(R.id.rv_anchor_room);
        tv_change_next = view.findViewById(R.id.tv_change_next);

        text_none = view.findViewById(R.id.text_none);
        tv_tuijian = view.findViewById(R.id.tv_tuijian);
        llHas = view.findViewById(R.id.ll_has);
        iv_empty_share = view.findViewById(R.id.iv_empty_share);
        llNull = view.findViewById(R.id.ll_null);
        headerView = view.findViewById(R.id.headerView);

        tv_change_next.setOnClickListener(this);
        initView();
        iv_empty_share.setText(wordStr.home_live_recommend_1);
        tv_change_next.setText(wordStr.home_recommend_16);
        tv_tuijian.setText(wordStr.home_recommend_15);
        text_none.setText(wordStr.home_live_recommend_2);
        return view;
    }

    /**
     * Set once the view exists. setUserVisibleHint may be called before that point, while
     * refreshLayout is still null.
     */
    private boolean hasInit;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hasInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadResume();
    }

    public void loadResume() {
        L.d(TAG + " loadResume--->重新播放视频：changeLoginStatus：" + changeLoginStatus);
        // Nothing loads while an enclosing parent fragment is hidden.
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) return;
        // changeLoginStatus is cleared here so that one login change triggers only one refresh.
        // Otherwise, a refresh happens only when isRefresh reports that no data is shown.
        if (hasInit && getUserVisibleHint() && (changeLoginStatus || (isRefresh() && refreshLayout != null))) {
            changeLoginStatus = false;
            refreshLayout.autoRefresh();
        }
    }

    public void clearnData() {
        if (adapterAttentionRecommend != null) {
            adapterAttentionRecommend.clear();
        }
        if (adapterAnchorList != null) {
            adapterAnchorList.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-runs the same checks as onResume.
        if (hasInit && getUserVisibleHint()) {
            loadResume();
        } else {
            L.d("**" + TAG + " 不可见********");
        }
    }


    private void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The type is reset, so a refresh always asks for the normal first page.
                type = "";
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more always requests type "live", so only the live-room grid is extended by
                // later pages.
                type = "live";
                page++;
                getData();
            }
        });
        adapterAnchorList = new AnchorListAdapter(getContext());
        rvAnchor.setAdapter(adapterAnchorList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAnchor.setLayoutManager(manager);


        adapter = new LiveRoomAdapter(getActivity());
        // Live rooms fill a vertical, two-column staggered grid spaced 10 dp apart.
        rv_anchor_room.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_anchor_room.addItemDecoration(new StaggerItemDecoration(UIUtil.dip2px(getContext(), 10)));
        rv_anchor_room.setAdapter(adapter);

        //换一批
        adapterAttentionRecommend = new AttentionRecommendLiveAdapter(getContext());
        recyclerView.setAdapter(adapterAttentionRecommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterAttentionRecommend.setonclickItemLister(this);
    }

    private void getData() {
        GetLiveAttentionReqDto dto = new GetLiveAttentionReqDto();
        dto.type = type;
        // The page size is fixed at 10 for every type.
        dto.limit = 10;
        dto.page = page;
        UserHttpUtils.getLiveFocus(dto, this, HTTP_LIVE_ATTEN_TAG);
    }


    @Override
    public void onClick(View v) {
        // The change-batch button only swaps the type and keeps the current page. Its reply goes
        // through the same dealData path as a normal load.
        type = "rec_live";
        getData();
    }


    /**
     * The response's ulist_iden decides the layout. "live" shows the anchor strip and room grid,
     * and any other value shows the recommendation list.
     */
    private void dealData(GetLiveAttentionDataResult.Data data) {
        List<VideoBean> ulist = data.ulist;
        if ("live".equals(data.ulist_iden)) {
            //关注的人的互动推荐有直播的主播
            if (ulist.size() > 0) {

                adapterAnchorList.clear();
                adapterAnchorList.addItems(ulist);
                adapterAnchorList.notifyDataSetChanged();
            }
            headerView.setPrimaryColor(getResources().getColor(R.color.white));
            llHas.setVisibility(View.VISIBLE);
            llNull.setVisibility(View.GONE);
            // Page 1 replaces the rooms and later pages append, so the empty hint appears only
            // when the grid holds no rooms at all.
            if (page == 1)
                adapter.clear();
            adapter.addItems(data.list);
            adapter.notifyDataSetChanged();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
            iv_empty_share.setVisibility(adapter.getItemCount()<=0?View.VISIBLE:View.GONE);
        } else {
            succeedNoLive(ulist);
        }
    }

    private void succeedNoLive(List<VideoBean> ulist) {//没有直播的主播
        adapterAttentionRecommend.clear();
        adapterAttentionRecommend.addItems(ulist);
        adapterAttentionRecommend.notifyDataSetChanged();
        llHas.setVisibility(View.GONE);
        llNull.setVisibility(View.VISIBLE);
        iv_empty_share.setVisibility(View.GONE);
        headerView.setPrimaryColor(getResources().getColor(R.color.grayf7f7f7));
        // Load-more is switched off for the recommendation layout. A later "live" reply switches
        // it back on.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRequested(ResultInfo info, Object tag) {
        // The loading dialog and both indicators are closed for every reply, whatever its tag.
        dismissLoadingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Replies are matched in this order: a listed page, a successful follow change, a failed
        // follow change, then a failed load-more. A failed first page or a failed "rec_live"
        // request matches no branch and leaves the screen as it was.
        if (info.isSucceed() && HTTP_LIVE_ATTEN_TAG == (int) tag) {
            GetLiveAttentionDataResult listResult = (GetLiveAttentionDataResult) info;
            GetLiveAttentionDataResult.Data data = listResult.data;
            dealData(data);
        } else if (info.isSucceed() && 3 == (int) tag) {
            ToastUtil.showShortBottom(wordStr.home_follow_14);
        } else if (3 == (int) tag && pendingFollowBean != null) {
            // Flips concern_iden back, undoing the toggle onclickItem made when the request was
            // sent.
            pendingFollowBean.concern_iden = pendingFollowBean.concern_iden == 1 ? 0 : 1;
            pendingFollowBean = null;
            adapterAttentionRecommend.notifyDataSetChanged();
        } else if (HTTP_LIVE_ATTEN_TAG == (int) tag && "live".equals(type) && page > 1) {
            // A failed load-more steps the page back, so the next pull asks for it again.
            page--;
        }
    }

    @Override
    public void onclickItem(VideoBean bean) {

        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getContext(), WelActivity.class));
            return;
        }
        AttentionReqDto dto = new AttentionReqDto();
        dto.by_id = bean.user_id;
        // A concern_iden of 1 sends type 2 (unfollow), and any other value sends type 1 (follow).
        if (bean.concern_iden == 1) {
            dto.type = 2;
        } else {
            dto.type = 1;
        }
        showLoadingDialog();
        pendingFollowBean = bean;
        UserHttpUtils.atention(dto, this, 3);
        // The button state flips before the reply arrives, and onRequested reverts it if the call
        // fails.
        bean.concern_iden = bean.concern_iden == 1 ? 0 : 1;
        adapterAttentionRecommend.notifyDataSetChanged();

    }


    /**
     * Reports whether the screen needs loading: true when neither list adapter exists yet or both
     * are empty. For example, an anchor list holding 3 items gives false. The live-room grid's
     * adapter is not consulted.
     */
    public boolean isRefresh() {
        if (adapterAttentionRecommend == null && adapterAnchorList == null)
            return true;
        else if (adapterAttentionRecommend != null && adapterAttentionRecommend.getItemCount() > 0) {
            return false;
        } else if (adapterAnchorList != null && adapterAnchorList.getItemCount() > 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
