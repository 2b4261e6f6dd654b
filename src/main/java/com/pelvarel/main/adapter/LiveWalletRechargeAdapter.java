package com.pelvarel.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;

import video.live.adapter.RechargeAdpter;
import video.live.bean.res.RechargeResult;

/**
 * The recharge packages of the wallet's recharge screen: the live room's recharge rows, of which
 * the one the user picked is marked. No package is picked (-1) until one is tapped.
 */
public class LiveWalletRechargeAdapter extends RechargeAdpter {
    private int mCheckIndex = -1;

    public LiveWalletRechargeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeResult.RechargeBean item) {
        super.convert(helper, item);
        helper.itemView.setBackgroundResource(getData().indexOf(item) == mCheckIndex
                ? R.drawable.bg_btn_red4_r4 : R.drawable.bg_solid_gray1_r4);
    }

    public int getCheckIndex() {
        return mCheckIndex;
    }

    public void setCheckIndex(int checkIndex) {
        mCheckIndex = checkIndex;
        notifyDataSetChanged();
    }
}
