package com.pelvarel.main;

import com.loopj.android.http.AsyncHttpClient;
import com.pelvarel.main.https.HttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.AppServer;
import standin.Idle;

/** Base of the tests: the server stand-in runs, empty, for the whole test class; tests give it answers. */
public abstract class AppServerTest {
    protected static AppServer server;
    /**
     * The app's loopj client sends its requests one at a time here: requests at the same moment
     * can take over each other's closed connection in android-async-http 1.4.9 and get lost.
     */
    private static final ThreadPoolExecutor requests =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).setThreadPool(requests);
    }

    /** Each test is a new process for the app's user: the singleton takes this test's Application. */
    @Before
    public void freshUser() {
        FreshUser.reset();
    }

    /** Answers still on their way are handled within the test that asked for them. */
    @After
    public void finishRequests() {
        Idle.waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && !server.busy());
        Idle.settle(100);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
