/*
 * Walks the real-name check from the My page through its three pages: result, info and upload.
 * open stubs the real-state answer and enters the screen from the ll_real row. page maps the
 * pager's current index to one of the three static fragment singletons, which the setup clears so
 * each test gets new ones. pick simulates choosing a gallery photo through the chooser dialog and
 * the activity result, then waits for that side's upload. The tests cover a full submission, a
 * rejected ID number and a failed check that leads back to the form.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.view.NoScrollViewPager;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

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

import video.live.fragment.PersonVerifyInfoFr;
import video.live.fragment.PersonVerifyResultFr;
import video.live.fragment.PersonVerifyUploadFr;

import static com.pelvarel.main.MeScreens.mainScreen;
import static com.pelvarel.main.MeScreens.myPage;
import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J81: verifying my real name from the My page: name and ID number, the two sides of the ID card, then the check. */
@RunWith(RobolectricTestRunner.class)
public class PersonVerifyActivityTest extends AppServerTest {
    private final WordStr wordStr = APP.getInstance().getWordStr();

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
        // The three pages are static singletons that keep an earlier screen: made anew, as in a new process.
        PersonVerifyResultFr.mFragment = null;
        PersonVerifyInfoFr.mFragment = null;
        PersonVerifyUploadFr.mFragment = null;
    }

    /**
     * Stubs the real-state answer with the given status and failure text, opens the screen from
     * ll_real, and waits until the pager has an adapter so page() is non-null.
     */
    private PersonVerifyActivity open(String status, String explain) {
        server.put(Constants.CHECK_USER_REAL_STATE, "{\"code\":0,\"msg\":\"\",\"data\":{\"real_status\":\"" + status + "\","
                + "\"fail_explain\":\"" + explain + "\"}}");
        MainAct main = mainScreen();
        myPage(main).getView().findViewById(R.id.ll_real).performClick();
        PersonVerifyActivity verify = next(main, PersonVerifyActivity.class);
        assertTrue(waitFor(() -> page(verify) != null));
        return verify;
    }

    private static NoScrollViewPager pager(PersonVerifyActivity verify) {
        return verify.findViewById(R.id.viewPager);
    }

    /** The page shown: result, info or upload, in the pager's order. */
    private static Fragment page(PersonVerifyActivity verify) {
        // Null while the pager has no adapter yet, a state that open waits through.
        if (pager(verify).getAdapter() == null) {
            return null;
        }
        // The array order must match the pager's page order, 0 result, 1 info and 2 upload,
        // because the tests rely on these indices.
        Fragment[] pages = {PersonVerifyResultFr.mFragment, PersonVerifyInfoFr.mFragment, PersonVerifyUploadFr.mFragment};
        return pages[pager(verify).getCurrentItem()];
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Picks a photo from the gallery for one side of the card, as the user does, and waits for its upload. */
    private void pick(Activity screen, Fragment upload, int button, String answer) throws IOException {
        // The name includes the button id, so the front and back photos are separate files.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card" + button + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three bytes are enough, since only the upload request is checked and never the image
            // content.
            out.write(new byte[]{1, 2, 3});
        }
        server.put(Constants.SUBMIT_ROOM_COVER, "{\"code\":0,\"msg\":\"\",\"data\":{\"cover_url\":\"" + answer + "\"}}");
        // Requests are counted before the tap, so the wait below sees a new upload and not the one
        // made for the earlier side.
        int uploads = server.requests.size();
        upload.getView().findViewById(button).performClick();
        // The photo button opens a chooser dialog; tvAlbum takes the gallery path, which starts an
        // ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(com.example.commonbase.R.id.tvAlbum).performClick();
        settle();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Feeding the file URI back as the activity result is how the fragment receives the picked
        // photo.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(waitFor(() -> server.requests.size() > uploads && server.last(Constants.SUBMIT_ROOM_COVER) != null));
        PersonVerifyUploadFr sides = (PersonVerifyUploadFr) upload;
        // The answer's cover_url must land in the field for the side tapped: front_url for the
        // front button, back_url otherwise.
        assertTrue(waitFor(() -> answer.equals(button == R.id.btn_front_take_photo ? sides.front_url : sides.back_url)));
    }

    @Test
    public void myNameAndBothSidesOfMyIdCardAreSentForTheCheck() throws IOException {
        PersonVerifyActivity verify = open("not", "");
        // A status of "not" opens the screen on the info page, index 1.
        assertEquals(1, pager(verify).getCurrentItem());
        Fragment info = page(verify);
        server.put(Constants.USER_REAL_NAMEONE, "{\"code\":0,\"msg\":\"\"}");
        ((EditText) info.getView().findViewById(R.id.edit_true_name)).setText("Ann Lee");
        ((EditText) info.getView().findViewById(R.id.edit_identify)).setText("110101199001011234");
        info.getView().findViewById(R.id.btn_next).performClick();
        // A successful first step moves the pager to the upload page, index 2.
        assertTrue(waitFor(() -> pager(verify).getCurrentItem() == 2));
        assertTrue(server.last(Constants.USER_REAL_NAMEONE).form.get("json").contains("\"real_card\":\"110101199001011234\""));

        Fragment upload = page(verify);
        pick(verify, upload, R.id.btn_front_take_photo, "/up/front.jpg");
        // The upload request's form carries a cover_url key.
        assertTrue(server.last(Constants.SUBMIT_ROOM_COVER).form.containsKey("cover_url"));
        pick(verify, upload, R.id.btn_back_take_photo, "/up/back.jpg");

        server.put(Constants.UPLOAD_USER_REAL, "{\"code\":0,\"msg\":\"\",\"data\":{\"real_status\":\"check\"}}");
        upload.getView().findViewById(R.id.btn_upload).performClick();
        // When the final upload answers with status "check", the pager goes back to the result
        // page, index 0, which shows person_verify_2.
        assertTrue(waitFor(() -> pager(verify).getCurrentItem() == 0));
        String json = server.last(Constants.UPLOAD_USER_REAL).form.get("json");
        assertTrue(json, json.contains("\"real_name\":\"Ann Lee\"") && json.contains("\"real_card\":\"110101199001011234\"")
                && json.contains("\"front\":\"/up/front.jpg\"") && json.contains("\"emblem\":\"/up/back.jpg\"") && json.contains("tok-7"));
        assertEquals(wordStr.person_verify_2, text(page(verify), R.id.tv_verify_result));
    }

    @Test
    public void anIdNumberTooShortIsNotSent() {
        PersonVerifyActivity verify = open("not", "");
        Fragment info = page(verify);
        ((EditText) info.getView().findViewById(R.id.edit_true_name)).setText("Ann Lee");
        ((EditText) info.getView().findViewById(R.id.edit_identify)).setText("1");
        info.getView().findViewById(R.id.btn_next).performClick();
        assertTrue(showed(wordStr.person_verify_10));
        assertNull(server.last(Constants.USER_REAL_NAMEONE));
        assertEquals(1, pager(verify).getCurrentItem());
    }

    @Test
    public void aFailedCheckShowsWhyAndLeadsBackToTheForm() {
        PersonVerifyActivity verify = open("fail", "photo unclear");
        // A status of "fail" opens the screen on the result page, index 0, which shows the failure
        // text.
        assertEquals(0, pager(verify).getCurrentItem());
        Fragment result = page(verify);
        assertEquals(wordStr.person_verify_4, text(result, R.id.tv_verify_result));
        assertEquals("photo unclear", text(result, R.id.tv_failed_msg));
        result.getView().findViewById(R.id.btn_ok).performClick();
        // btn_ok on the result page moves back to the info form.
        assertEquals(1, pager(verify).getCurrentItem());
    }
}
