package com.sysabex.sesplus.sesplus.groupcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.activities.groupprofile.GroupProfileActivity;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.host.HostContacts;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Saved groups: picked from the group_create link, named with an avatar, then called, renamed and deleted from their profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GroupCallTest extends StandInServerTest {
    /**
     * Display names for the added contacts, in order; pick can add at most six contacts before
     * NAMES[i] runs out.
     */
    private static final String[] NAMES = {"Ali Can", "Beril Ak", "Cem Tas", "Deniz Su", "Ece Gul", "Fatih Er"};
    /**
     * Assigned anew by each pick call; every later step in a test goes through it.
     */
    private Host host;

    /** Registers, adds the contacts and picks the first n of them on the group_create link's page. */
    private Activity pick(String national, int contacts, int picked) throws Exception {
        host = new Host(new File("target/test-shots"));
        // register returns the page the new user lands on; its content resolver is used to add the
        // contacts below.
        Activity page = NewUser.register(host, server, national);
        // Closes the dialog that follows registration with its negative button, so the next steps
        // reach the page behind it.
        host.step("click negative_bt_alert_dialog_custom_message");
        // Contact i gets 053211122 followed by 30+i: i = 0 gives 05321112230 and i = 5 gives
        // 05321112235, so each number is distinct.
        for (int i = 0; i < contacts; i++) HostContacts.add(page.getContentResolver(), "053211122" + (30 + i), NAMES[i]);
        host.open("sesplus://group_create");
        // Radio buttons are addressed by a 1-based suffix; page keeps the activity returned by the
        // last click, and pick returns it.
        for (int i = 1; i <= picked; i++) page = host.step("click activity_add_people_to_mygroup_item_radio_button:" + i);
        return page;
    }

    /**
     * The caller must close the cursor, which both tests do with try-with-resources. Columns come
     * back as _id, group_name, avatar and are read by index 0, 1 and 2.
     */
    private static Cursor groups(Activity page) {
        return page.getContentResolver().query(ChatProvider.GROUPS_URI, new String[] {"_id", "group_name", "avatar"}, null, null, null);
    }

    @Test
    public void savesANamedGroupWithAnAvatarAndRefusesASixthPersonOrNoName() throws Exception {
        // Six contacts and six picks: one more than the page accepts.
        Activity page = pick("5321234902", 6, 6);
        // The sixth pick is past MAX_PARTICIPANTS: the page says so and keeps five.
        assertTrue(Host.dump(page), Host.dump(page).contains("A group can have at most 5 participants."));
        host.step("click text=OK");
        // btnAction moves from the picking page to AddMyGroupActivity with the five picks that
        // were kept.
        page = host.step("click btnAction");
        assertEquals(Host.dump(page), AddMyGroupActivity.class, page.getClass());
        // Saving before any name is typed must be refused with a dialog.
        page = host.step("click activity_add_my_group_save_stv");
        assertTrue(Host.dump(page), Host.dump(page).contains("Please enter a group name."));
        host.step("click text=OK");
        // The avatar is chosen through NewUser's photo helper before the name is typed.
        host.step("click activity_add_my_group_photo_iv");
        NewUser.choosePhoto(host);
        host.step("type activity_add_my_group_name_edit_text Aile");
        page = host.step("click activity_add_my_group_save_stv");
        try (Cursor saved = groups(page)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Aile", saved.getString(1));
            // The stored avatar must be a file: URI; the failure message is the stored value.
            assertTrue(saved.getString(2), saved.getString(2).startsWith("file:"));
            // Five, not six: the refused sixth pick left no participant row for the group's _id.
            assertEquals(5, GroupCallParticipants.loadGroupParticipants(page.getContentResolver(), saved.getInt(0)).size());
        }
    }

    @Test
    public void groupProfileCallsTheGroupRenamesAndDeletesIt() throws Exception {
        // Three contacts, all picked, which is under the limit.
        pick("5321234903", 3, 3);
        host.step("click btnAction");
        // No photo this time; the name alone is enough to save the group.
        host.step("type activity_add_my_group_name_edit_text Aile");
        Activity page = host.step("click activity_add_my_group_save_stv");
        int id;
        try (Cursor saved = groups(page)) {
            assertTrue(saved.moveToFirst());
            // The group's _id is kept for the profile extras and for the group-calls query.
            id = saved.getInt(0);
        }
        // As the speed dial's profile action opens it.
        page.startActivity(new Intent(page, GroupProfileActivity.class).putExtra("groupName", "Aile").putExtra("groupId", id).putExtra("groupAvatar", ""));
        // page becomes what settle returns, the profile page that the assertions below read.
        page = host.settle();
        // All three participants are listed.
        assertEquals(Host.dump(page), 3, ((android.widget.ListView) Host.view(page, "activity_new_group_profile_members_lv")).getCount());
        host.step("click activity_new_group_profile_call_ll");
        // The server opened a conference for the three numbers and the phone dialed its bridge.
        page = host.until(() -> assertTrue(android.provider.CallLog.Calls.getLastOutgoingCall(host.top()).startsWith("9085022")));
        // One row per selected number is stored under the group's GROUP_ID.
        try (Cursor call = page.getContentResolver().query(ChatProvider.GROUP_CALLS_URI, new String[] {"selected_msisdn"}, "GROUP_ID = ?", new String[] {String.valueOf(id)}, null)) {
            assertEquals(3, call.getCount());
        }
        // The edit icon opens a menu. Its Edit entry reuses the add-group page's name field and
        // save button.
        host.step("click activity_new_group_profile_edit_iv");
        host.step("click text=Edit");
        host.step("type activity_add_my_group_name_edit_text Aile Yeni");
        page = host.step("click activity_add_my_group_save_stv");
        // Saving returns to the profile, which must show the new name.
        assertEquals(Host.dump(page), "Aile Yeni", ((TextView) Host.view(page, "activity_new_group_profile_group_name_stv")).getText().toString());
        host.step("click activity_new_group_profile_edit_iv");
        // Delete group is another entry in the same menu. Afterwards no group rows may remain.
        page = host.step("click text=Delete group");
        try (Cursor left = groups(page)) {
            assertEquals(0, left.getCount());
        }
    }
}
