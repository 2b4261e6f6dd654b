/*
 * Exercises the settings screen for a user with a stored token and uid. Logging out posts the
 * token, empties both stored values, posts a sign-out event and finishes the screen. Clearing the
 * cache asks for confirmation, deletes the cached files and resets the size label. The version
 * check either toasts that the app is current or shows an update dialog. An error code 124 sends
 * the user to the welcome screen. setUp seeds the preferences before building the screen, so every
 * test runs as user 51 with token tk51.
 */
package com.pelvarel.main.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.update.UpdateDialog;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.login.WelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import video.live.event.SignOutEvent;
import video.live.http.UserHttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** The settings page: log out, clear the cache, check the version; an expired token on it. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest extends AppServerTest {
    private Application app;
    private WordStr wordStr;
    private SetActivity settings;
    /**
     * Set by onSignOut while this instance is registered on the default EventBus; only the logout
     * test reads it.
     */
    private boolean signedOut;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wordStr = APP.getInstance().getWordStr();
        SPUtils.saveStringData(app, "token", "tk51");
        SPUtils.saveStringData(app, "uid", "51");
        settings = Robolectric.buildActivity(SetActivity.class, new Intent(app, SetActivity.class)).setup().get();
    }

    /**
     * Receives events only while the logout test has this instance registered.
     */
    @Subscribe
    public void onSignOut(SignOutEvent event) {
        signedOut = true;
    }

    @Test
    public void loggingOutTellsTheServerForgetsTheSessionAndTellsTheScreens() {
        server.put(Constants.LOGIN_OUT, "{\"code\":0,\"msg\":\"\"}");
        // Registered only around the click. The finally block unregisters even when the wait
        // fails, so no registration is left on the shared default bus after the test.
        EventBus.getDefault().register(this);
        try {
            settings.findViewById(R.id.tv_sign_out).performClick();
            // The test waits for the screen to finish before checking the request, the preferences
            // and the event.
            assertTrue(waitFor(settings::isFinishing));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("tk51", server.last(Constants.LOGIN_OUT).form.get("token"));
        // The logged-out state is an empty string for both token and uid, not a missing key.
        assertEquals("", SPUtils.getStringData(app, "token", ""));
        assertEquals("", SPUtils.getStringData(app, "uid", ""));
        assertTrue(signedOut);
    }

    @Test
    public void clearingTheCacheEmptiesItAfterTheUserConfirms() throws IOException {
        // A 1 MiB file in the app's cache directory gives the clear something to delete and a
        // nonzero size beforehand.
        File cached = new File(app.getCacheDir(), "img.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        settings.findViewById(R.id.tv_clear_cache).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(wordStr.set_item_16, shadowOf(dialog).getMessage().toString());
        // Nothing is cleared until the positive button is pressed; the dialog's message is checked
        // first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work queued on the main thread, so the deletion, label
        // and toast are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        // After clearing, the size label reads 0.00MB: megabytes with two decimals.
        assertEquals(wordStr.set_item_15 + "0.00MB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals(wordStr.set_item_18, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsOfferedAndTheCurrentOneIsSaidToBeTheLatest() {
        // A server version of 0 is expected to be below the app's own, so the screen only toasts
        // that it is current. The later answer with version 99999 is above it and brings up the
        // update dialog.
        server.put(UserHttpUrl.check_version, "{\"code\":0,\"msg\":\"\",\"data\":{\"version\":0,\"version_name\":\"1.0\"}}");
        settings.findViewById(R.id.tv_version).performClick();
        assertTrue(waitFor(() -> wordStr.set_item_22.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        // The download URL points at the app's own host, and update_desc is the text the dialog
        // must show.
        server.put(UserHttpUrl.check_version, "{\"code\":0,\"msg\":\"\",\"data\":{\"version\":99999,\"version_name\":\"9.9\","
                + "\"update_desc\":\"faster\",\"download_url\":\"" + Constants.APP_IP + "/app.apk\"}}");
        settings.findViewById(R.id.tv_version).performClick();
        // The earlier toast-only answer opened no dialog, so waiting for an UpdateDialog to be the
        // latest one shows that the second answer was handled.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("faster", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.example.commonbase.R.id.tvDescription)).getText().toString());
    }

    @Test
    public void anExpiredTokenOpensTheLoginPage() {
        // The test expects code 124 to count as an expired token.
        server.put(UserHttpUrl.check_version, "{\"code\":124,\"msg\":\"token invalid\"}");
        settings.findViewById(R.id.tv_version).performClick();
        // peek checks for a started screen without consuming it, so the next line can still take
        // the intent.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(WelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(wordStr.home_me_12, ShadowToast.getTextOfLatestToast());
    }
}
