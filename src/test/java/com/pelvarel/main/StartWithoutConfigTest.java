/*
 * Registers no config answer. The test waits until the config request is recorded, settles so its
 * answer is handled, then checks that SPUtil holds no AppConfig.
 */
package com.pelvarel.main;

import android.app.Application;

import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.bean.res.AppConfigBean;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.settle;
import static standin.Idle.waitFor;

/** A failure answer to the config request caches nothing, so the next start asks again. */
@RunWith(RobolectricTestRunner.class)
public class StartWithoutConfigTest extends AppServerTest {
    @Test
    public void aFailureAnswerCachesNoConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(waitFor(() -> server.last(Constants.APPCONFIG) != null));
        // Without this settle, the null check could pass only because the answer was still on its
        // way.
        settle();
        assertNull(SPUtil.getObject(app, AppConfigBean.AppConfig.class));
    }
}
