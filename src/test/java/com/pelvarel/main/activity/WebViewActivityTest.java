/*
 * Checks two web view screens. One loads its url extra under its title; the other renders the HTML
 * of its context extra through loadDataWithBaseURL instead of loading a URL.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J38: the H5 channels show the page they are given; a novice article shows its HTML. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppServerTest {

    @Test
    public void aTmallChannelShowsItsPageUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity3.class)
                .putExtra("title", "天猫超市").putExtra("url", "https://chaoshi.tmall.com/?targetPage=index");
        WebViewActivity3 page = Robolectric.buildActivity(WebViewActivity3.class, intent).setup().get();
        assertEquals("天猫超市", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The URL extra must reach loadUrl unchanged, query string included.
        assertEquals("https://chaoshi.tmall.com/?targetPage=index", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aNoviceArticleShowsItsHtml() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity5.class)
                .putExtra("title", "新手必看").putExtra("context", "<p>先领券再下单</p>");
        WebViewActivity5 page = Robolectric.buildActivity(WebViewActivity5.class, intent).setup().get();
        // The shadow keeps the arguments of the last loadDataWithBaseURL call, and its data must
        // be the extra verbatim.
        assertEquals("<p>先领券再下单</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
