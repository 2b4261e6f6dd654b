package com.example.commonbase.http;

/**
 * Common response body {"code":0,"msg":"...","data":...}; code 0 means success. Subclasses add
 * their own data field.
 */
public class HttpResult extends ResultInfo {

    public int code;
    public String msg;

    @Override
    public boolean isSucceed() {
        return code == 0;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getCode() {
        return String.valueOf(code);
    }

    @Override
    public void setMsg(String errMsg) {
        this.msg = errMsg;
    }

    @Override
    public void setFailInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
