package com.pelvarel.main;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.AppServer;

/** Base of the tests: the server stand-in runs, empty, for the whole test class; tests give it answers. */
public abstract class AppServerTest {
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
