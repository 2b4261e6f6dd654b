/*
 * Fills a form from an optional AddressBean, lets the user pick an area in SelectAreaFragment and
 * toggle a default mark, then validates the form and posts add, edit or delete requests. Every
 * request goes through post, which shows a loading dialog while it runs and, on code 0, shows a
 * toast, sets RESULT_OK and finishes. Whether address is null decides add versus edit, whether an
 * id is sent and whether the delete button is shown.
 */
package com.pelvarel.main.activity;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.AddressBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.dialog.SelectAreaFragment;

/**
 * 添加/编辑地址. With an "address" extra it edits (and can delete) that address, otherwise it adds
 * one. The area is picked level by level in SelectAreaFragment. Saving or deleting returns
 * RESULT_OK so that AddressActivity loads its list again.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    private AddressBean address;
    private EditText etName;
    private EditText etPhone;
    private EditText etDetail;
    private TextView txtArea;
    private View ivDefault;
    /** Id of the picked area; while editing, empty means the address keeps its area. */
    private String areaId = "";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_address_edit);
        setStatusBar(getResources().getColor(R.color.white));
        // Null when opened from the add button, because AddressActivity adds this extra only for
        // an existing bean; that null is the add-mode signal used below.
        address = (AddressBean) getIntent().getSerializableExtra("address");
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.address_str_4);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etDetail = findViewById(R.id.et_detail);
        txtArea = findViewById(R.id.txt_area);
        ivDefault = findViewById(R.id.iv_default);
        etName.setHint(wordStr.address_str_16);
        etPhone.setHint(wordStr.address_str_17);
        txtArea.setHint(wordStr.address_str_18);
        etDetail.setHint(wordStr.address_str_19);
        ((TextView) findViewById(R.id.tv_default)).setText(wordStr.address_str_20);
        ((TextView) findViewById(R.id.btn_save)).setText(wordStr.address_str_21);
        ((TextView) findViewById(R.id.btn_delete)).setText(wordStr.address_str_22);
        // Deleting needs address.id, so the button appears only in edit mode.
        findViewById(R.id.btn_delete).setVisibility(address == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        txtArea.setOnClickListener(this);
        ivDefault.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (address != null) {
            etName.setText(address.consignee);
            etPhone.setText(address.contact_number);
            // Shows the stored parts separated by spaces; areaId stays empty unless the user picks
            // a new area.
            txtArea.setText(address.province + " " + address.city + " " + address.county);
            etDetail.setText(address.detail_address);
            // The selected state of iv_default is the only place the default flag is kept; save
            // reads it back from there.
            ivDefault.setSelected("Y".equals(address.is_default));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_default) {
            // Flips the selected state, which save later sends as "Y" or "N".
            v.setSelected(!v.isSelected());
        } else if (v.getId() == R.id.txt_area) {
            SelectAreaFragment fragment = new SelectAreaFragment();
            fragment.setListener(new SelectAreaFragment.AreaListener() {
                @Override
                public void onSelect(String area_id, String name) {
                    // The picker reports both the id, later sent as area_id, and the display name,
                    // later sent as area.
                    areaId = area_id;
                    txtArea.setText(name);
                }
            });
            fragment.show(getSupportFragmentManager(), SelectAreaFragment.TAG);
        } else if (v.getId() == R.id.btn_save) {
            save();
        } else if (v.getId() == R.id.btn_delete) {
            showTipDialog3(wordStr.address_str_10, wordStr.address_str_11, new onClickListener() {
                @Override
                public void onClickSure() {
                    RequestParams params = new RequestParams();
                    params.put("token", getToken());
                    // address is non-null here because the delete button is hidden in add mode.
                    params.put("id", address.id);
                    // A null done message makes post show the server's msg on success.
                    post(Constants.DEL_ADDRESS, params, null);
                }
            }, null, wordStr.address_str_12, wordStr.address_str_13);
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // Checks run in form order and stop at the first failure, each with its own toast; nothing
        // is sent until all of them pass.
        if (TextUtils.isEmpty(name)) {
            showToast(wordStr.address_str_5);
        } else if (TextUtils.isEmpty(phone)) {
            showToast(wordStr.address_str_6);
        } else if (!Patterns.PHONE.matcher(phone).matches()) {
            showToast(wordStr.address_str_7);
        } else if (TextUtils.isEmpty(txtArea.getText())) {
            showToast(wordStr.address_str_8);
        } else if (TextUtils.isEmpty(detail)) {
            showToast(wordStr.address_str_9);
        } else {
            RequestParams params = new RequestParams();
            params.put("token", getToken());
            if (address != null) {
                params.put("id", address.id);
            }
            params.put("consignee", name);
            params.put("contact_number", phone);
            // When editing without picking a new area, this is still the initial empty string,
            // sent together with the displayed area text.
            params.put("area_id", areaId);
            params.put("area", txtArea.getText().toString());
            params.put("detail_address", detail);
            // Uses the same "Y"/"N" form that initData and the list adapter read from is_default.
            params.put("is_default", ivDefault.isSelected() ? "Y" : "N");
            if (address == null) {
                post(Constants.ADD_ADDRESS, params, wordStr.address_str_14);
            } else {
                post(Constants.EDIT_ADDRESS, params, wordStr.address_str_15);
            }
        }
    }

    /** Sends the change; on success shows done (or the server's msg) and goes back to the list. */
    private void post(String url, RequestParams params, final String done) {
        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish bracket the request, so the dialog closes after success and
                // after failure alike.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Only code 0 closes the page; any other code shows msg and keeps the form
                    // open for another try.
                    if (object.getInt("code") == 0) {
                        showToast(done != null ? done : object.optString("msg"));
                        // RESULT_OK is what makes AddressActivity load its list again.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no code is only printed; the page stays open
                    // and no toast is shown.
                    e.printStackTrace();
                }
            }
        });
    }
}
