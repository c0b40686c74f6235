/*
 * Builds a support email from the user's typed message plus device details and opens an email app
 * chooser addressed to the support address. A tap on the floating button passes a one-second
 * debounce, then the radio group picks the mode. Text mode opens the chooser at once. Attach mode
 * zips the log files whose names start with "Ses", uploads the archive and appends the returned
 * URL to the body before opening the chooser. The body's StringBuilder is created at tap time and
 * shared with the upload callback, which appends to it later.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.fts.FtsHelper;
import com.sysabex.sesplus.fts.response.UploadResponseBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.apache.log4j.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AppStorage;
import unnamed.DeviceInfoProvider;
import unnamed.FontApplier;
import unnamed.GsmOperator;
import unnamed.SesPlusUtils;

public class ContactUsFragment extends Fragment{

    private final String TAG = this.getClass().getSimpleName();
    Logger logger;
    EditText etContactUs;
    /**
     * Uptime of the last accepted tap, from SystemClock.elapsedRealtime. Starting at 0 lets the
     * first tap through, since that clock counts from boot.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted taps; a tap at exactly this gap is still
     * ignored because the check is strictly greater.
     */
    private static long SAFE_CLICK_INTERVAL_IN_MS = 1000;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at field init so each instance logs under its class's simple
        // name; the click handler and upload callbacks depend on it.
        logger = Logger.getLogger(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // The two radio buttons only get a font here; which one is checked is read from their
        // group at tap time, not stored.
        final RadioButton next = (RadioButton) view.findViewById(R.id.rb_text_log);
        FontApplier.applyFont(getContext(), "avenirRoman", next);
        final RadioButton done = (RadioButton) view.findViewById(R.id.rb_attach_log);
        FontApplier.applyFont(getContext(), "avenirRoman", done);
        etContactUs = (EditText) view.findViewById(R.id.et_contactUs_id);


        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(view1 -> {
            // Debounce, e.g. last accepted tap at 5000 ms and a new one at 5600 ms gives 600, so
            // it is dropped. A tap at 6200 ms gives 1200, and adding that moves lastClickTime to
            // 6200.
            long elapsedTimeInMs = SystemClock.elapsedRealtime() - lastClickTime;
            if (elapsedTimeInMs > SAFE_CLICK_INTERVAL_IN_MS) {
                lastClickTime += elapsedTimeInMs;
            } else {
                return;
            }
            // Built from the current text at tap time: the message, then fixed device details. The
            // same builder instance is later appended with the upload URL.
            final StringBuilder builder = new FeedbackBuilder(getContext(), etContactUs.getText().toString()).getStringBuilder();
            final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // EXTRA_EMAIL expects a String array of recipients, even for one address.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
            final RadioGroup appLogPreference = (RadioGroup) view.findViewById(R.id.rg_app_log);
            boolean isTextPreferred = appLogPreference.getCheckedRadioButtonId() == R.id.rb_text_log;
            GsmOperator subjectTag = GsmOperator.from(getContext());
            // Subject is the text-log or log-file label followed by the operator tag in brackets,
            // e.g. "<label> [tag]", chosen by the same checked-id test as below.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, isTextPreferred ? getString(R.string.text_log) + " [" + subjectTag.getText() + "]" : getString(R.string.log_file) + " [" + subjectTag.getText() + "]");
            // If neither radio button is checked, neither branch runs and no chooser opens.
            if (appLogPreference.getCheckedRadioButtonId() == R.id.rb_attach_log) {
                File[] allFiles = null;
                ArrayList<File> filteredFiles= new ArrayList<File>();
                // listFiles returns null when the path is not a readable directory; null or empty
                // both trigger the fallback to the storage root.
                allFiles = AppStorage.getInstance().getLocalLogsDir().listFiles();
                if(allFiles == null || allFiles.length == 0) {
                    try
                    {
                        allFiles = AppStorage.getStorageRoot(getContext()).listFiles();
                    }
                    catch(Exception e)
                    {
                        logger.error("IO Exception getExternalStorageDirectory");
                    }

                }
                if (allFiles != null && allFiles.length > 0) {

                    for(File file: allFiles)
                    {
                        // The "Ses" prefix filter applies to whichever directory was listed. When
                        // no files match, an empty array is still passed to the zip step.
                        if(file.getName().startsWith("Ses"))
                        {
                            filteredFiles.add(file);
                        }
                    }
                }
                File attachmentFile;
                try {
                    // The archive is written back into the local logs directory under the name
                    // "upLogs". On an IOException the tap ends here with only a log line and no
                    // chooser.
                    attachmentFile = AppStorage.zipFiles(filteredFiles.toArray(new File[filteredFiles.size()]), AppStorage.getInstance().getLocalLogsDir(), "upLogs");
                } catch (IOException e) {
                    logger.error("IO exception Log compression error");
                    return;
                }

                // The archive is sent as raw bytes with a generic binary media type.
                RequestBody firebaseBody = RequestBody.create(MediaType.parse("application/octet-stream"), attachmentFile);
                // The email chooser opens in every outcome while the screen is still shown. Only
                // the first branch adds the uploaded file's URL to the body.
                FtsHelper.getFtsService(getActivity().getApplicationContext()).uploadLog(firebaseBody)
                        .enqueue(new Callback<UploadResponseBean>() {
                            @Override
                            public void onResponse(Call<UploadResponseBean> call, Response<UploadResponseBean> response) {
                                if (response != null && response.isSuccessful()) {
                                    // The URL goes on its own line after the device details, so
                                    // the user's text stays at the top.
                                    builder.append("\n");
                                    builder.append(response.body().url);
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                                    etContactUs.setText("");
                                    emailIntent.setType("message/rfc822");
                                    final Intent chooserintent = Intent.createChooser(emailIntent, null);
                                    // The response can arrive after the fragment is detached, and
                                    // Fragment.startActivity throws IllegalStateException then;
                                    // isAdded guards that.
                                    if (isAdded()) startActivity(chooserintent);
                                    logger.debug("uploadLog response url: " + response.body().url);
                                } else {
                                    logger.error("Log Send Fail: Response will not come");
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                                    etContactUs.setText("");
                                    emailIntent.setType("message/rfc822");
                                    final Intent chooserintent = Intent.createChooser(emailIntent, null);
                                    if (isAdded()) startActivity(chooserintent);
                                }
                                // Runs after both success and error responses, so the uploaded
                                // logs are removed whatever the server answered.
                                SesPlusUtils.deleteUploadedLogs();
                            }

                            @Override
                            public void onFailure(Call<UploadResponseBean> call, Throwable t) {
                                logger.error("Log Send Fail: Network Connection Failed");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                                etContactUs.setText("");
                                emailIntent.setType("message/rfc822");
                                final Intent chooserintent = Intent.createChooser(emailIntent, null);
                                if (isAdded()) startActivity(chooserintent);
                                SesPlusUtils.deleteUploadedLogs();
                            }

                        });
            } else if (appLogPreference.getCheckedRadioButtonId() == R.id.rb_text_log) {
                // Text mode makes no network call; the chooser starts directly from the click,
                // while the fragment is attached.
                emailIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                etContactUs.setText("");
                emailIntent.setType("message/rfc822");
                final Intent chooserintent = Intent.createChooser(emailIntent, null);
                startActivity(chooserintent);
            }
        });

        return view;
    }

    /**
     * Called each time the Contact Us tab is selected: the message box takes the focus again, so
     * the user can go on typing. An instance whose view is not created yet does nothing.
     */
    public void refresh() {
        if (etContactUs != null) {
            etContactUs.requestFocus();
        }
    }

    /**
     * Body layout: user message, two blank lines, the do-not-delete notice, one blank line, then
     * one "label value" line each for app version, API level, device id, Android release and
     * manufacturer/model.
     */
    public static class FeedbackBuilder {

        private StringBuilder stringBuilder;

        FeedbackBuilder(Context context, String contactUsMessage) {
            stringBuilder = new StringBuilder(contactUsMessage);
            stringBuilder.append("\n\n\n");
            stringBuilder.append(context.getString(R.string.please_do_not_delete_following_lines));
            stringBuilder.append("\n\n");
            stringBuilder.append(context.getString(R.string.app_version)).append(" ").append("v5.10.2");
            stringBuilder.append("\n").append(context.getString(R.string.android_api_version)).append(" ").append(Build.VERSION.SDK_INT);
            stringBuilder.append("\n").append(context.getString(R.string.device_id)).append(" ").append(DeviceInfoProvider.getInstance().getDeviceId());
            stringBuilder.append("\n").append(context.getString(R.string.android_release)).append(" ").append(Build.VERSION.RELEASE);
            stringBuilder.append("\n").append(context.getString(R.string.device_brand)).append(" ").append(Build.MANUFACTURER).append("/").append(Build.MODEL);
        }

        /**
         * Returns the live builder, not a copy, so appends by the caller change the stored text.
         */
        public StringBuilder getStringBuilder() {
            return stringBuilder;
        }

        /**
         * Replaces the builder that later getStringBuilder calls return.
         */
        public void setStringBuilder(StringBuilder stringBuilder) {
            this.stringBuilder = stringBuilder;
        }
    }
}
