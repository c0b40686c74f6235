/*
 * Shows the user's blocked-number list from the IMOS service and lets the user add or remove
 * entries. onCreate wires the views and the NumberAdapter, then loadBlockedNumbers clears the
 * adapter and fills it asynchronously. Adding goes through NumberRestrictionKeypadActivity and
 * returns in onActivityResult. Removal runs from a row's delete icon through performItemClick,
 * onItemClick, a confirmation dialog and removeBlockedNumber. The progress bar's visibility
 * doubles as the busy flag: each request shows it, each callback path hides it, and back
 * navigation is ignored while it is visible.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.NumberRestrictionBlackListReqBean;
import com.sysabex.sesplus.imos.request.NumberRestrictionEditBlackListReqBean;
import com.sysabex.sesplus.util.SesplusTextView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.apache.log4j.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.TurkishPhoneNumbers;

public class NumberRestrictionSettings extends AppCompatActivity implements View.OnClickListener {

    /**
     * Action value put into the edit request; removeBlockedNumber is the only sender, so this
     * screen only ever asks for removal.
     */
    public static final String REMOVE_ACTION = "REMOVE";
    /**
     * Links the keypad launch in onClick to the result check in onActivityResult; both places must
     * use the same value.
     */
    public final static int REQUEST_CODE_ADD_NUMBER = 100;
    /**
     * Kept as fields so the action callbacks can close the dialog on screen and so a second tap
     * cannot stack another copy while one is showing.
     */
    public AlertDialog deleteDialog;
    public AlertDialog subscriberDialog;
    public NumberAdapter adapter;
    public ProgressBar progressBar;
    public Logger logger;

    /**
     * Builds a cancelable OK/Cancel dialog for one adapter item; it is shown only when no delete
     * dialog is visible, so repeated taps while it is open are ignored. The OK lambda captures the
     * item string and hands it unchanged to removeBlockedNumber.
     */
    public final void showDeleteConfirmation(final String number) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.settings_call_number_restriction_delete_restriction_number));
        builder.setPositiveAction(getString(R.string.OK), view -> onDeleteConfirmed(number, view));
        builder.setNegativeAction(getString(R.string.cancel), this::onDeleteCancelled);
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    private void onDeleteConfirmed(String toRemove, View ignored) {
        // The request is sent only while the dialog is still showing, so a late or repeated OK
        // after the dialog has gone does nothing.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
            removeBlockedNumber(toRemove);
        }
    }

    private void onDeleteCancelled(View ignored) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
            deleteDialog.dismiss();
        }
    }

    /**
     * Reached when the list request answers 412. The dialog cannot be cancelled by back or outside
     * taps, so its single OK action is the way out, and that action closes the whole activity.
     */
    public final void showNotSubscriberDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.settings_call_number_restriction_not_a_subscriber));
        builder.setNeutralAction(getString(R.string.OK), view -> onNotSubscriberAcknowledged(view));
        if (subscriberDialog == null || !subscriberDialog.isShowing()) {
            subscriberDialog = builder.create();
            // Dialog buttons exist only once the dialog is shown, so the neutral button is
            // stretched to full width in the show listener rather than before show().
            subscriberDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    ViewGroup.LayoutParams layoutParams =
                            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setLayoutParams(layoutParams);
                }
            });
            subscriberDialog.show();
        }
    }

    private void onNotSubscriberAcknowledged(View ignored) {
        if (subscriberDialog != null && subscriberDialog.isShowing()) {
            subscriberDialog.cancel();
            finish();
        }
    }

    /**
     * The string resource must contain '#', because indexOf returns -1 otherwise and setSpan
     * rejects a negative start. For a message like 'Tap # to add', the span covers the single
     * character at index 4, so the icon replaces exactly that character.
     */
    public final void styleEmptyText(TextView emptyTextView) {
        // The "#" placeholder in the empty text is replaced by the add button icon
        String EMPTY_TEXT_SEPARATOR = "#";
        int indexOfSeparator = getResources().getString(R.string.settings_call_number_restriction_list_empty_view_text).indexOf
                (EMPTY_TEXT_SEPARATOR);
        SpannableStringBuilder emptyTextBuilder = new SpannableStringBuilder(getResources().getString(R.string
                .settings_call_number_restriction_list_empty_view_text));
        Drawable addIconDrawable = getResources().getDrawable(R.drawable.number_restriction_add_button);
        if (addIconDrawable != null) {
            // ImageSpan draws with the drawable's bounds, which are empty until set, so they are
            // set to the icon's intrinsic size.
            addIconDrawable.setBounds(0, 0, addIconDrawable.getIntrinsicWidth(), addIconDrawable.getIntrinsicHeight());
        }
        ImageSpan addButtonSpan = new ImageSpan(addIconDrawable);
        emptyTextBuilder.setSpan(addButtonSpan, indexOfSeparator, indexOfSeparator + 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTextView.setText(emptyTextBuilder);
    }

    /**
     * Fetches the list for the registered number: the register_msisdn preference (empty string
     * when unset) passed through toDigitsOnly, sent together with the device language.
     */
    public final void loadBlockedNumbers() {
        progressBar.setVisibility(View.VISIBLE);
        IImosService IImosService = ImosHelper.getNonPublicApiService(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String msisdn = TurkishPhoneNumbers.toDigitsOnly(sharedPref.getString("register_msisdn", ""));
        String language = Locale.getDefault().getLanguage();
        NumberRestrictionBlackListReqBean numberRestrictionBlackListReqBean = new
                NumberRestrictionBlackListReqBean(msisdn, language);
        logger.info("[IMOS] getBlockedNumberList REQUEST: " + numberRestrictionBlackListReqBean.toString());
        Call<List<String>> getBlockedListCall = IImosService.getBlockedNumberList
                (numberRestrictionBlackListReqBean);
        // Cleared before the call is enqueued, so the list is empty while the request is in flight
        // and stays empty if it fails.
        adapter.clear();

        getBlockedListCall.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                logger.info("[IMOS] getBlockedNumberList RESPONSE: " + response.body());
                if (response.isSuccessful()) {
                    List<String> blockedNumberList = response.body();
                    // A successful reply with no body adds nothing and leaves the cleared list
                    // empty.
                    if (blockedNumberList != null) {
                        adapter.addAll(blockedNumberList);
                    }
                } else {
                    logger.error("[IMOS] getBlockedNumberList RESPONSE FAILURE: " + response.code());
                    try {
                        logger.info("[IMOS] getBlockedNumberList RESPONSE: " + response.body() +
                                ", Code: " + response.code() + ", Message: " + response.message() +
                                ", Error Desc: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 412: the user is not a subscriber of the service
                    if (response.code() == 412) {
                        showNotSubscriberDialog();
                        // This branch returns early, so it must hide the progress bar itself;
                        // otherwise isLoading would stay true and back presses would be dropped.
                        progressBar.setVisibility(View.GONE);
                        return;
                    } else {
                        Toast.makeText(NumberRestrictionSettings.this, getString(R.string
                                .generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached on success and on any non-412 HTTP error.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                adapter.notifyDataSetChanged();
                logger.error("[IMOS] getBlockedNumberList RESPONSE FAILURE: ", t);
                Toast.makeText(NumberRestrictionSettings.this, getString(R.string
                        .generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends a REMOVE edit for one list entry, with the entry passed through toDigitsOnly. The
     * original string is kept so adapter.remove can find the exact item on success. The list
     * changes only after the server accepts; any failure leaves it as it was and shows a toast.
     */
    public final void removeBlockedNumber(final String obfuscatedPhoneNumber) {
        progressBar.setVisibility(View.VISIBLE);
        final String deobfuscatedMsisdn = TurkishPhoneNumbers.toDigitsOnly(obfuscatedPhoneNumber);

        IImosService IImosService = ImosHelper.getNonPublicApiService(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String msisdn = TurkishPhoneNumbers.toDigitsOnly(sharedPref.getString("register_msisdn", ""));
        String language = Locale.getDefault().getLanguage();
        NumberRestrictionEditBlackListReqBean numberRestrictionEditBlackListReqBean = new
                NumberRestrictionEditBlackListReqBean(msisdn, deobfuscatedMsisdn, REMOVE_ACTION, language);
        logger.info("[IMOS] editBlockedNumberList REQUEST: " + numberRestrictionEditBlackListReqBean.toString());
        Call<ResponseBody> getBlockedListCall = IImosService.editBlockedNumberList
                (numberRestrictionEditBlackListReqBean);

        getBlockedListCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                logger.info("[IMOS] editBlockedNumberList RESPONSE: " + response.body());
                if (response.isSuccessful()) {
                    // ArrayAdapter.remove matches by equals, so this must be the string the
                    // adapter holds, not the digit-only form sent to the server.
                    adapter.remove(obfuscatedPhoneNumber);
                } else {
                    logger.error("[IMOS] editBlockedNumberList RESPONSE FAILURE: " + response.code());
                    Toast.makeText(NumberRestrictionSettings.this, getString(R.string
                            .generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    try {
                        logger.info("[IMOS] editBlockedNumberList RESPONSE: " + response.body() +
                                ", Code: " + response.code() + ", Message: " + response.message() +
                                ", Error Desc: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                adapter.notifyDataSetChanged();
                Toast.makeText(NumberRestrictionSettings.this, getString(R.string
                        .generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                logger.error("[IMOS] editBlockedNumberList RESPONSE FAILURE: ", t);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keypad result must carry the number under the ADDED_NUMBER extra; it is formatted
        // and appended locally without reloading the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_NUMBER && data != null) {
                String newNumber = TurkishPhoneNumbers.formatNumber2International(data.getStringExtra("ADDED_NUMBER"));
                adapter.add(newNumber);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both the add icon and the empty-list text open the keypad, so a user with an empty list
        // can tap the message itself.
        switch (view.getId()) {
            case R.id.activity_number_restriction_settings_add_button:
            case R.id.activity_number_restriction_settings_empty_text:
                logger.debug("Number Restriction add button clicked");
                final Intent intent = new Intent(this, NumberRestrictionKeypadActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_NUMBER);
                break;
            case R.id.activity_number_restriction_settings_back_button:
                logger.debug("Number Restriction back button clicked");
                // Goes through onBackPressed so the back icon obeys the same loading check as the
                // system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsTracker.logScreenView(NumberRestrictionSettings.this, "Number_Blocker_Service_Settings");
        logger = Logger.getLogger("NumberRestrictionSettings");
        setContentView(R.layout.activity_number_restriction_settings);
        progressBar = ((ProgressBar) findViewById(R.id.activity_number_restriction_settings_progress_bar));
        ImageView addButton = (ImageView) findViewById(R.id.activity_number_restriction_settings_add_button);
        ImageView backButton = (ImageView) findViewById(R.id.activity_number_restriction_settings_back_button);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.activity_number_restriction_settings_listview);
        SesplusTextView emptyView = findViewById(R.id.activity_number_restriction_settings_empty_text);
        // The icon is placed into the text before the view becomes the list's empty view, and the
        // view is clickable through this activity's onClick.
        styleEmptyText(emptyView);
        listView.setEmptyView(emptyView);
        emptyView.setOnClickListener(this);
        adapter = new NumberAdapter(this);
        listView.setAdapter(adapter);
        // The adapter is its own item-click listener; it reacts only to clicks that getView
        // forwards from a row's delete icon.
        listView.setOnItemClickListener(adapter);
        // The first load starts only after the adapter is attached, because the request clears and
        // fills it.
        loadBlockedNumbers();
    }

    /**
     * The progress bar is the only busy flag: it is visible from the start of a request until that
     * request's callback hides it.
     */
    public final boolean isLoading() {
        return this.progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped while a request is in flight; the screen can be left once a
        // callback hides the progress bar.
        if (!isLoading()) {
            finish();
        }
    }

    /**
     * Holds the numbers as strings in list order: loaded entries exactly as the server returned
     * them, added entries already formatted. Each entry is formatted again for display.
     */
    public final class NumberAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {
        private NumberAdapter(@NonNull Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public @NonNull
        View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {
            // A convertView is reused when given; otherwise the item layout is inflated.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.activity_number_restriction_settings_item, parent, false);
            }

            TextView numberTv = (TextView) view.findViewById(R.id.activity_number_restriction_settings_item_number);
            numberTv.setText(TurkishPhoneNumbers.formatNumber2International(getItem(position)));

            ImageView deleteButton = (ImageView) view.findViewById(R.id.activity_number_restriction_settings_item_delete_button);
            // The listener is reset on every bind because a recycled row may now show a different
            // position. The click is forwarded as an item click with the delete icon as the view,
            // which lets onItemClick tell it apart from a row tap, so parent must be the ListView.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ListView) parent).performItemClick(view, position, 0);
                }
            });

            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Only clicks forwarded from the delete icon carry its id; a plain row tap passes the
            // row view and is ignored.
            if (view.getId() == R.id.activity_number_restriction_settings_item_delete_button) {
                String toRemove = getItem(position);
                if (toRemove != null) {
                    showDeleteConfirmation(toRemove);
                }
            }
        }
    }
}
