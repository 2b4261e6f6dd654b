/*
 * Lets the user type an amount, divides it by a proportion passed in the launching Intent, and
 * submits the whole converted amount to the server. jumpExchange packs the available balance,
 * proportion and minimum into extras, and initView reads them back. Every edit runs checkButton,
 * which previews the converted amount and colours the button. exchangePrice repeats the same
 * truncating division and checks the result before sending. A successful request opens the success
 * screen, posts LiveWalletEvent and closes this screen.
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
import com.pelvarel.main.config.Constants;

import org.greenrobot.eventbus.EventBus;

import video.live.event.LiveWalletEvent;
import video.live.http.UserHttpUtils;

public class LivEexchangeActivity extends BaseAct implements View.OnClickListener {
    TextView mTxtTitle;
    TextView mTextPelvaRelBiName;
    TextView mTextCompany;
    TextView mTxtConsumeNum;
    EditText mEdtMoney;
    TextView mTxtConsume;
    TextView mBtnExchange;
    /**
     * Available amount shown at the top; exchangePrice refuses any converted amount above it.
     */
    private int mConsumeNum;
    /**
     * Divisor applied to the typed number; it is 10 when the extra is absent.
     */
    private double mProportion;
    /**
     * Only appears in the toast text shown when the converted amount is zero.
     */
    private int mConvertMin;

    /**
     * 跳转兑换页面
     */
    public static void jumpExchange(Activity activity, int consumeNum, double proportion, int min) {
        // These extra keys must match the ones read in initView, or the screen falls back to its
        // defaults.
        Intent intent = new Intent(activity, LivEexchangeActivity.class);
        intent.putExtra("consumeNum", consumeNum);
        intent.putExtra("proportion", proportion);
        intent.putExtra("convert_min", min);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_exchange);
        initView();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTxtTitle = findViewById(R.id.tv_type);
        mTextPelvaRelBiName = findViewById(R.id.tv_lailubi);
        mTextCompany = findViewById(R.id.company);
        mTxtTitle.setText(Constants.LAILUBI + wordStr.live_wallet_6 + Constants.LUJIAO);
        mTextPelvaRelBiName.setText(Constants.LAILUBI + wordStr.home_me_4);
        mTextCompany.setText(Constants.LUJIAO);
        mTxtConsumeNum = findViewById(R.id.consume_num);
        mTxtConsume = findViewById(R.id.txt_consume);
        mTxtConsume.setText(wordStr.live_wallet_21 + Constants.LAILUBI + "：—");
        mEdtMoney = findViewById(R.id.edt_money);
        mEdtMoney.setHint(wordStr.live_wallet_22 + Constants.LUJIAO + wordStr.live_wallet_23);
        mBtnExchange = findViewById(R.id.btn_exchange);
        // When the extras are missing, the defaults are minimum 1, balance 0 and proportion 10.
        // With a balance of 0, every positive conversion fails the upper bound check.
        mConvertMin = getIntent().getIntExtra("convert_min", 1);
        mConsumeNum = getIntent().getIntExtra("consumeNum", 0);
        mProportion = getIntent().getDoubleExtra("proportion", 10);
        mTxtConsumeNum.setText(mConsumeNum + "");
        mBtnExchange.setText(wordStr.live_wallet_27);
        mEdtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit so the preview and button colour follow the input.
                checkButton();
            }
        });
        mBtnExchange.setOnClickListener(this);
    }

    private void checkButton() {
        // Empty input counts as 0, as does unparsable input such as a value beyond int range, so
        // the preview shows the dash.
        int number = 0;
        if (!TextUtils.isEmpty(mEdtMoney.getText())) {
            try {
                number = Integer.parseInt(mEdtMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        // The division is done in double and truncated toward zero. With proportion 10, input 25
        // gives 2.5 and so 2, while input 9 gives 0.
        int regulation = (int) (number / mProportion);
        if (regulation <= 0) {
            mTxtConsume.setText(wordStr.live_wallet_21 + Constants.LAILUBI + "：—");
        } else {
            mTxtConsume.setText(wordStr.live_wallet_21 + Constants.LAILUBI + "：" + regulation);
        }
        // Red only when at least one unit converts and it does not exceed mConsumeNum. Only
        // the background changes, so clicks still reach exchangePrice, which repeats both checks.
        mBtnExchange.setBackgroundResource(regulation > 0 && regulation <= mConsumeNum ? R.drawable.bg_btn_red10_r25 : R.drawable.bg_btn_grey4_r25);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_exchange) {
            exchangePrice();
        }
    }

    private void exchangePrice() {
        // Empty input does nothing and shows no toast.
        if (TextUtils.isEmpty(mEdtMoney.getText()))
            return;
        int number = 0;
        if (!TextUtils.isEmpty(mEdtMoney.getText())) {
            try {
                number = Integer.parseInt(mEdtMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Unparsable input shows the same tip as an amount above the balance.
                ToastUtil.showCenterTips(this, wordStr.live_wallet_24+mConsumeNum + Constants.LAILUBI);
                return;
            }
        }
        // Uses the same truncating division as checkButton, so the submitted amount matches the
        // preview.
        int regulation = (int) (number / mProportion);
        if (regulation <= 0) {
            ToastUtil.showCenterTips(this, wordStr.live_wallet_25 + mConvertMin + Constants.LUJIAO);
            return;
        }
        // The check is made after conversion. With proportion 10 and balance 3, input 39 converts
        // to 3 and passes, while input 40 converts to 4 and is refused.
        if (regulation > mConsumeNum) {
            ToastUtil.showCenterTips(this, wordStr.live_wallet_24+mConsumeNum + Constants.LAILUBI);
            return;
        }
        // The callback dismisses the dialog first, on success and failure alike.
        showLoadingDialog();
        // Sends the converted amount, not the typed number, with the token stored under "token",
        // or an empty string when none is stored.
        UserHttpUtils.getLiveWalletDeerconvert(SPUtils.getStringData(LivEexchangeActivity.this, "token", ""), regulation, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object bean) {
                dismissLoadingDialog();
                if (resultInfo.isSucceed()) {
                    LiveWalletSuccessActivity.jumpLiveSuccess(LivEexchangeActivity.this, wordStr.live_wallet_26);
                    // Tells subscribers that the wallet changed before this screen closes.
                    EventBus.getDefault().post(new LiveWalletEvent());
                    finish();
                } else {
                    // A failure with no message shows nothing.
                    if (!TextUtils.isEmpty(resultInfo.getMsg()))
                        ToastUtil.showCenterTips(LivEexchangeActivity.this, resultInfo.getMsg());
                }
            }
        }, 1002);
    }
}
