/*
 * Finishes a phone registration by collecting a password (entered twice) and an optional invite
 * code or referrer phone for a phone number passed in the intent extra "phone". initUI binds the
 * views and must run before initData and onClick, which use those fields. onClick validates the
 * input, then bindPhone posts it to Constants.LOGIN_MOB. On a "0" code, bindPhone stores the token
 * and uid in SPUtils, ACache and UserManager, then closes this screen and WelActivity's stored
 * activity. getData sends two requests for the phone; when the check request reports is_register
 * "N", it shows the invite row, which onClick then checks.
 */
package com.pelvarel.main.login;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.UserBean;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CheckUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class FastRegisterActivity extends BaseActivity implements View.OnClickListener {

    TextView tvLeft;
    TextView tvTitle;
    /**
     * etOne only displays the phone; etFour holds either an invite code or a referrer phone, and
     * bindPhone decides which key it is sent under.
     */
    TextInputEditText etOne;
    TextInputEditText etFour;
    /**
     * Hidden or shown by the layout at first; the check request in getData makes it visible, and
     * onClick only requires an invite code while it is visible.
     */
    TextInputLayout llCode;
    View viewOne;

    TextInputEditText etPsw;
    TextInputEditText etPswtwo;
    /**
     * Read from the intent in initData and sent as-is by bindPhone; null when the extra is absent.
     */
    private String phone;
    private ACache mAcache;

    @Override
    protected void initUI() {
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.ac_mobphone);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etOne = (TextInputEditText) findViewById(R.id.et_one);
        etOne.setHint(wordStr.register_2);
        etFour = (TextInputEditText) findViewById(R.id.et_four);
        etFour.setHint(wordStr.home_me_15);
        llCode = (TextInputLayout) findViewById(R.id.ll_code);
        viewOne = (View) findViewById(R.id.view_one);

        etPsw = (TextInputEditText) findViewById(R.id.et_psw);
        etPsw.setHint(wordStr.register_19);
        etPswtwo = (TextInputEditText) findViewById(R.id.et_pswtwo);
        etPswtwo.setHint(wordStr.register_9);
        // The same tv_register view is both relabelled here and wired as the submit button below.
        TextView tvPhoneCode = (TextView) findViewById(R.id.tv_register);
        tvPhoneCode.setText(wordStr.address_str_12);

        tvLeft.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        mAcache = ACache.get(this);
    }

    @Override
    protected void initData() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(wordStr.bangding_str1);
        // Edits the user makes to etOne are never read back; the request always uses this value.
        phone = getIntent().getStringExtra("phone");
        etOne.setText(phone);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        } else if (view.getId() == R.id.tv_register) {
            // Checks run in order and stop at the first failure with a toast: empty password,
            // empty confirmation, then mismatch. Values are trimmed first, so " abc" and "abc "
            // count as equal.
            if (TextUtils.isEmpty(etPsw.getText().toString().trim())) {
                T.showShort(this, wordStr.register_19);
                return;

            } else if (TextUtils.isEmpty(etPswtwo.getText().toString().trim())) {
                T.showShort(this, wordStr.register_9);
                return;
            } else if (!etPswtwo.getText().toString().trim().equals(etPsw.getText().toString().trim())) {
                T.showShort(this, wordStr.register_24);
                return;
            }
            // The invite field is mandatory only when Constants.invite_code is "1" and llCode is
            // visible; otherwise an empty field is allowed.
            if ("1".equals(Constants.invite_code) && llCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etFour.getText().toString().trim())) {
                T.showShort(this, wordStr.bind_phone_4);
                return;
            }
            bindPhone();
        }
    }

    /**
     * 绑定手机
     */
    private void bindPhone() {

        // pwd1 and pwd2 carry both entries, which onClick has already confirmed are equal after
        // trimming.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("pwd1", etPsw.getText().toString().trim());
        params.put("pwd2", etPswtwo.getText().toString().trim());
        // An empty field adds neither key. Text that CheckUtil.isInvitateCode accepts goes under
        // auth_code; any other text is treated as a referrer phone.
        if (!TextUtils.isEmpty(etFour.getText().toString().trim())) {
            String invitateCode = etFour.getText().toString().trim();
            if (CheckUtil.isInvitateCode(invitateCode)) {
                params.put("auth_code", invitateCode);
            } else {
                params.put("referrer_phone", invitateCode);
            }
        }

        // Runs after the params are built but before the request, so with no network only a toast
        // appears and no dialog opens.
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_network));
            return;
        }
        HttpUtils.post1(Constants.LOGIN_MOB, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opened here is closed in onFinish.
                        showLoadingDialog(wordStr.bind_phone_5);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Decoded with the platform default charset.
                        String str = new String(responseBody);
                        JSONObject object;
                        try {
                            object = new JSONObject(str);
                            // optString yields "" for a missing key, so a reply without code falls
                            // to the else branch and toasts msg, which may be empty.
                            String code = object.optString("code");
                            String msg = object.optString("msg");
                            if ("0".equalsIgnoreCase(code)) {
                                showToast(wordStr.bind_phone_6);
                                // The stored phone and account are the phone from the intent
                                // extra, the same value the request sent.
                                SPUtils.saveStringData(FastRegisterActivity.this, "phone", phone);
                                // getString throws when token or uid is missing. Values saved
                                // before the throw stay saved; for example, a missing uid leaves
                                // phone, token, group_id and accout stored but no UserManager
                                // bean.
                                mAcache.put("token", object.getString("token"));
                                // group_id is always stored as "1", matching the "1" passed into
                                // the UserBean below.
                                mAcache.put("group_id", "1");
                                mAcache.put("accout", phone);
                                UserManager.getInstance().savUserBean(new UserBean(object.getString("uid"), "1", object.getString("token")));
                                SPUtils.saveStringData(FastRegisterActivity.this, "token", object.getString("token"));
                                SPUtils.saveStringData(FastRegisterActivity.this, "uid", object.getString("uid"));
                                // Closes both this screen and the welcome screen held in
                                // WelActivity.activity, then clears that static reference.
                                FastRegisterActivity.this.finish();
                                WelActivity.activity.finish();
                                WelActivity.activity = null;

                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d("BaseActivity", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Shows the transport error's message as the toast text.
                        showToast(error.getMessage());
                    }
                });
    }

    /**
     * Fires two requests with the same params without waiting for either one. Only the first shows
     * the loading dialog.
     */
    private void getData(String phone) {
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(wordStr.error_network);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // The first request's success toast uses register_16 when code is "0" and the server msg
        // otherwise.
        HttpUtils.post(Constants.GET_YZM_BIND, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String str = new String(responseBody);
                        LogUtils.e("BaseActivity", "onSuccess()--" + str);
                        JSONObject object;
                        try {
                            object = new JSONObject(str);
                            String code = object.optString("code");
                            String msg = object.optString("msg");
                            if ("0".equalsIgnoreCase(code)) {
                                showToast(wordStr.register_16);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            LogUtils.i("BaseActivity", e.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Failures of this request are only logged, so the user sees just the
                        // dialog closing.
                        LogUtils.e("BaseActivity", "onFailure()--" + error.toString());
                    }
                });
        // The second request checks the phone against the UserAccount endpoint built from
        // Constants.APP_IP and shows no dialog.
        HttpUtils.post(Constants.APP_IP + "/app.php?c=UserAccount&a=checkPhone", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String str = new String(responseBody);
                        LogUtils.e("BaseActivity", "onSuccess()--" + str);
                        JSONObject object;
                        try {
                            object = new JSONObject(str);
                            String code = object.optString("code");
                            String msg = object.optString("msg");
                            if ("0".equalsIgnoreCase(code)) {
                                // A "0" reply without data or is_register throws here; the error
                                // is caught below and only logged.
                                JSONObject object1 = object.getJSONObject("data");
                                String re = object1.getString("is_register");
                                // Only "N" changes the UI. Any other value leaves the invite row
                                // as it was, so the invite check in onClick does not apply.
                                if ("N".equals(re)) {
                                    llCode.setVisibility(View.VISIBLE);
                                    viewOne.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            LogUtils.i("BaseActivity", e.toString());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Logged only; the invite row keeps its current visibility.
                        LogUtils.e("BaseActivity", "onFailure()--" + error.toString());
                    }
                });
    }
}
