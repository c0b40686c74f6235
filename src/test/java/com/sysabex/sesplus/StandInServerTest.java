package com.sysabex.sesplus;

import com.sysabex.sesplus.host.Host;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** Runs a test class's app against one stand-in server, and ends the app's process after each test. */
public abstract class StandInServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(0);
        System.setProperty("sesplus.server", server.url());
        System.setProperty("sesplus.yelp", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sesplus.server");
        System.clearProperty("sesplus.yelp");
    }

    @After
    public void endProcess() throws Exception {
        Host.endProcess();
    }
}
