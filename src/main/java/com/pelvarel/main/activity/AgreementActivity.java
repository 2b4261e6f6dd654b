package com.pelvarel.main.activity;

import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.login.WelActivity;

import video.live.dialog.AgreementDialog;

/**
 * Asks a user who has not yet agreed to the privacy agreement (AgreementDialog). Agreeing is kept
 * as SP "AgreeAgreement", which WelActivity reads; refusing closes the login page as well.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void initUI() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setCallBack(new AgreementDialog.CallBack() {
            @Override
            public void onAgree() {
                SPUtils.saveBoolean(AgreementActivity.this, "AgreeAgreement", true);
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
                if (WelActivity.activity != null) {
                    WelActivity.activity.finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), AgreementDialog.TAG);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
