// Stand-in for MobTech SecVerify (one-tap login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(VerifyException e);
}
