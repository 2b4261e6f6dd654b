/*
 * Sign-in screen that offers phone login, carrier one-tap verification through SecVerify, WeChat,
 * QQ callbacks, Twitter and Facebook. Each route ends in one backend call: checkIsBind,
 * checkRegisterMobPhone or checkThirdAuthLogin. On code 0 that call stores token and uid in ACache
 * and SPUtils, requests the user profile and finishes; other codes open a bind-phone or
 * fast-register screen or show the server message. initUI builds the views, starts the background
 * pan, initializes the SDKs and shows the third-party buttons named in configuration, while
 * initData prepares the WeChat request and the SecVerify page. WeChat codes arrive through the
 * "wx_code" preference read in onResume, and THIRD_PARTY_TYPE records which SDK was started so
 * onActivityResult can forward results to it.
 */
package com.pelvarel.main.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.commonbase.picture.ImageLoader;
import com.example.commonbase.utils.L;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.AgreementActivity;
import com.pelvarel.main.activity.NewsActivity;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.ui.component.CommonProgressDialog;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.event.SignEvent;
import video.live.manager.UserManager;
import video.live.mob.FaceBookLoginManager;
import video.live.mob.OnLoginSuccessListener;
import video.live.utils.PackageUtils;

/**
 * Implements IUiListener so that QQ authorization results reach onComplete, onError and onCancel
 * on this activity.
 */
public class WelActivity extends BaseActivity implements IUiListener, View.OnClickListener {
	private Button btn_one3;
	private Button btn_one1;
	private TextView tv_sign_up1;
	private TextView tv_sign_up2;
	/**
	 * Built once in initData and sent unchanged on every WeChat tap, so every request from this
	 * instance carries the same state value.
	 */
	private SendAuth.Req req;
	private Tencent tencent;
	private ImageView iv_loginwechat;
	private ImageView iv_login_tip;
	private ACache mAcache;
	/**
	 * Assigned to the newest instance in initUI.
	 */
	public static Activity activity;
	View tv_login_fast;
	TextView tv_party_login; //第三方登录
	TextView tv_register,txt_agreement;
	View mRoot;
	ImageView mBg;
	private ObjectAnimator mAnimator;
	private ImmersionBar mImmersionBar;
	private TextView title;
	private TwitterAuthClient mTwitterAuthClient;
	private static final int WECHAT = 0;
	private static final int TWITTER =1;
	private static final int FACEBOOK =2;
	/**
	 * Stays -1 until a third-party button is tapped; while it is -1, onActivityResult matches no
	 * branch and drops every result.
	 */
	private int THIRD_PARTY_TYPE = -1;

	@Override
	protected void initUI() {
		setContentView(R.layout.ac_welone);
		// Computes the app signature only so it can be written to the error log.
		String singinInfo = new PackageUtils().getAppSignature(this);
		L.e("32位的签名为： " + singinInfo);

		tv_register = findViewById(R.id.tv_register);
		txt_agreement = findViewById(R.id.txt_agreement);
		tv_login_fast = findViewById(R.id.tv_login_fast);
		iv_login_tip = findViewById(R.id.iv_login_tip);
		tv_sign_up1 = findViewById(R.id.tv_sign_up1);
		tv_sign_up2 = findViewById(R.id.tv_sign_up2);
		btn_one3 = (Button) findViewById(R.id.btn_one3);
		iv_loginwechat = (ImageView)findViewById(R.id.iv_loginwechat);
		btn_one1 = (Button) findViewById(R.id.btn_one1);
		btn_one3.setText(wordStr.sign_up_2);
		btn_one1.setText(wordStr.sign_up_4);
		tv_sign_up1.setText(wordStr.sign_up_5);
		tv_sign_up2.setText(wordStr.sign_up_7);
		tv_register.setText(wordStr.sign_up_6);
		txt_agreement.setText(wordStr.sign_up_8);

		title = findViewById(R.id.title);
		mBg = (ImageView) findViewById(R.id.bg);
		ImageLoader.displayImage(this, Constants.APP_IP+"/Public/static/admin/img/login_img.png", mBg, R.mipmap.ic_logo);
		ImageLoader.displayImage(this, Constants.APP_IP+"/Public/static/admin/img/logo_img.png", iv_login_tip, getResources().getColor(R.color.transparent));
		mRoot = findViewById(R.id.root);
		findViewById(R.id.ivLeftReturn).setOnClickListener(this);
		findViewById(R.id.tv_login_phone).setOnClickListener(this);
		findViewById(R.id.btn_one1).setOnClickListener(this);
		findViewById(R.id.iv_loginwechat).setOnClickListener(this);
		findViewById(R.id.btn_one3).setOnClickListener(this);
		findViewById(R.id.tv_login_fast).setOnClickListener(this);
		findViewById(R.id.btn_twitter).setOnClickListener(this);
		findViewById(R.id.btn_facebooks).setOnClickListener(this);
		title.setText(wordStr.sign_up_1);
		tv_party_login = findViewById(R.id.tv_party_login);
		tv_party_login.setText(wordStr.register_28);
		// Deferred with post because the heights are 0 until layout has run; the null check guards
		// against the views being gone when the runnable fires.
		mBg.post(new Runnable() {
			@Override
			public void run() {
				if (mBg == null || mRoot == null) {
					return;
				}
				// How far the image overhangs the root, e.g. image 2400 px and root 1920 px gives
				// 480, so the image slides from 0 to -480 over 4 s and back, forever. An image no
				// taller than the root gets no animation.
				int scroll = mBg.getHeight() - mRoot.getHeight();
				if (scroll > 0) {
					mAnimator = ObjectAnimator.ofFloat(mBg, "translationY", 0, -scroll);
					mAnimator.setInterpolator(new LinearInterpolator());
					mAnimator.setDuration(4000);
					mAnimator.setRepeatCount(ValueAnimator.INFINITE);
					mAnimator.setRepeatMode(ValueAnimator.REVERSE);
					mAnimator.start();
				}
			}
		});



		ParallaxHelper.disableParallaxBack(this);
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.statusBarDarkFont(false, 1f).init();

		activity = this;

		// The agreement screen opens on top of this one when the "AgreeAgreement" flag is false or
		// unset, and this screen stays underneath.
		if (!SPUtils.getBoolean(this,"AgreeAgreement",false)){
			startActivity(new Intent(this, AgreementActivity.class));
		}

		// Twitter is initialized only when both key and secret are non-empty; authTwitter itself
		// does not check this.
		if (!TextUtils.isEmpty(Constants.TWITTER_CONSUMER_KEY) && !TextUtils.isEmpty(Constants.TWITTER_CONSUMER_SECRET)){
			TwitterConfig config = new TwitterConfig.Builder(this)
					.logger(new DefaultLogger(Log.DEBUG))
					.twitterAuthConfig(new TwitterAuthConfig(Constants.TWITTER_CONSUMER_KEY, Constants.TWITTER_CONSUMER_SECRET))
					.debug(true)
					.build();
			Twitter.initialize(config);
		}


		// 预取号
		preVerify();
		// Only a non-null successful result is handled, by fetching the profile; cancel and error
		// are ignored without any message.
		FaceBookLoginManager.getInstance().initFaceBook(this, new OnLoginSuccessListener() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				if (loginResult != null){
					setFacebookData(loginResult);
				}

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException exception) {

			}
		});

		// Comma-separated switches, e.g. "wx_login,face_login" shows the container, the WeChat
		// icon and the Facebook button. Matching is exact, so an unknown token or one padded with
		// spaces shows nothing.
		if (!TextUtils.isEmpty(Constants.tripartite)){
			findViewById(R.id.tripartite).setVisibility(View.VISIBLE);
			String[] tripartites = Constants.tripartite.split(",");
			for (int i=0;i<tripartites.length;i++) {
				if (tripartites[i].equals("wx_login")){
					iv_loginwechat.setVisibility(View.VISIBLE);
				}else  if (tripartites[i].equals("twi_login")){
					findViewById(R.id.btn_twitter).setVisibility(View.VISIBLE);
				}else  if (tripartites[i].equals("face_login")){
					findViewById(R.id.btn_facebooks).setVisibility(View.VISIBLE);
				}else  if (tripartites[i].equals("one_login")){
					findViewById(R.id.tv_login_fast).setVisibility(View.VISIBLE);
				}
			}

		}




	}

	/**
	 * Asks the Graph API for the current user, then sends the id and name to checkThirdAuthLogin
	 * as type "facebook". A missing field throws JSONException, which is only printed, so the
	 * login silently stops.
	 */
	private void setFacebookData(LoginResult loginResult){

		// 创建GraphRequest，用户请求Graph API
		GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object,
											GraphResponse response) {
						try {
							String name = object.getString("name");
							String id = object.getString("id");
							L.i("facebook:name="+name+";id="+id);
							checkThirdAuthLogin(id,name,"facebook");

						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
				});

		// 请求的结果可以在onCompleted中处理
		request.executeAsync();

	}


	@Override
	protected void initData() {
		req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// The state is "hkx" followed by the current time in milliseconds, fixed when initData
		// runs.
		req.state = "hkx" + System.currentTimeMillis();
		req.transaction = "login";

		mAcache = ACache.get(this);


		// Sets the one-tap authorization page style globally, so this must happen before
		// toFastLogin calls SecVerify.verify.
		SecVerify.setUiSettings(new UiSettings.Builder()
				.setLoginBtnImgId(R.color.black) // 自定义登录按钮图片
				.setLoginBtnTextColorId(R.color.gold)//自定义登录按钮的文本颜色
				.setCheckboxDefaultState(true) //勾选框默认状态值
				.setAgreementTextStart(wordStr.open_shop_7) //条款开始文本
				.setAgreementCmccText(wordStr.sign_up_9) //运行商的名称
				.setAgreementCuccText(wordStr.sign_up_10) //运行商的名称
				.setAgreementCtccText(wordStr.sign_up_11) //运行商的名称

				.setAgreementTextEnd(wordStr.sign_up_12) //条款结束文本
				.setCusAgreementNameId1(wordStr.sign_up_13)//自定义协议名称
				.setCusAgreementUrl1("http://www.mob.com/about/policy")

				.build());// 自定义授权页面UI样式
		// No separate landscape style is supplied.
		SecVerify.setLandUiSettings(null);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WeChat result is handed over through the "wx_code" preference: "cancle" marks a
		// cancelled attempt and shows a toast, and any other non-empty value is an auth code to
		// exchange.
		if ("cancle".equals(SPUtils.getStringData(this,"wx_code",""))){
			T.showShort(this,wordStr.sign_up_14);
		}else if (!"".equals(SPUtils.getStringData(this,"wx_code",""))){
			//用code获取openid
			getOpenId(SPUtils.getStringData(this,"wx_code",""));
		}
		// Cleared on every resume, so each code is exchanged at most once and a later resume does
		// not repeat the login.
		SPUtils.saveStringData(this,"wx_code","");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = null;
	}

	//拿openid
	private void getOpenId(String code){
		RequestParams params1 = new RequestParams();
		// Exchanges the auth code at the WeChat OAuth endpoint for an openid and access_token,
		// then passes both to checkIsBind with type "wx".
		HttpUtils.get("https://api.weixin.qq.com/sns/oauth2/access_token?appid="+ Constants.WX_APP_ID +"&secret="+ Constants.WX_APP_SECRET +"&code="+code+"&grant_type=authorization_code",params1,new TextHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// Any body that contains "errcode" is treated as a failure before JSON parsing is
				// tried.
				if (arg2.contains("errcode")){
					T.showShort(WelActivity.this,wordStr.sign_up_15);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(arg2);
					String openid = jsonObject.getString("openid");
					String access_token = jsonObject.getString("access_token");

					checkIsBind("wx", openid, access_token);

				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort(WelActivity.this,wordStr.sign_up_15);
				}


			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				T.showShort(WelActivity.this,wordStr.sign_up_15);
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}

	/**
	 * Asks the backend whether this openid is already bound. Code 0 logs in directly; any other
	 * code fetches the profile through getAvatarInfo so a bind can be offered. The loading dialog
	 * opens in onStart and closes in onFinish, whatever the outcome.
	 */
	private void checkIsBind(String type, String openId, String access_token) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("openid", openId);
		HttpUtils.post(Constants.IS_BIND, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtils.e("BaseActivity", "onFailure()--" + responseString);
				T.showShort(WelActivity.this, wordStr.sign_up_21);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				closeLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject object = new JSONObject(responseString);
					int code = object.optInt("code");
					String msg = object.optString("msg");
					if (code == 0) {
						JSONObject jsonObject = object.getJSONObject("data");
						String uid = jsonObject.optString("uid");
						String token = jsonObject.optString("token");
						// The token goes to ACache and to preferences, together with uid and the
						// "is" flag set to "1", before the profile is requested through
						// UserManager.
						mAcache.put("token", token);
						SPUtils.saveStringData(WelActivity.this, "token", token);
						SPUtils.saveStringData(WelActivity.this, "uid", uid);
						SPUtils.saveStringData(WelActivity.this, "is", "1");
						UserManager.getInstance().getUserMsg();

						finish();
						// SignEvent is posted after finish so that subscribers on other screens
						// learn about the new session.
						EventBus.getDefault().post(new SignEvent());
						SPUtils.saveStringData(WelActivity.this, "is", "1");

					}else {
						getAvatarInfo(type, openId, access_token);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}
		});

	}

	/**
	 * Loads nickname and avatar for the bind-phone prompt, from the QQ SDK for "qq" and from the
	 * WeChat userinfo endpoint for any other type. Confirming the dialog opens BindPhoneActivity
	 * with type, openid, name and avatar.
	 */
	private void getAvatarInfo(String type, String openId, String access_token){
		if ("qq".equals(type)){
			UserInfo userInfo = new UserInfo(WelActivity.this, tencent.getQQToken());
			userInfo.getUserInfo(new IUiListener() {
				@Override
				public void onComplete(Object response) {
					JSONObject json = (JSONObject) response;

					String nickname = json.optString("nickname");
					// figureurl_qq_2 is taken as the avatar URL.
					String avatar = json.optString("figureurl_qq_2");
					showTipDialog2(wordStr.sign_up_16, Html.fromHtml(wordStr.sign_up_17), new onClickListener() {

						@Override
						public void onClickSure() {
							Intent intent = new Intent(WelActivity.this, BindPhoneActivity.class);
							intent.putExtra("type", type);
							intent.putExtra("openid", openId);
							intent.putExtra("name", nickname);
							intent.putExtra("avatar", avatar);
							startActivity(intent);
						}
					}, wordStr.sign_up_18);
				}

				@Override
				public void onError(UiError uiError) {

				}

				@Override
				public void onCancel() {

				}
			});
		}else{
			RequestParams params1 = new RequestParams();
			HttpUtils.get("https://api.weixin.qq.com/sns/userinfo?access_token="+ access_token +"&openid="+openId,params1,new TextHttpResponseHandler() {
				@Override
				public void onFinish() {
					super.onFinish();
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					// Same errcode check as in getOpenId; a failure shows a toast and never shows
					// the dialog.
					if (arg2.contains("errcode")){
						T.showShort(WelActivity.this,wordStr.sign_up_15);
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(arg2);
						String nickname = jsonObject.getString("nickname");
						String avatar = jsonObject.getString("headimgurl");
						showTipDialog2(wordStr.sign_up_16, Html.fromHtml(wordStr.sign_up_17), new onClickListener() {

							@Override
							public void onClickSure() {
								Intent intent = new Intent(WelActivity.this, BindPhoneActivity.class);
								intent.putExtra("type", type);
								intent.putExtra("openid", openId);
								intent.putExtra("name", nickname);
								intent.putExtra("avatar", avatar);
								startActivity(intent);
							}
						}, wordStr.sign_up_18);

					} catch (JSONException e) {
						e.printStackTrace();
						T.showShort(WelActivity.this,wordStr.sign_up_15);
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					T.showShort(WelActivity.this,wordStr.sign_up_15);
				}

				@Override
				public void onStart() {
					super.onStart();
				}
			});
		}
	}

	/**
	 * Sends the three SecVerify tokens to IS_REGISTER. Code 0 stores a session and finishes, code
	 * 105 opens FastRegisterActivity with the phone number from "data", and any other code shows
	 * the server message.
	 */
	private void checkRegisterMobPhone(String opToken, String operator, String token){
		RequestParams params = new RequestParams();
		params.put("opToken", opToken);
		params.put("operator", operator);
		params.put("mobToken", token);
		HttpUtils.post(Constants.IS_REGISTER, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtils.e("BaseActivity", "onFailure()--" + responseString);
				T.showShort(WelActivity.this, wordStr.sign_up_21);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the SecVerify progress dialog opened in toFastLogin's onComplete as well
				// as this screen's own loading dialog.
				CommonProgressDialog.dismissProgressDialog();
				closeLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject object = new JSONObject(responseString);
					int code = object.optInt("code");
					String msg = object.optString("msg");
					if (code == 0) {
						// Here uid and token are read from the top-level object, not from "data"
						// as in checkIsBind.
						String uid = object.optString("uid");
						String token = object.optString("token");
						mAcache.put("token", token);
						SPUtils.saveStringData(WelActivity.this, "token", token);
						SPUtils.saveStringData(WelActivity.this, "uid", uid);
						SPUtils.saveStringData(WelActivity.this, "is", "1");
						UserManager.getInstance().getUserMsg();
						finish();

						SPUtils.saveStringData(WelActivity.this, "is", "1");

					} else if (105 == code){
						JSONObject jsonObject = object.getJSONObject("data");
						Intent intent = new Intent(WelActivity.this, FastRegisterActivity.class);
						intent.putExtra("phone", jsonObject.getString("phone"));
						startActivity(intent);
					}else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}
		});

	}


	@Override
	protected void initListener() {
		// Registration opens RegisterActivity, and the agreement link opens the privacy page in
		// NewsActivity.
		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(RegisterActivity.class);
			}
		});

		txt_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsActivity.actionStart(WelActivity.this,Constants.agreement_privacy,wordStr.sign_up_19);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivLeftReturn) {
			finish();
		}
		else if (v.getId() == R.id.iv_loginwechat) {
			// WeChat counts as installed only if its package has a launch intent; without one a
			// toast is shown and nothing is sent.
			if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
				T.showShort(WelActivity.this, wordStr.invite_friends_5);
				return;
			}
			// Recorded before the request is sent so that onActivityResult picks the matching
			// branch.
			THIRD_PARTY_TYPE = WECHAT;
			// The return value is discarded; the request goes through the static api field.
			PelvaRelApp.getInstance();
			PelvaRelApp.api.sendReq(req);
		}
		else if (v.getId() == R.id.btn_one1||
				v.getId() == R.id.tv_login_phone) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		else if (v.getId() == R.id.btn_one3 ||
				v.getId() == R.id.tv_login_fast) {
			// Both fast-login buttons report consent as granted; submitPrivacyGrantResult
			// continues to toFastLogin whether or not the submission succeeds.
			submitPrivacyGrantResult(true);
		}
		else if(v.getId() == R.id.btn_twitter){

			THIRD_PARTY_TYPE = TWITTER;
			authTwitter();

		} else if (v.getId() == R.id.btn_facebooks){
			THIRD_PARTY_TYPE = FACEBOOK;

			FaceBookLoginManager.getInstance().faceBookLogin(this);
		}
	}

	private void authTwitter(){
		// A new client is made on each tap and kept in the field so onActivityResult can hand it
		// the result.
		mTwitterAuthClient = new TwitterAuthClient();
		mTwitterAuthClient.authorize(this, new Callback<TwitterSession>() {

			@Override
			public void success(Result<TwitterSession> result) {
				TwitterAuthToken authToken = result.data.getAuthToken();
				String token = authToken.token;
				String secret = authToken.secret;
				String userName = result.data.getUserName();
				// The numeric id becomes a string by concatenation before it is sent as "id".
				String userId = result.data.getUserId()+"";
				L.e("twitter:userName="+userName+";userId="+userId);
				checkThirdAuthLogin(userId,userName,"twitter");


			}

			@Override
			public void failure(TwitterException exception) {
				// A failed authorization is only printed; no message reaches the user.
				exception.printStackTrace();
			}
		});

	}

	/**
	 * 提交隐私条款结果
	 *
	 * @param granted 同意隐私条款传true,拒绝则传false
	 */
	private void submitPrivacyGrantResult(boolean granted) {
		MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
			@Override
			public void onComplete(Void data) {
				toFastLogin();
			}

			@Override
			public void onFailure(Throwable t) {
				toFastLogin();
			}
		});
	}

	private void toFastLogin(){
		// Runs one-tap verification with the style set in initData. Cancel dismisses the progress
		// dialog and shows a toast. Success closes the authorization page and opens a progress
		// dialog that checkRegisterMobPhone closes in onFinish. onOtherLogin does nothing.
		SecVerify.verify(new VerifyCallback() {
			@Override
			public void onOtherLogin() {
			}

			@Override
			public void onUserCanceled() {
				CommonProgressDialog.dismissProgressDialog();
				Toast.makeText(WelActivity.this, wordStr.sign_up_20, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(VerifyResult data) {
				SecVerify.finishOAuthPage();
				CommonProgressDialog.dismissProgressDialog();
				// A null result dismisses the dialog without any request or message.
				if (data != null) {
					L.d("ccccc", "operator=" + data.getOperator());
					CommonProgressDialog.showProgressDialog(WelActivity.this);
					checkRegisterMobPhone(data.getOpToken(), data.getOperator(), data.getToken());
				}
			}

			@Override
			public void onFailure(VerifyException e) {
				e.printStackTrace();
				int code = e.getCode();
				String message = e.getMessage();
				Throwable cause = e.getCause();
				String detail = null;
				if (cause != null) {
					detail = cause.getMessage();
				}
				// The full text with code, message and cause detail goes only to the log; the
				// toast shows just the message.
				String text = "错误码: " + code + "\n错误信息: " + message;
				if (!TextUtils.isEmpty(detail)) {
					text += "\n详细信息: " + detail;
				}
				L.e("一键登录" + text);
				Toast.makeText(WelActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 预取号
	 */
	private void preVerify() {
		// The timeout is 10000 ms, i.e. 10 seconds, and is set before the prefetch so it applies
		// to that call; both outcomes of the prefetch are ignored.
		SecVerify.setTimeOut(10000);
		SecVerify.preVerify(new com.mob.secverify.OperationCallback<Void>() {
			@Override
			public void onComplete(Void data) {
			}

			@Override
			public void onFailure(VerifyException e) {
				Throwable cause = e.getCause();
			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with null data are ignored for every type. For WECHAT the result goes to
		// Tencent.onActivityResultData with this activity as listener, so it comes back through
		// onComplete, onError and onCancel below.
		if (THIRD_PARTY_TYPE == WECHAT && null != data) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}else if (THIRD_PARTY_TYPE == TWITTER && null != data){
			if (mTwitterAuthClient != null) {
				mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
			}
		}else if (THIRD_PARTY_TYPE == FACEBOOK && null != data){
			FaceBookLoginManager.getInstance().setOnActivityResult(requestCode, resultCode, data);
		}
	}

	// QQ登录回调
	@Override
	public void onComplete(Object response) {
		try {
			// A response that does not contain "openid" is ignored; otherwise openid and
			// access_token go to checkIsBind as type "qq".
			if (!response.toString().contains("openid")){
				return;
			}
			JSONObject jsonObject = new JSONObject(response.toString());
			String openid = jsonObject.getString("openid");
			String access_token = jsonObject.getString("access_token");
			checkIsBind("qq", openid, access_token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError uiError) {
		// onError and onCancel only show a toast and start no request.
		T.showShort(this, wordStr.sign_up_21);
	}

	@Override
	public void onCancel() {
		T.showShort(this, wordStr.sign_up_22);
	}

	public static boolean isWiFi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, both isWiFi and isMobile return false; otherwise each compares
		// the active network's type.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo!=null && networkInfo.getType()== ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobile(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo!=null && networkInfo.getType()==ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 三方登录接口
	 */
	private void checkThirdAuthLogin(String userId,String name,String type){
		//type登录类型，可选值：twitter、facebook
		RequestParams params = new RequestParams();
		// Sent through postUpload with platform fixed to "android". The name goes in first_name,
		// and type is "twitter" or "facebook" as passed by the callers.
		params.put("platform","android");
		params.put("id",userId);
		params.put("first_name",name);
		params.put("type",type);

		HttpUtils.postUpload(Constants.THIRD_AUTHLOGIN, params, new TextHttpResponseHandler() {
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

					JSONObject object = new JSONObject(responseString);
					L.d("THIRD_AUTHLOGIN", "code=" + object.optInt("code"));
					// getInt throws when "code" is missing, and the catch below only prints it.
					// Example: {"code":0,"data":{"user":{"uid":"7","token":"t"}}} stores uid 7 and
					// token t, then finishes.
					if (object.getInt("code") == 0) {
						JSONObject jsonObject = object.getJSONObject("data").getJSONObject("user");
						String uid = jsonObject.optString("uid");
						String token = jsonObject.optString("token");
						mAcache.put("token", token);
						SPUtils.saveStringData(WelActivity.this, "token", token);
						SPUtils.saveStringData(WelActivity.this, "uid", uid);
						SPUtils.saveStringData(WelActivity.this, "is", "1");
						UserManager.getInstance().getUserMsg();

						finish();
						EventBus.getDefault().post(new SignEvent());
						SPUtils.saveStringData(WelActivity.this, "is", "1");
					} else if (object.getInt("code") == 401401){
						// 需要绑定手机号，tem_token用于绑定
						String tem_token = object.getJSONObject("data").getJSONObject("user").getString("tem_token");
						// The bind screen receives userId and tem_token here, whereas the
						// getAvatarInfo path passes openid and avatar.
						Intent intent = new Intent(WelActivity.this, BindPhoneActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("userId", userId);
						intent.putExtra("name", name);
						intent.putExtra("tem_token", tem_token);
						startActivity(intent);
					} else {
						showToast(object.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				T.showShort(WelActivity.this, wordStr.sign_up_21);
			}
		});

	}
}
