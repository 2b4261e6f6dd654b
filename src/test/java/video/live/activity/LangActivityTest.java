/*
 * Drives the language switch from end to end under Robolectric. It seeds the stored language list
 * and the current choice, opens the settings screen and follows its tap to the language screen.
 * There it picks the second row and confirms. It then checks that the choice was stored, that the
 * restart dialog's continue button starts an activity by a fixed action, and that the language
 * screen finishes.
 */
package video.live.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.SetActivity;
import com.pelvarel.main.common.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** Switching the UI language, from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class LangActivityTest extends AppServerTest {

    @Test
    public void choosingAnotherLanguageKeepsItAndRestartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The list of languages is read from SP "language"; nothing in the app writes it yet.
        SPUtils.saveStringData(app, "language", "[{\"lang\":\"zh\",\"name\":\"中文\"},{\"lang\":\"en\",\"name\":\"English\"}]");
        // The current language starts as zh, so picking the second row (en) is a real change, and
        // the stored value can be told apart from the old one.
        SPUtils.saveStringData(app, "lang_config", "zh");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, new Intent(app, SetActivity.class)).setup().get();
        settings.findViewById(R.id.tv_lang).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LangActivity.class.getName(), intent.getComponent().getClassName());
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, intent).setup().get();
        RecyclerView list = lang.findViewById(R.id.recyclerView);
        // Rows appear only after the list has loaded, so both entries are awaited before the
        // second one is tapped.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        lang.findViewById(R.id.tv_right).performClick();
        assertEquals("en", SPUtils.getStringData(app, "lang_config", ""));
        // The restart dialog is the latest one shown, and its continue button starts the activity
        // checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        assertEquals("com.pelvarel.live", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(lang.isFinishing());
    }
}
