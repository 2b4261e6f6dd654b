// Stand-in for Alibaba Baichuan (Taobao trade and login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
