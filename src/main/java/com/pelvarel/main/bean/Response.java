package com.pelvarel.main.bean;

/**
 * Body of the app server's replies: code 0 means success, msg is the text to show, data the
 * payload.
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
