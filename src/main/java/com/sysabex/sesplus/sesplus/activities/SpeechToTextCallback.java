package com.sysabex.sesplus.sesplus.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.fts.response.ConvertSpeechToTextResponseBean;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the transcript of a voice mail: it is stored in the preferences under the voice mail's
 * address (so it is not requested again) and shown under the recording. The activity is held
 * weakly, so a finished screen is not kept alive by the request.
 */
class SpeechToTextCallback implements Callback<ConvertSpeechToTextResponseBean> {

    private final WeakReference<CallActivity> activityRef;
    private final SharedPreferences prefs;

    SpeechToTextCallback(CallActivity activity, SharedPreferences prefs) {
        this.activityRef = new WeakReference<>(activity);
        this.prefs = prefs;
    }

    @Override
    public void onResponse(Call<ConvertSpeechToTextResponseBean> call, Response<ConvertSpeechToTextResponseBean> response) {
        CallActivity activity = activityRef.get();
        String text = response.isSuccessful() && response.body() != null ? response.body().getConvertedtext() : null;
        if (text != null && !text.isEmpty() && activity != null) {
            prefs.edit().putString(activity.voiceMail, text).apply();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.speechProgressBar.setVisibility(View.GONE);
        if (text == null || text.isEmpty()) {
            Toast.makeText(activity, R.string.generalProblemOccuredErrorToastMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.speechToTextResult.setText(text);
        activity.speechToTextResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ConvertSpeechToTextResponseBean> call, Throwable t) {
        CallActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.speechProgressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
    }
}
