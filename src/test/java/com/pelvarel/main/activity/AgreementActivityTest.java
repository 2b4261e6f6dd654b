/*
 * Drives the login entry with a canned article reply, then checks what each button of the
 * agreement dialog does to the stored consent flag and to the two screens. setUp launches the
 * login flow, builds the welcome screen and then the agreement screen from the intents they start,
 * and confirms that the agreement article was fetched with the privacy id. press finds the dialog
 * by its tag on the agreement screen and clicks one of its views.
 */
package com.pelvarel.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.WelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.dialog.AgreementDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** The privacy agreement a user is asked to accept when the login page opens. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest extends AppServerTest {
    private Application app;
    /**
     * Kept so the tests can check whether the answer given in the dialog also finishes the screen
     * beneath it.
     */
    private WelActivity welcome;
    private AgreementActivity agreement;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before the login flow starts, so the agreement screen's article request gets
        // a successful reply with body content.
        server.put(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL,
                "{\"code\":0,\"msg\":\"\",\"data\":{\"article_msg\":{\"content\":\"<p>terms</p>\"}}}");
        PelvaRelApp.JumpLoginActivity();
        // next consumes started intents in order, so the welcome screen's intent must be taken
        // before the agreement screen's.
        welcome = next(WelActivity.class);
        agreement = next(AgreementActivity.class);
        assertTrue(waitFor(() -> server.last(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL) != null));
        assertEquals(Constants.agreement_privacy, server.last(Constants.MESSAGE_ARTICLE_GETARTICLEMSG_URL).form.get("article_id"));
    }

    /**
     * Takes the oldest started intent not yet consumed and fails unless it targets the given
     * class. It then builds that screen from the same intent through create, start and resume, so
     * any extras it carries reach the screen.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The dialog is looked up by AgreementDialog.TAG in the agreement screen's support fragment
     * manager. If it is not showing, this fails with a null or cast error before any click.
     */
    private void press(int button) {
        Fragment dialog = agreement.getSupportFragmentManager().findFragmentByTag(AgreementDialog.TAG);
        ((DialogFragment) dialog).getDialog().findViewById(button).performClick();
    }

    @Test
    public void agreeingIsKeptSoTheLoginPageNoLongerAsks() {
        press(R.id.tv_agree);
        // The flag is read with a false default, so it is true only if agreeing wrote it.
        assertTrue(SPUtils.getBoolean(app, "AgreeAgreement", false));
        assertTrue(agreement.isFinishing());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void refusingClosesTheLoginPageToo() {
        press(R.id.tv_cancel);
        // Refusing must leave the flag unset or false and finish both the agreement screen and the
        // welcome screen beneath it.
        assertFalse(SPUtils.getBoolean(app, "AgreeAgreement", false));
        assertTrue(agreement.isFinishing());
        assertTrue(welcome.isFinishing());
    }
}
