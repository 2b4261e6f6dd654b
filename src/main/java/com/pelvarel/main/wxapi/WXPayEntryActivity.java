package com.pelvarel.main.wxapi;

import com.pelvarel.main.common.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * WeChat's answer to a payment: a success is kept as SP "paySuccrs", which the paying screen reads
 * in onResume.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SPUtils.saveBoolean(this, "paySuccrs", true);
        }
        super.onResp(resp);
    }
}
