package com.example.commonbase.http;

/**
 * Reply of the image upload; code 200 means the file was stored.
 */
public class UpLoadBean {

    private int code;

    public int getCode() {
        return code;
    }
}
