/*
 * Shows one contact's profile screen: name and photo, a row per phone number with call, SMS,
 * picture-call and BiP actions, extra info rows, and a paged list of recent call logs for the
 * number opened last. onCreate reads the Contact and the extra info list from the launching
 * intent, sorts the numbers, and builds rows by calling the inner adapters' getView directly into
 * plain LinearLayouts. It also starts one background active-user check per number. Spam flags live
 * in default SharedPreferences keyed by the raw number string, and the phone rows are rebuilt
 * after spam changes or check results. A tapped number is kept in phoneToCall so the permission
 * callbacks can place the call once the phone permission set is granted.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.sesplus.R;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.RateDialogFragment;
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;
import com.sysabex.sesplus.activities.profile.ExtraInfo;
import com.sysabex.sesplus.imos.dto.BipUserPreference;
import com.sysabex.sesplus.imos.response.callwithpicture.CheckCallWithPictureAbilityResponseBean;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;
import com.sysabex.sesplus.sesplus.fragments.NewProfileLogFragment;
import com.sysabex.sesplus.sesplus.obsalio.Call;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AlertDialog;

import com.facebook.appevents.AppEventsLogger;
import com.sysabex.sesplus.data.TimsDatabaseHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.apache.log4j.Logger;

import unnamed.ActivityNavigator;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.CallLogFragment;
import unnamed.CallLogManager;
import unnamed.CallLogQueryHandler;
import unnamed.CallManager;
import unnamed.ContactSyncHelper;
import unnamed.CwpAbilityChecker;
import unnamed.DateFormatter;
import unnamed.PermissionConstants;
import unnamed.PermissionDialog;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.PhotoSetter;
import unnamed.SesPhoneUtils;
import unnamed.SesPlusUtils;
import unnamed.ServiceFactory;
import unnamed.SquareTransformation;
import unnamed.TurkishPhoneNumbers;

public class NewProfileActivity extends BaseFragmentActivity implements CallLogQueryHandler.CallLogQueryResults, PhotoSetter.PhotoViewProvider {
    private TextView vContactName,vContactLetters;
    private ImageView vContactImage;
    private boolean checkRating;
    /**
     * Intent extra key under which the launching screen passes the Parcelable Contact.
     */
    private static String CONTACT_INFO = "ContactInfo";
    private Intent mIntent;
    private Bundle mBundle;
    private Logger logger;
    /**
     * Contact being shown; set once in onCreate and read by the click, spam and share handlers.
     */
    private Contact mContact;
    private PhoneNumberListAdapter plAdapter;
    private ExtraInfoListAdapter exAdapter;
    private LinearLayout listPhones, listInfos, vgParent,callLogLayout;
    private ImageView vShareBtn;

    private AppEventsLogger facebookLogger;
    /**
     * Normalized number from the last call tap; kept in a field because the call may only happen
     * later, in onRequestPermissionsResult or onActivityResult, once permission is granted.
     */
    private String phoneToCall;
    private ViewPager callLogViewPager;
    private TabLayout callLogViewPagerIndicator;
    /**
     * Number whose call logs were last queried; deleteCallLog works on this number and falls back
     * to the contact's first number while it is still null.
     */
    private String lastSelectedNumber;
    /**
     * Pending picture-call ability check, disposed in onPause so its callbacks don't open screens
     * after the activity leaves the foreground.
     */
    private Disposable disposableUserCheck;
    @Override
    public ImageView getPhotoImageView() {
        return vContactImage;
    }

    @Override
    public TextView getPhotoLetterView() {
        return vContactLetters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookLogger = AppEventsLogger.newLogger(this);
        logger=Logger.getLogger(this.getClass());
        setContentView(R.layout.new_contact_profile);

        // Without extras there is no Contact to show, so the activity finishes and returns before
        // any view lookup dereferences mContact.
        mIntent = getIntent();
        mContact = null;
        if (mIntent != null && mIntent.getExtras() != null) {
            mBundle = mIntent.getExtras();
            mContact = mBundle.getParcelable(CONTACT_INFO);
            AnalyticsTracker.logScreenView(this,"Contact_Profile");
        } else {
            finish();
            return;
        }

        vShareBtn= (ImageView) findViewById(R.id.share_button);

        // Contact type 1 is the only case that shows the share button; profileEdit uses the same
        // test to choose edit over add.
        if (mContact.getContactType()==1){
            vShareBtn.setVisibility(View.VISIBLE);

        }else {
            vShareBtn.setVisibility(View.GONE);

        }
        vContactName = (TextView)findViewById(R.id.new_profile_name);
        vContactImage = (ImageView) findViewById(R.id.new_profile_image);
        vContactLetters = (TextView)findViewById(R.id.new_profile_letter_icon);
        vContactName.setText(mContact.getName());

        listPhones = (LinearLayout) findViewById(R.id.list_phones_layout);
        listInfos = (LinearLayout) findViewById(R.id.list_info_layout);
        vgParent = (LinearLayout) findViewById(R.id.profile_container_layout);
        callLogLayout = (LinearLayout) findViewById(R.id.call_log_layout);
        callLogViewPager = (TouchInterceptorViewPager) findViewById(R.id.call_log_view_pager);
        callLogViewPagerIndicator = (TabLayout) findViewById(R.id.call_log_view_pager_tab_indicator);


        // 70dp converted to pixels for the current screen density, e.g. 210 px on a display with
        // density 3.0.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        PhotoSetter mPhotoLoader = new PhotoSetter(this, this);
        mPhotoLoader.setPhotoSize((int) size);
        mPhotoLoader.setTransformation(new SquareTransformation());
        // Bound after both views exist, since PhotoSetter gets them back through this activity's
        // two PhotoViewProvider getters.
        mPhotoLoader.bindContact(mContact);

        plAdapter = new PhoneNumberListAdapter(this);
        // Sorting in place puts +905/00905 numbers first, then 05 numbers, then other numbers
        // longer than 10 characters, then the rest. Index 0 therefore becomes the first row, the
        // one auto-opened and used for the first call log query.
        Collections.sort(mContact.getContactNumberList(), phoneComparator);

        plAdapter.addAll(mContact.getContactNumberList());

        // One background check per number; each result rewrites that number's preference flags and
        // rebuilds all phone rows.
        for (ContactNumber number : mContact.getContactNumberList()) {
           new ActiveUserCheckTask().execute(new String[]{number.getPhoneNumber()});

        }

        // Rows are made by calling getView with a null convertView and adding the result to a
        // LinearLayout, so every row is a fresh view and nothing is recycled.
        for (int i = 0; i < plAdapter.getCount(); i++) {
            View item = plAdapter.getView(i, null, vgParent);

            listPhones.addView(item);
        }


        exAdapter = new ExtraInfoListAdapter(this);

        // Loads the call log pager for the first sorted number; the reply arrives in
        // onCallLogsQueried with request code 156.
        if (mContact.getContactNumberList().size() > 0 && mContact.getContactNumberList().get(0) != null) {
            updateCallLogHistory(mContact.getContactNumberList().get(0).getPhoneNumber());
        }

        // Extra info rows come from a separate "exInfo" list in the same extras; a missing list
        // leaves that section empty.
        ArrayList<ExtraInfo> extraInfos = mBundle.getParcelableArrayList("exInfo");
        if (extraInfos != null) {
            exAdapter.addAll(extraInfos);
        }

        for (int i = 0; i < exAdapter.getCount(); i++) {
            View item = exAdapter.getView(i, null, vgParent);

            listInfos.addView(item);
        }

        // Read in onCreate, which runs before onResume, so the first resume already sees the flag.
        checkRating = mBundle.getBoolean("CheckRating", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume while the flag from the intent is set; showRateDialog itself asks
        // RateDialogFragment whether to prompt.
        if (checkRating) {
            showRateDialog();
        }
    }
     public void profileBack(View view){
         finish();
     }

    /**
     * Type 1 contacts are edited in place; any other type is offered as a new contact to add.
     */
    public void profileEdit(View view) {

        if(mContact.getContactType()==1) {
            ContactSyncHelper.editContact(this, mContact);
        }else {
            ContactSyncHelper.addContact(this, mContact);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 102 returning with any result other than RESULT_CANCELED closes the profile.
        if (requestCode == 102 && resultCode != RESULT_CANCELED) {
            onBackPressed();
        }

        // returning from the app settings opened by the call permission dialog
        if (requestCode == 25044) {
            // Permission is checked again because the user may leave settings without granting it;
            // only then is the stored phoneToCall dialed.
            if (PermissionUtil.INSTANCE.hasPermissions(NewProfileActivity.this, PermissionConstants.PermissionSets.PHONE.getPermissions())) {
                callAction(phoneToCall);
            }
        }
    }


    public void profileShare(View view) {
        // A null URI means no contacts row matched the contact's Android id, so nothing is shared.
        Uri uri = exportContactToVCF(mContact);
        if (uri == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            // Shares the vCard URI as a stream, so the receiving app reads the contact through the
            // contacts provider.
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/x-vcard");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, getString(R.string.sysabex_profile_share_contact_share)));
        }

    }


    /**
     * Builds one phone row per ContactNumber; state that has to last between getView calls is kept
     * in the PhoneNumberViewHolder stored as the view's tag.
     */
    class PhoneNumberListAdapter extends ArrayAdapter<ContactNumber> {

        PhoneNumberListAdapter(Context context) {
            super(context, 0);
        }

        @Override
        @NonNull
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Listeners that capture this row's number are attached only to freshly inflated
            // views, so a reused view keeps the listener of the number it was created for.
            final boolean newView = convertView == null;

            PhoneNumberViewHolder vh;
            if (convertView == null) {
                LayoutInflater li = LayoutInflater.from(getContext());
                convertView = li.inflate(R.layout.profile_number_layout, parent, false);

                vh = new PhoneNumberViewHolder(convertView);

                convertView.setTag(vh);
            } else {
                vh = (PhoneNumberViewHolder) convertView.getTag();
            }

            // vh.contactNumber is refreshed on every getView because the SMS and BiP handlers read
            // it at click time.
            final ContactNumber number = getItem(position);
            vh.contactNumber = number;

            vh.numberText.setText(number.getPhoneNumber());
            // Shows the formatted form when SesPlusUtils can format the number, and the raw number
            // when it returns null.
            String formattedNumber = SesPlusUtils.formatNumber(number.getPhoneNumber());
            if (formattedNumber == null) {
                vh.numberText.setText(number.getPhoneNumber());
            } else {
                vh.numberText.setText(formattedNumber);
            }

            // Clicking the first row's expand button while building it opens that row's action
            // buttons and queries its call logs; every rebuild repeats this because the rows are
            // new views.
            if (position == 0) {
                vh.expandButton.performClick();
                vh.expandButton.setContentDescription(getString(R.string.contact_description_collapse));
            }

            // A number is labeled Spam when its preference flag is true, or when it is in the spam
            // list and not in the unspammed list. The key for both lookups is the displayed text,
            // which may be the formatted form.
            if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(vh.numberText.getText().toString(), false)
                    && !isSpamNumber(vh.numberText.getText().toString())) {
                vh.typeText.setText(number.getNumberTypeNameResource());
                vh.typeText.setTextColor(getResources().getColor(R.color.small_text_gray));
            } else {
                vh.typeText.setText("Spam");
                vh.typeText.setTextColor(getResources().getColor(R.color.red_highlight));
            }

            if (newView) {
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning false leaves the long click unconsumed.
                        CallManager.getInstance().handleNumberLongClick(NewProfileActivity.this, number.getPhoneNumber());
                        return false;
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Orders numbers by class: +905 or 00905 prefix first, then 05 prefix, then other numbers
     * longer than 10 characters, then short ones, with blank or null entries last. Numbers in the
     * same class compare equal, so the stable Collections.sort keeps their original order.
     */
    public static Comparator<ContactNumber> phoneComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareNumbers((ContactNumber) o1, (ContactNumber) o2);
        }


        public int compareNumbers(ContactNumber number1, ContactNumber number2) {

            boolean isphone1Blank = false, isphone2Blank = false;

            if (number1 == null || number1.getPhoneNumber() == null || number1.getPhoneNumber().isEmpty()) {
                isphone1Blank = true;
            }

            if (number2 == null || number2.getPhoneNumber() == null || number2.getPhoneNumber().isEmpty()) {
                isphone2Blank = true;
            }

            if (isphone1Blank & isphone2Blank) return 0; // phone1 is equal to phone2
            if (isphone1Blank) return 1; // phone1 after phone2
            if (isphone2Blank) return -1; // phone1 before phone2

            String phone1 = number1.getPhoneNumber();
            String phone2 = number2.getPhoneNumber();

            // Example: "+905321112233" against "05321112233" returns -1 here, so the international
            // form sorts first.
            if (phone1.startsWith("+905") || phone1.startsWith("00905")) {
                if (phone2.startsWith("+905") || phone2.startsWith("00905"))
                    return 0; // phone1 is equal to phone2
                else
                    return -1; // phone1 before phone2
            }

            if (phone1.startsWith("05")) {
                if (phone2.startsWith("+905") || phone2.startsWith("00905"))
                    return 1; // phone1 after phone2
                if (phone2.startsWith("05"))
                    return 0; // phone1 is equal to phone2
                else
                    return -1; // phone1 before phone2
            }

            // Reached only by numbers without a mobile prefix; e.g. "02121234567" (11 characters)
            // sorts after any mobile number and before a short one such as "112".
            if (!phone1.startsWith("+905") && !phone1.startsWith("00905") && !phone1.startsWith("05") && phone1.length() > 10) {
                if (phone2.startsWith("+905") || phone2.startsWith("00905"))
                    return 1; // phone1 after phone2
                if (phone2.startsWith("05"))
                    return 1; // phone1 after phone2
                if (phone2.startsWith("+905") || phone2.startsWith("00905") || phone2.startsWith("05") || phone2.length() > 10)
                    return 0; // phone1 is equal to phone2
                else
                    return -1; // phone1 before phone2
            }

            // phone1 is now short and has no mobile prefix, so it sorts after any phone2 with a
            // mobile prefix or a length over 10; two short numbers compare equal.
            if (phone2.startsWith("+905") || phone2.startsWith("00905"))
                return 1; // phone1 after phone2

            if (phone2.startsWith("05"))
                return 1; // phone1 after phone2

            if (phone2.startsWith("+905") || phone2.startsWith("00905") || phone2.startsWith("05") || phone2.length() > 10)
                return 1; // phone1 after phone2

            return 0;
        }
    };
    /**
     * The normalized number counts as spam only when it is in the spam list and not also in the
     * unspammed list, so an unspam entry overrides a spam entry.
     */
    public static boolean isSpamNumber(String number) {

        String phoneNumber = SesPlusUtils.normalizeNumber(number);

        boolean isSpam = false;

        if (SesPlusUtils.getSpamNumbers().contains(phoneNumber)) {
            isSpam = true;
            if (SesPlusUtils.getUnspammedNumbers().contains(phoneNumber)) {
                isSpam = false;
            }
        }

        return isSpam;
    }
    /**
     * Shows a multi-choice dialog of the contact's numbers, pre-checked from their preference
     * flags. OK applies the checked set, while Cancel and dismissal restore the set captured when
     * the dialog opened. Each number whose new flag disagrees with isSpamNumber is reported
     * through MarkSpamUnSpam.
     */
    public void spamOptions(View view) {
        if(mContact == null || mContact.getContactNumberList() == null ) return;

        // Parallel arrays: numbers[k] and checks[k] describe the same ContactNumber, in list
        // order.
        CharSequence[] numbers = new CharSequence[mContact.getContactNumberList().size()];
        boolean[] checks = new boolean[mContact.getContactNumberList().size()];
        final List<String> selectedNumbers = new ArrayList<>();
        final List<String> originalSelectedNumbers = new ArrayList<>();
        int counter = 0;

        for (ContactNumber i : mContact.getContactNumberList()) {
            numbers[counter++] = i.getPhoneNumber();

            /*SPAM OLARAK OKUMA*/
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(i.getPhoneNumber(), false)) {
                // Each flagged number is recorded as selected and its stored flag is cleared at
                // once; the dialog buttons write the flags back.
                selectedNumbers.add(numbers[counter - 1].toString());
                checks[counter - 1] = true;
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(i.getPhoneNumber(), false).apply();
            } else {
                checks[counter - 1] = false;
            }
        }

        // Snapshot of the selection before the dialog opens, used by the Cancel button and the
        // cancel listener to write the flags back.
        originalSelectedNumbers.addAll(selectedNumbers);

        final CharSequence[] finalNumbers = numbers;
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(mContext.getResources().getString(R.string.spam_select_title));
        // Keeps selectedNumbers in step with the checkboxes so OK reads the final choice.
        builder.setMultiChoiceItems(numbers, checks, (dialog, index, isChecked) -> {

            // If the user checked the item, add it to the selected items
            if (isChecked)
                selectedNumbers.add(finalNumbers[index].toString());
                // else if selectedItems contains the item which user uncheck it, remove it
            else selectedNumbers.remove(finalNumbers[index].toString());
        });

        builder.setPositiveButton(mContext.getResources().getString(R.string.op_ok), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int id) {

                // Every number in the dialog gets its flag rewritten, checked ones true and the
                // rest false; the server is told only when the local spam list disagrees with the
                // new choice.
                SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                for(CharSequence num : finalNumbers) {
                    String number = num.toString();
                    if (selectedNumbers.contains(number)) {
                        e.putBoolean(number, true);
                        if(!isSpamNumber(number)) {
                            MarkSpamUnSpam("SPAM",number);
                        }
                    }
                    else {
                        e.putBoolean(num.toString(), false);
                        if(isSpamNumber(number)) {
                            MarkSpamUnSpam("UNSPAM",number);
                        }
                    }
                }

                e.apply();

                /* CHECK AND UPDATE THE CALL LOG HISTORY*/
                CallLogFragment callLogFragment = null;
                try {
                    // Looks up a call log fragment by tag to refresh it; when none is registered,
                    // reading filterType throws NullPointerException, which is caught, and the
                    // refresh is skipped.
                    callLogFragment = (CallLogFragment) getSupportFragmentManager().findFragmentByTag("NewContactFragment");
                    Log.d("NewProfileActivity", "Back pressed on recents tab, exiting, log type: "
                            + callLogFragment.filterType);
                } catch (NullPointerException e1) {
                    Log.d("NewProfileActivity", "ViewPagerAdapter is null", e1);
                }
                if (callLogFragment != null) {
                    callLogFragment.refreshCallLog();
                }

                dialog.dismiss();
            }
        });


        builder.setNegativeButton(mContext.getResources().getString(R.string.jobs_cancel), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                for(CharSequence num : finalNumbers) {
                    String number = num.toString();
                    if(originalSelectedNumbers.contains(number)) {
                        e.putBoolean(number, true);
                        if(!isSpamNumber(number)) {
                            MarkSpamUnSpam("SPAM",number);
                        }
                    }
                    else{
                        e.putBoolean(num.toString(), false);
                        if(isSpamNumber(number)) {
                            MarkSpamUnSpam("UNSPAM",number);
                        }
                    }
                }
                e.apply();

                // The snapshot is emptied before cancel() because cancel fires the cancel
                // listener, which returns early on an empty list instead of writing the same flags
                // a second time.
                originalSelectedNumbers.removeAll(originalSelectedNumbers);
                dialog.cancel();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // An empty snapshot means either no number was flagged before or the Cancel button
                // has already restored the flags.
                if(originalSelectedNumbers == null || originalSelectedNumbers.size() < 1) return;

                SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                for(CharSequence num : finalNumbers) {
                    String number = num.toString();
                    if(originalSelectedNumbers.contains(number)) {
                        e.putBoolean(number, true);
                        if(!isSpamNumber(number)) {
                            MarkSpamUnSpam("SPAM",number);
                        }
                    }
                    else{
                        e.putBoolean(num.toString(), false);
                        if(isSpamNumber(number)) {
                            MarkSpamUnSpam("UNSPAM",number);
                        }
                    }
                }
                e.apply();

                originalSelectedNumbers.removeAll(originalSelectedNumbers);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends a spam or unspam command JSON (command, otherPartyId, text) through the chat service,
     * mirrors it into TimsDatabaseHelper, and rebuilds the phone rows so their Spam labels follow
     * the change. A SPAM mark also offers the rate dialog.
     */
    public void  MarkSpamUnSpam(String spamUnSpam , String number){

        JSONObject msgJSON = new JSONObject();
        try {
            msgJSON.put("command", "C_Mark_As_Spam_Unspam");
            msgJSON.put("otherPartyId", number);
            msgJSON.put("text", spamUnSpam);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        getChatService().sendMessage("service@chat.example", msgJSON.toString(), null, null, 1, 0, 0);
        if(spamUnSpam.equalsIgnoreCase("SPAM")) {
            showRateDialog();
            TimsDatabaseHelper.getInstance(this).markAsSpam(number);

        }else{
            TimsDatabaseHelper.getInstance(this).markAsUnspammed(number);

        }
        // Rows are rebuilt from scratch, not updated in place, because they were added as
        // standalone views and not through an adapter-backed list.
        listPhones.removeAllViews();
        for (int i = 0; i < plAdapter.getCount(); i++) {
            View item = plAdapter.getView(i, null, vgParent);

            listPhones.addView(item);
        }
        plAdapter.notifyDataSetChanged();
        listPhones.invalidate();

    }

    /**
     * Finds the contact's LOOKUP_KEY by its Android contact id and appends it to the vCard content
     * URI; returns null when the query gives no cursor or no row.
     */
    @RequiresPermission("android.permission.READ_CONTACTS")
    private Uri exportContactToVCF(final Contact aContact) {
        final String lookupKey;
        Uri selectedContact;
        final String selection = ContactsContract.Contacts._ID + " = ?";
        final String[] selectionArgs =
                new String[]{String.valueOf(aContact.getAndroidContactId())};
        final String[] projection = new String[]{ContactsContract.Contacts.LOOKUP_KEY};
        final Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
        final Cursor cursor =
                this.getContentResolver().query(contactUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                selectedContact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                cursor.close();
                return selectedContact;
            }
        }

        return null;
    }


    /**
     * Holds one phone row's views and its expand state; it extends RecyclerView.ViewHolder while
     * the rows are built by an ArrayAdapter.
     */
    public class PhoneNumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ContactNumber contactNumber;
        public ImageView expandButton, callButton;
        public boolean expanded;
        public TextView typeText, numberText;
        public RelativeLayout cwpButton,smsButton,bipButton;


        public PhoneNumberViewHolder(View itemView) {
            super(itemView);
            // True means the next expand click opens the row; the flag is flipped at the end of
            // each click, so a new row starts closed with the flag true.
            expanded = true;

            expandButton = (ImageView) itemView.findViewById(R.id.expand_button);
            typeText = (TextView) itemView.findViewById(R.id.number_type_text);
            numberText = (TextView) itemView.findViewById(R.id.number_with_code_text);
            callButton = (ImageView) itemView.findViewById(R.id.call_button);

            cwpButton = (RelativeLayout) itemView.findViewById(R.id.call_with_picture_button);
            smsButton= (RelativeLayout) itemView.findViewById(R.id.sms_button);
            bipButton= (RelativeLayout) itemView.findViewById(R.id.bip_button);
            callButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
            numberText.setOnClickListener(this);
            typeText.setOnClickListener(this);

            // The expand click toggles the row: opening sets the up arrow and a darker background
            // and shows the action buttons the number allows, and closing reverses all of this.
            expandButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (expanded) {
                        expandButton.setContentDescription(getString(R.string.contact_description_collapse));
                    }
                    else {
                        expandButton.setContentDescription(getString(R.string.contact_description_expand));
                    }

                    // Opening a row loads call logs for its number in international form, so the
                    // pager follows the row opened last.
                    if (expanded) {
                        if(numberText != null && numberText.getText() != null && !"".equalsIgnoreCase(numberText.getText().toString())) {
                            String number = TurkishPhoneNumbers.formatNumber2International(numberText.getText().toString());
                            updateCallLogHistory(number);
                        }
                    }
                    if (expanded) {
                        expandButton.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                        itemView.setBackgroundColor(Color.rgb(235, 235, 235));

                        // Spaces are removed before the prefix tests, e.g. "0532 111 22 33"
                        // becomes "05321112233", which shows all three buttons.
                        if(numberText != null &&  numberText.getText() != null && !numberText.getText().toString().isEmpty()){
                            smsBtnVis(smsButton,numberText.getText().toString().replaceAll(" ",""));
                            bipBtnVis(bipButton,numberText.getText().toString().replaceAll(" ",""));
                            cwpBtnVis(cwpButton,numberText.getText().toString().replaceAll(" ",""));
                        }

                    } else {
                        // Closing hides all three action buttons whatever the number.
                        expandButton.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                        itemView.setBackgroundColor(Color.rgb(245, 245, 245));
                        smsButton.setVisibility(View.GONE);
                        bipButton.setVisibility(View.GONE);
                        cwpButton.setVisibility(View.GONE);

                    }

                    expanded = !expanded;
                }
            });
            cwpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a connection the ability check can't run, so a warning is shown
                    // instead.
                    if(!NetworkChangeReceiver.isConnected(NewProfileActivity.this)) {
                        SesPlusUtils.showWarningMessage(NewProfileActivity.this, getString(R.string.no_internet_connection));
                    } else {
                        // The displayed number stands in as the name when the contact has none.
                        String disp = mContact.getName();
                        if(disp == null || disp.isEmpty() ) {
                            disp = numberText.getText().toString();
                        }
                        startCallWithPicture(TurkishPhoneNumbers.toDigitsOnly(numberText.getText().toString()), disp);
                    }

                }
            });
            smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the stored ContactNumber, not the displayed text, reduced to digits for
                    // the smsto URI.
                    String num = TurkishPhoneNumbers.toDigitsOnly(contactNumber.getPhoneNumber());
                    Uri smsUri = Uri.parse("smsto:" + num);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    startActivity(smsIntent);
                }
            });
            bipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Spaces are removed; the task decides off the main thread whether to open
                    // BiP, the store, or the recommend screen.
                    new BipCheckTask(bipButton).execute(new String[]{contactNumber.getPhoneNumber().replaceAll(" ","")});

                }
            });
        }

        @Override
        public void onClick(View v) {
            // Number text, type text and the call button all start a call; views whose id matches
            // no case do nothing here.
            switch (v.getId()) {

                case R.id.number_with_code_text:
                case R.id.number_type_text:
                case R.id.number_text:
                case R.id.call_button: {
                    sendObsalioCallEvent();

                    String num = numberText.getText().toString();
                    // A blank number after normalizing stops here, before any permission request.
                    num = SesPlusUtils.normalizeNumber(num);

                    if (num.trim().isEmpty())
                        break;

                    phoneToCall = num;
                    // Missing phone permissions are requested with code 25043, and the call
                    // continues in onRequestPermissionsResult.
                    if (!PermissionUtil.INSTANCE.hasPermissions(NewProfileActivity.this, PermissionConstants.PermissionSets.PHONE.getPermissions())) {
                        ActivityCompat.requestPermissions(NewProfileActivity.this, PermissionConstants.PermissionSets.PHONE.getPermissions(), 25043);
                    } else {
                        callAction(phoneToCall);
                    }
                    break;
                }
            }

        }

    }

    /**
     * Writes a formatted date and time plus a call type label into one of three slots of info: i 0
     * and 1 pick the first two slots, any other i the third.
     */
    public void setCallLogHistory(ExtraInfo info, int i, LocalCallLog localCallLog) {

        String date = DateFormatter.formatDate(new Date(localCallLog.getDate())) + "   " + DateFormatter.formatTime(new Date(localCallLog.getDate()));

        String type = "";
        // Call types outside the four handled ones show their numeric value.
        switch (localCallLog.getType()){
            case CallLog.Calls.INCOMING_TYPE:
                type = mContext.getResources().getString(R.string.calllog_type_incoming);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                type = mContext.getResources().getString(R.string.calllog_type_outgoing);
                break;
            case CallLog.Calls.MISSED_TYPE:
                type = mContext.getResources().getString(R.string.calllog_type_missed);
                break;
            case CallLog.Calls.VOICEMAIL_TYPE:
                type = mContext.getResources().getString(R.string.calllog_type_rejected);
                break;
            default:
                type = String.valueOf(localCallLog.getType());
                break;
        }

        if(i==0) {
            info.date1 = date;
            info.type1 = type;
        }else if(i==1) {
            info.date2 = date;
            info.type2 = type;
        }
        else {
            info.date3 = date;
            info.type3 = type;
        }
    }

    /**
     * Only numbers with a +905, 905 or 05 prefix make the button visible; this method never hides
     * it, the collapse branch does.
     */
    public void smsBtnVis(RelativeLayout smsButton, String num ) {
        if(num.startsWith("+905")||
                num.startsWith("905")||
                num.startsWith("05")){
            smsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same prefix test as smsBtnVis, applied to the picture-call button.
     */
    public void cwpBtnVis(final RelativeLayout cwpButton, String num) {
        if(num.startsWith("+905")||
                num.startsWith("905")||
                num.startsWith("05")){
            cwpButton.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Same prefix test as smsBtnVis, applied to the BiP button.
     */
    public void bipBtnVis( RelativeLayout bipButton, String num ) {
        if(num.startsWith("+905")||
                num.startsWith("905")||
                num.startsWith("05")){
            bipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one extra info row per ExtraInfo; type 2 shows the title/value pair layout, every
     * other type shows the plain layout, and the container is hidden in all cases.
     */
    class ExtraInfoListAdapter extends ArrayAdapter<ExtraInfo> {

        ExtraInfoListAdapter(Context context) {
            super(context, 0);
        }

        @Override
        @NonNull
        public View getView(final int position, View convertView, ViewGroup parent) {

            ExtraInfoViewHolder vh;
            if (convertView == null) {
                LayoutInflater li = LayoutInflater.from(getContext());
                convertView = li.inflate(R.layout.extra_info_layout, parent, false);

                vh = new ExtraInfoViewHolder(convertView);

                convertView.setTag(vh);
            } else {
                vh = (ExtraInfoViewHolder) convertView.getTag();
            }

            ExtraInfo extra = getItem(position);
            switch (extra.type) {
                case 0: {
                    vh.container.setVisibility(View.GONE);
                    vh.pairLayout.setVisibility(View.GONE);
                    vh.plainLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    vh.container.setVisibility(View.GONE);
                    vh.pairLayout.setVisibility(View.VISIBLE);
                    vh.plainLayout.setVisibility(View.GONE);
                    vh.titleView.setText(extra.title);
                    vh.valueView.setText(extra.value);
                    break;
                }
                case 1:
                case 3:
                case 4: {
                    vh.container.setVisibility(View.GONE);
                    vh.pairLayout.setVisibility(View.GONE);
                    vh.plainLayout.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    vh.container.setVisibility(View.GONE);
                    vh.pairLayout.setVisibility(View.GONE);
                    vh.plainLayout.setVisibility(View.VISIBLE);
                }
            }

            // Rows titled with the single-mail label open a send intent addressed to the row's
            // value.
            if (extra.title.equalsIgnoreCase(getResources().getString(R.string.contact_profile_field_mail))) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String address = extra.value;
                        //Send mail.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        email.setType("vnd.android.cursor.item/email");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                        startActivity(email);
                    }
                });
            }

            // Rows titled with the plural mails label hold several addresses separated by
            // newlines; tapping opens a single-choice dialog with the first address preselected,
            // and OK sends to the checked one.
            if (extra.title.equalsIgnoreCase(getResources().getString(R.string.contact_profile_field_mails))) {
                final String EMAIL_SPLIT_REGEX = "\\n";
                final String[] emails = extra.value.split(EMAIL_SPLIT_REGEX);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(NewProfileActivity.this);
                        builder.setTitle(mContext.getResources().getString(R.string.contact_profile_field_mails));
                        builder.setSingleChoiceItems(emails, 0, null);

                        builder.setPositiveButton(mContext.getResources().getString(R.string.op_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        AlertDialog selectDialog = (AlertDialog) dialog;
                                        ListView listView = selectDialog.getListView(); //this is a ListView
                                        // setSingleChoiceItems starts the checked position at 0,
                                        // so OK has a selection even if the user taps nothing.
                                        int selected = listView.getCheckedItemPosition();
                                        String address = listView.getAdapter().getItem(selected).toString();

                                        Intent email = new Intent(Intent.ACTION_SEND);
                                        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        email.setType("vnd.android.cursor.item/email");
                                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                                        startActivity(email);


                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(mContext.getResources().getString(R.string.jobs_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                })
                                .create()
                                .show();

                    }
                });
            }

            return convertView;
        }


    }

    /**
     * Looks up every view of the extra info layout; the adapter uses only the container, pair and
     * plain layouts and the title and value views.
     */
    public class ExtraInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, valueView, type1Text, date1Text, type2Text, date2Text, type3Text, date3Text;
        public LinearLayout container, pairLayout, plainLayout, info1Layout, info2Layout, info3Layout;

        public ExtraInfoViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.extra_info_container);

            info1Layout = (LinearLayout) itemView.findViewById(R.id.profile_info_1b);
            date1Text = (TextView) itemView.findViewById(R.id.profile_info_date1_item);
            type1Text = (TextView) itemView.findViewById(R.id.profile_info_type1_item);

            info2Layout = (LinearLayout) itemView.findViewById(R.id.profile_info_2b);
            date2Text = (TextView) itemView.findViewById(R.id.profile_info_date2_item);
            type2Text = (TextView) itemView.findViewById(R.id.profile_info_type2_item);

            info3Layout = (LinearLayout) itemView.findViewById(R.id.profile_info_3b);
            date3Text = (TextView) itemView.findViewById(R.id.profile_info_date3_item);
            type3Text = (TextView) itemView.findViewById(R.id.profile_info_type3_item);


            pairLayout = (LinearLayout) itemView.findViewById(R.id.info);
            titleView = (TextView) itemView.findViewById(R.id.info_title);
            valueView = (TextView) itemView.findViewById(R.id.info_text);
            plainLayout = (LinearLayout) itemView.findViewById(R.id.info2);

        }
    }



    /**
     * Handles two request codes: 156 brings one number's logs for the pager, and 157 brings logs
     * to delete. Returns early when the call log views are missing.
     */
    @Override
    public void onCallLogsQueried(int requestCode, LinkedList<LocalCallLog> callLogs) {

        if(callLogLayout == null || callLogViewPager == null || callLogViewPagerIndicator == null) {
            return;
        }

        switch (requestCode) {
            // call logs deleted
            case 157:

                // Each log is removed from three stores, the local one, the platform call log and
                // the app's own log, each by its own id.
                for(LocalCallLog aCallLog: callLogs) {
                    CallLogManager.deleteLocalCallLog(this, aCallLog.getId());
                    CallLogManager.deleteNativeCallLog(this, aCallLog.getNativeCallLogId());
                    CallLogManager.deleteSesplusCallLog(this, aCallLog.getSesplusCallLogId());
                }
                // The quantity string is chosen before clear(), so the count matches the deleted
                // logs.
                Toast.makeText(this, getResources().getQuantityString(R.plurals.contact_calllog_toast_deleted_calllog, callLogs.size()), Toast.LENGTH_SHORT).show();

                callLogs.clear();
                break;

            // call logs of a single number fetched
            case 156:

                // No logs hides the whole call log section instead of showing an empty pager.
                if (callLogs.isEmpty()) {
                    callLogLayout.setVisibility(View.GONE);
                } else {
                    callLogLayout.setVisibility(View.VISIBLE);
                    // A copy of the list goes to the adapter, which splits it into pages of three.
                    CallLogPagerAdapter adapter = new CallLogPagerAdapter(this, new ArrayList<>(callLogs), callLogViewPager.getId());
                    callLogViewPager.setAdapter(adapter);
                    callLogViewPager.setCurrentItem(0);
                    callLogViewPagerIndicator.setupWithViewPager(callLogViewPager);
                    adapter.notifyDataSetChanged();
                }

                break;

            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Ignores null or empty numbers; otherwise records the number for deleteCallLog and queries
     * its logs with request code 156.
     */
    private void updateCallLogHistory(String num) {
        if (num == null || "".equalsIgnoreCase(num)) {
            return;
        }
        lastSelectedNumber = num;
       new CallLogManager(this).startCallLogQuery(156, this, num,
                null, null, null, null);
    }
    /**
     * After confirmation, queries logs for the last selected number, or the contact's first
     * number, and hides the section; nothing happens when neither number exists.
     */
    public void deleteCallLog(View view) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.withMessage(R.string.calllogs_delete_all_calllogs_title)
                .withPositiveButton(getString(R.string.op_delete), v -> {

                    if(lastSelectedNumber == null) {
                        if(mContact == null || mContact.getFirstNumber() == null
                                || mContact.getFirstNumber().isEmpty()) {

                            return;
                        }

                        lastSelectedNumber = mContact.getFirstNumber();
                    }

                    new CallLogManager(this).queryCallLogsByNumber(lastSelectedNumber, this);
                    callLogLayout.setVisibility(View.GONE);

                    builder.dismiss();
                }).withNegativeButton(getString(R.string.jobs_cancel), v -> builder.dismiss())
                .setCancelable(false);

        builder.create().show();
    }

    /**
     * Asks whether the callee can take a picture call and handles the reply on the main thread:
     * able opens the main screen with the contact, while not able or any error dials the number
     * normally.
     */
    public void startCallWithPicture(final String num, final String displayName) {
        disposableUserCheck = new CwpAbilityChecker(this, this).check(num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<CheckCallWithPictureAbilityResponseBean>) response -> {
                    // getAbleToCwp returns a Boolean that may be null; null is handled like false.
                    if(response.getAbleToCwp() != null && response.getAbleToCwp()) {
                        new ActivityNavigator(NewProfileActivity.this).openMainWithContact(new ContactInfo(displayName, num));
                    } else {
                        new ActivityNavigator(NewProfileActivity.this).dialNumber(num);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    new ActivityNavigator(NewProfileActivity.this).dialNumber(num);
                });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Disposing on pause drops a pending picture-call check, so neither of its handlers runs
        // afterwards.
        if(disposableUserCheck != null
                && !disposableUserCheck.isDisposed()) {
            disposableUserCheck.dispose();
        }
    }

    /**
     * Returns an Authenticator that gives the credentials only when the requesting host equals the
     * host parsed from url, and null for any other host or when url has no host.
     */
    private static Authenticator hostAuthenticator(final String url, final String username, final String password) {
        final String host = Uri.parse(url).getHost();
        return new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                if (host == null || !host.equalsIgnoreCase(getRequestingHost())) {
                    return null;
                }
                return new
                        PasswordAuthentication(username, password.toCharArray());
            }
        };
    }

    /**
     * Places the call directly with ACTION_CALL, so each caller checks the phone permission first;
     * then logs analytics.
     */
    private void callAction(String num) {
        AnalyticsTracker.logCategoryEvent(this, "Call", "PROFILE", "CONTACT");
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
        logViewedContentEvent("PROFILE","","",0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 25043 is the code used by the row click; a denial that leaves permissions missing shows
        // PermissionDialog with 25044, whose return lands in onActivityResult.
        if (requestCode == 25043) {

            if(PermissionUtils.allGranted(grantResults)){

                callAction(phoneToCall);

            }

            else if (!PermissionUtil.INSTANCE.hasPermissions(NewProfileActivity.this, PermissionConstants.PermissionSets.PHONE.getPermissions())) {
                PermissionDialog dialogBuilder = new PermissionDialog(NewProfileActivity.this);
                dialogBuilder.setDescription(R.string.permission_dialog_call)
                        .setRequestCode(25044)
                        .show();
            }
        }

    }

    /**
     * Reports a call event (type Normal, source Contact) on every call tap, before the number is
     * checked for blank.
     */
    private void sendObsalioCallEvent() {
        Call event = new Call();
        event.setCallType("Normal");
        event.setCallSource("Contact");

        Obsalio.sendEvent(event);

    }

    /**
     * Logs a content view with the given fields to the Facebook app events logger, plus a matching
     * Adjust event.
     */
    public void logViewedContentEvent(String contentType, String contentId, String currency, double valueToSum) {

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_currency", currency);
        facebookLogger.logEvent("fb_mobile_content_view",
                valueToSum, parameters);
        Adjust.trackEvent(new AdjustEvent("ADJUST_VIEW_CONTENT_EVENT_TOKEN"));
    }


    public boolean cwpCheck(String type, String versionCode) {
        String[] components = versionCode.split("\\.");
        if ("I".equalsIgnoreCase(type)) {
            if(components[0] == null) {
                return false;
            }
            if(components[0].length() > 1) {
                // major version with more than one digit
                return true;
            }
            if ("1.1.1".compareTo(versionCode) > 0) {
                return false;
            }
        } else if ("A".equalsIgnoreCase(type)) {
            if(components[0] == null) {
                return false;
            }
            if(components[0].length() > 1) {
                // major version with more than one digit
                return true;
            }
            if ("3.32".compareTo(versionCode) > 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
    /**
     * Runs one active-user lookup per number off the main thread; the results go to per-number
     * preference keys and then rebuild the phone rows. The fields at the end carry state from
     * doInBackground to onPostExecute of the same task.
     */
    public class ActiveUserCheckTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            // onCreate executes this task with a String[], which this cast relies on.
            return CHECKACTIVEUSER((String[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            // CHECKACTIVEUSER returns a Boolean on every path: active, or false after a caught
            // exception.
            handleResult((Boolean) result);
        }

        protected Boolean CHECKACTIVEUSER(String... params) {
            this.number = params[0];
            // Preference keys use the number as passed in, before toDigitsOnly, so they match the
            // raw strings the row and spam code use.
            key = "" + number;

            // Credentials come from default preferences; missing entries become empty strings.
            final String password = PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).getString("password", "");
            final String username = PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).getString("username", "");

            // Installs a process-wide default Authenticator limited to the service host, alongside
            // the explicit Basic header added below.
            Authenticator.setDefault(hostAuthenticator(ServiceFactory.imosUrl() + "user/isactiveuser", username, password));
            try {
                this.number = TurkishPhoneNumbers.toDigitsOnly(number);
                HttpClient client = new DefaultHttpClient();
                HttpPut httpput = new HttpPut(ServiceFactory.imosUrl() + "user/isactiveuser");
                httpput.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(username, password), "UTF-8", false));
                httpput.setHeader("Content-type", "application/json");
                httpput.setHeader("Accept", "application/json");
                // The request body is just the digits of the number.
                httpput.setEntity(new StringEntity(number));

                logger.debug("isactiveuser - number: " + number);
                HttpResponse responsePOST = client.execute(httpput);

                String result = readStream(responsePOST.getEntity().getContent());
                JSONObject jobj = new JSONObject(result);

                logger.debug("isactiveuser - response: " + jobj);

                // isactiveuser holds pipe-separated values: the first part becomes status, and any
                // occurrence of TRUE makes the user active, e.g. "X|TRUE" gives status X and true.
                result = jobj.getString("isactiveuser");

                // CWP
                String type = SesPlusUtils.optJsonString(jobj, "osType");
                String versionCode = SesPlusUtils.optJsonString(jobj, "appVersion");
                // Picture-call and iOS flags are stored per number under key+"cwp" and
                // key+"isios".
                cwpEnabled=cwpCheck(type, versionCode);

                PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).edit().putBoolean(key + "cwp", cwpEnabled).apply();
                PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).edit().putBoolean(key + "isios", ("I".equalsIgnoreCase(type))).apply();

                // status
                String[] values =result.split("\\|");
                status = values[0];
                active = result.contains("TRUE");
            }catch (UnsupportedEncodingException e1){
                logger.error("isactiveuser - UnsupportedEncodingException", e1);
                // Each caught failure returns false and leaves status null, so handleResult writes
                // only isSesplusUser false and leaves the spam flag alone.
                return false;
            }catch (ClientProtocolException e2){
                logger.error("isactiveuser - ClientProtocolException", e2);
                return false;
            }catch (IOException e3){
                logger.error("isactiveuser - IOException", e3);
                return false;
            }catch (JSONException e4){
                logger.error("isactiveuser - JSONException", e4);
                return false;
            }
            return  active;
        }
        /**
         * Joins lines without separators; a read error is printed and the text read so far is
         * returned, and the stream is closed in the finally block.
         */
        private String readStream(InputStream in) throws IOException {
            BufferedReader reader = null;
            String theString = "";

            try {
                reader = new BufferedReader(new InputStreamReader(in));
                String line = null;

                while ((line = reader.readLine()) != null) {
                    theString += line;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (Exception e) {

                }
            }
            return theString;
        }

        /**
         * Runs on the main thread from onPostExecute. It writes key+"isSesplusUser", maps status
         * MARK_AS_SPAM to flag false and MARK_AS_UNSPAM to flag true, then rebuilds all rows so
         * their labels follow the new flags.
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            sesplusUser = result;

            // put sesplusUser into pref
            PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).edit().putBoolean(key + "isSesplusUser", sesplusUser).apply();

            if(status != null && status.equals("MARK_AS_SPAM")) {
                PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).edit().putBoolean(key, false).apply();
            }
            else if(status != null && status.equals("MARK_AS_UNSPAM")) {
                PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this).edit().putBoolean(key, true).apply();
            }

            listPhones.removeAllViews();
            for (int i = 0; i < plAdapter.getCount(); i++) {
                View item = plAdapter.getView(i, null, vgParent);
                listPhones.addView(item);
            }
            plAdapter.notifyDataSetChanged();
            listPhones.invalidate();
        }


        String status;
        boolean cwpEnabled;
        boolean active=false;
        String number;
        String key;
        boolean sesplusUser;
    }



    /**
     * Pages the fetched call logs, three per page, for the pager in the call log section.
     */
    class CallLogPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<LocalCallLog> callLogs;
        FragmentActivity activity;

        int containerId;

        CallLogPagerAdapter(FragmentActivity activity, ArrayList<LocalCallLog> callLogs, int containerId) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
            this.callLogs = callLogs;
            this.containerId = containerId;
        }

        @Override
        public Fragment getItem(int position) {
            return findPage(position);
        }

        @Override
        public int getCount() {
            // Ceiling of size/3, e.g. 7 logs give 7/3 = 2 plus 1 = 3 pages, and 6 logs give 2.
            if (callLogs.size() % 3 == 0) {
                return callLogs.size() / 3;
            } else {
                return callLogs.size() / 3 + 1;
            }
        }

        /**
         * Reuses a fragment already registered under this position's tag, and creates a new page
         * only when none is found.
         */
        private Fragment findPage(int position) {
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag(tagFor(position));

            if (page == null) {
                page = NewProfileLogFragment.newInstance(pageLogs(position));
            }

            return page;
        }

        private ArrayList<LocalCallLog> pageLogs(int position) {
            // Clamps the end to the list size, e.g. with 7 logs page 2 takes subList(6, 7), a
            // single log.
            int upperBound = (position * 3 + 3 < callLogs.size()) ? position * 3 + 3 : callLogs.size();
            return new ArrayList<>(callLogs.subList(position * 3, upperBound));
        }

        private String tagFor(int position) {
            // Matches the tag format FragmentPagerAdapter gives its pages, built from the pager's
            // view id.
            return "android:switcher:" + containerId + ":" + position;
        }
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                // A NullPointerException from the superclass is logged and swallowed, so the pager
                // update doesn't end the activity.
                super.finishUpdate(container);
            }catch (NullPointerException nullPointerException){
                logger.error("It is support library bug.Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    /**
     * Logs a rating event with the given fields to the Facebook app events logger, plus a matching
     * Adjust event.
     */
    public void logRatedEvent(String contentType, String contentId, int maxRatingValue, double valueToSum) {

        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putInt("fb_max_rating_value", maxRatingValue);
        facebookLogger.logEvent("fb_mobile_rate",
                valueToSum, parameters);

        Adjust.trackEvent(new AdjustEvent("ADJUST_RATE_EVENT_TOKEN"));
    }
    /**
     * Shows the rate dialog only when RateDialogFragment allows the prompt, and logs a 5-of-5
     * rated event first; mContext is cast to FragmentActivity for its fragment manager.
     */
    private void showRateDialog() {
        if (RateDialogFragment.shouldShowRatePrompt(mContext)) {
            logRatedEvent("","",5,5);
            RateDialogFragment rateDialogFragment = new RateDialogFragment();
            rateDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "rate_location_search");
        }
    }

   /**
    * Asks the service whether a number is a BiP user, then opens the BiP profile when the app is
    * installed, or the store listing when it isn't. When the number isn't a user or the check
    * fails, it opens the recommend screen.
    */
   public class BipCheckTask extends AsyncTask
    {   String errorMessage;
        String number;
        RelativeLayout button;
        @Override
        protected Object doInBackground(Object[] params)
        {
            return CHECKBIP((String[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            OpenBip((String) result);
        }
        public BipCheckTask(RelativeLayout button) {
            this.button = button;
        }
        SharedPreferences prefs;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Preferences are fetched on the main thread, before doInBackground reads the stored
            // credentials.
            prefs = PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this);
            errorMessage = "IsBiPUser Error";
        }

        protected String CHECKBIP(String... params)
        {
            number = params[0];
            final String password=prefs.getString("password","");
            final String username=prefs.getString("username","");

            Authenticator.setDefault(hostAuthenticator(ServiceFactory.imosUrl() + "user/isbipuser", username, password));
            // The number is normalized and its plus sign removed; this same form is sent in the
            // request and returned on success.
            try
            { String normalizedNumber = SesPlusUtils.normalizeNumber(number).replace("+","");

                HttpPut httpput = new HttpPut(ServiceFactory.imosUrl() + "user/isbipuser");
                httpput.setHeader("Content-type", "application/json");
                httpput.setHeader("Accept", "application/json");

                httpput.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials(username, password), "UTF-8", false));
                BipUserPreference bipUser = new BipUserPreference();
                bipUser.setSetPhone(normalizedNumber);
                bipUser.setSetTxnId(bipUser.getGetTxnId());
                Type bipUserPreference = new TypeToken<BipUserPreference>() {
                }.getType();
                // Serialized with Gson through the BipUserPreference type token and logged before
                // sending.
                String requestString = new Gson().toJson(bipUser, bipUserPreference);
                logger.debug("isbipuser requestObj: " + requestString);

                httpput.setEntity(new StringEntity(requestString));
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(httpput);

                response.getStatusLine();
                // The body is read as UTF-8 text and parsed back into BipUserPreference.
                String responseStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                logger.debug("isbipuser responseStr:" + responseStr);
                Type baseRequestType = new TypeToken<BipUserPreference>() {
                }.getType();

                Gson gsonRespbean = new Gson();
                try {
                    // A response that fails to parse, parses to null, or reports no BiP user
                    // yields null, which OpenBip treats as not a user.
                    BipUserPreference baseResp = gsonRespbean.fromJson(responseStr, baseRequestType);
                    if (baseResp != null) {
                        if (baseResp.isBipUser()) {
                            return normalizedNumber;
                        } else {
                            // normalde , sisteme kayıtlı değil ise burası çalışacak
                            return null;
                        }
                    } else {
                        return null;
                    }

                } catch (Exception e) {
                    logger.error("isbipuser reponseStr Exception: ",e);
                    return null;
                }

            }
            catch (Exception e){
                logger.error("isbipuser Exception: " ,e);
            }
            return null;
        }
        protected void OpenBip(String result)
        {
            super.onPostExecute(result);

            if (result != null)
            {
                try {

                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    boolean isActive = false;

                    // Scans launcher activities for the BiP package to learn whether the app is
                    // installed.
                    for (ResolveInfo resInfo : mContext.getPackageManager().queryIntentActivities(launchIntent, 0)) {
                        if (resInfo.activityInfo.packageName.equalsIgnoreCase("com.sysabex.bip")) {
                            isActive = true;

                            final String bipNumber = result;

                            // Opening the profile is posted to the handler's queue and runs after
                            // this method returns; the JID is built from the number normalized for
                            // region TR.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    String countryPrefix = SesPhoneUtils.normalizePhoneNumber(bipNumber, "TR");
                                    String jid = countryPrefix + "@messaging.example";
                                    intent.setType("vnd.android.cursor.item/vnd.com.sysabex.bip.profile");
                                    intent.putExtra("EXTRA_WITH_JID", jid);
                                    startActivity(intent);
                                }
                            });

                            break;
                        }
                    }

                    // App not installed: opens the market store listing, falling back to the web
                    // store page when no app handles market URIs.
                    if (!isActive) {
                        try {
                            Intent localIntent = new Intent("android.intent.action.VIEW");
                            String packagename = "com.sysabex.bip";
                            String appInfo = "market://details?id=" + packagename;
                            localIntent.setData(Uri.parse(appInfo));
                            startActivity(localIntent);
                        } catch (ActivityNotFoundException localActivityNotFoundException) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + "com.sysabex.bip")));
                        }
                    }

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "There was a problem loading the application: " + "com.sysabex.bip", Toast.LENGTH_SHORT).show();
                }


            }
            else

            {
                // Not a BiP user, or the check failed: passes the raw number to
                // RecommendBiPActivity.
                Intent intent = new Intent(getApplicationContext(), RecommendBiPActivity.class);
                intent.putExtra("friendMsisdn", number);
                startActivity(intent);

            }
        }
    }
}
