/*
 * Tests phone-and-password login from the welcome screen. Setup clears the user, marks the
 * agreement accepted, and asks the app to jump to login. It then replays the started intents to
 * build WelActivity and, after its btn_one1 tap, LoginActivity. Tests fill the phone and password
 * fields and tap login, then check the fields posted to MOB_PHONE_LOGIN, the token and uid saved
 * in preferences, the profile held by UserManager, a SignEvent received over EventBus, and whether
 * both screens finish.
 */
package com.pelvarel.main.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.FreshUser;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import video.live.event.SignEvent;
import video.live.manager.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** Logging in with phone and password, from the login page's "phone login". */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppServerTest {
    private Application app;
    private WordStr wordStr;
    private WelActivity welcome;
    private LoginActivity login;
    /**
     * Set by onSign, and only while this test is registered on the default EventBus.
     */
    private boolean signedIn;

    @Before
    public void setUp() {
        FreshUser.reset();
        app = RuntimeEnvironment.getApplication();
        wordStr = APP.getInstance().getWordStr();
        // Saved as accepted before the jump; next() then asserts that the jump's first started
        // screen is WelActivity.
        SPUtils.saveBoolean(app, "AgreeAgreement", true);
        PelvaRelApp.JumpLoginActivity();
        welcome = next(WelActivity.class);
        // btn_one1 is the welcome entry expected to start LoginActivity, which next() asserts.
        welcome.findViewById(R.id.btn_one1).performClick();
        login = next(LoginActivity.class);
    }

    /** The user logged in here stays with this test. */
    @After
    public void tearDown() {
        // Resetting after each test keeps the token and profile this login stored from reaching
        // later tests.
        FreshUser.reset();
    }

    /**
     * Pops the next start recorded on the application, asserts its class, and builds that activity
     * from the same intent so its extras arrive. Each call consumes one start, and the intent is
     * null if no start was recorded.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void fill(String phone, String password) {
        ((TextView) login.findViewById(R.id.et_one)).setText(phone);
        ((TextView) login.findViewById(R.id.et_psw)).setText(password);
        // Used for valid, wrong and empty passwords alike; any check of the fields happens in
        // LoginActivity after this click.
        login.findViewById(R.id.tv_login).performClick();
    }

    @Subscribe
    public void onSign(SignEvent event) {
        signedIn = true;
    }

    @Test
    public void aPhoneAndPasswordLoginStoresTheSessionAndTheProfile() {
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"21\",\"token\":\"tk21\"}}");
        server.put(Constants.GET_USER_MSG, "{\"code\":0,\"msg\":\"\",\"data\":{\"user_detail\":{\"user_id\":\"21\",\"nickname\":\"Ann\"},"
                + "\"user_msg\":{\"group_id\":\"1\"}}}");
        // Registered only around the login and its wait, and unregistered in finally, so a failed
        // wait does not leave this test subscribed to the shared bus.
        EventBus.getDefault().register(this);
        try {
            fill("13800000021", "secret21");
            // Polls until the GET_USER_MSG answer queued above has been turned into the profile
            // held by UserManager, shown by the nickname "Ann".
            assertTrue(waitFor(() -> UserManager.getInstance().getUserInfoBean() != null
                    && "Ann".equals(UserManager.getInstance().getUserInfoBean().user_detail.nickname)));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("13800000021", server.last(Constants.MOB_PHONE_LOGIN).form.get("phone"));
        assertEquals("secret21", server.last(Constants.MOB_PHONE_LOGIN).form.get("pwd"));
        // No country is chosen on this screen, so the zone is expected to be
        // Constants.MOB_DEFAULT.
        assertEquals(Constants.MOB_DEFAULT, server.last(Constants.MOB_PHONE_LOGIN).form.get("zone"));
        assertEquals("tk21", SPUtils.getStringData(app, "token", ""));
        assertEquals("21", SPUtils.getStringData(app, "uid", ""));
        assertTrue(signedIn);
        assertTrue(login.isFinishing());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aProfileAnswerWithNullDataKeepsNoProfile() {
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"21\",\"token\":\"tk21\"}}");
        // The profile request succeeds with code 0 but carries null data, which this test expects
        // to store nothing.
        server.put(Constants.GET_USER_MSG, "{\"code\":0,\"msg\":\"\",\"data\":null}");
        fill("13800000021", "secret21");
        assertTrue(waitFor(() -> server.last(Constants.GET_USER_MSG) != null));
        // Waiting only proves the request was sent; settle lets the remaining work finish before
        // checking that no profile was written.
        settle();
        assertEquals("tk21", SPUtils.getStringData(app, "token", ""));
        // The login's token is still saved while USER_INFO stays empty, so the two stores are
        // written independently.
        assertEquals("", SPUtils.getStringData(app, UserManager.USER_INFO, ""));
    }

    @Test
    public void anEmptyPasswordIsAskedForAndAWrongOneIsRefusedByTheServer() {
        // May be null if no login was sent yet; assertSame below shows that the empty password
        // produced no new request, not just an unchanged answer.
        AppServer.Request before = server.last(Constants.MOB_PHONE_LOGIN);
        fill("13800000021", "");
        // register_19 is the toast expected for the empty password; it is checked immediately
        // after the click, before settle.
        assertEquals(wordStr.register_19, ShadowToast.getTextOfLatestToast());
        settle();
        assertSame(before, server.last(Constants.MOB_PHONE_LOGIN));

        // A nonzero code with a message: the test expects that message as the toast, no saved
        // token, and the login screen left open.
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":1,\"msg\":\"wrong password\"}");
        fill("13800000021", "bad");
        // String.valueOf guards against the latest toast text being null while waiting.
        assertTrue(waitFor(() -> "wrong password".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("", SPUtils.getStringData(app, "token", ""));
        assertFalse(login.isFinishing());
    }
}
