/*
 * Runs one Robolectric test as a device session: a Host launches the app, then each line from the
 * steps file or stdin that is not blank and does not start with "#" goes to host.step, and the
 * screen is dumped after each. A failed step prints its exception and at most twelve stack frames,
 * and the session carries on from whichever activity is on top, so one bad line does not end the
 * run.
 */
package com.sysabex.sesplus.host;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** One run of the app for Launch: the launcher activity, then one step a line from the file or stdin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchSession {
    @Test
    public void run() throws Exception {
        // With -Dlaunch.logcat=true, Android log output is printed on stdout among the dumps.
        if (Boolean.getBoolean("launch.logcat")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // The host's files go under launch.dir, target/launch by default.
        Host host = new Host(new File(System.getProperty("launch.dir", "target/launch")));
        Activity screen = host.launch();
        System.out.print(Host.dump(screen));
        String steps = System.getProperty("launch.steps", "");
        // An empty launch.steps means steps are read from stdin until it closes.
        Reader in = steps.isEmpty() ? new InputStreamReader(System.in) : new FileReader(steps);
        try (BufferedReader r = new BufferedReader(in)) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                try {
                    screen = host.step(line);
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + e);
                    StackTraceElement[] trace = e.getStackTrace();
                    for (int i = 0; i < Math.min(12, trace.length); i++) System.out.println("    at " + trace[i]);
                    // The next dump shows whatever is on top after the failure, not the screen the
                    // step meant to reach.
                    screen = host.top();
                }
                System.out.print(Host.dump(screen));
            }
        }
    }
}
