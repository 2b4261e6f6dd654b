/*
 * Shows a shipment's tracking history in a pull-to-refresh list, topped by a header with the
 * carrier, tracking code, recipient and address. initUI reads the recipient extras and binds the
 * views, and initData attaches the adapter. initListener wires refresh so that every refresh calls
 * getExpressDetail. That request sends the "logistics" and "number" extras with the token, and its
 * callback passes the parsed data to setDataView, which builds a new header and replaces the list
 * items.
 */
package com.pelvarel.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.ExpressDetailAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Express2DetailBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.live.http.UserHttpUtils;

public class ExpressActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private String namePhone;
    private String addrees;
    /**
     * Latest data from the server; the copy button's listener reads the code through this field
     * when clicked instead of capturing the method argument.
     */
    private Express2DetailBean.Express2Detail detailBean;
    private ExpressDetailAdapter adapter;

    View iv_back;
    TextView tvTitle;
    RecyclerView recyWuliu;
    SmartRefreshLayout refreshLayout;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_wuliu);
        setStatusBar(getResources().getColor(R.color.white));
        namePhone=getIntent().getStringExtra("namePhone");
        addrees=getIntent().getStringExtra("addrees");
        mContext = ExpressActivity.this;
        iv_back = findViewById(R.id.iv_back);
        tvTitle=findViewById(R.id.tv_title);
        recyWuliu = findViewById(R.id.recy_wuliu);
        refreshLayout=findViewById(R.id.refresh_layout);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        tvTitle.setText(WordUtil.getString(R.string.goods_receive27));
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyWuliu.setLayoutManager(manager);
        adapter = new ExpressDetailAdapter(R.layout.item_express_detail);
        adapter.bindToRecyclerView(recyWuliu);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getExpressDetail();
            }
        });
        // autoRefresh fires the listener registered just above, which makes the first request.
        // Load-more is off because setDataView replaces the whole list from a single response.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
    }

    private void getExpressDetail() {
        // The extras are read from the intent on each call, so every refresh repeats the same
        // carrier and number query.
        UserHttpUtils.getExpressData(getIntent().getStringExtra("logistics"), getIntent().getStringExtra("number"), getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object paseData) {
                // Both indicators are stopped before success is checked, so a failed request does
                // not leave the refresh spinner running.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (resultInfo.isSucceed()) {
                    // The cast assumes a successful result for this request arrives as an
                    // Express2DetailBean.
                    Express2DetailBean bean= (Express2DetailBean) resultInfo;
                    setDataView(bean.data);
                } else {
                    // A failure without a message shows nothing apart from the spinner stopping.
                    if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                        ToastUtil.showCenterTips(mContext,resultInfo.getMsg());
                    }
                }
            }
        }, 1001);
    }

    private void setDataView(Express2DetailBean.Express2Detail detailBean){
        // A null payload leaves the current header and list as they are.
        if(detailBean!=null){
            this.detailBean=detailBean;
            View view = View.inflate(mContext, R.layout.view_wuliu_title, null);
            TextView wuliu_num = (TextView) view.findViewById(R.id.wuliu_num);
            // The shipper name and code are joined with a full-width colon; for example, name X
            // and code 123 give "X：123".
            wuliu_num.setText(detailBean.logisticsMsg.ShipperName + "："+ detailBean.logisticsMsg.LogisticCode);
            view.findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // Copies only when a code is present; an empty code causes no clipboard change
                    // and no toast.
                    if(!TextUtils.isEmpty(ExpressActivity.this.detailBean.logisticsMsg.LogisticCode)){
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Label", ExpressActivity.this.detailBean.logisticsMsg.LogisticCode));
                        ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.account_order1));
                    }
                }
            });
            TextView name_phone = (TextView) view.findViewById(R.id.name_phone);
            // Name and address are set only when their extras are non-empty, otherwise the
            // layout's own text stays. The address gets a prefix from goods_receive55.
            if(!TextUtils.isEmpty(namePhone)){
                name_phone.setText(namePhone);
            }
            if(!TextUtils.isEmpty(addrees)){
                TextView tvAddrees = (TextView) view.findViewById(R.id.tv_address);
                tvAddrees.setText(WordUtil.getString(R.string.goods_receive55)+addrees);
            }
            // Each successful refresh inflates and sets a fresh header view, and setNewData
            // replaces the previous trace entries.
            adapter.setHeaderView(view);
            adapter.setNewData(detailBean.logisticsMsg.Traces);
        }
    }

    /**
     * Only the back view is registered with this listener, so any click that reaches here closes
     * the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

}
