package com.sysabex.sesplus.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the manifest's launcher activity under Robolectric outside surefire
 * (mvn -q test-compile exec:exec@launch -Dlaunch.steps=FILE; no file: steps from stdin).
 */
public class Launch {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchSession.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        // Robolectric leaves a non-daemon main-looper thread running: exit explicitly
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
