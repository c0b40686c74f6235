package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment;
import com.sysabex.sesplus.activities.recents.RecentsFragment;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.sesplus.fragments.HomeFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends StandInServerTest {

    /** The fragment shown in the main screen's content frame. */
    private static Fragment shown(Activity page) {
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.activity_new_main_frame_layout);
    }

    @Test
    public void featuresRecentsAndSpeedDialTabsOpenTheirScreens() throws Exception {
        // A user who has allowed contacts and the call log, so the tabs show what they read
        // rather than their permission panels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        Host host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, "5321234567");
        assertTrue(Host.dump(page), page instanceof NewMainActivity);
        // The app's prompt for drawing over other apps, declined.
        page = host.step("click negative_bt_alert_dialog_custom_message");
        assertNull(Host.dump(page), Host.dialog());

        page = host.step("click action_item1");
        assertTrue(Host.dump(page), shown(page) instanceof SpecialFeaturesFragment);
        assertTrue(Host.dump(page), Host.view(page, "recyclerViewPictures").isShown());

        page = host.step("click action_item2");
        assertTrue(Host.dump(page), shown(page) instanceof RecentsFragment);
        assertTrue(Host.dump(page), Host.view(page, "viewPager").isShown());
        assertEquals(Host.dump(page), page.getString(R.string.recents_filter_all),
                ((com.google.android.material.tabs.TabLayout) Host.view(page, "tabLayout")).getTabAt(0).getText().toString());

        page = host.step("click action_item3");
        assertTrue(Host.dump(page), shown(page) instanceof HomeFragment);
        // The first speed dial sync keeps a loading dialog up for up to 15 s.
        page = host.until(() -> assertNull(Host.dump(host.top()), Host.dialog()));
        // A new user has no speed dial entries: the empty speed dial offers to add one.
        assertTrue(Host.dump(page), Host.view(page, "fragment_speed_dial_empty_add_ll").isShown());
        assertTrue(Host.dump(page), Host.view(page, "edtSearch").isShown());
    }
}
