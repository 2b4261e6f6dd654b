package com.pelvarel.main.activity;

import android.webkit.JavascriptInterface;

/**
 * The app's own H5 pages (member centre, 达人说, the newcomer page): a web page like
 * WebViewActivity whose script can ask the app for the logged-in user through window.android.
 */
public class JsWebViewActivity extends WebViewActivity {

    @Override
    protected void load() {
        webView.addJavascriptInterface(this, "android");
        super.load();
    }

    /**
     * The login token, empty when logged out.
     */
    @JavascriptInterface
    public String getToken() {
        return super.getToken();
    }
}
