/*
 * Lets the user pick up to five phone contacts for a group, either to start a group call or to
 * save the group, and then returns or forwards that selection. onCreate reads the mode, the group
 * state and any earlier participants from the launching intent. It then builds a cursor-backed
 * contact list whose rows toggle selection, a search box that refilters that list, and a dial-pad
 * dialog for typed numbers. Every interactive add goes through addParticipant, which rejects
 * duplicates and enforces the cap, and then addSelectedItemView, which draws a removable chip.
 * selectedContacts and the chip container stay index-aligned, so entry i of the list is child i of
 * the container. Back, close and save all carry selectedContacts under the key AddPeopleList.
 */
package com.sysabex.sesplus.sesplus.groupcall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallAppBar;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;

import org.apache.log4j.Logger;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.ContactSyncHelper;
import unnamed.CustomAlertDialogBuilder;
import androidx.annotation.Nullable;
import unnamed.PhotoSetter;
import unnamed.SesPlusUtils;
import unnamed.TurkishPhoneNumbers;

/**
 * Screen that builds a participant selection, driven by intent extras for its mode, its group
 * state and any participants picked earlier.
 */
public class AddPeopleToMyGroup extends BaseFragmentActivity {
    /**
     * Fully qualified class name held as a constant string, for code that refers to this screen by
     * name.
     */
    public static final String CLASS_NAME = "com.sysabex.sesplus.sesplus.groupcall.AddPeopleToMyGroup";
    /**
     * Request code for the AddMyGroupActivity launch in finishWithSelection; onActivityResult
     * finishes this screen only when a RESULT_OK comes back with this code.
     */
    public static final int REQUEST_ADD_GROUP = 100;
    /**
     * Upper bound on selectedContacts enforced by addParticipant: with five already chosen, a
     * sixth add is refused and the limit dialog shows instead.
     */
    public static final int MAX_PARTICIPANTS = 5;
    /**
     * Current selection, newest first, since addParticipant inserts at index 0; chip views in
     * selectedContainer must mirror this order index by index.
     */
    public ArrayList<ContactAndSelectedNumber> selectedContacts = new ArrayList<>();
    public LinearLayout selectedContainer;
    public ImageView dialPadButton;
    public SesplusEditText searchEditText;
    /**
     * Shared by the duplicate-number and over-limit dialogs, so only one of them can be open at a
     * time.
     */
    public AlertDialog limitDialog;
    /**
     * Holds the minimum-participants dialog and, in getPhoneNumberDialog, the number picker too,
     * so while one of them is showing the other will not open.
     */
    public AlertDialog minimumDialog;
    public AlertDialog dialPadDialog;
    public LinearLayout selectedItemsLayout;
    public ContactsAdapter contactsAdapter = null;
    public ListView contactListView;
    public LinearLayout.LayoutParams dialPadLayoutParams;
    public Logger logger;
    /**
     * Either ADD or EDIT in the code shown; it defaults to ADD, is overwritten from the
     * AddGroupState extra, and decides whether saving returns a result or opens
     * AddMyGroupActivity.
     */
    public String groupState = "ADD";
    @BindView(R.id.appBar)
    public UpCallAppBar appBar;
    @BindView(R.id.btnAction)
    public Button btnAction;

    /**
     * Intent extra key and values that choose between call mode and save mode in onCreate.
     */
    public interface UiTypeKeys {
        String typeUiKey = "TYPE_UI_KEY";

        interface UiTypeValues {
            String valueCall = "TYPE_UI_VALUE_CALL";
            String valueSave = "TYPE_UI_VALUE_SAVE";
        }
    }

    /**
     * Call mode: the action button starts a group call from the current selection.
     */
    public final void configureCallMode() {
        appBar.setTitle(R.string.add_people_to_group_title_call);
        btnAction.setText(R.string.add_people_to_group_button_text_call);
        btnAction.setOnClickListener(this::onCallButtonClick);
    }

    /**
     * Save mode: the action button finishes with the selection, either returning it or forwarding
     * it for group creation.
     */
    public final void configureSaveMode() {
        appBar.setTitle(R.string.AddPeopleToGroupTitleTxt);
        btnAction.setText(R.string.add_people_to_group_button_text_save);
        btnAction.setOnClickListener(this::onSaveButtonClick);
    }

    /**
     * A call needs at least two selected people, so size must exceed one; with zero or one it
     * shows the minimum dialog instead, and only if that dialog is not already on screen.
     */
    private void onCallButtonClick(View view) {
        if (selectedContacts.size() > 1) {
            AnalyticsTracker.logCategoryEvent(this, "Call", "Call Group", "SUCCESS");
            // Hands the selection to GroupCallParticipants with the ADHOC label; the remaining
            // arguments are passed as null or -1.
            new GroupCallParticipants(this, "ADHOC", selectedContacts, null, -1, null);
        } else {
            if (minimumDialog == null || !minimumDialog.isShowing()) {
                minimumDialog = new AlertDialogBuilder(this)
                        .setMessageResource(R.string.group_call_minimum_2_participants)
                        .setNeutralButtonAction(R.string.OK, this::dismissMinimumDialog)
                        .setCancelable(true)
                        .create();
                // Once the dialog is shown its neutral button exists and can be stretched to full
                // width.
                minimumDialog.setOnShowListener(AddPeopleToMyGroup::widenButtonForMinimum);
                minimumDialog.show();
            }
        }
    }

    /**
     * Same two-person minimum as call mode, but success leads to finishWithSelection rather than a
     * call.
     */
    private void onSaveButtonClick(View view) {
        if (selectedContacts.size() > 1) {
            finishWithSelection();
        } else {
            if (minimumDialog == null || !minimumDialog.isShowing()) {
                minimumDialog = new AlertDialogBuilder(this)
                        .setMessageResource(R.string.group_call_minimum_2_participants)
                        .setNeutralButtonAction(R.string.OK, this::dismissMinimumDialogSave)
                        .setCancelable(true)
                        .create();
                minimumDialog.setOnShowListener(AddPeopleToMyGroup::widenButtonForMinimumSave);
                minimumDialog.show();
            }
        }
    }

    /**
     * For EDIT, returns the selection to the caller as a RESULT_OK result and closes. Otherwise it
     * opens AddMyGroupActivity with the list and a back flag, and this screen stays open until
     * that activity reports RESULT_OK.
     */
    public void finishWithSelection() {

        if (groupState.equals("EDIT")) {
            Intent myIntent = new Intent();

            Bundle myData = new Bundle();
            myData.putParcelableArrayList("AddPeopleList", selectedContacts);
            myData.putString("AddGroupState", groupState);

            myIntent.putExtras(myData);
            setResult(RESULT_OK, myIntent);

            finish();
        } else {
            final Intent backIntent = new Intent(getApplicationContext(), AddMyGroupActivity.class);
            backIntent.putExtra("AddPeopleList", selectedContacts);
            backIntent.putExtra("AddGroupState", groupState);
            backIntent.putExtra("back", true);
            startActivityForResult(backIntent, REQUEST_ADD_GROUP);

            // Zero animations make the switch to AddMyGroupActivity happen without a transition.
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Setup order matters: views are bound before the mode is configured, and earlier participants
     * are restored before their chips are drawn. The adapter is created last, so clearing the
     * search box while the chips are restored does not trigger a filter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(getClass());
        setContentView(R.layout.activity_add_people_to_mygroup);
        ButterKnife.bind(this);
        searchEditText = (SesplusEditText) findViewById(R.id.activity_add_people_to_mygroup_search_s_edit_text);
        dialPadButton = (ImageView) findViewById(R.id.activity_add_people_to_mygroup_add_participant_dialpad_iv);
        selectedContainer = (LinearLayout) findViewById(R.id.activity_add_people_to_mygroup_selected_list_item_ll);
        selectedItemsLayout = (LinearLayout) findViewById(R.id.activity_add_people_to_mygroup_selected_list_items_ll);
        contactListView = (ListView) findViewById(R.id.activity_add_people_to_mygroup_contact_list_lv);
        // When the extra is missing or matches neither value, neither mode runs, so the title and
        // the action button listener are left as the layout defines them.
        String uiTypeKey = getIntent().getStringExtra(UiTypeKeys.typeUiKey);
        if (UiTypeKeys.UiTypeValues.valueCall.equals(uiTypeKey)) {
            configureCallMode();
        } else if (UiTypeKeys.UiTypeValues.valueSave.equals(uiTypeKey)) {
            configureSaveMode();
        }
        //Put current participant list when activity is created.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing AddGroupState falls back to ADD; the incoming list is copied so later edits
            // change only this screen's own list.
            groupState = bundle.getString("AddGroupState", "ADD");
            ArrayList<ContactAndSelectedNumber> lastParticipantList = bundle.getParcelableArrayList("SelectedParticipants");
            if (lastParticipantList != null) {
                selectedContacts = new ArrayList<>(lastParticipantList);
            }

        }
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing.
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing.
            }

            // Each edit refilters the contact list through the FilterQueryProvider set below;
            // before the adapter exists, text changes are ignored.
            @Override
            public void afterTextChanged(Editable s) {
                if(contactsAdapter != null) {
                    contactsAdapter.getFilter().filter(searchEditText.getText().toString());
                }
            }
        });
        // Opens a dialog with a phone-type text field so a number that is not in the list can be
        // added directly.
        dialPadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText editText = new EditText(AddPeopleToMyGroup.this);
                dialPadLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                editText.setLayoutParams(dialPadLayoutParams);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                final LinearLayout layout = new LinearLayout(AddPeopleToMyGroup.this);
                layout.addView(editText);
                layout.setPadding(60, 0, 60, 0);
                AlertDialog.Builder addParticipantDialPadDialogbuilder = new AlertDialog.Builder(AddPeopleToMyGroup.this);
                addParticipantDialPadDialogbuilder.setMessage(getString(R.string.AddParticipantDialPadDialogMessage));
                editText.setHint(getString(R.string.AddParticipantDialPadDialogEditTextHint));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                addParticipantDialPadDialogbuilder.setView(layout);
                addParticipantDialPadDialogbuilder.setCancelable(true);
                addParticipantDialPadDialogbuilder.setNeutralButton(getString(R.string.AddParticipantDialPadDialogButtonText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        // The typed text is converted to international form; a null or empty
                        // result adds nothing, but the dialog is still dismissed below.
                        String phoneNumber = TurkishPhoneNumbers.formatNumber2International(editText.getText().toString());
                        if (phoneNumber != null && !phoneNumber.isEmpty()) {
                            // A matching device contact is preferred so the chip can show a real
                            // name and photo; otherwise a bare Contact holding only this number is
                            // built.
                            Contact contact = ContactSyncHelper.getContactByNumberFromNativeDb(getContentResolver(), phoneNumber);
                            if (contact == null) {
                                contact = new Contact(0, -1).addNumber(phoneNumber);
                            }
                            // The stripped form is used only as the row label; if formatting gives
                            // null, the international number is shown instead.
                            String phoneNumberStripped = SesPlusUtils.formatNumber(phoneNumber);
                            if (phoneNumberStripped == null) {
                                phoneNumberStripped = phoneNumber;
                            }
                            // A null holder tells addParticipant there is no list row to tick, so
                            // it refreshes the adapter instead when the contact type calls for it.
                            addParticipant(null,  new ContactAndSelectedNumber(contact, phoneNumber), phoneNumberStripped);
                        }
                        if (dialPadDialog != null) {
                            dialPadDialog.dismiss();
                        }
                    }
                });
                addParticipantDialPadDialogbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                // Guard against stacking: a second tap while the dial pad is open does nothing.
                if (dialPadDialog == null || !dialPadDialog.isShowing()) {
                    dialPadDialog = addParticipantDialPadDialogbuilder.create();
                    dialPadDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            AlertDialog alertDialog = (AlertDialog) dialog;
                            Button btnAddParticipant = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            btnAddParticipant.setTextColor(getResources().getColor(R.color.upcall20_recent_blue_tab_select));
                            ViewGroup.LayoutParams layoutParams = btnAddParticipant.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            btnAddParticipant.setLayoutParams(layoutParams);
                        }
                    });
                    // Resizing lets the keyboard push the dialog up; any failure here is only
                    // logged and the dialog is shown anyway.
                    try {
                        dialPadDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    } catch (Throwable e) {
                        logger.error("addParticipantDialPadDialog.getWindow().setSoftInputMode has exception", e);
                    }
                    dialPadDialog.show();
                }
            }
        });
        //Show selected participants if not null
        if (selectedContacts.size() > 0) {
            selectedItemsLayout.setVisibility(View.VISIBLE);
            for (ContactAndSelectedNumber contactAndSelectedNumber : selectedContacts) {
                addSelectedItemView(contactAndSelectedNumber);
            }
        } else {
            selectedItemsLayout.setVisibility(View.GONE);
        }
        // Column order in this projection is assumed by bindView and onItemClick: column 0 is read
        // as the contact id, 1 as the name, 2 as the number.
        Cursor cursor = getContentResolver().query(ContactSyncHelper.ContactListQuery.CONTACTS_URI, ContactSyncHelper.ContactListQuery.PROJECTION,
                ContactSyncHelper.ContactListQuery.SELECTION,
                ContactSyncHelper.ContactListQuery.SELECTION_ARGS, "UPPER(display_name) COLLATE LOCALIZED ASC");
        contactsAdapter = new ContactsAdapter();
        // changeCursor also passes the cursor to the alphabet indexer through the swapCursor
        // override.
        contactsAdapter.changeCursor(cursor);
        contactsAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // Called for each search filter pass with the typed text, returning a fresh cursor
                // that the adapter swaps in.
                return ContactSyncHelper.searchContactsCursor(mContext.getContentResolver(), constraint.toString());
            }
        });
        contactListView.setAdapter(contactsAdapter);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) contactsAdapter.getItem(position);
                // The contact id comes from column 0 of the row under the tap, and the ViewHolder
                // comes from the tag set in newView.
                int androidContactId = cursor.getInt(0);
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                contactsAdapter.selectParticipants(viewHolder, androidContactId);
                if (selectedContacts.size() > 0) {
                    selectedItemsLayout.setVisibility(View.VISIBLE);
                } else {
                    selectedItemsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Single entry point for adding a person. A duplicate is checked before the cap, so re-adding
     * an existing pair shows the already-exists message even when the list is full. On success the
     * person goes to the front of the list and the front of the chip row.
     */
    public final void addParticipant(@Nullable final ViewHolder viewHolder, final ContactAndSelectedNumber contactAndSelectedNumber, final String formattedSelectedNumber) {
        if (selectedContacts.contains(contactAndSelectedNumber)) {
            if (limitDialog == null || !limitDialog.isShowing()) {
                limitDialog = new AlertDialogBuilder(mContext)
                        .setMessageResource(R.string.AddPeopleToGroupAlreadyExistNumber)
                        .setNeutralButtonAction(R.string.OK, this::dismissAlreadyExistDialog)
                        .setCancelable(true)
                        .create();
                limitDialog.setOnShowListener(AddPeopleToMyGroup::widenButtonForAlreadyExist);
                limitDialog.show();
            }
        } else if (selectedContacts.size() >= MAX_PARTICIPANTS) {
            if (limitDialog == null || !limitDialog.isShowing()) {
                limitDialog = new AlertDialogBuilder(mContext)
                        .setMessageString(getString(R.string.AddPeopleToGroupAllowedParticipantsCount, MAX_PARTICIPANTS))
                        .setNeutralButtonAction(R.string.OK, this::dismissLimitDialog)
                        .setCancelable(true)
                        .create();
                limitDialog.setOnShowListener(AddPeopleToMyGroup::widenButtonForLimit);
                limitDialog.show();
            }
        } else {
            // Insert at 0 before drawing the chip, because addSelectedItemView places the chip at
            // indexOf of this entry, which is now 0.
            selectedContacts.add(0, contactAndSelectedNumber);
            addSelectedItemView(contactAndSelectedNumber);
            // When the add came from a visible row, that row is ticked at once and shows the
            // chosen number.
            if (viewHolder != null)
            {
                viewHolder.radioButton.setImageResource(R.drawable.ic_radio_button_checked_white_24dp);
                viewHolder.radioButton.setColorFilter(getResources().getColor(R.color.upcall20_recent_blue_tab_select));
                viewHolder.radioButton.setContentDescription(getString(R.string.accessibility_group_contacts_selected_text));
                viewHolder.numberView.setVisibility(View.VISIBLE);
                viewHolder.numberView.setText(formattedSelectedNumber);
            } else if (contactAndSelectedNumber.getContact().getContactType() == 1) {
                contactsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * OK handler for the duplicate dialog; it cancels only while the dialog is still showing.
     */
    private void dismissAlreadyExistDialog(View view) {
        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.cancel();
        }
    }

    /**
     * Static so it can be passed as an OnShowListener method reference; it stretches the neutral
     * button to the dialog's full width.
     */
    public static void widenButtonForAlreadyExist(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button btnAddParticipant = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup.LayoutParams layoutParams = btnAddParticipant.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        btnAddParticipant.setLayoutParams(layoutParams);
    }

    /**
     * OK handler for the over-limit dialog; it cancels only while the dialog is still showing.
     */
    private void dismissLimitDialog(View view) {
        if (limitDialog != null && limitDialog.isShowing()) {
            limitDialog.cancel();
        }
    }

    /**
     * Stretches the over-limit dialog's neutral button to full width once the dialog is shown.
     */
    public static void widenButtonForLimit(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button btnAddParticipant = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup.LayoutParams layoutParams = btnAddParticipant.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        btnAddParticipant.setLayoutParams(layoutParams);
    }

    /**
     * OK handler for the call-mode minimum dialog.
     */
    private void dismissMinimumDialog(View view) {
        if (minimumDialog != null) {
            minimumDialog.dismiss();
        }
    }

    /**
     * Stretches the call-mode minimum dialog's neutral button to full width.
     */
    public static void widenButtonForMinimum(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button btnAddParticipant = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup.LayoutParams layoutParams = btnAddParticipant.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        btnAddParticipant.setLayoutParams(layoutParams);
    }

    /**
     * OK handler for the save-mode minimum dialog.
     */
    private void dismissMinimumDialogSave(View view) {
        if (minimumDialog != null) {
            minimumDialog.dismiss();
        }
    }

    /**
     * Stretches the save-mode minimum dialog's neutral button to full width.
     */
    public static void widenButtonForMinimumSave(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button btnAddParticipant = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup.LayoutParams layoutParams = btnAddParticipant.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        btnAddParticipant.setLayoutParams(layoutParams);
    }

    /**
     * Builds one removable chip with photo, initials and name for an entry already in
     * selectedContacts, and inserts it at that entry's index. Callers must add to the list first,
     * or indexOf returns -1.
     */
    public final void addSelectedItemView(final ContactAndSelectedNumber contactAndSelectedNumber) {
        // Clearing the search restores the full contact list once the adapter exists, because the
        // text watcher refilters on every change.
        searchEditText.setText("");
        selectedItemsLayout.setVisibility(View.VISIBLE);
        final SelectedItemHolder holder = new SelectedItemHolder();
        holder.itemLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_add_people_to_mygroup_selected_item, null);
        holder.photoLetterView = (SesplusTextView) holder.itemLayout.findViewById(R.id.activity_add_people_to_mygroup_selected_item_photo_letters_stv);
        holder.photoView = (ImageView) holder.itemLayout.findViewById(R.id.activity_add_people_to_mygroup_selected_item_photo_iv);
        holder.nameView = (SesplusTextView) holder.itemLayout.findViewById(R.id.activity_add_people_to_mygroup_selected_item_contact_name_stv);
        // The holder serves as PhotoViewProvider, so PhotoSetter fills either the photo view or
        // the initials view for this contact.
        new PhotoSetter(AddPeopleToMyGroup.this, holder).setContactPhoto(contactAndSelectedNumber.getContact());
        holder.nameView.setText(contactAndSelectedNumber.getContactName());
        ViewGroup parent = (ViewGroup) holder.itemLayout.getParent();
        if (parent != null) {
            parent.removeView(holder.itemLayout);
        }
        // Tapping a chip removes the entry and the chip at the same index, which keeps list and
        // container aligned.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = selectedContacts.indexOf(contactAndSelectedNumber);
                selectedContacts.remove(index);
                if (selectedContacts.size() > 0) {
                    selectedItemsLayout.setVisibility(View.VISIBLE);
                } else {
                    selectedItemsLayout.setVisibility(View.GONE);
                }
                selectedContainer.removeViewAt(index);
                // After a removal the list is refreshed so the removed contact's row shows as
                // unticked again.
                if(contactsAdapter != null) {
                    searchEditText.setText("");
                    contactsAdapter.notifyDataSetChanged();
                }
            }
        });
        int index = selectedContacts.indexOf(contactAndSelectedNumber);
        selectedContainer.addView(holder.itemLayout, index);
    }

    /**
     * Linear scan for the first entry whose Contact equals the given one; null when none match.
     * bindView uses it to decide whether a row appears ticked.
     */
    public final ContactAndSelectedNumber findSelectedNumber(Contact contact) {
        for (ContactAndSelectedNumber contactAndSelectedNumber : selectedContacts) {
            if (contactAndSelectedNumber.getContact().equals(contact)) {
                return contactAndSelectedNumber;
            }
        }
        return null;
    }


    /**
     * Row views kept in each list item's tag so bindView and the click handlers can update them
     * without searching the layout again.
     */
    public class ViewHolder {
        public SesplusTextView numberView;
        public TextView nameView;
        public ImageView radioButton;
    }

    /**
     * Views of one chip; it exposes the photo and initials views to PhotoSetter.
     */
    public class SelectedItemHolder implements PhotoSetter.PhotoViewProvider {
        public SesplusTextView photoLetterView;
        public SesplusTextView nameView;
        public ImageView photoView;
        public RelativeLayout itemLayout;

        @Override
        public ImageView getPhotoImageView() {
            return photoView;
        }

        @Override
        public TextView getPhotoLetterView() {
            return photoLetterView;
        }
    }

    /**
     * Contact list adapter with alphabetical fast-scroll sections; all row drawing is custom, so
     * the column mapping passed to the superclass is empty.
     */
    public class ContactsAdapter extends SimpleCursorAdapter implements SectionIndexer {

        private AlphabetIndexer mAlphabetIndexer;

        public ContactsAdapter() {
            // No cursor is given here; onCreate supplies one through changeCursor, and the indexer
            // is attached in swapCursor.
            super(AddPeopleToMyGroup.this.mContext, android.R.layout.simple_list_item_1, null, new String[]{}, null, FLAG_AUTO_REQUERY);
            CharSequence alphabet = mContext.getString(R.string.alphabet);
            // Sections are built from column 1, the display name, using the alphabet string
            // resource.
            mAlphabetIndexer = new AlphabetIndexer(null, 1, alphabet);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parentView) {
            View view = LayoutInflater.from(AddPeopleToMyGroup.this.mContext).inflate(R.layout.activity_add_people_to_mygroup_item, null);
            final ViewHolder holder = new ViewHolder();
            holder.radioButton = (ImageView) view.findViewById(R.id.activity_add_people_to_mygroup_item_radio_button);
            holder.nameView = (SesplusTextView) view.findViewById(R.id.activity_add_people_to_mygroup_item_name_stv);
            holder.numberView = (SesplusTextView) view.findViewById(R.id.activity_add_people_to_mygroup_item_number_stv);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            int androidContactId = cursor.getInt(0);

            String name = cursor.getString(1);
            String number = cursor.getString(2);
            // Constructor argument 1 is the same value that addParticipant compares getContactType
            // against.
            final Contact contact = new Contact(1, androidContactId, name, number, "");
            ContactAndSelectedNumber contactAndSelectedNumber = findSelectedNumber(contact);
            if (contactAndSelectedNumber != null && contactAndSelectedNumber.getSelectedNumber() != null) {
                holder.radioButton.setImageResource(R.drawable.ic_radio_button_checked_white_24dp);
                holder.radioButton.setColorFilter(getResources().getColor(R.color.upcall20_recent_blue_tab_select));
                holder.radioButton.setContentDescription(contact.getName() + " " + getString(R.string.accessibility_group_contacts_selected_text));
                holder.numberView.setVisibility(View.VISIBLE);
                // Shows the selected number in its formatted form, falling back to the raw number
                // when formatting gives null.
                String formattedSelectedNumber = SesPlusUtils.formatNumber(contactAndSelectedNumber.getSelectedNumber());
                if (formattedSelectedNumber == null)
                {
                    holder.numberView.setText(contactAndSelectedNumber.getSelectedNumber());
                } else {
                    holder.numberView.setText(formattedSelectedNumber);
                }
            } else {
                holder.radioButton.setImageResource(R.drawable.ic_radio_button_unchecked_white_24dp);
                holder.radioButton.setColorFilter(getResources().getColor(R.color.upcall20_recent_blue_tab_select));
                holder.radioButton.setContentDescription(contact.getName() + " " + getString(R.string.accessibility_group_contacts_unselected_text));
                holder.numberView.setVisibility(View.GONE);
            }
            holder.nameView.setText(contact.getName());
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectParticipants(holder, contact.getAndroidContactId());
                    if (selectedContacts.size() > 0) {
                        selectedItemsLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedItemsLayout.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Toggles a row. The contact is reloaded by id, and the row's current state is read from
         * the radio button's content description: unselected means add, anything else means
         * remove.
         */
        public void selectParticipants(final ViewHolder holder, int androidContactId) {
            final Contact contact = ContactSyncHelper.getContactByAndroidId(getContentResolver(), androidContactId);
            // An unreadable contact shows an error and leaves through onBackPressed, which still
            // returns the current selection.
            if (null == contact) {
                Toast.makeText(getApplicationContext(), getString(R.string.nonSysabex500), Toast.LENGTH_SHORT).show();
                onBackPressed();
                return;
            }
            if (holder.radioButton.getContentDescription().toString().contains(getString(R.string.accessibility_group_contacts_unselected_text))) {
                // Several numbers need a picker; exactly one is added directly; none shows a
                // no-valid-number message.
                if (contact.getNumbers().size() > 1) {
                    getPhoneNumberDialog(contact, holder);
                } else if (contact.getNumbers().size() == 1)
                {
                    String formattedSelectedNumber = SesPlusUtils.formatNumber(contact.getNumbers().get(0));
                    if (formattedSelectedNumber == null)
                    {
                        formattedSelectedNumber = contact.getNumbers().get(0);
                    }
                    addParticipant(holder, new ContactAndSelectedNumber(contact, contact.getFirstNumber()), formattedSelectedNumber);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.AddPeopleToGroupContactHasNoValidMsisdn), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Removing clears the search first, then looks the entry up with a probe that has
                // an empty number. It matches only if the type's equality accepts that probe; with
                // no match, nothing changes.
                searchEditText.setText("");
                int index = selectedContacts.indexOf(new ContactAndSelectedNumber(contact, ""));
                if (index >= 0) {
                    selectedContacts.remove(index);
                    // Removes the chip at the same index as the list entry to keep both in step.
                    selectedContainer.removeViewAt(index);
                    holder.radioButton.setImageResource(R.drawable.ic_radio_button_unchecked_white_24dp);
                    holder.radioButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    holder.radioButton.setContentDescription(contact.getName() + " " + getString(R.string.accessibility_group_contacts_unselected_text));
                    holder.numberView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Lists each number formatted for display, falling back to the raw one. The chosen index
         * picks the raw number for the stored entry and the formatted one for the row label.
         */
        private void getPhoneNumberDialog(final Contact contact, final ViewHolder holder) {
            final ArrayList<String> numbers = new ArrayList<String>();
            for (int i = 0; i < contact.getNumbers().size(); i++) {
                String formattedSelectedNumber = SesPlusUtils.formatNumber(contact.getNumbers().get(i));
                if (formattedSelectedNumber == null)
                {
                    numbers.add(i, contact.getNumbers().get(i));
                } else {
                    numbers.add(i, formattedSelectedNumber);
                }
            }
            AlertDialog.Builder dialogBuilder = CustomAlertDialogBuilder.createUntitledListDialog(mContext, numbers, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    addParticipant(holder, new ContactAndSelectedNumber(contact, contact.getNumbers().get(item)), numbers.get(item));
                }
            });
            // Cancelling the picker marks the row as unselected again.
            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    holder.radioButton.setImageResource(R.drawable.ic_radio_button_unchecked_white_24dp);
                    holder.radioButton.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    holder.radioButton.setContentDescription(contact.getName() + " " + getString(R.string.accessibility_group_contacts_unselected_text));
                }
            });
            if (minimumDialog == null || !minimumDialog.isShowing()) {
                minimumDialog = dialogBuilder.create();
                minimumDialog.show();
            }
        }

        /**
         * Keeps the alphabet indexer on the same cursor as the adapter, including filter results
         * and null on destroy.
         */
        @Override
        public Cursor swapCursor(Cursor newCursor) {
            mAlphabetIndexer.setCursor(newCursor);
            return super.swapCursor(newCursor);
        }

        /**
         * Reports an empty list while no cursor is attached.
         */
        @Override
        public int getCount() {
            if (getCursor() == null) {
                return 0;
            }
            return super.getCount();
        }

        @Override
        public Object[] getSections() {
            return mAlphabetIndexer.getSections();
        }

        /**
         * With no cursor there are no rows, so every section maps to position 0.
         */
        @Override
        public int getPositionForSection(int section) {
            if (getCursor() == null) {
                return 0;
            }
            return mAlphabetIndexer.getPositionForSection(section);
        }

        /**
         * Any indexer failure maps to section 0 rather than breaking fast scrolling.
         */
        @Override
        public int getSectionForPosition(int position) {
            if (getCursor() == null) {
                return 0;
            }

            try {
                return mAlphabetIndexer.getSectionForPosition(position);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Closes this screen once AddMyGroupActivity, opened from finishWithSelection, completes with
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_GROUP) {
            finish();
        }
    }

    /**
     * Passing null through changeCursor closes the contact cursor and detaches the indexer before
     * the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (contactsAdapter != null) {
            contactsAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    /**
     * Back does not discard the selection: it returns RESULT_OK with the list and the group state,
     * the same as onClose.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent();
        Bundle myData = new Bundle();
        myData.putParcelableArrayList("AddPeopleList", selectedContacts);
        myData.putString("AddGroupState", groupState);
        myIntent.putExtras(myData);
        setResult(RESULT_OK, myIntent);
        finish();
    }

    /**
     * Its View parameter fits the click-handler signature; it returns the same result as back.
     */
    public void onClose(View view) {
        Intent myIntent = new Intent();
        Bundle myData = new Bundle();
        myData.putParcelableArrayList("AddPeopleList", selectedContacts);
        myData.putString("AddGroupState", groupState);
        myIntent.putExtras(myData);
        setResult(RESULT_OK, myIntent);
        finish();
    }
}
