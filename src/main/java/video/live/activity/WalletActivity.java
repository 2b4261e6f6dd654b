/*
 * A wallet screen that shows two currency balances and a withdrawable amount fetched from the
 * server, and sends its buttons to the recharge, exchange, extract and record screens. initData
 * requests the wallet data, and resetWalletData stores the result in mWalletBen and writes it into
 * the labels. Explain dialogs, extract and exchange read mWalletBen and do nothing while it is
 * null. Recharge, bill and record buttons work without it. The activity registers with EventBus in
 * initUI and unregisters in onDestroy; any LiveWalletEvent triggers the same fetch again.
 */
package video.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.dialogs.TipsDialog;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.config.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import video.live.bean.res.LiveWalletExplainResult;
import video.live.event.LiveWalletEvent;
import video.live.http.UserHttpUtils;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "WalletActivity";
    private ImmersionBar mImmersionBar;
    /**
     * Request tag passed with the wallet data request.
     */
    public static final int HTTP_GET_LIVE_WALLET = 1001;

    /**
     * One explain dialog at a time: showAmountExplainDialog dismisses the previous one before
     * creating a new one.
     */
    public TipsDialog dialog;

    private TextView tv_title;
    private TextView extract;

    public TextView mAmountMoney1Text;
    public TextView mAmountName1Text;
    public TextView mAmountMoney2Text;
    public TextView mAmountName2Text;
    public TextView mCanExtracteText;
    //充值
    public TextView mBtnRecharge;
    //兑换
    public TextView mBtnExchange;
    //账单
    public TextView mBtnBill;
    //提取记录
    public TextView mBtnRecord;
    public TextView mBtnLujiaoRecharge;
    public TextView mBtnGiftRecord;

    /**
     * Last wallet data received; it is null until a fetch succeeds with data.explain present.
     */
    private LiveWalletExplainResult.LiveWalletExplainBean mWalletBen;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_person_wallet);
        tv_title = findViewById(R.id.tv_title);
        extract = findViewById(R.id.extract);

        tv_title.setText(wordStr.live_wallet_1);
        extract.setText(wordStr.live_wallet_2);
        mAmountMoney1Text = (TextView) findViewById(R.id.amount_money1);
        mAmountName1Text = (TextView) findViewById(R.id.amount_name1);
        // Initial names come from constants; resetWalletData replaces them with names sent by the
        // server.
        mAmountName1Text.setText(Constants.LUJIAO);
        mAmountMoney2Text = (TextView) findViewById(R.id.amount_money2);
        mAmountName2Text = (TextView) findViewById(R.id.amount_name2);
        mAmountName2Text.setText(Constants.LAILUBI);
        mCanExtracteText = (TextView) findViewById(R.id.can_extracted_num);
        mBtnRecharge = (TextView) findViewById(R.id.btn_recharge);
        mBtnRecharge.setText(wordStr.live_wallet_5 + Constants.LUJIAO);
        mBtnExchange = (TextView) findViewById(R.id.btn_exchange);
        mBtnExchange.setText(Constants.LAILUBI+wordStr.live_wallet_6+Constants.LUJIAO);
        mBtnBill = (TextView) findViewById(R.id.btn_bill);
        mBtnBill.setText(wordStr.live_wallet_3);
        mBtnRecord = (TextView) findViewById(R.id.btn_record);

        // This field is the btn_lj_record view; its click is handled under that id in onClick.
        mBtnLujiaoRecharge = (TextView) findViewById(R.id.btn_lj_record);
        mBtnRecord.setText(Constants.LAILUBI +wordStr.live_wallet_7);
        mBtnLujiaoRecharge.setText(Constants.LUJIAO + wordStr.live_wallet_7);
        mBtnGiftRecord = (TextView) findViewById(R.id.btn_gift_record);
        mBtnGiftRecord.setText(wordStr.live_wallet_4);

        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnLujiaoRecharge.setOnClickListener(this);
        findViewById(R.id.amount_explain1).setOnClickListener(this);
        findViewById(R.id.amount_explain2).setOnClickListener(this);
        findViewById(R.id.amount_explain3).setOnClickListener(this);
        findViewById(R.id.extract).setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        findViewById(R.id.btn_bill).setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.btn_gift_record).setOnClickListener(this);

        //注册EventBus，用于刷新钱包数据
        EventBus.getDefault().register(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 1f).init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImmersionBar.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅钱包刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetData(LiveWalletEvent msgEvent) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the labels can be updated
        // directly from the fetch.
        initData();
    }

    @Override
    protected void initData() {
        // On success, result.data.explain is passed to resetWalletData. On failure, the server
        // message is shown only when it is non-empty, and the labels keep their old values.
        UserHttpUtils.getLiveWalletExplain(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object info) {
                if (resultInfo.isSucceed()) {
                    LiveWalletExplainResult result = (LiveWalletExplainResult) resultInfo;
                    resetWalletData(result.data.explain);
                } else {
                    if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                        ToastUtil.showCenterTips(WalletActivity.this, resultInfo.getMsg());
                    }
                }
            }
        }, HTTP_GET_LIVE_WALLET);
    }

    private void resetWalletData(LiveWalletExplainResult.LiveWalletExplainBean bean) {
        // Stored before the null check, so a null bean clears mWalletBen and disables the
        // dependent buttons while the labels keep their previous text.
        mWalletBen = bean;
        if (mWalletBen != null) {
            mAmountName1Text.setText(bean.ll_cn);
            mAmountMoney1Text.setText(bean.ll_balance+"");
            mAmountName2Text.setText(bean.ll_deer_cn);
            mAmountMoney2Text.setText(bean.ll_deer+"");
            //待提取   当前要用名字来区分是什么币种
            mCanExtracteText.setText(wordStr.live_wallet_8+bean.wd_balance+wordStr.home_follow_4);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.amount_explain1) {//鹿角说明
            if (mWalletBen != null) {
                // Each explain button uses the same dialog, varying only the title and the
                // explanation text taken from the wallet data.
                showAmountExplainDialog(mWalletBen.ll_cn, mWalletBen.ll, wordStr.open_shop_18);
            }
        } else if (v.getId() == R.id.amount_explain2) {//来鹿币说明
            if (mWalletBen != null) {
                showAmountExplainDialog(mWalletBen.ll_deer_cn, mWalletBen.deer, wordStr.open_shop_18);
            }
        } else if (v.getId() == R.id.amount_explain3) {//待提取说明
            if (mWalletBen != null) {
                showAmountExplainDialog(wordStr.shop_bond_7, mWalletBen.wd, wordStr.open_shop_18);
            }
        } else if (v.getId() == R.id.extract) {//提取按钮
            if (mWalletBen != null) {
                // Passes the withdrawable balance and the minimum extract amount to the extract
                // screen.
                LiveExtractActivity.jumpExchange(this, mWalletBen.wd_balance, mWalletBen.extract_min);
            }
        } else if (v.getId() == R.id.btn_recharge) {//充值按钮
            openActivity(LiveWalletRechargeActivity.class);
        } else if (v.getId() == R.id.btn_exchange) {//兑换按钮
            if (mWalletBen != null) {
                // Passes the ll_deer balance together with convert_base and convert_min to the
                // exchange screen.
                LivEexchangeActivity.jumpExchange(this, mWalletBen.ll_deer, mWalletBen.convert_base, mWalletBen.convert_min);
            }
        } else if (v.getId() == R.id.btn_bill) {//账单按钮
            LiveBillActivity.jumpLailubiRecord(this);
        } else if (v.getId() == R.id.btn_record) {///来鹿币提取记录
            // One record screen serves two lists, chosen by the "deer" or "gift" key passed here
            // and for the gift button.
            LaiLubiRecordAct.jumpLailubiRecord(this, "deer");
        } else if (v.getId() == R.id.btn_lj_record) {///鹿角提取记录
            LuJiaoRecordAct.jumpLuJiaoRecord(this);
        } else if (v.getId() == R.id.btn_gift_record) {//礼物流水记录
            LaiLubiRecordAct.jumpLailubiRecord(this, "gift");
        }
    }

    /**
     * Whichever button the user presses, the dialog is only dismissed; nothing else happens.
     */
    private void showAmountExplainDialog(String title, String content, String conformTxt) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        // Constants.LAILUBI is passed to the dialog's constructor along with the activity.
        dialog = new TipsDialog(WalletActivity.this, Constants.LAILUBI);
        dialog.setDialogConfirmListener(new TipsDialog.DialogConfirmListener() {
            @Override
            public void onOkBtnClick(TipsDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelBtnClick(TipsDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show(title, content, conformTxt);
    }

}
