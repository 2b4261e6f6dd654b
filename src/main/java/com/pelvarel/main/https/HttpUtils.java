/*
 * Every request goes through the one static client, so all callers share its settings. Each of the
 * four post methods sends its form through withToken before posting, while get sends its
 * parameters unchanged.
 */
package com.pelvarel.main.https;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.common.SPUtils;

/**
 * 对 AsyncHttpClient 的静态封装：表单 post（含文件时为 multipart 上传）与 get，结果回到调用线程。
 * post 的表单没有 token 时带上登录时保存的 token。
 */
public class HttpUtils {
    /**
     * Created once when the class loads and shared by every call.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, withToken(params), handler);
    }

    /** Every caller passes true; the form is posted as by post(url, params, handler). */
    public static void post(boolean always, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, withToken(params), handler);
    }

    public static void post1(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, withToken(params), handler);
    }

    public static void postUpload(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, withToken(params), handler);
    }

    /**
     * A null form is replaced by an empty one, so the post methods accept null params. A token the
     * caller already put is kept; otherwise the token saved at login is added, or "" when none was
     * saved.
     */
    private static RequestParams withToken(RequestParams params) {
        if (params == null) params = new RequestParams();
        if (!params.has("token"))
            params.put("token", SPUtils.getStringData(PelvaRelApp.getInstance().getAppContext(), "token", ""));
        return params;
    }

    /**
     * No token is added here, unlike the post methods.
     */
    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }
}
