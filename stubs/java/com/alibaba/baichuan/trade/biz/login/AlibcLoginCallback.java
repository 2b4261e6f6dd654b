// Stand-in for Alibaba Baichuan (Taobao trade and login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nickName);

    void onFailure(int code, String msg);
}
