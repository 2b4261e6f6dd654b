/*
 * Posts HttpUtils requests to a local test server and checks what reaches the callback. Each test
 * registers answers on server, then request posts a form with user_id 42 and waits for the
 * callback before the assertions check the ResultInfo and the tag.
 */
package com.example.commonbase.http;

import android.app.Application;

import com.example.commonbase.APP;
import com.pelvarel.main.AppServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** The request object every video.live request goes through, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest extends AppServerTest {
    /**
     * Both are set by the callback, and request waits until result is non-null.
     */
    private ResultInfo result;
    private Object tag;

    @Before
    public void setUp() {
        // APP must be initialised before any HttpUtils is built.
        APP.init(RuntimeEnvironment.getApplication());
    }

    private void request(String path) {
        // The path is appended to the base URL so it matches the paths registered on server. The
        // tag "the-tag" should come back unchanged.
        HttpUtils http = new HttpUtils(HttpConstant.MPYS_API_BASE_URL + path, (r, t) -> {
            result = r;
            tag = t;
        }, HttpResult.class, "the-tag");
        http.addParam("user_id", "42");
        http.post();
        assertTrue(waitFor(() -> result != null));
    }

    @Test
    public void postsTheFormAndHandsTheParsedAnswerBackWithItsTag() {
        server.put("/ok", "{\"code\":0,\"msg\":\"fine\"}");
        request("/ok");
        assertTrue(result.isSucceed());
        assertEquals("fine", result.getMsg());
        assertEquals("the-tag", tag);
        // server.last shows the form fields the server actually received.
        assertEquals("42", server.last("/ok").form.get("user_id"));
    }

    @Test
    public void aFailureAnswerIsNotASuccess() {
        // No answer is registered for this path, and the test expects a failed result with code
        // "1" rather than no callback.
        request("/nothing-here");
        assertFalse(result.isSucceed());
        assertEquals("1", result.getCode());
    }
}
