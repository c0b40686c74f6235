package com.sysabex.sesplus.activities.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.activities.groupcalldetail.GroupCallDetailActivity;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.host.HostCallLog;
import com.sysabex.sesplus.sesplus.activities.CallLogContainerActivity;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.activities.VoiceMailActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The recents page of a new user whose line has logs on the call-log server and calls on the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RecentsTest extends StandInServerTest {
    /** Each test registers a line of its own: the server sends a known line woken on another device away. */
    private static int lines;
    private String me;
    private Host host;

    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    /** Registers, puts one call on the phone and opens the recents tab, allowing what it asks. */
    @Before
    public void openRecents() throws Exception {
        String national = "53212345" + (60 + lines++);
        me = "90" + national;
        server.hermes.add(me, "callLog", "MISSED", json("{number: '905551112233', name: 'Mehmet Kaya', duration: '0', time: -7300}"));
        server.hermes.add(me, "callLog", "MISSED", json("{number: '905551112233', name: 'Mehmet Kaya', duration: '0', time: -7200}"));
        server.hermes.add(me, "vm", "U_VOICE_MAIL", json("{number: '905557778899', name: 'Ali Can', vmDuration: 3, time: -1800}"));
        server.hermes.add(me, "postCall", "U_POST_GROUP_CALL", json("{clientRefId: 'g1', callConnected: true, time: -600,"
                + " participants: [{number: '905551112233', status: 'JOINED', duration: '01:10'}, {number: '905554445566'}]}"));
        host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, national);
        host.step("click negative_bt_alert_dialog_custom_message");
        HostCallLog.add(page.getContentResolver(), "05329876543", CallLog.Calls.INCOMING_TYPE, 42);
        host.step("click action_item2");
        host.step("click btnPermissionAction");
    }

    /** Steps the host until the screen's dump holds text (syncs run in the background). */
    Activity until(String text) throws Exception {
        return host.until(() -> assertTrue(Host.dump(host.top()).contains(text)));
    }

    /** The place of the row showing name among the shown rows, for steps such as "click id:N". */
    static int row(Activity page, String name) {
        for (int i = 1; ; i++) {
            TextView text = (TextView) Host.view(page, "fragment_call_log_list_item_stv_name:" + i);
            if (text.getText().toString().equals(name)) return i;
        }
    }

    @Test
    public void listsTheServersLogsAndThePhonesCallsOnce() throws Exception {
        Activity page = until("Group call");
        String shown = Host.dump(page);
        for (String name : new String[] {"Mehmet Kaya", "Ali Can", "Group call", "0 532 987 65 43"}) {
            assertTrue(name + "\n" + shown, shown.contains(name));
        }
        // The two missed calls of one number on one day are one row counting 2, the only count shown.
        assertEquals(shown, "2", ((TextView) Host.view(page, "fragment_call_log_list_item_stv_call_count_text")).getText().toString());
        // The missed calls page and the voice mail page, next to All, list the missed row and the voice mail alone.
        android.view.ViewGroup missed = (android.view.ViewGroup) Host.view(page, "call_log_list_view:2");
        assertEquals(shown, 1, missed.getChildCount() - 1);
        android.view.ViewGroup voiceMails = (android.view.ViewGroup) Host.view(page, "call_log_list_view:3");
        assertEquals(shown, 1, voiceMails.getChildCount() - 1);
        assertEquals(shown, 2, shown.split("Mehmet Kaya", -1).length - 1);
        assertEquals(shown, 2, shown.split("Ali Can", -1).length - 1);
        // One tab bar: the pages draw none of their own.
        assertEquals(shown, 1, shown.split("TabLayout", -1).length - 1);
    }

    @Test
    public void syncAsksOnlyForLogsAfterTheLastMessageId() throws Exception {
        Activity page = until("Group call");
        String seen = PreferenceManager.getDefaultSharedPreferences(page).getString("HERMES_LATEST_MESSAGE_ID", null);
        assertTrue(seen, seen != null);
        server.hermes.add(me, "callLog", "INCOMING", json("{number: '905554445566', name: 'Zeynep Demir', duration: '65'}"));
        // The server now finds a number it sent before spam.
        server.hermes.add(me, "callLog", "MISSED", json("{number: '905551112233', name: 'Mehmet Kaya', isSpam: true, duration: '0'}"));
        // Back on the recents page, the page syncs again.
        host.step("click action_item1");
        host.step("click action_item2");
        page = until("Zeynep Demir");
        String shown = Host.dump(page);
        assertTrue(shown, shown.contains("Zeynep Demir"));
        assertFalse(seen, seen.equals(PreferenceManager.getDefaultSharedPreferences(page).getString("HERMES_LATEST_MESSAGE_ID", null)));
        assertTrue(shown, Host.view(page, "fragment_call_log_list_item_stv_spam_text:" + row(page, "Mehmet Kaya")).isShown());
        // The logs of the first sync were not fetched and stored again: the voice mail is one row on All and one
        // on Voice mail, the group call one row on All.
        assertEquals(shown, 2, shown.split("Ali Can", -1).length - 1);
        assertEquals(shown, 1, shown.split("Group call", -1).length - 1);
    }

    @Test
    public void unreadMarksGoOnceThePageIsLeft() throws Exception {
        String mark = "fragment_call_log_list_item_iv_read_status_icon";
        assertTrue(Host.dump(until("Group call")), Host.dump(host.top()).contains(mark));
        host.step("click action_item1");
        host.step("click action_item2");
        until("Group call");
        host.until(() -> assertFalse(Host.dump(host.top()), Host.dump(host.top()).contains(mark)));
    }

    @Test
    public void deletedEntryStaysDeleted() throws Exception {
        Activity page = until("Group call");
        // A long press picks the row (the newest: the phone's call); delete asks, yes deletes.
        host.step("longclick fragment_call_log_list_item_stv_name");
        assertTrue(Host.dump(host.top()), Host.view(host.top(), "delete_selection_view").isShown());
        host.step("click delete_selection_view");
        host.step("click positive_bt_alert_dialog_custom_message");
        page = host.until(() -> assertFalse(Host.dump(host.top()), Host.dump(host.top()).contains("0 532 987 65 43")));
        assertTrue(Host.dump(page), Host.dump(page).contains("Mehmet Kaya"));
        // It stays deleted when the recents page is made anew.
        host.step("click action_item1");
        host.step("click action_item2");
        page = until("Group call");
        assertFalse(Host.dump(page), Host.dump(page).contains("0 532 987 65 43"));
    }

    /** Two deletes in one visit, a No between: each confirmation closes after its answer. */
    @Test
    public void deletesTwiceWithANoBetween() throws Exception {
        Activity page = until("Group call");
        host.step("longclick fragment_call_log_list_item_stv_name");
        host.step("click delete_selection_view");
        host.step("click positive_bt_alert_dialog_custom_message");
        assertNull(Host.dialog());
        page = host.step("longclick fragment_call_log_list_item_stv_name:" + row(until("Mehmet Kaya"), "Mehmet Kaya"));
        host.step("click delete_selection_view");
        host.step("click negative_bt_alert_dialog_custom_message");
        assertNull(Host.dialog());
        host.step("click delete_selection_view");
        host.step("click positive_bt_alert_dialog_custom_message");
        assertNull(Host.dialog());
        page = host.until(() -> assertFalse(Host.dump(host.top()), Host.dump(host.top()).contains("Mehmet Kaya")));
        assertFalse(Host.dump(page), Host.dump(page).contains("0 532 987 65 43"));
    }

    @Test
    public void voiceMailPlays() throws Exception {
        Activity page = until("Ali Can");
        page = host.step("click fragment_call_log_list_item_stv_name:" + row(page, "Ali Can"));
        assertTrue(Host.dump(page), page instanceof VoiceMailActivity);
        Host.idle(500);
        page = host.step("click chat_item_audio_icon");
        assertTrue(Host.dump(page), ((VoiceMailActivity) page).player.isPlaying());
        assertEquals(3000, ((VoiceMailActivity) page).player.getDuration());
    }

    @Test
    public void groupCallDetailCallsAgain() throws Exception {
        Activity page = until("Group call");
        page = host.step("click fragment_call_log_list_item_stv_name:" + row(page, "Group call"));
        assertTrue(Host.dump(page), page instanceof GroupCallDetailActivity);
        // the members come in the background
        page = host.until(() -> assertEquals(Host.dump(host.top()), 2, ((android.widget.ListView) Host.view(host.top(), "membersList")).getAdapter().getCount()));
        host.step("click callButton");
        // The server opened a conference and the phone dialled its bridge number.
        host.until(() -> {
            try (Cursor calls = host.top().getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] {CallLog.Calls.NUMBER},
                    CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NUMBER + " LIKE '9085022%'",
                    new String[] {String.valueOf(CallLog.Calls.OUTGOING_TYPE)}, null)) {
                assertEquals(1, calls.getCount());
            }
        });
    }

    /** The call-log screen (no route in the app leads there) lists the phone's calls; its close button goes home. */
    @Test
    public void callLogScreenListsThePhonesCalls() throws Exception {
        Activity page = until("Group call");
        page.startActivity(new Intent(page, CallLogContainerActivity.class));
        page = until("0 532 987 65 43");
        assertTrue(Host.dump(page), page instanceof CallLogContainerActivity);
        page = host.step("click calllog_close");
        assertTrue(Host.dump(page), page instanceof NewMainActivity);
    }
}
