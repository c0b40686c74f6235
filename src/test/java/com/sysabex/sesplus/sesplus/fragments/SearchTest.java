package com.sysabex.sesplus.sesplus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.activities.profile.ProfileActivity;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.host.HostContacts;
import com.sysabex.sesplus.sesplus.activities.PremiumServicesActivity;

import java.io.File;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The search tab of a new user with one contact, against the stand-in's directory. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SearchTest {
    private static StubServer server;
    private static int lines;
    private Host host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(0);
        System.setProperty("sesplus.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("sesplus.server");
    }

    @After
    public void endProcess() throws Exception {
        Host.endProcess();
    }

    @Before
    public void openSearch() throws Exception {
        host = new Host(new File("target/test-shots"));
        Activity page = NewUser.register(host, server, "53212347" + (10 + lines++));
        host.step("click negative_bt_alert_dialog_custom_message");
        HostContacts.add(page.getContentResolver(), "05321112233", "Mehmet Kaya");
        host.step("click action_item4");
    }

    /** Types into the phone book search and lets its 500 ms pause and the directory answer pass. */
    String search(String text) throws Exception {
        host.step("type edtSearch " + text);
        Thread.sleep(800);
        return Host.dump(host.step("wait 2"));
    }

    @Test
    public void contactSearchFindsThePhonesAndTheDirectorysPeople() throws Exception {
        host.step("click search_item_title_stv:1");
        String shown = search("Mehmet");
        assertTrue(shown, shown.contains("Mehmet Kaya") && shown.contains("Mehmet Yılmaz"));
        shown = search("Elif");
        assertTrue(shown, shown.contains("Elif Şahin"));
        assertFalse(shown, shown.contains("Mehmet"));
        Activity page = host.step("click text=Elif Şahin");
        assertTrue(Host.dump(page), page instanceof ProfileActivity);
        assertTrue(Host.dump(page), Host.dump(page).contains("Teacher"));
    }

    @Test
    public void directorySearchFiltersByCityAndOffersMoreAtTheQuotaEdge() throws Exception {
        host.step("click search_item_title_stv:2");
        // A name search needs a name and a surname.
        host.step("type fragment_search_118_list_edt Deniz");
        Activity page = host.step("enter fragment_search_118_list_edt");
        assertTrue(Host.dump(page), Host.dump(page).contains("Search with a name and a surname."));
        host.step("click positive_bt_alert_dialog_custom_message");
        host.step("type fragment_search_118_list_edt Deniz Eczanesi");
        page = host.step("enter fragment_search_118_list_edt");
        assertTrue(Host.dump(page), Host.dump(page).contains("Bağdat Caddesi 12, Kadıköy"));
        host.step("click fragment_search_118_list_filter_city_txv");
        page = host.step("click text=Ankara");
        assertFalse(Host.dump(page), Host.dump(page).contains("Bağdat Caddesi"));
        host.step("click fragment_search_118_list_filter_city_txv");
        page = host.step("click text=İstanbul");
        assertTrue(Host.dump(page), Host.dump(page).contains("Bağdat Caddesi 12, Kadıköy"));
        // Seven of the month's ten searches: with three left the answer offers more.
        for (int i = 0; i < 3; i++) host.step("enter fragment_search_118_list_edt");
        assertEquals(Host.dump(host.top()), null, Host.dialog());
        page = host.step("enter fragment_search_118_list_edt");
        assertTrue(Host.dump(page), Host.dump(page).contains("Need more searches?"));
        page = host.step("click doludolu_positive_button_stv");
        assertTrue(Host.dump(page), page instanceof PremiumServicesActivity);
    }
}
