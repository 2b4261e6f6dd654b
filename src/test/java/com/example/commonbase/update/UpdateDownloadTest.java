/*
 * Runs the update flow from the settings screen's version check through the update dialog to
 * DownloadService. download registers a version-check answer that carries the given URL, taps the
 * version row, accepts the dialog, and starts the service with the intent the dialog started. One
 * test serves nine bytes and expects an install intent and a file of that length. The other points
 * at an unreachable address and expects the failure dialog.
 */
package com.example.commonbase.update;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.example.commonbase.utils.VersionInfo;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.SetActivity;
import com.pelvarel.main.config.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import video.live.http.UserHttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J5: a newer version is downloaded from the address the check gives and offered for install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest extends AppServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DownloadService> service;

    /** The service stops itself when the download ends; the system then destroys it. */
    @After
    public void destroyService() {
        // The runner does not destroy services itself, so this plays the part of the system once
        // the service has stopped.
        service.destroy();
    }

    /** Checks for a version that offers the given download, accepts it and runs the download service. */
    private Intent download(String url) {
        // The storage permission is granted up front so the download can write its file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Version 99999 is set above the installed one, so the check offers an update.
        server.put(UserHttpUrl.check_version, "{\"code\":0,\"msg\":\"\",\"data\":{\"version\":99999,\"version_name\":\"9.9\","
                + "\"update_desc\":\"faster\",\"download_url\":\"" + url + "\"}}");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.tv_version).performClick();
        // The check answers asynchronously, so the test waits for the dialog to appear.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        ShadowDialog.getLatestDialog().findViewById(com.example.commonbase.R.id.btnUpdate).performClick();
        // Taking the intent the dialog started, and not building one here, checks that the dialog
        // passes the right URL on.
        Intent download = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        return download;
    }

    @Test
    public void theNewVersionIsDownloadedAndOfferedForInstall() {
        // The body "APK-BYTES" is nine characters, which the length check below relies on.
        server.put("/app.apk", "APK-BYTES");
        Intent download = download(Constants.APP_IP + "/app.apk");
        assertEquals(Constants.APP_IP + "/app.apk", download.getStringExtra(DownloadService.URL));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This is the MIME type Android uses to install an APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A length of 9 means the saved file holds exactly the served body.
        assertEquals(9, new File(VersionInfo.getVersionFilePath()).length());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // Nothing listens on port 1 of the local host, so the connection fails.
        download("http://127.0.0.1:1/app.apk");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateFailDialog));
        // The failure dialog has to be both the latest dialog and showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
