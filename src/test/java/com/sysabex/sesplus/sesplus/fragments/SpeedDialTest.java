package com.sysabex.sesplus.sesplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.provider.CallLog;
import android.widget.TextView;

import com.google.gson.JsonArray;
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

/** Speed dial and the dial pad of a new user whose phone holds three contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SpeedDialTest extends StandInServerTest {
    private static int lines;
    private String me;
    private Host host;

    @Before
    public void registerWithContacts() throws Exception {
        String national = "53212346" + (10 + lines++);
        me = "90" + national;
        host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, national);
        host.step("click negative_bt_alert_dialog_custom_message");
        HostContacts.add(page.getContentResolver(), "05321112233", "Mehmet Kaya");
        HostContacts.add(page.getContentResolver(), "05324445566", "Zeynep Demir");
        HostContacts.add(page.getContentResolver(), "05427778899", "Ali Can");
    }

    static String names(Activity page) {
        StringBuilder names = new StringBuilder();
        for (int i = 1; ; i++) {
            try {
                names.append(((TextView) Host.view(page, "item_speed_dial_fragment_home_name_txv:" + i)).getText()).append(';');
            } catch (IllegalArgumentException end) {
                return names.toString();
            }
        }
    }

    /** Steps the host until done holds (answers come back from the network on other threads). */
    void until(java.util.function.BooleanSupplier done) throws Exception {
        host.until(() -> assertTrue(done.getAsBoolean()));
    }

    static int outgoing(Activity page, String number) {
        try (Cursor calls = page.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.TYPE + " = ? AND "
                + CallLog.Calls.NUMBER + " LIKE ?", new String[] {String.valueOf(CallLog.Calls.OUTGOING_TYPE), number}, null)) {
            return calls.getCount();
        }
    }

    @Test
    public void addsAContactAndAGroupCallsThemAndRemovesOne() throws Exception {
        host.step("click action_item3");
        // The page sends the user to the app's settings for contacts and the call log.
        host.step("click btnPermissionAction");
        // The first visit loads for up to 15 s, and its loading dialog closes when the load ends.
        Thread.sleep(15000);
        Activity page = host.step("wait 1");
        for (int i = 0; i < 20 && Host.dialog() != null; i++) {
            Thread.sleep(250);
            page = host.step("wait 1");
        }
        assertEquals(Host.dump(page), null, Host.dialog());
        host.step("click fragment_speed_dial_empty_add_ll");
        host.step("back");
        host.step("click item_new_contacts_name:2");
        host.step("wait 2");
        host.step("back");
        host.step("click text=Add to speed dial");
        host.step("wait 1");
        host.step("click text=Groups");
        host.step("click fragment_new_contacts_add_icon_layout");
        host.step("click activity_add_people_to_mygroup_item_name_stv:1");
        host.step("click activity_add_people_to_mygroup_item_name_stv:3");
        host.step("click btnAction");
        host.step("type activity_add_my_group_name_edit_text Family");
        host.step("click activity_add_my_group_save_stv");
        host.step("click text=Family");
        until(() -> server.accounts.get(me).speedDial.size() == 2 && names(host.top()).equals("Mehmet Kaya;Family;"));
        page = host.top();
        assertEquals(Host.dump(page), "Mehmet Kaya;Family;", names(page));
        JsonArray sent = server.accounts.get(me).speedDial;
        assertEquals(sent.toString(), 2, sent.size());
        assertEquals(sent.toString(), "+905324445566", sent.get(1).getAsJsonObject().getAsJsonArray("participants").get(0).getAsString());
        // A tap calls the contact; a group's tap has the server open a conference and dials its bridge.
        host.step("click item_speed_dial_fragment_home_name_txv:1");
        final Activity main = page;
        until(() -> outgoing(main, "+905321112233") == 1);
        assertEquals(1, outgoing(page, "+905321112233"));
        host.step("click action_item3");
        host.step("click text=Family");
        until(() -> outgoing(main, "9085022%") == 1);
        assertEquals(1, outgoing(page, "9085022%"));
        // A picture call to a number not on the app invites the friend instead.
        host.step("click action_item3");
        host.step("longclick item_speed_dial_fragment_home_name_txv:1");
        host.step("click activity_speed_dial_quick_view_go_call_with");
        until(() -> host.top() instanceof com.sysabex.sesplus.sesplus.activities.RecommendBiPActivity);
        Activity invite = host.top();
        Host.view(invite, "text=" + invite.getString(com.sysabex.sesplus.R.string.share_invite)).performClick();
        android.content.Intent shared = org.robolectric.Shadows.shadowOf(invite).getNextStartedActivity();
        assertEquals(invite.getString(com.sysabex.sesplus.R.string.settings_share_bip),
                ((android.content.Intent) shared.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT));
        host.step("back");
        // A long press offers the item's actions; remove takes it off the grid and the server.
        host.step("click action_item3");
        host.step("longclick item_speed_dial_fragment_home_name_txv:1");
        host.step("click activity_speed_dial_quick_view_remove_fav");
        until(() -> server.accounts.get(me).speedDial.size() == 1 && names(host.top()).equals("Family;"));
        page = host.top();
        assertEquals(Host.dump(page), "Family;", names(page));
        assertEquals(1, server.accounts.get(me).speedDial.size());
    }

    @Test
    public void dialPadSuggestsAContactAndCallsIt() throws Exception {
        host.open("tel:5");
        host.step("click negative_bt_alert_dialog_custom_message");
        // The pad fills its smart-dial tables from the contacts in the background as it opens.
        Thread.sleep(1000);
        host.step("click btn3");
        until(() -> ((TextView) Host.view(host.top(), "suggestedNumber")).getText().toString().startsWith("Mehmet"));
        Activity page = host.top();
        assertEquals(Host.dump(page), "Mehmet Kaya( 05321112233 )", ((TextView) Host.view(page, "suggestedNumber")).getText().toString());
        host.step("click suggestedNumber");
        host.step("click btnCall");
        assertEquals(1, outgoing(page, "05321112233"));
        // With no digits, the call button fills in the last number called and places no call.
        page = host.step("click btnCall");
        String shown = ((TextView) Host.view(page, "upcallDialpadEditText")).getText().toString();
        assertEquals(Host.dump(page), "05321112233", shown.replaceAll("\\D", ""));
        assertEquals(1, outgoing(page, "05321112233"));
    }
}
