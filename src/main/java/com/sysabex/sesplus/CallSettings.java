/*
 * Shows a screen of telephony settings switches and keeps each one in step with a remote service.
 * setupCallSettingsLinearLayout builds one row per setting and gives each switch a listener that
 * starts an AsyncTask. Each task shows the shared loading dialog in onPreExecute and calls the
 * service off the main thread. In onPostExecute it either logs an analytics event or flips the
 * switch back to undo the user's change. CallSettingsQueryTask runs on creation and on every
 * reconnect to load current states, authorization and the forwarding price, caching two of those
 * states in SharedPreferences for when a later query fails. Listeners are detached around every
 * setChecked made in code, so refreshing or reverting a switch never fires another request.
 */
package com.sysabex.sesplus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.sesplus.imos.request.AllowCallingAbroadRequestBean;
import com.sysabex.sesplus.imos.request.AllowUsageAbroadRequestBean;
import com.sysabex.sesplus.imos.request.CallForwardRequestBean;
import com.sysabex.sesplus.imos.request.CallWaitingRequestBean;
import com.sysabex.sesplus.imos.request.HideMyNumberRequestBean;
import com.sysabex.sesplus.imos.request.RestrictAnonymousCallRequestBean;
import com.sysabex.sesplus.imos.request.SekreterQueryRequestBean;
import com.sysabex.sesplus.imos.response.AllowCallingAbroadResponseBean;
import com.sysabex.sesplus.imos.response.AllowUsageAbroadResponseBean;
import com.sysabex.sesplus.imos.response.CallSettingsItem;
import com.sysabex.sesplus.imos.response.SekreterQueryResponseBean;
import com.sysabex.sesplus.sesplus.activities.NumberRestrictionSettings;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusSwitchCompat;
import com.sysabex.sesplus.util.SesplusTextView;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import unnamed.AnalyticsTracker;
import unnamed.AlertDialogBuilder;
import unnamed.SesPlusUtils;
import unnamed.ServiceFactory;
import unnamed.SubscriberSession;
import org.apache.log4j.Logger;
import unnamed.LoadingDialog;
import unnamed.TurkishPhoneNumbers;

/**
 * Each switch and its listener are kept as a pair of fields because the tasks and onActivityResult
 * must remove and then restore that same listener whenever they change a switch from code.
 */
public class CallSettings extends BaseFragmentActivity {

    /**
     * Constants
     */
    public static final int QUERY_TIMOUT_MILLISECOND = 15000;
    /**
     * Alpha given to a switch whose item reports isAuthorized false, on top of disabling it.
     * Nothing in this class sets alpha back, so a dimmed switch stays dimmed until the activity is
     * recreated.
     */
    public static final float UNAUTHORIZED_ITEM_ALPHA = 0.4f;
    /**
     * Members
     */
    private SesplusSwitchCompat callForwardSwitch;
    /**
     * Restored after every setChecked done from code; it opens the contact picker when checked and
     * sends a DELETE for forwardedMsisdn when unchecked.
     */
    private CompoundButton.OnCheckedChangeListener callForwardSwitchListener;
    private SesplusSwitchCompat callWaitingSwitch;
    private CompoundButton.OnCheckedChangeListener callWaitingSwitchListener;
    private SesplusSwitchCompat hideMyNumberSwitch;
    private CompoundButton.OnCheckedChangeListener hideMyNumberSwitchListener;
    private SesplusSwitchCompat noNameFoundSwitch;
    private CompoundButton.OnCheckedChangeListener noNameFoundSwitchListener;
    private SesplusSwitchCompat restrictAnonymousCallSwitch;
    private CompoundButton.OnCheckedChangeListener restrictAnonymousCallSwitchListener;
    private SesplusSwitchCompat allowCallingAbroadSwitch;
    private CompoundButton.OnCheckedChangeListener allowCallingAbroadSwitchListener;
    private SesplusSwitchCompat allowUsageAbroadSwitch;
    private CompoundButton.OnCheckedChangeListener allowUsageAbroadSwitchListener;
    private SesplusSwitchCompat outgoingScreenSwitch;
    private CompoundButton.OnCheckedChangeListener outgoingScreenSwitchListener;
    private String TAG = "CallSettings";
    /**
     * Number calls are forwarded to, set from the query's forward item when active and after each
     * successful CallForwardTask. The forward switch's off path sends DELETE only while this is
     * non-null and non-empty; otherwise turning the switch off sends nothing.
     */
    private String forwardedMsisdn;
    private Logger logger;
    /**
     * Default preferences: source of account_jabberID, username and password for requests, and
     * store for setting_outgoing_call and the cached LATEST_DND_CFORWARD and LATEST_DND_CWAIT
     * states.
     */
    private SharedPreferences mSharedPref;
    /**
     * One dialog shared by every task; startLoading and stopLoading show and hide this same
     * instance rather than making a new one per request.
     */
    private LoadingDialog progressDialog;
    /**
     * Flag rather than counter: if two tasks overlap, the first to finish hides the dialog and
     * clears the flag while the other still runs. All reads and writes happen in main-thread
     * callbacks. While it is true, back navigation is ignored.
     */
    private volatile boolean isLoading = false;

    /**
     * Price string from the query's forward item, handed to the contact picker as the
     * forwarding_price extra; it stays null until a query succeeds.
     */
    private String forwardedCallPrice;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged before the subscriber check, so the screen view is counted for both layouts.
        AnalyticsTracker.logScreenView(CallSettings.this, "Call_Settings");
        // Only subscribers that pass the SubscriberSession check get the switch layout, logger,
        // preferences and dialog. Everyone else gets a layout with no switch rows, and none of
        // these fields is set, which is why onConnected and onDisconnected repeat the same check
        // before touching any of them.
        if(SubscriberSession.SysabexChecker.isSysabexUser()) {
            setContentView(R.layout.modern_call_settings);
            logger = Logger.getLogger(getClass());
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

            // Must exist before the query starts, because CallSettingsQueryTask.onPreExecute calls
            // startLoading, which shows this dialog.
            progressDialog = new LoadingDialog(this);

            // Rows are built before the query runs, so every switch field is set by the time
            // applyCallSettings reads the result.
            setupCallSettingsLinearLayout();
            if(!isLoading) {
                // Initial load of all server-backed states; the loading dialog stays up and back
                // is blocked until its onPostExecute calls stopLoading.
                CallSettingsQueryTask task = new CallSettingsQueryTask();
                task.execute();
            } else {
                callForwardSwitch.setEnabled(false);
                callWaitingSwitch.setEnabled(false);
                hideMyNumberSwitch.setEnabled(false);
                restrictAnonymousCallSwitch.setEnabled(false);
                allowCallingAbroadSwitch.setEnabled(false);
                allowUsageAbroadSwitch.setEnabled(false);
            }
        } else {
            setContentView(R.layout.modern_no_connection_call_settings);
        }
    }

    /**
     * Used to open loading dialog
     */
    public void startLoading() {
        // Shows the dialog only on the false-to-true change, so a second call while loading
        // neither shows it again nor changes the flag.
        if(isLoading == false){
            isLoading = true;
            progressDialog.show();
        }
    }

    /**
     * Used to close loading dialog
     */
    public void stopLoading() {
        // Hides rather than dismisses, so the same LoadingDialog can be shown again by the next
        // task.
        if(isLoading == true) {
            isLoading = false;
            progressDialog.hide();
        }
    }

    @Override
    public void onConnected(){
        // The base class is called first, before the subscriber check, so its own connection
        // handling runs for every user.
        super.onConnected();

        if(!SubscriberSession.SysabexChecker.isSysabexUser()) {
            return;
        }

        // A fresh query on every reconnect re-enables each switch according to its reported
        // authorization, undoing the blanket disable done in onDisconnected.
        CallSettingsQueryTask task = new CallSettingsQueryTask();
        task.execute();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();

        if(!SubscriberSession.SysabexChecker.isSysabexUser()) {
            return;
        }

        // Disables the six server-backed switches while offline. The outgoing-screen switch is
        // stored locally and stays usable; the secretary and number-restriction rows are click
        // rows and are not touched.
        callForwardSwitch.setEnabled(false);
        callWaitingSwitch.setEnabled(false);
        hideMyNumberSwitch.setEnabled(false);
        restrictAnonymousCallSwitch.setEnabled(false);
        allowCallingAbroadSwitch.setEnabled(false);
        allowUsageAbroadSwitch.setEnabled(false);
    }

    /**
     * Inflates the settings items and adds them to the main LinearLayout.
     *
     */
    private void setupCallSettingsLinearLayout() {

        /** Find main linearlayout of the activity **/
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.call_settings_activity_ln);

        // Every row is inflated with attachToRoot false and then added explicitly, so the order of
        // addView calls in this method is the on-screen order, with a separator view added between
        // rows.
        LayoutInflater mInflater = getLayoutInflater();

        /** CALL FORWARD **/
        View callForwardLayout = mInflater.inflate(R.layout.modern_settings_switch_item,
                mainLayout, false);

        // All switch rows share one layout, so settings_item_switch and settings_item_description
        // are looked up inside each row's own view, never in the activity.
        callForwardSwitch = (SesplusSwitchCompat) callForwardLayout.findViewById(R.id.settings_item_switch);
        callForwardSwitch.setText(R.string.call_forward);

        // on(true)->open forward list, off(false)->delete forwarding
        callForwardSwitchListener = (compoundButton, isChecked) -> {
            // Checking does not send a request here: it opens the contact picker, and the CREATE
            // request is sent from onActivityResult once a number comes back.
            if (isChecked) {
                Intent callForwardActivity = new Intent(CallSettings.this,
                        CallForwardContactListActivity.class);
                callForwardActivity.putExtra("forwarding_price", forwardedCallPrice);
                // Request code 918 is passed, but onActivityResult does not compare requestCode,
                // so any result delivered to this activity is handled as the forwarding pick.
                startActivityForResult(callForwardActivity, 918);
            } else {
                // Unchecking sends DELETE for the stored target. With no stored number nothing is
                // sent, and the switch just shows off until the next query.
                if (forwardedMsisdn != null && !forwardedMsisdn.isEmpty()) {
                    new CallForwardTask(forwardedMsisdn).execute(false);
                }
            }
        };

        callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);

        SesplusTextView callForwardDescription = (SesplusTextView) callForwardLayout.findViewById(R.id.settings_item_description);
        callForwardDescription.setText(R.string.call_forward_hint);

        mainLayout.addView(callForwardLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** CALL WAITING **/
        View callWaitingLayout = mInflater.inflate(R.layout.modern_settings_switch_item,
                mainLayout, false);

        callWaitingSwitch = (SesplusSwitchCompat) callWaitingLayout.findViewById(R.id.settings_item_switch);
        callWaitingSwitch.setText(R.string.call_waiting);

        callWaitingSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
                // Each toggle starts a new task with the new state; the task itself reverts the
                // switch if the server call fails.
                new CallWaitingTask().execute(isChecked);
            }
        };

        callWaitingSwitch.setOnCheckedChangeListener(callWaitingSwitchListener);

        SesplusTextView callWaitingDescription = (SesplusTextView) callWaitingLayout.findViewById(R.id.settings_item_description);
        callWaitingDescription.setText(R.string.call_waiting_hint);

        mainLayout.addView(callWaitingLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** HIDE MY NUMBER **/
        View hideMyNumberLayout = mInflater.inflate(R.layout.modern_settings_switch_item, mainLayout, false);

        hideMyNumberSwitch = (SesplusSwitchCompat) hideMyNumberLayout.findViewById(R.id.settings_item_switch);
        hideMyNumberSwitch.setText(R.string.hide_my_number);

        hideMyNumberSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
                // The task maps true to ACTIVATE and false to DEACTIVATE, unlike the CREATE and
                // DELETE actions of the forwarding and waiting tasks.
                new HideMyNumberTask().execute(isChecked);
            }
        };

        hideMyNumberSwitch.setOnCheckedChangeListener(hideMyNumberSwitchListener);

        SesplusTextView hideMyNumberDescription = (SesplusTextView) hideMyNumberLayout.findViewById(R.id.settings_item_description);
        hideMyNumberDescription.setText(R.string.hide_my_number_hint);

        mainLayout.addView(hideMyNumberLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** RESTRICT ANONYMOUS CALL **/
        View restrictAnonymousCallLayout = mInflater.inflate(R.layout.modern_settings_switch_item,
                mainLayout, false);

        restrictAnonymousCallSwitch = (SesplusSwitchCompat) restrictAnonymousCallLayout.findViewById(R.id.settings_item_switch);
        restrictAnonymousCallSwitch.setText(R.string.restrict_anonymous_call);

        restrictAnonymousCallSwitchListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
                // Same toggle-then-revert pattern; true sends CREATE and false sends DELETE.
                new RestrictAnonymousCallTask().execute(isChecked);
            }
        };

        restrictAnonymousCallSwitch.setOnCheckedChangeListener(restrictAnonymousCallSwitchListener);

        SesplusTextView restrictAnonymousCallDescription = (SesplusTextView) restrictAnonymousCallLayout.findViewById(R.id.settings_item_description);
        restrictAnonymousCallDescription.setText(R.string.restrict_anonymous_call_hint);

        mainLayout.addView(restrictAnonymousCallLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** ALLOW CALLING ABROAD **/
        View allowCallingAbroadLayout = mInflater.inflate(R.layout.modern_settings_switch_item,
                mainLayout, false);

        allowCallingAbroadSwitch = (SesplusSwitchCompat) allowCallingAbroadLayout.findViewById(R.id.settings_item_switch);
        allowCallingAbroadSwitch.setText(R.string.allow_calling_abroad_title);

        allowCallingAbroadSwitchListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
                // The task sends the device language along with the action, and a server reply
                // with result text is treated as a refusal.
                new AllowCallingAbroadTask().execute(isChecked);
            }
        };

        allowCallingAbroadSwitch.setOnCheckedChangeListener(allowCallingAbroadSwitchListener);

        SesplusTextView allowCallingAbroadDescription = (SesplusTextView) allowCallingAbroadLayout.findViewById(R.id.settings_item_description);
        allowCallingAbroadDescription.setText(R.string.allow_calling_abroad_hint);

        mainLayout.addView(allowCallingAbroadLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** ALLOW USAGE ABROAD **/
        View allowUsageAbroadLayout = mInflater.inflate(R.layout.modern_settings_switch_item,
                mainLayout, false);

        allowUsageAbroadSwitch = (SesplusSwitchCompat) allowUsageAbroadLayout.findViewById(R.id.settings_item_switch);
        allowUsageAbroadSwitch.setText(R.string.allow_usage_abroad_title);

        allowUsageAbroadSwitchListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
                // Same handling as the calling-abroad row: device language is sent, and non-empty
                // result text reverts the switch.
                new AllowUsageAbroadTask().execute(isChecked);
            }
        };

        allowUsageAbroadSwitch.setOnCheckedChangeListener(allowUsageAbroadSwitchListener);

        SesplusTextView allowUsageAbroadDescription = (SesplusTextView) allowUsageAbroadLayout.findViewById(R.id.settings_item_description);
        allowUsageAbroadDescription.setText(R.string.allow_usage_abroad_hint);

        mainLayout.addView(allowUsageAbroadLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** OUTGOING SCREEN **/
        View outgoingScreenLayout = mInflater.inflate(R.layout.modern_settings_switch_item,
                mainLayout, false);

        outgoingScreenSwitch = (SesplusSwitchCompat) outgoingScreenLayout.findViewById(R.id.settings_item_switch);
        outgoingScreenSwitch.setText(R.string.show_outgoing_screen_title);

        outgoingScreenSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
                // Purely local: the value is stored under setting_outgoing_call and logged, with
                // no server call, no loading dialog and no revert path.
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putBoolean("setting_outgoing_call", isChecked);
                editor.apply();
                AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "Show Outgoing Call Card",
                        isChecked ? "ON" : "OFF");
            }
        };

        SesplusTextView outgoingScreenDescription = (SesplusTextView) outgoingScreenLayout.findViewById(R.id.settings_item_description);
        outgoingScreenDescription.setText(R.string.show_outgoing_screen_hint);

        // The stored value, defaulting to true when never set, is applied before the listener is
        // attached, so the initial setChecked neither writes the value back nor logs an event.
        outgoingScreenSwitch.setChecked(mSharedPref.getBoolean("setting_outgoing_call", true));
        outgoingScreenSwitch.setOnCheckedChangeListener(outgoingScreenSwitchListener);

        mainLayout.addView(outgoingScreenLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        // SECRETARY QUERY
        View sekreterLayout = mInflater.inflate(R.layout.modern_settings_click_item, mainLayout, false);

        sekreterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click queries the current secretary options; the task opens
                // SekreterSettings itself, and there is no switch to revert.
                new SecretaryQueryTask().execute();
            }
        });

        mainLayout.addView(sekreterLayout);

        /** SEPERATOR **/
        mainLayout.addView(mInflater.inflate(R.layout.modern_settings_separator_view,
                mainLayout, false));

        /** NUMBER RESTRICTION SETTINGS **/
        View numberRestrictionSettingsLayout = mInflater.inflate(R.layout.modern_settings_click_item, mainLayout, false);

        SesplusTextView numberRestrictionSettingsTitle = (SesplusTextView) numberRestrictionSettingsLayout.findViewById(R.id.settings_item_title);
        SesplusTextView numberRestrictionSettingsDescription = (SesplusTextView) numberRestrictionSettingsLayout.findViewById(R.id.settings_item_description);

        numberRestrictionSettingsTitle.setText(getString(R.string.number_restriction_settings_title));
        numberRestrictionSettingsDescription.setText(getString(R.string.number_restriction_settings_hint));

        numberRestrictionSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext comes from the base activity; this row opens NumberRestrictionSettings
                // directly without any server call or loading dialog.
                Intent callForwardActivity = new Intent(mContext,
                        NumberRestrictionSettings.class);
                mContext.startActivity(callForwardActivity);
            }
        });

        mainLayout.addView(numberRestrictionSettingsLayout);
    }

    /**
     *
     * @param v the clicked view
     */
    public void onBackPressed(View v) {
        // Takes a View so it can serve as a click handler, and routes through the guarded
        // onBackPressed below.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a request is in flight, so the activity stays open while a task
        // still expects to update its switches and dialog.
        if(isLoading == false) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the switch checked from the user's tap. It is unchecked here
        // with the listener removed, because unchecking with the listener attached would run the
        // DELETE path.
        if (resultCode == RESULT_CANCELED) {
            callForwardSwitch.setOnCheckedChangeListener(null);
            callForwardSwitch.setChecked(false);
            callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);
        } else {
            String selectedNumber = data.getStringExtra("selectedNumber");
            // Strips every whitespace character, not just the ends, so a picked value such as "12
            // 34 56" becomes "123456".
            selectedNumber = selectedNumber.trim().replaceAll("\\s", "");
            logger.debug("selectedNumber: " + selectedNumber);

            // An empty pick is handled like a cancel: the switch goes back to off and no request
            // is sent.
            if (selectedNumber.trim().isEmpty()) {
                callForwardSwitch.setOnCheckedChangeListener(null);
                callForwardSwitch.setChecked(false);
                callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);
            } else {
                // SesPlusUtils.normalizeNumber gives the form that is sent to the server; a null
                // or empty result also resets the switch without a request.
                String normalizedNum = SesPlusUtils.normalizeNumber(selectedNumber);

                if (normalizedNum != null && !normalizedNum.isEmpty()) {
                    // The request carries the normalized number. The switch is set checked and
                    // labeled straight away, before the reply; CallForwardTask flips it back to
                    // off if the server call fails.
                    new CallForwardTask(normalizedNum).execute(true);

                    callForwardSwitch.setOnCheckedChangeListener(null);
                    CharSequence status = getText(R.string.call_forward);
                    // Label becomes the call_forward text, a newline, then the whitespace-free
                    // number as picked, which can differ from the normalized number sent; the
                    // query path uses call_forward_active instead.
                    status = status + "\n" + selectedNumber;
                    callForwardSwitch.setText(status);
                    callForwardSwitch.setChecked(true);
                    callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);
                } else {
                    callForwardSwitch.setOnCheckedChangeListener(null);
                    callForwardSwitch.setChecked(false);
                    callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);
                }
            }
        }

        // Re-enabled on every result path, including cancel and empty picks.
        callForwardSwitch.setEnabled(true);
    }

    public void transferSysabex(View v) {
        // The URL comes from the transfer_sysabex_url string resource and is handed to whatever
        // app handles ACTION_VIEW for it.
        String url = getResources().getString(R.string.transfer_sysabex_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * IMOS WS & Async tasks.
     *
     */

    class CallForwardTask extends AsyncTask<Boolean, Void, Boolean> {
        private String forwardNumber;
        private String action;
        private String msisdn;

        public CallForwardTask(String forwardNumber) {
            this.forwardNumber = forwardNumber;
        }

        protected void onPreExecute() {
            startLoading();
            // The subscriber number is the part of account_jabberID before the first @, then
            // reduced to digits by TurkishPhoneNumbers.toDigitsOnly; for example "12345@host"
            // first gives "12345". Every task in this class derives it the same way on the main
            // thread.
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected Boolean doInBackground(Boolean... params) {
            try {
                // action is kept in a field so onPostExecute can log ON for CREATE and OFF for
                // DELETE after the background call finishes.
                action = params[0] ? "CREATE" : "DELETE";

                CallForwardRequestBean callForwardBean = new CallForwardRequestBean(action, msisdn, forwardNumber);
                logger.debug("[IMOS] callForward REQUEST: " + callForwardBean.toString());
                // A synchronous Retrofit call on the worker thread; only the status code is used
                // and the body is ignored. Any code other than 200, or any exception, ends in
                // false.
                Response response = getImosService().callForward(callForwardBean).execute();

                if (response != null) {
                    logger.debug("[IMOS] callForward RESPONSE: " + response.code());
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                }
            } catch (Exception ex) {
                logger.error("[IMOS] callForward RESPONSE FAILURE: ", ex);
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            stopLoading();
            // Failure flips the switch from its current state, which is the state just set by the
            // user or onActivityResult, and shows an error dialog; this is the only task that
            // shows a dialog on failure.
            if (!result) {
                boolean isCallForwardEnabled = callForwardSwitch.isChecked();
                callForwardSwitch.setOnCheckedChangeListener(null);
                callForwardSwitch.setChecked(!isCallForwardEnabled);
                callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);
                AlertDialogBuilder confirmDialog = new AlertDialogBuilder(mContext);
                confirmDialog
                        .setTitle(getString(R.string.error_call))
                        .setPositiveButton(
                                getString(R.string.ok),
                                (view) -> {
                                    confirmDialog.dismiss();
                                });

                AlertDialog alertDialog = confirmDialog.create();
                // Runs once the dialog is shown, when AlertDialog buttons can be fetched: it
                // widens the positive button's params to MATCH_PARENT and then assigns that same
                // params object to the neutral button.
                alertDialog.setOnShowListener((dlg) -> {
                        Button positiveButton = ((AlertDialog) dlg)
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        ViewGroup.LayoutParams positiveParams = positiveButton
                                .getLayoutParams();
                        positiveParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        Button neutralButton = ((AlertDialog)dlg)
                                .getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setLayoutParams(positiveParams);
                });
                alertDialog.show();
            } else {
                AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "Call Forward",
                        action.equals("CREATE") ? "ON" : "OFF");
                // Stored on both actions; a DELETE is built from forwardedMsisdn itself, so after
                // a successful DELETE the field still holds the last target.
                forwardedMsisdn = forwardNumber;
            }

            // Whenever the switch ends unchecked, on success or after a revert, the number suffix
            // is removed from the label; a checked switch keeps the label set before the task ran.
            if (!callForwardSwitch.isChecked()) {
                callForwardSwitch.setText(R.string.call_forward);
            }
        }
    }

    /**
     * Same request pattern as CallForwardTask with CREATE or DELETE and no target number. Success
     * is exactly HTTP 200, and a failure only reverts the switch, with no message.
     */
    class CallWaitingTask extends AsyncTask<Boolean, Void, Boolean> {

        private String action;
        private String msisdn;

        protected void onPreExecute() {
            startLoading();
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected Boolean doInBackground(Boolean... params) {
            try {
                // action is set before the request so the success branch can log ON for CREATE and
                // OFF for DELETE.
                action = params[0] ? "CREATE" : "DELETE";

                CallWaitingRequestBean callWaitingBean = new CallWaitingRequestBean(action, msisdn);
                logger.debug("[IMOS] callWaiting REQUEST: " + callWaitingBean.toString());
                Response response = getImosService().callWaiting(callWaitingBean).execute();

                if (response != null) {
                    logger.debug("[IMOS] callWaiting RESPONSE: " + response.code());
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                }
            } catch (Exception ex) {
                logger.error("[IMOS] callWaiting RESPONSE FAILURE: ", ex);
            }

            return false;

        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            stopLoading();

            if (!result) {
                // Flips from the current state with the listener removed, so reverting does not
                // start another CallWaitingTask.
                boolean isCallWaitingEnabled = callWaitingSwitch.isChecked();
                callWaitingSwitch.setOnCheckedChangeListener(null);
                callWaitingSwitch.setChecked(!isCallWaitingEnabled);
                callWaitingSwitch.setOnCheckedChangeListener(callWaitingSwitchListener);

            } else {
                AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "Call Waiting",
                        action.equals("CREATE") ? "ON" : "OFF");
            }
        }
    }

    /**
     * Sets the number-hiding state with ACTIVATE or DEACTIVATE; otherwise follows the same
     * 200-only success and silent revert as CallWaitingTask.
     */
    class HideMyNumberTask extends AsyncTask<Boolean, Void, Boolean> {

        private String action;
        private String msisdn;

        protected void onPreExecute() {
            startLoading();
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected Boolean doInBackground(Boolean... params) {
            try {
                action = params[0] ? "ACTIVATE" : "DEACTIVATE";

                HideMyNumberRequestBean hideMyNumberBean = new HideMyNumberRequestBean(action, msisdn);
                logger.debug("[IMOS] hideMyNumber REQUEST: " + hideMyNumberBean.toString());
                Response response = getImosService().hideMyNumber(hideMyNumberBean).execute();

                if (response != null) {
                    logger.debug("[IMOS] hideMyNumber RESPONSE: " + response.code());
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                }

            } catch (Exception ex) {
                logger.error("[IMOS] hideMyNumber RESPONSE FAILURE: ", ex);
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            stopLoading();

            if (!result) {
                // Reverts with the listener detached, so undoing the change does not send the
                // opposite request.
                boolean isHideMyNumberEnabled = hideMyNumberSwitch.isChecked();
                hideMyNumberSwitch.setOnCheckedChangeListener(null);
                hideMyNumberSwitch.setChecked(!isHideMyNumberEnabled);
                hideMyNumberSwitch.setOnCheckedChangeListener(hideMyNumberSwitchListener);

            } else {
                // Logged as ON only when the sent action was ACTIVATE.
                AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "Hide My Number",
                        action.equals("ACTIVATE") ? "ON" : "OFF");
            }
        }
    }

    /**
     * Sets the anonymous-call restriction with CREATE or DELETE; success is exactly HTTP 200 and
     * failure reverts the switch silently.
     */
    class RestrictAnonymousCallTask extends AsyncTask<Boolean, Void, Boolean> {

        private String action;
        private String msisdn;

        protected void onPreExecute() {
            startLoading();
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected Boolean doInBackground(Boolean... params) {
            try {
                action = params[0] ? "CREATE" : "DELETE";

                RestrictAnonymousCallRequestBean restrictAnonymousCallBean = new RestrictAnonymousCallRequestBean(action, msisdn);

                logger.debug("[IMOS] restrictAnonymousCall REQUEST: " + restrictAnonymousCallBean.toString());
                Response response = getImosService().restrictAnonymousCall(restrictAnonymousCallBean).execute();

                if (response != null) {
                    logger.debug("[IMOS] restrictAnonymousCall RESPONSE: " + response.code());
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
                }

            } catch (Exception ex) {
                logger.error("[IMOS] restrictAnonymousCall RESPONSE FAILURE: ", ex);
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            stopLoading();
            if (!result) {
                boolean isRestrictAnonymousCallEnabled = restrictAnonymousCallSwitch.isChecked();
                restrictAnonymousCallSwitch.setOnCheckedChangeListener(null);
                // Flips from the current state with the listener removed so no new request is
                // triggered.
                restrictAnonymousCallSwitch.setChecked(!isRestrictAnonymousCallEnabled);
                restrictAnonymousCallSwitch.setOnCheckedChangeListener(restrictAnonymousCallSwitchListener);

            } else {
                AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "Unknown Caller Blocking",
                        action.equals("CREATE") ? "ON" : "OFF");
            }
        }
    }

    /**
     * Loads the current state of every server-backed setting in one PUT request. It uses
     * HttpClient with Basic credentials instead of getImosService, and returns the decoded map or
     * null on any failure.
     */
    class CallSettingsQueryTask extends AsyncTask<Void, Void, Map<String, CallSettingsItem>> {

        private String username;
        private String password;
        private String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            startLoading();
            // Credentials are read on the main thread before the background call; missing values
            // become empty strings and still go into the Basic header.
            username = mSharedPref.getString("username","");
            password = mSharedPref.getString("password","");
            // The endpoint is appended to the base from ServiceFactory.imosUrl(), so that base
            // must end with a slash for the path to join correctly.
            url = ServiceFactory.imosUrl() + "callmanagement/cfcwquery";
        }

        protected Map<String, CallSettingsItem> doInBackground(Void... params) {

            DefaultHttpClient httpClient = null;
            try {
                //Construct HTTPPut Object among its properties
                HttpPut httppost = new HttpPut(url);
                httppost.setHeader("Content-type", "application/json");
                httppost.setHeader("Accept", "application/json");
                // BasicScheme.authenticate builds the Authorization header from the username and
                // password encoded as UTF-8; false makes it the server header, not the proxy one.
                httppost.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(
                        username, password), "UTF-8", false));

                // A fixed JSON body whose version value is sent exactly as written.
                String postData = "{\"version\":\"608\"}";
                StringEntity postEntity = new StringEntity(postData, "UTF-8");
                httppost.setEntity(postEntity);

                //Construct HttpClient
                HttpParams httpParameters = new BasicHttpParams();
                // Only the socket read timeout is set; connecting uses the client's default.
                HttpConnectionParams.setSoTimeout(httpParameters, QUERY_TIMOUT_MILLISECOND);
                httpClient = new DefaultHttpClient(httpParameters);

                //Get Response Object
                HttpResponse response = httpClient.execute(httppost);
                StatusLine statusLine = response.getStatusLine();
                // Only status 200 is read. Other statuses and an empty body become exceptions, so
                // the single catch logs them all and returns null.
                if (statusLine != null && statusLine.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String responseStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                    if(responseStr.isEmpty()) {
                        throw new RuntimeException("queryCallForwardCallWaiting: Query responseStr is empty.");
                    } else {
                        logger.debug("[IMOS] queryCallForwardCallWaiting: queryResponseStr: " + responseStr);
                        // TypeToken keeps the generic Map<String, CallSettingsItem> type for Gson,
                        // so each top-level JSON key becomes one CallSettingsItem in the map.
                        Type queryResponseType = new TypeToken<Map<String,CallSettingsItem>>(){}.getType();
                        return new Gson().fromJson(responseStr, queryResponseType);
                    }

                } else {
                    throw new RuntimeException("queryCallForwardCallWaiting WS response is not success\n" + statusLine);
                }
            } catch (Exception ex) {
                logger.error("[IMOS] queryCallForwardCallWaiting Response failed. ", ex);
                return null;
            } finally {
                if (httpClient != null) {
                    // Shut down on every path, including the error return, because the client is
                    // created fresh for each query.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        @SuppressLint("SetTextI18n")
        protected void applyCallSettings(Map<String, CallSettingsItem> callSettingsItemMap) {
            super.onPostExecute(callSettingsItemMap);

            if (callSettingsItemMap != null) {
                SharedPreferences.Editor editor = mSharedPref.edit();

                /** RESTRICT ANONYMOUS CALL **/
                CallSettingsItem acrItem = callSettingsItemMap.get("ACR");
                restrictAnonymousCallSwitch.setOnCheckedChangeListener(null);
                restrictAnonymousCallSwitch.setChecked(acrItem.isActivated());
                restrictAnonymousCallSwitch.setOnCheckedChangeListener(restrictAnonymousCallSwitchListener);
                // Unlike every other row here, this one is only disabled when unauthorized, never
                // dimmed.
                restrictAnonymousCallSwitch.setEnabled(acrItem.isAuthorized());

                /** CALL FORWARDING **/
                CallSettingsItem cfuItem = callSettingsItemMap.get("CFU");
                // Cached so the null branch below can still show the last known forwarding state
                // when a later query fails.
                editor.putBoolean("LATEST_DND_CFORWARD", cfuItem.isActivated());
                editor.apply();

                callForwardSwitch.setOnCheckedChangeListener(null);
                callForwardSwitch.setChecked(cfuItem.isActivated());
                callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);

                // Refreshed on each successful query and handed to the contact picker the next
                // time forwarding is switched on.
                forwardedCallPrice = cfuItem.getPrice();

                // An active forward shows call_forward_active, a newline and the target from the
                // item; that target also becomes forwardedMsisdn, so switching off later sends
                // DELETE for it.
                if (cfuItem.isActivated()) {
                    callForwardSwitch.setText(R.string.call_forward_active);
                    CharSequence status = callForwardSwitch.getText();
                    forwardedMsisdn = cfuItem.getMsisdn();
                    status = status + "\n" + forwardedMsisdn;
                    callForwardSwitch.setText(status);
                } else {
                    // Inactive forwarding resets only the label; forwardedMsisdn keeps any earlier
                    // value.
                    callForwardSwitch.setText(R.string.call_forward);
                }
                callForwardSwitch.setEnabled(cfuItem.isAuthorized());
                if (!cfuItem.isAuthorized()) {
                    callForwardSwitch.setAlpha(UNAUTHORIZED_ITEM_ALPHA);
                }

                /** CALLER NUMBER BLOCKING **/
                CallSettingsItem clirItem = callSettingsItemMap.get("CLIR");
                hideMyNumberSwitch.setOnCheckedChangeListener(null);
                hideMyNumberSwitch.setChecked(clirItem.isActivated());
                hideMyNumberSwitch.setOnCheckedChangeListener(hideMyNumberSwitchListener);
                hideMyNumberSwitch.setEnabled(clirItem.isAuthorized());
                if (!clirItem.isAuthorized()) {
                    hideMyNumberSwitch.setAlpha(UNAUTHORIZED_ITEM_ALPHA);
                }

                /** CALL WAITING **/
                CallSettingsItem cwaitItem = callSettingsItemMap.get("CWAIT");
                // Cached for the same fallback as the forwarding state above.
                editor.putBoolean("LATEST_DND_CWAIT", cwaitItem.isActivated());
                editor.apply();

                callWaitingSwitch.setOnCheckedChangeListener(null);
                callWaitingSwitch.setChecked(cwaitItem.isActivated());
                callWaitingSwitch.setOnCheckedChangeListener(callWaitingSwitchListener);
                callWaitingSwitch.setEnabled(cwaitItem.isAuthorized());
                if (!cwaitItem.isAuthorized()) {
                    callWaitingSwitch.setAlpha(UNAUTHORIZED_ITEM_ALPHA);
                }

                /** ALLOW CALLING ABROAD **/
                CallSettingsItem odbocItem = callSettingsItemMap.get("ODBOC");
                allowCallingAbroadSwitch.setOnCheckedChangeListener(null);
                allowCallingAbroadSwitch.setChecked(odbocItem.isActivated());
                allowCallingAbroadSwitch.setOnCheckedChangeListener(allowCallingAbroadSwitchListener);
                allowCallingAbroadSwitch.setEnabled(odbocItem.isAuthorized());
                if (!odbocItem.isAuthorized()) {
                    allowCallingAbroadSwitch.setAlpha(UNAUTHORIZED_ITEM_ALPHA);
                }

                /** ALLOW USAGE ABROAD **/
                CallSettingsItem allowUsageAbroadItem = callSettingsItemMap.get("ODBROAM");
                allowUsageAbroadSwitch.setOnCheckedChangeListener(null);
                allowUsageAbroadSwitch.setChecked(allowUsageAbroadItem.isActivated());
                allowUsageAbroadSwitch.setOnCheckedChangeListener(allowUsageAbroadSwitchListener);
                allowUsageAbroadSwitch.setEnabled(allowUsageAbroadItem.isAuthorized());
                if (!allowUsageAbroadItem.isAuthorized()) {
                    allowUsageAbroadSwitch.setAlpha(UNAUTHORIZED_ITEM_ALPHA);
                }
            } else { // IMOS Settings response is not success
                callForwardSwitch.setEnabled(false);
                callWaitingSwitch.setEnabled(false);
                hideMyNumberSwitch.setEnabled(false);
                restrictAnonymousCallSwitch.setEnabled(false);
                allowCallingAbroadSwitch.setEnabled(false);
                allowUsageAbroadSwitch.setEnabled(false);

                // Cached values default to true when no successful query has stored them. The
                // switches stay disabled in this branch, so these states are only shown, not
                // editable.
                boolean cforward = mSharedPref.getBoolean("LATEST_DND_CFORWARD", true);
                callForwardSwitch.setOnCheckedChangeListener(null);
                callForwardSwitch.setChecked(cforward);
                callForwardSwitch.setOnCheckedChangeListener(callForwardSwitchListener);

                boolean cwait = mSharedPref.getBoolean("LATEST_DND_CWAIT", true);
                callWaitingSwitch.setOnCheckedChangeListener(null);
                callWaitingSwitch.setChecked(cwait);
                callWaitingSwitch.setOnCheckedChangeListener(callWaitingSwitchListener);
            }
            // Called after both branches, so the dialog closes whether the query succeeded or
            // failed.
            stopLoading();
        }

        @Override
        protected void onPostExecute(Map<String, CallSettingsItem> callSettingsItemMap) {
            // Delegates so that the result handling lives in a separately named method.
            applyCallSettings(callSettingsItemMap);
        }
    }

    /**
     * Success needs both a 2xx reply and empty resultInfoText: the server can refuse a change
     * inside a successful reply, and that text is shown as a toast while the switch is reverted.
     */
    class AllowCallingAbroadTask extends AsyncTask<Boolean, Void, AllowCallingAbroadResponseBean> {

        private String action;
        private String msisdn;

        protected void onPreExecute() {
            startLoading();
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected AllowCallingAbroadResponseBean doInBackground(Boolean... params) {
            try {
                action = params[0] ? "ACTIVATE" : "DEACTIVATE";

                // Sends the default locale's language code, such as "en", along with the action
                // and subscriber number.
                AllowCallingAbroadRequestBean allowCallingAbroadRequestBean = new AllowCallingAbroadRequestBean(action, msisdn, Locale.getDefault().getLanguage());
                logger.debug("[IMOS] allowCallingAbroad REQUEST" + allowCallingAbroadRequestBean.toString());
                Response response = getImosService().allowCallingAbroad(allowCallingAbroadRequestBean).execute();
                if (response != null) {
                    logger.debug("[IMOS] allowCallingAbroad RESPONSE: " + response.body());
                    if (response.isSuccessful()) {
                        // Any 2xx counts here through isSuccessful, unlike the exact 200 check in
                        // the CREATE and DELETE tasks; the body is cast to the expected bean.
                        return (AllowCallingAbroadResponseBean) response.body();
                    }
                }

            } catch (Exception ex) {
                logger.error("[IMOS] allowCallingAbroad RESPONSE FAILURE: ", ex);
            }

            return null;

        }

        /**
         * The dialog closes first. A null bean, from an exception, a non-2xx reply or a null body,
         * reverts silently; a bean with text reverts and shows it.
         */
        protected void handleResponse(AllowCallingAbroadResponseBean responseBean) {
            super.onPostExecute(responseBean);

            stopLoading();

            if (responseBean != null) {
                String responseText = responseBean.getResultInfoText();

                // Non-empty text is treated as refusal. For example, a reply with text "x" after
                // checking the switch shows "x" and unchecks it, while empty or null text logs ON.
                if(responseText != null && !responseText.equals("")) {
                    Toast.makeText(mContext, responseText,
                            Toast.LENGTH_LONG).show();
                    boolean isAllowCallingAbroadEnabled = allowCallingAbroadSwitch.isChecked();
                    allowCallingAbroadSwitch.setOnCheckedChangeListener(null);
                    allowCallingAbroadSwitch.setChecked(!isAllowCallingAbroadEnabled);
                    allowCallingAbroadSwitch.setOnCheckedChangeListener(allowCallingAbroadSwitchListener);
                } else {
                    AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "International Call",
                            action.equals("ACTIVATE") ? "ON" : "OFF");
                }
            } else {
                boolean isAllowCallingAbroadEnabled = allowCallingAbroadSwitch.isChecked();
                allowCallingAbroadSwitch.setOnCheckedChangeListener(null);
                allowCallingAbroadSwitch.setChecked(!isAllowCallingAbroadEnabled);
                allowCallingAbroadSwitch.setOnCheckedChangeListener(allowCallingAbroadSwitchListener);
            }
        }

        @Override
        protected void onPostExecute(AllowCallingAbroadResponseBean responseBean) {
            handleResponse(responseBean);
        }
    }

    /**
     * Same rules as AllowCallingAbroadTask: language sent with the action, 2xx required, and
     * non-empty resultInfoText toasted and reverted.
     */
    class AllowUsageAbroadTask extends AsyncTask<Boolean, Void, AllowUsageAbroadResponseBean> {

        private String action;
        private String msisdn;

        protected void onPreExecute() {

            startLoading();
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected AllowUsageAbroadResponseBean doInBackground(Boolean... params)
        {
            try {
                action = params[0] ? "ACTIVATE" : "DEACTIVATE";

                // Sends the default locale's language code with the action and number, as the
                // calling-abroad request does.
                AllowUsageAbroadRequestBean allowUsageAbroadRequestBean = new AllowUsageAbroadRequestBean(action, msisdn, Locale.getDefault().getLanguage());
                logger.debug("[IMOS] allowUsageAbroad REQUEST: " + allowUsageAbroadRequestBean.toString());
                Response response = getImosService().allowUsageAbroad(allowUsageAbroadRequestBean).execute();

                if(response != null) {
                    logger.debug("[IMOS] allowUsageAbroad RESPONSE: " + response.body());
                    if (response.isSuccessful()) {
                        return (AllowUsageAbroadResponseBean) response.body();
                    }
                }
            } catch (Exception ex) {
                logger.error("[IMOS] allowUsageAbroad RESPONSE FAILURE: ", ex);
            }
            return null;
        }

        protected void handleResponse(AllowUsageAbroadResponseBean responseBean) {
            super.onPostExecute(responseBean);

            stopLoading();
            if(responseBean != null) {
                String responseText = responseBean.getResultInfoText();

                // Non-empty text means the change was refused: the text is toasted and the switch
                // flipped back with its listener detached.
                if(responseText != null && !responseText.equals("")) {
                    Toast.makeText(mContext, responseText,
                            Toast.LENGTH_LONG).show();
                    boolean isAllowUsageAbroadEnabled = allowUsageAbroadSwitch.isChecked();
                    allowUsageAbroadSwitch.setOnCheckedChangeListener(null);
                    allowUsageAbroadSwitch.setChecked(!isAllowUsageAbroadEnabled);
                    allowUsageAbroadSwitch.setOnCheckedChangeListener(allowUsageAbroadSwitchListener);
                } else {
                    AnalyticsTracker.logCategoryEvent(CallSettings.this, "Call Settings", "Roaming",
                            action.equals("ACTIVATE") ? "ON" : "OFF");
                }
            } else {
                // A null bean means no usable 2xx reply; the switch is reverted without any
                // message.
                boolean isAllowUsageAbroadEnabled = allowUsageAbroadSwitch.isChecked();
                allowUsageAbroadSwitch.setOnCheckedChangeListener(null);
                allowUsageAbroadSwitch.setChecked(!isAllowUsageAbroadEnabled);
                allowUsageAbroadSwitch.setOnCheckedChangeListener(allowUsageAbroadSwitchListener);
            }
        }

        @Override
        protected void onPostExecute(AllowUsageAbroadResponseBean responseBean) {
            handleResponse(responseBean);
        }
    }

    /**
     * Reads three secretary flags and opens SekreterSettings with them as extras; the Boolean
     * params are never read.
     */
    class SecretaryQueryTask extends AsyncTask<Boolean, Void, Boolean> {

        private String msisdn;

        protected void onPreExecute() {
            startLoading();
            msisdn = mSharedPref.getString("account_jabberID", "").split("@")[0];
            msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        }

        protected Boolean doInBackground(Boolean... params) {
            try {
                SekreterQueryRequestBean sekreterQueryRequestBean = new SekreterQueryRequestBean(msisdn);
                logger.debug("[IMOS] secretaryQuery REQUEST: " + sekreterQueryRequestBean.toString());
                Response response = getImosService().secretaryQuery(sekreterQueryRequestBean).execute();

                if(response != null) {
                    logger.debug("[IMOS] secretaryQuery RESPONSE: " + response.body());
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Each flag is true only when its field equals exactly 1; for example BUSY
                        // 1, NOT_REACHABLE 0, NO_REPLY 2 gives isBusy true and the other two
                        // false.
                        boolean isBusyEnabled = ((SekreterQueryResponseBean) response.body()).getBUSY() == 1;
                        boolean isUnreachableEnabled = ((SekreterQueryResponseBean) response.body()).getNOT_REACHABLE() == 1;
                        boolean isNoReplyEnabled = ((SekreterQueryResponseBean) response.body()).getNO_REPLY() == 1;

                        // The activity is started from doInBackground through the activity's
                        // mContext, with extras named isBusy, isNotReach and isNoReply; the
                        // returned Boolean only marks whether this happened.
                        Intent intent = new Intent(CallSettings.this.mContext, SekreterSettings.class);
                        intent.putExtra("isBusy", isBusyEnabled);
                        intent.putExtra("isNotReach", isUnreachableEnabled);
                        intent.putExtra("isNoReply", isNoReplyEnabled);
                        CallSettings.this.mContext.startActivity(intent);
                        return true;
                    }
                }
            } catch (Exception e) {
                logger.error("[IMOS] secretaryQuery RESPONSE FAILURE: ", e);
            }

            return false;
        }

        /**
         * Whatever the result, only the loading dialog is closed; a failed query shows nothing to
         * the user.
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);

            stopLoading();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            handleResult(aBoolean);
        }
    }
}
