/*
 * Lets the user pick a contact number or a contact group from a hosted contact-list fragment, then
 * finishes and returns the choice to the caller. The result is a SpeedDialItem placed in the
 * result intent under EXTRA_SELECTED_ITEM with RESULT_OK. A contact is built with kind value 1
 * from one chosen number, and a group with kind value 2 from its id, name, avatar and
 * participants. When a contact has several numbers, a list dialog asks which one to use. The
 * keyboard, loading and list-type callbacks are empty here.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;
import com.sysabex.sesplus.sesplus.fragments.NewContactsListFragment;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;

import java.util.ArrayList;

import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.ContactListEventListener;
import unnamed.CustomAlertDialogBuilder;
import unnamed.KeyboardListener;

public class ContactSelectActivity extends AppCompatActivity implements
        NewContactsListFragment.OnContactSelectedListener,
        ContactListEventListener,
        NewContactsListFragment.ContactListTypeChangeListener,
        KeyboardListener {

    /**
     * The callers read the returned SpeedDialItem from the result intent under this key.
     */
    public static final String EXTRA_SELECTED_ITEM = "SELECTED_ITEM";

    /**
     * Doubles as the fragment tag, so findOrCreate can look the list fragment up again under the
     * same name.
     */
    public static final String TAG = "ContactSelectActivity";

    /**
     * Holds the number-choice dialog, so a second selection while it is open does not stack
     * another dialog on top.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_select);

        // The fragment is looked up or created under TAG, then the transaction replaces whatever
        // is in the single container with it.
        NewContactsListFragment fragment = BaseFragment.findOrCreate(NewContactsListFragment.class,
                getSupportFragmentManager(), TAG);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.replace(R.id.activity_single_fragment_container_fl, fragment);
        ft.commit();
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardHidden() {
    }

    @Override
    public void onContactsLoading() {

    }

    @Override
    public void onContactsEmpty() {

    }

    @Override
    public void onContactListTypeChanged(int listType) {

    }

    /**
     * The cursor must already sit on the chosen row, with column 0 as the group id, 1 as its name
     * and 2 as its avatar.
     */
    @Override
    public void onGroupSelected(Cursor selectedCursor) {
        String groupName = selectedCursor.getString(1);
        String groupAvatar = selectedCursor.getString(2);
        int groupId = selectedCursor.getInt(0);

        // Participants are loaded from the content resolver by group id and attached to the item,
        // so the caller gets the members along with the group.
        ArrayList<ContactAndSelectedNumber> participants = GroupCallParticipants.loadGroupParticipants(getContentResolver(), groupId);

        SpeedDialItem item = new SpeedDialItem(
                2,
                groupId,
                groupName,
                groupAvatar);
        item.setParticipantsWithCAS(participants);

        finishWithItem(item);
    }

    /**
     * Builds a kind-1 item from one number, using an empty string in place of a missing photo URI.
     * It then finishes with RESULT_OK.
     */
    public final void finishWithContact(final Contact selectedContact, String number) {
        Intent result = new Intent();
        SpeedDialItem item = new SpeedDialItem(
                1,
                number,
                selectedContact.getName(),
                selectedContact.getPhotoUri() == null ? "" : selectedContact.getPhotoUri()
        );
        result.putExtra(EXTRA_SELECTED_ITEM, item);

        setResult(RESULT_OK, result);
        finish();
    }

    public final void finishWithItem(SpeedDialItem selectedItem) {
        Intent result = new Intent();
        result.putExtra(EXTRA_SELECTED_ITEM, selectedItem);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Cases are handled in order: a null contact is treated as back, a null number list returns an
     * empty number, and a single number is returned at once. Any other list opens a dialog whose
     * row index picks the number.
     */
    @Override
    public void onContactSelected(final Contact contact) {
        if (contact == null) {
            onBackPressed();
            return;
        }

        if (contact.getNumbers() == null) {
            finishWithContact(contact, "");
            return;
        }

        if (contact.getNumbers().size() == 1) {

            finishWithContact(contact, contact.getFirstNumber());

        } else {
            AlertDialog.Builder numberAlertDialogBuilder =
                    CustomAlertDialogBuilder.createUntitledListDialog(this,
                            contact.getNumbers(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    String number = contact.getNumbers().get(which);
                                    selectNumber(ContactSelectActivity.this, contact, number);
                                }
                            });

            // If the earlier dialog is still showing, the newly built dialog is dropped and
            // nothing else happens.
            if (this.dialog != null) {
                if (this.dialog.isShowing()) {
                    return;
                }
            }

            this.dialog = numberAlertDialogBuilder.create();
            this.dialog.show();
        }
    }

    /**
     * No result is set on this path, so the caller receives RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A static form of finishWithContact, called by the anonymous dialog listener with the
     * activity passed in.
     */
    public static void selectNumber(ContactSelectActivity activity, Contact contact, String number) {
        activity.finishWithContact(contact, number);
    }
}
