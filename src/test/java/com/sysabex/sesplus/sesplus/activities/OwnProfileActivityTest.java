/*
 * Tests the own-profile page that the fifth bottom tab opens. Each test registers its own national
 * number, declines the first custom-message dialog and opens the page through
 * registerAndOpenProfile. It then checks the screen against the server's record for the same
 * number with the 90 prefix. assertDoNotDisturb ties the server's dndActive flag to the app's
 * notifications. The status tone test runs the premium subscription twice, first with a wrong SMS
 * code and then with the code the server recorded, before unsubscribing.
 */
package com.sysabex.sesplus.sesplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The own-profile page, its Do Not Disturb widget and the premium services with their SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OwnProfileActivityTest extends StandInServerTest {

    /**
     * Returns the activity that the tap on action_item5 leaves on top.
     */
    private Activity registerAndOpenProfile(Host host, String national) throws Exception {
        NewUser.register(host, server, national);
        host.step("click negative_bt_alert_dialog_custom_message");
        return host.step("click action_item5");
    }

    /** Do Not Disturb as the server keeps it, and its sticky notification. */
    private static void assertDoNotDisturb(Activity page, String msisdn, boolean on) {
        // With on set, exactly one notification outside channel my_channel_01 must be showing, and
        // with off none may be, so a stray extra notification also fails.
        assertEquals(on, server.accounts.get(msisdn).dndActive);
        // the contact upload's foreground notification, shown while it runs, is not counted
        assertEquals(on ? 1 : 0, shadowOf(page.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> !"my_channel_01".equals(n.getChannelId())).count());
    }

    @Test
    public void profileShowsTheNicknameOnScreenAndKeepsDoNotDisturbAcrossVisits() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        Activity page = registerAndOpenProfile(host, "5321234904");
        TextView nickname = (TextView) Host.view(page, "activity_own_profile_nick_name_txt");
        assertEquals("Ayse Yilmaz", nickname.getText().toString());
        // getTextSize is in pixels: with the xxhdpi qualifier the density is 3, so the bound is 24
        // × 3 = 72 px.
        assertTrue(nickname.getTextSize() <= 24 * page.getResources().getDisplayMetrics().density);
        assertEquals("No status tone", ((TextView) Host.view(page, "activity_own_profile_statune_status_txv")).getText().toString());

        host.step("click activity_own_profile_dnd_switch");
        // Polled until it holds, since the server's flag and the notification can change after the
        // tap returns.
        host.until(() -> assertDoNotDisturb(page, "905321234904", true));
        host.step("click action_item4");
        host.step("click action_item5");
        // Reads host.top() rather than page, because the return through action_item5 may leave
        // another activity instance on top.
        host.until(() -> assertTrue(((CompoundButton) Host.view(host.top(), "activity_own_profile_dnd_switch")).isChecked()));

        // while Do Not Disturb is on the status tone list stays shut
        host.step("click activity_own_profile_statune_drop_down_iv");
        // A null dialog shows that the tap opened no tone list.
        assertEquals(null, Host.dialog());
        host.step("click activity_own_profile_dnd_switch");
        host.until(() -> assertDoNotDisturb(page, "905321234904", false));
    }

    @Test
    public void widgetTurnsDoNotDisturbOnAndOffThroughTheServer() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        Activity page = registerAndOpenProfile(host, "5321234905");
        host.step("widget");
        host.step("widget click");
        // The first widget click must turn Do Not Disturb on, and the second must turn it off
        // again.
        host.until(() -> assertDoNotDisturb(page, "905321234905", true));
        host.step("widget click");
        host.until(() -> assertDoNotDisturb(page, "905321234905", false));
        // each switch's events reach the analytics server, a few seconds later, in the SDK's batches
        host.until(() -> {
            // Events with code ygk are joined in arrival order by their fg value, so exactly one
            // on event followed by one off event gives "true false ".
            StringBuilder widgetEvents = new StringBuilder();
            server.obsalioEvents.stream().filter(e -> e.get("code").getAsString().equals("ygk")).forEach(e -> widgetEvents.append(e.get("fg")).append(' '));
            assertEquals("true false ", widgetEvents.toString());
        });
    }

    @Test
    public void addFeaturesLinkListsThePremiumServices() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        registerAndOpenProfile(host, "5321234906");
        Activity page = host.open("sesplus://add_features");
        // The deep link alone, opened over the profile, must land on the premium services list.
        assertEquals(Host.dump(page), PremiumServicesActivity.class, page.getClass());
        // Host.view throws when nothing matches, so these lookups act as assertions.
        Host.view(page, "text=Status tones");
        Host.view(page, "text=Unlimited directory search");
    }

    @Test
    public void statusToneNeedsTheServiceWhichASmsCodeSubscribesAndUnsubscribes() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        registerAndOpenProfile(host, "5321234907");
        StubServer.Account account = server.accounts.get("905321234907");
        host.step("click activity_own_profile_statune_drop_down_iv");
        // Choosing a tone without the service leads to the premium services orientation page.
        assertEquals(PremiumServicesOrientationActivity.class, host.step("click text=Driving").getClass());

        host.step("click btnApprove");
        host.step("click premium_services_item_detail_checkbox");
        host.step("click premium_services_item_detail_action_button");
        host.step("click positive_bt_alert_dialog_custom_message");
        host.step("type edt_code 99999");
        host.step("click btn_positive");
        // The code 99999 is refused: the error text shows and the account gets no subscription.
        host.until(() -> assertTrue(Host.dump(host.top()).contains("The code is not correct.")));
        assertTrue(account.subscriptions.isEmpty());
        host.step("click positive_bt_alert_dialog_custom_message");

        host.step("click btnApprove");
        host.step("click premium_services_item_detail_checkbox");
        host.step("click premium_services_item_detail_action_button");
        host.step("click positive_bt_alert_dialog_custom_message");
        // The second pass waits for the code the server records for offer-10 and types it back,
        // which must add service 10 to the account.
        host.until(() -> assertNotNull(account.serviceCodes.get("offer-10")));
        host.step("type edt_code " + account.serviceCodes.get("offer-10"));
        host.step("click btn_positive");
        host.until(() -> assertTrue(account.subscriptions.contains(10)));
        host.step("click positive_bt_alert_dialog_custom_message");
        host.step("back");

        host.step("click activity_own_profile_statune_drop_down_iv");
        host.step("click text=Driving");
        host.step("click action_item4");
        host.step("click action_item5");
        // After leaving the page and returning, the chosen tone shows as the profile's status.
        host.until(() -> assertEquals("Driving, call back later", ((TextView) Host.view(host.top(), "activity_own_profile_statune_status_txv")).getText().toString()));

        host.step("click activity_own_profile_specials_ll");
        host.step("click text=Status tones");
        host.step("click btnApprove");
        host.step("click positive_bt_alert_dialog_custom_message");
        // Approving and confirming on the Status tones item clears the account's subscriptions.
        host.until(() -> assertTrue(account.subscriptions.isEmpty()));
    }
}
