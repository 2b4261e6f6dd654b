/*
 * Robolectric tests of the profile edit screen. Before each test the user is logged in, earlier
 * requests are cleared and the screen is built, so the fields start from the logged-in user's
 * data. One test saves a changed nickname and sex and reads the posted form; the other checks that
 * a blank name is stopped before any request is sent.
 */
package com.pelvarel.main.my;

import android.widget.EditText;
import android.widget.RadioButton;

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

import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J78: editing my profile. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest extends AppServerTest {
    private MyInformationActivity profile;

    @Before
    public void open() {
        MeLogin.logIn();
        server.requests.clear();
        profile = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
    }

    @Test
    public void theChangedNicknameAndSexAreSaved() {
        server.put(Constants.EDIT_USER_MSG, "{\"code\":0,\"msg\":\"ok\"}");
        EditText name = profile.findViewById(R.id.et_name);
        // "Ann" and the checked rb_next come from the user that MeLogin logs in.
        assertEquals("Ann", name.getText().toString());
        assertTrue(((RadioButton) profile.findViewById(R.id.rb_next)).isChecked());
        name.setText("Annie");
        ((RadioButton) profile.findViewById(R.id.rb_my)).setChecked(true);
        profile.findViewById(R.id.tv_save).performClick();
        // Waits for the screen to finish, which only happens after the save reply arrives.
        assertTrue(waitFor(profile::isFinishing));
        assertEquals("Annie", server.last(Constants.EDIT_USER_MSG).form.get("nickname"));
        assertEquals("man", server.last(Constants.EDIT_USER_MSG).form.get("sex"));
    }

    @Test
    public void anEmptyNicknameIsNotSaved() {
        ((EditText) profile.findViewById(R.id.et_name)).setText(" ");
        profile.findViewById(R.id.tv_save).performClick();
        // The toast appears at once on click, with no wait, because the check runs before any
        // request is made.
        assertEquals(APP.getInstance().getWordStr().feedback_12, toast());
        assertNull(server.last(Constants.EDIT_USER_MSG));
    }
}
