package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;


@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest extends StandInServerTest {
    /**
     * The national number 5321234567 with the 90 prefix, which is the key the server's accounts
     * map uses for the user registered below.
     */
    private static final String NUMBER = "905321234567";

    /** The app ending its process. */
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void anotherDeviceOnTheAccountMakesTheAppWipeItsUserAndRegisterAgain() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        assertTrue(NewUser.register(host, server, "5321234567") instanceof NewMainActivity);
        server.accounts.get(NUMBER).deviceId = "another-device";

        SecurityManager previous = System.getSecurityManager();
        // System.exit now throws Exit, and the empty checkPermission lets every other check pass,
        // including the one that restoring the previous manager in finally needs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            host.launch();
            // The AssertionError from fail is caught below as well, and the assertion there
            // reports it.
            fail("the app went on after REREGISTER");
        } catch (Throwable t) {
            while (!(t instanceof Exit) && t.getCause() != null) t = t.getCause();
            // The loop above walks wrapped causes down to the Exit, or to the innermost cause when
            // there is none.
            assertTrue(String.valueOf(t), t instanceof Exit);
            assertEquals(0, ((Exit) t).status);
        } finally {
            // Restored whether or not the exit happened.
            System.setSecurityManager(previous);
        }

        Context app = RuntimeEnvironment.getApplication();
        // The wipe must remove the saved username.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("username", null));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the app schedules its own restart", alarm);
        // The restart alarm's PendingIntent must carry an explicit component.
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertNotNull(restart.getComponent());
    }

    @Test
    public void aRecentsDeepLinkOpensTheRecentsTab() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        NewUser.register(host, server, "5321234568");
        // Leaving the features tab selected first means the recents selection checked below can
        // only come from the link.
        Activity main = host.step("click action_item1");

        main = host.open("sesplus://recents");

        assertTrue(Host.dump(main), main instanceof NewMainActivity);
        assertEquals(R.id.action_item2, ((BottomNavigationView) main.findViewById(R.id.activity_new_main_navigation)).getSelectedItemId());
    }
}
