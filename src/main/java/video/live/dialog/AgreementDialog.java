/*
 * Shows a non-cancellable centered dialog that fetches an agreement article from the server,
 * renders its HTML in an embedded web view, and then reports the user's choice. After
 * onActivityCreated, initView fills the labels from the shared WordStr strings, wires both buttons
 * and the web view client, and posts the article request. The success handler loads the returned
 * content into web_arg. Either button calls the matching CallBack method, if one was set through
 * setCallBack, and then dismisses. The client keeps taps inside the page from navigating away:
 * links with the tky_app_toarticle marker and non-web schemes are intercepted, and only http and
 * https pages load in place.
 */
package video.live.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShopActicleBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cz.msebera.android.httpclient.Header;

public class AgreementDialog extends AbsDialogFragment implements View.OnClickListener {
    public static final String TAG = "LiveBeautyFragment";
    public WordStr wordStr;
    public TextView title;
    public WebView web_arg;
    public TextView tv_agree;
    public TextView tv_cancel;

    /**
     * Set through setCallBack before the user taps; while it is still null, a tap on either button
     * only dismisses the dialog.
     */
    private CallBack callBack;

    public interface CallBack {
        public void onAgree();

        public void onRefuse();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    protected int getDialogStyle() {
        return com.example.commonbase.R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns false to the base class, which leaves closing to the two buttons handled in onClick.
     */
    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * Stretches the window to full width and content height, centers it, and applies the
     * bottom-to-top animation style.
     */
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.example.commonbase.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initView() {
        // Every label comes from the app-wide WordStr object rather than from layout resources, so
        // the texts follow whatever strings that object holds.
        wordStr = APP.getInstance().getWordStr();
        title = (TextView) findViewById(R.id.title);
        web_arg = (WebView) findViewById(R.id.webview);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_agree = (TextView) findViewById(R.id.tv_agree);

        title.setText(wordStr.home_me_27);
        tv_cancel.setText(wordStr.order_32);
        tv_agree.setText(wordStr.open_shop_7);
        tv_cancel.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        // Installed before the request is sent, so that link taps inside the loaded article go
        // through shouldOverrideUrlLoading below.
        web_arg.setWebViewClient(webViewClient);
        requestShopData(Constants.agreement_privacy);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            if (callBack != null) {
                callBack.onRefuse();
            }
        } else if (view.getId() == R.id.tv_agree) {
            if (callBack != null) {
                callBack.onAgree();
            }
        }
        // Runs after either callback, and for any other view routed here, so every handled click
        // closes the dialog.
        dismiss();
    }

    /**
     * Posts the article id to the article endpoint; the handler's TypeToken lets the reply be
     * parsed into Response<ShopActicleBean>.
     */
    private void requestShopData(String artcleId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("article_id", artcleId);
        HttpUtils.post(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL, requestParams,
                new onOKJsonHttpResponseHandler<ShopActicleBean>(new TypeToken<Response<ShopActicleBean>>() {
                }) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The raw response string is shown as a centered toast, and the web view
                        // stays blank.
                        ToastUtil.showCenterTips(AgreementDialog.this.getContext(), responseString);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }


                    @Override
                    public void onSuccess(int statusCode, Response<ShopActicleBean> response) {
                        // A parsed reply can still carry an error code; such replies go to
                        // HttpErrorHand instead of the web view.
                        if (response.isSuccess()) {
                            ShopActicleBean shopActicleBean = response.getData();
                            ShopActicleBean.ArticleAsg articleAsg = shopActicleBean.getArticle_msg();
                            if (articleAsg != null) {
                                // The content is loaded as HTML with a null base URL, so relative
                                // links inside it have no base to resolve against.
                                web_arg.loadDataWithBaseURL(null, articleAsg.getContent(), "text/html", "utf-8", null);
                            }
                        } else {
                            HttpErrorHand.inspectRequest(response.getCode(), response.getMsg());
                        }
                    }
                });
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Links with the tky_app_toarticle marker and a non-empty id query parameter are
            // consumed here and nothing loads; without an id they fall through to the checks
            // below.
            if (s.contains("tky_app_toarticle")) {
                Uri uri = Uri.parse(s);
                if (uri != null) {
                    String article_id = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(article_id)) {
                        return true;
                    }
                }
            }
            webView.getHitTestResult();
            // Anything that is not http or https is never loaded in the web view, because this
            // branch returns true on every path.
            if (!s.startsWith("http://") && !s.startsWith("https://")) {
                try {
                    // Non-http links are handed to an external app
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    final Uri uri = Uri.parse(s);
                    final String host = uri.getHost();
                    final String scheme = uri.getScheme();
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // http and https links fall back to the default client behaviour.
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }

        @Override
        public void onPageFinished(WebView webView, String s) {

        }
    };

}
