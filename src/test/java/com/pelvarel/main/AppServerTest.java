package com.pelvarel.main;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.AppServer;
import standin.Idle;

/** Base of the tests: the server stand-in runs, empty, for the whole test class; tests give it answers. */
public abstract class AppServerTest {
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
    }

    /** Answers still on their way are handled within the test that asked for them. */
    @After
    public void finishRequests() {
        Idle.waitFor(() -> !server.busy());
        Idle.settle(100);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
