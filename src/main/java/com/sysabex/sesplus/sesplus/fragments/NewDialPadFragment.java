/*
 * A dial pad screen whose twelve keys, delete key and clipboard callbacks edit a
 * DialpadPhoneNumber model, with the edit text redrawn from that model. After every edit,
 * filterContacts cancels any pending background search and starts a new delayed T9 lookup. The
 * lookup result sets the suggested-contact, profile and search buttons. The call button dials
 * through ACTION_CALL once call permissions are held, or loads the last outgoing number when the
 * pad is empty. The profile and call permission flows run through request codes 25000–25003 in
 * onRequestPermissionsResult and onActivityResult, and phoneNumber is created in onCreateView
 * before onResume reads it.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.dialpad.DialpadContact;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.entity.DialpadPhoneNumber;
import com.sysabex.sesplus.ui.main.BaseFragment;
import com.sysabex.sesplus.util.SesplusTextView;
import com.sysabex.sesplus.util.UpCallDialPadEditText;

import unnamed.AnalyticsTracker;
import unnamed.CallEvent;
import unnamed.ConnectivityListener;
import unnamed.ContactLookup;
import unnamed.ContactOpener;
import unnamed.ContactsInitializer;
import unnamed.DatabaseHelper;
import unnamed.DialerDatabaseHelper;
import unnamed.DialerSearchResult;
import unnamed.DialogBuilder;
import unnamed.NetworkUtil;
import unnamed.PermissionChecker;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.dq;
import unnamed.dv;

/**
 * Handles clicks and long clicks for every key itself, dispatching on view id, and keeps a
 * connectivity flag up to date through ConnectivityListener.
 */
public class NewDialPadFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, ConnectivityListener {
    /**
     * Milliseconds each search task sleeps before querying. Typing again within this window
     * cancels the task, so a burst of key presses ends in one delivered result.
     */
    private static final long DIALPAD_SEARCH_DELAY = 500;
    public static final String TAG = "NewDialPadFragment";
    /**
     * Built in onCreate. It serves T9 lookups both on the background task and on the UI thread in
     * openCallActivity.
     */
    private DialerDatabaseHelper dialerDatabaseHelper;
    private ImageView btnCall;
    private ImageView btnProfile;
    private ImageView btnDel;
    private UpCallDialPadEditText dialPadEditText;
    private SharedPreferences mSharedPref;
    /**
     * The entered number. Inserts and deletes change it first and then rewrite or patch the edit
     * text from it, so it is the value searched, dialled and passed on.
     */
    private DialpadPhoneNumber phoneNumber;
    /**
     * Most recently started search task, kept so the next filterContacts call can cancel it.
     */
    private AsyncTask<Void, Void, DialerSearchResult> asyncDialPadCount;
    private SesplusTextView btnSuggested;
    private SesplusTextView btnCWP;
    /**
     * First match of the latest search, or null when that search found nothing. suggestClick dials
     * from it.
     */
    private DialpadContact suggestedContact;

    /**
     * Strips every character except digits, '*', '+' and '#'; for example "+1 (555) 010-99"
     * becomes "+155501099".
     */
    public static final String INVALID_CHARACTERS_PATTERN = "[^0-9*+#]";
    public static final String PLUS = "+";
    public static final String ASTERISK = "*";
    public static final String HASH = "#";
    public static boolean funCallClick = false;
    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
   /**
    * Refreshed in onResume and by the connectivity callbacks. It only gates the visibility of
    * btnCWP.
    */
   private boolean isConnected;
   /**
    * Recomputed from READ_CONTACTS and WRITE_CONTACTS each time a search result arrives.
    */
   private boolean isContactPermGiven = true;

    /**
     * On every resume, hides the soft keyboard, loads the number the activity extracts from its
     * tel data, and writes the model into the field with the caret at the end. It then refreshes
     * connectivity and reruns the search.
     */
    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager inputManager =  (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);

        if (getActivity() instanceof NewMainActivity) {
            String number = ((NewMainActivity) getActivity()).checkTelSchemeAndGetData();
            phoneNumber.set(number);
        }
        // Clearing and appending reuses the field's existing Editable; setText is only the
        // fallback when there is none.
        if (dialPadEditText.getText() != null) {
            dialPadEditText.getText().clear();
            dialPadEditText.getText().append(phoneNumber.get());
        } else dialPadEditText.setText(phoneNumber.get());
        dialPadEditText.setSelection(dialPadEditText.length());
        // Tapping the field shows the caret again, since key and delete taps hide it.
        dialPadEditText.setOnClickListener(v -> {
            dialPadEditText.setCursorVisible(true);
        });
        // Snapshot taken here so button visibility is correct before the first connectivity
        // callback arrives.
        isConnected = !NetworkUtil.isOffline(getContext());

        filterContacts();
    }

    /**
     * Initialises contacts support and builds the dialer search helper before any view exists,
     * because the first search runs from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactsInitializer.init(getContext());
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
        dialerDatabaseHelper = new DialerDatabaseHelper(databaseHelper, getActivity());
    }

    /**
     * Each key carries its character under the R.id.rotation tag, so onClick can handle all twelve
     * keys in one branch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.compose_dial_pad, container, false);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        LinearLayout btn0 = (LinearLayout) rootView.findViewById(R.id.btn0);
        btn0.setTag(R.id.rotation, "0");
        LinearLayout btn1 = (LinearLayout) rootView.findViewById(R.id.btn1);
        btn1.setTag(R.id.rotation, "1");
        LinearLayout btn2 = (LinearLayout) rootView.findViewById(R.id.btn2);
        btn2.setTag(R.id.rotation, "2");
        LinearLayout btn3 = (LinearLayout) rootView.findViewById(R.id.btn3);
        btn3.setTag(R.id.rotation, "3");
        LinearLayout btn4 = (LinearLayout) rootView.findViewById(R.id.btn4);
        btn4.setTag(R.id.rotation, "4");
        LinearLayout btn5 = (LinearLayout) rootView.findViewById(R.id.btn5);
        btn5.setTag(R.id.rotation, "5");
        LinearLayout btn6 = (LinearLayout) rootView.findViewById(R.id.btn6);
        btn6.setTag(R.id.rotation, "6");
        LinearLayout btn7 = (LinearLayout) rootView.findViewById(R.id.btn7);
        btn7.setTag(R.id.rotation, "7");
        LinearLayout btn8 = (LinearLayout) rootView.findViewById(R.id.btn8);
        btn8.setTag(R.id.rotation, "8");
        LinearLayout btn9 = (LinearLayout) rootView.findViewById(R.id.btn9);
        btn9.setTag(R.id.rotation, "9");
        LinearLayout btnStar = (LinearLayout) rootView.findViewById(R.id.btnStar);
        btnStar.setTag(R.id.rotation, "*");
        LinearLayout btnHash = (LinearLayout) rootView.findViewById(R.id.btnHash);
        btnHash.setTag(R.id.rotation, "#");

        // Returns to the activity's home fragment (see onClick).
        rootView.findViewById(R.id.btnDialPad).setOnClickListener(this);
        btnCall = (ImageView) rootView.findViewById(R.id.btnCall);
        btnProfile = (ImageView) rootView.findViewById(R.id.btnProfile);
        btnDel = (ImageView) rootView.findViewById(R.id.btnDel);
        btnSuggested = (SesplusTextView) rootView.findViewById(R.id.btnSuggested);
        btnCWP = (SesplusTextView) rootView.findViewById(R.id.btnCWP);

        dialPadEditText = (UpCallDialPadEditText) rootView.findViewById(R.id.dialPadEditText);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnStar.setOnClickListener(this);
        btnHash.setOnClickListener(this);
        btnCall.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnSuggested.setOnClickListener(this);
        btnCWP.setOnClickListener(this);

        // Only two keys have a long action: 0 inserts "+" and delete clears the pad.
        btn0.setOnLongClickListener(this);
        btnDel.setOnLongClickListener(this);
        // The watcher formats the number as it is typed and shows the delete key only while the
        // model is non-empty.
        TextWatcher textWatcher=constructTextWatcher();
        dialPadEditText.addTextChangedListener(textWatcher);

        // Created after the views are wired, so no click or watcher callback can run before it
        // exists. onResume then fills it.
        phoneNumber = new DialpadPhoneNumber();

        final InputMethodManager finalInputManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        // Forwards the touch so the caret still moves, then hides the soft keyboard. Returning
        // true skips default handling, so text enters only through the keypad and clipboard.
        dialPadEditText.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            finalInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        });

        dialPadEditText.setFocusable(true);
        dialPadEditText.setFocusableInTouchMode(true);

        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // Clipboard callbacks receive the current text length, then the selection start and end.
        dialPadEditText.setOnPaste(new UpCallDialPadEditText.ClipboardListener() {
            // Takes the current clipboard text and applies it at the reported selection.
            @Override
            public void onClipboardAction(int currentAvailableLength, int selectionStart, int selectionEnd) {
                String pasteString = getClipboardText(clipboardManager);
                onPaste(pasteString, currentAvailableLength, selectionStart, selectionEnd);
            }
        });

        // onCut ignores the clipboard text and uses only the positions to remove the cut range
        // from the model.
        dialPadEditText.setOnCut(new UpCallDialPadEditText.ClipboardListener() {
            @Override
            public void onClipboardAction(int currentAvailableLength, int selectionStart, int selectionEnd) {
                String cutTetx = getClipboardText(clipboardManager);
                onCut(cutTetx, currentAvailableLength, selectionStart, selectionEnd);
            }
        });
        // Copies the selected span to the clipboard itself under the label "dialpad" before
        // passing on the positions.
        dialPadEditText.setOnCopy(new UpCallDialPadEditText.ClipboardListener() {
            @Override
            public void onClipboardAction(int currentAvailableLength, int selectionStart, int selectionEnd) {
                ClipData clip = ClipData.newPlainText("dialpad",dialPadEditText.getText().subSequence(selectionStart,selectionEnd));
                clipboardManager.setPrimaryClip(clip);
                String text = getClipboardText(clipboardManager);
                onCopy(text, currentAvailableLength, selectionStart, selectionEnd);
            }
        });

        // Consumes KEYCODE_DEL while the field has text, so the field does not delete on its own.
        // The model edit happens only on ACTION_UP, so one press removes one character. On an
        // empty field it returns false and default handling applies.
        dialPadEditText.setOnKeyListener((v, keyCode, event) -> {
            boolean isBackPressed = (keyCode == KeyEvent.KEYCODE_DEL && dialPadEditText.length() > 0);
            if (isBackPressed && event.getAction() == KeyEvent.ACTION_UP) {
                onDeleteIconClicked();
            }
            return isBackPressed;
        });

        return rootView;
    }

    /**
     * Mirrors a cut into the model. With a collapsed caret at the end (for example 7..7 on 7
     * characters) it removes the last character. A range is deleted as given, and a collapsed
     * caret past position 0 passes its equal positions to delete. The caret is then moved to
     * selectionStart and the search rerun.
     */
    private void onCut(String cutTetx, int currentAvailableLength, int selectionStart, int selectionEnd) {
        if (selectionStart == selectionEnd && selectionEnd== currentAvailableLength) {
            phoneNumber.deleteLast();
        } else {
            if (selectionStart < selectionEnd) {
                phoneNumber.delete(selectionStart, selectionEnd);
            } else {
                if (selectionStart == selectionEnd) {
                    if (selectionStart > 0) {
                        phoneNumber.delete(selectionStart, selectionEnd);
                    }
                }
            }
        }

        dialPadEditText.setSelection(selectionStart);
        filterContacts();
    }

    /**
     * A copy leaves the model unchanged, so it only moves the caret to the end of the copied span,
     * with no search.
     */
    private void onCopy(String text, int currentAvailableLength, int selectionStart, int selectionEnd) {

        dialPadEditText.setSelection(selectionEnd);
    }

    /**
     * Ignores a null clipboard. Otherwise it filters the text to dialable characters, replaces the
     * selection in the model, redraws the whole field from the model, puts the caret at the end
     * and searches again.
     */
    private void onPaste(String pasteStr, int currentAvailableLength, int selectionStart, int selectionEnd) {
        if (pasteStr == null) return;
        pasteStr = pasteStr.replaceAll(INVALID_CHARACTERS_PATTERN, "");
        phoneNumber.insert(selectionStart, selectionEnd, pasteStr);
        dialPadEditText.setText(phoneNumber.get());
        int dialpadStrLength = dialPadEditText.length();
        dialPadEditText.setSelection(dialpadStrLength);
        filterContacts();
    }

    /**
     * Cancelling interrupts the old task's sleep. A cancelled AsyncTask delivers to onCancelled
     * rather than onPostExecute, so only the newest task updates the buttons.
     */
    private void filterContacts() {
        if (asyncDialPadCount != null) asyncDialPadCount.cancel(true);
        asyncDialPadCount = new DialpadCountTask().execute();
    }

    /**
     * On API 21 and up the watcher formats for the region code "TR". Older devices use the
     * no-argument constructor, which takes the country from the default locale.
     */
    public PhoneNumberWatcher constructTextWatcher() {
        PhoneNumberWatcher ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ret= new PhoneNumberWatcher("TR");
        } else {
            ret= new PhoneNumberWatcher();
        }
        return ret;
    }

    /**
     * Formats as the platform watcher does, then sets the delete key's visibility from the model
     * rather than from the formatted text.
     */
    class PhoneNumberWatcher extends PhoneNumberFormattingTextWatcher {
        public PhoneNumberWatcher() {
            super();
        }

        @dv(b = Build.VERSION_CODES.LOLLIPOP)
        public PhoneNumberWatcher(String countryCode) {
            super(countryCode);
        }


        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // The keypad, delete and clear paths update phoneNumber before the field, so the model
            // already holds the new state when this runs.
            if (phoneNumber.isEmpty()) {
                btnDel.setVisibility(View.INVISIBLE);
            } else {
                btnDel.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * With no match, it clears the suggestion, shows profile once the model has three or more
     * characters, and shows btnCWP only when online, with ten or more characters, and with both
     * contact permissions. With a match, it shows the suggestion and profile, and btnCWP needs
     * only connectivity and permissions. Example: nine digits, no match, online and granted leaves
     * btnCWP hidden, while ten digits shows it.
     */
    public void setFilteredContactSummary(int count, DialpadContact firstContact) throws IllegalStateException {
        if (count == 0) {
            this.suggestedContact = null;
            btnSuggested.setText("");
            btnSuggested.setVisibility(View.INVISIBLE);
            btnCWP.setVisibility(View.INVISIBLE);
            if (phoneNumber.length()>=3){
                btnProfile.setVisibility(View.VISIBLE);
            }else btnProfile.setVisibility(View.INVISIBLE);

            isContactPermGiven=PermissionUtil.arePermissionsGranted(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);

            if (!isConnected || phoneNumber.length()<10 || !isContactPermGiven) {
                btnCWP.setVisibility(View.INVISIBLE);
            }else {
                btnCWP.setVisibility(View.VISIBLE);
            }
        } else {
            this.suggestedContact = firstContact;
            // A null name becomes an empty string, so the label reads like "Home( 123 )" or "( 123
            // )".
            String numberName = this.suggestedContact.getName() != null ? this.suggestedContact.getName().trim() : "";
            String toDial = this.suggestedContact.getNumber();
            final String suggestedPlusSize = numberName + "( " + toDial + " )";
            btnSuggested.setText(suggestedPlusSize);
            btnSuggested.setVisibility(View.VISIBLE);
            btnProfile.setVisibility(View.VISIBLE);
            isContactPermGiven=PermissionUtil.arePermissionsGranted(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);

            if (!isConnected || !isContactPermGiven) {
                btnCWP.setVisibility(View.INVISIBLE);
            }else {
                btnCWP.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Waits DIALPAD_SEARCH_DELAY, then runs the T9 query off the UI thread, or returns an empty
     * result for an empty model. phoneNumber is read after the wait, so the query uses the latest
     * input.
     */
    public class DialpadCountTask extends AsyncTask<Void, Void, DialerSearchResult> {

        @Override
        protected DialerSearchResult doInBackground(Void... params) {
            try {
                Thread.sleep(DIALPAD_SEARCH_DELAY);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!phoneNumber.isEmpty()) {
                return dialerDatabaseHelper.findByT9(phoneNumber.getForT9());
            }
            return new DialerSearchResult();
        }

        @Override
        protected void onPostExecute(DialerSearchResult result) {
            // An IllegalStateException from updating the views is logged instead of thrown, so a
            // result arriving late does not crash.
            super.onPostExecute(result);
            try {
                setFilteredContactSummary(result.getCount(), result.getFirstContact());
            } catch (IllegalStateException e) {
                Log.e(TAG, "not attached to activity", e);
            }

        }
    }

    /**
     * With a collapsed caret at the end, it appends to both model and field and keeps the caret at
     * the end without a full redraw. Otherwise the key replaces the selection, the field is
     * redrawn and the caret lands one past the start. Example: "1234" with 1..3 selected and "9"
     * pressed gives insert(1,3,"9") and the caret at 2.
     */
    private void insertFromDialpad(String inputFromKeyboard) {
        int selectionStart = dialPadEditText.getSelectionStart();
        int selectionEnd = dialPadEditText.getSelectionEnd();
        int currentAvailableLength = dialPadEditText.length();

        if (selectionStart == selectionEnd && selectionEnd == currentAvailableLength) {
            phoneNumber.append(inputFromKeyboard);
            dialPadEditText.append(inputFromKeyboard);
            int length = dialPadEditText.length();
            dialPadEditText.setSelection(length, length);
        } else {
            phoneNumber.insert(selectionStart, selectionEnd, inputFromKeyboard);
            dialPadEditText.setText(phoneNumber.get());
            selectionStart++;
            dialPadEditText.setSelection(selectionStart, selectionStart);
        }
        filterContacts();
    }

    /**
     * Only READ_CONTACTS is required for the profile flow.
     */
    private boolean isGrantedPermissions() {
        return PermissionChecker.Companion.hasPermissions(getActivity(),
                                                 CONTACT_PERMISSIONS);
    }

    /**
     * With contacts permission, it runs a T9 search on the calling thread. It opens the first
     * match by its contact key, or otherwise looks the contact up by the model's number. Without
     * permission, the flag decides whether to ask: a permanently denied permission gets a dialog
     * returning through 25001, otherwise the system request uses 25000. The result handlers pass
     * false so a second denial does not ask again.
     */
    private void openCallActivity(boolean requestPermissionAtApplicationSetting) {
        if (isGrantedPermissions()) {
            DialerSearchResult dialerSearchResult = dialerDatabaseHelper.findByT9(phoneNumber.getForT9());
            Contact callContact;
            if (!dialerSearchResult.isEmpty()) {
                DialpadContact dialpadContact = dialerSearchResult.getFirstContact();
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                callContact = ContactLookup.getContactByKey(getActivity().getContentResolver(),
                                                                      dialpadContact.getContactKey());
            } else {
                callContact = ContactLookup.getContactByNumber(getContext(), phoneNumber.getForNativeDB());
            }
            ContactOpener.open(getActivity(), callContact);
        } else if (requestPermissionAtApplicationSetting) {
            if (PermissionChecker.Companion.isPermanentlyDenied(getActivity(),
                                                 CONTACT_PERMISSIONS)) {
                new DialogBuilder(getActivity())
                        .setMessage(2131624307)
                        .setRequestCode(25001)
                        .show();
            } else {
                requestPermissions(CONTACT_PERMISSIONS,
                                   25000);
            }
        }

    }

    /**
     * 25000 retries the profile without asking again. 25002 retries the call when every permission
     * was granted; otherwise, when the system would show no rationale, a dialog returning through
     * 25003 is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @dq String[] permissions,  @dq int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 25000: {
                if (PermissionUtil.areAllGranted(grantResults)) {
                    openCallActivity(false);
                }
                break;
            }
            case 25002: {
                if (PermissionUtil.areAllGranted(grantResults)) {
                    call();
                } else {
                    if (!PermissionChecker.Companion.shouldShowRationale(getActivity(), PermissionConstants.PermissionGroupsHolder.INSTANCE
                                                                                         .getCallPermissions())) {
                        new DialogBuilder(getActivity()).setMessage(2131624298)
                                .setRequestCode(25003).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * 25001 and 25003 come back from the dialogs above. The permissions are checked again and the
     * action runs only if they are now held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 25001: {
                if (isGrantedPermissions()) {
                    openCallActivity(false);
                }
                break;
            }
            case 25003: {
                if (PermissionChecker.Companion.hasPermissions(getActivity(), PermissionConstants.PermissionGroupsHolder.INSTANCE
                                                                                     .getCallPermissions())) {
                    call();
                }
                break;
            }
        }
    }

    /**
     * The analytics event fires on every press, before the permission check. Missing call
     * permissions trigger a request with 25002 and an early return. A non-empty pad is dialled and
     * then cleared. An empty pad loads the last outgoing number instead, so a second press dials
     * it.
     */
    private void call() {
        AnalyticsTracker.trackEvent(
                                        getContext(), "Call", "DIALPAD", "CONTACT");
        if (!PermissionChecker.Companion.hasPermissions(getActivity(), PermissionConstants.PermissionGroupsHolder.INSTANCE
                                                                             .getCallPermissions())) {
            requestPermissions(PermissionConstants.PermissionGroupsHolder.INSTANCE.getCallPermissions(),
                               25002);
            return;
        }
        if (!phoneNumber.isEmpty()) {
            sendObsalioCallEvent();
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The dialled URI uses the model's mobile-dialing form, not the formatted text shown
            // in the field.
            intent.setData(Uri.parse("tel:" + phoneNumber.getForMobileDialing()));
            startActivity(intent);
            clearPhoneNumber();
        } else {
            setLastCalledPhoneNumber();
        }
    }

    private void sendObsalioCallEvent() {
        CallEvent event = new CallEvent();
        event.setCallType("Normal");
        event.setCallSource("Keypad");
        Obsalio.sendEvent(event);
    }

    /**
     * Does nothing when the call log yields null or an empty string. Otherwise it replaces the
     * model, redraws the field with the caret at the end and searches.
     */
    private void setLastCalledPhoneNumber() {
        String lastPhoneNumber = CallLog.Calls.getLastOutgoingCall(getContext());
        if (lastPhoneNumber != null && !lastPhoneNumber.isEmpty()) {
            phoneNumber.clear();
            phoneNumber.set(lastPhoneNumber);
            dialPadEditText.setText(phoneNumber.get());
            dialPadEditText.setSelection(dialPadEditText.length());
            filterContacts();
        }
    }

    /**
     * Clears the model before the field so the watcher hides the delete key. The search then runs
     * on an empty model and hides the suggestion.
     */
    private void clearPhoneNumber() {
        phoneNumber.clear();
        UpCallDialPadEditText earpeace = (UpCallDialPadEditText) dialPadEditText;
        earpeace.setText("");

        filterContacts();
    }

    /**
     * Passes the model in its getForImos form to the activity. A detached fragment has no
     * activity, so nothing happens then.
     */
    private void onSearch118Click() {
        NewMainActivity activity = (NewMainActivity) getActivity();
        if (activity != null) {
            activity.openSearchFromDialpad(phoneNumber.getForImos());
        }
    }

    /**
     * Does nothing on an empty field. A collapsed caret at the end removes the last character from
     * both model and Editable. A range is deleted and the caret set to its start. A collapsed
     * caret past 0 passes equal positions to the model and moves the caret back one, for example
     * from 3 to 2 in "12345". A caret at 0 changes nothing but still searches.
     */
    private void onDeleteIconClicked() {
        int selectionStart = dialPadEditText.getSelectionStart();
        int selectionEnd = dialPadEditText.getSelectionEnd();
        int currentAvailableLength = dialPadEditText.length();
        if (currentAvailableLength < 1) return;
        if (selectionStart == selectionEnd && selectionEnd== currentAvailableLength) {
            phoneNumber.deleteLast();
            dialPadEditText.getText().delete(currentAvailableLength-1, currentAvailableLength);
            int length = dialPadEditText.length();
            dialPadEditText.setSelection(length);
        } else {
            if (selectionStart < selectionEnd) {
                phoneNumber.delete(selectionStart, selectionEnd);
                dialPadEditText.setText(phoneNumber.get());
                dialPadEditText.setSelection(selectionStart);

            } else {
                if (selectionStart == selectionEnd) {
                    if (selectionStart > 0) {
                        phoneNumber.delete(selectionStart, selectionEnd);
                        dialPadEditText.setText(phoneNumber.get());
                        dialPadEditText.setSelection(selectionStart - 1);
                    }
                }
            }
        }
            filterContacts();
    }

    /**
     * Clears the pad and routes the suggested number through onPaste, so it is filtered to
     * dialable characters. The call passes start 0 and end -1 into the emptied model.
     */
    public void suggestClick() {

        String dialpadStr = suggestedContact.getNumber();
        if (dialpadStr == null) return;
        clearPhoneNumber();
        onPaste(dialpadStr, dialpadStr.length(), 0, -1);
    }

    /**
     * A null view is ignored. Keypad and delete taps hide the caret, which a tap on the field
     * shows again.
     */
    @Override
    public void onClick(View view) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.btnDialPad: {

                ((NewMainActivity) getActivity()).openHomeFragment();
            }
            break;
            case R.id.btnCall:
                call();
                break;
            case R.id.btnProfile:
                openCallActivity(true);
                break;
            case R.id.btnSuggested:
                suggestClick();
                break;
            case R.id.btnCWP:
                onSearch118Click();
                break;
            case R.id.btnDel:
                onDeleteIconClicked();
                dialPadEditText.setCursorVisible(false);
                break;
            case R.id.btn0:
            case R.id.btn1:
            case R.id.btn2:
            case R.id.btn3:
            case R.id.btn4:
            case R.id.btn5:
            case R.id.btn6:
            case R.id.btn7:
            case R.id.btn8:
            case R.id.btn9:
            case R.id.btnStar:
            case R.id.btnHash: {
                String inputFromKeyboard = (String) view.getTag(R.id.rotation);

                insertFromDialpad(inputFromKeyboard);
                dialPadEditText.setCursorVisible(false);
                break;
            }
        }
    }

    private void onDeleteIconLongClick() {
        clearPhoneNumber();
    }

    /**
     * Returning true consumes the long press so no click follows; a null view is also reported as
     * handled. Other views return false and keep normal click handling.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view == null) return true;
        boolean result;
        switch (view.getId()) {
            case R.id.btn0: {
                insertFromDialpad(PLUS);
                result = true;
                break;
            }
            case R.id.btnDel: {
                onDeleteIconLongClick();
                result = true;
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * The connectivity callbacks only update the flag. The buttons reflect the change when the
     * next search result arrives.
     */
    @Override
    public void onConnected() {
        isConnected=true;
    }

    @Override
    public void onDisconnected() {
        isConnected=false;
    }

}
