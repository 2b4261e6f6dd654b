/*
 * Lists recharge options in the item_recharge_detail layout, showing item.redeem, an optional coin
 * name and deduct prefixed with ¥.
 */
package video.live.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;

import video.live.bean.res.RechargeResult;

public class RechargeAdpter extends BaseQuickAdapter<RechargeResult.RechargeBean, BaseViewHolder> {
    private String mCoinName;

    public RechargeAdpter(Context context) {
        super(R.layout.item_recharge_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeResult.RechargeBean item) {
        //充多少钱
        helper.setText(R.id.tv_rechargeNum, item.redeem);
        //充值项名称
        if (!TextUtils.isEmpty(mCoinName)) {
            helper.setText(R.id.tv_coin_name, mCoinName);
        }
        //充值项实际支付的钱
        helper.setText(R.id.tv_price, "¥" + item.deduct);
    }

    /**
     * Affects only later bindings; rows already shown keep the old name until the adapter is
     * notified.
     */
    public void setCoinName(String coinName) {
        mCoinName = coinName;
    }
}
