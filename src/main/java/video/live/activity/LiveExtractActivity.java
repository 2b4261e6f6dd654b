/*
 * Lets the user withdraw a whole amount from a balance passed in the launching Intent. initView
 * reads the balance and minimum, labels the screen and watches the input. checkButton colours the
 * button red once the amount reaches the minimum, and tapping the consume label fills in the full
 * balance. exchangePrice checks the amount against the minimum and the balance, then sends it. On
 * success it opens the success screen, posts LiveWalletEvent and closes.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;

import org.greenrobot.eventbus.EventBus;

import video.live.event.LiveWalletEvent;
import video.live.http.UserHttpUtils;

public class LiveExtractActivity extends BaseAct implements View.OnClickListener {

    TextView mTxtConsumeNum;
    EditText mEdtMoney;
    TextView mTxtConsume;
    TextView mBtnExchange;
    /**
     * Withdrawable balance: it is the upper bound checked in exchangePrice and the value filled in
     * when the consume label is tapped.
     */
    private int mWdBalance;
    /**
     * Lower bound that the hint shows and that both checkButton and exchangePrice enforce.
     */
    private int mExtractMin;
    private TextView tv_type;
    private TextView tv_extract1;
    private TextView tv_extract2;
    private TextView tv_extract3;

    /**
     * 跳转提现页面
     */
    public static void jumpExchange(Activity activity, int wdBalance, int min) {
        // These keys must match the ones read in initView.
        Intent intent = new Intent(activity, LiveExtractActivity.class);
        intent.putExtra("wd_balance", wdBalance);
        intent.putExtra("extract_min", min);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_extract);
        initView();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTxtConsumeNum = findViewById(R.id.consume_num);
        mEdtMoney = findViewById(R.id.edt_money);
        mTxtConsume = findViewById(R.id.txt_consume);
        mBtnExchange = findViewById(R.id.btn_exchange);
        tv_type = findViewById(R.id.tv_type);
        tv_extract1 = findViewById(R.id.tv_extract1);
        tv_extract2 = findViewById(R.id.tv_extract2);
        tv_extract3 = findViewById(R.id.tv_extract3);
        tv_type.setText(wordStr.live_wallet_2);
        tv_extract1.setText(wordStr.live_wallet_8);
        tv_extract2.setText(wordStr.live_wallet_13);
        tv_extract3.setText(wordStr.unit_amount);
        mTxtConsume.setText(wordStr.live_wallet_14);
        mBtnExchange.setText(wordStr.live_wallet_2);
        // When the extras are absent, the balance is 0 and the minimum is 1, so every request is
        // refused as being above the balance.
        mWdBalance = getIntent().getIntExtra("wd_balance", 0);
        mExtractMin = getIntent().getIntExtra("extract_min", 1);
        mTxtConsumeNum.setText(mWdBalance + wordStr.home_follow_4);
        mEdtMoney.setHint(wordStr.live_wallet_10 + mExtractMin + wordStr.home_follow_4);
        mEdtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        });
        mBtnExchange.setOnClickListener(this);
        mTxtConsume.setOnClickListener(this);
    }

    private void checkButton() {
        int number = 0;
        if (!TextUtils.isEmpty(mEdtMoney.getText())) {
            number = Integer.parseInt(mEdtMoney.getText().toString().trim());
        }
        // Only the minimum decides the colour. With minimum 10 and balance 5, input 10 turns the
        // button red, yet exchangePrice refuses it as above the balance.
        mBtnExchange.setBackgroundResource(number >= mExtractMin ? R.drawable.bg_btn_red10_r25 : R.drawable.bg_btn_grey4_r25);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_exchange) {
            exchangePrice();
        } else if (i == R.id.txt_consume) {
            // Fills in the whole balance and moves the cursor to the end so that further typing
            // appends.
            mEdtMoney.setText(mWdBalance + "");
            mEdtMoney.setSelection(mEdtMoney.getText().toString().length());
            checkButton();
        }
    }

    private void exchangePrice() {
        // Empty input returns without a toast.
        if (TextUtils.isEmpty(mEdtMoney.getText()))
            return;
        int number = 0;
        if (!TextUtils.isEmpty(mEdtMoney.getText())) {
            number = Integer.parseInt(mEdtMoney.getText().toString().trim());
        }
        // The checks run in this order, so an amount under the minimum gets the minimum tip even
        // when the balance is also too low.
        if (number < mExtractMin) {
            ToastUtil.showCenterTips(this, wordStr.live_wallet_10 + mExtractMin + wordStr.home_follow_4);
            return;
        }
        if (number > mWdBalance) {
            ToastUtil.showCenterTips(this, wordStr.live_wallet_11);
            return;
        }
        showLoadingDialog();
        // Sends the typed number as is, unlike the exchange screen, which sends a converted
        // amount.
        UserHttpUtils.getLiveWalletDeerExtract(SPUtils.getStringData(LiveExtractActivity.this, "token", ""), number, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object bean) {
                dismissLoadingDialog();
                if (resultInfo.isSucceed()) {
                    LiveWalletSuccessActivity.jumpLiveSuccess(LiveExtractActivity.this, wordStr.live_wallet_12);
                    // Posted before finish so that screens listening for it can refresh the
                    // balance.
                    EventBus.getDefault().post(new LiveWalletEvent());
                    finish();
                } else {
                    if (!TextUtils.isEmpty(resultInfo.getMsg()))
                        ToastUtil.showCenterTips(LiveExtractActivity.this, resultInfo.getMsg());
                }
            }
        }, 1002);
    }
}
