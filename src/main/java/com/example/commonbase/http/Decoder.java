/*
 * Turns a failure code and message, or a success body, into ResultInfo.
 */
package com.example.commonbase.http;

/**
 * @description 请求结果解析接口，返回数据
 */
 public  interface Decoder {
    ResultInfo onRequestFail(int code, String msg);
    ResultInfo onRequestSuccess(String result);

}
