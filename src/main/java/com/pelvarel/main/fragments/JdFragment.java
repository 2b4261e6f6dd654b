/*
 * Shows a two-column grid of JD goods fetched page by page, filtered either by category id or by
 * keyword, depending on the `is_api` argument. Pull-to-refresh and load-more drive `indexNum` and
 * `hasdata`. `getTbkListRequst` clears or extends the shared `taobaoGuesChildtBeans` list, and the
 * adapter renders it. The price, sales and commission headers toggle `pType` between an ascending
 * and descending code and trigger a fresh refresh, and `selectView` restyles the headers to match.
 * A back-to-top icon appears once the grid has been scrolled past half the screen height. The
 * first load starts when `lazyload` auto-refreshes the layout.
 */
package com.pelvarel.main.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.utils.DrawableCenterTextView;
import com.pelvarel.main.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.JdGoodsListAdapter;
import video.live.bean.goods.jd.JdGoods;
import video.live.bean.goods.jd.JdGoodsListReqDto;
import video.live.bean.goods.jd.JdGoodsResult;
import video.live.http.UserHttpUtils;

public class JdFragment extends BaseLazyFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    private  GridLayoutManager linearLayoutManager;
    /**
     * Sort code sent as the request type: 0 until a header is tapped, then 1/2 for price, 3/4 for
     * sales, 5/6 for commission, where the odd value is shown with the "up" icon.
     */
    private int pType;
    DrawableCenterTextView jiageSt,xiaoliangSt,yongjinSt,tuiguangSt;
    SmartRefreshLayout refreshLayout;
    ImageView rightIcon;
    /**
     * The same list object is handed to the adapter, so it is only cleared and appended in place,
     * never reassigned, or the grid would stop reflecting it.
     */
    List<JdGoods> taobaoGuesChildtBeans = new ArrayList<>();
    private JdGoodsListAdapter shopRecyclerAdapter;
    private int indexNum = 1;//当前页码
    private boolean  hasdata=true;//是否还有更多数据
    private TextView[]   textViews;
    private String pid;
    private String usId;
    private String is_api;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd, container, false);
        recyclerView=view.findViewById(R.id.recyclerView);
        refreshLayout=view.findViewById(R.id.refresh_layout);
        rightIcon=view.findViewById(R.id.right_icon);
        jiageSt=view.findViewById(R.id.jiage_st);
        xiaoliangSt=view.findViewById(R.id.xiaoliang_st);
        yongjinSt=view.findViewById(R.id.yongjin_st);
        tuiguangSt=view.findViewById(R.id.tuiguang_st);

        rightIcon.setOnClickListener(this);
        jiageSt.setOnClickListener(this);
        xiaoliangSt.setOnClickListener(this);
        yongjinSt.setOnClickListener(this);
        init();
        addListener();
        return view;
    }

    private void init() {

        Bundle bundle=getArguments();
        if(null!=bundle){
            pid=bundle.getString("pid");
            usId=bundle.getString("us_id");
            usId=bundle.getString("us_id");
            usId=bundle.getString("us_id");
            is_api=bundle.getString("is_api");
            keyword=bundle.getString("keyword");
        }

        yongjinSt.setText(WordUtil.getString(R.string.goods_commission16));
        // Only three sort headers are used here; the fourth is hidden and gets no click listener.
        tuiguangSt.setVisibility(View.GONE);

        // The array order fixes the indices `selectView` uses: 0 price, 1 sales, 2 commission.
        textViews = new TextView[]{jiageSt, xiaoliangSt, yongjinSt};

        shopRecyclerAdapter = new JdGoodsListAdapter(getActivity(), R.layout.item_jd, taobaoGuesChildtBeans);
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        recyclerView.setAdapter(shopRecyclerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int screenHeight = UIUtils.getScreenMeasuredHeight(getActivity());
                // With a 1920 px screen, for example, the icon shows once the estimated scroll
                // reaches 960 px and hides again below that.
                if (getScollYDistance() >= screenHeight / 2) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Once a short page has cleared `hasdata`, load-more sends nothing and just closes
                // the footer after a 1000 ms delay.
                if (hasdata) {
                    indexNum++;
                    getTbkListRequst();
                } else {
                    showToast(WordUtil.getString(R.string.data_no_more));
                    refreshlayout.finishLoadMore(1000);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                indexNum = 1;
                // `hasdata` is restored so load-more works again after the list is reloaded from
                // page 1.
                hasdata = true;
                getTbkListRequst();
            }
        });
        shopRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), JdDetailsActivity2.class);
                // Positions index straight into the shared list the adapter shows, so they line up
                // with the rows on screen.
                intent.putExtra("goods_id", taobaoGuesChildtBeans.get(position).goods_id);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Even adapter positions sit in the left column: 10dp on the outer edge and 5dp on the
            // inner one. Odd positions mirror this, so the gap between columns (5 + 5) matches
            // each screen edge.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = DpUtil.dp2px(10);
                outRect.right = DpUtil.dp2px(5);
            } else {
                outRect.left = DpUtil.dp2px(5);
                outRect.right = DpUtil.dp2px(10);
            }
        }
    }


    /**
     * Estimates scroll from the first visible item's row (adapter position divided by the span
     * count) and height. getTop is negative once the item is partly scrolled off. For example,
     * position 4 in two columns, height 300 and top -50 give 2*300 + 50 = 650.
     */
    public long getScollYDistance() {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        // empty list: no visible child
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position / linearLayoutManager.getSpanCount()) * itemHeight - firstVisiableChildView.getTop();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyload() {
        refreshLayout.autoRefresh();
    }

    private void getTbkListRequst() {
        JdGoodsListReqDto jdGoodsListReqDto=new JdGoodsListReqDto();
        jdGoodsListReqDto.type=pType;
        jdGoodsListReqDto.page=indexNum;
        // Exactly one filter is sent: the category id when `is_api` is "Y", otherwise the keyword,
        // which may be null if no arguments were given.
        if(!TextUtils.isEmpty(is_api)&&is_api.equals("Y")){
            jdGoodsListReqDto.goods_new_type=pid;
        }else{
            jdGoodsListReqDto.so=keyword;
        }
        UserHttpUtils.getJdShopList(jdGoodsListReqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object o) {
                // These calls are guarded by null checks on the layout.
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout!=null){
                    refreshLayout.finishLoadMore();
                }
                if (info.isSucceed()) {
                    // Only page 1 clears the list, so a refresh replaces the contents and later
                    // pages append.
                    if ( indexNum == 1) {
                        taobaoGuesChildtBeans.clear();
                    }
                    // The callback's result is expected to be a `JdGoodsResult` whose `data.list`
                    // holds the goods.
                    JdGoodsResult jdGoodResultDto=(JdGoodsResult) info;
                    // Only a page of exactly 10 items keeps load-more enabled; a page of 7, for
                    // example, marks the end of the data.
                    hasdata = jdGoodResultDto.data.list.size() == 10;
                    taobaoGuesChildtBeans.addAll(jdGoodResultDto.data.list);
                    shopRecyclerAdapter.notifyDataSetChanged();
                } else if (indexNum > 1) {
                    // A failed later page restores the counter so the next load-more retries it; a
                    // failed first page leaves it at 1.
                    indexNum--;
                }
            }
        },1001);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_icon) {
            // Posting queues the smooth scroll on the view's message queue instead of starting it
            // inside the click callback.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });

        } else if (view.getId() == R.id.xiaoliang_st) { //销量
            // A tap coming from another sort, or from no sort, selects 3; repeated taps alternate
            // 3, 4, 3. For example, with `pType` at 1, the first tap gives 3 and shows the up
            // icon, and a second tap gives 4 and shows the normal icon.
            if (pType == 3) {
                pType = 4;
            } else {
                pType = 3;
            }
            selectView(1, pType == 3);
            // The auto-refresh runs `onRefresh`, which reloads from page 1 with the new sort code.
            refreshLayout.autoRefresh();
        } else if (view.getId() == R.id.jiage_st) {
            if (pType == 1) {
                pType = 2;
            } else {
                pType = 1;
            }
            selectView(0, pType == 1);
            refreshLayout.autoRefresh();
        } else if (view.getId() == R.id.yongjin_st) {
            if (pType == 5) {
                pType = 6;
            } else {
                pType = 5;
            }
            selectView(2, pType == 5);
            refreshLayout.autoRefresh();

        }
    }

    /**
     * Resets all three headers to grey with the normal sort icon, then colours the chosen one dark
     * and gives it the selected icon only when `isUp` is true. Bounds are set on each drawable
     * because `setCompoundDrawables` draws using the drawable's existing bounds.
     */
    private void selectView(int index, boolean isUp) {
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.col_999));
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        if (isUp) {
            Drawable drawable = getResources().getDrawable(R.mipmap.sort_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textViews[index].setCompoundDrawables(null, null, drawable, null);
        }
        textViews[index].setTextColor(getResources().getColor(R.color.col_333));
    }
}
