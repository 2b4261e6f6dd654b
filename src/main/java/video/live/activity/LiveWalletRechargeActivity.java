/*
 * Lets the user pick a recharge package from a server list and pay for it by WeChat, Alipay or
 * balance, then closes once payment succeeds. initData fetches the package list and the current
 * balance. Tapping an item stores the choice in the adapter and relabels the exchange button,
 * which then opens a reused LivePayFragment for the chosen package. The fragment calls back with a
 * payment string, and onPayWechat or onPayZFB sends it to the matching SDK on a worker thread. The
 * success paths post a LiveWalletEvent and finish: balance payment through the fragment, Alipay
 * through zfbHandle, and a stored paySuccrs flag checked in onResume.
 */
package video.live.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.NewsActivity;
import com.pelvarel.main.adapter.LiveWalletRechargeAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.res.RechargeResult;
import video.live.dialog.LivePayFragment;
import video.live.event.LiveWalletEvent;
import video.live.http.UserHttpUtils;

public class LiveWalletRechargeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "LiveWalletRechargeActivity";

    /**
     * Request tag for the package-list call in initData.
     */
    public static final int HTTP_GET_LIVE_RECHARGE = 1001;
    public TextView mTextTitle;

    public TextView mTextConsumeNum;
    public RecyclerView mRecyclerView;
    public TextView mBtnExchange;
    public TextView mTxtAgreement;
    private TextView tv_recharge1, tv_recharge2, tv_recharge3;
    private LiveWalletRechargeAdapter adapter;
    private ImmersionBar mImmersionBar;
    /**
     * Created on the first exchange tap and reused for every later one, so its listener is bound
     * only once.
     */
    private LivePayFragment mPayFragment;

    /**
     * Balance from the latest package-list response; it is only displayed.
     */
    private int mBalanceNum;
    public TextView mTextLJName;


    @Override
    protected void initUI() {

        setContentView(R.layout.activity_live_recharge);
        mTextTitle = findViewById(R.id.tv_type);
        mTextLJName = findViewById(R.id.tv_lj_name);
        // Title and balance label join wordStr strings with Constants.LUJIAO; the label ends with
        // a full-width colon.
        mTextTitle.setText(wordStr.live_wallet_5 + Constants.LUJIAO);
        mTextLJName.setText(Constants.LUJIAO + wordStr.home_me_19+"：");
        mTextConsumeNum = findViewById(R.id.consume_num);
        mRecyclerView = findViewById(R.id.recyclerView);
        mBtnExchange = findViewById(R.id.btn_exchange);
        mTxtAgreement = findViewById(R.id.txt_agreement);
        tv_recharge1 = findViewById(R.id.tv_recharge1);
        tv_recharge2 = findViewById(R.id.tv_recharge2);
        tv_recharge3 = findViewById(R.id.tv_recharge3);
        tv_recharge1.setText(wordStr.live_wallet_18);
        tv_recharge2.setText(wordStr.live_wallet_19);
        tv_recharge3.setText(wordStr.live_wallet_20);
        mTxtAgreement.setText("《" + wordStr.live_wallet_17 + "》");
        mBtnExchange.setText(wordStr.live_wallet_15);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 1.0f).init();

        // Two-column grid of packages; the adapter owns the selected index, and onClick treats a
        // negative index as "nothing chosen".
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LiveWalletRechargeAdapter(this);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives in the adapter, not in this activity; the button turns red
                // and its text becomes the base label, then the package's deduct amount, then a
                // suffix string.
                LiveWalletRechargeActivity.this.adapter.setCheckIndex(position);
                RechargeResult.RechargeBean bean = (RechargeResult.RechargeBean) adapter.getData().get(position);
                mBtnExchange.setBackgroundResource(R.drawable.bg_btn_red4_r4);
                mBtnExchange.setText(wordStr.live_wallet_15 + bean.deduct + wordStr.home_follow_4);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(this);
        mBtnExchange.setOnClickListener(this);
        mTxtAgreement.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // paySuccrs is a one-shot flag: it is cleared before acting, so returning to this screen
        // again does not repeat the toast, the event and the finish.
        if (SPUtils.getBoolean(this, "paySuccrs", false)) {
            SPUtils.saveBoolean(this, "paySuccrs", false);
            showToast(wordStr.str_16);
            EventBus.getDefault().post(new LiveWalletEvent());
            finish();
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_exchange) {
            //兑换
            if(adapter.getCheckIndex()<0){
                ToastUtil.showCenterTips(this, wordStr.live_wallet_16);
                return;
            }
            // Both values passed to showPayFragment come from the selected RechargeBean at this
            // index.
            int index = adapter.getCheckIndex();
            showPayFragment(((RechargeResult.RechargeBean) adapter.getData().get(index)).redeem,((RechargeResult.RechargeBean) adapter.getData().get(index)).deduct);
        } else if (v.getId() == R.id.txt_agreement) {
            //充值协议
            NewsActivity.actionStart(this, Constants.article_id, wordStr.live_wallet_17);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initUI.
        mImmersionBar.destroy();
    }

    @Override
    protected void initData() {
        // On success this fills the balance text and replaces the adapter data; a failed response
        // leaves both unchanged and shows nothing.
        UserHttpUtils.getRechargeList(new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object url) {
                if (result.isSucceed()) {
                    RechargeResult rechargeResult = (RechargeResult) result;
                    mBalanceNum = rechargeResult.data.other.ll_balance;
                    mTextConsumeNum.setText("" + mBalanceNum);
                    if (adapter != null) {
                        adapter.setNewData(rechargeResult.data.list);
                    }

                }
            }
        }, HTTP_GET_LIVE_RECHARGE);
    }



    public void showPayFragment(String redeem,String deduct) {
        if (mPayFragment == null) {
            mPayFragment = new LivePayFragment();
            mPayFragment.setListener(new LivePayFragment.PayListener() {

                @Override
                public void onPayWX(String info) {
                    LiveWalletRechargeActivity.this.onPayWechat(info);
                }

                @Override
                public void payZFB(String info) {
                    LiveWalletRechargeActivity.this.onPayZFB(info);
                }

                // Balance payment needs no SDK round trip; the fragment reports success directly,
                // and the screen closes with the same event as the other paths.
                @Override
                public void onBalanceRechargedSuccess() {

                    EventBus.getDefault().post(new LiveWalletEvent());
                    LiveWalletRechargeActivity.this.finish();
                }
            });

        }
          // showPayFragment takes (redeem, deduct) and forwards them to setPayData in the order
          // (deduct, redeem).
          mPayFragment.setPayData(deduct, redeem);
        mPayFragment.show(getSupportFragmentManager(), "LivePayFragment");

    }




    /**
     * Parses the server's pay string into a PayReq and sends it on a new thread through the
     * app-wide api held by PelvaRelApp; this method does not handle the payment result.
     */
    public void onPayWechat(final String info) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayReq req = new PayReq();

                try {
                    // The JSON keys are lowercase forms of the PayReq fields, with "package"
                    // mapped to packageValue.
                    JSONObject object = new JSONObject(info);
                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("partnerid");
                    req.prepayId = object.getString("prepayid");
                    req.packageValue = object.getString("package");
                    req.nonceStr = object.getString("noncestr");
                    req.timeStamp = object.getString("timestamp");
                    req.sign = object.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PelvaRelApp.getInstance();
                PelvaRelApp.api.sendReq(req);
            }
        };

        //向微信服务器请求
        Thread thread = new Thread(payRunnable);
        thread.start();

    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and hands its
     * result map to zfbHandle as a message with what = 1.
     */
    public void onPayZFB(final String info) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LiveWalletRechargeActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                zfbHandle.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * show toasts and finish the activity; Gson turns the result map into JSON, keeping nulls, so
     * memo and resultStatus can be read by key.
     */
    private Handler zfbHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                final Gson gson = gsonBuilder.create();
                JSONObject jsonObject = new JSONObject(gson.toJson(msg.obj));
                // The memo toast shows for every outcome; only resultStatus 9000 also shows the
                // success text, posts the event and closes. A missing memo or resultStatus key
                // lands in the catch and shows the failure text.
                showToast(jsonObject.getString("memo"));// 提示交易结果

                if (jsonObject.getInt("resultStatus") == 9000) {
                    showToast(wordStr.str_16);
                    EventBus.getDefault().post(new LiveWalletEvent());
                    finish();
                }

            } catch (JSONException e) {
                showToast(wordStr.str_17);
            }
        }
    };



}
