/*
 * Tests registration from the welcome screen's tv_register. Setup queues a two-entry country list,
 * jumps to login and builds WelActivity and RegisterActivity from the started intents, then waits
 * for "+86" in the country field. The first test picks the second country, requests an SMS code
 * and registers; it checks the fields posted to REGISTER and the phone and country passed to
 * SMSSDK. The second test covers a code request refused before SMSSDK, mismatched passwords and an
 * unchecked agreement, with no REGISTER request sent.
 */
package com.pelvarel.main.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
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
import standin.AppServer;
import video.live.activity.CountryCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** Registering with phone, SMS code and password, from the login page's "register now". */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppServerTest {
    private Application app;
    private WordStr wordStr;
    private RegisterActivity register;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wordStr = APP.getInstance().getWordStr();
        SPUtils.saveBoolean(app, "AgreeAgreement", true);
        // Two countries; the second, code 852 (Hong Kong), is the one picked in the first test.
        server.put(Constants.COUNTRY_CODE_URL, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"id\":\"1\",\"code\":\"86\",\"country\":\"China\"},{\"id\":\"2\",\"code\":\"852\",\"country\":\"Hong Kong\"}]}}");
        PelvaRelApp.JumpLoginActivity();
        next(WelActivity.class).findViewById(R.id.tv_register).performClick();
        register = next(RegisterActivity.class);
        // Tests start only after the country field shows its first value, "+86", so a later change
        // to "+852" can only come from the pick.
        assertTrue(waitFor(() -> "+86".equals(text(R.id.country))));
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }

    private void set(int id, String value) {
        ((TextView) register.findViewById(id)).setText(value);
    }

    @Test
    public void aNewUserPicksACountryGetsACodeAndRegisters() {
        register.findViewById(R.id.country).performClick();
        // Peeking keeps the pick intent for receiveResult below, while next() then consumes the
        // same start; swapping the two would lose the intent.
        Intent pick = shadowOf(app).peekNextStartedActivity();
        CountryCodeActivity country = next(CountryCodeActivity.class);
        RecyclerView list = country.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(1).performClick();
        assertTrue(waitFor(country::isFinishing));
        // The result is not delivered automatically, so the country screen's result intent is
        // handed back as the answer to the pick intent.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(country).getResultIntent());
        assertEquals("+852", text(R.id.country));

        // Code 109 on MOB_PHONE_LOGIN is what this test expects to let the code request reach
        // SMSSDK; with 103 the second test shows no code is sent.
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":109,\"msg\":\"not registered\"}");
        set(R.id.et_one, "51230000");
        register.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> "51230000".equals(SMSSDK.lastPhone)));
        // The country goes to SMSSDK as the bare code "852", while the field shows "+852".
        assertEquals("852", SMSSDK.lastCountry);

        server.put(Constants.REGISTER, "{\"code\":0,\"msg\":\"registered\"}");
        set(R.id.et_two, "4321");
        set(R.id.et_three, "secret31");
        set(R.id.et_four, "secret31");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(register::isFinishing));
        assertEquals("51230000", server.last(Constants.REGISTER).form.get("phone"));
        assertEquals("4321", server.last(Constants.REGISTER).form.get("code"));
        // The password is posted as pwd1, and the zone as the same bare "852".
        assertEquals("secret31", server.last(Constants.REGISTER).form.get("pwd1"));
        assertEquals("852", server.last(Constants.REGISTER).form.get("zone"));
        assertEquals("registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUsedNumberGetsNoCodeAndMismatchedPasswordsOrNoAgreementAreRefused() {
        AppServer.Request before = server.last(Constants.REGISTER);
        server.put(Constants.MOB_PHONE_LOGIN, "{\"code\":103,\"msg\":\"registered\"}");
        // Cleared first so that the null check below proves this test sent nothing.
        SMSSDK.lastPhone = null;
        set(R.id.et_one, "13800000031");
        register.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> wordStr.register_17.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Waiting only proves the toast appeared; settle lets pending work finish so a late SMS
        // send would still be seen.
        settle();
        assertNull(SMSSDK.lastPhone);

        set(R.id.et_two, "4321");
        set(R.id.et_three, "secret31");
        set(R.id.et_four, "other");
        register.findViewById(R.id.tv_register).performClick();
        // register_10 is expected for passwords that differ; with them matching and the agreement
        // unchecked, register_12 is expected next.
        assertEquals(wordStr.register_10, ShadowToast.getTextOfLatestToast());
        set(R.id.et_four, "secret31");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals(wordStr.register_12, ShadowToast.getTextOfLatestToast());
        settle();
        // Same object as before setup's taps, so neither refused attempt posted to REGISTER, and
        // the screen stays open.
        assertSame(before, server.last(Constants.REGISTER));
        assertFalse(register.isFinishing());
    }
}
