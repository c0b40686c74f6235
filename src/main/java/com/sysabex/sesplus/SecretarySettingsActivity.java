/*
 * Lets the user turn four voicemail settings on or off with switches, sending each change to the
 * service from getImosService as an ACTIVATE or DEACTIVATE request. Each switch listener writes
 * the setting type and action into shared fields and calls sendSecretaryRequest. A failed request,
 * a cancelled code or a failed code check flips the switch back through revertSwitchState, which
 * sets suppressListener so the flip sends nothing. A reply with result code 2 that requires
 * two-factor confirmation opens a code dialog, and validateSMS checks the code for the same type
 * and action. setupSwitches must create the switches and listeners before onCreate loads their
 * starting states.
 */
package com.sysabex.sesplus;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.sesplus.imos.request.SekreterActionRequestBean;
import com.sysabex.sesplus.imos.request.ValidateSekreterOTPRequestBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.SekreterActionResponseBean;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AnalyticsTracker;
import unnamed.AppLog;
import unnamed.MsisdnHelper;
import unnamed.SesPlusUtils;

/**
 * Every handler and revert path assumes setupSwitches has already assigned the four switch fields
 * and the four listener fields.
 */
public class SecretarySettingsActivity extends BaseFragmentActivity {

    public SesplusSwitchCompat busySwitch;
    public SesplusSwitchCompat noReplySwitch;
    public SesplusSwitchCompat notReachableSwitch;
    public SesplusSwitchCompat vmOutgoingSwitch;

    /**
     * Read from the SHOW_RECEIVING_ITEM and SHOW_LEAVING_ITEM extras; false, the default, hides
     * the matching rows.
     */
    public boolean showReceivingItem;
    public boolean showLeavingItem;
    /**
     * True while the progress bar is shown. showProgress and hideProgress check it, so repeated
     * calls do not stack, and one hide clears any number of shows.
     */
    public boolean isLoading = false;
    public ProgressBar progressBar;

    /**
     * Setting types sent to the service and matched, ignoring case, by trackCallSettings and
     * revertSwitchState.
     */
    public final String busyType = "BUSY";
    public final String noReplyType = "NO_REPLY";
    public final String notReachableType = "NOT_REACHABLE";
    public final String vmOutgoingType = "VM_OUTGOING";

    /**
     * Type and action of the latest toggle, overwritten by each listener before its request is
     * sent. While both are still empty, revertSwitchState matches no type and changes nothing.
     */
    public String action = "";
    public String settingType = "";

    // Flag to suppress switch listeners during revert
    public boolean suppressListener = false;
    /**
     * Kept in fields so onCreate can detach and reattach them around loading the starting states.
     */
    public CompoundButton.OnCheckedChangeListener busyListener;
    public CompoundButton.OnCheckedChangeListener noReplyListener;
    public CompoundButton.OnCheckedChangeListener notReachableListener;
    public CompoundButton.OnCheckedChangeListener vmOutgoingListener;

    public String className = "SecretarySettingsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary_settings);
        AnalyticsTracker.logScreenView(this, "Voicemail");

        progressBar = findViewById(R.id.circle_progress_bar);

        // Creates the switches and their listeners; the code below uses both, so this call must
        // come first.
        setupSwitches();

        Intent intent = getIntent();

        if (intent != null) {
            // Listeners are detached while the starting states are set, so loading them sends no
            // request. suppressListener would not do here, because one set flag swallows only one
            // event and up to four could fire.
            busySwitch.setOnCheckedChangeListener(null);
            noReplySwitch.setOnCheckedChangeListener(null);
            notReachableSwitch.setOnCheckedChangeListener(null);
            vmOutgoingSwitch.setOnCheckedChangeListener(null);

            // Missing extras default to false, so a state the caller did not send starts off, even
            // for a row that is hidden.
            boolean isBusy = intent.getBooleanExtra("isBusy", false);
            boolean isNoReply = intent.getBooleanExtra("isNoReply", false);
            boolean isNotReach = intent.getBooleanExtra("isNotReach", false);
            boolean isVmOutgoing = intent.getBooleanExtra("isVM_OUTGOING", false);

            busySwitch.setChecked(isBusy);
            noReplySwitch.setChecked(isNoReply);
            notReachableSwitch.setChecked(isNotReach);
            vmOutgoingSwitch.setChecked(isVmOutgoing);

            // Reattached only after the starting states are in place, so later toggles by the user
            // reach the listeners again.
            busySwitch.setOnCheckedChangeListener(busyListener);
            noReplySwitch.setOnCheckedChangeListener(noReplyListener);
            notReachableSwitch.setOnCheckedChangeListener(notReachableListener);
            vmOutgoingSwitch.setOnCheckedChangeListener(vmOutgoingListener);
        }
    }

    public final void setupSwitches() {
        Intent intent = getIntent();
        if (intent != null) {
            showReceivingItem = intent.getBooleanExtra("SHOW_RECEIVING_ITEM", false);
            showLeavingItem = intent.getBooleanExtra("SHOW_LEAVING_ITEM", false);
        }

        // The busy, no-reply and not-reachable rows follow the receiving flag, and the outgoing
        // row follows the leaving flag. With neither extra, all four rows are GONE.
        int receivingItemVisibility = showReceivingItem ? View.VISIBLE : View.GONE;
        int leavingItemVisibility = showLeavingItem ? View.VISIBLE : View.GONE;

        LinearLayout callSettingsLinearLayout = findViewById(R.id.callSettingsLinearLayout);
        LayoutInflater inflater = getLayoutInflater();

        // Each row is inflated from the same item layout without attaching it, and all four are
        // added at the end of this method. Every row has its own switch with id callSettingSwitch,
        // so the lookup is made within that row.
        View busySettingsItem = inflater.inflate(R.layout.call_settings_item, callSettingsLinearLayout, false);
        busySettingsItem.setVisibility(receivingItemVisibility);
        busySwitch = busySettingsItem.findViewById(R.id.callSettingSwitch);
        busySwitch.setText(getString(R.string.busy_vm_switch));
        busyListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A change raised by revertSwitchState arrives here with the flag set. The flag is
                // cleared and nothing is sent, so one revert swallows exactly one event.
                if (suppressListener) {
                    suppressListener = false;
                    return;
                }

                // Type and action go into shared fields that sendSecretaryRequest reads. A second
                // toggle before the reply overwrites them, so the request copies them before
                // sending.
                settingType = busyType;

                // Reads the switch itself, which matches isChecked for this event: checked gives
                // ACTIVATE, unchecked gives DEACTIVATE.
                if (busySwitch.isChecked()) {
                    action = "ACTIVATE";
                } else {
                    action = "DEACTIVATE";
                }

                sendSecretaryRequest();
            }
        };
        busySwitch.setOnCheckedChangeListener(busyListener);

        View noReplySettingsItem = inflater.inflate(R.layout.call_settings_item, callSettingsLinearLayout, false);
        noReplySettingsItem.setVisibility(receivingItemVisibility);
        noReplySwitch = noReplySettingsItem.findViewById(R.id.callSettingSwitch);
        noReplySwitch.setText(getString(R.string.noreply_vm_switch));
        noReplyListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (suppressListener) {
                    suppressListener = false;
                    return;
                }

                settingType = noReplyType;

                if (noReplySwitch.isChecked()) {
                    action = "ACTIVATE";
                } else {
                    action = "DEACTIVATE";
                }
                sendSecretaryRequest();
            }
        };
        noReplySwitch.setOnCheckedChangeListener(noReplyListener);

        View notReachableSettingsItem = inflater.inflate(R.layout.call_settings_item, callSettingsLinearLayout, false);
        notReachableSettingsItem.setVisibility(receivingItemVisibility);
        notReachableSwitch = notReachableSettingsItem.findViewById(R.id.callSettingSwitch);
        notReachableSwitch.setText(getString(R.string.notreachable_vm_switch));
        notReachableListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (suppressListener) {
                    suppressListener = false;
                    return;
                }

                settingType = notReachableType;

                if (notReachableSwitch.isChecked()) {
                    action = "ACTIVATE";
                } else {
                    action = "DEACTIVATE";
                }

                sendSecretaryRequest();
            }
        };
        notReachableSwitch.setOnCheckedChangeListener(notReachableListener);

        View voicemailOutgoingEnableItem = inflater.inflate(R.layout.call_settings_item, callSettingsLinearLayout, false);
        // This row follows the leaving flag, unlike the three rows above.
        voicemailOutgoingEnableItem.setVisibility(leavingItemVisibility);
        vmOutgoingSwitch = voicemailOutgoingEnableItem.findViewById(R.id.callSettingSwitch);
        vmOutgoingSwitch.setText(getString(R.string.voicemail_outgoing_enable));

        vmOutgoingListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (suppressListener) {
                    suppressListener = false;
                    return;
                }

                settingType = vmOutgoingType;

                if (vmOutgoingSwitch.isChecked()) {
                    action = "ACTIVATE";
                } else {
                    action = "DEACTIVATE";
                }
                sendSecretaryRequest();
            }
        };
        vmOutgoingSwitch.setOnCheckedChangeListener(vmOutgoingListener);

        callSettingsLinearLayout.addView(busySettingsItem);
        callSettingsLinearLayout.addView(noReplySettingsItem);
        callSettingsLinearLayout.addView(notReachableSettingsItem);
        callSettingsLinearLayout.addView(voicemailOutgoingEnableItem);
    }

    /**
     * Shows progress, sends one action request for the type and action in the fields, and
     * reconciles the switch with the reply. Success keeps the switch and may open the code dialog.
     * An error body, an unsuccessful HTTP status or a transport failure flips the switch back, and
     * every path hides the progress bar.
     */
    public final void sendSecretaryRequest() {

        showProgress();
        // Copies are taken now because another toggle may change the fields before the
        // asynchronous reply arrives. The callback uses these copies to revert or restore the
        // right switch.
        final String requestType = settingType;
        final String requestAction = action;

        // The number comes from mSharedPref and the language code from the default locale, for
        // example "en" for English.
        String msisdn = MsisdnHelper.getMsisdn(mSharedPref);
        String language = Locale.getDefault().getLanguage();
        SekreterActionRequestBean sekreterActionRequestBean = new SekreterActionRequestBean(msisdn, settingType, action, language);
        AppLog.debug(className, "[IMOS] secretaryAction REQUEST: " + sekreterActionRequestBean.toString());

        getImosService().secretaryAction(sekreterActionRequestBean).enqueue(new Callback<SekreterActionResponseBean>() {
            @Override
            public void onResponse(Call<SekreterActionResponseBean> call, final Response<SekreterActionResponseBean> response) {
                if (response.isSuccessful()) {

                    if (response.body() != null && !response.body().hasServerError()) {
                        AppLog.info("secretaryAction");
                        // The fields are set back to this request's values, so trackCallSettings
                        // and a later validateSMS use the request that succeeded and not a toggle
                        // made meanwhile.
                        settingType = requestType;
                        action = requestAction;
                        String info = response.body().getResultInfoText();

                        // Null or empty info shows no toast.
                        if (info != null && !info.isEmpty()) {
                            Toast.makeText(SecretarySettingsActivity.this.mContext, info, Toast.LENGTH_SHORT).show();
                        }

                        // String.valueOf lets the code be compared as text. Only "2" together with
                        // isTwoFARequired opens the code dialog; any other result just goes on to
                        // tracking.
                        String resultCode = String.valueOf(response.body().getResultCode());

                        if (resultCode.equalsIgnoreCase("2") && response.body().isTwoFARequired()) {
                            // Posting to the main looper runs the dialog after this callback
                            // returns, so hideProgress below has already run by then.
                            new Handler(Looper.getMainLooper()).post(this::showOtpDialogDeferred);
                        }

                        trackCallSettings();
                    } else {
                        // A reply with a server error or with no body flips the switch back, using
                        // the copied type and action.
                        revertSwitchState(requestType, requestAction);
                        AppLog.debug(className, "-> secretaryAction Failed Code : " + (response.body() != null ? response.body().getError().getErrorCode() : "empty body"));
                    }

                } else {
                    revertSwitchState(requestType, requestAction);
                    AppLog.debug(className, "response.isSuccessful() is false");
                }

                // Reached on every onResponse path, successful or not.
                hideProgress();
            }

            // Target of the method reference posted above. It has to be a member of this callback,
            // because inside the callback this:: refers to the callback.
            private void showOtpDialogDeferred() {
                showOtpDialog();
            }

            @Override
            public void onFailure(Call<SekreterActionResponseBean> call, Throwable t) {
                // A transport failure reverts the switch in the same way before hiding the
                // progress bar.
                revertSwitchState(requestType, requestAction);
                hideProgress();
                AppLog.debug(className, "-> secretaryAction onFailure");
            }
        });
    }

    /**
     * Logs an ON or OFF analytics event for the current fields. Only BUSY and NOT_REACHABLE have
     * their own labels; every other type, NO_REPLY and VM_OUTGOING alike, falls to the last
     * branch.
     */
    public final void trackCallSettings() {
        if (settingType.equalsIgnoreCase(busyType)) {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Forward Voicemail - When Busy", "ON");
            } else {
                AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Forward Voicemail - When Busy", "OFF");
            }
        } else if (settingType.equalsIgnoreCase(notReachableType)) {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Forward Voicemail - When Unreachable", "ON");
            } else {
                AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Forward Voicemail - When Unreachable", "OFF");
            }
        } else {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Forward Voicemail - When Unanswered", "ON");
            } else {
                AnalyticsTracker.logCategoryEvent(this, "Call Settings", "Forward Voicemail - When Unanswered", "OFF");
            }
        }
    }

    /**
     * Builds and shows the code dialog. It only wires the buttons; what follows is decided in
     * onOtpConfirmed and onOtpCancelled.
     */
    public final void showOtpDialog() {

        AlertDialog otpDialog = new AlertDialog.Builder(mContext).create();
        View v = View.inflate(mContext, R.layout.dialog_otp_sekreter, null);
        otpDialog.setView(v);
        // A transparent window background leaves only the inflated layout visible.
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.setCanceledOnTouchOutside(false);
        EditText codeTextEdit = v.findViewById(R.id.edt_code);

        TextView btn_positive = v.findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(vv -> onOtpConfirmed(codeTextEdit, otpDialog, vv));

        TextView btn_negative = v.findViewById(R.id.btn_negative);
        btn_negative.setOnClickListener(vv -> onOtpCancelled(otpDialog, vv));
        otpDialog.show();
    }

    /**
     * A blank code closes the dialog without validating and reverts the switch.
     */
    private void onOtpConfirmed(EditText codeTextEdit, AlertDialog otpDialog, View vv) {
        // Trimmed, so a code made only of spaces counts as blank.
        String smsCode = codeTextEdit.getText().toString().trim();

        if (!smsCode.isEmpty()) {
            // The dialog is dismissed right after the request is queued, without waiting for the
            // result.
            validateSMS(smsCode);
        } else {
            revertSwitchState();
        }
        otpDialog.dismiss();
    }

    private void onOtpCancelled(AlertDialog otpDialog, View vv) {
        // Cancelling undoes the change the service asked to confirm, by flipping the switch named
        // by the current fields.
        revertSwitchState();
        otpDialog.dismiss();
    }

    /**
     * Hands a click, which arrives with its view, to the standard back handling.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    /**
     * Validates the code against the current settingType and action. The result is shown in a
     * dialog. A failed validation reverts the switch, and no path here changes the progress bar.
     */
    public final void validateSMS(String smsCode) {
        // The request carries only type, action and code. It is built from the current fields,
        // which sendSecretaryRequest set back to the request that asked for the code.
        getImosService().validateSecretaryOTP(new ValidateSekreterOTPRequestBean(settingType, action, smsCode)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
                if (response.isSuccessful()) {

                    if (response.body() != null && !response.body().hasServerError()) {
                        AppLog.debug(className, "-> OTP Success");
                        // Success is also shown through showErrorDialog, here with the success
                        // string.
                        SesPlusUtils.showErrorDialog(SecretarySettingsActivity.this.mContext, null, getString(R.string.voicemail_otp_success));
                    } else {
                        revertSwitchState();
                        // With no body, the switch is reverted but no dialog appears; with an
                        // error body, the server's detail text is shown.
                        if (response.body() != null) {
                            AppLog.debug(className, "-> OTP FailedCode : " + response.body().getError().getErrorCode());
                            SesPlusUtils.showErrorDialog(SecretarySettingsActivity.this.mContext, null, response.body().getError().getErrDescDetail());
                        }
                    }
                } else {
                    revertSwitchState();
                    AppLog.debug(className, "response.isSuccessful() is false");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                revertSwitchState();
                AppLog.error("validateSMS", t);
            }
        });
    }

    public void showProgress() {
        if (!isLoading) {
            isLoading = true;
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (isLoading) {
            isLoading = false;
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reverts the switch for a copied type and action. It swaps them into the fields, runs the
     * no-argument revert, then puts the previous values back, so a toggle made after the request
     * stays recorded. Example: a BUSY ACTIVATE request fails after the user toggled NO_REPLY;
     * busySwitch is unchecked and the fields still hold NO_REPLY.
     */
    private void revertSwitchState(String requestType, String requestAction) {
        String currentType = settingType;
        String currentAction = action;
        settingType = requestType;
        action = requestAction;
        revertSwitchState();
        settingType = currentType;
        action = currentAction;
    }

    /**
     * Sets the switch named by settingType to the opposite of the action: ACTIVATE unchecks it,
     * and any other action checks it. The flag makes that switch's listener drop the event raised
     * by setChecked. Example: busy is turned on and the request fails; suppressListener is set,
     * busySwitch is unchecked, and busyListener clears the flag and returns without sending.
     */
    public final void revertSwitchState() {
        if (settingType.equalsIgnoreCase(busyType)) {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                suppressListener = true;
                busySwitch.setChecked(false);
            } else {
                suppressListener = true;
                busySwitch.setChecked(true);
            }
        } else if (settingType.equalsIgnoreCase(notReachableType)) {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                suppressListener = true;
                notReachableSwitch.setChecked(false);
            } else {
                suppressListener = true;
                notReachableSwitch.setChecked(true);
            }
        } else if (settingType.equalsIgnoreCase(noReplyType)) {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                suppressListener = true;
                noReplySwitch.setChecked(false);
            } else {
                suppressListener = true;
                noReplySwitch.setChecked(true);
            }
        } else if (settingType.equalsIgnoreCase(vmOutgoingType)) {
            if (action.equalsIgnoreCase("ACTIVATE")) {
                suppressListener = true;
                vmOutgoingSwitch.setChecked(false);
            } else {
                suppressListener = true;
                vmOutgoingSwitch.setChecked(true);
            }
        }
        // A switch already in that state calls no listener, which would leave the flag set.
        suppressListener = false;
    }
}
