/*
 * Binds a phone number to the login described by the launching intent's extras, then stores the
 * session the server returns. The screen reads a phone number, an SMS code and a fourth referral
 * field, and lets the user pick a country zone. Once the privacy grant succeeds, it asks SMSSDK to
 * send the code. On submit, the intent's "type" extra picks one of two endpoints; both post phone,
 * code and zone. A response code of "0" saves the token and uid to ACache, SPUtils and
 * UserManager, then closes this screen and the welcome screen.
 */
package com.pelvarel.main.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.picture.ImageLoader;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.SPUtil;
import com.example.commonbase.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.CropActivity;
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
import com.pelvarel.main.widget.ImageSelectDialog;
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
import video.live.manager.UserManager;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{

    /**
     * SMSSDK listener created in initData and unregistered in onDestroy; it only acts on events
     * whose result is not RESULT_COMPLETE.
     */
    EventHandler eh = null;
    /**
     * Sixty-second countdown that locks the code button. It is started when the privacy grant
     * completes and cancelled in onDestroy.
     */
    private TimeCount time;

    View mRoot;
    ImageView mBg;
    /**
     * Set only when the background is taller than the root after layout, so it can stay null;
     * onDestroy checks for that.
     */
    private ObjectAnimator mAnimator; //上下移动
    TextInputEditText etOne;
    TextInputEditText etTwo;
    TextInputEditText   etFour;
    TextInputLayout llCode;
    View back;
    TextView btnCode;
    private ImmersionBar mImmersionBar;
    TextView tv_register;
    private TextView mTextCountry;
    private TextView tt;
    //  用来保存信息
    private ACache mAcache;


    @Override
    protected void initUI() {
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.ac_bindphone);

        back = findViewById(R.id.back);
        etOne = (TextInputEditText) findViewById(R.id.et_one);
        etTwo = (TextInputEditText) findViewById(R.id.et_two);
        btnCode = (TextView) findViewById(R.id.btn_code);
        etFour = (TextInputEditText) findViewById(R.id.et_four);
        llCode = (TextInputLayout) findViewById(R.id.ll_code);

         tv_register = (TextView) findViewById(R.id.tv_register);

        mBg = (ImageView) findViewById(R.id.bg);
        tt = (TextView) findViewById(R.id.tt);
        tt.setText(wordStr.bind_phone_1);
        etOne.setHint(wordStr.register_2);
        etTwo.setHint(wordStr.register_3);
        btnCode.setText(wordStr.bind_zhifubao_10);
        tv_register.setText(wordStr.bind_phone_7);

        mRoot = findViewById(R.id.root);
        mTextCountry = (TextView) findViewById(R.id.country);

        // The background image comes from a path under Constants.APP_IP, with the app logo shown
        // until it loads or if it fails.
        ImageLoader.displayImage(this, Constants.APP_IP+"/Public/static/admin/img/login_img.png", mBg, R.mipmap.ic_logo);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);

        // Any invite_code other than "2" makes the fourth field mandatory: isInviteInput turns
        // true, and the tv_register handler then rejects an empty etFour. With "2" the field only
        // gets a different hint and may stay blank.
        if (!Constants.invite_code.equals("2")) {
            etFour.setHint(wordStr.register_5);
            isInviteInput=true;
        } else {
            etFour.setHint(wordStr.bind_phone_2);
        }

        // Total 60000 ms with 1000 ms ticks, so the label counts down in whole seconds before
        // onFinish re-enables the button.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        mAcache = ACache.get(this);

        // Posting defers the measurement until after layout; before that, getHeight returns 0 and
        // no animation would start.
        mBg.post(new Runnable() {
            @Override
            public void run() {
                if (mBg != null && mRoot != null) {
                    // For example, a 2400 px background in a 1920 px root gives diff 480. The
                    // image slides up 480 px over 4 s and back again, forever, because of REVERSE
                    // and INFINITE. A diff of 0 or less starts nothing.
                    final int diff = mBg.getHeight() - mRoot.getHeight();
                    if (diff > 0) {
                        mAnimator = ObjectAnimator.ofFloat(mBg, "translationY", 0, -diff);
                        mAnimator.setInterpolator(new LinearInterpolator());
                        mAnimator.setDuration(4000);
                        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        mAnimator.start();
                    }
                }
            }
        });

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 1f)
                .init();

        // A cached country list supplies its first entry as the default zone. Without one, the
        // list is fetched with request code 1001 and cached through putObject, so later launches
        // skip the network.
        CountryCodeBean.CountryCode countryCode = SPUtil.getObject(this, CountryCodeBean.CountryCode.class);
        if (countryCode != null && countryCode.list!=null && countryCode.list.size() > 0) {
            selectEntity = countryCode.list.get(0);
            mTextCountry.setText("+" + selectEntity.code);

        } else {
            UserHttpUtils.getCountryCode(new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object object) {
                  if (info.isSucceed()) {
                    CountryCodeBean.CountryCode countryCode = ((CountryCodeBean) info).data;
                    SPUtil.putObject(BindPhoneActivity.this, countryCode);
                    if (countryCode != null && countryCode.list!=null && countryCode.list.size() > 0) {
                       selectEntity = countryCode.list.get(0);
                       mTextCountry.setText("+" + selectEntity.code);
                    } else {
                        // Here, and on a failed request, the label shows "+86" but selectEntity
                        // stays null. The requests then send Constants.MOB_DEFAULT as the zone
                        // instead of the displayed value.
                        mTextCountry.setText("+86");
                    }
                  } else {
                      mTextCountry.setText("+86");
                  }
                }
            }, 1001);
        }


        // Opens the picker with the current zone preselected; the choice comes back through
        // onActivityResult under request code 100.
        mTextCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindPhoneActivity.this, CountryCodeActivity.class);
                intent.putExtra("selectCode", selectEntity != null ? selectEntity.code :Constants.MOB_DEFAULT);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Null until the cached list, the fetched list or the picker supplies an entry. Every zone
     * lookup below falls back to Constants.MOB_DEFAULT while it is null.
     */
    private CountryCodeBean.CodeEntity selectEntity;

    /**
     * Only request 100 with a non-null "select" extra replaces the zone. A cancelled picker
     * returns no data and keeps the previous choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null && data.getSerializableExtra("select") != null) {
            selectEntity = (CountryCodeBean.CodeEntity) data.getSerializableExtra("select");
            mTextCountry.setText("+" + selectEntity.code);
        }
    }

    @Override
    protected void initData() {
        // Successful SDK events are ignored here; only failures reach processError, with data cast
        // to Throwable first.
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result != SMSSDK.RESULT_COMPLETE) {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    processError(data); //处理异常
                }
            }
        };
        // Must be paired with the unregisterEventHandler call in onDestroy so the handler does not
        // outlive the activity.
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void initListener() {
    }




    /**
     * Reports the privacy policy as granted, then sends the code request to SMSSDK. Send failures
     * arrive asynchronously through eh, not through this callback.
     */
    private void submitPrivacyGrantResult(final String phoneNum) {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                // 已授权隐私政策
                time.start();
                // The countdown has already started at this point, so the button stays locked for
                // 60 s whether or not the send succeeds. An empty mob_template selects the
                // two-argument call, and any other value selects the overload that takes the
                // configured template.
                if ("".equals(Constants.mob_template)) {
                    // The zone falls back to MOB_DEFAULT when no country entry has been chosen.
                    SMSSDK.getVerificationCode(selectEntity != null ? selectEntity.code :Constants.MOB_DEFAULT, phoneNum);
                } else {
                    SMSSDK.getVerificationCode(Constants.mob_template, selectEntity != null ? selectEntity.code :Constants.MOB_DEFAULT, phoneNum);
                }
            }

            // The countdown is not started on this path, so the code button stays clickable for
            // another try.
            @Override
            public void onFailure(Throwable t) {
                // 未授权隐私政策
                showToast(wordStr.bind_zhifubao_7);
            }
        });
    }

    /**
     * Set in initUI from Constants.invite_code and read only by the submit branch of onClick.
     */
    private boolean isInviteInput=false;
    /**
     * Dispatches by view id; back, btn_code and tv_register get this listener in initUI.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_head) {
            new ImageSelectDialog(getComeActivity(), R.style.ActionSheetDialogStyle).setOnImageSelectDialogListener(new ImageSelectDialog.onImageSelectDialogListener() {

                @Override
                public void onImageSelectResult(String imagePath) {
                    if (imagePath == null || "".equals(imagePath)) {

                    } else {
                        Intent intent = new Intent(getComeActivity(), CropActivity.class);
                        intent.putExtra("url", imagePath);
                        startActivityForResult(intent, 1000);
                    }
                }
            }).show();
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.btn_code) {
            String phoneNum = getTextEditValue(etOne);
            if (TextUtils.isEmpty(phoneNum)) {
                showToast(wordStr.register_26);
                return;
            }
            // The trimmed check also rejects input made only of spaces, with its own message.
            if ( TextUtils.isEmpty(etOne.getText().toString().trim())) {
                T.showShort(this, wordStr.reset_phone_4);
                return;
            }
            submitPrivacyGrantResult(phoneNum);

        } else if (v.getId() == R.id.tv_register) {
              // Checks run in a fixed order — phone, then code, then the fourth field only when
              // isInviteInput — and each stops at the first empty value. The code is checked only
              // for presence; its value is sent as the "code" parameter.
              if ( TextUtils.isEmpty(etOne.getText().toString().trim())) {
                T.showShort(this, wordStr.bind_phone_3);
                return;
            }
            if ( TextUtils.isEmpty(etTwo.getText().toString().trim())) {
                T.showShort(this, wordStr.register_3);
                return;
            }
            if(isInviteInput){
                if ( TextUtils.isEmpty(etFour.getText().toString().trim())) {
                    ToastUtil.showCenterTips(BindPhoneActivity.this, wordStr.bind_phone_4);
                    return;
                }
            }

            bindPhone();
        }
    }

    /**
     * "facebook" and "twitter" go to the endpoint that takes tem_token, and any other non-empty
     * type goes to the one that takes openid and profile data. A missing or empty type does
     * nothing and shows no message.
     */
    private void bindPhone() {
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("facebook") || type.equals("twitter")) {
                bindthirdAuth();
            } else {
               bindTencentData();
            }
        }
    }

    /**
     * Posts to Constants.BIND_MSG with the temporary token from the intent instead of openid or
     * profile fields.
     */
    private void bindthirdAuth() {
        RequestParams params = new RequestParams();
        params.put("phone", etOne.getText().toString().trim());
        params.put("code", etTwo.getText().toString().trim());
        params.put("zone", selectEntity != null ? selectEntity.code :Constants.MOB_DEFAULT);
        params.put("tem_token", getIntent().getStringExtra("tem_token"));
        // CheckUtil.isInvitateCode decides how the fourth field is sent: as auth_code when it
        // matches, otherwise as referrer_phone. A blank field sends neither key.
        if (!TextUtils.isEmpty(etFour.getText().toString().trim())) {
            String text = etFour.getText().toString().trim();
            if (CheckUtil.isInvitateCode(text)) {
                params.put("auth_code", text);
            } else {
                params.put("referrer_phone", text);
            }
        }

        // The network check comes after the parameters are built. When offline, nothing is posted
        // and no loading dialog appears.
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(wordStr.error_network);
            return;
        }
        L.e("绑定手机-->" + Constants.BIND_MSG);
        // onStart opens the loading dialog and onFinish closes it; onFinish runs after either
        // onSuccess or onFailure.
        HttpUtils.post1(Constants.BIND_MSG, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(wordStr.bind_phone_5);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before JSON parsing.
                String result = new String(responseBody);
                L.d("绑定手机-->" + statusCode);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    // Only the string "0" counts as success; any other code shows the server's msg
                    // and leaves the screen open.
                    if ("0".equalsIgnoreCase(code)) {
                        showToast(wordStr.bind_phone_6);
                        SPUtils.saveStringData(BindPhoneActivity.this, "phone", etOne.getText().toString());
                        //用来保存当前用户的token
                        mAcache.put("token", jsonObject.getJSONObject("data").getJSONObject("user").getString("token"));
                        // group_id is always "1" here, and the same "1" is passed as the second
                        // UserBean argument.
                        mAcache.put("group_id", "1");
                        mAcache.put("accout", etOne.getText().toString());
                        UserManager.getInstance().savUserBean(new UserBean(jsonObject.getJSONObject("data").getJSONObject("user").getString("uid"), "1", jsonObject.getJSONObject("data").getJSONObject("user").getString("token")));

                        SPUtils.saveStringData(BindPhoneActivity.this, "token", jsonObject.getJSONObject("data").getJSONObject("user").getString("token"));
                        SPUtils.saveStringData(BindPhoneActivity.this, "uid", jsonObject.getJSONObject("data").getJSONObject("user").getString("uid"));
                        // Closes this screen and the activity held in the static
                        // WelActivity.activity, then clears that reference so the finished
                        // activity is not retained.
                        finish();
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport errors show only the throwable's message; no retry is attempted.
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Posts to Constants.BIND_THIRD, forwarding the intent's type, openid, name (as nickname) and
     * avatar with the form values.
     */
    private void bindTencentData() {
        RequestParams params = new RequestParams();
        params.put("phone", etOne.getText().toString().trim());
        params.put("code", etTwo.getText().toString().trim());
        params.put("type", getIntent().getStringExtra("type"));
        params.put("openid", getIntent().getStringExtra("openid"));
        params.put("nickname", getIntent().getStringExtra("name"));
        params.put("avatar", getIntent().getStringExtra("avatar"));
        params.put("zone", selectEntity != null ? selectEntity.code :Constants.MOB_DEFAULT);
        if (!TextUtils.isEmpty(etFour.getText().toString().trim())) {
            String text = etFour.getText().toString().trim();
            if (CheckUtil.isInvitateCode(text)) {
                params.put("auth_code", text);
            } else {
                params.put("referrer_phone", text);
            }
        }

        if (!CommonUtils.isNetworkAvailable()) {
            showToast(wordStr.error_network);
            return;
        }

        LogUtils.d("BaseActivity", Constants.BIND_THIRD);

        HttpUtils.post1(Constants.BIND_THIRD, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(wordStr.bind_phone_5);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtils.d("BaseActivity", String.valueOf(statusCode));
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equalsIgnoreCase(code)) {
                        showToast(wordStr.bind_phone_6);
                        SPUtils.saveStringData(BindPhoneActivity.this, "phone", etOne.getText().toString());
                        //用来保存当前用户的token
                        mAcache.put("token", jsonObject.getJSONObject("data").getString("token"));
                        mAcache.put("group_id", "1");
                        mAcache.put("accout", etOne.getText().toString());

                        UserManager.getInstance().savUserBean(new UserBean(jsonObject.getJSONObject("data").getString("uid"), "1", jsonObject.getJSONObject("data").getString("token")));

                        SPUtils.saveStringData(BindPhoneActivity.this, "token", jsonObject.getJSONObject("data").getString("token"));
                        SPUtils.saveStringData(BindPhoneActivity.this, "uid", jsonObject.getJSONObject("data").getString("uid"));
                        finish();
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast(error.getMessage());
            }
        });
    }

    /*
     * 调用后台接口，获取验证码
     */
    private void getData(String mobile) {
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(wordStr.error_network);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", mobile);
        HttpUtils.post(Constants.GET_YZM_BIND, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtils.e("BaseActivity", "onSuccess()--" + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equalsIgnoreCase(code)) {
                        time.start();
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.e("BaseActivity", "onFailure()--" + error.toString());
            }
        });

        HttpUtils.post(Constants.APP_IP + "/app.php?c=UserAccount&a=checkPhone", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtils.e("BaseActivity", "onSuccess()--" + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equalsIgnoreCase(code)) {
                        String status = jsonObject.getJSONObject("data").getString("is_register");
                        if ("N".equals(status)) {
                            llCode.setVisibility(View.VISIBLE);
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.e("BaseActivity", "onFailure()--" + error.toString());
            }
        });
    }

    /**
     * onTick disables the button and shows prefix + whole seconds left + suffix; onFinish restores
     * the resend label and re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            // Integer division drops the remainder: 59,400 ms left shows 59.
            btnCode.setText(wordStr.bind_zhifubao_8 + millisUntilFinished / 1000 + wordStr.seconds_after);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            btnCode.setText(wordStr.bind_zhifubao_9);
            btnCode.setClickable(true);
        }
    }

    /**
     * Unregistering the SMS handler and cancelling the timer stop callbacks from touching views
     * after destroy. The infinite animator is cancelled so it stops running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eh);
        if (time != null) {
            time.cancel();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = null;
    }

    /**
     * The SDK's throwable message is parsed as JSON, and a non-empty "detail" is shown as a toast.
     * Any other shape, including a non-JSON message, is only logged.
     */
    private void processError(Object data) {
        try {
            final Throwable throwable = (Throwable) data;
            throwable.printStackTrace();
            final JSONObject object = new JSONObject(throwable.getMessage());
            final String des = object.optString("detail");
            final int status = object.optInt("status");
            if (!TextUtils.isEmpty(des)) {
                showToast(des);
                return;
            }
        } catch (Exception e) {
            L.w("BaseActivity", "" + e.getMessage());
        }
    }
}
