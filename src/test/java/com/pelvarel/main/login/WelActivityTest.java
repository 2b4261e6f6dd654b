/*
 * Robolectric tests that drive the login page through each of its login paths against the scripted
 * server inherited from AppServerTest. Each test queues a JSON reply per endpoint with server.put,
 * clicks a button or calls the page's callback directly, and waits until the expected token lands
 * in shared preferences. It then reads the form the page posted with server.last. Screens the app
 * starts are taken from the shadow application's queue by next and built in turn, so follow-on
 * pages such as fast register and phone binding are driven like the login page itself.
 */
package com.pelvarel.main.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.mob.secverify.SecVerify;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.AgreementActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** The login page (WelActivity) and the logins that start on it: one-tap, QQ's callback, Twitter. */
@RunWith(RobolectricTestRunner.class)
public class WelActivityTest extends AppServerTest {
    private Application app;
    private WordStr wordStr;

    /**
     * Runs before every test. It marks the privacy agreement as accepted so that opening the login
     * page does not also queue the agreement screen; only the first test clears this flag again.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wordStr = APP.getInstance().getWordStr();
        SPUtils.saveBoolean(app, "AgreeAgreement", true);
    }

    /**
     * Pops the next started intent, so each started screen is consumed once. It asserts the
     * intent's target class and builds that screen with the same intent through setup, so any
     * extras the app passed reach it. If nothing was started, the intent is null and the call
     * throws before the assertion can report.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * JumpLoginActivity is expected to start WelActivity; next fails the test if it started
     * anything else first.
     */
    private WelActivity open() {
        PelvaRelApp.JumpLoginActivity();
        return next(WelActivity.class);
    }

    @Test
    public void theAppOpensTheLoginPageWithItsLoginChoices() {
        // Undoes the flag saved in setUp, so this test can also check that the agreement screen is
        // queued at the end.
        SPUtils.saveBoolean(app, "AgreeAgreement", false);
        // Fixes the screen size and density used to inflate the page, so its resources resolve the
        // same way on every run.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        WelActivity activity = open();
        assertEquals(wordStr.sign_up_1, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(wordStr.sign_up_2, ((TextView) activity.findViewById(R.id.btn_one3)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_twitter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login_fast).getVisibility());
        // At 1080x1920 the page scrolls, so the last choices keep their height; 手机登录 shows once.
        settle();
        View page = activity.findViewById(R.id.root);
        // Measures the whole page at exactly 1080 by 1920 pixels. Any view that is squeezed out of
        // that space would get a height of 0 and fail the loop below.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        for (int id : new int[]{R.id.tv_login_phone, R.id.btn_twitter, R.id.btn_facebooks, R.id.tv_party_login}) {
            assertTrue(activity.findViewById(id).getHeight() > 0);
        }
        ArrayList<View> phone = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains sign_up_4, ignoring case,
        // so a second copy of the phone choice would make the size 2.
        page.findViewsWithText(phone, wordStr.sign_up_4, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, phone.size());
        // A user who has not agreed to the privacy agreement is asked first.
        assertEquals(AgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneTapLoginStoresTheSession() {
        // Code 0 with a uid and token is the reply for an already registered number, which logs
        // the user straight in.
        server.put(Constants.IS_REGISTER, "{\"code\":0,\"msg\":\"\",\"uid\":\"8\",\"token\":\"tk8\"}");
        WelActivity activity = open();
        activity.findViewById(R.id.btn_one3).performClick();
        assertTrue(waitFor(() -> "tk8".equals(SPUtils.getStringData(app, "token", ""))));
        // The opToken the page posted must be the one in SecVerify.lastResult, the latest verify
        // result, which shows the page forwards the verification token unchanged.
        assertEquals(SecVerify.lastResult.getOpToken(), server.last(Constants.IS_REGISTER).form.get("opToken"));
        assertEquals("8", SPUtils.getStringData(app, "uid", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneTapLoginOfANewNumberFinishesOnTheFastRegisterPage() {
        // Code 105 with a phone in data marks a number that has no account yet, which sends the
        // page to FastRegisterActivity instead of logging in.
        server.put(Constants.IS_REGISTER, "{\"code\":105,\"msg\":\"\",\"data\":{\"phone\":\"13800000001\"}}");
        server.put(Constants.LOGIN_MOB, "{\"code\":0,\"msg\":\"\",\"uid\":\"9\",\"token\":\"tk9\"}");
        WelActivity activity = open();
        activity.findViewById(R.id.tv_login_fast).performClick();
        // Uses peek, which leaves the intent queued, so next can still take it and check its
        // class.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        FastRegisterActivity register = next(FastRegisterActivity.class);
        ((TextView) register.findViewById(R.id.et_psw)).setText("secret1");
        ((TextView) register.findViewById(R.id.et_pswtwo)).setText("secret1");
        register.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(() -> "tk9".equals(SPUtils.getStringData(app, "token", ""))));
        // The phone sent on registration is the one from the IS_REGISTER reply's data, not one the
        // user typed.
        assertEquals("13800000001", server.last(Constants.LOGIN_MOB).form.get("phone"));
        assertEquals("secret1", server.last(Constants.LOGIN_MOB).form.get("pwd1"));
        assertTrue(register.isFinishing());
        // A finished registration must also close the login page underneath it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qqLoginOfABoundAccountStoresTheSession() throws Exception {
        // Code 0 with uid and token inside data means the QQ account is already bound to a user.
        server.put(Constants.IS_BIND, "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"10\",\"token\":\"tk10\"}}");
        WelActivity activity = open();
        // Calls the QQ result callback directly with the openid and access_token JSON, so no QQ
        // app or network is involved.
        activity.onComplete(new JSONObject("{\"openid\":\"qq-open-1\",\"access_token\":\"a1\"}"));
        assertTrue(waitFor(() -> "tk10".equals(SPUtils.getStringData(app, "token", ""))));
        assertEquals("qq", server.last(Constants.IS_BIND).form.get("type"));
        assertEquals("qq-open-1", server.last(Constants.IS_BIND).form.get("openid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twitterLoginWithoutAPhoneBindsOneAndStoresTheSession() {
        // Both Twitter keys are set before the click so the Twitter login path has keys
        // configured.
        Constants.twitter_appkey("tw-key");
        Constants.twitter_secretkey("tw-secret");
        // Code 401401 with a tem_token means the Twitter account has no phone yet, so the page
        // opens BindPhoneActivity. The tem_token is then carried into the bind request, as the
        // assertion on tem_token shows.
        server.put(Constants.THIRD_AUTHLOGIN, "{\"code\":401401,\"msg\":\"\",\"data\":{\"user\":{\"tem_token\":\"tem-1\"}}}");
        server.put(Constants.BIND_MSG, "{\"code\":0,\"msg\":\"\",\"data\":{\"user\":{\"uid\":\"11\",\"token\":\"tk11\"}}}");
        WelActivity activity = open();
        activity.findViewById(R.id.btn_twitter).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Waits for the started screen before reading the auth request, so the reply has already
        // been handled.
        assertEquals("twitter", server.last(Constants.THIRD_AUTHLOGIN).form.get("type"));
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        ((TextView) bind.findViewById(R.id.et_one)).setText("13800000002");
        ((TextView) bind.findViewById(R.id.et_two)).setText("1234");
        ((TextView) bind.findViewById(R.id.et_four)).setText("13800000003");
        bind.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(() -> "tk11".equals(SPUtils.getStringData(app, "token", ""))));
        assertEquals("tem-1", server.last(Constants.BIND_MSG).form.get("tem_token"));
        // The phone posted is the one typed into et_one. The number in et_four is not checked
        // here.
        assertEquals("13800000002", server.last(Constants.BIND_MSG).form.get("phone"));
        assertTrue(bind.isFinishing());
        // Both the bind screen and the login page must close once the bound session is stored.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedOneTapLoginShowsTheServersMessageAndACancelledWechatLoginIsTold() {
        // A non-zero code with a msg is a refusal; the page is expected to show msg as a toast and
        // store nothing.
        server.put(Constants.IS_REGISTER, "{\"code\":2,\"msg\":\"operator refused\"}");
        PelvaRelApp.JumpLoginActivity();
        // Keeps the controller rather than only the activity, so the same page can later be paused
        // and resumed.
        ActivityController<WelActivity> controller = Robolectric.buildActivity(WelActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.btn_one3).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing.
        assertTrue(waitFor(() -> "operator refused".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Reading with a default of "" confirms that no token was saved.
        assertEquals("", SPUtils.getStringData(app, "token", ""));

        // Saves the wx_code value left by a cancelled WeChat login. The page only reads it on
        // resume, so the pause and resume on the next line is needed for the toast to appear.
        SPUtils.saveStringData(app, "wx_code", "cancle");
        controller.pause().resume();
        assertEquals(wordStr.sign_up_14, ShadowToast.getTextOfLatestToast());
    }
}
