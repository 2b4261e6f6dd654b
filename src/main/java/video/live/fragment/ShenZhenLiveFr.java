/*
 * Shows live rooms in a two-column staggered grid with pull-to-refresh and load-more gestures.
 * Neither gesture starts a data request here. Each gesture only posts a delayed message to a
 * handler, which then closes the matching spinner. The adapter is built with no data in the shown
 * code, and a static accessor hands out one shared instance, created on its first call.
 */
package video.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.main.R;
import com.pelvarel.main.widget.indicator.buildins.UIUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.live.adapter.LiveRoomAdapter;
import video.live.utils.StaggerItemDecoration;

public class ShenZhenLiveFr extends Fragment {
    /**
     * Set on the first getFragment call and kept afterwards, so every later call returns this same
     * object rather than a new fragment.
     */
    public static ShenZhenLiveFr mFragment;
    View view;
    private LiveRoomAdapter adapter;

    /**
     * Turned on in onViewCreated, after onCreateView has bound the views, so setUserVisibleHint
     * can tell whether the view exists yet.
     */
    private boolean hasInit;

    SmartRefreshLayout mRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 1 ends the refresh
     * header and message 2 ends the load-more footer, both reported as successful. Returning false
     * lets the plain Handler's own handleMessage run as well, and that method does nothing.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mRefreshLayout.finishRefresh(true);
                    break;
                case 2:

                    mRefreshLayout.finishLoadMore(true);
                    break;
            }
            return false;
        }
    });

    public static ShenZhenLiveFr getFragment() {
        if (mFragment == null) {
            mFragment = new ShenZhenLiveFr();
        }
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fr_shenzhen_live, container, false);

        mRefreshLayout=view.findViewById(R.id.refreshLayout);
        recyclerView= view.findViewById(R.id.recyclerView);

        // Must come after both findViewById calls, because initView dereferences mRefreshLayout
        // and recyclerView.
        initView();
        return view;
    }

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


    private void initView(){
        adapter=new LiveRoomAdapter(getActivity());
        // Two columns laid out top to bottom, with each item keeping its own height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new StaggerItemDecoration(UIUtil.dip2px(getContext(),10)));
        recyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After 1000 ms the handler's case 1 closes the refresh header.
                mHandler.sendEmptyMessageDelayed(1,1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After 3000 ms the handler's case 2 closes the load-more footer.
                mHandler.sendEmptyMessageDelayed(2,3000);
            }
        });
    }

}
