package com.sysabex.sesplus;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sysabex.sesplus.host.Host;

/** The rate prompt's rule: every fifth profile visit up to the twentieth, never after a rating. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogFragmentTest {

    @After
    public void endProcess() throws Exception {
        Host.endProcess();
    }

    @Test
    public void promptsOnEveryFifthVisitUpToTheTwentiethAndNotAfterARating() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> shown = new ArrayList<>();
        for (int visit = 1; visit <= 30; visit++) {
            if (RateDialogFragment.shouldShowRatePrompt(context)) shown.add(visit);
        }
        assertEquals(List.of(5, 10, 15, 20), shown);
        // The rate button sets the count past the limit.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(RateDialogFragment.RATE_COUNT_KEY, 21).apply();
        assertEquals(false, RateDialogFragment.shouldShowRatePrompt(context));
    }
}
