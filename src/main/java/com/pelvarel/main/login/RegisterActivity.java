/*
 * Runs the sign-up screen: it fills the form texts, picks a dialing zone, asks for an SMS
 * verification code and posts the registration. The zone comes from a cached country list or a
 * fresh fetch, and the user can replace it through a country picker. The selected entry's code, or
 * Constants.MOB_DEFAULT when none is chosen, is sent as "zone" with every request. A code request
 * goes through getData, then submitPrivacyGrantResult, which starts the 60-second TimeCount lock
 * on the code button and calls SMSSDK. SMSSDK failures return through the handler registered in
 * initData, and onDestroy releases that handler, the timer and the background animator.
 */
package com.pelvarel.main.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.picture.ImageLoader;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.SPUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.NewsActivity;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.utils.CheckUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.CountryCodeActivity;
import video.live.bean.res.CountryCodeBean;
import video.live.http.UserHttpUtils;

public class RegisterActivity extends BaseActivity {
    private static final int COUNTDOWN = 60;
    CheckBox cb_agree;
    TextInputEditText et_one, et_two, et_three, et_four, et_five;
    TextView btn_code;
    TextView tv_register, tv_register1;
    TextView tt;
    TextView txt_agreement;
    /**
     * Created in initData and started only after the MobSDK policy grant succeeds, so the code
     * button is locked just when an SMS request actually goes out.
     */
    private TimeCount time;
    /**
     * Registered with SMSSDK in initData and unregistered in onDestroy; it only reacts to results
     * other than RESULT_COMPLETE.
     */
    EventHandler eh = null;
    private ImmersionBar mImmersionBar;
    ImageView mBg;
    View mRoot;
    /**
     * Set only when the background is taller than the root view; it stays null otherwise, which is
     * why onDestroy checks it.
     */
    private ObjectAnimator mAnimator;
    private TextView mTextCountry;
    /**
     * Null until a country list loads or the picker returns an entry; while null, every request
     * falls back to Constants.MOB_DEFAULT as the zone.
     */
    private CountryCodeBean.CodeEntity selectEntity;

    @Override
    protected void initUI() {
        setContentView(R.layout.ac_register);

        et_one = (TextInputEditText) findViewById(R.id.et_one);
        et_two = (TextInputEditText) findViewById(R.id.et_two);
        et_three = (TextInputEditText) findViewById(R.id.et_three);
        et_four = (TextInputEditText) findViewById(R.id.et_four);
        et_five = (TextInputEditText) findViewById(R.id.et_five);
        btn_code = (TextView) findViewById(R.id.btn_code);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register1 = (TextView) findViewById(R.id.tv_register1);
        txt_agreement = (TextView) findViewById(R.id.txt_agreement);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        mTextCountry = (TextView) findViewById(R.id.country);
        mBg = (ImageView) findViewById(R.id.bg);
        mRoot = findViewById(R.id.root);
        tt = (TextView) findViewById(R.id.tt);
        tt.setText(wordStr.register_1);
        et_one.setHint(wordStr.register_2);
        et_two.setHint(wordStr.register_3);
        btn_code.setHint(wordStr.bind_zhifubao_10);
        et_three.setHint(wordStr.change_password_4);
        et_four.setHint(wordStr.register_4);
        et_five.setHint(wordStr.register_5);
        tv_register.setText(wordStr.register_6);
        tv_register1.setText(wordStr.register_7);
        txt_agreement.setText(wordStr.sign_up_8);
        // A cached list with at least one entry is used directly, and its first entry becomes the
        // default zone without a network call.
        CountryCodeBean.CountryCode countryCode = SPUtil.getObject(this, CountryCodeBean.CountryCode.class);
        if (countryCode == null || countryCode.list == null || countryCode.list.size() <= 0) {
            // Fetches the list only when the cache is missing or empty; a successful reply is
            // stored before the checks below, so later launches read it from SPUtil.
            UserHttpUtils.getCountryCode(new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object extra) {
                    if (info.isSucceed()) {
                        CountryCodeBean bean = (CountryCodeBean) info;
                        CountryCodeBean.CountryCode countryCode = bean.data;
                        SPUtil.putObject(RegisterActivity.this, countryCode);
                        // On an empty reply or a failed request the label shows "+86" but
                        // selectEntity stays null, so requests still send Constants.MOB_DEFAULT
                        // rather than the shown text.
                        if (countryCode == null || countryCode.list == null || countryCode.list.size() <= 0)
                            mTextCountry.setText("+86");
                        else {
                            selectEntity = countryCode.list.get(0);
                            mTextCountry.setText("+" + selectEntity.code);
                        }
                    } else {
                        mTextCountry.setText("+86");
                    }
                }
            }, 1001);
        } else {
            selectEntity = countryCode.list.get(0);
            mTextCountry.setText("+" + selectEntity.code);
        }
        mTextCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, CountryCodeActivity.class);
                // Passes the current zone so the picker can mark it; request code 100 is the one
                // onActivityResult listens for.
                intent.putExtra("selectCode", selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT);
                startActivityForResult(intent, 100);
            }
        });
        ImageLoader.displayImage(this, Constants.APP_IP + "/Public/static/admin/img/login_img.png",
                mBg, R.mipmap.ic_logo);
    }

    @Override
    protected void initData() {
        // Posted so it runs after layout, when both heights are measured; in initData they could
        // still be zero.
        mBg.post(new Runnable() {
            @Override
            public void run() {
                if (mBg == null || mRoot == null)
                    return;
                // How far the image can slide before its bottom edge passes the root's. E.g. image
                // 2400 px and root 1920 px give trans = 480: the image moves up 480 px over 4 s,
                // then back, forever. A value of 0 or less means no overflow, so no animator is
                // made.
                int trans = mBg.getHeight() - mRoot.getHeight();
                if (trans > 0) {
                    mAnimator = ObjectAnimator.ofFloat(mBg, "translationY", 0, -trans);
                    mAnimator.setInterpolator(new LinearInterpolator());
                    mAnimator.setDuration(4000);
                    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    mAnimator.start();
                }
            }
        });
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 1f).init();
        // 60000 ms in 1000 ms steps, matching the countdown described on TimeCount.
        time = new TimeCount(60000, 1000);
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Successful events are ignored here; only failures reach processError, whose data
                // is expected to be a Throwable.
                if (result != SMSSDK.RESULT_COMPLETE)
                    processError(data);
            }
        };
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null "select" extra are checked; resultCode is not, so
        // any return that carries an entry replaces the zone.
        if (requestCode == 100 && data != null && data.getSerializableExtra("select") != null) {
            selectEntity = (CountryCodeBean.CodeEntity) data.getSerializableExtra("select");
            mTextCountry.setText("+" + selectEntity.code);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.txt_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.actionStart(RegisterActivity.this, Constants.agreement_privacy, wordStr.home_me_27);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before the request; any format check is left to the
                // server.
                String phone = getTextEditValue(et_one);
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入您的手机号码");
                    return;
                }
                getData(phone);
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getTextEditValue(et_one);
                String verifyCode = getTextEditValue(et_two);
                String pwd1 = getTextEditValue(et_three);
                String pwd2 = getTextEditValue(et_four);
                String auth_code = getTextEditValue(et_five);
                Boolean cb = cb_agree.isChecked();


                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // toast at a time: phone, code, both passwords, password match, invite code,
                // agreement.
                if (TextUtils.isEmpty(phone)) {
                    showToast(wordStr.feedback_10);
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(wordStr.register_3);
                    return;
                }
                if (TextUtils.isEmpty(pwd1)) {
                    showToast(wordStr.register_8);
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    showToast(wordStr.register_9);
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    showToast(wordStr.register_10);
                    return;
                }

                // The invite field is mandatory only when Constants.invite_code is "1"; otherwise
                // it may stay empty.
                if ("1".equals(Constants.invite_code)) {
                    if (TextUtils.isEmpty(auth_code)) {
                        showToast(wordStr.register_11);
                        return;
                    }
                }
                if (!cb) {
                    showToast(wordStr.register_12);
                    return;
                }

                RequestParams params = new RequestParams();
                // A non-empty entry goes under one of two keys: "auth_code" when
                // CheckUtil.isInvitateCode accepts it, "referrer_phone" otherwise. An empty entry
                // sends neither key.
                if (!TextUtils.isEmpty(auth_code)) {
                    if (CheckUtil.isInvitateCode(auth_code))
                        params.put("auth_code", auth_code);
                    else
                        params.put("referrer_phone", auth_code);
                }
                params.put("phone", phone);
                params.put("code", verifyCode);
                params.put("pwd1", pwd1);
                params.put("pwd2", pwd2);
                // Must use the same zone as the SMS request in submitPrivacyGrantResult, since the
                // code was sent for that zone and phone pair.
                params.put("zone", selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT);

                registerData(params);
            }
        });
        cb_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void registerData(RequestParams params) {
        // Without a network the request is never built or sent, so no loading dialog appears.
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(wordStr.error_network);
            return;
        }
        // onStart opens the loading dialog and onFinish closes it; onFinish follows both onSuccess
        // and onFailure, so the dialog does not stay open.
        HttpUtils.post(true, Constants.REGISTER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(wordStr.register_15);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtils.d("BaseActivity", data.toString());
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    // Only code "0" closes the screen; any other code keeps the form filled so the
                    // user can correct it. In both cases the server's msg is shown.
                    if ("0".equalsIgnoreCase(code)) {
                        showToast(msg);
                        finish();
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d("BaseActivity", e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.d("BaseActivity", error.getMessage());
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Asks the app server about this phone before any SMS is sent; the SMS step starts only when
     * the reply's code is "109".
     */
    private void getData(final String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // Same zone fallback as registration, so the server check and the SMS request describe the
        // same number.
        params.put("zone", selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT);
        HttpUtils.post(Constants.MOB_PHONE_LOGIN, params, new AsyncHttpResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                LogUtils.e("BaseActivity", "onSuccess()--" + data);
                try {
                    JSONObject json = new JSONObject(data);
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    if ("109".equalsIgnoreCase(code)) {
                        showToast(wordStr.register_16);
                        // Passes the phone on so the SMS request targets exactly the number the
                        // server just checked.
                        submitPrivacyGrantResult(phone);
                    } else {
                        showToast(wordStr.register_17);
                    }
                } catch (JSONException e) {
                    LogUtils.i("BaseActivity", e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.e("BaseActivity", "onFailure()--" + error.toString());
            }
        });
    }

    private void submitPrivacyGrantResult(final String phone) {
        // Grants the MobSDK privacy policy first; the countdown and the SMS request run only in
        // onComplete, and a refused grant shows a toast without locking the button.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {

            @Override
            public void onComplete(Void data) {
                // Relies on time having been created in initData. Starting it before the SMS call
                // locks the button at once, even if SMSSDK later reports a failure through eh.
                time.start();
                // An empty mob_template picks the two-argument request. Any other value uses the
                // overload with mob_template as its first argument.
                if ("".equals(Constants.mob_template))
                    SMSSDK.getVerificationCode(selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT, phone);
                else
                    SMSSDK.getVerificationCode(Constants.mob_template, selectEntity != null ? selectEntity.code : Constants.MOB_DEFAULT, phone);
            }

            @Override
            public void onFailure(Throwable t) {
                showToast(wordStr.register_18);
            }
        });
    }

    /**
     * Expects a Throwable whose message is a JSON object; a non-empty "detail" is shown as a
     * toast. A wrong type or a non-JSON message throws inside the try and is only logged.
     */
    private void processError(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");
            if (!TextUtils.isEmpty(des)) {
                showToast(des);
                return;
            }
        } catch (Exception e) {
            L.w("BaseActivity", "" + e.getMessage());
        }
    }

    /**
     * 倒计时60秒，一次1秒
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick and cleared only in onFinish, so the button stays disabled for the
            // whole countdown.
            btn_code.setClickable(false);
            // Integer division drops the fraction: 45,700 ms left shows 45.
            btn_code.setText(wordStr.bind_zhifubao_8 + (millisUntilFinished / 1000) + wordStr.seconds_after);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            // Restores the label and re-enables the button, so a new code can be requested after
            // the 60 seconds.
            btn_code.setText(wordStr.bind_zhifubao_9);
            btn_code.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMSSDK from calling processError after this activity is gone.
        SMSSDK.unregisterEventHandler(eh);
        // A running timer would otherwise keep calling onTick and setting the label of a destroyed
        // screen's button.
        if (time != null)
            time.cancel();
        // The animator repeats without end, so it has to be cancelled here or it keeps running on
        // the old image view.
        if (mAnimator != null)
            mAnimator.cancel();
        mAnimator = null;
    }
}
