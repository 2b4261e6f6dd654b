/*
 * Bottom-sheet that pays for a recharge with a chosen payment method. The caller sets price and
 * quantity with setPayData before showing it; onActivityCreated displays the price and builds one
 * option per comma-separated entry of Constants.pay_methods. The pay button first creates a
 * recharge order from the quantity, then requests payment parameters for that order number and the
 * selected tag. The result is routed by tag: balance completes at once, wxpay and alipay go to the
 * listener, and any other tag opens the returned parameter as a URL in a web view.
 */
package video.live.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.WebViewActivity;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.req.LiveOrderFromReqDto;
import video.live.bean.req.LiveOrderReqDto;
import video.live.bean.res.LiveOrderFromResult;
import video.live.bean.res.LiveOrderResult;
import video.live.http.UserHttpUtils;
import video.live.pay.PayAdapter;
import video.live.pay.PayBean;

public class LivePayFragment extends AbsDialogFragment implements View.OnClickListener {
    public static final String TAG = "LiveBeautyFragment";
    private RecyclerView recyclerView;

    private TextView mPayPrice;

    /**
     * Both are set by setPayData; onPay sends nothing while either is empty.
     */
    private String price;
    private String num;
    private List<PayBean> payList;
    private PayAdapter adapter;

    /**
     * Implemented by the host so it can run the platform payment SDKs or refresh after a balance
     * payment.
     */
    public interface PayListener {
        void onBalanceRechargedSuccess ();
        void onPayWX(String pay_parameters);
        void payZFB(String data);
    }
    private PayListener mListener;

    public void setListener(PayListener listener) {
        mListener = listener;
    }

    private WordStr wordStr;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr= APP.getInstance().getWordStr();
        ((TextView) findViewById(R.id.tv_1)).setText(wordStr.live_wallet_5);
        ((Button) findViewById(R.id.btn_pay)).setText(wordStr.live_str_43);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);

        mPayPrice = (TextView) findViewById(R.id.tv_price);

        // Displays the price passed to setPayData, so that call has to come before the dialog is
        // shown.
        mPayPrice.setText(wordStr.unit_amount + price);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        payList = new ArrayList<>();
        // For example, "wxpay,alipay,balance" gives three rows in that order, each tag used later
        // as pay_method. An empty constant gives no rows.
        if (!TextUtils.isEmpty(Constants.pay_methods)) {
            String[] pay = Constants.pay_methods.split(",");
            for (int i = 0; i < pay.length; i++) {
                PayBean payBean = new PayBean();
                payBean.setPayTag(pay[i]);
                payList.add(payBean);
            }
        }
        adapter = new PayAdapter(mContext);
        // With vertical scrolling disabled, every option is laid out inside the wrap-content
        // sheet.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);

        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(payList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only records the selection; payment starts from the pay button.
                LivePayFragment.this.adapter.setSelcectIndex(position);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_pay_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setPayData(String price, String num) {
        this.price = price;
        this.num = num;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_pay) {
            onPay();
        }
    }

    private void onPay() {
        // A negative index means no method is selected, so no request is sent.
        if (adapter == null || adapter.getSelcectIndex() < 0) {
            return;
        }
        // The tag is captured before the request, so the callback uses the method chosen at click
        // time.
        final String payTag = adapter.getData().get(adapter.getSelcectIndex()).getPayTag();
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(num)) {
            final LiveOrderReqDto dto = new LiveOrderReqDto();
            // Only the quantity goes into the order; price is used only for display here.
            dto.ll_num = num;
            UserHttpUtils.getRechargeOrder(dto, new CallBack() {
                @Override
                public void onRequested(ResultInfo resultInfo, Object requestData) {
                    if (resultInfo.isSucceed()) {
                        LiveOrderResult result = (LiveOrderResult) resultInfo;
                        // The new order number chains into the second request. A failed order
                        // creation is ignored without feedback.
                        getPayFrom(result.data.order_num, payTag);
                    }
                }
            }, 10);
        }
    }

    /**
     * 获取订单支付参数并发起支付
     */
    public void getPayFrom(String order_num, final String pay_method) {
        final LiveOrderFromReqDto reqDto = new LiveOrderFromReqDto();
        reqDto.order_num = order_num;
        reqDto.pay_method = pay_method;
        UserHttpUtils.getRechargeFromOrder(reqDto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object requestData) {
                if (resultInfo.isSucceed()) {
                    // Both spellings count as a balance payment, which needs no further step than
                    // a success toast and the listener.
                    if (reqDto.pay_method.equals("balance") || reqDto.pay_method.equals("banlance")) {
                        ToastUtil.showShortCenter(wordStr.str_16);
                        if (mListener != null) {
                            mListener.onBalanceRechargedSuccess ();
                        }
                        dismiss();
                    } else {
                        LiveOrderFromResult orderFromResult = (LiveOrderFromResult) resultInfo;

                        if (reqDto.pay_method.equals("wxpay")) {
                            // The sheet closes only when a listener is set; without one, the tap
                            // has no visible effect.
                            if (mListener != null) {
                                mListener.onPayWX(orderFromResult.data.pay_parameters);
                                dismiss();
                            }
                        } else if (reqDto.pay_method.equals("alipay")) {
                            if (mListener != null) {
                                mListener.payZFB(orderFromResult.data.pay_parameters);
                                dismiss();
                            }
                        } else {
                            // Any other method treats pay_parameters as a page URL to open in the
                            // web view; an empty value leaves the sheet open.
                            if (!TextUtils.isEmpty(orderFromResult.data.pay_parameters)) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("title", wordStr.order_43);
                                intent.putExtra("url", orderFromResult.data.pay_parameters);
                                startActivity(intent);
                                dismiss();
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                    // On failure, the server message is shown when present; otherwise only the
                    // result code is logged.
                    ToastUtil.showCenterTips(mContext, resultInfo.getMsg());
                } else {
                    L.e("info-code:" + resultInfo.getCode());
                }
            }
        },10);
    }

}
