/*
 * Drives the live-room report screen end to end against a fake server. Each test first logs in as
 * a viewer and stages the room, anchor and reason answers. It then opens the room, taps the
 * anchor's avatar to get the user card, and presses the card's report button, which gives the
 * ReportActivity under test. A LiveRoomSide plays the anchor and must hear the viewer enter before
 * the avatar is tapped. Tests pick a reason, optionally type words and attach a gallery photo,
 * press report, and read back what the server received. The anchor side is closed after each test.
 */
package video.live.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import video.live.LiveRoomSide;

import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.row;
import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J100: reporting a live room from its anchor's user card, with a reason, words and a photo. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends AppServerTest {
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private LiveRoomSide anchor;
    private ReportActivity report;

    @Before
    public void openFromTheRoom() {
        LiveRoomSide.logInViewer();
        // Cleared after the login so that server.last only sees requests made by this test, which
        // the null check for a submit relies on.
        server.requests.clear();
        server.put(Constants.GET_LIVE_INFO, LivePullActTest.ROOM);
        server.put(Constants.GET_LIVE_USER_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"user_id\":\"a-1\",\"nickname\":\"Anchor Amy\"}}}");
        server.put(Constants.LIVE_REPORT_REASON, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"r1\",\"name\":\"Spam\"},{\"id\":\"r2\",\"name\":\"Fraud\"}]}}");
        anchor = new LiveRoomSide("a-1", "room-1");
        LivePullAct room = LivePullActTest.openRoom();
        // Waits until the anchor side has heard onAudienceEnter, so the viewer has joined the room
        // before its avatar is tapped.
        assertTrue(waitFor(() -> anchor.heard("onAudienceEnter")));
        room.findViewById(R.id.iv_head).performClick();
        // The card loads asynchronously and another dialog could be the latest one shown, so the
        // wait also requires the latest dialog to have the report button.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_report) != null));
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.btn_report).performClick();
        report = next(room, ReportActivity.class);
    }

    @After
    public void leave() {
        anchor.close();
    }

    /**
     * Returns the reason list only once both staged reasons, r1 and r2, are bound, so row taps in
     * the tests find a row.
     */
    private RecyclerView reasons() {
        RecyclerView reasons = report.findViewById(R.id.reason_recyclerview);
        assertTrue(waitFor(() -> reasons.getAdapter().getItemCount() == 2));
        return reasons;
    }

    /** Adds a photo to the report from the gallery, as the user does through the grid's add cell. */
    private void addPhoto() throws IOException {
        // Three bytes are enough, because only the file's URI is handed back as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView photos = report.findViewById(R.id.img_recyclerview);
        // Position 0 of the grid is the add cell; after a photo is added the count goes from 1 to
        // 2, which the wait at the end checks.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // In the chooser dialog the tap lands on tvAlbum, so a gallery request is started rather
        // than the camera.
        ShadowDialog.getLatestDialog().findViewById(com.example.commonbase.R.id.tvAlbum).performClick();
        settle();
        ShadowActivity.IntentForResult gallery = shadowOf(report).getNextStartedActivityForResult();
        // The result goes back on the same intent that was started for it, carrying the file URI
        // as its data, as a gallery app would return.
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> photos.getAdapter().getCount() == 2));
    }

    @Test
    public void theRoomIsReportedWithTheReasonWordsAndPhotoGiven() throws IOException {
        server.put(Constants.LIVE_REPORT_UPLOAD_IMG, "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"/report/proof.jpg\"}}");
        server.put(Constants.LIVE_REPORT_SUBMIT, "{\"code\":0,\"msg\":\"\"}");
        // Row 1 is the second staged reason, "Fraud" with id r2, so the label must read Fraud and
        // the submit json must carry cat_id r2.
        row(reasons(), 1).performClick();
        assertEquals("Fraud", ((TextView) report.findViewById(R.id.text_reason)).getText().toString());
        ((EditText) report.findViewById(R.id.et_reason)).setText("Fake goods");
        addPhoto();
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(waitFor(report::isFinishing));
        // The photo is uploaded first as the multipart field file[0]; the submit then carries the
        // path the upload answered with, /report/proof.jpg.
        assertTrue(server.last(Constants.LIVE_REPORT_UPLOAD_IMG).form.containsKey("file[0]"));
        String json = server.last(Constants.LIVE_REPORT_SUBMIT).form.get("json");
        assertTrue(json, json.contains("\"type\":\"room\"") && json.contains("\"room_id\":\"room-1\"") && json.contains("\"cat_id\":\"r2\"")
                && json.contains("\"cause\":\"Fake goods\"") && json.contains("\"photo\":\"/report/proof.jpg\""));
        assertTrue(showed(wordStr.report_str10));
    }

    @Test
    public void withoutAReasonNothingIsReported() {
        // Waits for the reasons to load but taps none, so the press below happens with no reason
        // chosen.
        reasons();
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(showed(wordStr.report_str8));
        // Lets pending work run, so a submit wrongly queued by the press would have reached the
        // server before the null check.
        settle();
        assertNull(server.last(Constants.LIVE_REPORT_SUBMIT));
        assertFalse(report.isFinishing());
    }

    @Test
    public void aRefusedReportStaysOpenWithTheServersWord() {
        // Code 1 marks the report as refused, and its msg must be shown word for word.
        server.put(Constants.LIVE_REPORT_SUBMIT, "{\"code\":1,\"msg\":\"reported already\"}");
        row(reasons(), 0).performClick();
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(waitFor(() -> showed("reported already")));
        assertFalse(report.isFinishing());
        // With no photo added, the submit still sends the photo key, with an empty value.
        assertTrue(server.last(Constants.LIVE_REPORT_SUBMIT).form.get("json").contains("\"photo\":\"\""));
    }
}
