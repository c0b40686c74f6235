/*
 * Screen with three voicemail-forwarding switches (busy, no reply, not reachable) whose starting
 * states come from boolean intent extras. Flipping a switch makes its listener record a setting
 * type and an ACTIVATE or DEACTIVATE action in the activity fields. It then starts a
 * SecretaryActionTask, which copies those fields, shows the progress bar, and sends a blocking
 * secretaryAction request off the UI thread. On HTTP 200 the task logs an analytics event and may
 * toast the server's result text. On any other outcome it flips the switch back, using getBackFlag
 * so that the revert sends no new request.
 */
package com.sysabex.sesplus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sysabex.sesplus.imos.request.SekreterActionRequestBean;
import com.sysabex.sesplus.imos.response.SekreterActionResponseBean;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.TurkishPhoneNumbers;
import org.apache.log4j.Logger;
import retrofit2.Response;

public class SekreterSettings extends BaseFragmentActivity {
    /**
     * Created in setupCallSettingsLinearLayout, so they stay null until that method runs in
     * onCreate.
     */
    private SesplusSwitchCompat busyVoiceMailSwitch;
    private SesplusSwitchCompat noReplyVoiceMailSwitch;
    private SesplusSwitchCompat notReachableVoiceMailSwitch;
    private ProgressBar loader;
    private Logger logger;
    /**
     * Starting states read from the intent; they are not updated afterwards, so after onCreate
     * only the switches show the current state.
     */
    private boolean isNoReply, isNotReach, isBusy;

    /**
     * Guards startLoading and stopLoading so that repeated calls do not toggle the progress bar's
     * visibility again.
     */
    public boolean isLoading = false;

    /**
     * Kept in fields so onCreate can detach and reattach them around the initial setChecked calls.
     */
    private CompoundButton.OnCheckedChangeListener busyVoiceMailSwitchListener, noReplyVoiceMailSwitchListener,
            notReachableVoiceMailSwitchListener;

    /**
     * Written by a switch listener just before a task starts, and copied by SecretaryActionTask in
     * onPreExecute, which uses its copies when building the request and in handleResult.
     */
    public String actionType = "";
    /**
     * Holds BUSY, NO_REPLY or NOT_REACHABLE once a switch has been flipped, and stays empty until
     * then.
     */
    public String settingType = "";
    /**
     * Set just before a programmatic revert in handleResult, so the listener fired by that
     * setChecked sends no request. It is cleared again after that call.
     */
    boolean getBackFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dialer_settings_layout);
        AnalyticsTracker.logScreenView(this, "Voicemail");

        logger = Logger.getLogger(getClass());

        // mSharedPref is inherited from the base class; SecretaryActionTask reads the account ID
        // from it, so it must be set before any switch can fire.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        loader = (ProgressBar) findViewById(R.id.progress_bar_layout);
        // Must run before the intent block, which dereferences the switches created here.
        setupCallSettingsLinearLayout();

        Intent intent = getIntent();
        // With no intent, the switches keep the layout's default state and keep the listeners
        // attached during setup.
        if (intent != null) {

            // Detaching the listeners stops each initial setChecked call from sending a request to
            // the server.
            busyVoiceMailSwitch.setOnCheckedChangeListener(null);
            noReplyVoiceMailSwitch.setOnCheckedChangeListener(null);
            notReachableVoiceMailSwitch.setOnCheckedChangeListener(null);

            // A missing extra defaults to false, so that switch starts unchecked.
            isBusy = intent.getBooleanExtra("isBusy", false);
            isNoReply = intent.getBooleanExtra("isNoReply", false);
            isNotReach = intent.getBooleanExtra("isNotReach", false);

            busyVoiceMailSwitch.setChecked(isBusy);
            noReplyVoiceMailSwitch.setChecked(isNoReply);
            notReachableVoiceMailSwitch.setChecked(isNotReach);

            busyVoiceMailSwitch.setOnCheckedChangeListener(busyVoiceMailSwitchListener);
            noReplyVoiceMailSwitch.setOnCheckedChangeListener(noReplyVoiceMailSwitchListener);
            notReachableVoiceMailSwitch.setOnCheckedChangeListener(notReachableVoiceMailSwitchListener);
        }
    }

    /**
     * Inflates the same item layout three times into the container, one switch per voicemail
     * condition; the three listeners differ only in the setting type they record.
     */
    private void setupCallSettingsLinearLayout() {
        LinearLayout main = (LinearLayout) findViewById(R.id.call_settings_container);
        LayoutInflater inflater = this.getLayoutInflater();

        View busy = inflater.inflate(R.layout.call_settings_item_layout, main, false);
        busyVoiceMailSwitch = (SesplusSwitchCompat) busy.findViewById(R.id.call_settings_switch);
        busyVoiceMailSwitch.setText(getString(R.string.voicemail_busy));
        busyVoiceMailSwitch.setOnCheckedChangeListener(busyVoiceMailSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A revert from handleResult arrives here once; clearing the flag lets the next
                // real user toggle through.
                if (getBackFlag) {
                    getBackFlag = false;
                    return;
                }
                settingType = "BUSY";
                // The switch has already changed by now, so its new checked state gives the
                // action: checked means ACTIVATE.
                if (busyVoiceMailSwitch.isChecked()) {
                    actionType = "ACTIVATE";
                } else {
                    actionType = "DEACTIVATE";
                }
                // execute runs onPreExecute at once on this thread, so the task copies settingType
                // and actionType before another toggle can overwrite them. On the default
                // executor, queued tasks then run one after another.
                new SecretaryActionTask().execute();
            }
        });

        View noReply = inflater.inflate(R.layout.call_settings_item_layout, main, false);
        noReplyVoiceMailSwitch = (SesplusSwitchCompat) noReply.findViewById(R.id.call_settings_switch);
        noReplyVoiceMailSwitch.setText(getString(R.string.voicemail_no_reply));
        noReplyVoiceMailSwitch.setOnCheckedChangeListener(noReplyVoiceMailSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getBackFlag) {
                    getBackFlag = false;
                    return;
                }
                settingType = "NO_REPLY";
                if (noReplyVoiceMailSwitch.isChecked()) {
                    actionType = "ACTIVATE";
                } else {
                    actionType = "DEACTIVATE";
                }
                new SecretaryActionTask().execute();
            }
        });

        View notReachable = inflater.inflate(R.layout.call_settings_item_layout, main, false);
        notReachableVoiceMailSwitch = (SesplusSwitchCompat) notReachable.findViewById(R.id.call_settings_switch);
        notReachableVoiceMailSwitch.setText(getString(R.string.voicemail_not_reachable));
        notReachableVoiceMailSwitch.setOnCheckedChangeListener(notReachableVoiceMailSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getBackFlag) {
                    getBackFlag = false;
                    return;
                }
                settingType = "NOT_REACHABLE";
                if (notReachableVoiceMailSwitch.isChecked()) {
                    actionType = "ACTIVATE";
                } else {
                    actionType = "DEACTIVATE";
                }
                new SecretaryActionTask().execute();
            }
        });

        // The addView order fixes the on-screen order: busy, then no reply, then not reachable.
        main.addView(busy);
        main.addView(noReply);
        main.addView(notReachable);
    }

    public void startLoading() {
        if (!isLoading) {
            isLoading = true;
            loader.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (isLoading) {
            isLoading = false;
            loader.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Its result is true only when the server answered with HTTP 200 and nothing threw.
     */
    class SecretaryActionTask extends AsyncTask<Boolean, Void, Boolean> {

        /**
         * These snapshot fields shadow the activity fields of the same names, so inside the task
         * the bare names refer to the copies.
         */
        private String userId;
        private String language;
        private String settingType;
        private String actionType;

        @Override
        protected void onPreExecute() {
            SekreterSettings.this.startLoading();
            settingType = SekreterSettings.this.settingType;
            actionType = SekreterSettings.this.actionType;
            // Keeps the part of the stored jabber ID before the first '@', so "123@host" becomes
            // "123". A missing ID yields an empty string, because "".split("@") returns one empty
            // element.
            userId = mSharedPref.getString("account_jabberID", "").split("@")[0];
            userId = TurkishPhoneNumbers.toDigitsOnly(userId);
            // Language code of the default locale, such as "en", sent with the request.
            language = Locale.getDefault().getLanguage();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            SekreterActionRequestBean sekreterActionRequestBean;
            try {
                sekreterActionRequestBean = new SekreterActionRequestBean(userId, settingType, actionType, language);
                logger.debug("[IMOS] secretaryAction REQUEST: " + sekreterActionRequestBean.toString());
                // The synchronous execute is allowed here because doInBackground runs on a worker
                // thread; a network error throws and is caught below.
                Response<SekreterActionResponseBean> response = getImosService().secretaryAction(sekreterActionRequestBean).execute();
                if (response != null) {
                    logger.debug("[IMOS] secretaryAction RESPONSE: " + response.body());
                    // Only exactly 200 counts as success; other 2xx codes and all error codes fall
                    // through to false.
                    if (response.code() == 200) {
                        // A 200 reply with no body or no result text still returns true, just
                        // without a toast.
                        if (response.body() != null) {
                            final String text = response.body().getResultInfoText();
                            if (text != null && !text.isEmpty()) {
                                // Toasts must be shown from the UI thread
                                SekreterSettings.this.runOnUiThread(() -> Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show());
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any exception, including one raised while building the request, ends in false,
                // and that false reverts the switch.
                logger.error("[IMOS] secretaryAction RESPONSE FAILURE: ", e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, so handleResult can change the switches directly; the
            // progress bar is hidden only after the switch state is settled.
            handleResult(result);
            super.onPostExecute(result);
            SekreterSettings.this.stopLoading();
        }

        protected void handleResult(Boolean result) {
            // On failure, each branch sets the switch opposite to the requested action, which puts
            // it back where it was before the tap: a failed ACTIVATE unchecks it and a failed
            // DEACTIVATE checks it. Any settingType other than BUSY or NOT_REACHABLE is treated as
            // no reply.
            if (!result) {
                if (settingType.equalsIgnoreCase("BUSY")) {
                    if (actionType.equalsIgnoreCase("ACTIVATE")) {
                        getBackFlag = true;
                        busyVoiceMailSwitch.setChecked(false);
                    } else {
                        getBackFlag = true;
                        busyVoiceMailSwitch.setChecked(true);
                    }
                } else if (settingType.equalsIgnoreCase("NOT_REACHABLE")) {
                    if (actionType.equalsIgnoreCase("ACTIVATE")) {
                        getBackFlag = true;
                        notReachableVoiceMailSwitch.setChecked(false);
                    } else {
                        getBackFlag = true;
                        notReachableVoiceMailSwitch.setChecked(true);
                    }
                } else {
                    if (actionType.equalsIgnoreCase("ACTIVATE")) {
                        getBackFlag = true;
                        noReplyVoiceMailSwitch.setChecked(false);
                    } else {
                        getBackFlag = true;
                        noReplyVoiceMailSwitch.setChecked(true);
                    }
                }
                // Clearing again matters when setChecked did not change the state, because
                // CompoundButton then fires no listener that would clear the flag.
                getBackFlag = false;
            } else {
                // On success the switch already shows the new state, so only an ON or OFF
                // analytics event is logged; the no-reply case is labelled "When Unanswered".
                if (settingType.equalsIgnoreCase("BUSY")) {
                    if (actionType.equalsIgnoreCase("ACTIVATE")) {
                        AnalyticsTracker.logCategoryEvent(SekreterSettings.this, "Call Settings", "Forward Voicemail - When Busy", "ON");
                    } else {
                        AnalyticsTracker.logCategoryEvent(SekreterSettings.this, "Call Settings", "Forward Voicemail - When Busy", "OFF");
                    }
                } else if (settingType.equalsIgnoreCase("NOT_REACHABLE")) {
                    if (actionType.equalsIgnoreCase("ACTIVATE")) {
                        AnalyticsTracker.logCategoryEvent(SekreterSettings.this, "Call Settings", "Forward Voicemail - When Unreachable", "ON");

                    } else {
                        AnalyticsTracker.logCategoryEvent(SekreterSettings.this, "Call Settings", "Forward Voicemail - When Unreachable", "OFF");
                    }
                } else {
                    if (actionType.equalsIgnoreCase("ACTIVATE")) {
                        AnalyticsTracker.logCategoryEvent(SekreterSettings.this, "Call Settings", "Forward Voicemail - When Unanswered", "ON");
                    } else {
                        AnalyticsTracker.logCategoryEvent(SekreterSettings.this, "Call Settings", "Forward Voicemail - When Unanswered", "OFF");
                    }
                }
            }
        }
    }


    public void onBackPressed(View v) {
        onBackPressed();
    }
}
