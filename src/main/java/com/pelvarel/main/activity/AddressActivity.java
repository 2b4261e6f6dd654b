/*
 * Loads the user's addresses with a token POST, parses each element of data.list into an
 * AddressBean with Gson, and shows them in a BaseQuickAdapter list, showing the empty view when
 * the list is empty. The add button and each row's edit button open AddressEditActivity for a
 * result under REQUEST_EDIT, and a RESULT_OK from it triggers another fetch. Row taps act only in
 * picker mode, where they return the tapped bean to the caller.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.utils.WordUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.AddressBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收货地址. Lists the addresses from ADDRESSLIST; adding and editing happen in
 * AddressEditActivity, after which the list is loaded again. With "type" "2" (the order page and
 * the My page open it so) a tapped address is handed back in the "address" extra.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the editor, checked in onActivityResult so that results from other launches
     * do not reload the list.
     */
    private static final int REQUEST_EDIT = 1;
    private AddressAdapter adapter;
    private View emptyView;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_address);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.address_str_1);
        ((TextView) findViewById(R.id.btn_add)).setText(wordStr.address_str_2);
        // Its visibility is set only after a successful load, so while the first request is
        // pending it keeps whatever the layout gives it.
        emptyView = findViewById(R.id.empty);
        ((TextView) findViewById(R.id.tv_error)).setText(wordStr.address_str_23);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.item_address);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        getList();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The type extra is read from the launching intent on each tap; without "2" a row
                // tap does nothing, and only the edit button reacts.
                if ("2".equals(getIntent().getStringExtra("type"))) {
                    Intent data = new Intent();
                    // The caller reads the tapped bean back from the "address" extra of the result
                    // intent.
                    data.putExtra("address", adapter.getData().get(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Child clicks are reported only for R.id.txt_edit, because convert registers only
                // that view with addOnClickListener.
                if (view.getId() == R.id.txt_edit) {
                    edit(adapter.getData().get(position));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_add) {
            edit(null);
        }
    }

    /** Opens the editor: with an address to change it, without one to add a new one. */
    private void edit(AddressBean address) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        // A null bean sends no extra, which AddressEditActivity takes as add mode.
        if (address != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", address);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press or an unsaved exit comes back with another result code and leaves the list
        // untouched.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            getList();
        }
    }

    private void getList() {
        RequestParams params = new RequestParams();
        params.put("token", getToken());
        HttpUtils.post(Constants.ADDRESSLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Any non-zero code counts as an error: its msg is shown and the rows stay as
                    // they were.
                    if (jsonObject.getInt("code") != 0) {
                        showToast(jsonObject.optString("msg"));
                        return;
                    }
                    List<AddressBean> list = new ArrayList<>();
                    // getJSONObject and getJSONArray throw JSONException when data or list is
                    // missing; the catch only prints it, leaving the old rows and the empty view
                    // unchanged.
                    JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is turned back into text and parsed on its own into an
                        // AddressBean.
                        list.add(gson.fromJson(array.getJSONObject(i).toString(), AddressBean.class));
                    }
                    // setNewData replaces all rows, so a reload after an edit shows exactly the
                    // server's list in its order, with no duplicates.
                    adapter.setNewData(list);
                    // Example: an empty list array gives size 0 and shows the empty view; three
                    // addresses hide it.
                    emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** One address: consignee and phone, the full address, the default mark and an edit button. */
    public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
        public AddressAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            // Three spaces separate consignee and phone; on the next line the area parts and the
            // detail are joined with no separator.
            helper.setText(R.id.txt_name, item.consignee + "   " + item.contact_number);
            helper.setText(R.id.txt_address, item.province + item.city + item.county + item.detail_address);
            helper.setText(R.id.txt_default, WordUtil.getString(R.string.mall_address_default));
            // The default label is filled on every row but shown only when is_default is exactly
            // "Y"; rows are recycled, so both branches set visibility.
            helper.getView(R.id.txt_default).setVisibility("Y".equals(item.is_default) ? View.VISIBLE : View.GONE);
            helper.setText(R.id.txt_edit, wordStr.address_str_3);
            // Registers txt_edit so that its taps reach onItemChildClick with this row's position.
            helper.addOnClickListener(R.id.txt_edit);
        }
    }
}
