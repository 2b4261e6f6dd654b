/*
 * Shows a pull-to-refresh, load-more list of board "3" items, eight per page, using the shared
 * `page` counter; `addListener` sets `page` and calls `getXt`, and the response handler either
 * replaces or appends the adapter data. A failed or empty later page moves `page` back by one, so
 * the next load-more asks for the same page again. Tapping an item with non-empty `mob_text` first
 * posts its id to the share-count endpoint. Whether or not that post succeeds, the fragment then
 * opens `WebViewActivity5` with the item's title and text.
 */
package com.pelvarel.main.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.picture.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.WebViewActivity5;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.SuCaiBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

public class HelpProvinceFrament extends BaseLazyFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refresh_layout;
    private Adapter adapter;
    /**
     * 1-based page number of the last page requested; it is bumped before a load-more request and
     * rolled back when that request yields nothing.
     */
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_shequ,container,false);
        recyclerView = view.findViewById(R.id.commuitity_list);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        init();
        addListener();
        return view;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new Adapter(R.layout.item_xt2);
        adapter.bindToRecyclerView(recyclerView);
        // The first load comes from this auto-refresh rather than from `lazyload`, which does
        // nothing here.
        refresh_layout.autoRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final SuCaiBean bean =(SuCaiBean) adapter.getData().get(position);
                // Items without web text do nothing on tap: no share-count post and no page
                // opened.
                if(!TextUtils.isEmpty(bean.getMob_text())) {
                    RequestParams params = new RequestParams();
                    params.put("id", bean.getId());
                    HttpUtils.post(Constants.UPDATE_SHARE_NUM, params, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A failed count update still opens the page, only without bumping the
                            // shown share number.
                            Intent intent = new Intent(getContext(), WebViewActivity5.class);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("context", bean.getMob_text());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                // Share counts are stored as strings, so "5" becomes "6". A null
                                // or non-numeric value throws here and the catch sets it to "1".
                                int num = Integer.parseInt(bean.getShare_num());
                                bean.setShare_num((num + 1) + "");
                            } catch (Exception e) {
                                bean.setShare_num(1 + "");
                            }
                            if (adapter != null) {
                                // Redraws only the tapped row so its new share count shows at
                                // once.
                                adapter.notifyItemChanged(position);
                            }
                            Intent intent = new Intent(getContext(), WebViewActivity5.class);
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("context", bean.getMob_text());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private void getXt(){
        RequestParams params = new RequestParams();
        params.put("board_id","3");
        params.put("p",page);
        params.put("per",8);
        HttpUtils.post(Constants.GET_DAYSC,params,new onOKJsonHttpResponseHandler<SuCaiBean>(new TypeToken<Response<SuCaiBean>>(){}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // Undoes the `page++` from `onLoadMore`; for example, a failed page 3 leaves
                // `page` at 2, so the next load-more requests 3 again. Page 1 is never lowered
                // below 1.
                if (page > 1) {
                    page--;
                }
                showToast(throwable.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, Response<SuCaiBean> response) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if(response.isSuccess()){
                    if (page == 1) {
                        // The first page replaces whatever the adapter held, so a refresh discards
                        // earlier pages.
                        adapter.setNewData(response.getData().getList());
                    } else {
                        if(response.getData()!=null && response.getData().getList()!=null && response.getData().getList().size()>0){
                            adapter.addData(response.getData().getList());
                        }else{
                            // An empty or missing later page is taken as the end of the list: the
                            // counter is restored, but no message is shown.
                            page--;
                        }
                    }
                }else {
                    if (page > 1) {
                        page--;
                    }
                    showToast(response.getMsg());
                }
            }
        });
    }



    private void addListener() {


        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request; `getXt` reads it and its handler
                // lowers it again if the page brings nothing.
                page++;
                getXt();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which makes the success handler replace
                // the list.
                page = 1;
                getXt();
            }
        });
    }

    @Override
    protected void lazyload() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class Adapter extends BaseQuickAdapter<SuCaiBean, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuCaiBean item) {
            // Loads the item image into `round_img`, showing the light grey colour until it
            // arrives, then fills the title, publish time and share count.
            ImageLoader.displayImage(mContext,item.getImg(),(ImageView) helper.getView(R.id.round_img), R.color.grayf7f7f7);
            helper.setText(R.id.txt_name,item.getTitle());
            helper.setText(R.id.time,item.getPubtime());
            helper.setText(R.id.txt_share_num,item.getShare_num()+wordStr.str_14+wordStr.service_9);
        }
    }

}
