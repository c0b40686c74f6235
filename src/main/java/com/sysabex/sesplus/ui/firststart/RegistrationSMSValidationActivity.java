/*
 * Runs the SMS code step of registration: it reads the phone number from the launching intent,
 * takes a five-digit code by typing or by SMS auto-read, and sends it for server checks. Each
 * change to the code field re-tints five indicator dots and, at five characters, triggers
 * verification. A 150-second resend window is counted from a timestamp saved in default shared
 * preferences, and is resumed in onResume so it survives leaving and returning. When the window
 * ends the field is disabled until a resend succeeds. On a valid code the activity returns
 * RESULT_OK with the server's token and agreement documents and finishes.
 */
package com.sysabex.sesplus.ui.firststart;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ValidationSmsReceiver;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import com.sysabex.sesplus.imos.request.AuthSMSTokenRequestBean;
import com.sysabex.sesplus.imos.request.InitSMSTokenRequestBean;
import com.sysabex.sesplus.imos.response.SendAuthCodeResponseBean;
import com.sysabex.sesplus.imos.response.register.AuthSMSTokenResponseBean;
import com.sysabex.sesplus.imos.response.register.BaseRegisterResponseBean;
import com.sysabex.sesplus.sesplus.activities.NonSysabexActivity;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

import org.apache.log4j.Logger;

import unnamed.AppLog;
import retrofit2.Call;
import unnamed.AnalyticsTracker;
import unnamed.SesPlusUtils;
import retrofit2.Response;
import androidx.annotation.Nullable;
import retrofit2.Callback;
import unnamed.ProgressDialog2;
import unnamed.TextChecks;
import unnamed.LogUtils2;
import androidx.core.content.ContextCompat;
import unnamed.NetworkUtils;
import unnamed.Callbacks;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.ToastDuration;

public class RegistrationSMSValidationActivity extends BaseFragmentActivity {

    /**
     * Request code for the SMS user consent screen; onActivityResult only reads the message for
     * this code.
     */
    public static final int SMS_CONSENT_REQUEST_CODE = 1002;
    /**
     * 150000 ms is a 150-second window during which the field stays enabled and resend shows the
     * remaining time instead of sending.
     */
    public static final long RESEND_WINDOW_MS = 150000L;
    /**
     * Intent extra holding the phone number; onCreate throws if it is missing or empty.
     */
    public static final String EXTRA_MSISDN = "EXTRA_MSISDN";
    public static final String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";
    public final String className = getClass().getSimpleName();
    public final int codeLength = 5;
    public EditText passCodeField;
    public SesplusTextView resendCodeButton;
    public ImageView codeDot1;
    public ImageView codeDot2;
    public ImageView codeDot3;
    public ImageView codeDot4;
    public ImageView codeDot5;
    public ProgressDialog2 loadingDialog;
    /**
     * True while the countdown is running. onCreate sets it before any tick, so resend is blocked
     * until the first countdown decides otherwise.
     */
    public boolean countdownActive = false;
    /**
     * Whole seconds left, truncated from the timer's millisecond value, shown by the countdown
     * toast.
     */
    public int remainingSeconds = 0;
    /**
     * Kept as a field so it can be re-attached after a resend request finishes, because
     * onResendClicked removes it.
     */
    public View.OnClickListener resendClickListener;
    public SharedPreferences prefs;
    public String msisdn;
    public Logger logger;
    /**
     * Receiver used when SesPlusUtils.checkProvider picks the plain SMS receiver path; a received
     * code goes through fillOrFocusCode, which ignores codes whose length is not five.
     */
    public ValidationSmsReceiver smsReceiver = new ValidationSmsReceiver() {
        @Override
        public void onSmsCodeReceived(String str) {
            fillOrFocusCode(str);
        }
    };
    public CountDownTimer countDownTimer;
    /**
     * Receiver used on the consent API path: a retrieval broadcast with status code 0 (success)
     * carries an intent that opens the system consent screen.
     */
    public final BroadcastReceiver consentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (((Status) extras.get(SmsRetriever.EXTRA_STATUS)).getStatusCode() == 0) {
                    // The consent screen's result arrives in onActivityResult under
                    // SMS_CONSENT_REQUEST_CODE. If no activity can take this intent, the exception
                    // is caught and nothing else happens.
                    Intent intent2 = (Intent) extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                    try {
                        RegistrationSMSValidationActivity.this.startActivityForResult(intent2, SMS_CONSENT_REQUEST_CODE);
                    } catch (ActivityNotFoundException unused) {
                    }
                }
            }
        }
    };

    /**
     * Color resource for a dot whose digit has been entered.
     */
    public final int activeDotColor() {
        return R.color.upcall20_indicator_green;
    }

    public final int inactiveDotColor() {
        return R.color.upcall20_recent_blue_tab_select;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Tapping the root layout refocuses the code field while the window is open. Once
     * onCountdownFinished has disabled the field, it instead shows the expired message as a short
     * toast.
     */
    private void onCodeFieldClicked(View view) {
        if (this.passCodeField.isEnabled()) {
            fillOrFocusCode(null);
        } else {
            Toast.makeText(this, R.string.sms_verification_expired, 0).show();
        }
    }

    /**
     * Outside the window it starts a new SMS request behind a progress indicator. Inside the
     * window it only reports the remaining seconds.
     */
    private void onResendClicked(View view) {
        if (!this.countdownActive) {
            toggleGenericProgress(true);
            requestSmsToken();
            // Removing the listener means repeated taps cannot send a second request while one is
            // pending; requestSmsToken re-attaches it on every outcome.
            this.resendCodeButton.setOnClickListener(null);
            return;
        }
        runOnUiThread(this::showCountdownToast);
    }

    public final String getEnteredCode() {
        return this.passCodeField.getText().toString();
    }

    /**
     * Checks in order: network first, then exact length five on the raw text, and only then calls
     * the server.
     */
    public void verifyEnteredCode() {
        String enteredCode = getEnteredCode();
        if (NetworkUtils.isNetworkUnavailable(getApplicationContext())) {
            NetworkUtils.showNoNetworkDialog(this, getApplicationContext());
        } else if (TextUtils.isEmpty(enteredCode) || enteredCode.length() != 5) {
            LogUtils2.clearToasts();
            LogUtils2.makeToast(this, R.string.sms_code_size_failed, ToastDuration.LONG).show();
            AppLog.clearField(this.passCodeField);
            fillOrFocusCode(null);
        } else {
            authenticateSmsCode(enteredCode);
        }
    }

    /**
     * Lights the first i dots. For example, i = 3 tints dots one to three with the active color
     * and dots four and five with the inactive one; any i of 5 or more lights all five.
     */
    public final void updateCodeDots(int i) {
        tintDot(this.codeDot1, i > 0 ? activeDotColor() : inactiveDotColor());
        tintDot(this.codeDot2, i > 1 ? activeDotColor() : inactiveDotColor());
        tintDot(this.codeDot3, i > 2 ? activeDotColor() : inactiveDotColor());
        tintDot(this.codeDot4, i > 3 ? activeDotColor() : inactiveDotColor());
        tintDot(this.codeDot5, i > 4 ? activeDotColor() : inactiveDotColor());
    }

    /**
     * Ends the resend window: resend is allowed again and the field is disabled until a new
     * countdown enables it.
     */
    public void onCountdownFinished() {
        this.countdownActive = false;
        setCodeInputEnabled(false);
    }

    private void showCountdownToast() {
        Toast.makeText(this, getString(R.string.sms_verification_countdown, Integer.valueOf(this.remainingSeconds)), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server to send a new SMS code to msisdn. On success the send time is saved to
     * preferences, so a restarted or resumed screen continues the same window.
     */
    public final void requestSmsToken() {
        InitSMSTokenRequestBean bean = new InitSMSTokenRequestBean();
        bean.setMsisdn(this.msisdn);
        getImosService().initSMSToken(bean).enqueue(new Callback<BaseRegisterResponseBean>() {
            @Override
            public void onFailure(Call<BaseRegisterResponseBean> call, Throwable th) {
                RegistrationSMSValidationActivity.this.logger.error("[IMOS] - REGISTERUSER Response - Failure", th);
                RegistrationSMSValidationActivity.this.toggleGenericProgress(false);
                LogUtils2.clearToasts();
                LogUtils2.makeToast(RegistrationSMSValidationActivity.this, R.string.registration_failed_Please_try_again_later, ToastDuration.LONG).show();
                RegistrationSMSValidationActivity.this.resendCodeButton.setOnClickListener(RegistrationSMSValidationActivity.this.resendClickListener);
            }

            @Override
            public void onResponse(Call<BaseRegisterResponseBean> call, Response<BaseRegisterResponseBean> response) {
                RegistrationSMSValidationActivity.this.logger.info("[IMOS] REGISTERUSER RESPONSE  [Response:" + response.body() + "]");
                RegistrationSMSValidationActivity.this.toggleGenericProgress(false);
                // Success means an HTTP success whose body reports no server error.
                if (response.isSuccessful() && !response.body().hasServerError()) {
                    SharedPreferences.Editor edit = RegistrationSMSValidationActivity.this.prefs.edit();
                    edit.putLong("registration_attempt_ts", System.currentTimeMillis());
                    // commit() writes synchronously, so the timestamp is stored before the
                    // countdown starts from it.
                    edit.commit();
                    // Passing the current time makes resumeCountdown start a full 150-second
                    // countdown.
                    RegistrationSMSValidationActivity.this.resumeCountdown(System.currentTimeMillis());
                } else if (!response.isSuccessful() || !response.body().hasServerError()) {
                    RegistrationSMSValidationActivity.this.logger.error("[IMOS] - REGISTERUSER RESPONSE is not success code: "
                            + response.code() + " message: " + response.message());
                    LogUtils2.clearToasts();
                    LogUtils2.makeToast(RegistrationSMSValidationActivity.this, R.string.generalProblemOccuredErrorToastMessage, ToastDuration.LONG).show();
                } else if (response.body().getError().getErrorCode() == SendAuthCodeResponseBean.CYPRUS_ERROR) {
                    AnalyticsTracker.logEventWithValue(RegistrationSMSValidationActivity.this, "Register", "Create", "FAILURE", "UNSUCCESSFUL RESPONSE");
                    Intent intent = new Intent(RegistrationSMSValidationActivity.this, NonSysabexActivity.class);
                    RegistrationSMSValidationActivity.this.startActivity(intent);
                    RegistrationSMSValidationActivity.this.logger.error("registerUser call returned unsuccessfull response\nresponse code: " + response.code() + "\n" + response.message());
                } else {
                    RegistrationSMSValidationActivity.this.logger.error("[IMOS] - REGISTERUSER RESPONSE is success code: " + response.code() + " message: " + response.message());
                    LogUtils2.clearToasts();
                    if (TextChecks.isNotEmpty(response.body().getError().getErrDescDetail())) {
                        LogUtils2.makeToast(RegistrationSMSValidationActivity.this, response.body().getError().getErrDescDetail(), ToastDuration.LONG).show();
                    } else {
                        LogUtils2.makeToast(RegistrationSMSValidationActivity.this, R.string.generalProblemOccuredErrorToastMessage, ToastDuration.LONG).show();
                    }
                }
                // Runs after every response branch, so resend becomes tappable again whatever the
                // outcome.
                RegistrationSMSValidationActivity.this.resendCodeButton.setOnClickListener(RegistrationSMSValidationActivity.this.resendClickListener);
            }
        });
    }

    /**
     * Shows the dialog as non-cancelable, or dismisses it. A fresh ProgressDialog2 is created on
     * dismiss, so the next show uses a new instance.
     */
    public final void setProgressVisible(boolean z) {
        if (z) {
            this.loadingDialog.setCancelable(false).show();
            return;
        }
        this.loadingDialog.dismiss();
        this.loadingDialog = new ProgressDialog2(this);
    }

    /**
     * Tints the dot's drawable in place with the resolved color of the given color resource.
     */
    public final void tintDot(ImageView imageView, int i) {
        DrawableCompat.setTint(imageView.getDrawable(), ContextCompat.getColor(this, i));
    }

    /**
     * A non-null code is written into the field only when it has exactly five characters. Writing
     * it fires the text watcher, which verifies it at once. A null argument focuses the field and
     * asks for the soft keyboard instead.
     */
    public final void fillOrFocusCode(@Nullable String str) {
        if (str != null) {
            if (str.length() == 5) {
                this.passCodeField.setText(str);
            }
            return;
        }
        this.passCodeField.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.passCodeField, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void setCodeInputEnabled(boolean z) {
        this.passCodeField.setEnabled(z);
    }

    /**
     * Enables the field and replaces any running timer, so only one countdown ever drives
     * countdownActive and remainingSeconds.
     */
    public final void startCountdown(long j) {
        setCodeInputEnabled(true);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms. countdownActive becomes true on the first tick, which the framework
        // delivers right after start.
        this.countDownTimer = new CountDownTimer(j, 1000) {
            @Override
            public void onTick(long j) {
                RegistrationSMSValidationActivity.this.countdownActive = true;
                // Truncating division: 109999 ms remaining gives 109 seconds.
                RegistrationSMSValidationActivity.this.remainingSeconds = (int) (j / 1000);
            }

            @Override
            public void onFinish() {
                RegistrationSMSValidationActivity.this.onCountdownFinished();
            }
        }.start();
    }

    // Continues the resend window measured from the last attempt, or closes it if already over
    public final void resumeCountdown(long j) {
        // Remaining time is the window minus the time elapsed since the attempt. An attempt 40 s
        // ago leaves 150000 - 40000 = 110000 ms; one 200 s ago gives a negative value and closes
        // the window.
        long currentTimeMillis = RESEND_WINDOW_MS - (System.currentTimeMillis() - j);
        if (currentTimeMillis > 0) {
            startCountdown(currentTimeMillis);
        } else {
            onCountdownFinished();
        }
    }

    /**
     * Reads the SMS text the user allowed on the consent screen and feeds the code that
     * AppLog.extractCode finds in it into the field. A null message or a null extracted code
     * leaves the field untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a declined consent leave the field untouched.
        if (requestCode == SMS_CONSENT_REQUEST_CODE && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (stringExtra != null) {
                String extractCode = AppLog.extractCode(stringExtra);
                if (extractCode != null) {
                    fillOrFocusCode(extractCode);
                    return;
                }
            }
        }
    }

    /**
     * Sets up analytics and the layout, then registers exactly one SMS source through the
     * checkProvider callback. The code views are wired only when a phone number was passed.
     * Without one, the activity finishes and throws.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsTracker.logScreenView(this, "SMS_Validation");
        this.logger = Logger.getLogger(getClass());
        // 16 is SOFT_INPUT_ADJUST_RESIZE: the layout resizes so the dots and resend button stay
        // visible above the keyboard.
        getWindow().setSoftInputMode(16);
        setContentView(R.layout.pass_check_page);
        SesPlusUtils.checkProvider(this, new Callbacks.DialogCallback() {
            @Override
            public void useConsentApi() {
                // The SEND_PERMISSION argument means only a sender holding that permission can
                // deliver this broadcast to the receiver.
                RegistrationSMSValidationActivity.this.registerReceiver(RegistrationSMSValidationActivity.this.consentReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), SmsRetriever.SEND_PERMISSION, null);
                // A null sender means consent is requested for a matching SMS from any number.
                SmsRetriever.getClient(RegistrationSMSValidationActivity.this).startSmsUserConsent(null);
            }

            @Override
            public void useSmsReceiver() {
                RegistrationSMSValidationActivity registrationSMSValidationActivity = RegistrationSMSValidationActivity.this;
                registrationSMSValidationActivity.registerReceiver(registrationSMSValidationActivity.smsReceiver, registrationSMSValidationActivity.smsReceiver.createIntentFilter());
            }
        });
        ((RelativeLayout) findViewById(R.id.root_view)).setOnClickListener(this::onCodeFieldClicked);
        this.resendClickListener = this::onResendClicked;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Used in both the send and the verify requests, so it must be set before any network
        // call.
        this.msisdn = getIntent().getStringExtra(EXTRA_MSISDN);
        if (!TextUtils.isEmpty(this.msisdn)) {
            ((ImageView) findViewById(R.id.pass_check_back_button)).setOnClickListener(this::onBackClicked);
            this.passCodeField = (SesplusEditText) findViewById(R.id.estPasscode);
            this.passCodeField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts trimmed characters, so leading or trailing spaces neither light dots
                    // nor trigger verification.
                    int length = RegistrationSMSValidationActivity.this.passCodeField.getText().toString().trim().length();
                    RegistrationSMSValidationActivity.this.updateCodeDots(length);
                    // Reaching five characters sends the code automatically; there is no separate
                    // confirm button.
                    if (length == 5) {
                        RegistrationSMSValidationActivity.this.verifyEnteredCode();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
            this.codeDot1 = (ImageView) findViewById(R.id.ivPassCode1);
            this.codeDot2 = (ImageView) findViewById(R.id.ivPassCode2);
            this.codeDot3 = (ImageView) findViewById(R.id.ivPassCode3);
            this.codeDot4 = (ImageView) findViewById(R.id.ivPassCode4);
            this.codeDot5 = (ImageView) findViewById(R.id.ivPassCode5);
            this.resendCodeButton = (SesplusTextView) findViewById(R.id.stvRegGetVerificationCodeAgainBtn);
            this.resendCodeButton.setOnClickListener(this.resendClickListener);
            this.loadingDialog = new ProgressDialog2(this);
            // Blocks resend until onResume starts the countdown from the saved timestamp.
            this.countdownActive = true;
            return;
        }
        finish();
        // finish() only schedules closing, so the exception still propagates out of onCreate.
        throw new IllegalArgumentException("MSISDN cannot be null or empty");
    }

    /**
     * Stops the timer so its callbacks no longer touch this activity. Then it asks checkProvider
     * again, and each callback branch unregisters the receiver that the matching branch registered
     * in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        LogUtils2.clearToasts();
        SesPlusUtils.checkProvider(this, new Callbacks.DialogCallback() {
            @Override
            public void useSmsReceiver() {
                RegistrationSMSValidationActivity registrationSMSValidationActivity = RegistrationSMSValidationActivity.this;
                registrationSMSValidationActivity.unregisterReceiver(registrationSMSValidationActivity.smsReceiver);
            }

            @Override
            public void useConsentApi() {
                RegistrationSMSValidationActivity registrationSMSValidationActivity = RegistrationSMSValidationActivity.this;
                registrationSMSValidationActivity.unregisterReceiver(registrationSMSValidationActivity.consentReceiver);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a saved timestamp the current time is used, so a first visit gets a full
        // 150-second window without a request from this screen.
        resumeCountdown(this.prefs.getLong("registration_attempt_ts", System.currentTimeMillis()));
    }

    /**
     * Sends the entered code with msisdn through the public service. On success it returns
     * RESULT_OK with an AgreementsDataModel built from the response token and documents, under the
     * extra "agreements_data_model".
     */
    public final void authenticateSmsCode(String str) {
        AuthSMSTokenRequestBean bean = new AuthSMSTokenRequestBean();
        bean.setAuthCode(str);
        bean.setMsisdn(this.msisdn);
        // Network failure clears the field, reopens the keyboard and logs the attempt as a wrong
        // code.
        getImosPublicService().authSMSToken(bean).enqueue(new Callback<AuthSMSTokenResponseBean>() {
            @Override
            public void onFailure(Call<AuthSMSTokenResponseBean> call, Throwable th) {
                RegistrationSMSValidationActivity.this.logger.error("[IMOS] SENDAUTHCODE Response failure", th);
                LogUtils2.clearToasts();
                LogUtils2.makeToast(RegistrationSMSValidationActivity.this, R.string.sms_verification_failed, ToastDuration.LONG).show();
                RegistrationSMSValidationActivity.this.setProgressVisible(false);
                AppLog.clearField(RegistrationSMSValidationActivity.this.passCodeField);
                AnalyticsTracker.logEventWithValue(RegistrationSMSValidationActivity.this, "Register", "Create", "FAILURE", "WRONG PASSWORD");
                RegistrationSMSValidationActivity.this.fillOrFocusCode(null);
            }

            @Override
            public void onResponse(Call<AuthSMSTokenResponseBean> call, Response<AuthSMSTokenResponseBean> response) {
                RegistrationSMSValidationActivity.this.logger.info("[IMOS] SENDAUTHCODE RESPONSE [" + response.body() + "]");
                // Same success rule as for sending: HTTP success and no server error in the body.
                if (response.isSuccessful() && !response.body().hasServerError()) {
                    AnalyticsTracker.logCategoryEvent(RegistrationSMSValidationActivity.this, "Register", "Create", "SUCCESS");
                    Adjust.trackEvent(new AdjustEvent("p03r35"));
                    Intent intent = new Intent();
                    AgreementsDataModel agreementsDataModel = new AgreementsDataModel();
                    agreementsDataModel.setToken(response.body().getToken());
                    agreementsDataModel.setTacDocument(response.body().getTac());
                    agreementsDataModel.setEtkDocument(response.body().getEtk());
                    intent.putExtra("agreements_data_model", agreementsDataModel);
                    // -1 is RESULT_OK; the caller reads the agreements model from the returned
                    // intent.
                    RegistrationSMSValidationActivity.this.setResult(-1, intent);
                    RegistrationSMSValidationActivity.this.finish();
                } else if (!response.isSuccessful() || !response.body().hasServerError()) {
                    RegistrationSMSValidationActivity.this.logger.error("[IMOS] SENDAUTHCODE Response is not successful, response.code(): " + response.code());
                    AppLog.clearField(RegistrationSMSValidationActivity.this.passCodeField);
                    RegistrationSMSValidationActivity.this.fillOrFocusCode(null);
                    AnalyticsTracker.logEventWithValue(RegistrationSMSValidationActivity.this, "Register", "Create", "FAILURE", "WRONG PASSWORD");
                    LogUtils2.clearToasts();
                    LogUtils2.makeToast(RegistrationSMSValidationActivity.this, R.string.sms_verification_failed, ToastDuration.LONG).show();
                } else if (response.body().getError().getErrorCode() == SendAuthCodeResponseBean.CYPRUS_ERROR) {
                    AnalyticsTracker.logEventWithValue(RegistrationSMSValidationActivity.this, "Register", "Create", "FAILURE", "UNSUCCESSFUL RESPONSE");
                    Intent intent2 = new Intent(RegistrationSMSValidationActivity.this, NonSysabexActivity.class);
                    RegistrationSMSValidationActivity.this.startActivity(intent2);
                    RegistrationSMSValidationActivity.this.logger.error("registerUser call returned unsuccessfull response\nresponse code: " + response.code() + "\n" + response.message());
                } else {
                    RegistrationSMSValidationActivity.this.logger.error("[IMOS] SENDAUTHCODE Response is successful, response.code(): " + response.code());
                    AppLog.clearField(RegistrationSMSValidationActivity.this.passCodeField);
                    RegistrationSMSValidationActivity.this.fillOrFocusCode(null);
                    AnalyticsTracker.logEventWithValue(RegistrationSMSValidationActivity.this, "Register", "Create", "FAILURE", "WRONG PASSWORD");
                    LogUtils2.clearToasts();
                    if (TextChecks.isNotEmpty(response.body().getError().getErrDescDetail())) {
                        LogUtils2.makeToast(RegistrationSMSValidationActivity.this, response.body().getError().getErrDescDetail(), ToastDuration.LONG).show();
                    } else {
                        LogUtils2.makeToast(RegistrationSMSValidationActivity.this, R.string.sms_verification_failed, ToastDuration.LONG).show();
                    }
                }
            }
        });
    }
}
