package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The call page of a voice mail, opened from the voice-mail push's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CallActivityTest extends StandInServerTest {

    @Test
    public void voiceMailPushOpensTheCallersPageWhichCallsBack() throws Exception {
        // Files from this run go under target/test-shots.
        Host host = new Host(new File("target/test-shots"));
        NewUser.register(host, server, "5321234901");
        // Taps the custom message dialog's negative button before the push is sent.
        host.step("click negative_bt_alert_dialog_custom_message");
        // The push's "o" field carries the caller, +905321112233, the number both assertions below
        // expect.
        host.step("push {\"c\":\"5\",\"o\":\"+905321112233\",\"t\":\"vm-1\",\"aps\":{\"alert\":{\"loc-args\":[\"Voice mail\",\"+905321112233\"]}}}");
        // Opens the notification's Listen action; the step returns the activity then on top.
        Activity page = host.step("notification 1 Listen");
        // The dump is the failure message, so a wrong page shows what was on screen.
        assertEquals(Host.dump(page), CallActivity.class, page.getClass());
        // The same number in local form: a leading 0 in place of +90, grouped 3, 3, 2, 2.
        assertEquals("0 532 111 22 33", ((TextView) Host.view(page, "callActionProfileNumber")).getText().toString());
        host.step("click callButton");
        // The last outgoing call must carry the number in its +90 form.
        assertEquals("+905321112233", android.provider.CallLog.Calls.getLastOutgoingCall(page));
    }
}
