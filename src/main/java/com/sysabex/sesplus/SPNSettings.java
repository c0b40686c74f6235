/*
 * Screen for viewing and changing an SPN value through SesPlusUtils. On create it starts
 * LoadSpnTask, which fetches the current value off the main thread, fills the edit text and closes
 * the screen if the fetch gave null. onClick handles clear, back, reset, restore and confirm, and
 * the last three each start an UpdateSpnTask whose Boolean argument says whether this is a reset.
 * That task reads the text on the main thread, sends it in the background and finishes the
 * activity on status 0 or 16. showProgress and hideProgress keep the loading flag in step with the
 * progress bar, so repeated calls do nothing.
 */
package com.sysabex.sesplus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusEditText;

import org.apache.log4j.Logger;

import unnamed.SesPlusUtils;

public class SPNSettings extends BaseFragmentActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_CONFIRM = 123;
    /**
     * Static, so the last chosen action outlives this instance; onActivityResult reads it to
     * repeat that action after confirmation.
     */
    public static int selectedActionId;
    public boolean loading;
    public ProgressBar progressBar;
    public Logger LOG;
    public String originalSpn;
    public SesplusEditText spnEditText;


    /**
     * Static accessors through which the inner task classes reach the activity's fields.
     */
    public static Logger getLogger(SPNSettings settings) {
        return settings.LOG;
    }

    public static SesplusEditText getSpnEditText(SPNSettings settings) {
        return settings.spnEditText;
    }

    public static String getOriginalSpn(SPNSettings settings) {
        return settings.originalSpn;
    }

    /**
     * Returns the value it stores, so the call can also be used as an expression.
     */
    public static String setOriginalSpn(SPNSettings settings, String originalSpn) {
        settings.originalSpn = originalSpn;
        return originalSpn;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_spn_settings);

        loading = false;
        LOG = Logger.getLogger(getClass());
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        progressBar = findViewById(R.id.circle_progress_bar);

        // Starts empty, and LoadSpnTask overwrites it; if the fetch throws, it stays empty and the
        // screen stays open with an empty field.
        originalSpn = "";
        spnEditText = findViewById(R.id.spn_change_et);

        findViewById(R.id.spn_change_clear_btn).setOnClickListener(this);
        findViewById(R.id.spn_confirm_btn).setOnClickListener(this);
        findViewById(R.id.spn_reset_tw).setOnClickListener(this);
        findViewById(R.id.spn_back_iv).setOnClickListener(this);
        findViewById(R.id.spn_restore_rl).setOnClickListener(this);
        new LoadSpnTask().execute();
    }

    public void showProgress() {
        if (!loading) {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (loading) {
            loading = false;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_CODE_CONFIRM, any result other than RESULT_OK closes the screen, while
        // RESULT_OK reruns UpdateSpnTask with the reset flag taken from selectedActionId.
        if (requestCode == REQUEST_CODE_CONFIRM) {
            if (resultCode != RESULT_OK) {
                finish();
                return;
            }
            new UpdateSpnTask().execute(selectedActionId == R.id.spn_reset_tw);
        }
    }

    @Override
    public void onClick(View v) {
        String spnWarningText = getResources().getString(R.string.spn_before_op_msg);
        switch (v.getId()) {
            case R.id.spn_change_clear_btn:
                spnEditText.setText("");
                break;
            case R.id.spn_back_iv:
                onBackPressed();
                break;
            // The reset label and the restore row share one path, and both store spn_reset_tw so
            // the task's reset flag is true.
            case R.id.spn_reset_tw:
            case R.id.spn_restore_rl:
                selectedActionId = R.id.spn_reset_tw;
                new UpdateSpnTask().execute(selectedActionId == R.id.spn_reset_tw);
                break;
            case R.id.spn_confirm_btn:
                // Stores the confirm button's own ID, so the reset flag passed below is false.
                selectedActionId = v.getId();
                new UpdateSpnTask().execute(selectedActionId == R.id.spn_reset_tw);

        }
    }

    public class LoadSpnTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try {
                setOriginalSpn(SPNSettings.this, SesPlusUtils.fetchSpnValue(SPNSettings.this));
            } catch (Exception e) {
                getLogger(SPNSettings.this).error("[IMOS] getspn RESPONSE FAILURE: ", e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getSpnEditText(SPNSettings.this).setText(getOriginalSpn(SPNSettings.this));
            // Moves the cursor to the end of the loaded text; setText with null leaves an empty
            // field, so the length is 0 before the finish below.
            getSpnEditText(SPNSettings.this).setSelection(getSpnEditText(SPNSettings.this).getText().length());
            hideProgress();
            if (getOriginalSpn(SPNSettings.this) == null) {
                finish();
            } else {
                getSpnEditText(SPNSettings.this).requestFocus();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    public class UpdateSpnTask extends AsyncTask<Boolean, Void, Integer> {

        public String spnText;

        @Override
        public Integer doInBackground(Boolean... value) {
            try {
                boolean reset = value[0];
                // Example: a 16-character entry with reset false returns -2 without calling
                // updateSpnUrl, while the same text with reset true is sent anyway.
                if (spnText.length() > 15 && !reset) {

                    SesPlusUtils.showErrorToast(SPNSettings.this, null, getResources().getString(R.string.spn_character_check_msg));
                    // -2 and -3 are local codes for the length check and for an exception; neither
                    // is 0 or 16, so the screen stays open.
                    return -2;
                } else {
                    return SesPlusUtils.updateSpnUrl(SPNSettings.this, spnText, reset);
                }
            } catch (Exception e) {
                getLogger(SPNSettings.this).error("[IMOS] updatespn RESPONSE FAILURE: ", e);
                SesPlusUtils.showErrorToast(SPNSettings.this, null, getResources().getString(R.string.generalProblemOccuredErrorToastMessage));
                return -3;
            }
        }

        @Override
        public void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Only statuses 0 and 16 close the screen; any other value, including other results
            // from updateSpnUrl, only hides the progress bar.
            if (status == 16 || status == 0) {
                finish();
            }
            hideProgress();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // Reading the text here keeps view access on the main thread, and a missing view or
            // text becomes an empty string.
            spnText = getSpnEditText(SPNSettings.this) != null && getSpnEditText(SPNSettings.this).getText() != null ? getSpnEditText(SPNSettings.this).getText().toString() : "";
        }
    }
}
