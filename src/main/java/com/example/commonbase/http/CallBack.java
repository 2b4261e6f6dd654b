package com.example.commonbase.http;

/**
 * @description: 请求回调接口
 */

public interface CallBack {
    // 请求后返回数据
    void onRequested(ResultInfo result, Object tag);
}
