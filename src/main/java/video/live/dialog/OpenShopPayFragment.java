/*
 * Bottom-sheet dialog that lists payment methods for a bond price and asks the server to create an
 * order with the chosen one. The caller must call setPayData before the views are built, because
 * onActivityCreated reads price and pay_methods exactly once to fill the price text and the method
 * rows; setListener supplies the result callbacks. Tapping a row only records the selection in the
 * adapter. The pay button runs onPay, which reads the selected row and the saved token and sends
 * getBondOrder. The selected row's pay id then decides which PayListener method receives the
 * returned pay parameters before the dialog closes.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;

import java.util.ArrayList;
import java.util.List;

import video.live.http.UserHttpUtils;
import video.live.pay.PayAdapter;
import video.live.pay.PayBean;

public class OpenShopPayFragment extends AbsDialogFragment implements View.OnClickListener {

    public static final String TAG = "OpenShopPayFragment";
    private RecyclerView recyclerView;
    private List<PayBean> payList;
    private PayAdapter adapter;
    private TextView mPayPrice;
    /**
     * Shown after the ¥ sign and sent unchanged as the order amount.
     */
    private String price;//多少油币
    /**
     * Comma-separated pay tags; each one becomes one selectable row.
     */
    private String pay_methods;
    private PayListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_pay_layout;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    public void setListener(PayListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        mPayPrice = (TextView) findViewById(R.id.tv_price);
        // The price text is set only here, so a later setPayData call does not refresh it.
        mPayPrice.setText("¥"+price);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        payList = new ArrayList<>();
        // For example "a,b" gives two rows tagged "a" and "b". A null or empty value leaves the
        // list empty, so no method can be chosen.
        if (!TextUtils.isEmpty(pay_methods)) {
            String[] payMethods = pay_methods.split(",");
            for (int i = 0; i < payMethods.length; i++) {
                PayBean payBean = new PayBean();
                String payTag = payMethods[i];
                payBean.setPayTag(payTag);
                payList.add(payBean);
            }
        }
        adapter = new PayAdapter(mContext);
        // Vertical scrolling is turned off so the rows lay out inside the wrap-content sheet
        // instead of scrolling on their own.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(payList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the chosen index only; nothing is requested until the pay button is
                // tapped.
                OpenShopPayFragment.this.adapter.setSelcectIndex(position);
            }
        });
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Full width, height fitted to content, pinned to the bottom of the screen and shown with
        // the bottom-to-top animation.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    public void setPayData(String bondPrice, String bond_pay_methods) {
        this.price = bondPrice;
        this.pay_methods = bond_pay_methods;
    }


    //回调
    public interface PayListener {
        //充值余额成功
        void onBalanceRechargedSuccess();

        /**
         * 微信支付
         *
         * @param payParameters
         */
        void onPayWX(String payParameters);

        /**
         * 支付宝支付
         *
         * @param payParameters
         */
        void payZFB(String payParameters);

        /**
         * 信用卡或其他链接支付
         *
         * @param payment_url
         */
        void onLinkPayment(String payment_url, String orderId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_pay) {
            onPay();
        }
    }


    /**
     * 调接口获取下订单数据
     */
    private void onPay() {
        // With no selection, the pay tap does nothing.
        if (adapter == null || adapter.getSelcectIndex() < 0) return;
        // The numeric pay id chooses the branch in the response handler, while the string tag is
        // what the server receives.
        int payTagId = adapter.getData().get(adapter.getSelcectIndex()).getPayId();
        String token = SPUtils.getStringData(mContext, "token", "");
        String payTag = adapter.getData().get(adapter.getSelcectIndex()).getPayTag();
        // Any missing price, tag or login token stops the request without a message.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(payTag) || TextUtils.isEmpty(token)) {
            return;
        }

        // The response handler casts a successful result to OrderResult, so the request must be
        // parsed into that type.
        UserHttpUtils.getBondOrder(token, payTag, price, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object objs) {
                if (info.isSucceed()) {
                    OrderResult result = (OrderResult) info;
                    // Ids 1 to 6 are handled. Balance payment (1) shows a toast and closes even
                    // without a listener, while ids 2 to 6 close only when a listener exists. Any
                    // other id leaves the dialog open.
                    if (payTagId == 1) {//油币支付
                        ToastUtil.showShortCenter(WordUtil.getString(R.string.account_pay1));
                        if (mListener != null)
                            mListener.onBalanceRechargedSuccess();
                        dismiss();
                    } else if (payTagId == 2) {//微信
                        if (mListener != null) {
                            mListener.onPayWX(result.data.pay_parameters);
                            dismiss();
                        }
                    } else if (payTagId == 3) {//支付宝
                        if (mListener != null) {
                            mListener.payZFB(result.data.pay_parameters);
                            dismiss();
                        }
                    } else if (payTagId == 4 || payTagId == 5 || payTagId == 6) {//其他方式
                        if (mListener != null) {
                            mListener.onLinkPayment(result.data.pay_parameters, result.data.order_id);
                            dismiss();
                        }
                    }
                } else {
                    // Failures show the server message when there is one; otherwise only the code
                    // is logged.
                    if (!TextUtils.isEmpty(info.getMsg())) {
                        ToastUtil.showCenterTips(mContext, info.getMsg());
                    } else {
                        L.e("info-code:" + info.getCode());
                    }
                }
            }
        }, 10);
    }

    /**
     * Order response shape: pay_parameters goes to whichever listener method is chosen, and
     * order_id is passed only for link payments.
     */
    public class OrderResult extends HttpResult {
        public Data data;

        public class Data {
            public String pay_parameters;
            public String order_id;
        }
    }
}
