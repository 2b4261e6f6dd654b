/*
 * Pays an order that already exists. The pay button opens GoodsPayFragment, and the channel picked
 * there goes into payTag and starts getPayForm. getPayForm maps payTag to a pay_method, posts it
 * with the order id, and routes the reply to payZFB, payWX or paySuccess. The Alipay result
 * returns through zfbHandle, while a WeChat result is picked up in onResume from a stored flag.
 * payTag is the state these steps share.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.dialog.GoodsPayFragment;

/**
 * 待付款订单去支付. The order was made earlier, so only its payment form is asked for: "order_num"
 * holds the order id, "order_num1" the order number shown, "money" the amount. The channels are the
 * ones GET_ORDER_FORM serves (1 balance, 2 wxpay, 3 alipay), paid as in BuyGoodsActivity.
 */
public class PayOrderMoneyActivity extends BaseActivity implements View.OnClickListener {

    private String orderId;
    private String money;
    /**
     * -1 means no channel has been picked yet; getPayForm sends no request for any value but 1, 2
     * or 3, and onResume checks the WeChat flag only when it is 2.
     */
    private int payTag = -1;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_pay_order_money);
        setStatusBar(getResources().getColor(R.color.white));
        // Read once here and reused by getPayForm as order_id; money is likewise reused as the
        // amount shown in the pay sheet.
        orderId = getIntent().getStringExtra("order_num");
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.order_str10);
        ((TextView) findViewById(R.id.tv_order_num)).setText(wordStr.order_12 + getIntent().getStringExtra("order_num1"));
        ((TextView) findViewById(R.id.tv_money)).setText(wordStr.order_str11 + wordStr.unit_amount + money);
        ((TextView) findViewById(R.id.btn_pay)).setText(wordStr.mall_order_29);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_pay) {
            GoodsPayFragment goodsPayFragment = new GoodsPayFragment();
            // A new sheet and listener are built on each tap, so every pick reruns getPayForm with
            // the latest tag.
            goodsPayFragment.setListener(new GoodsPayFragment.PayListener() {
                @Override
                public void ontPay(int tag) {
                    payTag = tag;
                    getPayForm();
                }
            });
            goodsPayFragment.setPayData(money);
            goodsPayFragment.show(getSupportFragmentManager(), "GoodsPayFragment");
        }
    }

    private void getPayForm() {
        String pay_type;
        if (payTag == 1) {
            pay_type = "balance";//余额支付
        } else if (payTag == 2) {
            pay_type = "wxpay";//微信支付
        } else if (payTag == 3) {
            pay_type = "alipay";//支付宝支付
        } else {
            // E.g. a tag of 0 or 4 ends here with no request and no message.
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("pay_method", pay_type);
        HttpUtils.post(Constants.GET_ORDER_FORM, params, new TextHttpResponseHandler() {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is the toast text.
                showToast(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Code 0 means a pay form was issued; any other code shows the server's msg.
                    if (jsonObject.optInt("code") == 0) {
                        // As in BuyGoodsActivity, the channel is told by the form's text.
                        if (responseString.contains("alipay_sdk")) {
                            payZFB(jsonObject.getJSONObject("data").getString("pay_parameters"));
                        } else if (responseString.contains("Sign=WXPay")) {
                            payWX(jsonObject.getJSONObject("data").getString("pay_parameters"));
                        } else {//余额支付
                            // A reply with neither marker is taken as a balance payment and
                            // counted as paid at once.
                            paySuccess();
                        }
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON ends with a generic message instead of a
                    // payment.
                    showToast(wordStr.str_19);
                }
            }
        });
    }

    private void paySuccess() {
        // Opens the success screen and finishes this one, so going back does not land on the order
        // that was just paid.
        startActivity(new Intent(this, GoodsPaySuccrsActivity.class));
        finish();
    }

    private void payWX(final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each field is copied by name from pay_parameters into PayReq, which
                // PelvaRelApp.api then sends on a worker thread.
                PayReq request = new PayReq();
                try {
                    JSONObject res = new JSONObject(payInfo);
                    request.appId = res.getString("appid");
                    request.partnerId = res.getString("partnerid");
                    request.prepayId = res.getString("prepayid");
                    request.packageValue = res.getString("package");
                    request.nonceStr = res.getString("noncestr");
                    request.timeStamp = res.getString("timestamp");
                    request.sign = res.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PelvaRelApp.api.sendReq(request);
            }
        }).start();
    }

    private void payZFB(final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs off the main thread; its
                // result map is posted to zfbHandle to reach the UI.
                Map<String, String> result = new PayTask(PayOrderMoneyActivity.this).payV2(payInfo, true);
                Message msg = new Message();
                msg.obj = result;
                zfbHandle.sendMessage(msg);
            }
        }).start();
    }

    private Handler zfbHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The result map is turned into JSON through Gson so memo and resultStatus can be
                // read; memo is toasted whatever the status.
                JSONObject result = new JSONObject(new Gson().toJson(msg.obj));
                showToast(result.optString("memo"));
                // Any other status keeps this screen open, so the pay button can be used again.
                if (result.getInt("resultStatus") == 9000) {//支付宝支付成功
                    paySuccess();
                }
            } catch (JSONException e) {
                showToast(wordStr.str_19);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat's result comes back outside this screen, through the "paySuccrs" flag.
        if (payTag == 2 && SPUtils.getBoolean(this, "paySuccrs", false)) {
            // The flag is cleared before paySuccess so a later resume cannot open the success
            // screen a second time.
            SPUtils.saveBoolean(this, "paySuccrs", false);
            paySuccess();
        }
    }
}
