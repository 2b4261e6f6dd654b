package com.pelvarel.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.common.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to the login request of WelActivity: the auth code (or "cancle" when the user
 * did not authorise) is kept as SP "wx_code", which WelActivity.onResume exchanges.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (PelvaRelApp.api == null || !PelvaRelApp.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SPUtils.saveStringData(this, "wx_code", resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "cancle");
        }
        finish();
    }
}
