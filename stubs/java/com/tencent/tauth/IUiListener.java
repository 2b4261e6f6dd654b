// Stand-in for the Tencent QQ open SDK (QQ sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
