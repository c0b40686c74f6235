/*
 * Checks two bottom tabs for a newly registered user. The search tab stays inside NewMainActivity,
 * while the profile tab opens OwnProfileActivity showing the account's nickname.
 */
package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SearchAndProfileTabsTest extends StandInServerTest {
    @Test
    public void searchTabListsTheSearchTypesAndProfileTabOpensTheOwnProfile() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, "5321234567");
        assertTrue(Host.dump(page), page instanceof NewMainActivity);

        // Each step returns the activity on top after the tap.
        page = host.step("click action_item4");
        assertTrue(Host.dump(page), page instanceof NewMainActivity);
        ListView types = (ListView) Host.view(page, "search_types_list_lv");
        // This is the adapter's count, so rows scrolled off screen still count toward the four
        // search types.
        assertEquals(Host.dump(page), 4, types.getAdapter().getCount());

        page = host.step("click action_item5");
        assertTrue(Host.dump(page), page instanceof OwnProfileActivity);
        // The same nickname the own-profile tests expect for each newly registered number.
        assertEquals("Ayse Yilmaz", ((android.widget.TextView) Host.view(page, "activity_own_profile_nick_name_txt")).getText().toString());
    }
}
