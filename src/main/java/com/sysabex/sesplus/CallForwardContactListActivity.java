/*
 * Lets the user choose a phone number for call forwarding and sends it back to the calling
 * activity as the "selectedNumber" extra. onCreate connects the views and listeners, then either
 * loads the contacts or shows a permission panel. Typing in the search field filters the contact
 * list by name through the adapter's FilterQueryProvider. Tapping a contact looks up its numbers
 * and leads to a confirmation dialog, which shows the price passed in by the starting intent; a
 * typed number can be confirmed the same way. Confirming returns RESULT_OK. The back button
 * returns RESULT_CANCELED. Permission requests use code 25019 (in-app prompt) and 25020 (settings
 * screen).
 */
package com.sysabex.sesplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;

import androidx.annotation.NonNull;

import unnamed.CustomAlertDialogBuilder;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.AlertDialogBuilder;
import unnamed.PermissionRequester;
import unnamed.PermissionConstants;
import unnamed.ContactSyncHelper;
import unnamed.ContactSyncHelper.ContactListQuery;

public class CallForwardContactListActivity extends BaseFragmentActivity implements PermissionInformation.PermissionButtonListener {
    private static final String TAG = CallForwardContactListActivity.class.getSimpleName();
    /**
     * Intent extra read in onCreate; if the caller leaves it out, forwardingPrice becomes null and
     * the dialog text is built with that value.
     */
    private static final String FORWARDING_PRICE_KEY = "forwarding_price";
    private ListView contactList;
    private EditText searchField;
    private ImageView backButton;
    private SesplusTextView forwardButton;
    private ContactsAdapter contactsAdapter;
    /**
     * Set by a contact tap, a choice in the number picker or the forward button, and returned in
     * both the OK and the cancel result; it stays "" if nothing was chosen.
     */
    private String selectedNumber = "";
    private String forwardingPrice = "";
    private AlertDialog confirmDialog;
    private AlertDialog numberDialog;
    private View contactsLayout;
    private View searchBarLayout;
    private PermissionInformation permissionInfo;

    /**
     * Negative action of the confirmation dialog: only closes it and keeps the activity open.
     */
    private void dismissConfirmDialog(View view) {
        if (confirmDialog != null)
            confirmDialog.dismiss();
    }

    /**
     * Positive action: closes the dialog and finishes with RESULT_OK, returning the current
     * selectedNumber.
     */
    private void confirmForwarding(View view) {
        if (confirmDialog != null)
            confirmDialog.dismiss();
        Intent i = new Intent();
        i.putExtra("selectedNumber", selectedNumber);
        setResult(RESULT_OK, i);
        finish();
    }

    public class ContactHolder {
        public TextView nameView;
    }

    public class ContactsAdapter extends SimpleCursorAdapter {
        public ContactsAdapter(Context context, Cursor cursor) {
            // The empty from array and null to list bind no columns, so all row content comes from
            // newView and bindView. The flags value 1 is CursorAdapter.FLAG_AUTO_REQUERY.
            super(context, android.R.layout.simple_list_item_1, cursor, new String[]{}, null, 1);
        }

        @Override
        public void notifyDataSetChanged() {
            // Runs each time the cursor changes, including when a filter result arrives. The
            // forward button shows only when the search text is non-empty, all digits, and no
            // contact matches. For example, typing 5551234 with no matching names shows it, while
            // typing "ann" hides it.
            super.notifyDataSetChanged();
            // Skips the check when the field hasn't been assigned yet.
            if (contactsAdapter != null) {
                if (!TextUtils.isEmpty(searchField.getText()) && TextUtils.isDigitsOnly(searchField.getText()) && contactsAdapter.getCount() < 1)
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            forwardButton.setVisibility(View.VISIBLE);
                        }
                    });
                else
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            forwardButton.setVisibility(View.GONE);
                        }
                    });
            }
        }

        @Override
        public int getCount() {
            // A null cursor counts as an empty list; the first load and the filter can both
            // produce null from the content resolver.
            if (getCursor() == null)
                return 0;
            return super.getCount();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            cursor.getInt(0);
            // Column 1 holds the displayed name. Column 0 is read as the Android contact id in the
            // click handler.
            String name = cursor.getString(1);
            cursor.getString(2);

            // The holder was attached in newView, so every recycled row already has one.
            ContactHolder holder = (ContactHolder) view.getTag();
            holder.nameView.setText(name);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ContactHolder holder = new ContactHolder();
            // Inflates the custom row layout, which replaces the simple_list_item_1 layout given
            // to the super constructor.
            View rowView = LayoutInflater.from(CallForwardContactListActivity.this).inflate(R.layout.call_forward_contact_list_item, parent, false);
            holder.nameView = (TextView) rowView.findViewById(R.id.txtContactName);
            rowView.setTag(holder);
            return rowView;
        }
    }

    /**
     * Hides the contacts list and search bar and shows the permission panel. PROMPT is chosen when
     * a rationale should be shown (the in-app request can still be made); otherwise SETTINGS sends
     * the user to the app settings screen.
     */
    public void showPermissionInfo(boolean isPrompt) {
        permissionInfo.setVisibility(View.VISIBLE);
        permissionInfo.setPermissionInformationListener(this);
        contactsLayout.setVisibility(View.GONE);
        searchBarLayout.setVisibility(View.GONE);

        if (isPrompt) {
            permissionInfo.setRequestType(PermissionInformation.RequestType.PROMPT);
        } else {
            permissionInfo.setRequestType(PermissionInformation.RequestType.SETTINGS);
        }

    }

    public void showNumberPicker(final ArrayList<String> numbers) {
        // Opens a picker only if none is showing, so two quick taps don't stack two dialogs.
        if (numberDialog == null || !numberDialog.isShowing()) {

            numberDialog = CustomAlertDialogBuilder.createUntitledListDialog(CallForwardContactListActivity.this, numbers, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The index from the dialog refers to the numbers list the picker was built
                    // from.
                    selectedNumber = numbers.get(i);
                    showConfirmDialog();
                }
            }).create();
            numberDialog.show();
        }
    }

    /**
     * Shows the list and search bar and queries every contact matching ContactListQuery.SELECTION,
     * sorted by name ignoring case in locale order. It then installs a fresh adapter and a filter
     * provider that repeats the query with a name condition added.
     */
    public final void loadContacts() {
        contactsLayout.setVisibility(View.VISIBLE);
        searchBarLayout.setVisibility(View.VISIBLE);
        permissionInfo.setVisibility(View.GONE);
        final Cursor contactsCursor = getContentResolver().query(
                ContactListQuery.CONTACTS_URI,
                ContactListQuery.COLUMNS,
                ContactListQuery.SELECTION,
                ContactListQuery.SELECTION_ARGS,
                "UPPER(display_name) COLLATE LOCALIZED ASC");

        if (contactsAdapter != null) {
            // changeCursor closes the previous cursor, so reloading after a permission grant
            // doesn't leave the old one open.
            contactsAdapter.changeCursor(null);
        }
        contactsAdapter = new ContactsAdapter(this, contactsCursor);
        contactList.setAdapter(contactsAdapter);

        contactsAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {

                Cursor cursor = null;

                // An empty or null constraint queries the unfiltered contact list again.
                if (constraint != null && constraint.length() != 0) {
                    StringBuilder args = new StringBuilder();
                    args.append(ContactListQuery.SELECTION);
                    args.append(" AND ");
                    args.append("display_name");
                    args.append(" like ");
                    // sqlEscapeString quotes the pattern and doubles inner single quotes. For
                    // example, "an" becomes '%an%', so the selection ends with AND display_name
                    // like '%an%'; O'Neil becomes '%O''Neil%'.
                    args.append(DatabaseUtils.sqlEscapeString("%" + constraint.toString() + "%"));

                    cursor = getContentResolver().query(
                            ContactListQuery.CONTACTS_URI,
                            ContactListQuery.COLUMNS,
                            args.toString(),
                            ContactListQuery.SELECTION_ARGS,
                            "UPPER(display_name) COLLATE LOCALIZED ASC");
                } else {
                    cursor = getContentResolver().query(
                            ContactListQuery.CONTACTS_URI,
                            ContactListQuery.COLUMNS,
                            ContactListQuery.SELECTION,
                            ContactListQuery.SELECTION_ARGS,
                            "UPPER(display_name) COLLATE LOCALIZED ASC");
                }

                return cursor;
            }
        });
    }

    public final boolean hasContactPermission() {
        // True only if every permission in the contact permission set is granted.
        return PermissionUtil.INSTANCE.areAllPermissionsGranted(this,  PermissionConstants.PermissionSets.INSTANCE.getContactPermissions());
    }

    public void showConfirmDialog() {

        // Builds a new dialog only if none is showing, which keeps one confirmation on screen at a
        // time.
        if (confirmDialog == null || !confirmDialog.isShowing()) {

            AlertDialogBuilder confirmDialogBuilder = new AlertDialogBuilder(this);
            // The message text puts selectedNumber and forwardingPrice into the resource string
            // and renders its HTML.
            confirmDialogBuilder.setDescription(Html.fromHtml(getString(R.string.CallForwardDlgMsg, selectedNumber, forwardingPrice)))
                    .setNegativeAction(getString(R.string.cancel), view -> dismissConfirmDialog(view)).setPositiveAction(getString(R.string.okButtonText), view -> confirmForwarding(view));

            confirmDialog = confirmDialogBuilder.create();
            confirmDialog.show();
            // The dialog's views exist only after show(), so the lookup follows it. The movement
            // method makes links in the description respond to taps.
            TextView descTv = (SesplusTextView) confirmDialog.findViewById(R.id.popup_desc_stv);
            if (descTv != null) {
                descTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The user is coming back from the app settings screen, which returns no permission
        // result, so the permissions are checked again here.
        if (requestCode == 25020) {

            if (hasContactPermission()) {
                loadContacts();
            } else {
                if (PermissionUtil.INSTANCE.shouldShowRationale(this,PermissionConstants.PermissionSets.INSTANCE.getContactPermissions())) {
                    showPermissionInfo(true);
                } else {
                    showPermissionInfo(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's cursor before the activity is destroyed.
        if (contactsAdapter != null) {
            contactsAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_forward_contact_list);

        contactList = (ListView) findViewById(R.id.lvContacts);
        searchField = (EditText) findViewById(R.id.edtSearch);
        backButton = (ImageView) findViewById(R.id.ivBack);
        forwardButton = (SesplusTextView) findViewById(R.id.stv_forward);
        contactsLayout = findViewById(R.id.lytContacts);
        searchBarLayout = findViewById(R.id.lytSearchBar);
        permissionInfo = (PermissionInformation) findViewById(R.id.call_forward_permission_info);
        forwardingPrice = getIntent().getStringExtra(FORWARDING_PRICE_KEY);

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is its cursor moved to this position, so column 0 is this
                // row's contact id.
                Cursor cursor = (Cursor) contactsAdapter.getItem(position);

                int contactId = cursor.getInt(0);
                Contact contact = ContactSyncHelper.getContactByAndroidId(getContentResolver(), contactId);
                // No contact or no numbers shows a message; more than one number opens the picker;
                // exactly one number goes straight to confirmation.
                if (contact == null || contact.getContactNumberList().isEmpty())
                    Toast.makeText(getApplicationContext(), getString(R.string.CallForwardContactHasNoValidMsisdn), Toast.LENGTH_SHORT).show();
                else if (contact.getContactNumberList().size() > 1)
                    showNumberPicker(contact.getNumbers());
                else if (contact.getContactNumberList().size() == 1) {
                    selectedNumber = contact.getFirstNumber();
                    showConfirmDialog();
                }
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (contactsAdapter != null) {
                    // Each text change runs the FilterQueryProvider set in loadContacts, and the
                    // adapter's filter delivers the new cursor.
                    contactsAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed digits become the number to forward to. The button is only visible
                // when they match no contact.
                selectedNumber = searchField.getText().toString();
                showConfirmDialog();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("selectedNumber", selectedNumber);
                setResult(RESULT_CANCELED, i);
                finish();
            }
        });

        // The same three-way choice follows a permission result and a return from settings: load
        // the contacts, prompt again with a rationale, or send the user to settings.
        if (hasContactPermission()) {
            loadContacts();
        } else {

            if (PermissionUtil.INSTANCE.shouldShowRationale(this,PermissionConstants.PermissionSets.INSTANCE.getContactPermissions())) {
                showPermissionInfo(true);
            } else {
                showPermissionInfo(false);
            }

        }
    }

    @Override
    public void onPermissionButtonClick(@NonNull PermissionInformation.RequestType requestType) {

        switch (requestType) {
            case PROMPT:
                // Code 25019 is handled in onRequestPermissionsResult.
                PermissionRequester.requestPermissions(this, PermissionConstants.PermissionSets.INSTANCE.getContactPermissions(), 25019);
                break;
            case SETTINGS:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                // Code 25020 brings control back to onActivityResult when the user leaves the
                // settings screen.
                startActivityForResult(intent, 25020);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 25019) {
            // Checks the returned grant results, not the current permission state, before loading
            // the contacts.
            if (PermissionUtils.areAllGranted(grantResults)) {
                loadContacts();
            } else {
                if (PermissionUtil.INSTANCE.shouldShowRationale(this,PermissionConstants.PermissionSets.INSTANCE.getContactPermissions())) {
                    showPermissionInfo(true);
                } else {
                    showPermissionInfo(false);
                }
            }
        }
    }

}
