/*
 * Shows a customer-service contact for either general support or a specific shop. initData posts
 * the token and shop_id to GET_KEFU. When the reply has code 0, it stores data.weixin in phoneStr
 * and shows it with a label chosen by shopId. The button copies phoneStr to the clipboard and
 * launches the app whose package is "com.tencent.mm", or shows a toast when that app cannot be
 * launched. Until the request succeeds, phoneStr stays null and the button does nothing. Other
 * screens open this activity through showService.
 */
package com.pelvarel.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.HttpErrorHand;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends BaseActivity {
    private TextView tv_title;


    private TextView phoen;
    private TextView bt_service;
    private String phoneStr;
    //0普通客服，其他为专门分配的店主微信
    private int shopId;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_service);
        // A missing extra defaults to 0, which is the general-service case.
        shopId=getIntent().getIntExtra("shopId",0);
        setStatusBar(getResources().getColor(R.color.white));
        tv_title = findViewById(R.id.tv_title);
        bt_service = findViewById(R.id.bt_service);
        bt_service.setText(wordStr.service_5);
        phoen = findViewById(R.id.phoen);
        tv_title.setText(wordStr.service_1);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceActivity.this.finish();
            }
        });

        findViewById(R.id.bt_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneStr is filled only by a successful reply, so taps made before then are
                // ignored.
                if (!TextUtils.isEmpty(phoneStr)) {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", phoneStr);
                    cm.setPrimaryClip(mClipData);
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launchable activity.
                    Intent intent = getPackageManager()
                            .getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        T.showShort(ServiceActivity.this, wordStr.invite_friends_5);
                    } else {
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();

        params.put("toke", getToken());
        params.put("shop_id", shopId);

        HttpUtils.post(Constants.GET_KEFU, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }


            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Stops the reply from touching views after the activity has been destroyed while
                // the request was in flight.
                if (getComeActivity().isDestroyed()) {
                    return;
                }
                try {

                    // The body is parsed again for each field it reads; only code 0 counts as
                    // success.
                    if (new JSONObject(s).getInt("code") == 0) {
                        JSONObject object = new JSONObject(s).getJSONObject("data");
                        phoneStr=object.getString("weixin");
                        if (shopId==0){
                            phoen.setText(wordStr.service_6 + object.getString("weixin"));
                        }else{
                            //店主微信
                            phoen.setText(wordStr.service_7 + object.getString("weixin"));
                        }

                    } else {
                        // A non-zero code is passed to HttpErrorHand together with the server's
                        // "msg".
                        HttpErrorHand.inspectRequest(new JSONObject(s).getInt("code"),
                                new JSONObject(s).getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Entry point for other screens: it puts shopId into the intent that initUI reads.
     */
    public static void showService(Context context,int shopId){
        Intent intent=new Intent(context,ServiceActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {

    }
}
