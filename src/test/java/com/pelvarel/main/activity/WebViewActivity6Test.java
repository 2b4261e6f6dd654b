/*
 * Opens the web view screen with a title and the back-office address for user id 7. It checks that
 * the title bar shows the title and that the web view loads exactly that address.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J80: the merchant back office page of my user id. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivity6Test extends AppServerTest {

    @Test
    public void theBackOfficeOfMyUserIdIsLoadedUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity6.class)
                .putExtra("title", "后台").putExtra("url", Constants.SHOP_SEVECE_URL + "7");
        WebViewActivity6 page = Robolectric.buildActivity(WebViewActivity6.class, intent).setup().get();
        assertEquals("后台", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The shadow WebView records the last URL passed to loadUrl, so the address must be loaded
        // as given, with nothing added.
        assertEquals(Constants.SHOP_SEVECE_URL + "7", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
