/*
 * Shows a portrait-only onboarding page whose single button sends a fixed Adjust event, returns
 * RESULT_OK to the caller and closes the page.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sysabex.sesplus.R;

import unnamed.AnalyticsTracker;

public class OnboardingActivity extends Activity {

    public final String className = getClass().getSimpleName();

    /**
     * Sends one fixed Adjust event on each call.
     */
    public void trackCompletion(final String contentId, final boolean completed) {
        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.logScreenView(this, "Onboarding_Page");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.onboarding_layout);

        Button upcall20Btn = findViewById(R.id.onboarding_upcall20_btn);

        upcall20Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(className, "Done pressed. Starting SplashScreen..");
                trackCompletion("", true);
                // The result is set before finish() so that the launching activity receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
