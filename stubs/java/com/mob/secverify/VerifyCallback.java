// Stand-in for MobTech SecVerify (one-tap login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public interface VerifyCallback {
    void onComplete(VerifyResult data);

    void onFailure(VerifyException e);

    void onOtherLogin();

    void onUserCanceled();
}
