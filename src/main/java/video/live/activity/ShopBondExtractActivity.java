/*
 * Runs a deposit screen in one of two modes picked by the "type" extra: withdrawing the deposit to
 * an Alipay account (1, the default) or topping it up through a payment dialog (2). For
 * withdrawal, initUI loads the bound account and the balance. The text watcher then restyles the
 * button against that balance, and onClick checks the account and an integer amount before calling
 * exchangeBood. For top-up, getSetShopBood stores the required amount in mPayben, and the button
 * opens OpenShopPayFragment, whose callbacks start a WeChat, Alipay or web-link payment. Success
 * is detected in zfbHandle, or in onResume through an order check or the "paySuccrs" preference
 * flag, and then posts LiveWalletEvent and closes the screen.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.WebViewActivity;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.res.BoodPayBean;
import video.live.dialog.OpenShopPayFragment;
import video.live.event.LiveWalletEvent;
import video.live.http.UserHttpUtils;

public class ShopBondExtractActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextTitle;
    private TextView mTextCompany;
    private EditText mEdCompany;
    private TextView mTextBalance;

    private TextView mTextWhole;
    private RoundTextView mBtn;
    private Context mContext;
    private ViewGroup mViewgroupZfb;
    private TextView mTexyZfb;
    private TextView mTexyZfbName;

    /**
     * initUI loads data only for 1 or 2, but any value other than 2, or a top-up before mPayben
     * arrives, runs the withdrawal branches of the watcher and onClick.
     */
    private int type=1;
    /**
     * Filled by the getBoodInfoT response and 0 until then, so every entered amount fails the
     * withdrawal range checks before that response arrives.
     */
    private float balance;
    /**
     * Null until getAliAcocount succeeds or the account screen returns data; withdrawal needs both
     * pay_name and pay_number non-empty.
     */
    private AliAccountResult.AliAccount aliAccount;
    private TextView mTextExtract;
    private OpenShopPayFragment mPayFragment;
    /**
     * Set only by getSetShopBood; while it is null, top-up mode falls through to the withdrawal
     * logic in the watcher and onClick.
     */
    private BoodPayBean.BoodPa mPayben;
    /**
     * Order id of a web-link payment; while non-empty, onResume checks that order's status instead
     * of reading the preference flag.
     */
    private String orderbepaid;

    @Override
    protected void initUI() {
        setContentView(R.layout.actiivty_bond_extract);
        type = getIntent().getIntExtra("type", 1);//1表示提取保证金,2表示补充保证金
        mContext = this;
        setStatusBar(getResources().getColor(R.color.white));
        mTextTitle = findViewById(R.id.tv_title);
        mTexyZfbName =findViewById(R.id.zfb_name);
        mTexyZfb =findViewById(R.id.zfb_1);
        mTextCompany =findViewById(R.id.company);
        mEdCompany =findViewById(R.id.et_company);
        mTextBalance =findViewById(R.id.balance);
        mTextWhole =findViewById(R.id.whole);
        mBtn =findViewById(R.id.btn);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mViewgroupZfb =findViewById(R.id.viewgroup_zfb);
        mViewgroupZfb.setOnClickListener(this);
        mTextExtract =findViewById(R.id.extract);
        // One layout serves both modes, so each label is chosen from type, and the Alipay row and
        // the fill-all link are shown only for withdrawal.
        mTextTitle.setText(type == 1 ? wordStr.shop_bond_12 : wordStr.shop_bond_13);
        mViewgroupZfb.setVisibility(type == 1 ? View.VISIBLE: View.GONE);
        mTextExtract.setText(type == 1 ? wordStr.withdrawal_7 : wordStr.str_18);
        mTextExtract.setHint(type == 1 ? wordStr.shop_bond_14: wordStr.shop_bond_15);
        mTextWhole.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        mTextWhole.setOnClickListener(this);
        mBtn.setText(type == 1 ? wordStr.shop_bond_16 : wordStr.shop_bond_17);
        if (type == 1) {
            getAliAcocount();
            // The callback casts the result to AccountResult, defined at the end of this class, to
            // read bood_money.
            UserHttpUtils.getBoodInfoT(getToken(), new CallBack() {
                @Override
                public void onRequested(ResultInfo resultInfo, Object data) {
                    if(resultInfo.isSucceed()){
                        // Kept as a float, e.g. bood_money 120.5 is shown as 120.5, and whole
                        // amounts up to 120 then pass the withdrawal checks.
                        balance =  ((AccountResult)resultInfo).data.bood_money;
                        mTextBalance.setText(wordStr.shop_bond_18+wordStr.unit_amount+balance);
                    }else{
                        if(!TextUtils.isEmpty(resultInfo.getMsg())){
                            ToastUtil.showCenterTips(mContext,resultInfo.getMsg());
                        }
                    }
                }
            },1004);
        }
        if (type == 2) {
            getSetShopBood();
        }
        mBtn.setOnClickListener(this);
    }

    /**
     * Loads the top-up requirement into mPayben; on failure mPayben stays null and no message is
     * shown.
     */
    private void getSetShopBood() {
        UserHttpUtils.getSetShopBood(getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object data) {
                if(resultInfo.isSucceed()){
                    mPayben = ((BoodPayBean) resultInfo).data;
                    mTextBalance.setText(wordStr.shop_bond_8 +mPayben.bood_money +wordStr.home_follow_4 +wordStr.shop_bond_9);
                }
            }
        }, 1001);
    }

    /**
     * Loads the bound Alipay account, then labels the row either as bound with the holder's name
     * or as not bound; the labelling also runs after a failed request, so any aliAccount already
     * held is kept.
     */
    private void getAliAcocount() {
        UserHttpUtils.getAlipayAccount(getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object data) {
                if(resultInfo.isSucceed()){
                    AliAccountResult result = (AliAccountResult) resultInfo;
                    if(result.data != null){
                        aliAccount = result.data;
                    }
                }

                // The same three-part test guards the withdrawal submit and the account-screen
                // extras, so an account with an empty name or number counts as unbound everywhere.
                if(aliAccount != null && !TextUtils.isEmpty(aliAccount.pay_name) && !TextUtils.isEmpty(aliAccount.pay_number)){
                    mTexyZfb.setText(wordStr.withdrawal_5);
                    mTexyZfbName.setText(aliAccount.pay_name);
                }else {
                    mTexyZfb.setText(wordStr.shop_bond_19);
                }
            }
        },1001);
    }

    @Override
    protected void initListener() {
        // Only the button's and the amount label's colours and sizes change here; the button stays
        // clickable, so onClick repeats its own checks.
        mEdCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Top-up: the button turns active once the whole number entered reaches the
                // required amount, e.g. with 500 required, 500 is active and 499 is greyed.
                if (type == 2 && mPayben != null) {
                    // Empty text counts as 0; otherwise the whole field is parsed as an int.
                    int integer = (!TextUtils.isEmpty(s)) ? Integer.parseInt(s.toString()) : 0;
                    if (integer >= mPayben.bood_money) {
                        mTextCompany.setTextColor(0xff333333);
                        mBtn.getDelegate().setBackgroundColor(0xffffc13f);
                        mBtn.setTextColor(0xffa97509);
                        mTextCompany.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                    } else {
                        mTextCompany.setTextColor(0xffcfcfcf);
                        mBtn.getDelegate().setBackgroundColor(0xffe8e8e8);
                        mBtn.setTextColor(0xffcfcfcf);
                        mTextCompany.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                } else {
                    int integer = (!TextUtils.isEmpty(s)) ? Integer.parseInt(s.toString()) : 0;
                    // Withdrawal: 0 or anything above the balance is greyed, e.g. with balance
                    // 120.5, 120 is active and 121 is greyed.
                    if (integer > balance || integer == 0) {
                        mTextCompany.setTextColor(0xffcfcfcf);
                        mBtn.getDelegate().setBackgroundColor(0xffe8e8e8);
                        mBtn.setTextColor(0xffcfcfcf);
                        mTextCompany.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    } else {
                        mTextCompany.setTextColor(0xff333333);
                        mBtn.getDelegate().setBackgroundColor(0xffffc13f);
                        mBtn.setTextColor(0xffa97509);
                        mTextCompany.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches by view id; the back icon, the button, the fill-all text and the Alipay row are
     * the views given this listener in initUI.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.bond_record) {

        } else if (v.getId() == R.id.btn) {
            // Top-up needs the requirement loaded; otherwise the click goes to the withdrawal
            // checks.
            if (type == 2 && mPayben != null) {
                showPayFragment();
            } else {

                // Checks run in order: bound account, non-empty amount, then range, and each
                // failure shows its own tip and stops.
                if(aliAccount == null || TextUtils.isEmpty(aliAccount.pay_name) || TextUtils.isEmpty(aliAccount.pay_number)){
                    ToastUtil.showCenterTips(mContext, wordStr.shop_bond_20);
                    return;
                }

                if (TextUtils.isEmpty(mEdCompany.getText())) {
                    ToastUtil.showCenterTips(mContext, wordStr.shop_bond_21);
                    return;
                }


                // The amount must be an int from 1 to balance, e.g. with balance 50.0, both 0 and
                // 51 are rejected.
                int bood = Integer.parseInt(mEdCompany.getText().toString());
                if(bood > balance || bood < 1){
                    ToastUtil.showCenterTips(mContext, wordStr.shop_bond_22+balance+wordStr.home_follow_4);
                    return;
                }

                // Sends the account and the amount as a string, with 1005 passed as the last
                // argument; on success it opens the success screen and closes this one, and on
                // failure it shows the server message if there is one.
                UserHttpUtils.exchangeBood(getToken(),aliAccount.pay_number,aliAccount.pay_name,bood + "",new CallBack() {
                    @Override
                    public void onRequested(ResultInfo resultInfo, Object data) {
                        if(resultInfo.isSucceed()){
                            LiveWalletSuccessActivity.jumpLiveSuccess(ShopBondExtractActivity.this,wordStr.shop_bond_23);
                            finish();
                        }else{
                            if(!TextUtils.isEmpty(resultInfo.getMsg())){
                                ToastUtil.showCenterTips(mContext,resultInfo.getMsg());
                            }
                        }
                    }
                },1005);
            }
        } else if (v.getId() == R.id.whole) {
            // 输入框按整数解析，填入余额的整数部分
            mEdCompany.setText((int) balance + "");
        } else if (v.getId() == R.id.viewgroup_zfb) {
            //绑定或者修改支付宝账户
            Intent intent = new Intent(this,AccountAddActivity.class);
            // Passes the current name and number only when both exist, so the account screen
            // receives them for a bound account.
            if(aliAccount != null && !TextUtils.isEmpty(aliAccount.pay_name) && !TextUtils.isEmpty(aliAccount.pay_number)){
                intent.putExtra("pay_name",aliAccount.pay_name);
                intent.putExtra("pay_number",aliAccount.pay_number);
            }

            // Request code 1001 is the one onActivityResult accepts.
            startActivityForResult(intent,1001);
        }
    }

    /**
     * Opens the payment dialog for the entered amount and does nothing on empty input; if the text
     * cannot be parsed as a double, the required amount is used instead.
     */
    public void showPayFragment() {
        if (TextUtils.isEmpty(mEdCompany.getText())) {
            return;
        }
        float price = mPayben.bood_money;
        double count;
        try {
            count = Double.parseDouble(mEdCompany.getText().toString());
        } catch (Exception e) {
            count = mPayben.bood_money;
        }
        // The dialog and its listener are built once and reused; setPayData refreshes the amount
        // and payment options before each show.
        if (mPayFragment == null) {
            mPayFragment = new OpenShopPayFragment();
            mPayFragment.setListener(new OpenShopPayFragment.PayListener() {
                @Override
                public void onPayWX(String paymessage) {
                    onPayWechat(paymessage);
                }
                @Override
                public void payZFB(String paymessage) {
                    onPayZFB(paymessage);
                }

                @Override
                public void onBalanceRechargedSuccess() {
                    // A balance payment completes inside the dialog, so this screen only notifies
                    // listeners and closes.
                    EventBus.getDefault().post(new LiveWalletEvent());
                    finish();
                }

                @Override
                public void onLinkPayment(String url, String order_id) {
                    if(!TextUtils.isEmpty(url)){
                        orderbepaid = order_id;
                        Intent intent = new Intent(ShopBondExtractActivity.this,WebViewActivity.class);
                        intent.putExtra("title",wordStr.order_43);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }
                }

            });
        }
        // The amount goes in as a double's text, e.g. input "500" becomes "500.0".
        mPayFragment.setPayData(count + "", mPayben.payment);
        mPayFragment.show(getSupportFragmentManager(), "OpenShopPayFragment");
    }


    /**
     * Runs on every return to the screen, including the first start. With a stored link order it
     * posts order_id with type "3" to CHECK_ORDER_URL; otherwise it consumes the "paySuccrs" flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(orderbepaid)){
            RequestParams params = new RequestParams();
            params.put("order_id",orderbepaid);
            params.put("type","3");
            HttpUtils.post(Constants.CHECK_ORDER_URL, params,new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                   try{
                       JSONObject json = new JSONObject(responseString);
                       JSONObject jsonObject = json.getJSONObject("data");
                       // Only payment_status 2 is treated as paid. A missing data or
                       // payment_status key throws JSONException, which is only logged, and
                       // request failures are ignored, so the check runs again on the next resume.
                       int payment_status = jsonObject.getInt("payment_status");
                       if(payment_status == 2){
                           showToast(wordStr.str_16);
                           EventBus.getDefault().post(new LiveWalletEvent());
                           finish();
                       }
                   }catch (JSONException e){
                       e.printStackTrace();
                   }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        }else {
            // The flag is reset before the success handling, so a single stored success is
            // reported only once.
            boolean paySuccrs = SPUtils.getBoolean(this, "paySuccrs", false);
            if (paySuccrs) {
                SPUtils.saveBoolean(this, "paySuccrs", false);
                showToast(wordStr.str_16);
                EventBus.getDefault().post(new LiveWalletEvent());
                finish();
            }
        }
    }



    /**
     * Parses the server's JSON into PayReq fields and sends the request through the application's
     * static api on a new thread.
     */
    public void onPayWechat(final String paymessage) {
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                PayReq payReq = new PayReq();
                try {
                    JSONObject json = new JSONObject(paymessage);
                    payReq.appId = json.getString("appid");
                    payReq.partnerId = json.getString("partnerid");
                    payReq.prepayId = json.getString("prepayid");
                    payReq.packageValue = json.getString("package");
                    payReq.nonceStr = json.getString("noncestr");
                    payReq.timeStamp = json.getString("timestamp");
                    payReq.sign = json.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PelvaRelApp.getInstance();
                PelvaRelApp.api.sendReq(payReq);
            }
        };
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so the Alipay result posted from the
     * worker thread is handled there. The result map is turned into JSON with Gson to read memo
     * and resultStatus; resultStatus 9000 is handled as success, and a missing key shows the
     * str_17 tip.
     */
    private Handler zfbHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                GsonBuilder gb = new GsonBuilder();
                // serializeNulls keeps keys whose values are null in the JSON.
                gb.serializeNulls();
                Gson gson = gb.create();
                String content = gson.toJson(msg.obj);
                JSONObject object = new JSONObject(content);
                showToast(object.getString("memo"));
                if (object.getInt("resultStatus") == 9000) {
                    showToast(wordStr.str_16);
                    EventBus.getDefault().post(new LiveWalletEvent());
                    finish();
                }
            } catch (JSONException e) {
                showToast(wordStr.str_17);
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result map
     * to zfbHandle through a Message.
     */
    public void onPayZFB(final String paymessage) {
        //开启线程
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                //开启
                PayTask alipay = new PayTask(ShopBondExtractActivity.this);
                Map<String, String> result = alipay.payV2(paymessage,true);
                //创建message
                Message msg = new Message();
                //为其赋值
                msg.what = 1;
                msg.obj  = result;
                //发送
                zfbHandle.sendMessage(msg);
            }
        };
        //使用线程进行操作
        Thread thread=new Thread(runnable);
        //执行
        thread.start();
    }

    /**
     * Takes the account screen's "Name" and "Account" extras whenever data is present, whatever
     * the resultCode, and updates only the name label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && data != null){
            if (aliAccount == null) {
                // AliAccount is a non-static inner class, so it needs an enclosing
                // AliAccountResult instance to be created.
                aliAccount = new AliAccountResult().new AliAccount();
            }
            aliAccount.pay_name = data.getStringExtra("Name");
            aliAccount.pay_number = data.getStringExtra("Account");
            mTexyZfbName.setText(aliAccount.pay_name);
        }
    }

    /**
     * Response shapes cast from ResultInfo in getAliAcocount and in the getBoodInfoT callback; as
     * non-static inner classes, each holds a reference to this activity.
     */
    public class AliAccountResult extends HttpResult{
        public AliAccount data;
        public class AliAccount{
            public String pay_type;
            public String pay_name;
            public String pay_number;
        }
    }

    public class AccountResult extends HttpResult{
        public Account data;
        public class Account{
            public float bood_money;
        }

    }
}
