/*
 * Tests the four search types of the search tab for a new user with one phone contact, Mehmet
 * Kaya. openSearch registers a fresh number for each test, declines the first dialog and opens tab
 * 4. Each test then picks a search type and drives it with host steps. until polls the host until
 * a text appears in or disappears from the screen dump and returns that dump. search types a query
 * and then waits for an expected result. Place and pharmacy results depend on the phone location
 * set by a host step.
 */
package com.sysabex.sesplus.sesplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.activities.profile.ProfileActivity;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.host.HostContacts;
import com.sysabex.sesplus.sesplus.activities.PremiumServicesActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search tab of a new user with one contact, against the stand-in's directory. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SearchTest extends StandInServerTest {
    /**
     * Static, so it keeps counting across the instances JUnit creates for each test: the first
     * test registers 5321234710, the next 5321234711, and so on, with two digits while lines stays
     * below 90.
     */
    private static int lines;
    private Host host;

    @Before
    public void openSearch() throws Exception {
        host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, "53212347" + (10 + lines++));
        host.step("click negative_bt_alert_dialog_custom_message");
        HostContacts.add(page.getContentResolver(), "05321112233", "Mehmet Kaya");
        host.step("click action_item4");
    }

    /** Steps the host until the screen shows text (or, with shown false, no longer does). */
    String until(String text, boolean shown) throws Exception {
        // Re-dumps host.top() on each try, since the top activity can change; with shown false the
        // wait ends once the text is gone.
        return Host.dump(host.until(() -> assertEquals(Host.dump(host.top()), shown, Host.dump(host.top()).contains(text))));
    }

    /** Types into the phone book search; the answer comes after its 500 ms pause and the directory's. */
    String search(String text, String awaited) throws Exception {
        // The awaited text can differ from the typed one: typing Mehmet waits for Mehmet Yılmaz
        // from the directory rather than the phone's Mehmet Kaya.
        host.step("type edtSearch " + text);
        return until(awaited, true);
    }

    @Test
    public void contactSearchFindsThePhonesAndTheDirectorysPeople() throws Exception {
        host.step("click search_item_title_stv:1");
        // Waiting on the directory's name covers both sources, and the check below also needs the
        // phone contact.
        String shown = search("Mehmet", "Mehmet Yılmaz");
        assertTrue(shown, shown.contains("Mehmet Kaya") && shown.contains("Mehmet Yılmaz"));
        shown = search("Elif", "Elif Şahin");
        assertTrue(shown, shown.contains("Elif Şahin"));
        // The Elif results replace the earlier Mehmet rows instead of adding to them.
        assertFalse(shown, shown.contains("Mehmet"));
        Activity page = host.step("click text=Elif Şahin");
        assertTrue(Host.dump(page), page instanceof ProfileActivity);
        assertTrue(Host.dump(page), Host.dump(page).contains("Teacher"));
    }

    @Test
    public void emergencyNumberTapCalls() throws Exception {
        host.step("click search_item_title_stv:4");
        Activity page = host.step("click text=Police");
        // Exactly one call-log row with number 155 shows that the tap placed a single call.
        try (android.database.Cursor calls = page.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI, null,
                android.provider.CallLog.Calls.NUMBER + " = '155'", null, null)) {
            assertEquals(1, calls.getCount());
        }
    }

    @Test
    public void directorySearchFiltersByCityAndOffersMoreAtTheQuotaEdge() throws Exception {
        host.step("click search_item_title_stv:2");
        // An empty query finds nothing and says so.
        host.step("enter fragment_search_118_list_edt");
        assertTrue(until("No results found.", true), Host.view(host.top(), "fragment_search_118_list_empty_txt").isShown());
        // A name search needs a name and a surname.
        host.step("type fragment_search_118_list_edt Deniz");
        Activity page = host.step("enter fragment_search_118_list_edt");
        // One word alone gets the name-and-surname prompt instead of a search.
        assertTrue(Host.dump(page), Host.dump(page).contains("Search with a name and a surname."));
        host.step("click positive_bt_alert_dialog_custom_message");
        host.step("type fragment_search_118_list_edt Deniz Eczanesi");
        host.step("enter fragment_search_118_list_edt");
        String shown = until("Bağdat Caddesi 12, Kadıköy", true);
        assertTrue(shown, shown.contains("Bağdat Caddesi 12, Kadıköy"));
        host.step("click fragment_search_118_list_filter_city_txv");
        host.step("click text=Ankara");
        // After the Ankara filter, waits until the Kadıköy address is gone.
        shown = until("Bağdat Caddesi", false);
        assertFalse(shown, shown.contains("Bağdat Caddesi"));
        host.step("click fragment_search_118_list_filter_city_txv");
        host.step("click text=İstanbul");
        shown = until("Bağdat Caddesi 12, Kadıköy", true);
        assertTrue(shown, shown.contains("Bağdat Caddesi 12, Kadıköy"));
        // Seven of the month's ten searches: with three left the answer offers more.
        for (int i = 0; i < 2; i++) {
            host.step("enter fragment_search_118_list_edt");
            until("Kadıköy", true);
        }
        // No dialog shows yet after the two repeats; the next search brings the offer.
        assertEquals(Host.dump(host.top()), null, Host.dialog());
        host.step("enter fragment_search_118_list_edt");
        shown = until("Need more searches?", true);
        assertTrue(shown, shown.contains("Need more searches?"));
        page = host.step("click doludolu_positive_button_stv");
        assertTrue(Host.dump(page), page instanceof PremiumServicesActivity);
    }

    @Test
    public void placeSearchFindsPlacesNearThePhone() throws Exception {
        host.step("click search_item_title_stv:3");
        host.step("click btnPermissionAction");
        // Results depend on this location: here Moda Kafe and Kadıköy Kitap Kafe show and Kızılay
        // Kafe does not.
        host.step("location 40.985 29.025");
        host.step("type edtSearch kafe");
        host.step("wait 1");
        String shown = until("Moda Kafe", true);
        assertTrue(shown, shown.contains("Kadıköy Kitap Kafe") && !shown.contains("Kızılay Kafe"));
        // The nearest place on the map: its call button calls its number.
        Activity page = host.step("click item_search_place_name_txv:1");
        assertTrue(Host.dump(page), Host.view(page, "fragment_places_mapview_header_txv").isShown());
        host.step("click fragment_places_mapview_call_iv");
        // Spaces are stripped because the logged number may be grouped.
        assertEquals("02163330011", android.provider.CallLog.Calls.getLastOutgoingCall(page).replace(" ", ""));
        page = host.step("back");
        // At the second location the results flip: Kızılay Kafe appears and Moda Kafe is gone.
        host.step("location 39.92 32.85");
        host.step("type edtSearch kafe");
        host.step("wait 1");
        shown = until("Kızılay Kafe", true);
        assertFalse(shown, shown.contains("Moda Kafe"));
    }

    /** No row of the search list leads to the pharmacies (the list has no TYPE_OTHER row): the main screen's own call opens them. */
    @Test
    public void pharmaciesNearThePhone() throws Exception {
        // Location comes from the phone's mobile services: HMS Core here (Robolectric has no Google Play services).
        host.step("huawei");
        host.step("location 40.985 29.025");
        // settle returns the activity left on top, the main screen here, which is cast below.
        Activity page = host.settle();
        // The location permission is granted directly, since the fallback search is called without
        // any permission tap.
        org.robolectric.Shadows.shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ((com.sysabex.sesplus.sesplus.activities.NewMainActivity) page).openFallbackSearch();
        host.step("wait 1");
        String shown = until("Moda Eczanesi", true);
        // Moda and Deniz Eczanesi show near the first location, while Kızılay Eczanesi does not.
        assertTrue(shown, shown.contains("Deniz Eczanesi") && !shown.contains("Kızılay Eczanesi"));
        // The nearest on the map.
        page = host.step("click text=Moda Eczanesi");
        // Tapping a pharmacy opens the map view headed with its name.
        assertEquals(Host.dump(page), "Moda Eczanesi", ((android.widget.TextView) Host.view(page, "fragment_places_mapview_header_txv")).getText().toString());
    }
}
