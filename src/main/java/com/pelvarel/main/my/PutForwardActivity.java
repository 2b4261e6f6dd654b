/*
 * The upper limit is parsed once from the "balance" extra in initData. onResume shows the account
 * and real name from UserManager's cached user info each time the screen returns. putForward
 * checks the typed amount against that limit before posting it to PUT_FORWARD.
 */
package com.pelvarel.main.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.BindActivity;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import video.live.activity.LiveWalletSuccessActivity;
import video.live.manager.UserManager;

/**
 * Withdraws commission balance to the bound Alipay account. The amount must be given and be no
 * more than the "balance" the screen was opened with; "修改" leads to BindActivity to change the
 * account. A taken withdrawal opens the success page and closes this one.
 */
public class PutForwardActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_money;
    /**
     * Upper limit for a withdrawal; 0 when the extra is missing or unparseable, which makes every
     * amount too large.
     */
    private double balance;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_put_forward);
        setStatusBar(getResources().getColor(R.color.white));
        edt_money = findViewById(R.id.edt_money);
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.withdrawal_2);
        ((TextView) findViewById(R.id.tv_edit)).setText(wordStr.withdrawal_5);
        ((TextView) findViewById(R.id.tv_one)).setText(wordStr.withdrawal_7);
        ((TextView) findViewById(R.id.tv_put_forward)).setText(wordStr.withdrawal_8);
        edt_money.setHint(wordStr.withdrawal_3);
    }

    @Override
    protected void initData() {
        String text = getIntent().getStringExtra("balance");
        try {
            // The currency unit text is removed first, so "12.50" followed by the unit gives 12.5.
            // A null extra throws here and is caught, leaving 0.
            balance = Double.parseDouble(text.replace(wordStr.unit_amount, "").trim());
        } catch (Exception e) {
            balance = 0;
        }
        ((TextView) findViewById(R.id.txt_ye)).setText(wordStr.withdrawal_1 + (text == null ? "" : text));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account may have just been changed on BindActivity.
        UserInfoBean info = UserManager.getInstance().getUserInfoBean();
        // Any missing part of the user info shows as an empty account or name instead of "null".
        String account = info == null || info.user_msg == null || info.user_msg.alipay_account == null ? "" : info.user_msg.alipay_account;
        String name = info == null || info.user_detail == null || info.user_detail.truename == null ? "" : info.user_detail.truename;
        ((TextView) findViewById(R.id.zfb_name)).setText(wordStr.withdrawal_4 + " " + account);
        ((TextView) findViewById(R.id.real_name)).setText(wordStr.withdrawal_6 + " " + name);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_put_forward).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_edit) {
            openActivity(BindActivity.class);
        } else if (v.getId() == R.id.tv_put_forward) {
            putForward();
        }
    }

    private void putForward() {
        String money = edt_money.getText().toString().trim();
        double amount;
        try {
            // Text that is not a number counts as 0, so "abc" gets the same prompt as an empty
            // field.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (TextUtils.isEmpty(money) || amount <= 0) {
            showToast(wordStr.withdrawal_3);
            return;
        }
        // With a balance of 12.5, typing 13 is refused here without any request.
        if (amount > balance) {
            showToast(wordStr.live_wallet_11);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", SPUtils.getStringData(this, "token", ""));
        // Sends the trimmed text as typed, not the parsed number, so "5.0" goes out as "5.0".
        params.put("money", money);
        HttpUtils.post(Constants.PUT_FORWARD, params, new onOKJsonHttpResponseHandler<Object>(new TypeToken<Response<Object>>() {
        }) {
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
            public void onSuccess(int statusCode, Response<Object> response) {
                if (response.isSuccess()) {
                    // The success page is opened before this screen finishes.
                    LiveWalletSuccessActivity.jumpLiveSuccess(PutForwardActivity.this, wordStr.live_wallet_12);
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Also reached when the reply body is not a JSON object.
                showToast(wordStr.error_network);
            }
        });
    }
}
