/*
 * Bottom-sheet grid of recharge packages. loadData fetches the package list along with the coin
 * name and balance, then fills the header views and the adapter. Its callback writes to the header
 * views without null checks, so it should run only after onActivityCreated has bound them. Tapping
 * a package requires a logged-in user, then hands that package's redeem and deduct values to the
 * listener and closes the sheet. The agreement link opens an article page.
 */
package video.live.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.NewsActivity;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.WelActivity;

import video.live.adapter.RechargeAdpter;
import video.live.bean.res.RechargeResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

public class LiveRechargeFragment extends AbsDialogFragment implements View.OnClickListener {
    public static final String TAG = "LiveBeautyFragment";
    private RecyclerView mRecyclerView;
    private TextView mCoinNum;
    private TextView mCoinNam;
    private TextView mBtnAgreement;
    private ImageView mBtnClose;
    private RechargeAdpter adpter;

    /**
     * Receives the redeem and deduct strings of the tapped package.
     */
    public interface LivePayRechargeOrderListener {
        void onPay(String redeem, String deduct);
    }

    private LivePayRechargeOrderListener mListener;

    public void setOrderListener(LivePayRechargeOrderListener listener) {
        this.mListener = listener;
    }

    private WordStr wordStr;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr = APP.getInstance().getWordStr();
        mCoinNam = (TextView) findViewById(R.id.tv_coin_name);

        mCoinNum = (TextView) findViewById(R.id.coin_num);
        mBtnClose = (ImageView) findViewById(R.id.iv_close);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mBtnAgreement = (TextView) findViewById(R.id.tv_agreement);
        mBtnClose.setOnClickListener(this);

        mBtnAgreement.setText(wordStr.live_str_40);
        mBtnAgreement.setOnClickListener(this);

        // Packages are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        adpter = new RechargeAdpter(mContext);
        adpter.bindToRecyclerView(mRecyclerView);
        adpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A guest is sent to the welcome screen; the sheet stays open and the listener is
                // not called.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, WelActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                // The sheet closes only when a listener exists to take the order.
                if (mListener != null) {
                    mListener.onPay(((RechargeResult.RechargeBean) adapter.getData().get(position)).redeem, ((RechargeResult.RechargeBean) adapter.getData().get(position)).deduct);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_recharge_layout;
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

    public void loadData() {
        UserHttpUtils.getRechargeList(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object requestData) {
                if (resultInfo.isSucceed()) {
                    RechargeResult result = (RechargeResult) resultInfo;
                    // Shows the coin name followed by a full-width colon; for a coin name "X" the
                    // label reads "X：".
                    mCoinNam.setText(result.data.other.ll_cn + "：");
                    // Appending "" turns the balance into text whatever its field type.
                    mCoinNum.setText(result.data.other.ll_balance + "");
                    // The adapter exists only after onActivityCreated; when it is null, the list
                    // and coin name for the items are not applied.
                    if (adpter != null) {
                        adpter.setCoinName(result.data.other.ll_cn);
                        adpter.setNewData(result.data.list);
                    }

                }
            }
        }, 10);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_agreement) {
            // Opens the article with id Constants.article_id, titled with live_wallet_17.
            NewsActivity.actionStart(mContext, Constants.article_id, wordStr.live_wallet_17);
        }
    }
}
