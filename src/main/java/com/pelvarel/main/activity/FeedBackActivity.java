/*
 * One form serves two requests, chosen by the "type" extra, which defaults to 1. initData relabels
 * the fields for that type and hides the name row for any type other than 2. submit posts the form
 * with the type to FEEDBACK. Content and contact must be non-empty after trimming, while the name
 * is always sent, even if empty. Success toasts the server's message and closes the screen; a
 * refusal or network failure keeps the input in place.
 */
package com.pelvarel.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Feedback (type 1: the problem or suggestion and a phone or e-mail) or a city partner request
 * (type 2: what the partner offers, an optional name and a phone). Both fields but the name are
 * required; the form goes to the server with its type, and the screen closes once it is taken.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in initData. Any value other than 2 gets the type-1 labels but is still posted as
     * it came.
     */
    private int type;
    private EditText et_content;
    private EditText et_name;
    private EditText et_account;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_feedback);
        setStatusBar(getResources().getColor(R.color.white));
        et_content = findViewById(R.id.et_content);
        et_name = findViewById(R.id.et_name);
        et_account = findViewById(R.id.et_account);
    }

    @Override
    protected void initData() {
        // With no extra, the form behaves as type 1, feedback.
        type = getIntent().getIntExtra("type", 1);
        TextView title = findViewById(R.id.tv_title);
        TextView contentLabel = findViewById(R.id.tv_one);
        TextView accountLabel = findViewById(R.id.tv_three);
        TextView save = findViewById(R.id.tv_save);
        // Only type 2 keeps the name row visible. The contact label is feedback_4 for both types;
        // only its hint differs.
        if (type == 2) {
            title.setText(wordStr.feedback_7);
            contentLabel.setText(wordStr.feedback_8);
            et_content.setHint(wordStr.feedback_9);
            ((TextView) findViewById(R.id.tv_two)).setText(wordStr.feedback_13);
            et_name.setHint(wordStr.feedback_14);
            accountLabel.setText(wordStr.feedback_4);
            et_account.setHint(wordStr.feedback_10);
            save.setText(wordStr.feedback_11);
        } else {
            title.setText(wordStr.feedback_1);
            contentLabel.setText(wordStr.feedback_2);
            et_content.setHint(wordStr.feedback_3);
            // Only the row is hidden; et_name stays in place, and its empty text is still posted
            // as "name".
            findViewById(R.id.ll_name).setVisibility(View.GONE);
            accountLabel.setText(wordStr.feedback_4);
            et_account.setHint(wordStr.feedback_5);
            save.setText(wordStr.feedback_6);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            submit();
        }
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        String account = et_account.getText().toString().trim();
        // Both required fields are checked together, so either one blank gives the same toast; the
        // name is never checked.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(account)) {
            showToast(wordStr.feedback_12);
            return;
        }
        RequestParams params = new RequestParams();
        // The token comes from SP, with "" when none is saved.
        params.put("token", SPUtils.getStringData(this, "token", ""));
        params.put("type", type);
        params.put("content", content);
        params.put("contact", account);
        // Sent for every type, so type 1 always sends an empty name.
        params.put("name", et_name.getText().toString().trim());
        HttpUtils.post(Constants.FEEDBACK, params, new onOKJsonHttpResponseHandler<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish pair up, so the dialog closes after success or failure
                // alike.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                // The server's message is shown whether or not the request was accepted; only
                // acceptance closes the screen.
                showToast(response.getMsg());
                if (response.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure shows the generic error and leaves the typed text for another
                // try.
                showToast(wordStr.error_network);
            }
        });
    }
}
