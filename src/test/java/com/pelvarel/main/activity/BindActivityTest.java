/*
 * Logs in with a user profile stripped of its pay account, opens the bind screen by tapping
 * withdraw on the My page, and checks the bind flow from code request to submit. Setup clears the
 * recorded requests after login, so later lookups see only this flow's traffic, and it serves the
 * same stripped profile for the profile refresh. One test walks the full success path. The others
 * show that a missing code is stopped locally and that a refused code keeps the screen open with
 * the account still empty.
 */
package com.pelvarel.main.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.smssdk.SMSSDK;
import video.live.activity.MainAct;
import video.live.manager.UserManager;

import static com.pelvarel.main.MeScreens.mainScreen;
import static com.pelvarel.main.MeScreens.myPage;
import static com.pelvarel.main.MeScreens.next;
import static com.pelvarel.main.MeScreens.showed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** J73: with no Alipay account yet, withdrawing from the My page first binds one, checked by an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest extends AppServerTest {
    /**
     * Removes the whole alipay_account key, comma included, so the JSON stays valid and the field
     * is absent. The last test reads this absent field as null.
     */
    private static final String NO_ALIPAY = MeLogin.USER.replace("\"alipay_account\":\"ann@pay\",", "");
    private final WordStr wordStr = APP.getInstance().getWordStr();
    private BindActivity bind;

    private void type(int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    @Before
    public void openFromTheMyPage() {
        MeLogin.logIn();
        // Saved locally as well as served, so the My page finds no account both in storage and in
        // the refresh reply.
        UserManager.getInstance().saveUserInfo(NO_ALIPAY);
        // Drops the requests made while logging in.
        server.requests.clear();
        server.put(Constants.GET_USER_MSG, "{\"code\":0,\"msg\":\"\",\"data\":" + NO_ALIPAY + "}");
        MainAct main = mainScreen();
        myPage(main).getView().findViewById(R.id.btn_tx).performClick();
        bind = next(main, BindActivity.class);
    }

    @Test
    public void theAccountIsBoundWithTheSmsCodeSentToMyPhone() {
        // The real-name field is filled from the stored profile before anything is typed.
        assertEquals("Ann Lee", ((TextView) bind.findViewById(R.id.et_newpsd_sure)).getText().toString());
        server.put(Constants.SEND_ALICOUNT_YAM, "{\"code\":0,\"msg\":\"\",\"phone\":\"13800000000\"}");
        bind.findViewById(R.id.get_old_sms).performClick();
        // The tip shows the phone number returned by the code request, and SMSSDK.lastPhone must
        // hold that same number.
        assertTrue(waitFor(() -> ((TextView) bind.findViewById(R.id.tip)).getText().toString().contains("13800000000")));
        assertEquals("13800000000", SMSSDK.lastPhone);
        assertEquals("hkx.userDraw.sendAlipayCode", server.last(Constants.SEND_ALICOUNT_YAM).form.get("type"));

        server.put(Constants.CHANGEZFB, "{\"code\":0,\"msg\":\"\"}");
        type(R.id.et_oldpsd, "4321");
        type(R.id.et_newpsd_sure1, "ann@alipay");
        bind.findViewById(R.id.tv_setpsd).performClick();
        assertTrue(waitFor(bind::isFinishing));
        // The submit carries the typed account and code, the real name from the profile and the
        // login token.
        Map<String, String> sent = server.last(Constants.CHANGEZFB).form;
        assertEquals("ann@alipay", sent.get("alipay_account"));
        assertEquals("Ann Lee", sent.get("truename"));
        assertEquals("4321", sent.get("code"));
        assertEquals("tok-7", sent.get("token"));
        // A successful bind also updates the locally stored profile.
        assertEquals("ann@alipay", UserManager.getInstance().getUserInfoBean().user_msg.alipay_account);
    }

    @Test
    public void withoutTheCodeNothingIsSent() {
        type(R.id.et_newpsd_sure1, "ann@alipay");
        bind.findViewById(R.id.tv_setpsd).performClick();
        // The code-missing word is shown, and a null last request means nothing was sent.
        assertTrue(showed(wordStr.bind_zhifubao_3));
        assertNull(server.last(Constants.CHANGEZFB));
    }

    @Test
    public void aRefusedCodeIsShownAndTheAccountStaysUnbound() {
        server.put(Constants.CHANGEZFB, "{\"code\":1,\"msg\":\"wrong code\"}");
        type(R.id.et_oldpsd, "0000");
        type(R.id.et_newpsd_sure1, "ann@alipay");
        bind.findViewById(R.id.tv_setpsd).performClick();
        assertTrue(waitFor(() -> showed("wrong code")));
        // Lets pending work finish, so a late finish of the screen would be caught by the next
        // assertion.
        settle();
        assertFalse(bind.isFinishing());
        assertNull(UserManager.getInstance().getUserInfoBean().user_msg.alipay_account);
    }
}
