/*
 * Lists country dialing codes, marks the one currently selected, and returns the tapped entry to
 * the caller. The list comes from a CountryCode object cached through SPUtil. Only when that cache
 * is missing or empty does it call getCountryCode, and each successful fetch rewrites the cache;
 * pull-to-refresh always fetches. A tap stores the new code in selectCode and redraws the rows so
 * the marker moves. After a 300 ms delay it returns the entry as the "select" extra with
 * RESULT_OK. isClick blocks further taps during that delay, and onDestroy clears the handler so
 * the delayed finish cannot run afterward. All setup happens in onCreate, so the BaseActivity
 * hooks stay empty.
 */
package video.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.live.bean.res.CountryCodeBean;
import video.live.http.UserHttpUtils;

/**
 * 选择国家区号
 */
public class CountryCodeActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Replaced in onCreate by the "selectCode" extra; if that extra is absent this becomes null
     * and convert marks no row.
     */
    private String selectCode = "86";
    private CountryCodeAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        setStatusBar(getResources().getColor(R.color.white));
        selectCode = getIntent().getStringExtra("selectCode");
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.tv_title);
        title.setText(wordStr.register_27);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // The whole list arrives in one response, so only pull-to-refresh is enabled, not paging.
        refreshLayout.setEnableLoadMore(false);
        adapter = new CountryCodeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isClick is never set back to true, so only the first tap on this screen is acted
                // on; later taps are ignored while the delayed finish is pending.
                if (!isClick) {
                    return;
                }
                isClick = false;
                CountryCodeBean.CodeEntity entity = (CountryCodeBean.CodeEntity) adapter.getData().get(position);
                selectCode = entity.code;
                // Redrawing every row reruns convert, so the marker moves to the new code before
                // the screen closes.
                adapter.notifyDataSetChanged();
                // The 300 ms delay leaves the updated marker visible briefly; entity is captured
                // by the runnable and sent as the result.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("select", entity);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, 300);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        // Reads the object stored by SPUtil.putObject in getData, so after one successful fetch
        // later visits skip the network.
        CountryCodeBean.CountryCode cache = SPUtil.getObject(this, CountryCodeBean.CountryCode.class);
        if (cache != null && cache.list != null && cache.list.size() > 0) {
            adapter.setNewData(cache.list);
        } else {
            getData();
        }
    }

    /**
     * Created with the looper of the thread building the activity, so the delayed result runnable
     * runs on that same thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private boolean isClick = true;
    private void getData() {
        UserHttpUtils.getCountryCode(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object o) {
                if (refreshLayout != null) {
                    // The spinner is stopped whether the request succeeds or fails.
                    refreshLayout.finishRefresh();
                }
                if (resultInfo.isSucceed()) {
                    // The cast relies on getCountryCode delivering a CountryCodeBean as its
                    // ResultInfo.
                    CountryCodeBean countryCodeBean = (CountryCodeBean)resultInfo;
                    CountryCodeBean.CountryCode data = countryCodeBean.data;
                    SPUtil.putObject(CountryCodeActivity.this, data);
                    if (adapter != null) {
                        adapter.setNewData(data.list);
                    }
                }
            }
        }, 1001);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 300 ms runnable so it cannot call setResult or finish after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * A non-static inner class, so convert can read the activity's current selectCode.
     */
    public class CountryCodeAdapter extends BaseQuickAdapter<CountryCodeBean.CodeEntity, BaseViewHolder> {

        public CountryCodeAdapter() {
            super(R.layout.item_country_code);
        }

        @Override
        protected void convert(BaseViewHolder helper, CountryCodeBean.CodeEntity item) {
            helper.setText(R.id.country, item.country);
            helper.setText(R.id.code, "+" + item.code);
            // The raw codes are compared without the "+" prefix: selectCode "86" marks the row
            // whose code is "86", which is shown as "+86". INVISIBLE keeps the marker's space so
            // rows do not shift.
            if (!TextUtils.isEmpty(selectCode) && item.code.equals(selectCode)) {
                helper.getView(R.id.selected).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.selected).setVisibility(View.INVISIBLE);
            }
        }
    }

}
