/*
 * Shows a cancellable bottom sheet that lists the payment methods configured in
 * Constants.pay_methods, shows the price, and returns the chosen method's id to a listener. The
 * caller must set the price with setPayData before the dialog is created, and must set the
 * listener with setListener before the pay button is tapped. onActivityCreated builds one PayBean
 * per comma-separated tag and hands the list to PayAdapter. Tapping a row stores its position in
 * the adapter, and onPay reads that position back to call PayListener.ontPay and close.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.utils.ClickUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

import video.live.pay.PayAdapter;
import video.live.pay.PayBean;

public class GoodsPayFragment extends AbsDialogFragment implements View.OnClickListener{
    public static final String TAG = "OpenShopPayFragment";
    private TextView mPayPrice;
    private RecyclerView recyclerView;
    private PayAdapter adapter;
    private List<PayBean> payList;
    /**
     * Read only once, in onActivityCreated, so setPayData must run before then; later calls do not
     * update the label.
     */
    private String price;
    private WordStr wordStr;

    private PayListener mListener;
    public interface PayListener{
        void ontPay(int payId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_dialog_pay_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    public void setListener(PayListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr = APP.getInstance().getWordStr();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(wordStr.order_43);
        Button btnRecharge = (Button) findViewById(R.id.btn_pay);
        btnRecharge.setText(wordStr.live_str_43);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        mPayPrice = (TextView) findViewById(R.id.tv_price);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // String concatenation turns a null price into the literal text null after the unit.
        mPayPrice.setText(wordStr.unit_amount+price);
        payList = new ArrayList<>();
        // Example: x,y gives two beans tagged x and y; split drops trailing empty parts, so x,y,
        // also gives two, while x,,y gives an empty middle tag.
        String pays = Constants.pay_methods;
        if(!TextUtils.isEmpty(pays)){
            String[] ps = pays.split(",");
            for(int i=0;i<ps.length;i++){
                PayBean bean = new PayBean();
                bean.setPayTag(ps[i]);
                payList.add(bean);
            }
        }
        adapter = new PayAdapter(mContext);
        // Turns off the list's own vertical scrolling, so a long method list cannot be scrolled
        // inside the sheet.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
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
                // The selection is kept in the adapter, and onPay reads the same index back.
                GoodsPayFragment.this.adapter.setSelcectIndex(position);
            }
        });
    }

    /**
     * Returns true to the base class; the close icon also dismisses the sheet through onClick.
     */
    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Sets full width and content height, anchors the sheet to the bottom edge, and applies the
     * bottom-to-top animation.
     */
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setPayData(String price){
        this.price = price;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();

        } else if (v.getId() == R.id.btn_pay) {
            // 立即支付
            if (ClickUtil.canClick()) {
                onPay();
            }
        }
    }

    private void onPay(){
        // With no adapter or a negative selected index, the tap does nothing and the dialog stays
        // open.
        if(adapter!=null&&adapter.getSelcectIndex()>=0){
            // The index is the last row tapped, as recorded by the item click listener.
            PayBean bean = (PayBean) adapter.getData().get(adapter.getSelcectIndex());
            if(mListener!=null){
                mListener.ontPay(bean.getPayId());
                // Dismissal follows the callback, so without a listener the sheet stays open after
                // a tap on pay.
                dismiss();
            }
        }
    }
}
