/*
 * Shows income statistics from one post to Constants.INCOME_STATICS: overall amounts and balance,
 * plus order count and two amounts for a chosen period. initUI finds the views, labels them from
 * wordStr, wires the click and pull-to-refresh listeners and starts the first getData call. A
 * successful response stores its "data" object in the field object. onClick then reads that object
 * to switch the period figures between today, yesterday, seven days and last month without another
 * request, and setSelect recolours the four period tabs. The remaining click targets open the
 * team, commission and balance screens.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.HttpErrorHand;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.my.BalanceActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.manager.UserManager;

public class InComeActivity extends BaseActivity implements View.OnClickListener {
    TextView edtMoney;
    private TextView tv_profit_5;
    private TextView tv_profit_7;
    TextView txtMayMoney;
    TextView txtTodayMoney;
    /**
     * Holds the "data" object of the last successful response and is read by onClick for the
     * period tabs. It is null before the first success and after a JSON error, and onClick then
     * ignores period-tab clicks.
     */
    JSONObject object;
    TextView txtYe;
    TextView txtOrderNum;
    TextView txtPayMoney;
    TextView txtActualMoney;
    TextView tv_one;
    TextView tv_two;
    TextView tv_three;
    TextView tv_four;
    private TextView tv_profit_8;
    private TextView tv_profit_9;
    private TextView tv_profit_10;
    private TextView tv_team;
    private TextView tv_commission;
    private TextView tv_put_forward;
    private TextView tv_put_yue;
    /**
     * The four period tabs in the order tv_one to tv_four, built in initData; setSelect walks this
     * array to reset their colours.
     */
    private TextView[] textViews;
    TextView txt_sr;
    private SmartRefreshLayout refreshLayout;
    TextView tv_title;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initUI() {

        setContentView(R.layout.activity_income);
        setStatusBar(getResources().getColor(R.color.white));

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(wordStr.profit_1);

        edtMoney = findViewById(R.id.edt_money);
        txtMayMoney = findViewById(R.id.txt_may_money);
        txtTodayMoney = findViewById(R.id.txt_today_money);
        refreshLayout = findViewById(R.id.refreshLayout);

        txtYe = findViewById(R.id.txt_ye);
        txtOrderNum = findViewById(R.id.txt_order_num);
        txtPayMoney = findViewById(R.id.txt_pay_money);
        txtActualMoney = findViewById(R.id.txt_actual_money);

        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        tv_four = findViewById(R.id.tv_four);

        txt_sr = findViewById(R.id.txt_sr);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_team).setOnClickListener(this);
        findViewById(R.id.tv_commission).setOnClickListener(this);
        findViewById(R.id.tv_put_yue).setOnClickListener(this);
        findViewById(R.id.tv_put_forward).setOnClickListener(this);

        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_profit_5 = findViewById(R.id.tv_profit_5);
        tv_profit_7 = findViewById(R.id.tv_profit_7);
        tv_profit_8 = findViewById(R.id.tv_profit_8);
        tv_profit_9 = findViewById(R.id.tv_profit_9);
        tv_profit_10 = findViewById(R.id.tv_profit_10);
        tv_team = findViewById(R.id.tv_team);
        tv_commission = findViewById(R.id.tv_commission);
        tv_put_forward = findViewById(R.id.tv_put_forward);
        tv_put_yue = findViewById(R.id.tv_put_yue);

        tv_profit_5.setText(wordStr.profit_5);
        tv_profit_7.setText(wordStr.profit_7);
        tv_profit_7.setText(wordStr.profit_7);
        txt_sr.setText(wordStr.profit_6);
        tv_one.setText(wordStr.profit_8);
        tv_two.setText(wordStr.profit_9);
        tv_three.setText(wordStr.profit_10);
        tv_four.setText(wordStr.profit_11);
        tv_profit_8.setText(wordStr.profit_12);
        tv_profit_9.setText(wordStr.profit_13);
        tv_profit_10.setText(wordStr.profit_14);
        tv_team.setText(wordStr.profit_15);
        tv_commission.setText(wordStr.profit_16);
        tv_put_forward.setText(wordStr.profit_17);
        tv_put_yue.setText(wordStr.profit_18);

        // Only pull-down refresh is used, because one request returns every figure on the screen,
        // so there is nothing to page in.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each pull re-runs the whole request; the spinner is stopped in onFinish, or in
                // onFailure when the request fails.
                getData();
            }
        });
        // Loads the figures once when the UI is built, so the user does not have to pull first.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        textViews = new TextView[]{tv_one, tv_two, tv_three, tv_four};
        txt_sr.setText(Constants.shouru);
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // Posts with empty params, and the response fills every figure on the screen; the loading
        // dialog spans onStart to onFinish.
        HttpUtils.post(Constants.INCOME_STATICS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure shows no message, so the figures from an earlier load stay on screen;
                // onFinish calls finishRefresh as well.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // This local object hides the field of the same name, which is why the field
                    // is written as InComeActivity.this.object below.
                    JSONObject object = new JSONObject(responseString);
                    // A code of 0 means success. Any other code goes to HttpErrorHand along with
                    // the "msg" text.
                    if (object.getInt("code") == 0) {
                        // The field is set before the views are filled, so if a later key is
                        // missing the stored object is still the new one.
                        InComeActivity.this.object = object.getJSONObject("data");
                        edtMoney.setText(InComeActivity.this.object.getString("amount"));
                        txtYe.setText(InComeActivity.this.object.getString("balance"));
                        txtMayMoney.setText(wordStr.profit_2 + " " + InComeActivity.this.object.getString("amount_last_finish"));
                        txtTodayMoney.setText(wordStr.profit_3 + " " + InComeActivity.this.object.getString("amount_current"));
                        // A reload always shows the "today" figures, whichever period tab was last
                        // picked, and the tab colours are left as they were.
                        txtOrderNum.setText(InComeActivity.this.object.getJSONObject("today").getString("num"));
                        txtPayMoney.setText(InComeActivity.this.object.getJSONObject("today").getString("amount1"));
                        txtActualMoney.setText(InComeActivity.this.object.getJSONObject("today").getString("amount2"));
                    } else {
                        HttpErrorHand.inspectRequest(object.getInt("code"), object.getString("msg"));
                        // When the server message equals wordStr.bind_zhifubao_2, the screen
                        // closes after the error is handled.
                        if (wordStr.bind_zhifubao_2.equals(object.getString("msg"))) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A missing key makes getString or getJSONObject throw. For example, if
                    // "today" is absent, amount and balance were already shown, but the field is
                    // cleared, so the period tabs stop responding.
                    InComeActivity.this.object = null;
                    showToast(wordStr.profit_4);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Built for every click but used only by the commission and put-forward branches, which
        // pass "type" 1 or 2 to the same CommissionActivity.
        Intent intent = new Intent(this, CommissionActivity.class);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_team) {
            openActivity(TeamInComeActivity.class);
        } else if (v.getId() == R.id.tv_commission) {
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_put_forward) {
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_put_yue) {
            // The balance breakdown comes from the cached user info, not from this screen's
            // response. Without user_msg, BalanceActivity gets an empty bundle.
            UserInfoBean infoBean = UserManager.getInstance().getUserInfoBean();
            Bundle bundle = new Bundle();
            if (infoBean != null && infoBean.user_msg != null) {
                bundle.putString("balance", infoBean.user_msg.balance);
                bundle.putString("user", infoBean.user_msg.balance_user);
                bundle.putString("service", infoBean.user_msg.balance_service);
                bundle.putString("plantform", infoBean.user_msg.balance_plantform);
            }

            Intent intent2 = new Intent(this, BalanceActivity.class);
            intent2.putExtras(bundle);
            // CLEAR_TOP with SINGLE_TOP reuses a BalanceActivity already in the task and drops the
            // activities above it, instead of stacking a second copy.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent2);
        } else if (object == null) {
            return;
        } else if (v.getId() == R.id.tv_one) {
            // Each period is a nested object keyed "today", "yesterday", "sevenday" or
            // "lastmonth". optString gives an empty string for a missing field inside it.
            txtOrderNum.setText(object.optJSONObject("today").optString("num"));
            txtPayMoney.setText(object.optJSONObject("today").optString("amount1"));
            txtActualMoney.setText(object.optJSONObject("today").optString("amount2"));
            setSelect((TextView) v);
        } else if (v.getId() == R.id.tv_two) {
            txtOrderNum.setText(object.optJSONObject("yesterday").optString("num"));
            txtPayMoney.setText(object.optJSONObject("yesterday").optString("amount1"));
            txtActualMoney.setText(object.optJSONObject("yesterday").optString("amount2"));
            setSelect((TextView) v);
        } else if (v.getId() == R.id.tv_three) {
            txtOrderNum.setText(object.optJSONObject("sevenday").optString("num"));
            txtPayMoney.setText(object.optJSONObject("sevenday").optString("amount1"));
            txtActualMoney.setText(object.optJSONObject("sevenday").optString("amount2"));
            setSelect((TextView) v);
        } else if (v.getId() == R.id.tv_four) {
            txtOrderNum.setText(object.optJSONObject("lastmonth").optString("num"));
            txtPayMoney.setText(object.optJSONObject("lastmonth").optString("amount1"));
            txtActualMoney.setText(object.optJSONObject("lastmonth").optString("amount2"));
            setSelect((TextView) v);
        }
    }

    /**
     * Greys all four tabs, then darkens the one tapped. Tapping tv_three, for example, leaves
     * tv_one, tv_two and tv_four in whiteCFCFCF and tv_three in col_333.
     */
    private void setSelect(TextView v) {
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.whiteCFCFCF));
        }
        v.setTextColor(getResources().getColor(R.color.col_333));
    }

}
