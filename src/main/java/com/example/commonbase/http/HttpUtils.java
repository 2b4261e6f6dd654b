/*
 * Builds an OkHttp request from collected parameters: a form body, a multipart body when files are
 * added, or query parameters for get. The request is enqueued on a shared client. Every outcome
 * becomes a ResultInfo through onRequestSuccess or onRequestFail, then deliver hops to the main
 * thread. On failure paths httpCode is set to a value other than 200.
 */
package com.example.commonbase.http;

import android.os.Handler;
import android.os.Looper;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.http.constants.APPContant;
import com.example.commonbase.utils.L;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request: collect the form parameters with addParam, then post() or get(). The reply is
 * parsed with Gson into the result class and handed to the CallBack on the main thread together
 * with the tag. A request that fails before a body arrives comes back as a result class instance
 * filled by setFailInfo.
 */
public class HttpUtils implements Decoder {

    /**
     * One client, one main-thread handler and one Gson are shared by all requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    private final String url;
    private final CallBack callBack;
    private final Class<? extends ResultInfo> resultClass;
    private final Object tag;
    /**
     * Insertion order is kept, so parameters are sent in the order they were added; repeating a
     * key replaces its value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public HttpUtils(String url, CallBack callBack, Class<? extends ResultInfo> resultClass, Object tag) {
        this.url = url;
        this.callBack = callBack;
        this.resultClass = resultClass;
        this.tag = tag;
    }

    public void addParam(String key, String value) {
        // A null value is sent as an empty string.
        params.put(key, value == null ? "" : value);
    }

    public void addParam(String key, File file) {
        files.put(key, file);
    }

    public void post() {
        RequestBody body;
        // Without files the body is URL-encoded form data; any file switches the whole request to
        // multipart.
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                // The content type is guessed from the file name's extension, falling back to a
                // generic binary type when unknown.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                builder.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
            body = builder.build();
        }
        request(new Request.Builder().url(url).post(body).build());
    }

    public void get() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // An unparsable URL is reported as code -1 through the normal delivery path, without
            // any network call.
            deliver(onRequestFail(-1, "bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        request(new Request.Builder().url(builder.build()).get().build());
    }

    private void request(Request request) {
        L.d("HttpUtils", request.url() + " " + params);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and I/O failures become code -1 with the network error text.
                deliver(onRequestFail(-1, failMsg(true, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read before the status check, so an unreadable body counts as a
                    // network failure even on a non-2xx reply.
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(onRequestFail(-1, failMsg(true, e.getMessage())));
                    return;
                }
                if (!response.isSuccessful()) {
                    // For a non-2xx reply the HTTP status becomes the result code, e.g. 404.
                    deliver(onRequestFail(response.code(), failMsg(false, response.message())));
                    return;
                }
                L.d("HttpUtils", request.url() + " -> " + body);
                deliver(onRequestSuccess(body));
            }
        });
    }

    /**
     * Runs on the main thread: failures without a readable reply (httpCode not 200) and the
     * token-invalid code go through HttpErrorHand; every result then goes to the CallBack.
     */
    private void deliver(final ResultInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!info.isSucceed() && (info.httpCode != 200 || APPContant.TOKEN_INVALID_CODE.equals(info.getCode()))) {
                    HttpErrorHand.inspectRequest(Integer.parseInt(info.getCode()), info.getMsg());
                }
                if (callBack != null) {
                    callBack.onRequested(info, tag);
                }
            }
        });
    }

    /**
     * The user-facing text from WordStr (network or server error), else the given detail.
     */
    private static String failMsg(boolean network, String detail) {
        L.e("HttpUtils", "request failed: " + detail);
        WordStr wordStr = APP.getInstance().getWordStr();
        if (wordStr == null) {
            return detail;
        }
        return network ? wordStr.error_network : wordStr.system_error;
    }

    @Override
    public ResultInfo onRequestFail(int code, String msg) {
        // Parsing an empty JSON object gives a default instance of the result class, so failures
        // reach the callback with the same type as successes.
        ResultInfo info = gson.fromJson("{}", resultClass);
        // Every failure path sets a code other than 200 here (-1, -2 or a non-2xx status), which
        // is what deliver checks.
        info.httpCode = code;
        info.setFailInfo(code, msg);
        return info;
    }

    @Override
    public ResultInfo onRequestSuccess(String result) {
        try {
            // Gson returns null for an empty body; that case and any exception fall through to the
            // parse failure below.
            ResultInfo info = gson.fromJson(result, resultClass);
            if (info != null) {
                // Marks a parsed reply, so deliver routes it to the error handler only for the
                // token-invalid code.
                info.httpCode = 200;
                return info;
            }
        } catch (Exception e) {
            L.e("HttpUtils", "parse " + resultClass.getName() + ": " + e);
        }
        // Unparsable replies become code -2 with the server-error text.
        return onRequestFail(-2, failMsg(false, "parse error"));
    }
}
