package com.pelvarel.main.activity;

/**
 * A novice-school article: the HTML of the "context" extra under the "title" extra. The article's
 * images need absolute addresses, since the page has no base address.
 */
public class WebViewActivity5 extends WebViewActivity {

    @Override
    protected void load() {
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("context"), "text/html", "utf-8", null);
    }
}
