/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then enters the
 * code and a new password twice, and the form is posted to the server. initUI builds the views and
 * resolves the country code from a cached list or a network fetch, initData creates the one-minute
 * countdown and registers the SMS event handler, and initListener wires the buttons. The send-code
 * button calls getData, and only server code "103" leads on to submitPrivacyGrantResult, which
 * starts the countdown and asks SMSSDK for the code. The finish button validates the fields and
 * calls retrieveData. selectEntity is shared by every request, with "86" used while it is null,
 * and onDestroy undoes the registration, timer and animation.
 */
package com.pelvarel.main.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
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

public class RetrievePasswordActvity extends BaseActivity{

	TextView tv_fnish,tv_register;
	View back;
	TextView  btn_code;
	TextInputEditText et_one,et_two,et_three,et_four;
	ImageView mBg;
	TextView titleText;
	  /**
	   * Created and registered in initData and unregistered in onDestroy, so SMS SDK callbacks
	   * stop reaching this activity once it is destroyed.
	   */
	  EventHandler smsEventHandler = null;
	  private TimeCount time;
	  private TextView mTextCountry;

	View mRoot;

	/**
	 * Country chosen for the phone number; it stays null until the cache, the fetch or the picker
	 * sets it, and every request then sends zone "86".
	 */
	private CountryCodeBean.CodeEntity selectEntity;
	@Override
	protected void initUI() {
		setContentView(R.layout.ac_ret_psd);
		back =  findViewById(R.id.back);
		btn_code = (TextView) findViewById(R.id.btn_code);

		et_one = (TextInputEditText) findViewById(R.id.et_one);
		et_two = (TextInputEditText) findViewById(R.id.et_two);
		et_three = (TextInputEditText) findViewById(R.id.et_three);
		et_four = (TextInputEditText) findViewById(R.id.et_four);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_fnish = (TextView) findViewById(R.id.tv_fnish);
		mBg = (ImageView) findViewById(R.id.bg);
		titleText = (TextView) findViewById(R.id.tt);

		titleText.setText(wordStr.register_22);
		mRoot = findViewById(R.id.root);
		et_one.setHint(wordStr.register_2);
		et_two.setHint(wordStr.register_3);
		btn_code.setText(wordStr.bind_zhifubao_10);
		et_three.setHint(wordStr.change_password_4);
		et_four.setHint(wordStr.register_4);
		tv_register.setText(wordStr.register_23);
		tv_fnish.setText(wordStr.person_edit_18);
		mTextCountry = (TextView) findViewById(R.id.country);
		ImageLoader.displayImage(this, Constants.APP_IP + "/Public/static/admin/img/login_img.png", mBg, R.mipmap.ic_logo);
		// Posting defers the measurement until after layout, when the heights are known. For
		// example, an image of height 1200 in a root of height 1000 gives an offset of 200, so the
		// image pans from 0 to -200 over 4 seconds and back, endlessly; if the image is not
		// taller, nothing animates.
		mBg.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mBg == null || mRoot == null)
					return;
				int offset = mBg.getHeight() - mRoot.getHeight();
				if (offset > 0)
				{
					mAnimator = ObjectAnimator.ofFloat(mBg, "translationY", 0, -offset);
					mAnimator.setInterpolator(new LinearInterpolator());
					mAnimator.setDuration(4000);
					mAnimator.setRepeatCount(ValueAnimator.INFINITE);
					mAnimator.setRepeatMode(ValueAnimator.REVERSE);
					mAnimator.start();
				}
			}
		});
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.statusBarDarkFont(false, 1.0f).init();
		// A cached country list lets the first entry be used without a network call. Otherwise the
		// list is fetched and stored, and an empty list or a failed request shows "+86" while
		// leaving selectEntity null.
		CountryCodeBean.CountryCode cache = SPUtil.getObject(this,CountryCodeBean.CountryCode.class);
		if(cache != null && cache.list != null && cache.list.size() > 0){
			selectEntity = cache.list.get(0);
			mTextCountry.setText("+" + selectEntity.code);
		}else{
			UserHttpUtils.getCountryCode(new CallBack() {
				@Override
				public void onRequested(ResultInfo info, Object listener) {
					if (info.isSucceed()) {
						CountryCodeBean.CountryCode data = ((CountryCodeBean) info).data;
						SPUtil.putObject(RetrievePasswordActvity.this,data);
						if(data != null && data.list != null && data.list.size() > 0){
							selectEntity = data.list.get(0);
							mTextCountry.setText("+" + selectEntity.code);
						}else{
							mTextCountry.setText("+86");
						}
					}else{
						mTextCountry.setText("+86");
					}
				}
			},1001);
		}

		mTextCountry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RetrievePasswordActvity.this, CountryCodeActivity.class);
				// The picker gets the current code to highlight and answers through
				// onActivityResult under request code 100.
				intent.putExtra("selectCode",selectEntity != null ? selectEntity.code : "86");
				startActivityForResult(intent,100);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, so the previous selection and label are kept.
		if(requestCode == 100 && data != null && data.getSerializableExtra("select") != null){
			selectEntity = (CountryCodeBean.CodeEntity) data.getSerializableExtra("select");
			mTextCountry.setText("+" + selectEntity.code);
		}
	}

	@Override
	protected void initData() {
		Drawable drawable = getResources().getDrawable(R.mipmap.icon_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


		// 60000 ms total with 1000 ms ticks, so the send-code button stays locked for one minute,
		// counting down in whole seconds.
		time = new TimeCount(60000, 1000);
		smsEventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// -1 marks a completed SMS SDK event; anything else carries an error
				if (result != -1) {
					processError(data);
				}
			}
		};
		SMSSDK.registerEventHandler(smsEventHandler);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();	
			}
		});

		btn_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {			
				// The watcher below already enables this button only for an 11-character number,
				// but the empty check still guards the request.
				String one = getTextEditValue(et_one);				
				if (TextUtils.isEmpty(one)) {
					showToast(wordStr.register_26);
					return;
				}
				getData(one);

			}
		});

		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {							
				openActivity(RegisterActivity.class);
			}
		});

		et_one.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Length, not content, decides: 10 or 12 characters disable the button, and any 11
				// characters enable it.
				if (et_one.length() == 11) {
					btn_code.setEnabled(true);
				}else {
					btn_code.setEnabled(false);
				}
				
			}
		});
		tv_fnish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, and the first empty field shows its message and stops.
				// The new password and its confirmation must then match exactly, case included,
				// before anything is sent.
				String one = getTextEditValue(et_one);
				String two = getTextEditValue(et_two);
				String three = getTextEditValue(et_three);
				String four = getTextEditValue(et_four);
				if (TextUtils.isEmpty(one)) {
					showToast(wordStr.register_26);
					return;
				}
				if (TextUtils.isEmpty(two)) {
					showToast(wordStr.register_3);					
					return;
				}
				if (TextUtils.isEmpty(three)) {
					showToast(wordStr.change_password_2);
					return;
				}
				if (TextUtils.isEmpty(four)) {
					showToast(wordStr.change_password_2);
					return;
				}
				if (!three.equals(four)) {
					showToast(wordStr.register_24);
					return;
				}				
				RequestParams params = new RequestParams();
				params.put("phone", one);
				params.put("code", two);
				params.put("pwd", three);
				params.put("zone",selectEntity != null ? selectEntity.code : "86");
				retrieveData(params);
			}
		});
	}
	/**
	 * Sends the reset form. Without a network the user only sees a toast, and no request or dialog
	 * is made.
	 */
	public void retrieveData(final RequestParams params) {
		if (!CommonUtils.isNetworkAvailable()) {
			showToast(wordStr.error_network);
			return;
		}
		
		// onStart opens the loading dialog and onFinish closes it, on both success and failure, so
		// the dialog cannot stay open after a reply.
		HttpUtils.post(true,Constants.FINDPWD_BY_PHONE, params, new AsyncHttpResponseHandler(){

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
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json=new String(arg2);
				LogUtils.d("BaseActivity", json.toString());
				try {
					JSONObject jsonObject = new JSONObject(json);	
					String code = jsonObject.optString("code");
					String msg = jsonObject.optString("msg");
					// Code "0" means success: the server's message is shown and the screen closes.
					// Any other code shows the message and keeps the form open. A body that is not
					// JSON is only logged.
					if("0".equalsIgnoreCase(code)){
						showToast(msg);
						finish();
					}
					else {
						showToast(msg);	
					}
				} catch (JSONException e) {	
					e.printStackTrace();
					LogUtils.d("BaseActivity", e.toString());
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				LogUtils.d("BaseActivity", arg3.getMessage());
				showToast(arg3.getMessage());
			}
		});
	}
	/**
	 * Checks the phone with the server before any SMS is sent. Only code "103" lets the SMS
	 * request go ahead; every other code shows register_25 instead. A transport failure is only
	 * logged, with no toast.
	 */
	private void getData(final String phone) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("zone",selectEntity != null ? selectEntity.code : "86");
		HttpUtils.post(Constants.MOB_PHONE_LOGIN, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				String string = new String(arg2);
				LogUtils.e("BaseActivity", "onSuccess()--"+string );
				try{
					JSONObject jsonObject = new JSONObject(string);

					String code = jsonObject.optString("code");
					String msg = jsonObject.optString("msg");

					if ("103".equalsIgnoreCase(code)) {
						showToast(wordStr.register_16);
						submitPrivacyGrantResult(phone);
					}else{
						showToast(wordStr.register_25);
					}


				}catch(JSONException e){
					LogUtils.i("BaseActivity", e.toString());
				}

			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				closeLoadingDialog();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				LogUtils.e("BaseActivity", "onFailure()--"+arg3.toString());
			}
		});
	}
	/**
	 * The policy grant must complete before SMSSDK is asked for a code. The countdown starts
	 * before the request, so the button is locked even if the send later fails and is reported
	 * through processError.
	 */
	private void submitPrivacyGrantResult(final String phone) {
		MobSDK.submitPolicyGrantResult(true,new OperationCallback<Void>() {
			@Override
			public void onComplete(Void data) {
				time.start();
				// With an empty template the two-argument call is used. Otherwise the configured
				// template is passed.
				if("".equals(Constants.mob_template)){
					SMSSDK.getVerificationCode(   selectEntity != null ? selectEntity.code : "86", phone);
				}else{
					SMSSDK.getVerificationCode(Constants.mob_template,  selectEntity != null ? selectEntity.code : "86", phone);
				}

			}

			@Override
			public void onFailure(Throwable throwable) {
				showToast(wordStr.bind_zhifubao_7);
			}
		});
	}
	/**
	 * Drives the send-code button label during the lock-out. Clicking is disabled on every tick
	 * and re-enabled in onFinish, while enabled state stays with the text watcher.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);// 防止重复点击
			btn_code.setText(wordStr.bind_zhifubao_8 + (millisUntilFinished / 1000)+wordStr.seconds_after);
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {
			btn_code.setText(wordStr.bind_zhifubao_9);
			btn_code.setClickable(true);
		}
	}
	private ImmersionBar  mImmersionBar;
	private ObjectAnimator mAnimator;


	/**
	 * Expects the SDK's error object to be a Throwable whose message is JSON. A non-empty "detail"
	 * field is shown to the user. An empty detail shows nothing, and a failed cast or parse is
	 * caught and only logged.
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering, cancelling the countdown and stopping the endless animation keep
		// callbacks from touching this activity's views after destruction.
		SMSSDK.unregisterEventHandler(smsEventHandler);
		if (time != null)
		{
			time.cancel();
		}
		if (mAnimator != null)
		{
			mAnimator.cancel();
		}
		mAnimator = null;

	}
}
