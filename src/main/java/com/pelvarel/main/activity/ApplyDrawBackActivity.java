/*
 * Collects a refund or after-sales reason for one order and posts it to APPLY_DRAWBACK along with
 * the user's token and the order id and number taken from the launching intent. Submit refuses a
 * blank reason with a toast. A loading dialog covers the request from start to finish, and the
 * screen closes only when the server's JSON answer carries code 0.
 */
package com.pelvarel.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.utils.WordUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款/售后. The order comes in "order_detail_id" (the order id) and "order_num" (the number
 * shown); the user gives a reason, which the detail page later shows as drawback_reason.
 */
public class ApplyDrawBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read only when submit is tapped, and trimmed before the check, so a reason of only spaces
     * counts as empty.
     */
    private EditText etReason;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_apply_drawback);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.mall_order_5);
        ((TextView) findViewById(R.id.tv_order_num)).setText(wordStr.order_12 + getIntent().getStringExtra("order_num"));
        ((TextView) findViewById(R.id.tv_reason)).setText(wordStr.mall_order_37);
        etReason = findViewById(R.id.et_reason);
        // The same hint string is reused as the toast for an empty reason, so changing
        // mall_drawback_hint changes both.
        etReason.setHint(WordUtil.getString(R.string.mall_drawback_hint));
        ((TextView) findViewById(R.id.btn_submit)).setText(WordUtil.getString(R.string.mall_drawback_submit));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_submit) {
            // Trimming first means "  " is rejected, and spaces around a real reason are never
            // sent.
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                showToast(WordUtil.getString(R.string.mall_drawback_hint));
                return;
            }
            apply(reason);
        }
    }

    private void apply(String reason) {
        RequestParams params = new RequestParams();
        params.put("token", getToken());
        // The server's "order_id" field is filled from the "order_detail_id" extra, not from an
        // extra of the same name.
        params.put("order_id", getIntent().getStringExtra("order_detail_id"));
        params.put("order_num", getIntent().getStringExtra("order_num"));
        params.put("drawback_reason", reason);
        // onStart shows the dialog and onFinish closes it; onFinish runs after success or failure
        // alike, so the dialog never stays up.
        HttpUtils.post(Constants.APPLY_DRAWBACK, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows the raw response body as text, not a parsed message.
                showToast(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // The message is shown before the code is checked, so an accepted and a
                    // refused application both toast the server's text; optString gives "" when
                    // "msg" is absent.
                    showToast(object.optString("msg"));
                    // The application is made: back to the order it was made for.
                    if (object.getInt("code") == 0) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or has no numeric "code", ends here: the error is
                    // only printed and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
