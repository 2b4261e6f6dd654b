/*
 * Shows an account-cancellation screen and holds a server logout routine. initUI inflates the
 * layout, routes clicks from the back arrow and both buttons to onClick, and fills the notice
 * texts and button labels from wordStr. initData uses the views found in initUI, so it must run
 * after it; it also obtains the ACache. The confirm button opens a dialog whose positive choice
 * only shows a toast and closes the screen. getData posts the stored token to the logout endpoint
 * and, when the reply parses as JSON, blanks the cached login fields and saved token, then opens
 * WelActivity.
 */
package com.pelvarel.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.auth.third.ui.LoginWebViewActivity;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.login.WelActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for confirming account cancellation; it is its own click listener for the back arrow and
 * both buttons.
 */
public class logOffActivity extends BaseActivity implements View.OnClickListener{
    View iv_back;
    TextView tvTitle;
    TextView tv_cancel_account1;
    TextView tv_cancel_account2;
    TextView tv_cancel_account3;
    TextView tv_cancel_account4;
    TextView tv_cancel_account5;
    TextView tv_cancel_account6;
    TextView tv_cancel_account7;
    Button logoff_btn;
    Button no_btn;
    /**
     * Set in initData; getData's success handler skips clearing the cache while this is still
     * null.
     */
    private ACache mAcache;
    @Override
    protected void initUI() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_log_off);
        setStatusBar(getResources().getColor(R.color.white));
        iv_back = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ParallaxHelper.disableParallaxBack(this);
        iv_back.setOnClickListener(this);
        // Listeners are attached by id before logoff_btn and no_btn are assigned; those fields are
        // used only to set button text.
        findViewById(R.id.logoff_btn).setOnClickListener(this);
        findViewById(R.id.no_btn).setOnClickListener(this);
        tv_cancel_account1=findViewById(R.id.tv_cancel_account1);
        tv_cancel_account1.setText(wordStr.cancel_account_3);
        tv_cancel_account2=findViewById(R.id.tv_cancel_account2);
        tv_cancel_account2.setText(wordStr.cancel_account_4);
        tv_cancel_account3=findViewById(R.id.tv_cancel_account3);
        tv_cancel_account3.setText(wordStr.cancel_account_5);
        tv_cancel_account4=findViewById(R.id.tv_cancel_account4);
        tv_cancel_account4.setText(wordStr.cancel_account_6);
        tv_cancel_account5=findViewById(R.id.tv_cancel_account5);
        tv_cancel_account5.setText(wordStr.cancel_account_7);
        tv_cancel_account6=findViewById(R.id.tv_cancel_account6);
        tv_cancel_account6.setText(wordStr.cancel_account_8);
        tv_cancel_account7=findViewById(R.id.tv_cancel_account7);
        tv_cancel_account7.setText(wordStr.cancel_account_9);
        logoff_btn=findViewById(R.id.logoff_btn);
        logoff_btn.setText(wordStr.cancel_account_10);
        no_btn=findViewById(R.id.no_btn);
        no_btn.setText(wordStr.cancel_account_11);
        }

    @Override
    protected void initData() {
        iv_back.setVisibility(View.VISIBLE);
        tvTitle.setText(wordStr.set_item_30);
        mAcache = ACache.get(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Back and decline both just finish the screen; a click from any other view is ignored.
        if (view.getId() == R.id.iv_back){
            finish();
        }else if (view.getId() == R.id.logoff_btn){
            Cancellationc();
        }else if (view.getId() == R.id.no_btn){
            finish();
        }
    }

    /**
     * Negative button only dismisses; positive button shows a toast and finishes the activity
     * without sending any request.
     */
    public void Cancellationc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Constants.APP_NAME);
        builder.setMessage(wordStr.cancel_account_1);
        builder.setNegativeButton(wordStr.address_str_13,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(wordStr.address_str_12,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showToast(wordStr.cancel_account_2);
                finish();
                dialog.dismiss();

            }
        });
        builder.show();
    }
    private void getData(){
        // With no network, the method toasts and returns before the loading dialog is shown.
        if( !CommonUtils.isNetworkAvailable()){
            showToast(wordStr.error_network);
            return;
        }

        RequestParams requestParams = new RequestParams();
        // The token comes from a static field on LoginWebViewActivity, not from mAcache.
        requestParams.put("token",LoginWebViewActivity.token);
        HttpUtils.post(Constants.LOGIN_OUT,requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failure is only logged; the cache is left as is, and onFinish still closes the
                // loading dialog.
                LogUtils.e("BaseActivity","onFailure()--"+s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Paired with closeLoadingDialog in onFinish, which runs after either success or
                // failure.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both branches below clear the same four keys and the saved token, so the
                    // result does not depend on code.
                    int code = jsonObject.optInt("code");
                    jsonObject.optString("msg");
                    if (mAcache !=null){
                        if (code == 0){
                            // Keys are overwritten with empty strings rather than removed.
                            mAcache.put("token","");
                            mAcache.put("group_id", "");
                            mAcache.put("accout","");
                            mAcache.put("password", "");

                            SPUtils.saveStringData(getComeActivity(),"token","");
                        }else {
                            mAcache.put("token","");
                            mAcache.put("group_id", "");
                            mAcache.put("accout","");
                            mAcache.put("password", "");

                            SPUtils.saveStringData(getComeActivity(),"token","");
                        }
                    }
                    // Reached whenever the body parses, even if mAcache is null; a JSONException
                    // only prints a stack trace and leaves the user on this screen.
                    openActivity(WelActivity.class);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
