/*
 * Lets the user type a phone number on an on-screen keypad and add it to a blocked-number list
 * through a remote call, returning the number to the caller as the activity result. Digit buttons
 * carry their digit as a view tag, and onClick appends that digit to the shown text; long presses
 * add a plus sign or clear the text. addBlockedNumber strips the text to digits, pairs it with the
 * registered user's number from shared preferences and sends an add request. Success finishes with
 * RESULT_OK; failure shows a toast. The progress bar's visibility acts as the busy flag that
 * blocks back and cancel while a request is in flight.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.NumberRestrictionEditBlackListReqBean;
import com.sysabex.sesplus.util.SesplusTextView;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.annotation.Nullable;
import unnamed.TurkishPhoneNumbers;

public class NumberRestrictionKeypadActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Result key for the number as shown on screen, which may still hold a plus sign, not the
     * digits-only form sent to the server.
     */
    public static final String EXTRA_ADDED_NUMBER = "ADDED_NUMBER";
    public static final String ACTION_ADD = "ADD";
    /**
     * Appended by a long press on the 0 button.
     */
    public static final String PLUS_SIGN = "+";

    public Logger logger;

    public ProgressBar progressBar;

    public ImageView deleteButton;
    public SesplusTextView numberText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad_number_restriction);

        this.logger = Logger.getLogger("NumberRestrictionKeypadActivity");

        progressBar = findViewById(R.id.activity_keypad_number_restriction_progress_bar);


        LinearLayout nbtn0 = findViewById(R.id.activity_keypad_number_restriction_btn0);
        // Each digit button stores its digit under TAG_PHONE_NUMBER_DIGIT, and onClick reads it
        // back instead of mapping view ids to digits.
        nbtn0.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "0");
        LinearLayout nbtn1 = findViewById(R.id.activity_keypad_number_restriction_btn1);
        nbtn1.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "1");
        LinearLayout nbtn2 = findViewById(R.id.activity_keypad_number_restriction_btn2);
        nbtn2.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "2");
        LinearLayout nbtn3 = findViewById(R.id.activity_keypad_number_restriction_btn3);
        nbtn3.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "3");
        LinearLayout nbtn4 = findViewById(R.id.activity_keypad_number_restriction_btn4);
        nbtn4.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "4");
        LinearLayout nbtn5 = findViewById(R.id.activity_keypad_number_restriction_btn5);
        nbtn5.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "5");
        LinearLayout nbtn6 = findViewById(R.id.activity_keypad_number_restriction_btn6);
        nbtn6.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "6");
        LinearLayout nbtn7 = findViewById(R.id.activity_keypad_number_restriction_btn7);
        nbtn7.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "7");
        LinearLayout nbtn8 = findViewById(R.id.activity_keypad_number_restriction_btn8);
        nbtn8.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "8");
        LinearLayout nbtn9 = findViewById(R.id.activity_keypad_number_restriction_btn9);
        nbtn9.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "9");
        nbtn0.setOnClickListener(this);
        nbtn1.setOnClickListener(this);
        nbtn2.setOnClickListener(this);
        nbtn3.setOnClickListener(this);
        nbtn4.setOnClickListener(this);
        nbtn5.setOnClickListener(this);
        nbtn6.setOnClickListener(this);
        nbtn7.setOnClickListener(this);
        nbtn8.setOnClickListener(this);
        nbtn9.setOnClickListener(this);

        // Only 0 and delete have long-press actions; see onLongClick.
        nbtn0.setOnLongClickListener(this);

        numberText = findViewById(R.id.activity_keypad_number_restriction_number_text);

        deleteButton = findViewById(R.id.activity_keypad_number_restriction_delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);

        SesplusTextView addButton = findViewById(R.id.activity_keypad_number_restriction_add_button);
        addButton.setOnClickListener(this);

        SesplusTextView cancelButton = findViewById(R.id.activity_keypad_number_restriction_cancel_button);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        int i = v.getId();
        // Returning true consumes the long press so the normal click does not also fire. Any other
        // view returns false.
        if (i == R.id.activity_keypad_number_restriction_delete) {
            clearNumber();
            return true;
        } else if (i == R.id.activity_keypad_number_restriction_btn0) {
            appendDigit(PLUS_SIGN);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // While a request is running, back is ignored so the screen cannot close before the
        // callback reports. Otherwise the caller gets RESULT_CANCELED.
        if (!isLoading()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activity_keypad_number_restriction_add_button) {
            // The raw shown text is passed on; addBlockedNumber reduces it to digits.
            String number = numberText.getText().toString();
            addBlockedNumber(number);

        } else if (i == R.id.activity_keypad_number_restriction_btn0
                || i == R.id.activity_keypad_number_restriction_btn1
                || i == R.id.activity_keypad_number_restriction_btn2
                || i == R.id.activity_keypad_number_restriction_btn3
                || i == R.id.activity_keypad_number_restriction_btn4
                || i == R.id.activity_keypad_number_restriction_btn5
                || i == R.id.activity_keypad_number_restriction_btn6
                || i == R.id.activity_keypad_number_restriction_btn7
                || i == R.id.activity_keypad_number_restriction_btn8
                || i == R.id.activity_keypad_number_restriction_btn9) {
            final String digit = (String) v.getTag(R.id.TAG_PHONE_NUMBER_DIGIT);
            appendDigit(digit);
            deleteButton.setVisibility(View.VISIBLE);
        } else if (i == R.id.activity_keypad_number_restriction_cancel_button) {
            // Cancel goes through onBackPressed, so it is also blocked while loading.
            this.onBackPressed();
        } else if (i == R.id.activity_keypad_number_restriction_delete) {
            deleteLastDigit();
        } else {
            logger.error("Unhandled click event detected");
        }
    }

    public final void clearNumber() {
        numberText.setText("");
    }

    /**
     * Drops the last character; text of length 0 or 1 becomes empty. Example: 053 becomes 05, and
     * 5 becomes empty.
     */
    public final void deleteLastDigit() {
        CharSequence current = numberText.getText();
        if (current.length() > 1) {
            current = current.subSequence(0, current.length() - 1);
        } else {
            current = "";
        }
        numberText.setText(current);
    }

    /**
     * Concatenates onto the current text; for example, 05 plus 3 gives 053, and a long press on 0
     * adds +.
     */
    public final void appendDigit(String digit) {
        CharSequence current = numberText.getText();
        String whole = current.toString() + digit;
        numberText.setText(whole);
    }

    /**
     * The progress bar's visibility is the only loading state. addBlockedNumber sets it to VISIBLE
     * at the start, and both callbacks set it to GONE.
     */
    public final boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    public final void addBlockedNumber(String msisdn) {
        // Set first so back and cancel are blocked before the request starts.
        progressBar.setVisibility(View.VISIBLE);
        msisdn = TurkishPhoneNumbers.toDigitsOnly(msisdn);
        IImosService nonPublicApiService = ImosHelper.getNonPublicApiService(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The registered number is read from the default preferences under register_msisdn. If
        // absent, it is an empty string and goes through the same digit stripping.
        String loggedInUserMsisdn = sharedPreferences.getString("register_msisdn", "");
        loggedInUserMsisdn = TurkishPhoneNumbers.toDigitsOnly(loggedInUserMsisdn);

        // Language code of the device locale, such as en or tr, sent with the request.
        String language = Locale.getDefault().getLanguage();
        NumberRestrictionEditBlackListReqBean reqBean
                = new NumberRestrictionEditBlackListReqBean(loggedInUserMsisdn, msisdn, ACTION_ADD, language);

        logger.info("[IMOS] editBlockedNumberList REQUEST: " + reqBean.toString());

        // enqueue runs the call off the main thread. Retrofit on Android delivers these callbacks
        // on the main thread, so they can update views and finish the activity.
        nonPublicApiService.editBlockedNumberList(reqBean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure shows a generic error and hides the progress
                // bar, so the user can back out or try again.
                Toast.makeText(NumberRestrictionKeypadActivity.this,
                        getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                logger.error("[IMOS] editBlockedNumberList RESPONSE FAILURE: ", t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                logger.info("[IMOS] editBlockedNumberList RESPONSE: " + response.body());

                // Only a 2xx code counts as success. The result carries the shown text back to
                // whoever started this activity for a result.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ADDED_NUMBER, numberText.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On a non-2xx code the activity stays open with the typed number, so the user
                    // can retry or cancel.
                    logger.error("[IMOS] editBlockedNumberList RESPONSE FAILURE: " + response.code());
                    Toast.makeText(NumberRestrictionKeypadActivity.this,
                            getString(R.string.generalProblemOccuredErrorToastMessage),
                            Toast.LENGTH_SHORT).show();

                    // Reading errorBody as a string can throw IOException, which is only printed.
                    try {
                        logger.info("[IMOS] editBlockedNumberList RESPONSE: " + response.body() +
                                ", Code: " + response.code() +
                                ", Message: " + response.message() +
                                ", Error Desc: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Hides the progress bar for both outcomes, which ends the loading state.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
