/*
 * Collects a phone number, checks it, and asks the server to send an SMS code before moving on to
 * the code-entry screen. While the user types, the send button is shown only when the text passes
 * the "TR" phone check. A click runs startVerification, which checks the network, validates "+90"
 * plus the text, then goes through SesPlusUtils.checkProvider and possibly a call-permission
 * request before reaching requestSmsToken. A successful initSMSToken reply saves the country code
 * and a timestamp to the default preferences and opens RegistrationSMSValidationActivity for a
 * result. An RESULT_OK from that screen is passed back to this activity's caller, which then
 * finishes.
 */
package com.sysabex.sesplus.ui.firststart;

import androidx.annotation.NonNull;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.request.InitSMSTokenRequestBean;
import com.sysabex.sesplus.imos.response.SendAuthCodeResponseBean;
import com.sysabex.sesplus.imos.response.register.BaseRegisterResponseBean;
import com.sysabex.sesplus.sesplus.activities.NonSysabexActivity;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import org.apache.log4j.Logger;

import retrofit2.Call;
import unnamed.AnalyticsTracker;
import unnamed.SesPlusUtils;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.PermissionUtil;
import unnamed.WarningDialog;
import unnamed.ProgressDialog2;
import unnamed.StringUtils;
import unnamed.PermissionRequester;
import unnamed.LogUtils2;
import unnamed.PermissionConstants;
import unnamed.NetworkUtils;
import unnamed.SesPhoneUtils;
import unnamed.Callbacks;

public class RegistrationPhoneNumberActivity extends BaseFragmentActivity {

    /**
     * Request code checked in onActivityResult to recognise the SMS validation screen's result.
     */
    public static final int REQUEST_CODE_SMS_VALIDATION = 100;
    /**
     * Used for phone validation and normalisation, and also saved to preferences and sent as an
     * extra to the validation screen.
     */
    public final String countryCode = "TR";
    /**
     * Prepended to the typed text only in startVerification; the TextWatcher validates the text
     * without it.
     */
    public final String dialingCode = "+90";
    public RelativeLayout rootView;
    public EditText phoneNumberField;
    public SesplusTextView sendCodeButton;
    public ProgressDialog2 loadingDialog;
    public WarningDialog warningDialog;
    public SharedPreferences preferences;
    public Logger logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is logged before the layout is inflated.
        AnalyticsTracker.logScreenView(this, "Register_with_Phonenumber");


        logger = Logger.getLogger(getClass());
        setContentView(R.layout.welcome_page);
        // Resizes the layout when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        // The layout's own back button is disabled, so only onBackPressed leaves this screen.
        findViewById(R.id.welcome_page_back_button).setEnabled(false);

        loadingDialog = new ProgressDialog2(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        phoneNumberField = (EditText) findViewById(R.id.estRegistrationEditText);
        phoneNumberField.requestFocus();
        sendCodeButton = (SesplusTextView) findViewById(R.id.stvRegGetVerificationCodeBtn);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startVerification(true);
            }
        });
        // Starts hidden; the TextWatcher below shows it once the input is valid.
        setSendButtonEnabled(false);

        phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit, including setPhoneNumberText(""), so clearing the field also
                // hides the button.
                if (SesPhoneUtils.isValidPhoneNumber(s.toString(),countryCode)){
                    setSendButtonEnabled(true);
                }else {
                    setSendButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Disabling also sets the button to GONE, so an invalid or in-flight state removes it from the
     * layout instead of greying it out.
     */
    public final void setSendButtonEnabled(boolean enable) {
        if (enable) {
            sendCodeButton.setVisibility(View.VISIBLE);
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setVisibility(View.GONE);
            sendCodeButton.setEnabled(false);
        }
    }

    public void startVerification(boolean checkPermission) {

        // The dialing code is added before validation, so typed text T becomes "+90" followed by
        // T.
        String msisdn = dialingCode + getMsisdn();
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            // With no network, no request is made; the button is re-enabled and a no-network
            // dialog is shown.
            sendCodeButton.setEnabled(true);
            NetworkUtils.showNoNetworkDialog(this,getApplicationContext());
        }
        else {
            if (!TextUtils.isEmpty(msisdn) && SesPhoneUtils.isValidPhoneNumber(msisdn, countryCode)) {

                // checkProvider picks the path. onContinue requests the token directly. onAllowed
                // first checks the call permissions when checkPermission is true.
                SesPlusUtils.checkProvider(this, new Callbacks.DialogCallback() {
                    @Override
                    public void onContinue() {
                        requestSmsToken(msisdn);
                    }

                    @Override
                    public void onAllowed() {
                        // 25045 is the request code answered in onRequestPermissionsResult
                        if (checkPermission && !PermissionUtil.INSTANCE.areAllPermissionsGranted(RegistrationPhoneNumberActivity.this, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                            // The flow resumes in onRequestPermissionsResult, which calls
                            // startVerification(false), so the second pass skips this check
                            // whatever the user chose.
                            PermissionRequester.requestPermissions(RegistrationPhoneNumberActivity.this, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions(), 25045);
                        } else {
                            // Hides the button while the request is in flight so it cannot be
                            // tapped again until a reply re-enables it.
                            setSendButtonEnabled(false);
                            requestSmsToken(msisdn);
                        }
                    }
                });
            } else {
                // For an invalid number, a warning is shown and the field is cleared, which also
                // hides the send button through the TextWatcher.
                showInvalidPhoneWarning();
                setPhoneNumberText("");
            }

        }
    }

    public final void setPhoneNumberText(String s) {
        phoneNumberField.setText(s);
    }

    public final void showInvalidPhoneWarning() {
        showWarning(getResources().getString(R.string.phone_is_not_valid));
    }

    public final void showGeneralError() {
        showWarning(getResources().getString(R.string.generalProblemOccuredErrorToastMessage));
    }

    /**
     * Each call builds a new dialog and overwrites warningDialog, so onWarningDismissed acts on
     * the most recently shown one.
     */
    public final void showWarning(String string) {
        warningDialog =
                new WarningDialog(RegistrationPhoneNumberActivity.this, getResources().getString(R.string.warning), string, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onWarningDismissed(v);
                    }
                }, null);
        warningDialog.show();
    }

    public final String getMsisdn() {
        return phoneNumberField.getText().toString();
    }

    /**
     * setCancelable returns the dialog, so the chained show() blocks back-button cancellation
     * while sending.
     */
    public final void setLoading(boolean isSending) {
        if (isSending) {
            loadingDialog.setCancelable(false).show();
        } else {
            loadingDialog.dismiss();
            // A fresh ProgressDialog2 is created after every dismiss, so the next setLoading(true)
            // shows a new instance.
            loadingDialog = new ProgressDialog2(this);
        }
    }

    public final void requestSmsToken(final String phone) {
        // The normalised form is both sent to the server and passed to the validation screen, not
        // the "+90"-prefixed input.
        final String msisdn = SesPhoneUtils.normalizePhoneNumber(phone, countryCode);
        setLoading(true);

        final InitSMSTokenRequestBean smsTokenRequestBean = new InitSMSTokenRequestBean();
        smsTokenRequestBean.setMsisdn(msisdn);

        getImosPublicService().initSMSToken(smsTokenRequestBean).enqueue(new Callback<BaseRegisterResponseBean>() {

            @Override
            public void onResponse(Call<BaseRegisterResponseBean> call, Response<BaseRegisterResponseBean> response) {
                // The loading dialog is dismissed first, before any branch, in both onResponse and
                // onFailure.
                setLoading(false);
                logger.info("[IMOS]" + "REGISTERUSER RESPONSE" + response.body() + "]");

                // A successful HTTP reply is also checked for an error reported inside its body;
                // body() is dereferenced without a null check.
                if (response.isSuccessful() && !response.body().hasServerError()) {
                    // Shown again before leaving, so the button is back if the user returns here
                    // from the validation screen.
                    setSendButtonEnabled(true);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("country_phone_code", countryCode);
                    editor.putLong("registration_attempt_ts", System.currentTimeMillis());
                    // commit() writes synchronously, so the values are stored before the next
                    // screen opens.
                    editor.commit();
                    openSmsValidation(msisdn);
                } else {
                    // Three failure cases follow: a body error with CYPRUS_ERROR, any other body
                    // error, and an unsuccessful HTTP reply.
                    if (response.isSuccessful() && response.body().hasServerError()) {
                        // This error code leads to NonSysabexActivity instead of a warning
                        // dialog. This screen stays underneath.
                        if (response.body().getError().getErrorCode() == SendAuthCodeResponseBean.CYPRUS_ERROR) {
                            AnalyticsTracker.logEventWithValue(RegistrationPhoneNumberActivity.this, "Register", "Create", "FAILURE", "SUCCESSFUL RESPONSE");
                            Intent intent = new Intent(RegistrationPhoneNumberActivity.this, NonSysabexActivity.class);
                            RegistrationPhoneNumberActivity.this.startActivity(intent);
                            setSendButtonEnabled(true);

                            logger.error("registerUser call returned successfull response" + "\n" +
                                    "response code: " + response.code() + "\n" +
                                    response.message());
                        } else {
                            AnalyticsTracker.logEventWithValue(RegistrationPhoneNumberActivity.this, "Register", "Create", "FAILURE", "SUCCESSFUL RESPONSE");
                            // The server's detailed description is shown if it has text; otherwise
                            // the generic error message is used.
                            if (StringUtils.hasText(response.body().getError().getErrDescDetail())) {
                                showWarning(response.body().getError().getErrDescDetail());
                            } else {
                                showGeneralError();
                            }
                            setSendButtonEnabled(true);
                            logger.error("registerUser call returned successfull response" + "\n" +
                                    "response code: " + response.code() + "\n" +
                                    response.message());
                        }
                    } else {
                        // Unsuccessful HTTP replies always get the generic message, and no error
                        // text is read from the body.
                        AnalyticsTracker.logEventWithValue(RegistrationPhoneNumberActivity.this, "Register", "Create", "FAILURE", "UNSUCCESSFUL RESPONSE");
                        showGeneralError();
                        setSendButtonEnabled(true);
                        logger.error("registerUser call returned unsuccessfull response" + "\n" +
                                "response code: " + response.code() + "\n" +
                                response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRegisterResponseBean> call, Throwable t) {
                setLoading(false);
                // Network or conversion failures end here with no response object, so only the
                // throwable is logged.
                logger.error("initSMSToken call failure", t);

                // Connectivity is checked only to choose the analytics label; the user sees the
                // same generic error either way.
                if (NetworkChangeReceiver.isConnected(RegistrationPhoneNumberActivity.this)) {
                    AnalyticsTracker.logEventWithValue(RegistrationPhoneNumberActivity.this, "Register", "Create", "FAILURE", "UNSUCCESSFUL RESPONSE");
                } else {
                    AnalyticsTracker.logEventWithValue(RegistrationPhoneNumberActivity.this, "Register", "Create", "FAILURE", "DISCONNECTED DEVICE");
                }
                showGeneralError();
                setSendButtonEnabled(true);
            }
        });
    }

    private void onWarningDismissed(View v) {
        warningDialog.dismiss();
    }

    /**
     * Fails fast on an empty number, because the validation screen gets it through EXTRA_MSISDN.
     */
    public final void openSmsValidation(String msisdn) {
        if (TextUtils.isEmpty(msisdn)) {
            throw new IllegalArgumentException("MSISDN cannot be null or empty");
        }

        Intent intent = new Intent(this, RegistrationSMSValidationActivity.class);
        intent.putExtra("EXTRA_MSISDN", msisdn);
        intent.putExtra("EXTRA_COUNTRY_CODE", countryCode);
        // Opened for a result so a completed validation can be forwarded in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_SMS_VALIDATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful validation closes this screen, forwarding the returned data. A cancel
        // or other result leaves the user here to try again.
        if (requestCode == REQUEST_CODE_SMS_VALIDATION && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED to the caller and finishes without calling super.
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LogUtils2.close() runs after super.onDestroy() each time this activity is destroyed.
        LogUtils2.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any result for this code restarts verification, whether the permissions were granted or
        // denied.
        if (requestCode == 25045) {
            startVerification(false);
        }
    }
}
