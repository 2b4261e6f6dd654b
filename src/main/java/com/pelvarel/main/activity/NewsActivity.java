/*
 * Opens through actionStart, which puts the article id and title into the intent. initUI shows the
 * title and finds the WebView, and initData posts the id and renders the returned HTML. A loading
 * dialog covers the request from start to finish. Replies with an error code are handed to
 * HttpErrorHand rather than shown here.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.commonbase.http.HttpErrorHand;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopActicleBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Shows one article of the server (user agreement, privacy policy, about us, recharge terms):
 * the article id is posted as article_id and its HTML content fills the page.
 */
public class NewsActivity extends BaseActivity {
    /**
     * Receives the article HTML in onSuccess; it stays blank when the request fails or the reply
     * has no article_msg.
     */
    private WebView webView;

    public static void actionStart(Context context, String articleId, String title) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("title", title);
        // A context that is not an Activity, such as the application or a service, has no task to
        // start into, so Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_news);
        setStatusBar(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("article_id", getIntent().getStringExtra("article_id"));
        HttpUtils.post(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL, params,
                new onOKJsonHttpResponseHandler<ShopActicleBean>(new TypeToken<Response<ShopActicleBean>>() {
                }) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The toast is a fixed network message; the status code and response body
                        // are not shown.
                        showToast(wordStr.error_network);
                    }

                    @Override
                    public void onSuccess(int statusCode, Response<ShopActicleBean> response) {
                        // A successful reply without article_msg leaves the page empty and shows
                        // no message.
                        if (response.isSuccess()) {
                            ShopActicleBean.ArticleAsg article = response.getData().getArticle_msg();
                            if (article != null) {
                                // Using APP_IP as the base URL lets relative image and link paths
                                // inside the article resolve against the server; without it they
                                // would have no base to resolve against.
                                webView.loadDataWithBaseURL(Constants.APP_IP, article.getContent(), "text/html", "utf-8", null);
                            }
                        } else {
                            HttpErrorHand.inspectRequest(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
