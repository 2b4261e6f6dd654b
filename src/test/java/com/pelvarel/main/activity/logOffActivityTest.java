/*
 * Follows account cancellation from the settings screen. Tapping the log-off item starts the
 * log-off screen, which the test builds from that same intent. The screen's button asks for
 * confirmation in an alert dialog, and accepting shows a toast and finishes the screen.
 */
package com.pelvarel.main.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.example.commonbase.APP;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling the account, from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class logOffActivityTest extends AppServerTest {

    @Test
    public void confirmingTheCancellationIsAcknowledgedAndClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, new Intent(app, SetActivity.class)).setup().get();
        settings.findViewById(R.id.tv_log_off).performClick();
        // The started intent is taken from the application's shadow and then used to build the
        // log-off screen, so that screen sees whatever the settings screen put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(logOffActivity.class.getName(), intent.getComponent().getClassName());
        logOffActivity logOff = Robolectric.buildActivity(logOffActivity.class, intent).setup().get();
        logOff.findViewById(R.id.logoff_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is checked before anything is confirmed.
        assertEquals(APP.getInstance().getWordStr().cancel_account_1, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work queued by the confirm button runs on the main looper, so it is idled before the
        // toast and the finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(APP.getInstance().getWordStr().cancel_account_2, ShadowToast.getTextOfLatestToast());
        assertTrue(logOff.isFinishing());
    }
}
