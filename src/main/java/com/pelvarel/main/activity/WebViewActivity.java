package com.pelvarel.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;

/**
 * A web page in the app: loads the "url" extra under the "title" extra. Links open inside the
 * page, and back steps back through them before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {
    protected WebView webView;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_webview);
        setStatusBar(getResources().getColor(R.color.white));
        webView = findViewById(R.id.webview);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        load();
    }

    /**
     * Shows the page this screen was given.
     */
    protected void load() {
        webView.loadUrl(url());
    }

    /** The address of the page: the "url" extra. */
    protected String url() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
