package com.sysabex.sesplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import com.sysabex.sesplus.host.Host;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the app does from Android's broadcasts: calls coming in, the network going and coming back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BackgroundTest extends StandInServerTest {

    private final Host host = new Host(new File("target/test-shots"));

    /** Registers and lets the app draw over other apps, as the caller card needs. */
    private Activity register(String national) throws Exception {
        NewUser.register(host, server, national);
        return host.step("click positive_bt_alert_dialog_custom_message");
    }

    @Test
    public void callerCardShowsTheServersNameAndTheMissedCallIsNotified() throws Exception {
        Activity page = register("5321234922");
        // a number nobody knows: no card
        host.step("phone ringing 05559998877");
        host.step("wait 2");
        assertTrue(Host.overlays().isEmpty());
        host.step("phone idle 05559998877");
        host.step("phone ringing 05331112200");
        host.step("wait 2");
        assertEquals(1, Host.overlays().size());
        assertEquals("Mehmet Yılmaz", ((TextView) Host.overlays().get(0).findViewById(R.id.callerName)).getText().toString());
        host.step("phone idle 05331112200");
        host.step("wait 1");
        assertTrue(Host.overlays().isEmpty());
        List<Notification> posted = shadowOf(page.getSystemService(NotificationManager.class)).getAllNotifications();
        Notification missed = posted.get(posted.size() - 1);
        // the two missed calls are counted in one notification that names both callers
        assertEquals("2 Missed call", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mehmet Yılmaz,+905559998877", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void offlineSnackbarComesAndGoesWithTheNetwork() throws Exception {
        register("5321234923");
        assertTrue(Host.dump(host.step("network off")).contains("No internet connection."));
        assertFalse(Host.dump(host.step("network on")).contains("No internet connection."));
    }
}
