/*
 * Checks the app's start route under Robolectric: a fresh install launched through Host lands on
 * onboarding, and the onboarding button stores the registration-pages state in the default
 * preferences. Fixed result and failure codes are checked against the state names they map to.
 * Host.endProcess after each test clears the app's process statics, so the next launch starts as a
 * new process.
 */
package com.sysabex.sesplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.host.Host;
import com.sysabex.sesplus.sesplus.activities.OnboardingActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @After
    public void endProcess() throws Exception {
        Host.endProcess();
    }

    @Test
    public void freshInstallLandsOnOnboardingAndItsButtonMovesTheRouteOn() throws Exception {
        Host host = new Host(new File("target/test-shots"));
        Activity screen = host.launch();
        // The screen dump is the failure message, so a wrong landing screen shows what was on it.
        assertTrue(Host.dump(screen), screen instanceof OnboardingActivity);

        host.step("click onboarding_upcall20_btn");
        // Read straight after the step, since the step settles the app first.
        assertEquals("REGISTRATION_PAGES", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("user_last_registration_state", null));
    }

    @Test
    public void resultCodesMapToRegistrationStates() {
        assertEquals("REGISTERED", SplashScreen.getResultState(103));
        assertEquals("ON_BOARDING", SplashScreen.getResultState(7));
        assertEquals("REGISTRATION_PAGES", SplashScreen.getFailureState(100));
        assertEquals("", SplashScreen.getFailureState(101));
    }
}
