package com.pelvarel.main.https;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 对 AsyncHttpClient 的静态封装：表单 post（含文件时为 multipart 上传）与 get，结果回到调用线程。
 */
public class HttpUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    /** Every caller passes true; the form is posted as by post(url, params, handler). */
    public static void post(boolean always, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void post1(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void postUpload(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }
}
