/*
 * Checks that the agreement link on the login screen shows the article sent by the server. The
 * test saves the agreement flag and registers a canned article reply, then starts the login flow
 * and clicks txt_agreement on WelActivity. It then checks the HTML that NewsActivity passes to its
 * WebView, the article_id it sent and its title. The helper next turns each started Intent into a
 * live activity, so each step runs on the screen the step before it launched.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.WelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** Reading the user agreement and privacy policy from the login page. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest extends AppServerTest {

    /**
     * Takes the Intent the application last recorded as started and fails unless it targets the
     * expected class. It then builds that activity from the same Intent through setup(), so the
     * extras reach onCreate. Because getNextStartedActivity removes the Intent it returns, each
     * call uses up one launch.
     */
    private <T extends Activity> T next(Application app, Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theAgreementLinkShowsTheArticleFromTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveBoolean(app, "AgreeAgreement", true);
        server.put(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL,
                "{\"code\":0,\"msg\":\"\",\"data\":{\"article_msg\":{\"content\":\"<h1>User agreement</h1>\"}}}");
        PelvaRelApp.JumpLoginActivity();
        next(app, WelActivity.class).findViewById(R.id.txt_agreement).performClick();
        NewsActivity news = next(app, NewsActivity.class);
        ShadowWebView web = shadowOf((WebView) news.findViewById(R.id.webview));
        // The WebView only gets its data after the article request completes, so the test waits
        // for the last loadDataWithBaseURL call instead of reading it at once.
        assertTrue(waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        assertEquals("<h1>User agreement</h1>", web.getLastLoadDataWithBaseURL().data);
        assertEquals(Constants.agreement_privacy, server.last(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL).form.get("article_id"));
        assertEquals(APP.getInstance().getWordStr().sign_up_19, ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
    }
}
