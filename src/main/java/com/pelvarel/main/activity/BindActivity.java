/*
 * Binds an Alipay account and real name to the logged-in user, gated by an SMS code. initUI wires
 * the views, builds a 60-second countdown and registers an SMSSDK handler that sends failed
 * results to processError; initData fills the name and current account from the cached user info.
 * Tapping the code button posts a signed request, and a code-0 reply passes the returned phone to
 * submitPrivacyGrantResult, which starts the countdown and asks SMSSDK to send the code. The
 * submit button checks the three fields and calls bindZFB, whose success writes the new values
 * into the cached user info. onDestroy unregisters the handler and cancels the timer.
 */
package com.pelvarel.main.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.PddClient;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class BindActivity extends BaseActivity implements View.OnClickListener {
    View iv_back;
    TextView tvTitle;
    TextView txtOne;
    /**
     * Holds the SMS verification code; bindZFB sends its trimmed text as "code".
     */
    TextInputEditText etOldpsd;
    TextView getOldSms;
    /**
     * Holds the real name, sent as "truename" and pre-filled from the cached user detail.
     */
    TextInputEditText etNewpsdSure;
    /**
     * Holds the new Alipay account, sent as "alipay_account".
     */
    TextInputEditText etNewpsdSure1;
    TextView tv_setpsd;
    TextView tip;

    /**
     * Drives the code button's countdown text; started only after the privacy grant succeeds and
     * cancelled in onDestroy.
     */
    private TimeCount time1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_bindzfb);
        setStatusBar(getResources().getColor(R.color.white));
        iv_back = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        txtOne = findViewById(R.id.txt_one);
        etOldpsd = findViewById(R.id.et_oldpsd);
        getOldSms = findViewById(R.id.get_old_sms);
        etNewpsdSure = findViewById(R.id.et_newpsd_sure);
        etNewpsdSure1 = findViewById(R.id.et_newpsd_sure1);
        tv_setpsd = findViewById(R.id.tv_setpsd);
        tip = findViewById(R.id.tip);
        iv_back.setOnClickListener(this);
        tv_setpsd.setText(wordStr.bind_zhifubao_11);

        findViewById(R.id.tv_setpsd).setOnClickListener(this);

        getOldSms.setText(wordStr.bind_zhifubao_10);

        // The timer runs for 60000 ms with a tick every 1000 ms, so the button text counts down
        // one second per tick.
        time1 = new TimeCount(60000, 1000);
        eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                // Only failed results are handled, and their data is treated as a Throwable.
                // Completed results do nothing here.
                if (result != SMSSDK.RESULT_COMPLETE) {

                    ((Throwable) data).printStackTrace();

                    processError(data);

                }

            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    /**
     * Uses views found in initUI. A null name or account is shown as empty text rather than as the
     * word null.
     */
    @Override
    protected void initData() {
        iv_back.setVisibility(View.VISIBLE);
        tvTitle.setText(wordStr.set_item_26);
        tip.setSelected(true);
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        etNewpsdSure.setText(userInfoBean.user_detail.truename == null ? "" : userInfoBean.user_detail.truename);
        txtOne.setText(wordStr.bind_zhifubao_1 + (userInfoBean.user_msg.alipay_account == null ? "" : userInfoBean.user_msg.alipay_account));

    }

    @Override
    protected void initListener() {
        getOldSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip stays hidden until a new phone number comes back and
                // submitPrivacyGrantResult fills it in.
                tip.setVisibility(View.GONE);
                // The timestamp is in whole seconds. The same value goes into the request and into
                // the signed map, so the signature matches what is sent.
                final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                RequestParams params = new RequestParams();
                params.put("data_type", PddClient.data_type);
                params.put("version", PddClient.version);
                params.put("timestamp", timeStamp);
                params.put("token", SPUtils.getStringData(BindActivity.this, "token", ""));
                params.put("type", "hkx.userDraw.sendAlipayCode");
                // The signature is computed from this map, which mirrors the request fields. The
                // "sign" entry is then added to the request only, so it never signs itself.
                Map<String, String> params1 = new HashMap<>();
                params1.put("data_type", PddClient.data_type);
                params1.put("version", PddClient.version);
                params1.put("timestamp", timeStamp);
                params1.put("token", SPUtils.getStringData(BindActivity.this, "token", ""));
                params1.put("type", "hkx.userDraw.sendAlipayCode");
                params.put("sign", PddClient.getSign1(params1));
                HttpUtils.post1(Constants.SEND_ALICOUNT_YAM, params, new TextHttpResponseHandler() {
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
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Code 0 means the server accepted the request. Its "phone" field is
                            // the number the SMS is sent to.
                            if (jsonObject.getInt("code") == 0) {
                                submitPrivacyGrantResult(jsonObject.getString("phone"));
                            } else {
                                showToast(jsonObject.getString("msg"));
                                // When the message equals bind_zhifubao_2, the screen closes right
                                // after the toast.
                                if (wordStr.bind_zhifubao_2.equals(jsonObject.getString("msg"))) {
                                    BindActivity.this.finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eh);
        time1.cancel();
    }

    /**
     * Handles the back arrow and the submit button. Submit first requires all three fields to be
     * non-empty as typed. It then requires the trimmed account to be non-empty, so an account of
     * only spaces, such as "  ", passes the first check but shows bind_zhifubao_4.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_setpsd) {
            if (etOldpsd.getText().toString().equals("") ||
                    etNewpsdSure1.getText().toString().equals("") ||
                    etNewpsdSure.getText().toString().equals("")) {
                T.showShort(this, wordStr.bind_zhifubao_3);
            } else {
                if (!TextUtils.isEmpty(etNewpsdSure1.getText().toString().trim())) {
                    bindZFB();
                } else {
                    T.showShort(this, wordStr.bind_zhifubao_4);
                }
            }
        }
    }

    /**
     * Sends the code, account, name and zone. Zone is left out of params1, so the signature covers
     * every sent field except zone and sign.
     */
    private void bindZFB() {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        RequestParams params = new RequestParams();
        params.put("data_type", PddClient.data_type);
        params.put("version", PddClient.version);
        params.put("timestamp", timeStamp);
        params.put("token", SPUtils.getStringData(this, "token", ""));
        params.put("type", "hkx.userDraw.changeAlipay");
        params.put("alipay_account", etNewpsdSure1.getText().toString().trim());
        params.put("truename", etNewpsdSure.getText().toString().trim());
        params.put("code", etOldpsd.getText().toString().trim());
        params.put("zone", Constants.MOB_DEFAULT);


        Map<String, String> params1 = new HashMap<>();
        params1.put("data_type", PddClient.data_type);
        params1.put("version", PddClient.version);
        params1.put("timestamp", timeStamp);
        params1.put("token", SPUtils.getStringData(this, "token", ""));
        params1.put("type", "hkx.userDraw.changeAlipay");
        params1.put("alipay_account", etNewpsdSure1.getText().toString().trim());
        params1.put("truename", etNewpsdSure.getText().toString().trim());
        params1.put("code", etOldpsd.getText().toString().trim());
        params.put("sign", PddClient.getSign1(params1));

        HttpUtils.post1(Constants.CHANGEZFB, params, new TextHttpResponseHandler() {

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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.e("绑定---》" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("code") == 0) {
                        // On success the cached user info is updated and saved as JSON, so the new
                        // name and account persist locally. This copy uses the trimmed field
                        // text, as sent.
                        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
                        userInfoBean.user_detail.truename = etNewpsdSure.getText().toString().trim();
                        userInfoBean.user_msg.alipay_account = etNewpsdSure1.getText().toString().trim();
                        UserManager.getInstance().saveUserInfo(new Gson().toJson(userInfoBean));
                        finish();
                    } else {
                        // An empty message does nothing. bind_zhifubao_2 closes the screen without
                        // a toast, and any other message is shown as a centred tip.
                        if (!TextUtils.isEmpty(jsonObject.getString("msg"))) {
                            if (wordStr.bind_zhifubao_2.equals(jsonObject.getString("msg"))) {
                                BindActivity.this.finish();
                            } else {
                                ToastUtil.showCenterTips(BindActivity.this, jsonObject.getString("msg"));
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Set in initUI and unregistered in onDestroy. The null initializer runs before initUI.
     */
    EventHandler eh = null;

    /**
     * The verification SMS is only requested after the Mob privacy grant completes. Completion
     * also starts the countdown and shows the target phone in red through an HTML span.
     */
    private void submitPrivacyGrantResult(final String phone) {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                // 成功的回调
                time1.start();
                tip.setVisibility(View.VISIBLE);
                tip.setText(Html.fromHtml(wordStr.bind_zhifubao_5 + "<span style='color:#FE0036'>" + phone + "</span>， " + wordStr.bind_zhifubao_6));
                // With an empty template, the two-argument call is used. Otherwise the overload
                // taking the template id first is used.
                if ("".equals(Constants.mob_template)) {
                    SMSSDK.getVerificationCode(Constants.MOB_DEFAULT, phone);
                } else {
                    SMSSDK.getVerificationCode(Constants.mob_template, Constants.MOB_DEFAULT, phone);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // 失败的回调
                showToast(wordStr.bind_zhifubao_7);
            }
        });

    }

    /**
     * Locks the code button during the countdown, showing the remaining seconds, and unlocks it
     * when the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            getOldSms.setClickable(false);
            // Integer division gives whole seconds; for example, 45300 ms left shows 45.
            getOldSms.setText(wordStr.bind_zhifubao_8 + (millisUntilFinished / 1000) + wordStr.seconds_after);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            getOldSms.setText(wordStr.bind_zhifubao_9);
            getOldSms.setClickable(true);
        }
    }

    /**
     * Expects the Throwable's message to be a JSON object and shows its non-empty "detail" text as
     * a toast. A failed cast or parse is logged under the "BaseActivity" tag and otherwise
     * ignored.
     */
    private void processError(Object data) {

        try {

            ((Throwable) data).printStackTrace();

            Throwable throwable = (Throwable) data;

            JSONObject object = new JSONObject(throwable.getMessage());

            String des = object.optString("detail");


            object.optInt("status");


            if (!TextUtils.isEmpty(des)) {

                showToast(des);

                return;

            }

        } catch (Exception e) {

            L.w("BaseActivity", e.getMessage());

        }

    }
}
