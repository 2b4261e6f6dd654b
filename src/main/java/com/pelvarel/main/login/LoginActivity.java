/*
 * The country zone comes from a cached country-code list, or from the server when no list is
 * cached, and can be changed through CountryCodeActivity. A tap on login checks both fields and
 * the network, then posts phone, password and zone. A reply with code "0" saves token and uid,
 * asks UserManager for fresh user info, closes this screen and WelActivity.activity, and posts a
 * SignEvent. Any other reply shows its msg.
 */
package com.pelvarel.main.login;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.SPUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.CountryCodeActivity;
import video.live.bean.res.CountryCodeBean;
import video.live.event.SignEvent;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

/**
 * Logs in with phone (and its country zone) and password through MOB_PHONE_LOGIN. A success
 * stores the session as WelActivity's logins do and closes this screen and WelActivity.activity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextInputEditText etPhone;
    private TextInputEditText etPsw;
    private TextView mTextCountry;
    /**
     * Null when neither the cache nor the server gave a non-empty list; the picker and the login
     * request then fall back to Constants.MOB_DEFAULT.
     */
    private CountryCodeBean.CodeEntity selectEntity;
    /**
     * Keeps a second copy of the token besides the one in SPUtils.
     */
    private ACache mAcache;

    @Override
    protected void initUI() {
        setContentView(R.layout.ac_login);
        etPhone = findViewById(R.id.et_one);
        etPsw = findViewById(R.id.et_psw);
        mTextCountry = findViewById(R.id.country);
        ((TextView) findViewById(R.id.tt)).setText(wordStr.register_20);
        etPhone.setHint(wordStr.register_26);
        etPsw.setHint(wordStr.register_19);
        ((TextView) findViewById(R.id.tv_login)).setText(wordStr.register_20);
        ((TextView) findViewById(R.id.tv_forget)).setText(wordStr.register_21);
        ((TextView) findViewById(R.id.tv_register)).setText(wordStr.register_23);
        mAcache = ACache.get(this);

        // A non-empty cached list supplies the first entry as the default zone without a network
        // call.
        CountryCodeBean.CountryCode countryCode = SPUtil.getObject(this, CountryCodeBean.CountryCode.class);
        if (countryCode != null && countryCode.list != null && countryCode.list.size() > 0) {
            selectEntity = countryCode.list.get(0);
            mTextCountry.setText("+" + selectEntity.code);
        } else {
            UserHttpUtils.getCountryCode(new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object tag) {
                    // The cast to CountryCodeBean is made only on success, so a failed reply never
                    // reaches it.
                    CountryCodeBean.CountryCode data = info.isSucceed() ? ((CountryCodeBean) info).data : null;
                    if (data != null && data.list != null && data.list.size() > 0) {
                        // Caching the list lets the next visit take the branch above.
                        SPUtil.putObject(LoginActivity.this, data);
                        selectEntity = data.list.get(0);
                        mTextCountry.setText("+" + selectEntity.code);
                    } else {
                        mTextCountry.setText("+" + Constants.MOB_DEFAULT);
                    }
                }
            }, 1001);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        mTextCountry.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the startActivityForResult call in onClick. A result without a
        // "select" extra, such as a back press, keeps the current choice.
        if (requestCode == 100 && data != null && data.getSerializableExtra("select") != null) {
            selectEntity = (CountryCodeBean.CodeEntity) data.getSerializableExtra("select");
            mTextCountry.setText("+" + selectEntity.code);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_forget) {
            openActivity(RetrievePasswordActvity.class);
        } else if (v.getId() == R.id.tv_register) {
            openActivity(RegisterActivity.class);
        } else if (v.getId() == R.id.country) {
            Intent intent = new Intent(this, CountryCodeActivity.class);
            // Hands the current code to the picker; the default is used when nothing was chosen
            // yet.
            intent.putExtra("selectCode", selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT);
            startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.tv_login) {
            String phone = getTextEditValue(etPhone);
            String pwd = getTextEditValue(etPsw);
            // The phone is checked first, so with both fields empty only the phone hint is shown
            // as the toast.
            if (TextUtils.isEmpty(phone)) {
                showToast(wordStr.register_26);
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                showToast(wordStr.register_19);
                return;
            }
            login(phone, pwd);
        }
    }

    private void login(String phone, String pwd) {
        // Without a network nothing is sent, and the loading dialog never appears.
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(wordStr.error_network);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("zone", selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT);
        // The form has no "token", so HttpUtils adds whatever token is still saved.
        HttpUtils.post(Constants.MOB_PHONE_LOGIN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown when the request starts and closed in onFinish, which follows both success
                // and failure.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform's default charset.
                    JSONObject object = new JSONObject(new String(responseBody));
                    // optString turns a numeric code into text, so both "code":0 and "code":"0"
                    // count as success.
                    if ("0".equals(object.optString("code"))) {
                        // getJSONObject and getString throw when "data" or "token" is missing. The
                        // catch below then only logs it: nothing is saved and the screen stays
                        // open with no message.
                        JSONObject data = object.getJSONObject("data");
                        String token = data.getString("token");
                        mAcache.put("token", token);
                        // This saved token is the one HttpUtils adds to later posts that carry no
                        // token of their own.
                        SPUtils.saveStringData(LoginActivity.this, "token", token);
                        SPUtils.saveStringData(LoginActivity.this, "uid", data.optString("uid"));
                        // Records the logged-in state as "1" under the key "is".
                        SPUtils.saveStringData(LoginActivity.this, "is", "1");
                        UserManager.getInstance().getUserMsg();
                        finish();
                        // Clearing the static reference after finish stops a second login from
                        // finishing the welcome screen again.
                        if (WelActivity.activity != null) {
                            WelActivity.activity.finish();
                            WelActivity.activity = null;
                        }
                        EventBus.getDefault().post(new SignEvent());
                    } else {
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    LogUtils.e("BaseActivity", e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP failure, whatever its status, shows the same network message.
                showToast(wordStr.error_network);
            }
        });
    }
}
