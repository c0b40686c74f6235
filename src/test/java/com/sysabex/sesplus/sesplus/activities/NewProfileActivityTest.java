package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.widget.TextView;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.host.HostContacts;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import unnamed.ContactSyncHelper;

/** The older contact profile, for a contact from the phone's contacts whose number has a line on the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NewProfileActivityTest extends StandInServerTest {

    @Test
    public void showsTheContactAndAsksTheServerAboutItsNumber() throws Exception {
        StubServer.Account mehmet = new StubServer.Account();
        mehmet.msisdn = mehmet.username = "905321112299";
        mehmet.password = "secret";
        server.accounts.put(mehmet.username, mehmet);
        Host host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, "5321234599");
        host.step("click negative_bt_alert_dialog_custom_message");
        HostContacts.add(page.getContentResolver(), "05321112299", "Mehmet Kaya");
        Contact contact = ContactSyncHelper.findContact(page.getContentResolver(), "05321112299");
        // A call from the number in the app's own call log: the screen's call-log tab lists it.
        ContentValues call = new ContentValues();
        call.put("number", contact.getFirstNumber());
        call.put("call_log_type", CallLog.Calls.INCOMING_TYPE);
        call.put("date", System.currentTimeMillis());
        page.getContentResolver().insert(ChatProvider.CALL_LOG_URI, call);
        page.startActivity(new Intent(page, NewProfileActivity.class).putExtra("ContactInfo", (android.os.Parcelable) contact));
        host.settle();
        // The server's answer to isactiveuser is kept under the number.
        page = host.until(() -> assertTrue(PreferenceManager.getDefaultSharedPreferences(host.top()).getBoolean(contact.getFirstNumber() + "isSesplusUser", false)));
        assertEquals(Host.dump(page), "Mehmet Kaya", ((TextView) Host.view(page, "new_profile_name")).getText().toString());
        assertEquals(Host.dump(page), "0 532 111 22 99", ((TextView) Host.view(page, "number_with_code_text")).getText().toString());
        assertEquals(Host.dump(page), "Incoming", ((TextView) Host.view(page, "new_profile_log_type")).getText().toString());
        // isbipuser: the number is on the messenger, which is not installed, so its store page opens.
        Host.view(page, "bip_button").performClick();
        // time passes until the page starts the store page (a settle would hand it to the other app)
        for (long end = System.currentTimeMillis() + 60_000; shadowOf(page).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) Host.idle(250);
        assertEquals("market://details?id=com.sysabex.bip", shadowOf(page).peekNextStartedActivity().getDataString());
        host.settle();
        // A number the server doesn't know gets the invite.
        server.accounts.remove(mehmet.username);
        host.step("click bip_button");
        page = host.until(() -> assertEquals(Host.dump(host.top()), RecommendBiPActivity.class, host.top().getClass()));
    }
}
