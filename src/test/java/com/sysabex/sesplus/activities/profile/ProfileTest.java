package com.sysabex.sesplus.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.host.HostContacts;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A contact's profile, opened from the phone book search, for a contact whose number has a line on the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProfileTest extends StandInServerTest {
    private static int lines;
    private String me;
    private StubServer.Account mehmet;
    private Host host;

    @Before
    public void openProfile() throws Exception {
        String national = "53212348" + (10 + lines);
        me = "90" + national;
        mehmet = new StubServer.Account();
        mehmet.msisdn = mehmet.username = "90" + "53211122" + (10 + lines++);
        mehmet.password = "secret";
        server.accounts.put(mehmet.username, mehmet);
        host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, national);
        host.step("click negative_bt_alert_dialog_custom_message");
        HostContacts.add(page.getContentResolver(), "0" + mehmet.msisdn.substring(2), "Mehmet Kaya");
        host.step("click action_item4");
        host.step("click search_item_title_stv:1");
        host.step("type edtSearch Mehmet");
        NewUser.on(host, "click text=Mehmet Kaya");
        host.step("wait 1");
    }

    /** The spam dialog: the number's row ticked or not, then OK. */
    void markSpam() throws Exception {
        host.step("click profileSpam");
        host.step("click text=+" + mehmet.msisdn);
        host.step("click text=OK");
    }

    @Test
    public void marksSpamAndBackAndAsksForAPaidCall() throws Exception {
        markSpam();
        host.until(() -> {
            assertEquals(Host.dump(host.top()), "Spam", ((TextView) Host.view(host.top(), "numberType")).getText().toString());
            assertTrue(server.accounts.get(me).spam.contains(mehmet.msisdn));
        });
        markSpam();
        host.until(() -> {
            assertEquals(Host.dump(host.top()), "Mobile", ((TextView) Host.view(host.top(), "numberType")).getText().toString());
            assertTrue(server.accounts.get(me).spam.isEmpty());
        });
        // A paid call: the callee's line is asked to take the call on its bill.
        host.step("click arrowDownUp");
        host.step("click payForMeBtn");
        host.until(() -> assertTrue(Host.dump(host.top()), Host.dump(host.top()).contains("Your request was sent.")));
        assertEquals(java.util.List.of(me), mehmet.paidCallRequests);
    }

    /** A picture goes only to a line that can show it; to another number the button places a plain call. */
    @Test
    public void pictureCallOnlyWhereTheLineCanShowIt() throws Exception {
        server.accounts.remove(mehmet.username);
        host.step("click arrowDownUp");
        host.step("click cwpBtn");
        host.until(() -> assertEquals(mehmet.msisdn, android.provider.CallLog.Calls.getLastOutgoingCall(host.top())));
        server.accounts.put(mehmet.username, mehmet);
        host.step("click cwpBtn");
        // The main screen comes back with the picture-call page for the contact.
        Activity page = host.until(() -> assertEquals(Host.dump(host.top()), "Mehmet Kaya", ((TextView) Host.view(host.top(), "txtContact")).getText().toString()));
        // A predefined picture: the server gets it with the call, and the phone dials.
        host.step("click imgPicture:2");
        host.step("click btnAction");
        host.until(() -> assertEquals(1, mehmet.pictureCalls.size()));
        assertEquals("+" + mehmet.msisdn, android.provider.CallLog.Calls.getLastOutgoingCall(page));
        // A gallery picture, cropped: the server keeps it and the call names where it is.
        host.step("click action_item1");
        host.step("click txtContact");
        NewUser.on(host, "click text=Mehmet Kaya");
        host.step("wait 1");
        host.step("click imgPicture:1");
        NewUser.choosePhoto(host);
        host.step("wait 1");
        host.step("click btnAction");
        host.until(() -> assertEquals(2, mehmet.pictureCalls.size()));
        assertTrue(mehmet.pictureCalls.toString(), mehmet.pictureCalls.get(1).getAsJsonObject().get("imageUrl").getAsString().contains("cwp/sent/0"));
    }
}
