/*
 * Runs a dialpad screen whose keys, delete key and clipboard actions edit a DialpadPhoneNumber
 * model and mirror it into the number field. After each edit, scheduleLookup cancels any pending
 * DialpadLookupTask and starts a new one. That task waits, searches contactSearch with the T9 form
 * of the number, and hands the result count and first contact to updateContactInfo, which shows
 * the suggestion, the profile image and the CWP button. The model and the field text are kept in
 * step by hand: most paths change the model first, then rewrite the field or move its cursor.
 * Calling and opening a contact need runtime permissions; requests use codes 25000 to 25003, and
 * the results return through onRequestPermissionsResult or onActivityResult, which retry the
 * action. onCreate builds contactSearch and onCreateView builds phoneNumber, so both exist before
 * onResume starts the first lookup.
 */
package unnamed;

import com.sysabex.sesplus.ui.main.BaseFragment;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.TimsDatabaseHelper;
import com.sysabex.sesplus.dialpad.DialpadContact;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.entity.DialpadPhoneNumber;
import com.sysabex.sesplus.sesplus.obsalio.Call;
import com.sysabex.sesplus.util.SesplusTextView;
import com.sysabex.sesplus.util.UpCallDialPadEditText;

public class DialpadFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, NetworkChangeReceiver.ConnectivityListener {

    /**
     * Log tag used when a lookup result arrives after the fragment can no longer update its views.
     */
    public static final String TAG = "NewDialPadFragment";

    //KEY NUMBERS
    public static final String STAR = "*";
    public static final String HASH = "#";
    /**
     * Never on a key of its own; it is entered only by a long press on 0 in onLongClick.
     */
    public static final String PLUS = "+";

    /**
     * Matches every character that is not allowed in a dialed number.
     */
    public static final String INVALID_DIGITS_REGEX = "[^0-9*+#]";

    /**
     * Delay before the contact lookup runs, so that it only happens once the user has stopped
     * typing digits.
     */
    public static final long LOOKUP_DELAY_MS = 500L;


    public static boolean initialized;

    /**
     * The dialed number. Most edit paths rebuild the field text from it with get(). It is
     * recreated empty each time the view is created, and onResume then refills the field from it.
     */
    public DialpadPhoneNumber phoneNumber;
    public ImageView profileImage;
    public SesplusTextView suggestedNumberView;
    public SesplusTextView cwpButton;
    public UpCallDialPadEditText numberEditText;
    /**
     * Set from each lookup result and reset to null when the result count is zero;
     * fillSuggestedNumber reads its number.
     */
    public DialpadContact matchedContact;
    public SharedPreferences preferences;
    /**
     * Built in onCreate; used on the background thread by DialpadLookupTask and on the main thread
     * by openContact.
     */
    public SmartDialDatabase contactSearch;
    /**
     * The latest lookup only; each scheduleLookup cancels it and replaces it.
     */
    public AsyncTask<Void, Void, SearchResult> lookupTask;
    /**
     * Set in onResume from NetworkUtils and afterwards by the connectivity callbacks; the CWP
     * button is shown only while it is true.
     */
    public boolean connected;
    /**
     * Checked again on every updateContactInfo call, so a grant made elsewhere takes effect on the
     * next lookup.
     */
    public boolean hasContactsPermission = true;
    public ImageView callButton;
    public ImageView deleteButton;

    /**
     * Passes the touch to the view first so its normal handling, such as placing the cursor, still
     * happens, then hides the soft keyboard. Returning false leaves the event unconsumed.
     */
    public static boolean hideKeyboardOnTouch(InputMethodManager inputMethodManager, View v, MotionEvent event) {
        v.onTouchEvent(event);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        final View view = inflater.inflate(R.layout.fragment_dialpad, container, false);
        final ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        LinearLayout digit0Button = view.findViewById(R.id.btn0);
        // Each key's tag holds the character it enters, so onClick handles all twelve keys with
        // one case that reads the tag back.
        digit0Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "0");

        LinearLayout digit1Button = view.findViewById(R.id.btn1);
        digit1Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "1");

        LinearLayout digit2Button = view.findViewById(R.id.btn2);
        digit2Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "2");

        LinearLayout digit3Button = view.findViewById(R.id.btn3);
        digit3Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "3");

        LinearLayout digit4Button = view.findViewById(R.id.btn4);
        digit4Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "4");

        LinearLayout digit5Button = (LinearLayout) view.findViewById(R.id.btn5);
        digit5Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "5");

        LinearLayout digit6Button = view.findViewById(R.id.btn6);
        digit6Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "6");

        LinearLayout digit7Button = view.findViewById(R.id.btn7);
        digit7Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "7");

        LinearLayout digit8Button = view.findViewById(R.id.btn8);
        digit8Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "8");

        LinearLayout digit9Button = view.findViewById(R.id.btn9);
        digit9Button.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, "9");

        LinearLayout digitStarButton = view.findViewById(R.id.btnStar);
        digitStarButton.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, STAR);

        LinearLayout digitSquareButton = view.findViewById(R.id.btnSquare);
        digitSquareButton.setTag(R.id.TAG_PHONE_NUMBER_DIGIT, HASH);

        view.findViewById(R.id.dialpad_hide_button).setOnClickListener(this);

        callButton = view.findViewById(R.id.btnCall);
        profileImage = view.findViewById(R.id.profileImage);
        deleteButton = view.findViewById(R.id.btnDelete);
        suggestedNumberView = view.findViewById(R.id.suggestedNumber);
        cwpButton = view.findViewById(R.id.dialPadCWPButton);
        numberEditText = view.findViewById(R.id.upcallDialpadEditText);

        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        digitStarButton.setOnClickListener(this);
        digitSquareButton.setOnClickListener(this);

        callButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        suggestedNumberView.setOnClickListener(this);
        cwpButton.setOnClickListener(this);
        // Only 0 and delete get long-click handlers; onLongClick gives them their second action.
        digit0Button.setOnLongClickListener(this);
        deleteButton.setOnLongClickListener(this);

        // The watcher formats the text and shows the delete button only while the model is
        // non-empty.
        numberEditText.addTextChangedListener(createTextWatcher());

        phoneNumber = new DialpadPhoneNumber();

        // The on-screen keys are the input, so no keyboard pops up. The field stays focusable so
        // its cursor, selection and clipboard menu keep working.
        disableSoftInput();

        numberEditText.setFocusable(true);
        numberEditText.setFocusableInTouchMode(true);

        // Paste reads the clipboard text and gives the field's selection numbers to pasteDigits,
        // which filters the text and updates the model.
        numberEditText.setOnPaste(new UpCallDialPadEditText.ClipboardCallback() {
            @Override
            public void onTextAction(final int min, final int start, final int end) {
                final String copiedValue = getClipboardText(clipboardManager);
                pasteInto(DialpadFragment.this, copiedValue, min, start, end);
            }
        });

        numberEditText.setOnCut(
                new UpCallDialPadEditText.ClipboardCallback() {
                    @Override
                    public void onTextAction(final int min, final int start, final int end) {
                        final String copiedValue = getClipboardText(clipboardManager);
                        cutInto(DialpadFragment.this, copiedValue, min, start, end);
                    }
                });

        numberEditText.setOnCopy(
                new UpCallDialPadEditText.ClipboardCallback() {
                    @Override
                    public void onTextAction(final int min, final int start, final int end) {
                        // Copy puts the selected range from start up to end on the clipboard under
                        // the label "dialpad", then collapses the selection to its end.
                        final ClipData clipData = ClipData.newPlainText(
                                "dialpad",
                                getNumberEditText(DialpadFragment.this).getText().subSequence(start, end)
                        );
                        clipboardManager.setPrimaryClip(clipData);
                        final String copiedValue = getClipboardText(clipboardManager);
                        copyInto(DialpadFragment.this, copiedValue, min, start, end);
                    }
                });

        // Routes DEL from a hardware or soft key to deleteDigit, so the model changes along with
        // the field.
        numberEditText.setOnKeyListener((v, keyCode, event) -> onDeleteKey(v, keyCode, event));
        // Only the share item is handled here; it sends the whole field text, not just the
        // selection. Returning false leaves every item, share included, to the system's own
        // handling. onCreateActionMode returning true lets the menu appear.
        numberEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == android.R.id.shareText) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, getNumberEditText(DialpadFragment.this).getText());
                    startActivity(Intent.createChooser(share, getString(R.string.settings_share)));
                }
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });

        return view;
    }

    /**
     * Disables the SoftKeyboard, while leaving the cursor blinking in the field.
     */
    public final void disableSoftInput() {
        numberEditText.setShowSoftInputOnFocus(false);
    }


    /**
     * Shows the cursor when the number field is clicked.
     */
    private void showCursor(View view) {
        numberEditText.setCursorVisible(true);
    }

    public static boolean hideKeyboard(InputMethodManager inputMethodManager, View v, MotionEvent event) {
        return hideKeyboardOnTouch(inputMethodManager, v, event);
    }

    /**
     * Acts only on key up, so one press deletes once rather than on both down and up. While the
     * field has text both down and up are consumed; on an empty field the key is left unconsumed.
     */
    private boolean onDeleteKey(View view, int keyCode, KeyEvent event) {
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_DEL && numberEditText.length() > 0) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                deleteDigit();
            }
            res = true;
        }
        return res;
    }

    /**
     * Static forwarders that the anonymous clipboard callbacks use to reach the fragment.
     */
    public static void pasteInto(DialpadFragment dialpadFragment, String copiedValue, int min, int start, int end) {
        dialpadFragment.pasteDigits(copiedValue, min, start, end);
    }

    public static void cutInto(DialpadFragment dialpadFragment, String copiedValue, int min, int start, int end) {
        dialpadFragment.onCutText(copiedValue, min, start, end);
    }

    public static UpCallDialPadEditText getNumberEditText(DialpadFragment dialpadFragment) {
        return dialpadFragment.numberEditText;
    }

    public static void copyInto(DialpadFragment dialpadFragment, String copiedValue, int min, int start, int end) {
        dialpadFragment.setSelectionAfterCopy(copiedValue, min, start, end);
    }

    /**
     * Uses the same three cases as deleteDigit. Cursor at the end with no selection drops the last
     * character; a selection deletes its range; a collapsed cursor after position 0 calls
     * delete(start, start). Only the model changes here; the field text is not reset from it, and
     * its cursor moves to start.
     */
    public final void onCutText(String copiedValue, int min, int start, int end) {
        if ((start == end) && (end == min)) {
            phoneNumber.deleteLast();
        } else if (start < end) {
            phoneNumber.delete(start, end);
        } else if ((start == end) && (start > 0)) {
            phoneNumber.delete(start, end);
        }
        numberEditText.setSelection(start);
        scheduleLookup();
    }

    /**
     * Copying leaves the text alone and only moves the cursor to the end of what was copied.
     */
    public final void setSelectionAfterCopy(String copiedValue, int min, int start, int end) {
        numberEditText.setSelection(end);
    }


    public final void clearDialpad() {
        clearInput();
    }

    /**
     * Example with "5321": cursor at the end (start=end=min=4) removes the last character from
     * both model and field, giving "532" with the cursor at 3. Selection 1..3 deletes that range
     * from the model, rewrites the field and puts the cursor at 1. Cursor at 2 with no selection
     * calls delete(2, 2) and puts the cursor at 1. With the cursor at 0 and no selection, no
     * branch matches and nothing is deleted, but a lookup still runs.
     */
    public final void deleteDigit() {
        int start = numberEditText.getSelectionStart();
        int end = numberEditText.getSelectionEnd();
        int min = numberEditText.length();

        if (min < 1) {
            return;
        } else if ((start == end) && (end == min)) {
            phoneNumber.deleteLast();

            // At the end the field is trimmed in place instead of being rewritten from the model.
            this.numberEditText.getText().delete(min - 1, min);
            min = this.numberEditText.length();
            this.numberEditText.setSelection(min);
        } else if (start < end) {
            phoneNumber.delete(start, end);
            numberEditText.setText(phoneNumber.get());
            numberEditText.setSelection(start);
        } else if ((start == end) && (start > 0)) {
            phoneNumber.delete(start, end);
            numberEditText.setText(phoneNumber.get());
            numberEditText.setSelection(start - 1);
        }

        scheduleLookup();
    }


    /**
     * Strips every character except digits, '*', '+' and '#': " +90 (532) 111-22 33" becomes
     * "+905321112233". The filtered text goes in at the selection, and the cursor always moves to
     * the end of the text, wherever the paste landed. A null clipboard changes nothing and starts
     * no lookup.
     */
    public final void pasteDigits(String copiedValue, int min, int start, int end) {
        if (copiedValue == null) {
            return;
        }
        String pastedValue = copiedValue.replaceAll(INVALID_DIGITS_REGEX, "");
        phoneNumber.insert(start, end, pastedValue);
        numberEditText.setText(phoneNumber.get());
        min = numberEditText.length();
        numberEditText.setSelection(min);

        scheduleLookup();
    }


    /**
     * The lookup that follows runs on an empty number, so updateContactInfo hides the suggestion
     * and the buttons.
     */
    public final void clearInput() {
        phoneNumber.clear();
        numberEditText.setText("");
        scheduleLookup();
    }

    /**
     * With the cursor at the end and no selection, the digit is appended to both model and field.
     * Otherwise it goes in with insert(start, end, digit), the field is rewritten, and the cursor
     * lands at start + 1. For example, cursor at 1 in "123" ends at 2.
     */
    public final void appendDigit(String digit) {
        int start = numberEditText.getSelectionStart();
        int end = numberEditText.getSelectionEnd();
        int min = numberEditText.length();

        if ((start == end) && (end == min)) {
            phoneNumber.append(digit);
            numberEditText.append(digit);
            min = numberEditText.length();
            numberEditText.setSelection(min, min);
        } else {
            phoneNumber.insert(start, end, digit);
            numberEditText.setText(phoneNumber.get());
            numberEditText.setSelection(start + 1, start + 1);
        }

        scheduleLookup();
    }

    /**
     * cancel(true) interrupts the waiting task. A cancelled AsyncTask never gets onPostExecute, so
     * only the newest lookup can change the views. Five digits typed within 500 ms give one
     * visible update.
     */
    public final void scheduleLookup() {
        if (lookupTask != null) {
            lookupTask.cancel(true);
        }
        lookupTask = new DialpadLookupTask().execute();

    }

    /**
     * No match: the suggestion is cleared, and the profile image shows from 3 characters up. The
     * CWP button shows only when connected, the number has at least 10 characters and both
     * contacts permissions are granted. Match: the text reads trimmed name, "( ", number, " )", so
     * " Jo " with 555 gives "Jo( 555 )". A null name is treated as "". The CWP button then needs
     * only connectivity and the permissions.
     */
    public void updateContactInfo(int resultSize, DialpadContact contact) throws IllegalStateException {

        if (resultSize == 0) {
            matchedContact = null;
            suggestedNumberView.setText("");
            suggestedNumberView.setVisibility(View.INVISIBLE);
            cwpButton.setVisibility(View.INVISIBLE);
            if (phoneNumber.length() >= 3) {
                profileImage.setVisibility(View.VISIBLE);
            } else {
                profileImage.setVisibility(View.INVISIBLE);
            }

            this.hasContactsPermission = PermissionUtils.arePermissionsGranted(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
            if (connected && phoneNumber.length() >= 10 && hasContactsPermission) {
                cwpButton.setVisibility(View.VISIBLE);
            } else {
                cwpButton.setVisibility(View.INVISIBLE);
            }
        } else {
            matchedContact = contact;
            String displayName = matchedContact.getDisplayName() != null ? matchedContact.getDisplayName().trim() : "";
            String name = displayName + "( " + matchedContact.getPhoneNumber() + " )";
            suggestedNumberView.setText(name);
            suggestedNumberView.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            this.hasContactsPermission = PermissionUtils.arePermissionsGranted(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
            if (connected && hasContactsPermission) {
                cwpButton.setVisibility(View.VISIBLE);
            } else {
                cwpButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the number, formatted by getForImos, to the host activity's search. Does nothing once
     * the fragment is detached from its activity.
     */
    public final void openImosCall() {
        NewMainActivity newMainActivity = (NewMainActivity) getActivity();
        if (newMainActivity != null) {
            newMainActivity.searchByMsisdn(phoneNumber.getForImos());
        }
    }

    /**
     * Refills the field with the most recent outgoing call from the call log. A null or empty
     * result leaves the current number as it is.
     */
    public final void fillLastOutgoingNumber() {
        String lastOutgoingCall = CallLog.Calls.getLastOutgoingCall(getContext());
        if (lastOutgoingCall == null || lastOutgoingCall.isEmpty()) {
            return;
        }
        phoneNumber.clear();
        phoneNumber.set(lastOutgoingCall);
        numberEditText.setText(phoneNumber.get());
        numberEditText.setSelection(numberEditText.length());
        scheduleLookup();
    }

    /**
     * Clears the input, then pastes the suggested number from position 0, so it is filtered like a
     * paste and the cursor ends at the end. The local variable hides the field of the same name.
     */
    public void fillSuggestedNumber() {
        String phoneNumber = matchedContact.getPhoneNumber();
        if (phoneNumber == null) {
            return;
        }
        clearInput();
        pasteDigits(phoneNumber, phoneNumber.length(), 0, -1);
    }

    public final boolean isGrantedPermissions() {
        PermissionUtil instance = PermissionUtil.INSTANCE;
        return instance.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getContactPermissions());
    }

    /**
     * Runs the same search the lookup uses. A non-fallback result looks the contact up in the
     * device database by the first contact's clean number; a fallback result uses the typed
     * number. Without permissions, only a manual tap asks for them: if they were permanently
     * denied, a dialog with code 25001 is shown, otherwise a runtime request is made with code
     * 25000.
     */
    public final void openContact(boolean openCardManually) {
        if (isGrantedPermissions()) {
            SearchResult result = contactSearch.search(phoneNumber.getForT9());
            Contact lookupContact;
            if (!result.isFallback()) {
                DialpadContact dialpadContact = result.getFirstContact();
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    return;

                }
                lookupContact = ContactSyncHelper.getContactByNumberFromNativeDb(
                        getActivity().getContentResolver(),
                        dialpadContact.getCleanPhoneNumber());

            } else {
                lookupContact = ContactSyncHelper.getAnyContact(getContext(), phoneNumber.getForNativeDB());
            }

            SesPlusUtils.openProfile(getActivity(), lookupContact);

        } else {
            if (openCardManually) {
                PermissionUtil instance = PermissionUtil.INSTANCE;
                if (instance.hasPermanentlyDeniedPermission(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getContactPermissions())) {
                    new PermissionDialog(getActivity()).setMessage(R.string.permission_information_contacts_desc).setRequestCode(25001).show();
                } else {
                    requestPermissions(PermissionConstants.PermissionSets.INSTANCE.getContactPermissions(), 25000);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 25001) {
            if (isGrantedPermissions()) {
                openContact(false);
            }
        } else if (requestCode == 25003) {
            PermissionUtil instance = PermissionUtil.INSTANCE;
            if (instance.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                placeCall();
            }
        }
    }

    /**
     * A long press on 0 enters a plus sign, a long press on delete clears the whole number.
     */
    @Override
    public boolean onLongClick(View view) {
        // A null view is reported as consumed, so no further long-click handling follows.
        if (view == null) {
            return true;
        }

        switch (view.getId()) {
            case R.id.btn0: {
                appendDigit(PLUS);
                return true;
            }
            case R.id.btnDelete: {
                clearDialpad();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         if (requestCode == 25000) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                openContact(false);
            }
        } else if (requestCode == 25002) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                placeCall();

            } else {
                PermissionUtil instance = PermissionUtil.INSTANCE;
                if (!instance.shouldShowRationale(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                    new PermissionDialog(getActivity()).setMessage(R.string.permission_dialog_generic_phone_desc).setRequestCode(25003).show();
                }
            }
         }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof NewMainActivity) {

            String telNumber = ((NewMainActivity) getActivity()).getTelSchemeNumber();
            phoneNumber.set(telNumber);
        }
        if (numberEditText.getText() != null) {
            numberEditText.getText().clear();
            numberEditText.getText().append(phoneNumber.get());
        } else {
            numberEditText.setText(phoneNumber.get());
        }
        numberEditText.setSelection(numberEditText.length());
        numberEditText.setOnClickListener((view) -> showCursor(view));
        connected = !NetworkUtils.isOffline(getContext());
        scheduleLookup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // contactSearch is built here, before any view exists, so it is ready for the lookup that
        // onResume starts.
        super.onCreate(savedInstanceState);
        Initializer.initialize(getContext());
        TimsDatabaseHelper databaseHelper = TimsDatabaseHelper.getInstance(getContext());
        contactSearch = new SmartDialDatabase(databaseHelper, getActivity());
    }


    /**
     * Reports a call with fixed type "Normal" and source "Keypad".
     */
    public final void sendObsalioCallEvent() {
        Call call = new Call();
        call.setCallType("Normal");
        call.setCallSource("Keypad");
        Obsalio.sendEvent(call);
    }

    /**
     * The analytics event is logged before the permission check, so every tap is counted. Missing
     * call permissions trigger request 25002, and the call continues from
     * onRequestPermissionsResult. A non-empty number is recorded, dialed and then cleared. An
     * empty number is not dialed; the last outgoing number is filled in instead, so a second tap
     * dials it.
     */
    public final void placeCall() {

        AnalyticsTracker.logCategoryEvent(getContext(), "Call", "DIALPAD", "CONTACT");
        PermissionUtil instance = PermissionUtil.INSTANCE;
        if (!instance.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
            requestPermissions(PermissionConstants.PermissionSets.INSTANCE.getCallPermissions(), 25002);
            return;
        }

        if (!phoneNumber.isEmpty()) {
            sendObsalioCallEvent();
            new RecentCallRecorder(AppContainer.getInstance().getContext()).record(RecentCallRecorder.RecentType.RECENTS);
            new ActivityNavigator(getActivity()).dialNumber(phoneNumber.getForMobileDialing());
            clearInput();
        } else {
            fillLastOutgoingNumber();

        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        switch (id) {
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
            case R.id.btnSquare: {
                appendDigit((String)view.getTag(R.id.TAG_PHONE_NUMBER_DIGIT));
                numberEditText.setCursorVisible(false);
                break;
            }
            case R.id.btnDelete: {
                deleteDigit();
                numberEditText.setCursorVisible(false);
                break;
            }
            case R.id.suggestedNumber: {
                fillSuggestedNumber();
                break;
            }
            case R.id.dialPadCWPButton: {
                openImosCall();
                break;
            }
            case R.id.btnCall: {
                placeCall();
                break;
            }
            case R.id.dialpad_hide_button: {
                NewMainActivity newMainActivity = (NewMainActivity) getActivity();
                newMainActivity.showHomeFragment();
                break;
            }
            case R.id.profileImage: {
                openContact(true);
                break;
            }

        }

    }

    /**
     * Uses the formatting rules for the region code "TR".
     */
    public DialpadTextWatcher createTextWatcher() {
        return new DialpadTextWatcher("TR");
    }

    @Override
    public void onConnected() {
        connected = true;
    }

    @Override
    public void onDisconnected() {
        connected = false;
    }

    /**
     * The framework class formats the text first. The delete button's visibility follows the
     * model's emptiness, not the field text.
     */
    public class DialpadTextWatcher extends PhoneNumberFormattingTextWatcher {

        /**
         * The region-code constructor of PhoneNumberFormattingTextWatcher exists only from API 21.
         */
        @RequiresApi(api = 21)
        public DialpadTextWatcher(String countryCode) {
            super(countryCode);
        }

        public DialpadTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (getPhoneNumber(DialpadFragment.this).isEmpty()) {
                getDeleteButton(DialpadFragment.this).setVisibility(View.INVISIBLE);
            } else {
                getDeleteButton(DialpadFragment.this).setVisibility(View.VISIBLE);

            }
        }
    }

    public class DialpadLookupTask extends AsyncTask<Void, Void, SearchResult> {

        @Override
        public SearchResult doInBackground(Void... params) {
            try {
                // Waits so that only the last of quickly typed digits triggers a search. An
                // interrupt from cancel(true) is caught and the search still runs, but its result
                // never reaches onPostExecute.
                Thread.sleep(LOOKUP_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An empty number skips the search and passes a new, empty SearchResult to
            // onPostExecute.
            if (!getPhoneNumber(DialpadFragment.this).isEmpty()) {
                return getContactSearch(DialpadFragment.this).search(getPhoneNumber(DialpadFragment.this).getForT9());
            } else {
                return new SearchResult();
            }
        }

        @Override
        public void onPostExecute(SearchResult result) {
            super.onPostExecute(result);
            try {
                // updateContactInfo may throw IllegalStateException when the result arrives after
                // the fragment is no longer attached; it is logged and the views are left
                // unchanged.
                updateContactInfo(result.getCount(), result.getFirstContact());
            } catch (IllegalStateException e) {
                Log.e(TAG, "not attached to activity", e);
            }
        }
    }

    /**
     * Static accessors the inner classes use to reach the fragment's fields.
     */
    public static SmartDialDatabase getContactSearch(DialpadFragment dialpadFragment) {
        return dialpadFragment.contactSearch;
    }

    public static DialpadPhoneNumber getPhoneNumber(DialpadFragment dialpadFragment) {
        return dialpadFragment.phoneNumber;
    }

    public static ImageView getDeleteButton(DialpadFragment dialpadFragment) {
        return dialpadFragment.deleteButton;
    }
}
