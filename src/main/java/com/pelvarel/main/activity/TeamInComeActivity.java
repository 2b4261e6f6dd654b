/*
 * Posts the stored token with type "team" to INCOME_STATICS and fills five text views from the
 * JSON reply, each prefixed by a label from wordStr. A loading dialog covers the request from
 * onStart to onFinish. A non-zero code shows the server's msg. A parse error and an HTTP failure
 * both show the same fallback text, profit_4.
 */
package com.pelvarel.main.activity;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * What my team brought in: the income statistics of InComeActivity asked for the team (type
 * "team"), shown as the total, this month, last month, today and yesterday.
 */
public class TeamInComeActivity extends BaseActivity {
    /**
     * The rows come in this order: total, current month, last month, today, yesterday. The indices
     * used in onSuccess depend on this order.
     */
    private TextView[] values;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_team_income);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.profit_15);
        values = new TextView[]{findViewById(R.id.tv_income1), findViewById(R.id.tv_income2),
                findViewById(R.id.tv_income3), findViewById(R.id.tv_income4), findViewById(R.id.tv_income5)};
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        // When no token is stored, an empty string is sent.
        params.put("token", SPUtils.getStringData(this, "token", ""));
        params.put("type", "team");
        HttpUtils.post(Constants.INCOME_STATICS, params, new TextHttpResponseHandler() {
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
                    // getInt throws when "code" is missing, which lands in the catch below and
                    // shows profit_4.
                    if (object.getInt("code") != 0) {
                        showToast(object.optString("msg"));
                        return;
                    }
                    // A missing or non-object "data" also throws into the catch. optString gives
                    // "" for any amount key that is absent.
                    JSONObject data = object.getJSONObject("data");
                    values[0].setText(wordStr.profit_28 + " " + data.optString("amount"));
                    values[1].setText(wordStr.profit_25 + " " + data.optString("amount_current"));
                    values[2].setText(wordStr.profit_26 + " " + data.optString("amount_last_finish"));
                    // Today and yesterday are nested objects, so their amount is read through
                    // block rather than straight from data.
                    values[3].setText(wordStr.profit_21 + " " + block(data, "today"));
                    values[4].setText(wordStr.profit_22 + " " + block(data, "yesterday"));
                } catch (JSONException e) {
                    showToast(wordStr.profit_4);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(wordStr.profit_4);
            }
        });
    }

    /** The estimated income of one period block; "" when the block is missing. */
    private static String block(JSONObject data, String key) {
        // optJSONObject gives null when the key is missing or is not an object. For example,
        // {"today":{"amount1":"3.50"}} gives "3.50" for key "today".
        JSONObject period = data.optJSONObject(key);
        return period == null ? "" : period.optString("amount1");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
