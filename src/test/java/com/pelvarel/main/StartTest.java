/*
 * Checks the program's start. The test Application must be SophixStubApplication, and on start it
 * requests the app config with platform "android". The test expects the answer to be cached
 * through SPUtil and its fields copied into Constants, with the numeric SDK id parsed from its
 * string.
 */
package com.pelvarel.main;

import android.app.Application;

import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.config.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.bean.res.AppConfigBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** The program's start: the Application runs PelvaRelApp's chain and loads the app config. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppServerTest {
    /**
     * JUnit runs the base class's startServer first, so server exists here. The answer has to be
     * in place before Robolectric creates the Application, which sends the config request as it
     * starts.
     */
    @BeforeClass
    public static void config() {
        server.put("/app.php?c=Api&a=appconfig", "{\"code\":0,\"msg\":\"\",\"data\":{\"wx_app_id\":\"wx-test\","
                + "\"jd_app_id\":\"jd-test\",\"jd_app_secret\":\"jd-secret\",\"tx_sdk_app_id\":\"1400000001\","
                + "\"platform_system\":\"tb,jd\"}}");
    }

    @Test
    public void theAppConfigComesFromTheServerIsCachedAndLandsInConstants() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SophixStubApplication);
        // The cache is written only after the answer arrives, so the test waits for it before
        // reading any field.
        assertTrue(waitFor(() -> SPUtil.getObject(app, AppConfigBean.AppConfig.class) != null));
        assertEquals("android", server.last(Constants.APPCONFIG).form.get("platform"));
        assertEquals("wx-test", SPUtil.getObject(app, AppConfigBean.AppConfig.class).wx_app_id);
        assertEquals("wx-test", Constants.WX_APP_ID);
        assertEquals("jd-test", Constants.WE_JD_APP_ID);
        // The string "1400000001" in the answer arrives as an int.
        assertEquals(1400000001, Constants.TX_SDK_APP_ID);
        assertEquals("tb,jd", Constants.PLATFORM_SYSTEM);
        // APP_NAME comes from the app's string resource, not from the config answer.
        assertEquals(app.getString(R.string.app_name), Constants.APP_NAME);
    }
}
