/*
 * Tests resetting a password by SMS. The screen is reached through WelActivity's tv_login_phone
 * and LoginActivity's tv_forget, each built from the start just recorded. The code button first
 * checks the number through MOB_PHONE_LOGIN. With code 103 SMSSDK receives the phone. With 109 the
 * register_25 toast shows and nothing is sent. The tv_fnish button posts phone, code and new
 * password to FINDPWD_BY_PHONE and closes the screen on success.
 */
package com.pelvarel.main.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** Resetting a forgotten password by SMS, from the phone login's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActvityTest extends AppServerTest {
    private Application app;
    private WordStr wordStr;
    private RetrievePasswordActvity reset;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wordStr = APP.getInstance().getWordStr();
        SPUtils.saveBoolean(app, "AgreeAgreement", true);
        PelvaRelApp.JumpLoginActivity();
        // This path uses tv_login_phone, while LoginActivityTest reaches the login screen through
        // btn_one1.
        next(WelActivity.class).findViewById(R.id.tv_login_phone).performClick();
        next(LoginActivity.class).findViewById(R.id.tv_forget).performClick();
        reset = next(RetrievePasswordActvity.class);
    }

    /**
     * Each call pops one recorded start and asserts its class, so the order of the two taps above
     * must match the two calls.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void set(int id, String value) {
        ((TextView) reset.findViewById(id)).setText(value);
    }

    @Test
    public void aRegisteredUserGetsACodeAndSetsANewPassword() {
        // Both answers are queued before any tap: 103 for the number check and success for the
        // reset.
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":103,\"msg\":\"\"}");
        server.put(Constants.FINDPWD_BY_PHONE, "{\"code\":0,\"msg\":\"password changed\"}");
        set(R.id.et_one, "13800000041");
        reset.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> "13800000041".equals(SMSSDK.lastPhone)));
        set(R.id.et_two, "5678");
        set(R.id.et_three, "newpass41");
        set(R.id.et_four, "newpass41");
        reset.findViewById(R.id.tv_fnish).performClick();
        // Finishing is the success signal; the posted fields and the toast showing the server's
        // msg are checked after it.
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("13800000041", server.last(Constants.FINDPWD_BY_PHONE).form.get("phone"));
        assertEquals("5678", server.last(Constants.FINDPWD_BY_PHONE).form.get("code"));
        assertEquals("newpass41", server.last(Constants.FINDPWD_BY_PHONE).form.get("pwd"));
        assertEquals("password changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() {
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":109,\"msg\":\"\"}");
        // Cleared so the null check below can only pass if this test sent nothing.
        SMSSDK.lastPhone = null;
        set(R.id.et_one, "13800000042");
        reset.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> wordStr.register_25.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // settle lets remaining work run so a send after the toast would still be caught.
        settle();
        assertNull(SMSSDK.lastPhone);
    }
}
