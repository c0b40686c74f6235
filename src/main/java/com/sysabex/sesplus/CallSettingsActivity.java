/*
 * Shows a screen of switches for network-side call settings and keeps them in step with a remote
 * service through Retrofit calls. onCreate builds the rows in addSettingItems, then
 * queryCallSettings fetches the current state and applyCallSettingsItems writes it into the
 * switches; if the query fails, restoreSwitchesFromPreferences disables the switches and shows the
 * last stored values. Toggling a switch calls a change method that opens a request with
 * beginRequest and sends an ACTIVATE/DEACTIVATE or CREATE/DELETE action. On failure the switch is
 * flipped back with its listener detached, so the revert sends no new request. The busy flag,
 * shared by beginRequest, endRequest, onBackPressed and onDestroy, keeps one loading indicator up
 * while a request runs and blocks leaving the screen.
 */
package com.sysabex.sesplus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.AllowCallingAbroadRequestBean;
import com.sysabex.sesplus.imos.request.AllowUsageAbroadRequestBean;
import com.sysabex.sesplus.imos.request.CallForwardRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsItemRequestBean;
import com.sysabex.sesplus.imos.request.CallWaitingRequestBean;
import com.sysabex.sesplus.imos.request.HideMyNumberRequestBean;
import com.sysabex.sesplus.imos.request.RestrictAnonymousCallRequestBean;
import com.sysabex.sesplus.imos.response.AllowCallingAbroadResponseBean;
import com.sysabex.sesplus.imos.response.AllowUsageAbroadResponseBean;
import com.sysabex.sesplus.imos.response.CallSettingsItemResponseBean;
import com.sysabex.sesplus.imos.response.CallSettingsItemSubModel;
import com.sysabex.sesplus.sesplus.activities.NumberRestrictionSettings;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusSwitchCompat;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppLog;
import unnamed.MsisdnHelper;
import unnamed.ProgressDialog2;
import unnamed.SesPlusUtils;
import unnamed.SubscriberSession;

/**
 * IMOS core service based functionalities related to calls. 
 * Operations are based on switches implemented as SesplusSwitchCompat.
 */
public class CallSettingsActivity extends BaseFragmentActivity {

    /**
     * Logger class.
     */
    public Logger logger;

    /**
     * Log tag.
     */
    public String TAG = "CallSettingsActivity";

    /**
     * Shared preferences.
     */
    public SharedPreferences preferences;

    /**
     * Progress bar for IMOS API calls.
     */
    public ProgressDialog2 loadingIndicator;

    // region switches and labels

    /**
     * Call forward switch.
     */
    public SesplusSwitchCompat callForwardSwitch;

    /**
     * Call waiting switch.
     */
    public SesplusSwitchCompat callWaitingSwitch;

    /**
     * Anonymous reject switch.
     */
    public SesplusSwitchCompat anonymousRejectSwitch;

    /**
     * Hide number switch.
     */
    public SesplusSwitchCompat hideNumberSwitch;

    /**
     * Abroad call switch.
     */
    public SesplusSwitchCompat abroadCallSwitch;

    /**
     * Roaming switch.
     */
    public SesplusSwitchCompat roamingSwitch;

    /**
     * Switch to enable showing Outgoing Call screen.
     */
    public SesplusSwitchCompat outgoingCardSwitch;

    /**
     * Number calls are forwarded to. It is set from the query result when forwarding is active and
     * again after each successful change request. Turning the switch off sends a DELETE only when
     * this is non-null and non-empty.
     */
    public String forwardNumber;
    /**
     * Price text taken from the query result. It is passed to the contact list screen as the
     * forwarding_price extra when forwarding is switched on.
     */
    public String forwardPrice;

    // endregion

    /**
     * Switch listeners.
     */
    public CompoundButton.OnCheckedChangeListener callForwardListener;
    /**
     * Each listener is kept in a field so that every programmatic setChecked can detach it and
     * then reattach the same instance. Without that, reflecting server state or reverting a failed
     * change would fire a new change request.
     */
    public CompoundButton.OnCheckedChangeListener callWaitingListener;
    public CompoundButton.OnCheckedChangeListener anonymousRejectListener;
    public CompoundButton.OnCheckedChangeListener hideNumberListener;
    public CompoundButton.OnCheckedChangeListener abroadCallListener;
    public CompoundButton.OnCheckedChangeListener roamingListener;
    public CompoundButton.OnCheckedChangeListener outgoingCardListener;

    /**
     * Set by beginRequest and cleared by endRequest or onDestroy. While it is true, back presses
     * are ignored and further beginRequest calls leave the visible indicator as it is. The first
     * endRequest hides the indicator whatever other requests are pending.
     */
    public volatile boolean busy = false;
	
	// region values

    /**
     * Disabled item's transparency.
     */
    public static final float DISABLED_ALPHA = 0.40f;

    // endregion

    @Override
    public void onBackPressed() {

        // Back is ignored while a request is in flight, so the screen stays open until endRequest
        // clears busy.
        if (!busy) {

            super.onBackPressed();
        }
    }
			
				
	// region switches
	
	/**
     * Switch for when calling from abroad.
     * @param checked is checked?
     */
    private void onAbroadCallChanged(CompoundButton view, boolean checked) {

        // The switch already shows the new state when this runs. changeAllowCallingAbroad flips it
        // back if the server rejects the change.
        changeAllowCallingAbroad(checked);
    }

    /**
     * Switch for when using cellular data from abroad.
     * @param checked is checked?
     */
    private void onRoamingChanged(CompoundButton view, boolean checked) {

        // The requested state is the switch's new state. changeAllowUsageAbroad reverts
        // roamingSwitch on any failure.
        changeAllowUsageAbroad(checked);
    }

    /**
     * Switch for enabling call forward.
     * @param checked is checked?
     */
    private void onCallForwardChanged(CompoundButton view, boolean checked) {

        // Turning forwarding on needs a target number, so the contact list screen opens first and
        // the CREATE request is sent from onActivityResult. Turning it off sends a DELETE for the
        // stored number straight away.
        if (checked) {

            Intent intent = new Intent(CallSettingsActivity.this, CallForwardContactListActivity.class);
            intent.putExtra("forwarding_price", forwardPrice);
            // The result arrives in onActivityResult, which does not check the request code.
            startActivityForResult(intent, 918);
        }
        else {

            // Disable call forwarding

            if (forwardNumber != null && !forwardNumber.isEmpty())
                changeCallForward(forwardNumber, false);
        }
    }

    /**
     * Switch for enabling call waiting.
     * @param checked Is enabled?
     */
    private void onCallWaitingChanged(CompoundButton view, boolean checked) {

        // A failed request is reverted by revertCallWaitingSwitch inside changeCallWaiting.
        changeCallWaiting(checked);
    }

    /**
     * Switch for enabling hiding of my number.
     * @param checked Is enabled?
     */
    private void onHideNumberChanged(CompoundButton view, boolean checked) {

        // Checked means the number is hidden. The action is ACTIVATE when checked and DEACTIVATE
        // when not.
        changeHideMyNumber(checked);
    }

    /**
     * Switch for enabling rejection of anonymous calls.
     * @param checked is enabled?
     */
    private void onAnonymousRejectChanged(CompoundButton view, boolean checked) {

        // Checked means anonymous calls are rejected. A failed request flips the switch back.
        changeRestrictAnonymousCall(checked);
    }

    /**
     * Switch for enabling of Outgoing Call screen.
     * @param isChecked is enabled?
     */
    private void onOutgoingCardChanged(CompoundButton buttonView, boolean isChecked) {

        // This setting is stored on the device only and involves no request or busy state. That is
        // why onDisconnected and restoreSwitchesFromPreferences leave this switch enabled.
        SharedPreferences.Editor prefEdit = preferences.edit();
        prefEdit.putBoolean("setting_outgoing_call", isChecked);
        prefEdit.apply();

        // Logs ON or OFF under the Call Settings category.
        AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Show Outgoing Call Card", isChecked ? "ON" : "OFF");
    }

    // endregion

    // region event response
	
	/**
	 * Click handler of the back button in the layout.
     * @param view Not used.
     */
    public void onBackPressed(View view) {

		// Delegates to the no-argument onBackPressed, so the busy check also applies to the
		// layout's own back button.
		onBackPressed();
	}

    /**
     * Method to open number restriction settings.
     * @param v Not used.
     */
    private void openNumberRestriction(View v) {

        // Uses mContext from the base activity. The clicked view is ignored.
        Intent intent = new Intent(mContext, NumberRestrictionSettings.class);
        mContext.startActivity(intent);
    }

    // endregion

    // region response results	
	
	/**
	 * Return point after selecting a number to forward calls to.
     * @param request Not used.
     * @param result Activity result code.
     * @param intent Carries the selected number.
     */
    @Override
    public void onActivityResult(int request, int result, Intent intent) {
	
		super.onActivityResult(request, result, intent);
				
		// Any non-zero result code counts as a selection, for example RESULT_OK, which is -1. Zero
		// is RESULT_CANCELED and leaves forwarding off.
		if (result != 0) {
			
			// Whitespace is removed at the ends and inside, so "12 34 56" becomes "123456" before
			// normalization.
			String selectedNumber = intent.getStringExtra("selectedNumber").trim();
			selectedNumber = selectedNumber.replaceAll("\\s", "");

            logger.info("selectedNumber: " + selectedNumber);

            // A selection made only of whitespace ends up empty here and is treated like a cancel.
            if (!selectedNumber.trim().isEmpty()) {

                // The normalized form is sent to the server. The label below shows the
                // whitespace-free number as selected.
                String phoneNumber = SesPlusUtils.normalizePhoneNumber(selectedNumber);

                // An empty normalized number leaves forwarding off. The switch is unchecked with
                // its listener detached, so onCallForwardChanged does not send a DELETE.
                if (phoneNumber != null && phoneNumber.isEmpty()) {

                    // Disable call forwarding

                    callForwardSwitch.setOnCheckedChangeListener(null);
                    callForwardSwitch.setChecked(false);
                    callForwardSwitch.setOnCheckedChangeListener(callForwardListener);
                }
                else {

                    // Enable call forwarding

                    changeCallForward(phoneNumber, true);

                    // The switch is shown as checked before the request finishes. If the request
                    // fails, showCallForwardUnableDialog flips it back and resets the label.
                    callForwardSwitch.setOnCheckedChangeListener(null);
                    // The label becomes the base text, a line break and the number, for example
                    // "label\n123456".
                    callForwardSwitch.setText(getText(R.string.settings_callforward_label) + "\n" + selectedNumber);
                    callForwardSwitch.setChecked(true);
                    callForwardSwitch.setOnCheckedChangeListener(callForwardListener);
                }
            }
            else {

                // The user turned the switch on but picked nothing usable, so it is set back to
                // off without triggering a DELETE.
                callForwardSwitch.setOnCheckedChangeListener(null);
                callForwardSwitch.setChecked(false);
                callForwardSwitch.setOnCheckedChangeListener(callForwardListener);
            }
        }
        else {

            // A cancelled pick also undoes the user's toggle silently.
            callForwardSwitch.setOnCheckedChangeListener(null);
            callForwardSwitch.setChecked(false);
            callForwardSwitch.setOnCheckedChangeListener(callForwardListener);
        }

        // Every path through this method ends with the switch enabled.
        callForwardSwitch.setEnabled(true);
	}	
	
	// endregion
	
	// region event
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);

        AnalyticsTracker.logScreenView(this, "Call_Settings");

        // Users who fail the session check see an informational layout only. Returning here leaves
        // logger, preferences, loadingIndicator and all switches null, which is why onConnected
        // and onDisconnected repeat this check before touching them.
        if (!SubscriberSession.SysabexChecker.isSysabexUser())
        {
            setContentView(R.layout.activity_call_settings_nontc);

            TextView lblTitle = (TextView) findViewById(R.id.txtHeader);
            TextView btnTitle = (TextView) findViewById(R.id.txtHeaderButton);

            // Header text and header button visibility both come from SubscriberSession.
            lblTitle.setText(SubscriberSession.SysabexChecker.getHeaderText());

            if (SubscriberSession.SysabexChecker.isHeaderButtonVisible())
            {
                btnTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                btnTitle.setVisibility(View.GONE);
            }

            return;
        }
		
		setContentView(R.layout.activity_call_settings);

        logger = Logger.getLogger(getClass());

        // addSettingItems reads the outgoing-call value from these preferences, so they must be
        // set up first.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The indicator must exist before queryCallSettings calls beginRequest.
		loadingIndicator = new ProgressDialog2(this);
		
		// Creates every switch and listener that the query, the busy branch and the callbacks
		// below use.
		addSettingItems();

        // When a request is already marked busy, no second query starts. The network switches are
        // disabled instead.
        if (!busy)
        {
            queryCallSettings();
        }
        else
        {
            callForwardSwitch.setEnabled(false);
            callWaitingSwitch.setEnabled(false);
            hideNumberSwitch.setEnabled(false);
            anonymousRejectSwitch.setEnabled(false);
            abroadCallSwitch.setEnabled(false);
            roamingSwitch.setEnabled(false);
        }
	}

    @Override
    public void onConnected() {
        // The base class handles its own connection logic before this screen reacts.
        super.onConnected();

        if (!SubscriberSession.SysabexChecker.isSysabexUser())
        {
            return;
        }

        // Update status
        queryCallSettings();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();

        if (!SubscriberSession.SysabexChecker.isSysabexUser())
        {
            return;
        }

        // The six network switches are disabled while offline, so no change request can start. The
        // outgoing-call switch stays usable.
        callForwardSwitch.setEnabled(false);
        callWaitingSwitch.setEnabled(false);
        hideNumberSwitch.setEnabled(false);
        anonymousRejectSwitch.setEnabled(false);
        abroadCallSwitch.setEnabled(false);
        roamingSwitch.setEnabled(false);
    }

    @Override
    public void onDestroy() {

        // Release the indicator window; a late callback then finds busy cleared.
        if (busy && loadingIndicator != null) {

            // busy is cleared before dismissing, so a callback arriving after destruction finds
            // busy false and endRequest skips the dismiss.
            busy = false;
            loadingIndicator.dismiss();
        }

        super.onDestroy();
    }

    // endregion
	
	// region switches
	
	/**
	 * Function to change calling abroad setting.
	 * 
	 * @param allowAbroadCall Indicates whether abroad call will be enabled or disabled
	 */
	public final void changeAllowCallingAbroad(final boolean allowAbroadCall) {
								
			// The indicator is shown before sending. Every callback path below ends in endRequest.
			beginRequest();

            String msisdn = MsisdnHelper.getMsisdn(preferences);

            // ACTIVATE for true and DEACTIVATE for false.
            String actionType = allowAbroadCall ? "ACTIVATE" : "DEACTIVATE";

            // The device language code, such as "en", is sent along with the action and the number
            // from MsisdnHelper.
            AllowCallingAbroadRequestBean request = new AllowCallingAbroadRequestBean(actionType, msisdn, Locale.getDefault().getLanguage());

			// enqueue runs the call asynchronously. The method returns at once and the result
			// arrives in one of the two callbacks.
			getImosService().allowCallingAbroad(request).enqueue(new Callback<AllowCallingAbroadResponseBean>() {

                @Override
                public void onResponse(Call<AllowCallingAbroadResponseBean> call, Response<AllowCallingAbroadResponseBean> response)
                {
                    // Three kinds of failure are handled alike: an HTTP error, a missing body, or
                    // a body that reports a server error. Each one reverts the switch.
                    if (response.isSuccessful()) {

                        if (response.body() != null && !response.body().hasServerError()) {

                            AppLog.logSuccess("callChangeAllowCallingAbroad");

                            String strResultInfoText = response.body().getResultInfoText();

                            // A non-empty result info text counts as a refusal. It is shown as a
                            // long toast and the switch is flipped back. Only an empty or null
                            // text counts as success and is logged to analytics.
                            if (strResultInfoText != null && !strResultInfoText.equals("")) {

                                Toast toast = Toast.makeText(mContext, strResultInfoText, Toast.LENGTH_LONG);
                                toast.show();

                                boolean bChecked = abroadCallSwitch.isChecked();
                                abroadCallSwitch.setOnCheckedChangeListener(null);
                                abroadCallSwitch.setChecked(!bChecked);
                                abroadCallSwitch.setOnCheckedChangeListener(abroadCallListener);
                            }
                            else
                            {
                                AnalyticsTracker.logCategoryEvent(CallSettingsActivity.this, "Call Settings", "International Call", allowAbroadCall ? "ON" : "OFF");
                            }

                        } else {

                            // getError() is called only when a body exists; otherwise "no body" is
                            // logged.
                            AppLog.logError(TAG, "callChangeAllowCallingAbroad" + " Failed Code : " +  (response.body() != null ? response.body().getError().getErrorCode() : "no body"));
                            revertAbroadCallSwitch();
                        }

                    } else {

                        AppLog.logError(TAG, "response.isSuccessful() is false");
                        revertAbroadCallSwitch();
                    }

                    // Reached on every onResponse path, so the indicator closes whatever the
                    // outcome.
                    endRequest();
                }

                @Override
                public void onFailure(Call<AllowCallingAbroadResponseBean> call, Throwable t)
                {
                    AppLog.logError(TAG, "callChangeAllowCallingAbroad" + " onFailure");
                    // onFailure covers network errors and timeouts. The switch goes back to its
                    // previous state.
                    revertAbroadCallSwitch();

                    endRequest();
                }
			});
	}
	
	/**
	 * Function to enable/disable data service usage abroad.
	 * 
	 * @param allowAbroadUsage Indicates whether usage abroad will be enabled or disabled
	 */
	public final void changeAllowUsageAbroad(final boolean allowAbroadUsage) {
		
			// Same flow as changeAllowCallingAbroad, applied to roaming data use.
			beginRequest();

            String msisdn = MsisdnHelper.getMsisdn(preferences);

            // ACTIVATE for true and DEACTIVATE for false, sent with the device language like the
            // calling-abroad request.
            String actionType = allowAbroadUsage ? "ACTIVATE" : "DEACTIVATE";
			
			AllowUsageAbroadRequestBean request = new AllowUsageAbroadRequestBean(actionType, msisdn, Locale.getDefault().getLanguage());

            // The callbacks are declared in the opposite order here, which does not matter to
            // Retrofit. Failures revert roamingSwitch through revertRoamingSwitch.
            getImosService().allowUsageAbroad(request).enqueue(new Callback<AllowUsageAbroadResponseBean>() {
                @Override
                public void onFailure(Call<AllowUsageAbroadResponseBean> call, Throwable t)
                {
                    AppLog.logError(TAG, "callChangeAllowUsageAbroad" + " onFailure");
                    revertRoamingSwitch();

                    endRequest();
                }

                @Override
                public void onResponse(Call<AllowUsageAbroadResponseBean> call, Response<AllowUsageAbroadResponseBean> response)
                {
                    if (response.isSuccessful()) {

                        if (response.body() != null && !response.body().hasServerError()) {

                            AppLog.logSuccess("callChangeAllowUsageAbroad");

                            String strResultInfoText = response.body().getResultInfoText();

                            // A result info text again means the change was not applied. It is
                            // shown as a toast and roamingSwitch is flipped back with
                            // roamingListener detached.
                            if (strResultInfoText != null && !strResultInfoText.equals("")) {

                                Toast toast = Toast.makeText(mContext, strResultInfoText, Toast.LENGTH_LONG);
                                toast.show();

                                boolean bChecked = roamingSwitch.isChecked();
                                roamingSwitch.setOnCheckedChangeListener(null);
                                roamingSwitch.setChecked(!bChecked);
                                roamingSwitch.setOnCheckedChangeListener(roamingListener);
                            }
                            else
                            {
                                AnalyticsTracker.logCategoryEvent(CallSettingsActivity.this, "Call Settings", "Roaming", allowAbroadUsage ? "ON" : "OFF");
                            }

                        } else {

                            // Logs the server's error code when a body exists, then reverts.
                            AppLog.logError(TAG, "callChangeAllowUsageAbroad" + " Failed Code : " + (response.body() != null ? response.body().getError().getErrorCode() : "no body"));
                            revertRoamingSwitch();
                        }

                    } else {

                        AppLog.logError(TAG, "response.isSuccessful() is false");
                        revertRoamingSwitch();
                    }

                    endRequest();
                }
            });
	}
	
	/**
	 * Function to change call forward settings.
	 * 
	 * @param selectedNumber Used as the forwarding number
	 * @param callForward Indicates whether call forward will be created or deleted
	 */
	public final void changeCallForward(final String selectedNumber, final boolean callForward) {
						
			// Called from onActivityResult with a chosen number, or from onCallForwardChanged with
			// forwardNumber.
			beginRequest();

            String msisdn = MsisdnHelper.getMsisdn(preferences);

            // CREATE sets forwarding to selectedNumber and DELETE removes it. Both send the
            // number.
            String actionType = callForward ? "CREATE" : "DELETE";

			// Unlike the abroad requests, no language is sent.
			CallForwardRequestBean request =  new CallForwardRequestBean(actionType, msisdn, selectedNumber);

            // The reply is a raw ResponseBody, so only the HTTP status and the presence of a body
            // are checked. No server error flag is read.
            getImosService().callForward(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    AppLog.logError(TAG, "callChangeCallForward" + " onFailure");
                    // Unlike the other settings, which revert silently, a forwarding failure also
                    // shows a dialog.
                    showCallForwardUnableDialog();

                    endRequest();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            // Only status 200 counts as success. Other 2xx codes, such as 204,
                            // pass isSuccessful but still lead to the error dialog.
                            if (response.code() == 200) {

                                AnalyticsTracker.logCategoryEvent(CallSettingsActivity.this, "Call Settings", "Call Forward", callForward ? "ON" : "OFF");

                                // Stored on both CREATE and DELETE, so after a DELETE it still
                                // holds the number just removed.
                                forwardNumber = selectedNumber;
                                // After a DELETE the switch is unchecked and the label drops the
                                // number. After a CREATE the label set in onActivityResult stays.
                                updateCallForwardLabel();

                            } else {

                                AppLog.logError(TAG, "callChangeCallForward" + " response.code() is not 200");
                                showCallForwardUnableDialog();
                            }
                        }
                        else {

                            AppLog.logError(TAG, "callChangeCallForward" + " response.body() is null");
                            showCallForwardUnableDialog();
                        }
                    } else {

                        AppLog.logError(TAG, "response.isSuccessful() is false");
                        showCallForwardUnableDialog();
                    }

                    endRequest();
                }
            });
	}

	
	/**
	 * Function to enable/disable call waiting service. 
	 * 
	 * @param allowCallWaiting Indicates whether call wait will be switched on or off
	 */
	public final void changeCallWaiting(final boolean allowCallWaiting) {
					
			// Toggled directly from the switch, with no intermediate screen.
			beginRequest();

            String msisdn = MsisdnHelper.getMsisdn(preferences);

            // CREATE turns call waiting on and DELETE turns it off.
            String actionType = allowCallWaiting ? "CREATE" : "DELETE";

			CallWaitingRequestBean request =  new CallWaitingRequestBean(actionType, msisdn);

            // Checks only the HTTP status and body presence, and reverts callWaitingSwitch on any
            // failure.
            getImosService().callWaiting(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            // Exactly 200 is required. Any other successful code reverts the
                            // switch.
                            if (response.code() == 200) {
                                AnalyticsTracker.logCategoryEvent(CallSettingsActivity.this, "Call Settings", "Call Waiting", allowCallWaiting ? "ON" : "OFF");
                            } else {

                                AppLog.logError(TAG, "callChangeCallWaiting" + " response.code() is not 200");
                                revertCallWaitingSwitch();
                            }
                        }
                        else {
                            AppLog.logError(TAG, "callChangeCallWaiting" + " response.body() is null");
                            revertCallWaitingSwitch();
                        }
                    } else {

                        AppLog.logError(TAG, "response.isSuccessful() is false");
                        revertCallWaitingSwitch();
                    }

                    endRequest();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    AppLog.logError(TAG, "callChangeCallWaiting" + " onFailure");
                    revertCallWaitingSwitch();

                    endRequest();
                }
			});
	}

	
	/**
	 * Function to hide or show caller's MSISDN. 
	 * 
	 * @param allowHideMSISDN Indicates whether number will be hidden or shown
	 */
	public final void changeHideMyNumber(final boolean allowHideMSISDN) {
		
			// Sent with the number only and no language, like the call waiting request.
			beginRequest();

            String msisdn = MsisdnHelper.getMsisdn(preferences);

            // ACTIVATE hides the number and DEACTIVATE shows it.
            String actionType = allowHideMSISDN ? "ACTIVATE" : "DEACTIVATE";
			
			HideMyNumberRequestBean request =  new HideMyNumberRequestBean(actionType, msisdn);

            // Any failure path calls revertHideNumberSwitch before endRequest.
            getImosService().hideMyNumber(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    AppLog.logError(TAG, "callChangeCallWaiting" + " onFailure");
                    revertHideNumberSwitch();

                    endRequest();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            // Success is logged to analytics under Hide My Number.
                            if (response.code() == 200) {
                                AnalyticsTracker.logCategoryEvent(CallSettingsActivity.this, "Call Settings", "Hide My Number", allowHideMSISDN ? "ON" : "OFF");
                            } else {

                                AppLog.logError(TAG, "callChangeCallWaiting" + " response.code() is not 200");
                                revertHideNumberSwitch();
                            }
                        }
                        else {
                            AppLog.logError(TAG, "callChangeCallWaiting" + " response.body() is null");
                            revertHideNumberSwitch();
                        }
                    } else {

                        AppLog.logError(TAG, "response.isSuccessful() is false");
                        revertHideNumberSwitch();
                    }

                    endRequest();
                }
            });
	}

	
	/**
	 * Function to reject calls from anonymous callers.
	 * 
	 * @param rejectAnonymousCall Indicates whether reject setting is switched on or off
	 */
	public final void changeRestrictAnonymousCall(final boolean rejectAnonymousCall) {
	
			// Same structure as changeCallWaiting, applied to the anonymous-reject setting.
			beginRequest();

            String msisdn = MsisdnHelper.getMsisdn(preferences);

            // CREATE starts rejecting anonymous calls and DELETE stops it.
            String actionType = rejectAnonymousCall ? "CREATE" : "DELETE";
					
			RestrictAnonymousCallRequestBean request =  new RestrictAnonymousCallRequestBean(actionType, msisdn);

            // Any failure path reverts anonymousRejectSwitch before endRequest.
            getImosService().restrictAnonymousCall(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            if (response.code() == 200) {
                                // Success is logged to analytics under Unknown Caller Blocking.
                                AnalyticsTracker.logCategoryEvent(CallSettingsActivity.this, "Call Settings", "Unknown Caller Blocking", rejectAnonymousCall ? "ON" : "OFF");
                            } else {

                                AppLog.logError(TAG, "callChangeRestrictAnonymous" + " response.code() is not 200");
                                revertAnonymousRejectSwitch();
                            }
                        }
                        else {
                            AppLog.logError(TAG, "callChangeRestrictAnonymous" + " response.body() is null");
                            revertAnonymousRejectSwitch();
                        }
                    } else {

                        AppLog.logError(TAG, "response.isSuccessful() is false");
                        revertAnonymousRejectSwitch();
                    }

                    endRequest();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    AppLog.logError(TAG, "callChangeRestrictAnonymous" + " onFailure");
                    revertAnonymousRejectSwitch();

                    endRequest();
                }
            });
	}
	
	/**
	 * Queries status settings.
	 */
	public final void queryCallSettings() { 
						
		// Called from onCreate and from every onConnected.
		beginRequest();

        // The request bean is built with the same fixed argument on every query.
        CallSettingsItemRequestBean request = new CallSettingsItemRequestBean(704);

		// Uses a separate client from ImosHelper with the timeout value 15L instead of
		// getImosService. A slow reply therefore ends in onFailure and the preference fallback.
		ImosHelper.getNonPublicApiServiceWithTimeout(this, 15L).queryStatus(request).enqueue(new Callback<CallSettingsItemResponseBean>() {

            @Override
            public void onResponse(Call<CallSettingsItemResponseBean> call, Response<CallSettingsItemResponseBean> response) {

                if (response.isSuccessful()) {

                    if (response.body() != null && !response.body().hasServerError()) {

                        AppLog.logSuccess("callQueryStatus");

                        // Only a body with no server error reaches the switches.
                        applyCallSettingsItems(response.body());

                    } else {

                        // Any failed query disables the switches and shows the last stored
                        // forwarding and waiting states.
                        restoreSwitchesFromPreferences();
                        AppLog.logError(TAG, "callQueryStatus" + " Failed Code : " + (response.body() != null ? response.body().getError().getErrorCode() : "no body"));
                    }

                } else {

                    restoreSwitchesFromPreferences();
                    AppLog.logError(TAG, "response.isSuccessful() is false");
                }

                // Closes the indicator that beginRequest opened at the start of the query.
                endRequest();
            }

            @Override
            public void onFailure(Call<CallSettingsItemResponseBean> call, Throwable t) {

                AppLog.logError(TAG, "callQueryStatus" + " onFailure");
                restoreSwitchesFromPreferences();

                endRequest();
            }
		});
	}
	
	/**
	 * Disables all switches and restores the latest known values from SharedPreferences
	 */
	public final void restoreSwitchesFromPreferences() {
		
		// All network switches are disabled, so no change can be sent while the server state is
		// unknown. Only a later successful query enables them again.
		callForwardSwitch.setEnabled(false);
		callWaitingSwitch.setEnabled(false);
		hideNumberSwitch.setEnabled(false);
		anonymousRejectSwitch.setEnabled(false);
		abroadCallSwitch.setEnabled(false);
		roamingSwitch.setEnabled(false);

        // Only forwarding and waiting have stored values, both written by applyCallSettingsItems.
        // Each defaults to true when nothing was stored. The other switches keep whatever they
        // last showed.
        boolean bChecked = preferences.getBoolean("LATEST_DND_CFORWARD", true);
        // The listener is detached so restoring a value sends no request.
        callForwardSwitch.setOnCheckedChangeListener(null);
        callForwardSwitch.setChecked(bChecked);
        callForwardSwitch.setOnCheckedChangeListener(callForwardListener);

        bChecked = preferences.getBoolean("LATEST_DND_CWAIT", true);
        callWaitingSwitch.setOnCheckedChangeListener(null);
        callWaitingSwitch.setChecked(bChecked);
        callWaitingSwitch.setOnCheckedChangeListener(callWaitingListener);
	}
	
	/**
	 * Applies the current call settings to the UI elements and keeps a copy of the call forward
	 * and call waiting states in SharedPreferences.
	 * @param settings A CallSettingsItemResponseBean object containing call settings retrieved from web service 
	 */
	public final void applyCallSettingsItems(CallSettingsItemResponseBean settings) {

        // One editor is shared by both stored values. apply runs after each put, so the second
        // apply also writes the first value again.
        SharedPreferences.Editor prefEdit = preferences.edit();

        // A null response changes nothing on screen.
        if (settings != null) {

            CallSettingsItemSubModel model;

            // Anonymous reject

            model = settings.getAcr();

            // Each block is skipped when the server omits that item, leaving the switch as it was.
            if (model != null) {

                // The listener is detached so reflecting server state does not send a change
                // request back.
                anonymousRejectSwitch.setOnCheckedChangeListener(null);
                anonymousRejectSwitch.setChecked(model.isActivated());
                anonymousRejectSwitch.setOnCheckedChangeListener(anonymousRejectListener);

                // Authorization only enables or disables this switch. Its alpha is not set here.
                anonymousRejectSwitch.setEnabled(model.isAuthorized());
            }

            // Call forward

            model = settings.getCfu();

            if (model != null) {

                // Stored so restoreSwitchesFromPreferences can show it if a later query fails.
                prefEdit.putBoolean("LATEST_DND_CFORWARD", model.isActivated());
                prefEdit.apply();

                callForwardSwitch.setOnCheckedChangeListener(null);
                callForwardSwitch.setChecked(model.isActivated());
                callForwardSwitch.setOnCheckedChangeListener(callForwardListener);

                // Kept for onCallForwardChanged, which passes it to the contact list screen.
                forwardPrice = model.getPrice();

                if (model.isActivated()) {

                    // The label is reset to the base text first and then extended. For example,
                    // the label plus "\n123456" is rebuilt on each query, so repeated queries do
                    // not stack numbers.
                    callForwardSwitch.setText(R.string.CallForwardLabel);
                    forwardNumber = model.getMsisdn();

                    String forwardLabel = callForwardSwitch.getText() + "\n" + forwardNumber;
                    callForwardSwitch.setText(forwardLabel);
                } else
                    callForwardSwitch.setText(R.string.CallForwardLabel);

                // An unauthorized switch is disabled and drawn at DISABLED_ALPHA, which is 40%
                // opacity.
                callForwardSwitch.setEnabled(model.isAuthorized());
                if (!model.isAuthorized())
                    callForwardSwitch.setAlpha(DISABLED_ALPHA);
            }

            // Hide my number

            model = settings.getClir();

            if (model != null) {

                hideNumberSwitch.setOnCheckedChangeListener(null);
                hideNumberSwitch.setChecked(model.isActivated());
                hideNumberSwitch.setOnCheckedChangeListener(hideNumberListener);

                hideNumberSwitch.setEnabled(model.isAuthorized());
                if (!model.isAuthorized())
                    hideNumberSwitch.setAlpha(DISABLED_ALPHA);
            }

            // Call waiting

            model = settings.getCwait();

            if (model != null) {

                // Stored as the fallback for restoreSwitchesFromPreferences.
                prefEdit.putBoolean("LATEST_DND_CWAIT", model.isActivated());
                prefEdit.apply();

                callWaitingSwitch.setOnCheckedChangeListener(null);
                callWaitingSwitch.setChecked(model.isActivated());
                callWaitingSwitch.setOnCheckedChangeListener(callWaitingListener);

                callWaitingSwitch.setEnabled(model.isAuthorized());
                if (!model.isAuthorized())
                    callWaitingSwitch.setAlpha(DISABLED_ALPHA);
            }

            // Abroad call

            model = settings.getOdboc();

            if (model != null) {

                // Reflects whether calling abroad is activated, with the listener detached.
                abroadCallSwitch.setOnCheckedChangeListener(null);
                abroadCallSwitch.setChecked(model.isActivated());
                abroadCallSwitch.setOnCheckedChangeListener(abroadCallListener);

                abroadCallSwitch.setEnabled(model.isAuthorized());
                if (!model.isAuthorized())
                    abroadCallSwitch.setAlpha(DISABLED_ALPHA);
            }

            // Abroad use

            model = settings.getOdbroam();

            if (model != null) {

                // Reflects whether data use abroad is activated. Authorization decides enabled
                // state and dimming as for the other items.
                roamingSwitch.setOnCheckedChangeListener(null);
                roamingSwitch.setChecked(model.isActivated());
                roamingSwitch.setOnCheckedChangeListener(roamingListener);

                roamingSwitch.setEnabled(model.isAuthorized());
                if (!model.isAuthorized())
                    roamingSwitch.setAlpha(DISABLED_ALPHA);
            }
        }
	}
	
	/**
	 * Resets the call forward label when call forwarding is off.
	 */
	public final void updateCallForwardLabel() {
		
		// Only the unchecked case is handled. A checked switch keeps the label with the number
		// added by onActivityResult or applyCallSettingsItems.
		if (!callForwardSwitch.isChecked()) {

			callForwardSwitch.setText(R.string.settings_callforward_label);
		}
	}
	
	/**
	 * Controls busy state and UI activities. 
	 */
	public void beginRequest() {
		
		// Overlapping calls leave the indicator as it is, so it is shown only once.
		if (!busy) {
			
			busy = true;

			loadingIndicator.show();
		}		
	}
	
	/**
	 * Controls busy state and UI activities. 
	 */
	public void endRequest() {
		
		// A second call does nothing. After onDestroy has cleared busy, a late callback does not
		// touch the dismissed indicator.
		if (busy) {
			
			busy = false;

			loadingIndicator.dismiss();
		}
	}
	
	/**
	 * Reverts abroad call setting whenever the settings changes could not take place.
	 */
	public final void revertAbroadCallSwitch()
	{
		// The switch is flipped rather than set from stored state, because the user's toggle
		// already changed it. Flipping once restores the prior value, for example checked true
		// becomes false.
		boolean bChecked = abroadCallSwitch.isChecked();
		abroadCallSwitch.setOnCheckedChangeListener(null);
		abroadCallSwitch.setChecked(!bChecked);
		abroadCallSwitch.setOnCheckedChangeListener(abroadCallListener);
	}
	
	/**
	 * Reverts roaming setting whenever the settings changes could not take place.
	 */
	public final void revertRoamingSwitch()
	{
		// Detaching roamingListener keeps the revert from calling changeAllowUsageAbroad again.
		boolean bChecked = roamingSwitch.isChecked();
		roamingSwitch.setOnCheckedChangeListener(null);
		roamingSwitch.setChecked(!bChecked);
		roamingSwitch.setOnCheckedChangeListener(roamingListener);
	}
	
	/**
	 * Reverts call waiting setting whenever the settings changes could not take place.
	 */
	public final void revertCallWaitingSwitch()
	{
		// The same one-step flip, applied to call waiting after a failed change.
		boolean bChecked = callWaitingSwitch.isChecked();
		callWaitingSwitch.setOnCheckedChangeListener(null);
		callWaitingSwitch.setChecked(!bChecked);
		callWaitingSwitch.setOnCheckedChangeListener(callWaitingListener);
	}
	
	/**
	 * Reverts hide MSISDN setting whenever the settings changes could not take place.
	 */
	public final void revertHideNumberSwitch()
	{
		// Undoes the user's toggle on the hide-number switch without sending a request.
		boolean bChecked = hideNumberSwitch.isChecked();
		hideNumberSwitch.setOnCheckedChangeListener(null);
		hideNumberSwitch.setChecked(!bChecked);
		hideNumberSwitch.setOnCheckedChangeListener(hideNumberListener);
	}
	
	/**
	 * Reverts anonymous reject setting whenever the settings changes could not take place.
	 */
	public final void revertAnonymousRejectSwitch()
	{
		// Restores the anonymous-reject switch to its state before the failed request.
		boolean bChecked = anonymousRejectSwitch.isChecked();
		anonymousRejectSwitch.setOnCheckedChangeListener(null);
		anonymousRejectSwitch.setChecked(!bChecked);
		anonymousRejectSwitch.setOnCheckedChangeListener(anonymousRejectListener);
	}

	
	/**
	 * Dynamic create and set layout parameters for switches and texts
	 */
	public final void addSettingItems() {
		
		// Each row inflates call_settings_item with attachToRoot false, is filled in, and is then
		// added explicitly, followed by a separator inflated from the line layout.
		LinearLayout linearLayoutLayout = (LinearLayout)findViewById(R.id.callSettingsLinearLayout);
		
		LayoutInflater vi = this.getLayoutInflater();
		View settingsItem;
		
		// The call forward item is set up but not added to the layout
		settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);

        // The switch and its listener are still created, since the query, result and revert code
        // all read callForwardSwitch.
        callForwardSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
		callForwardSwitch.setText(R.string.settings_callforward_label);
        // Lambdas are stored in fields so the same listener can be reattached after programmatic
        // changes.
        callForwardListener = (buttonView, isChecked) -> onCallForwardChanged(buttonView, isChecked);
        callForwardSwitch.setOnCheckedChangeListener(callForwardListener);
			
		SesplusTextView callForwardHint = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
		callForwardHint.setText(R.string.settings_callforward_hint);
		
		settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);
		
		callWaitingSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
		callWaitingSwitch.setText(R.string.settings_callwaiting_label);
        callWaitingListener = (buttonView, isChecked) -> onCallWaitingChanged(buttonView, isChecked);
        callWaitingSwitch.setOnCheckedChangeListener(callWaitingListener);

		SesplusTextView callWaitingHint = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
		callWaitingHint.setText(R.string.settings_callwaiting_hint);

        // Call waiting is the first row actually placed in the layout.
        linearLayoutLayout.addView(settingsItem);
			
		View lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);		
		linearLayoutLayout.addView(lineView);		
		
		settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);
		
		hideNumberSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
		hideNumberSwitch.setText(R.string.settings_hidemynumber_label);
        hideNumberListener = (buttonView, isChecked) -> onHideNumberChanged(buttonView, isChecked);
        hideNumberSwitch.setOnCheckedChangeListener(hideNumberListener);
			
		SesplusTextView hideNumberHint = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
		hideNumberHint.setText(R.string.settings_hidemynumber_hint);
		
		linearLayoutLayout.addView(settingsItem);
		
		lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);		
		linearLayoutLayout.addView(lineView);		
		
		settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);
		
		anonymousRejectSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
		anonymousRejectSwitch.setText(R.string.settings_anonymouscallreject_label);
        anonymousRejectListener = (buttonView, isChecked) -> onAnonymousRejectChanged(buttonView, isChecked);
        anonymousRejectSwitch.setOnCheckedChangeListener(anonymousRejectListener);
			
		SesplusTextView rejectAnonymousHint = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
		rejectAnonymousHint.setText(R.string.settings_anonymouscallreject_hint);
		
		linearLayoutLayout.addView(settingsItem);
		
		lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);		
		linearLayoutLayout.addView(lineView);		
		
		settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);

        abroadCallSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
		abroadCallSwitch.setText(R.string.settings_callabroad_label);
        abroadCallListener = (buttonView, isChecked) -> onAbroadCallChanged(buttonView, isChecked);
        abroadCallSwitch.setOnCheckedChangeListener(abroadCallListener);
			
		SesplusTextView allowAbroadHint = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
		allowAbroadHint.setText(R.string.settings_callabroad_hint);
		
		linearLayoutLayout.addView(settingsItem);
		
		lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);		
		linearLayoutLayout.addView(lineView);		
		
		settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);
		
		roamingSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
		roamingSwitch.setText(R.string.settings_useabroad_label);
        roamingListener = (buttonView, isChecked) -> onRoamingChanged(buttonView, isChecked);
        roamingSwitch.setOnCheckedChangeListener(roamingListener);
			
		SesplusTextView allowUsageAbroadHint = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
		allowUsageAbroadHint.setText(R.string.settings_useabroad_hint);
		
		linearLayoutLayout.addView(settingsItem);

        lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);
        linearLayoutLayout.addView(lineView);

        settingsItem = vi.inflate(R.layout.call_settings_item, linearLayoutLayout, false);

        outgoingCardSwitch = (SesplusSwitchCompat)settingsItem.findViewById(R.id.callSettingSwitch);
        outgoingCardSwitch.setText(R.string.settings_outgoing_screen_title);
        outgoingCardListener = (buttonView, isChecked) -> onOutgoingCardChanged(buttonView, isChecked);
        outgoingCardSwitch.setOnCheckedChangeListener(outgoingCardListener);

        SesplusTextView showOutgoingScreen = (SesplusTextView)settingsItem.findViewById(R.id.callSettingHint);
        showOutgoingScreen.setText(R.string.settings_outgoing_screen_text);

        // Defaults to true when the key has never been written.
        boolean outgoingEnabled = preferences.getBoolean("setting_outgoing_call", true);

        // The listener is detached while the stored value is applied, so nothing is written back
        // and no analytics event is logged.
        outgoingCardSwitch.setOnCheckedChangeListener(null);
        outgoingCardSwitch.setChecked(outgoingEnabled);
        outgoingCardSwitch.setOnCheckedChangeListener(outgoingCardListener);

        linearLayoutLayout.addView(settingsItem);

        lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);
        linearLayoutLayout.addView(lineView);

        // This row only gets a click handler here and no text. Tapping it opens the secretary
        // settings screen.
        settingsItem = vi.inflate(R.layout.call_settings_item_with_arrow, linearLayoutLayout, false);

        settingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Start secretary settings activity
                startActivity(new Intent(mContext, SecretarySettingsCategoryActivity.class));
            }
        });

        linearLayoutLayout.addView(settingsItem);

        lineView = vi.inflate(R.layout.line, linearLayoutLayout, false);
        linearLayoutLayout.addView(lineView);

        settingsItem = vi.inflate(R.layout.call_settings_item_with_arrow, linearLayoutLayout, false);

        TextView numberRestrictionVal = (TextView)settingsItem.findViewById(R.id.call_settings_item_with_arrow_label);
        TextView numberRestrictionHint = (TextView)settingsItem.findViewById(R.id.call_settings_item_with_arrow_hint);

        numberRestrictionVal.setText(getString(R.string.settings_number_restriction_label));
        numberRestrictionHint.setText(getString(R.string.settings_number_restriction_hint));

        // This arrow row gets its label and hint from string resources and opens
        // NumberRestrictionSettings.
        settingsItem.setOnClickListener(v -> openNumberRestriction(v));

        linearLayoutLayout.addView(settingsItem);
    }

    /**
     * Reverts the call forward switch and informs the user that call forwarding could not be changed.
     */
    public final void showCallForwardUnableDialog() {

        // Flips the switch back to undo the toggle that led to the failed request, with its
        // listener detached so no new request is sent.
        boolean bChecked = callForwardSwitch.isChecked();
        callForwardSwitch.setOnCheckedChangeListener(null);
        callForwardSwitch.setChecked(!bChecked);
        callForwardSwitch.setOnCheckedChangeListener(callForwardListener);

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(mContext);

        // The single OK button closes the dialog through dismissAlertDialog.
        dialogBuilder.setMessage(getString(R.string.callForwardUnable)).setPositiveButton(getString(R.string.okButtonText), (view) -> dismissAlertDialog(dialogBuilder, view));
        final Dialog dialog = dialogBuilder.create();
        // Dialog buttons can only be looked up once the dialog is shown, so the layout change runs
        // in the show listener.
        dialog.setOnShowListener((dialogInterface) -> fixDialogButtonLayout(dialogInterface));
        dialog.show();

        // If the flip left the switch unchecked, the label goes back to plain text without a
        // number.
        updateCallForwardLabel();
    }

    /**
     * Static helper used as the OK button handler. It closes the builder's dialog and ignores the
     * view.
     */
    public static void dismissAlertDialog(AlertDialogBuilder alertDialogBuilder, View v) { alertDialogBuilder.dismiss(); }

    /**
     * Copies the positive button's layout params with their width set to MATCH_PARENT onto the
     * neutral button. The cast assumes the shown dialog is an AlertDialog.
     */
    public static void fixDialogButtonLayout(DialogInterface dialogInterface) {

        AlertDialog alertDialog = (AlertDialog)dialogInterface;
        ViewGroup.LayoutParams params = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setLayoutParams(params);
    }

    /**
     * Opens the address held in a string resource through an ACTION_VIEW intent. The View
     * parameter gives it the signature of a layout click handler.
     */
    public void transferSysabex(View view) {

        String transferLink = getResources().getString(R.string.nonSysabexTransferLink);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(transferLink));
        startActivity(browserIntent);
    }

    // endregion
}
