/*
 * Checks call, voicemail, notification and account settings end to end against the stub server.
 * Each test registers its own number and walks the settings screens through Host.step clicks and
 * typing. It then polls host.until until the server's record for that account matches, often
 * reopening a page to see the shown state come back from the server. Tests that change shared
 * server values or system properties restore them in a finally block so later tests see the
 * defaults.
 */
package com.sysabex.sesplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import android.widget.CompoundButton;

import com.sysabex.sesplus.activities.adblocking.AdBlockingSettingsActivity;
import com.sysabex.sesplus.activities.callsettings.CallSettingsForUserProfileKktcActivity;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.sesplus.activities.WebChatFragment;
import com.sysabex.sesplus.sesplus.fragments.ContactUsRootFragment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The line's call settings, reached from the own-profile page and its links; the server keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CallSettingsTest extends StandInServerTest {

    private final Host host = new Host(new File("target/test-shots"));

    private StubServer.Account register(String national) throws Exception {
        NewUser.register(host, server, national);
        // Unlike the background tests, these tests decline the custom-message dialog with its
        // negative button.
        host.step("click negative_bt_alert_dialog_custom_message");
        // Accounts are keyed by the number with a 90 prefix, so 5321234910 is found as
        // 905321234910.
        return server.accounts.get("90" + national);
    }

    /** The link opens the own-profile page, which opens the call settings half a second later. */
    private Activity openCallSettings() throws Exception {
        host.open("sesplus://own_profile_call_settings");
        // Only the class-name prefix is checked because the link can land on CallSettingsActivity
        // or its Kktc page, and until keeps polling through the delay.
        return host.until(() -> assertTrue(host.top().getClass().getSimpleName().startsWith("CallSettings")));
    }

    private void openAppSettings() throws Exception {
        host.step("click action_item5");
        host.step("click activity_own_profile_settings_ll");
    }

    private void dial(String digits) throws Exception {
        // Each digit maps to a keypad button id, so dial("53") clicks the btn5 id and then the
        // btn3 id.
        for (char d : digits.toCharArray()) host.step("click activity_keypad_number_restriction_btn" + d);
    }

    @Test
    public void callSettingsChangeOnTheServerAndShowOnTheNextVisit() throws Exception {
        StubServer.Account account = register("5321234910");
        assertEquals(CallSettingsActivity.class, openCallSettings().getClass());
        host.step("click text=Hide my number");
        host.step("click text=Calls abroad");
        // Hide my number is expected to arrive as CLIR and Calls abroad as ODBOC.
        host.until(() -> assertEquals(new HashSet<>(Arrays.asList("CLIR", "ODBOC")), account.lineServices));
        host.step("back");
        openCallSettings();
        // On the reopened page the switch state must come from what the server holds.
        host.until(() -> assertTrue(((CompoundButton) Host.view(host.top(), "text=Hide my number")).isChecked()));
    }

    @Test
    public void blockedNumbersRefuseAShortNumberAndAreAddedAndRemoved() throws Exception {
        StubServer.Account account = register("5321234911");
        openCallSettings();
        host.step("click text=Number restriction");
        host.step("click activity_number_restriction_settings_add_button");
        dial("53");
        host.step("click activity_keypad_number_restriction_add_button");
        // Two digits are too short, so the add shows the generic error toast and nothing reaches
        // the block list.
        host.until(() -> assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast()));
        assertTrue(account.blocked.isEmpty());
        // A long press on delete clears both digits, so the full number starts from an empty
        // field.
        host.step("longclick activity_keypad_number_restriction_delete");
        dial("5321112244");
        host.step("click activity_keypad_number_restriction_add_button");
        // The ten-digit national number is stored with the 90 prefix.
        host.until(() -> assertEquals(Collections.singletonList("905321112244"), account.blocked));
        host.step("click activity_number_restriction_settings_item_delete_button");
        // Removal goes through only after confirmation in the custom-message dialog.
        host.step("click positive_bt_alert_dialog_custom_message");
        host.until(() -> assertTrue(account.blocked.isEmpty()));
    }

    @Test
    public void voicemailRowNeedsTheCodeSentBySms() throws Exception {
        StubServer.Account account = register("5321234912");
        openCallSettings();
        host.step("click text=Voicemail");
        host.step("click text=Receiving messages");
        host.step("click text=When busy");
        // Turning on When busy makes the server issue a code, and until waits for it.
        host.until(() -> assertNotNull(account.voicemailCode));
        // a wrong code is refused, and the row is off again
        host.step("type edt_code " + ("0000".equals(account.voicemailCode) ? "1111" : "0000"));
        host.step("click btn_positive");
        host.until(() -> assertFalse(((SecretarySettingsActivity) host.top()).busySwitch.isChecked()));
        assertTrue(account.voicemail.isEmpty());
        // the error's dialog closes the page
        host.step("click positive_bt_alert_dialog_custom_message");
        host.step("click text=Receiving messages");
        // The old code is cleared so the next assertNotNull waits for a fresh one instead of
        // passing on the stale value.
        account.voicemailCode = null;
        host.step("click text=When busy");
        host.until(() -> assertNotNull(account.voicemailCode));
        host.step("type edt_code " + account.voicemailCode);
        host.step("click btn_positive");
        // The right code leaves exactly BUSY in the account's voicemail set.
        host.until(() -> assertEquals(Collections.singleton("BUSY"), account.voicemail));
    }

    @Test
    public void appSettingsForwardToAContactAndDeleteTheAccount() throws Exception {
        StubServer.Account account = register("5321234913");
        // The contact is added before the settings open so it appears in the forwarding list.
        host.step("contact 05321112233 Mehmet Kaya");
        openAppSettings();
        host.step("click call_settings_layout");
        host.step("click settings_item_switch:1");
        // a search that finds no one, then cleared: the whole list is back
        host.step("type edtSearch Zz");
        host.until(() -> assertFalse(Host.dump(host.top()).contains("Mehmet Kaya")));
        // type with no text clears the search field.
        host.step("type edtSearch");
        NewUser.on(host, "click text=Mehmet Kaya");
        host.step("click positive_bt_alert_dialog_custom_message");
        // Confirming forwards calls to the contact's number in international form and adds CFU to
        // the line services.
        host.until(() -> {
            assertEquals("905321112233", account.forwardTo);
            assertTrue(account.lineServices.contains("CFU"));
        });
        host.step("back");
        host.step("click delete_my_account_layout");
        host.step("click text=Delete");
        // After deletion the app is back at OnboardingActivity and the server no longer has the
        // account.
        Activity page = host.until(() -> assertEquals(Host.dump(host.top()), "OnboardingActivity", host.top().getClass().getSimpleName()));
        assertEquals(null, server.accounts.get("905321234913"));
    }

    @Test
    public void notificationPreferenceIsKept() throws Exception {
        StubServer.Account account = register("5321234914");
        openAppSettings();
        host.step("click notification_settings_layout");
        host.step("click rbSMS");
        // The choice is sent on click, and the server stores it as the string SMS.
        host.until(() -> assertEquals("SMS", account.notificationPreference));
        host.step("back");
        host.step("click notification_settings_layout");
        host.until(() -> assertTrue(((CompoundButton) Host.view(host.top(), "rbSMS")).isChecked()));
        // Turned, the page is one page that still sends the choice.
        host.step("rotate");
        // Exactly one fragment after rotation means the page was not added a second time.
        assertEquals(1, ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().size());
        host.step("click rbBoth");
        host.until(() -> assertEquals("BOTH", account.notificationPreference));
    }

    @Test
    public void callerNameTextAsksForNewTermsFirst() throws Exception {
        StubServer.Account account = register("5321234915");
        // A version above the default of 3, which finally restores, makes the caller-name change
        // ask for terms first.
        server.tacVersion = 4;
        try {
            host.step("click action_item5");
            host.step("click activity_own_profile_spn_ll");
            host.step("type spn_change_et Ayse");
            host.step("click spn_confirm_btn");
            NewUser.on(host, "click terms_and_condition_radiobutton_iv");
            host.step("click terms_and_condition_accept_btn_stv");
            host.until(() -> {
                // Accepting the terms records version 4 and the new name together.
                assertEquals(4, account.tacVersion);
                assertEquals("Ayse", account.spn);
            });
            // the next visit does not ask again
            host.step("back");
            host.step("click activity_own_profile_spn_ll");
            host.step("type spn_change_et Ayse Y");
            // No terms page comes this time, so the confirm click leaves SPNSettings on top.
            assertEquals(com.sysabex.sesplus.SPNSettings.class, host.step("click spn_confirm_btn").getClass());
            host.until(() -> assertEquals("Ayse Y", account.spn));
        } finally {
            server.tacVersion = 3;
        }
    }

    @Test
    public void callForGoodToneIsChosenAndKept() throws Exception {
        StubServer.Account account = register("5321234916");
        host.step("click action_item5");
        host.step("click txtCallForGood");
        host.step("click saveButton");
        NewUser.on(host, "click imgRadio:2");
        host.step("click playButton");
        // Only the tone number the server recorded after play is checked.
        host.until(() -> assertEquals(1, account.charityTone));
    }

    @Test
    public void contactUsUploadsTheLogsBeforeTheMail() throws Exception {
        register("5321234918");
        // The count is read before the form is sent, so the check expects exactly one more upload
        // whatever came earlier.
        int uploads = server.uploads.size();
        host.step("click action_item5");
        host.step("click activity_own_profile_help_supp_ll");
        host.step("click text=Contact us");
        host.step("click rb_attach_log");
        host.step("type et_contactUs_id The call card does not show");
        host.step("click fab");
        host.until(() -> assertEquals(uploads + 1, server.uploads.size()));
    }

    /** Nothing in the app shows the web chat page yet; the test puts it on the help screen. */
    @Test
    public void webChatUploadsTheLogsAndKeepsItsConversation() throws Exception {
        StubServer.Account account = register("5321234921");
        host.step("click action_item5");
        Activity help = host.step("click activity_own_profile_help_supp_ll");
        int uploads = server.uploads.size();
        ContactUsRootFragment root = ContactUsRootFragment.newInstance();
        ((FragmentActivity) help).getSupportFragmentManager().beginTransaction().add(android.R.id.content, root).commitNow();
        root.tryToStartWebChat();
        host.until(() -> assertEquals(uploads + 1, server.uploads.size()));
        // The token from the first start is kept to compare after the second.
        String token = account.webChatToken;
        assertTrue(root.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof WebChatFragment);
        root.tryToStartWebChat();
        // waitQuiet and settle let any request from the second start finish, so an unchanged token
        // shows no new chat was started.
        Host.waitQuiet();
        host.settle();
        assertEquals(token, account.webChatToken);
    }

    @Test
    public void rootedPhoneDeletesTheAccountAndClosesTheApp() throws Exception {
        register("5321234917");
        // The property is cleared in finally so later tests launch normally even if launch throws.
        System.setProperty("launch.rooted", "true");
        try {
            host.launch();
        } finally {
            System.clearProperty("launch.rooted");
        }
        host.step("click negative_bt_alert_dialog_custom_message");
        // Confirming closes the app, so the step returns null and the account is gone from the
        // server.
        Activity page = host.step("click text=OK");
        assertEquals(null, server.accounts.get("905321234917"));
        assertEquals(null, page);
    }

    @Test
    public void kktcLineGetsItsOwnPageAndRoamingWaitsForApproval() throws Exception {
        // Adding the number to the server's kktcLines before registering makes the link open the
        // Kktc call settings page.
        server.kktcLines.add("905321234919");
        StubServer.Account account = register("5321234919");
        Activity page = openCallSettings();
        assertEquals(CallSettingsForUserProfileKktcActivity.class, page.getClass());
        host.step("click switchHideNumber");
        host.step("click switchRoaming");
        // Cancelling the roaming approval leaves only CLIR set and the roaming switch off.
        host.step("click text=Cancel");
        host.until(() -> assertEquals(Collections.singleton("CLIR"), account.lineServices));
        assertFalse(((CompoundButton) Host.view(page, "switchRoaming")).isChecked());
        host.step("click switchRoaming");
        host.step("click text=Approve");
        // Approving adds ODBROAM next to CLIR.
        host.until(() -> assertEquals(new HashSet<>(Arrays.asList("CLIR", "ODBROAM")), account.lineServices));
        host.step("back");
        openCallSettings();
        host.until(() -> {
            assertTrue(((CompoundButton) Host.view(host.top(), "switchHideNumber")).isChecked());
            assertTrue(((CompoundButton) Host.view(host.top(), "switchRoaming")).isChecked());
        });
    }

    /** Nothing in the app opens the ad blocking page yet; the test opens it as a caller with the line's state would. */
    @Test
    public void adBlockingSwitchIsSentToTheServer() throws Exception {
        StubServer.Account account = register("5321234920");
        // The extras describe a line that has ad blocking but not active, so the first switch
        // click turns it on.
        host.top().startActivity(new Intent(host.top(), AdBlockingSettingsActivity.class)
                .putExtra("has_ad_block", true).putExtra("is_ad_block_active", false));
        host.settle();
        host.step("click settings_item_switch");
        host.until(() -> assertTrue(account.adBlock));
        host.step("click settings_item_switch");
        host.until(() -> assertFalse(account.adBlock));
    }
}
