/*
 * Logs in, clears the login traffic and opens the feedback screen with a type extra. It then
 * checks that a complete form is sent and closes the screen, while a form without a contact is
 * refused on the device. open builds each screen through its full start-up from an intent that
 * carries the type as an int.
 */
package com.pelvarel.main.activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.commonbase.APP;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J79: feedback and business requests from the My page. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
        // Cleared so that server.last sees only requests made by the screen under test.
        server.requests.clear();
    }

    private FeedBackActivity open(int type) {
        // The type goes in as an int but is checked below as the string form field, so 2 becomes
        // "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    @Test
    public void aBusinessRequestIsSentWithItsTypeAndTheScreenCloses() {
        server.put(Constants.FEEDBACK, "{\"code\":0,\"msg\":\"ok\"}");
        FeedBackActivity screen = open(2);
        ((EditText) screen.findViewById(R.id.et_content)).setText("Shenzhen, live rooms");
        ((EditText) screen.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.et_account)).setText("13800000000");
        screen.findViewById(R.id.tv_save).performClick();
        // The screen finishes only after the reply, so finishing is waited for before the request
        // is inspected.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("2", server.last(Constants.FEEDBACK).form.get("type"));
        assertEquals("Shenzhen, live rooms", server.last(Constants.FEEDBACK).form.get("content"));
        // The contact field comes from the account box, not from the name box.
        assertEquals("13800000000", server.last(Constants.FEEDBACK).form.get("contact"));
        // The login token is attached to the request.
        assertEquals("tok-7", server.last(Constants.FEEDBACK).form.get("token"));
    }

    @Test
    public void feedbackWithoutAContactIsNotSent() {
        FeedBackActivity screen = open(1);
        ((EditText) screen.findViewById(R.id.et_content)).setText("crash on start");
        screen.findViewById(R.id.tv_save).performClick();
        // Only the content is typed here. The missing contact yields the feedback_12 word as the
        // latest toast, and no request is sent.
        assertEquals(APP.getInstance().getWordStr().feedback_12, ShadowToast.getTextOfLatestToast());
        assertNull(server.last(Constants.FEEDBACK));
    }
}
