/*
 * Robolectric tests of the first-start registration flow against the server from
 * StandInServerTest. The server's sentCodes and accounts maps let the tests read the code sent to
 * a number and the account created for it. atPhoneNumberPage launches the app, leaves onboarding
 * and types a valid national number. The tests then request a code, type it back or a wrong one,
 * accept the terms and give a name, using host.until wherever the next page waits on the server.
 * They also check that a registered user restarts straight into NewMainActivity and that a
 * malformed number hides the send button.
 */
package com.sysabex.sesplus.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.sysabex.sesplus.NewUser;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.StandInServerTest;
import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends StandInServerTest {
    /**
     * Country code 90 plus the national 5321234567 typed by atPhoneNumberPage gives 905321234567,
     * the key that sentCodes and accounts use.
     */
    private static final String NUMBER = "905321234567";

    /**
     * Leaves the host on the phone-number page with a valid number typed but not sent, so each
     * caller decides what happens next.
     */
    private Host atPhoneNumberPage() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        host.launch();
        host.step("click onboarding_upcall20_btn");
        host.step("type estRegistrationEditText 5321234567");
        return host;
    }

    @Test
    public void newUserRegistersThroughEveryPageAndIsRoutedToTheMainScreen() throws Exception {
        Host host = atPhoneNumberPage();
        // Asks the server to send a code; the server records it in sentCodes under NUMBER.
        host.step("click stvRegGetVerificationCodeBtn");
        // each page comes after the server's answer
        host.until(() -> assertTrue(Host.dump(host.top()), host.top() instanceof RegistrationSMSValidationActivity));

        // The recorded code is typed back, as the user would type it from the SMS.
        host.step("type estPasscode " + server.sentCodes.get(NUMBER));
        NewUser.on(host, "click terms_and_condition_radiobutton_iv");
        host.step("click terms_and_condition_accept_btn_stv");
        host.until(() -> assertTrue(Host.dump(host.top()), host.top() instanceof AvatarProfileNameActivity));

        host.step("type activity_avatar_profile_name_name Ayse Yilmaz");
        host.step("click activity_avatar_profile_name_continue_btn");

        // Both the registration-state preference and the nick stored on the server must show that
        // the flow finished.
        Activity page = host.until(() -> assertTrue(Host.dump(host.top()), host.top() instanceof NewMainActivity));
        assertEquals("REGISTERED", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("user_last_registration_state", null));
        assertEquals("Ayse Yilmaz", server.accounts.get(NUMBER).nick);
    }

    @Test
    public void aRegisteredUsersNextStartGoesStraightToTheMainScreen() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        NewUser.register(host, server, "5321234570");
        // Codes sent during register are cleared, so the check below sees only what the restart
        // sends.
        server.sentCodes.clear();

        Activity page = host.step("restart");

        assertTrue(Host.dump(page), page instanceof NewMainActivity);
        // No new code was requested, so the start skipped registration entirely.
        assertTrue(server.sentCodes.isEmpty());
    }

    @Test
    public void wrongCodeShowsTheErrorAndStaysOnThePage() throws Exception {
        Host host = atPhoneNumberPage();
        host.step("click stvRegGetVerificationCodeBtn");
        // Waits until the code field exists, which means the validation page is up, before reading
        // the sent code.
        host.until(() -> Host.view(host.top(), "estPasscode"));
        // Chooses a code that cannot match: 11111, or 22222 when 11111 is the code that was
        // actually sent.
        String wrong = server.sentCodes.get(NUMBER).equals("11111") ? "22222" : "11111";

        // Typing the code, with no further click, is enough to have it checked.
        Activity page = host.step("type estPasscode " + wrong);

        // The toast text is compared with the app's own string resource.
        host.until(() -> assertEquals(page.getString(R.string.sms_verification_failed), ShadowToast.getTextOfLatestToast()));
        assertTrue(page instanceof RegistrationSMSValidationActivity);
        // No account was created for the number.
        assertNull(server.accounts.get(NUMBER));
    }

    @Test
    public void malformedNumberOffersNoSendButtonAndSendsNothing() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        host.launch();
        host.step("click onboarding_upcall20_btn");
        // Cleared so that any code sent after this point would show up.
        server.sentCodes.clear();

        Activity page = host.step("type estRegistrationEditText 12345");

        // GONE, not merely INVISIBLE.
        assertEquals(View.GONE, Host.view(page, "stvRegGetVerificationCodeBtn").getVisibility());
        assertTrue(server.sentCodes.isEmpty());
    }
}
