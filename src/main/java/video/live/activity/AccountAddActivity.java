/*
 * Screen that collects a payee name and account number and submits them through
 * UserHttpUtils.addAlipayAccount. The fields may be prefilled from the "pay_name" and "pay_number"
 * intent extras. One TextWatcher on both fields restyles the submit button so it looks enabled
 * only when both are non-empty, and the click handler applies the same check before sending. On
 * success it hands the entered values back to the caller as "Account" and "Name" extras with
 * RESULT_OK and closes; on failure it stays open and shows the server message. initListener
 * depends on initUI having already assigned the two EditText fields.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;

import video.live.http.UserHttpUtils;

public class AccountAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Context mContext;
    private TextView mTextTitle;
    private EditText mEdName;
    private EditText mEdAccount;
    private RoundTextView mBtn;
    /**
     * These defaults are overwritten in initUI by intent extras, which may be null, so later
     * checks use TextUtils.isEmpty rather than length.
     */
    private String pay_name = "", pay_number = "";

    @Override
    protected void initUI() {
        setContentView(R.layout.actiivty_account_add);
        mContext = this;
        setStatusBar(getResources().getColor(R.color.white));
        pay_name = getIntent().getStringExtra("pay_name");
        pay_number = getIntent().getStringExtra("pay_number");
        mTextTitle = findViewById(R.id.tv_title);
        findViewById(R.id.rl_wx).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEdName = findViewById(R.id.et_name);
        mEdAccount = findViewById(R.id.et_account);
        mBtn = findViewById(R.id.btn);
        mTextTitle.setText(WordUtil.getString(R.string.account_settlement17));
        mBtn.setOnClickListener(this);
        // setSelection puts the cursor after the prefilled text, so typing continues at the end.
        if (!TextUtils.isEmpty(pay_name)) {
            mEdName.setText(pay_name);
            mEdName.setSelection(pay_name.length());
        }
        if(!TextUtils.isEmpty(pay_number)){
            mEdAccount.setText(pay_number);
            mEdAccount.setSelection(pay_number.length());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Both fields share this watcher, and afterTextChanged rereads both fields instead of
        // using its argument, so an edit to either one re-evaluates the pair.
        mEdName.addTextChangedListener(this);
        mEdAccount.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_wx) {
            // This row only shows a tip; it does not open anything.
            ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.common_str66));
        } else if (v.getId() == R.id.btn) {
            // An empty field ends the tap silently; the grey button style set in afterTextChanged
            // is the only cue.
            if (TextUtils.isEmpty(mEdAccount.getText()) || TextUtils.isEmpty(mEdName.getText()))
                return;
            UserHttpUtils.addAlipayAccount(getToken(), mEdAccount.getText().toString(), mEdName.getText().toString(), new CallBack() {
                @Override
                public void onRequested(ResultInfo resultInfo, Object o) {
                    if (resultInfo.isSucceed()) {
                        ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.goods_receive24));
                        Intent intent = new Intent();
                        // The fields are read again when the response arrives, so any edits made
                        // while the request was in flight are what the caller receives.
                        intent.putExtra("Account", mEdAccount.getText().toString());
                        intent.putExtra("Name", mEdName.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A failed result with an empty message shows nothing and leaves the
                        // screen open.
                        if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                            ToastUtil.showCenterTips(mContext, resultInfo.getMsg());
                        }
                    }
                }
            }, 1);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Grey (0xffe8e8e8 background) while either field is empty, amber (0xFFFFC13F) once both
        // have text; all colors use full alpha.
        if (TextUtils.isEmpty(mEdAccount.getText()) || TextUtils.isEmpty(mEdName.getText())) {
            mBtn.getDelegate().setBackgroundColor(0xffe8e8e8);
            mBtn.setTextColor(0xffcfcfcf);
        } else {
            mBtn.getDelegate().setBackgroundColor(0xFFFFC13F);
            mBtn.setTextColor(0xFFA97509);
        }
    }
}
