package com.sysabex.sesplus.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the manifest's launcher activity under Robolectric outside surefire
 * (mvn -q test-compile exec:exec@launch -Dlaunch.steps=FILE; no file: steps from stdin).
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        // The stand-in server comes up first, unless the start names another server.
        String server = System.getProperty("sesplus.server", "");
        if (server.isBlank()) {
            stubserver.StubServer stub = new stubserver.StubServer().start(0);
            System.setProperty("sesplus.server", stub.url());
            // the stand-in also answers Yelp's phone search, unless the start names another one
            if (System.getProperty("sesplus.yelp", "").isBlank()) System.setProperty("sesplus.yelp", stub.url());
            System.out.println("stand-in server at " + stub.url());
            // and the chat server, prosody, unless the start names another one
            if (System.getProperty("sesplus.xmpp", "").isBlank()) {
                System.setProperty("sesplus.xmpp", new stubserver.Prosody().start());
                System.out.println("chat server at " + System.getProperty("sesplus.xmpp"));
            }
        }
        Result r = JUnitCore.runClasses(LaunchSession.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        // Robolectric leaves a non-daemon main-looper thread running: exit explicitly
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
