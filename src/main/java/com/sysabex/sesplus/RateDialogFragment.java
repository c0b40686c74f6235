/*
 * Counts app launches in default shared preferences and decides when a rate prompt should appear,
 * and provides the prompt dialog whose button opens the Play Store listing. shouldShowRatePrompt
 * increments the counter on each call and says yes only at counts 5, 10, 15 and 20. Pressing the
 * rate button sets the counter to 21, which stops further prompts until something resets the
 * counter (SplashScreen sets it to 0 when the app version changes).
 */
package com.sysabex.sesplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class RateDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String RATE_COUNT_KEY = "rate_count";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.sysabex.sesplus&hl=tr";

    public static boolean shouldShowRatePrompt(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        // -1 is the default for a missing key, meaning the counter has never been written; that
        // first call only stores 1.
        final int rateCount = preferences.getInt(RateDialogFragment.RATE_COUNT_KEY, -1);
        if (rateCount == -1) {
            editor.putInt(RateDialogFragment.RATE_COUNT_KEY, 1);
            editor.apply();
            return false;
        } else {
            final int newRateCount = rateCount + 1;
            editor.putInt(RateDialogFragment.RATE_COUNT_KEY, newRateCount);
            editor.apply();
            // Example: a stored 9 becomes 10, which is at most 20 and divisible by 5, so the
            // result is true; a stored 20 becomes 21 and the result stays false from then on.
            return newRateCount <= 20 && newRateCount % 5 == 0;
        }
    }

    @Override
    public void onClick(final View v) {
        final Context context = this.getContext();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        switch (v.getId()) {
            case R.id.dialog_fragment_rate_button:
                // 21 is past the last prompt count, so shouldShowRatePrompt returns false on every
                // later call until the counter is reset.
                editor.putInt(RateDialogFragment.RATE_COUNT_KEY, 21);
                editor.apply();
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(RateDialogFragment.PLAY_STORE_URL));
                this.getActivity().startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.dialog_fragment_rate, container);
        // Only the rate button gets this listener, so onClick's default branch does nothing.
        fragmentView.findViewById(R.id.dialog_fragment_rate_button).setOnClickListener(this);
        return fragmentView;
    }
}
