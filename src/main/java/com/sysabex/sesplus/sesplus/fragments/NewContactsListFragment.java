/*
 * Shows the device's contacts and the app's chat groups in one sticky-header list, with tabs to
 * switch between them. The contacts list loads only after the contacts permission is granted:
 * handleContactCursor starts an asynchronous query whose result comes back through getCursor, and
 * setIdealUI then wires the search bar, tabs and buttons. Without the permission,
 * onPermissionRequest hides the content and shows a panel that either asks for the permission
 * again or opens the app's settings screen. The groups list is loaded synchronously in
 * onCreateView. onAll and onGroups swap the adapters in the same list, and each adapter's
 * DataSetObserver updates the footer count and the empty-group message only while its own list is
 * showing.
 */
package com.sysabex.sesplus.sesplus.fragments;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.request.PushConfigRequestBean;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.groupcall.AddPeopleToMyGroup;
import com.sysabex.sesplus.sesplus.view.CustomStickyListHeadersListView;
import com.sysabex.sesplus.util.SesplusEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.InvalidParameterException;

import org.apache.log4j.Logger;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import unnamed.AppConfig;
import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.CircleCropTransform;
import unnamed.ContactSyncHelper;
import unnamed.ContactsQueryHandler;
import unnamed.ImageLoader;
import unnamed.KeyboardListener;
import unnamed.PermissionGroup;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.SesPlusUtils;
import unnamed.SubscriberSession;

/**
 * A fragment containing a list of Contacts.
 */
public class NewContactsListFragment extends BaseFragment
        implements
        AdapterView.OnItemClickListener,
        PermissionInformation.PermissionButtonListener,
        ContactsQueryHandler.QueryListener
{

    /**
     * Also used in onPause as the tag whose pending ImageLoader requests are cancelled.
     */
    public static final String TAG = "NewContactsListFragment";

    /**
     * Bundle key under which onSaveInstanceState stores contactListType; onActivityCreated reads
     * it back, with CONTACT_LIST_TYPE_CONTACTS as the default.
     */
    private static final String CONTACT_LIST_TYPE_STATE = "CONTACT_LIST_TYPE_STATE";

    /**
     * The token of the contacts query.
     */
    public static final int CONTACT_LIST_QUERY_TOKEN = 1234;

    /**
     * Tab position 0 maps to this value, and it is also stored as the add button's tag so that a
     * click opens the insert-contact screen.
     */
    public static final int CONTACT_LIST_TYPE_CONTACTS = 0;

    /**
     * Tab position 1 maps to this value; as the add button's tag it makes a click start group
     * creation.
     */
    public static final int CONTACT_LIST_TYPE_GROUPS = 1;

    private Logger logger;

    /**
     * Wraps a plain ListView: getListView returns the wrapped list and getListAdapter returns its
     * adapter. Comparing that adapter by identity with contactsAdapter or groupsAdapter tells
     * which tab's list is showing.
     */
    public CustomStickyListHeadersListView stickyList;

    /**
     * Created once, in handleContactCursor. Being non-null means the contacts query has already
     * been started, so later calls do not query again.
     */
    private ContactsAdapter contactsAdapter;

    /**
     * Built in onCreateView from a synchronous query, whether or not the contacts permission is
     * granted.
     */
    private GroupsAdapter groupsAdapter;

    private View searchBarLayout;

    private SesplusEditText searchBar;

    private ImageView clearAllBtn;

    public TabLayout tabLayout;

    public AppBarLayout appbar;

    private View addContactIconLayout;

    private TextView addContactIconText;

    private RelativeLayout emptyGroupMessageRelativeLayout;

    private PermissionInformation permissionInformation;

    private ImageView emptyGroupMessageImageView;

    private TextView emptyGroupMessageTextView;

    /**
     * Set in onCreate; each onResume logs the seconds elapsed since then.
     */
    private long startTime;

    private KeyboardListener keyBoardListener;

    private OnContactSelectedListener mOnContactSelectedListener;

    private TextView textView;

    private RelativeLayout footerView;

    private ProgressBar progressBar;

    /**
     * Scroll state of the contacts list. It is saved when leaving the Contacts tab or pausing on
     * it, and restored in onAll.
     */
    private Parcelable contactListViewState;

    private ContactListTypeChangeListener contactListTypeChangeListener;

    /**
     * Tracks the tab that is showing. Only onAll and onGroups change it, and onSaveInstanceState
     * stores it.
     */
    private @ContactListType
    int contactListType = CONTACT_LIST_TYPE_CONTACTS;
    /**
     * Stays null until getCursor delivers the query result. handleContactCursor treats non-null as
     * the sign that loading has finished.
     */
    private Cursor contactsCursor;
    /**
     * Closed in onDestroy.
     */
    private Cursor groupsCursor;

    /**
     * Extracts the initials from the provided alias.
     */
    private String extractLetters(String alias) {
        // Null, empty and all-space names fall through and return "?".
        if (alias != null && !"".equals(alias.trim())) {
            // Splits on single spaces after trimming, so the last piece is never empty. Doubled
            // inner spaces only add empty middle pieces, which are never read.
            String[] splitName = alias.trim().split(" ");
            if (splitName.length > 1) {
                if (splitName[0] != null && splitName[0].length() > 0) {
                    // Takes the first and last words' initials. For example, "ana maria lopez"
                    // splits into three parts and returns "A L".
                    return (String.valueOf(splitName[0].charAt(0)) + " " + String.valueOf(splitName[splitName.length - 1].charAt(0)))
                            .toUpperCase();
                }
            }

            // only 1 name available
            if (splitName[0] != null && splitName[0].length() > 0) {
                // For a single word such as "bob", the result is "B".
                return String.valueOf(splitName[0].charAt(0)).toUpperCase();
            }
        }

        // no usable name
        return "?";
    }

    private SpannableStringBuilder getSpannable(Drawable drawable, String text) {
        // The text must contain a '#'. Only the first '#' is covered, by a one-character
        // ImageSpan, so the drawable is drawn in its place.
        int index = text.indexOf("#");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ImageSpan(drawable), index, index + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Handles contact cursor when a
     * permission is granted (READ_CONTACTS)
     * or when the fragment is created
     */
    private void handleContactCursor() {
        // Does nothing without the permission; callers show the permission panel in that case.
        if (!isGrantedPermissions())
            return;

        // The adapter exists once the query has started. If the cursor has also arrived, the
        // footer spinner is hidden; otherwise it keeps spinning. onResume calls this method each
        // time, so this early return prevents a second query.
        if (contactsAdapter != null)
        {
            if (contactsCursor != null)
            {
                progressBar.setVisibility(View.GONE);
            }

            return;
        }

        // Runs in the background. The result comes back through getCursor with
        // CONTACT_LIST_QUERY_TOKEN, after which the adapter is given the cursor.
        ContactsQueryHandler queryHandler = new ContactsQueryHandler(getActivity().getContentResolver(), this);
        queryHandler.startQuery(CONTACT_LIST_QUERY_TOKEN, null, ContactsQuery.contentUri, ContactsQuery.projection, ContactsQuery.selection, ContactsQuery.selectionArgs,
                ContactsQuery.sortOrder);

        // Set the cursor adapter for contacts
        contactsAdapter = new ContactsAdapter(getActivity(), contactsCursor);
        // The footer spinner shows while the query runs, and the count text stays hidden until
        // getCursor swaps them back.
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    /**
     * Sets up the UI for when the permissions are granted.
     */
    private void setIdealUI() {
        // Without tabs, the tab layout is hidden and the appbar is shown.
        if (!SubscriberSession.INSTANCE.hasPhonebookTabs()) {
            tabLayout.setVisibility(View.GONE);
            appbar.setVisibility(View.VISIBLE);
        }

        // Undoes onPermissionRequest for the search bar, add button and list, and removes the
        // permission panel.
        searchBarLayout.setVisibility(View.VISIBLE);
        addContactIconLayout.setVisibility(View.VISIBLE);
        stickyList.setVisibility(View.VISIBLE);
        emptyGroupMessageRelativeLayout.setVisibility(View.GONE);
        permissionInformation.setVisibility(View.GONE);

        // Setting the text to "" triggers afterTextChanged, which hides this button and runs the
        // filter with an empty query.
        clearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear the text of the search bar
                if (searchBar != null) searchBar.setText("");

            }
        });

        // Set the first tab as default
        tabLayout.getTabAt(0).select();

        // Tab 0 is selected before this listener is added, so that selection does not call onAll.
        // onCreateView adds the Contacts and Groups tabs, so any other position is an error.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                switch (pos) {
                    case 0:
                        onAll();
                        // The host activity is told the new type after the adapter swap has been
                        // done.
                        contactListTypeChangeListener.onContactListTypeChanged(CONTACT_LIST_TYPE_CONTACTS);
                        break;
                    case 1:
                        onGroups();
                        contactListTypeChangeListener.onContactListTypeChanged(CONTACT_LIST_TYPE_GROUPS);
                        break;
                    default:
                        throw new InvalidParameterException("Invalid action - item mapping: " + pos);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while there is search text.
                if (searchBar.getText().toString().isEmpty()) {
                    clearAllBtn.setVisibility(View.GONE);
                } else {
                    clearAllBtn.setVisibility(View.VISIBLE);
                }

                // Cause cursor to re-run the query in a background worker thread
                contactsAdapter.getFilter().filter(searchBar.getText().toString());

                // Sends one analytics event for every text change, so typing five characters sends
                // five events.
                logAddedToCartEvent();
            }
        });

        // Forwards focus changes to the KeyboardListener that onAttach took from the host context.
        searchBar.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                keyBoardListener.onKeyboardOpened();
            } else {
                keyBoardListener.onKeyboardClosed();
            }
        });

        searchBar.setOnEditorActionListener((textView, action_id, keyEvent) -> {
            // Returning false below leaves the Done action to its default handling after the
            // keyboard is hidden.
            if (action_id == EditorInfo.IME_ACTION_DONE) {
                SesPlusUtils.hideKeyboard(getContext(), searchBar);
            }

            return false;
        });

        searchBar.setKeyboardHandler((keyCode, event) -> {
            // Returning false does not consume the key, so the back press still reaches the normal
            // handling after the keyboard is hidden.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                SesPlusUtils.hideKeyboard(getContext(), searchBar);
            }

            return false;
        });

        addContactIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was stored as an Integer by onCreateView, onAll or onGroups; any value
                // other than 0 or 1 does nothing.
                int contactListType = (int) view.getTag();
                switch (contactListType) {
                    case 0:
                        ContactSyncHelper.openInsertContactIntent(getContext(), new Contact(1, -1));
                        break;
                    case 1:
                        addFirstGroup(view);
                        break;
                }
            }
        });

        emptyGroupMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFirstGroup(view);
            }
        });

        // The contacts list is the default content. The adapter must already exist, which is why
        // handleContactCursor runs before this method.
        setListAdapter(contactsAdapter);

        emptyGroupMessageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFirstGroup(view);
            }
        });
    }

    /**
     * Provides the functionality for showing the
     * profile letters instead of the user photo.
     */
    private void showProfileLetters(ImageView ivPhotoImage, TextView ivPhotoLetters, String contactName) {
        // show letters for profile
        ivPhotoLetters.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the image view's space in the layout while the letters
        // show.
        ivPhotoImage.setVisibility(View.INVISIBLE);
        ivPhotoLetters.setText(extractLetters(contactName));
    }

    /**
     * Provides the functionality for showing user photo.
     */
    public void showProfileImage(ImageView ivPhotoImage, TextView ivPhotoLetters) {
        ivPhotoLetters.setVisibility(View.INVISIBLE);
        ivPhotoImage.setVisibility(View.VISIBLE);
    }

    public void addFirstGroup(View view) {
        // Opens group creation. The add button and both empty-group views all call this method.
        logger.debug("Add First Group is clicked");
        // show first tab of group creation.
        Intent addGroupIntent = new Intent(getContext(), AddPeopleToMyGroup.class);
        addGroupIntent.putExtra("TYPE_UI_KEY", "TYPE_UI_VALUE_SAVE");
        addGroupIntent.putExtra("AddGroupState", "ADD");
        startActivity(addGroupIntent);

    }

    /**
     * Receives the contacts cursor from the query.
     */
    @Override
    public void getCursor(int token, Cursor cursor) {
        // The token filters out results of any other query delivered to this listener.
        if (token == CONTACT_LIST_QUERY_TOKEN) {
            contactsCursor = cursor;
            // CursorAdapter.changeCursor closes the previous cursor and passes through the
            // overridden swapCursor, so the alphabet indexer follows the new data.
            contactsAdapter.changeCursor(cursor);
            // Each search text runs a fresh query through ContactSyncHelper, and the filter's
            // result replaces the adapter's cursor. The filter can only re-query once this first
            // result has arrived.
            contactsAdapter.setFilterQueryProvider(charSequence -> ContactSyncHelper.searchContactsCursor(getContext().getContentResolver(),
                    charSequence.toString()));
            // Loading is done, so the footer switches from the spinner to the count text.
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void logAddedToCartEvent() {
        // The event token is a fixed string, so every call sends the same event.
        AdjustEvent addedToCartEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(addedToCartEvent);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If this is a fresh start of phoneBook, there
        // will be no contactListTypeSate.
        // Otherwise, restore the contactsListType.
        if (savedInstanceState != null) {
            // The saved type is only reported to the host activity here; contactListType itself
            // keeps its field default until a tab switch.
            int contactListTypeState = savedInstanceState.getInt(CONTACT_LIST_TYPE_STATE, CONTACT_LIST_TYPE_CONTACTS);
            contactListTypeChangeListener.onContactListTypeChanged(contactListTypeState);
        }

        // Reads the theme's selectableItemBackground so that list rows show the theme's touch
        // feedback.
        int[] attrs = new int[]{android.R.attr.selectableItemBackground /* index 0 */};
        TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        // Falls back to 0 when the theme lacks the attribute.
        int backgroundResource = ta.getResourceId(0, 0 /* default */);
        getListView().setSelector(backgroundResource);
        // The TypedArray must be recycled once its values have been read.
        ta.recycle();
        // Row clicks on either list go to onItemClick, which tells the lists apart by adapter.
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the app settings screen
        if (requestCode == 25015)
        {
            // The permission is checked again because the user may have changed it on the settings
            // screen opened with request code 25015.
            final boolean isGranded = isGrantedPermissions();

            if (isGranded)
            {
                handleContactCursor();
                setIdealUI();
            }
            else
            {
                // If a rationale can be shown, the panel offers the system prompt again; otherwise
                // it points to the settings screen.
                if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionGroup.Contacts.INSTANCE.getPermissions()))
                {
                    onPermissionRequest(true);
                }
                else
                {
                    onPermissionRequest(false);
                }
            }

            // When PushConfigRequestBean reports a difference for the current grant state, a new
            // push token is requested. The same check runs after each permission decision.
            if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(getContext(), isGranded))
            {
                SesPlusUtils.requestPushTokenForContext(getActivity());
            }
        }
    }

    /**
     * Triggered when the users in preloaded list
     * are requested by "All" tab click.
     */
    public void onAll() {
        // Show the search bar and the new contact button
        searchBarLayout.setVisibility(View.VISIBLE);
        // The tag makes the add button open the insert-contact screen instead of group creation.
        addContactIconLayout.setTag(CONTACT_LIST_TYPE_CONTACTS);
        addContactIconText.setText(R.string.upcall20_new_contact);
        emptyGroupMessageRelativeLayout.setVisibility(View.GONE);

        contactListType = CONTACT_LIST_TYPE_CONTACTS;
        // The search bar and the contacts adapter come back together, so an earlier filter still
        // applies.
        setListAdapter(contactsAdapter);

        if (contactListViewState != null) {
            // Restores the scroll position saved by onGroups or onPause.
            getListView().onRestoreInstanceState(contactListViewState);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast is outside the try, so a context that is not a KeyboardListener throws a plain
        // ClassCastException without the message below.
        keyBoardListener = (KeyboardListener) context;
        try {
            // Both callbacks must be implemented by the host activity; the catch rethrows with a
            // message naming the activity.
            mOnContactSelectedListener = (OnContactSelectedListener) getActivity();
            contactListTypeChangeListener = (ContactListTypeChangeListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnContactsInteractionListener or ContactListTypeChangeListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running NewMainActivity in the task to the front
        // instead of starting another instance.
        Intent i = new Intent(getActivity(), NewMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logger must exist before onCreateView, whose path can reach addFirstGroup logging.
        logger = Logger.getLogger(getClass());
        // Start point for the load time logged in onResume.
        startTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_new_contacts, container, false);
        searchBarLayout = rootView.findViewById(R.id.fragment_new_contacts_search_bar_layout);
        searchBar = rootView.findViewById(R.id.fragment_new_contacts_search_bar);
        clearAllBtn = rootView.findViewById(R.id.fragment_new_contacts_search_clear);
        tabLayout = rootView.findViewById(R.id.phonebook_tabs);
        // Adding the tabs in this order fixes Contacts at position 0 and Groups at position 1,
        // which the tab listener in setIdealUI relies on.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.upcall20_contacts)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.upcall20_groups)));
        appbar = rootView.findViewById(R.id.contacts_appbar);
        addContactIconLayout = rootView.findViewById(R.id.fragment_new_contacts_add_icon_layout);

        // The click listener of the add icon reads this tag.
        addContactIconLayout.setTag(CONTACT_LIST_TYPE_CONTACTS);
        addContactIconText = rootView.findViewById(R.id.fragment_new_contacts_add_icon_text);
        emptyGroupMessageRelativeLayout = rootView.findViewById(R.id.fragment_new_contacts_empty_group_rl);
        emptyGroupMessageImageView = rootView.findViewById(R.id.fragment_new_contacts_empty_group_iv);
        emptyGroupMessageTextView = rootView.findViewById(R.id.fragment_new_contacts_empty_group_text_stv);
        // Inflated with no parent. The footer is attached to the list only by setContactsCount,
        // which adds or removes it as counts change.
        footerView = (RelativeLayout) inflater.inflate(R.layout.contacts_list_footer, null, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressbar);
        textView = (TextView) footerView.findViewById(R.id.textView1);
        stickyList = rootView.findViewById(R.id.fragment_new_contacts_list);

        // init permission components
        permissionInformation = rootView.findViewById(R.id.fragment_new_contacts_permission_info);

        // Decides the first screen: the list UI when granted, otherwise the permission panel in
        // prompt or settings mode.
        final boolean isGranded = isGrantedPermissions();

        if (isGranded) {
            // Runs before setIdealUI because that method installs contactsAdapter and its search
            // watcher uses it.
            handleContactCursor();
            setIdealUI();
        } else {
            if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionGroup.Contacts.INSTANCE.getPermissions())) {
                onPermissionRequest(true);
            } else {
                onPermissionRequest(false);
            }
        }

        // Keeps the push configuration check in step with the permission state on every view
        // creation.
        if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(getContext(), isGranded)) {
            SesPlusUtils.requestPushTokenForContext(getActivity());
        }

        // Runs on the calling thread. The resulting cursor is owned by this fragment and closed in
        // onDestroy.
        groupsCursor = getActivity().getContentResolver().query(GroupsQuery.contentUri, GroupsQuery.projection, null, null,
                GroupsQuery.sortOrder);
        // Set the cursor adapter for groups
        groupsAdapter = new GroupsAdapter(getActivity(), groupsCursor);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the adapter observers and close the cursors
        if (contactsAdapter != null) {
            // The observers were registered in the adapter constructors, and the getters return
            // the same instances so that they can be removed.
            DataSetObserver observer = contactsAdapter.getNativeDbDataSetObserver();
            contactsAdapter.unregisterDataSetObserver(observer);
        }

        if (groupsAdapter != null)
        {
            DataSetObserver observer = groupsAdapter.getRegisteredDataSetObserver();
            groupsAdapter.unregisterDataSetObserver(observer);
        }

        // Closes whatever cursor the contacts adapter holds now, which may be a filtered cursor
        // rather than the first query result.
        if (contactsAdapter != null && contactsAdapter.getCursor() != null) {
            contactsAdapter.getCursor().close();
        }

        if (groupsCursor != null) {
            groupsCursor.close();
        }
    }

    /**
     * Triggered when the groups in preloaded list
     * are requested by "Groups" tab click.
     */
    public void onGroups() {
        // Search applies only to contacts, so the search bar is hidden on the Groups tab.
        searchBarLayout.setVisibility(View.GONE);

        // Add the new group icon
        addContactIconLayout.setTag(CONTACT_LIST_TYPE_GROUPS);
        addContactIconText.setText(R.string.upcall20_new_group);

        // If the previous active tab was "Contacts", save its view state.
        if (contactListType == CONTACT_LIST_TYPE_CONTACTS) {
            // Saving only when coming from Contacts keeps a re-selected Groups tab from
            // overwriting the contacts scroll state.
            contactListViewState = getListView().onSaveInstanceState();
        }

        contactListType = CONTACT_LIST_TYPE_GROUPS;
        setListAdapter(groupsAdapter);
        // Fast scroll is turned on for groups here; the groups observer turns it off when the list
        // is empty.
        getListView().setFastScrollAlwaysVisible(true);
        getListView().setFastScrollEnabled(true);

        // Sets the empty message from the current count; later changes go through the groups
        // adapter's observer.
        if (groupsAdapter.getCount() == 0)
        {
            emptyGroupMessageRelativeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyGroupMessageRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item originated from contact list:
        if (getListAdapter() == contactsAdapter) {
            // The adapter's item is its cursor moved to the clicked row.
            Cursor cursor = (Cursor) contactsAdapter.getItem(position);
            // Column 0 is the contact _ID; the full Contact is looked up from it and passed to the
            // host activity.
            int contactId = cursor.getInt(ContactsQuery.id);
            Contact contact = ContactSyncHelper.getContactByAndroidId(getContext().getContentResolver(), contactId);
            mOnContactSelectedListener.onContactSelected(contact);
        }
        // Item originated from group list:
        else if (getListAdapter() == groupsAdapter) {
            Cursor cursor = (Cursor) groupsAdapter.getItem(position);
            // Passes the adapter's cursor positioned at the clicked row, so the host must read it
            // before the cursor moves.
            mOnContactSelectedListener.onGroupSelected(cursor);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending image loads tagged with TAG while the fragment is not visible.
        ImageLoader.with(getContext()).cancelTag(TAG);

        // Saves the scroll state only when Contacts is the active tab.
        if (contactListType == CONTACT_LIST_TYPE_CONTACTS) {
            contactListViewState = getListView().onSaveInstanceState();
        }
    }

    @Override
    public void onPermissionButtonClick(@NonNull PermissionInformation.RequestType requestType)
    {
        switch (requestType)
        {
            case PROMPT:
            {
                // Shows the system permission dialog; the answer arrives in
                // onRequestPermissionsResult with the same request code.
                requestPermissions(PermissionGroup.Contacts.INSTANCE.getPermissions(), 25014);
            }
            break;
            case SETTINGS:
            {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI naming this app opens its own details page in the system
                // settings.
                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                // The return is handled in onActivityResult under request code 25015.
                startActivityForResult(i, 25015);
            }
            break;
            default:
                break;
        }
    }

    public void onPermissionRequest(boolean hasPermissionCorrectRequestFlag)
    {
        // This fragment receives the panel's button clicks through onPermissionButtonClick.
        permissionInformation.setVisibility(View.VISIBLE);
        permissionInformation.setPermissionInformationListener(this);

        // All list content, including the tabs and app bar, is hidden while the permission is
        // missing.
        appbar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        searchBarLayout.setVisibility(View.GONE);
        addContactIconLayout.setVisibility(View.GONE);
        stickyList.setVisibility(View.GONE);
        emptyGroupMessageRelativeLayout.setVisibility(View.GONE);

        // true selects PROMPT, which asks again in the app; false selects SETTINGS, which sends
        // the user to the system settings.
        if (hasPermissionCorrectRequestFlag)
        {
            permissionInformation.setRequestType(PermissionInformation.RequestType.PROMPT);
        }
        else
        {
            permissionInformation.setRequestType(PermissionInformation.RequestType.SETTINGS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Result of the contacts permission request
        if (requestCode == 25014)
        {
            // Granted only if every requested permission was granted; the same check is repeated
            // in the if below.
            final boolean isGranded = PermissionUtils.allPermissionsGranted(grantResults);

            if (PermissionUtils.allPermissionsGranted(grantResults))
            {
                // handleContactCursor must run before setIdealUI so that the contacts adapter
                // exists when it is installed.
                handleContactCursor();
                setIdealUI();
            }
            else
            {
                // Picks the panel mode in the same way as onCreateView and onActivityResult.
                boolean isRequestRationale = PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionGroup.Contacts.INSTANCE.getPermissions());

                if (isRequestRationale)
                {
                    onPermissionRequest(true);
                }
                else
                {
                    onPermissionRequest(false);
                }
            }

            if (PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(getContext(), isGranded))
            {
                SesPlusUtils.requestPushTokenForContext(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the keyboard when the search bar has focus.
        if (searchBar.hasFocus()) {
            // Hides the keyboard when the search bar still holds focus on return to the fragment.
            SesPlusUtils.hideKeyboard(getContext(), searchBar);
        }
        // After the first query this call only hides the spinner once the cursor has arrived.
        handleContactCursor();

        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are shown as seconds; for example, 1500 ms is logged as 1.5.
        logger.info("LOAD TIME: " + ((endTime - startTime) / 1000.0f));

        // The group tutorial shows only when group calling is enabled in AppConfig and the session
        // asks for it.
        if (AppConfig.getInstance().isGroupCallEnabled() && SubscriberSession.INSTANCE.shouldShowGroupTutorial()) {
            SesPlusUtils.startTutorial(getActivity(), null, true, getResources().getString(R.string.OK), getResources().getString(R.string.upcall20_group_tutorial_title), getResources().getString(R.string.upcall20_group_tutorial_desc), R.drawable.group_call_tr, Gravity.BOTTOM, 300, 360, true);
        }
    }

    /**
     * Saves the contact list type (Contacts or Groups).
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onActivityCreated, where it is reported to the host activity.
        outState.putInt(CONTACT_LIST_TYPE_STATE, contactListType);
    }

    /**
     * Sets the contact count and displays.
     */
    public void setContactsCount() {
        // Stays empty unless the contacts list has no rows, so a non-empty contacts list shows an
        // empty footer text.
        String resultCountStr = "";
        if (getListAdapter() == contactsAdapter) {
            int count = contactsAdapter != null ? contactsAdapter.getCount() : 0;
            // Covers an adapter with a null cursor too, because getCount returns 0 in that case.
            if (count < 1)
                resultCountStr = getResources().getString(R.string.searchContactListNoContact);
        } else if (getListAdapter() == groupsAdapter) {
            // Meanwhile safe guarding against null pointer exception.
            int count = groupsAdapter != null ? groupsAdapter.getCount() : 0;
            // The count is used both to choose the plural form and as the format argument; for
            // example, 3 gives the plural text for three groups.
            resultCountStr = getResources().getQuantityString(R.plurals.displaying_groups, count, count);

            if (count < 1) {
                // With no groups, the footer is removed and the empty-group panel takes its place.
                if (getListView().getFooterViewsCount() > 0)
                    getListView().removeFooterView(footerView);
                return;
            }
        }

        if (getListView().getFooterViewsCount() < 1) {
            // Added only once, and with isSelectable false, so the footer is never handed to
            // onItemClick as a row.
            getListView().addFooterView(footerView, null, false);
        }

        textView.setText(resultCountStr);
    }

    private Adapter getListAdapter() {
        // The sticky list's adapter; identity comparisons with the two adapter fields rely on this
        // value.
        return stickyList.getAdapter();
    }

    private ListView getListView() {
        return stickyList.getWrappedList();
    }

    /**
     * Determines whether the required permissions
     * are granted by user.
     */
    private boolean isGrantedPermissions()
    {
        // Granted only when every permission in the contacts group is granted.
        return PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionGroup.Contacts.INSTANCE.getPermissions());
    }

    private void setListAdapter(StickyListHeadersAdapter adapter) {
        // Swapping adapters replaces the list content in place; scroll state is saved and restored
        // separately through contactListViewState.
        stickyList.setAdapter(adapter);
    }

    public int getContactListType() {
        return contactListType;
    }

    /**
     * Source-only marker for ints that hold CONTACT_LIST_TYPE_CONTACTS or
     * CONTACT_LIST_TYPE_GROUPS; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactListType {
    }

    /**
     * Represents an adapter used for the display and configuration of contact cursor.
     */
    public class ContactsAdapter extends SimpleCursorAdapter implements SectionIndexer, StickyListHeadersAdapter {

        /**
         * Maps letters of the resource alphabet to positions in the display-name column for fast
         * scroll.
         */
        private AlphabetIndexer mAlphabetIndexer; // Used for section headers

        /**
         * Runs on every data change of this adapter, such as a cursor swap or a filter result, but
         * acts only while the contacts list is the one showing.
         */
        private DataSetObserver nativeDbDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (getListAdapter() != contactsAdapter) {
                    return;
                }
                setContactsCount();
                // Fast scroll is shown only when there are rows to scroll.
                if (getCursor() != null && getCursor().getCount() != 0) {
                    getListView().setFastScrollAlwaysVisible(true);
                    getListView().setFastScrollEnabled(true);
                } else {
                    getListView().setFastScrollAlwaysVisible(false);
                    getListView().setFastScrollEnabled(false);
                }
            }
        };

        public ContactsAdapter(Context context, Cursor cursor) {
            // Empty from columns and null to views leave binding to bindView. Flags value 1 is
            // CursorAdapter.FLAG_AUTO_REQUERY.
            super(context, android.R.layout.simple_list_item_1, cursor, new String[]{}, null, 1);

            // Registered for the adapter's lifetime; onDestroy removes it through
            // getNativeDbDataSetObserver.
            registerDataSetObserver(nativeDbDataSetObserver);

            String alphabet = context.getString(R.string.alphabet);
            // Sections come from the resource alphabet, matched against column 1, the display
            // name.
            mAlphabetIndexer = new AlphabetIndexer(cursor, ContactsQuery.sectionHeaderDisplayNameColumn, alphabet);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ContactViewHolder holder = (ContactViewHolder) view.getTag();
            // Column 1 is DISPLAY_NAME in ContactsQuery.projection.
            String name = cursor.getString(1);
            holder.nameView.setText(name);
        }

        @Override
        public int getCount() {
            // The adapter is created before the query returns, so a null cursor counts as empty.
            if (getCursor() == null) {
                return 0;
            }
            return super.getCount();

        }

        @Override
        public long getHeaderId(int position) {
            // section is determined by first character of name
            String item = ((Cursor) getItem(position)).getString(1);
            // The header id is the first character's code, so names starting with the same
            // character share a header; for example, "Maria" and "Mark" both get 'M' (77).
            return item.subSequence(0, 1).charAt(0);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_header_new_contacts, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_header_new_contacts_title);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            Cursor currentCursor = (Cursor) getItem(position);
            CharSequence headerText;
            // A null cursor or an empty name gives a blank header of one space.
            String headerVal = currentCursor != null ? currentCursor.getString(ContactsQuery.sectionHeaderDisplayNameColumn) : "";
            if (headerVal != null && !"".equals(headerVal)) {
                headerText = currentCursor.getString(ContactsQuery.sectionHeaderDisplayNameColumn).subSequence(0, 1);
            } else {
                headerText = " ";
            }
            holder.titleView.setText(headerText);

            return convertView;
        }

        @Override
        public int getPositionForSection(int i) {

            if (getCursor() == null) {

                return 0;
            }
            // Before the cursor arrives the answer is always 0.
            return mAlphabetIndexer.getPositionForSection(i);
        }

        @Override
        public int getSectionForPosition(int i) {

            if (getCursor() == null) {

                return 0;
            }
            int returnPosition = 0;
            try {
                // Any exception from the indexer is ignored, and section 0 is returned.
                returnPosition = mAlphabetIndexer.getSectionForPosition(i);
            } catch (Exception e) {
                // falls back to the first section
            }
            return (returnPosition);
        }

        // Returns the alphabet sections
        @Override
        public Object[] getSections() {

            return mAlphabetIndexer.getSections();
        }

        // Creates a row view with its holder
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            ContactViewHolder holder = new ContactViewHolder();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_new_contacts, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.item_new_contacts_name);
            view.setTag(holder);
            return view;
        }

        @Override
        public Cursor swapCursor(final Cursor cursor) {
            // Update the AlphabetIndexer with new cursor as well
            mAlphabetIndexer.setCursor(cursor);
            return super.swapCursor(cursor);
        }

        /**
         * Lets onDestroy unregister the observer registered in the constructor.
         */
        public DataSetObserver getNativeDbDataSetObserver() {
            return nativeDbDataSetObserver;
        }

    }

    /**
     * Holds the query parameters of the contacts list.
     */
    public static final class ContactsQuery {

        /**
         * The order of results in the listview.
         */
        public static final String sortOrder = "UPPER(display_name) COLLATE LOCALIZED ASC";

        /**
         * The column indexes in the projection.
         */
        public static final int id = 0;
        /**
         * Indexes follow the projection order. The selection keeps rows whose name is not null,
         * not equal to "" and whose HAS_PHONE_NUMBER equals "1", with those two values bound from
         * selectionArgs.
         */
        public static final int displayName = 1;
        /**
         * The section header and the display name read the same column.
         */
        public static final int sectionHeaderDisplayNameColumn = 1;

        /**
         * The content API URI.
         */
        public static final Uri contentUri = ContactsContract.Contacts.CONTENT_URI;

        /**
         * Leaves out contacts without a name or a phone number.
         */
        public static final String selection = ContactsContract.Contacts.DISPLAY_NAME + " IS NOT NULL AND "
                + ContactsContract.Contacts.DISPLAY_NAME + " != ? AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + " = ?";
        /**
         * The arguments of the selection.
         */
        public static final String selectionArgs[] = new String[]{"", "1"};
        /**
         * The query projection for querying contacts database.
         */
        public static final String projection[] = new String[]{
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};

    }

    /**
     * Represents an adapter used for the display and configuration of groups cursor.
     */
    public class GroupsAdapter extends SimpleCursorAdapter implements SectionIndexer, StickyListHeadersAdapter {

        /**
         * Built on GroupsQuery.sectionColumn, the upper-case group name.
         */
        private AlphabetIndexer mAlphabetIndexer;

        private LayoutInflater mInflater;

        /**
         * Acts only while the groups list is showing. It refreshes the footer count and switches
         * between the list and the empty-group message.
         */
        private DataSetObserver registeredDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Ensure that group list remains as active content during update.
                if (getListAdapter() != groupsAdapter) {
                    return;
                }

                setContactsCount();
                // The add icon is sized to 24dp square and drawn in place of the '#' in the
                // empty-groups text.
                Drawable imageIcon = getResources().getDrawable(R.drawable.new_contact_add_icon);

                if (imageIcon != null) {
                    imageIcon.setBounds(0, 0, (int) SesPlusUtils.dpToPx(24, getContext()), (int) SesPlusUtils.dpToPx(24, getContext()));
                }

                // With no groups, the message is shown and fast scroll is turned off.
                if (groupsAdapter.getCursor().getCount() == 0) {

                    if (emptyGroupMessageRelativeLayout != null) {

                        SpannableStringBuilder builder = getSpannable(imageIcon, getResources().getString(R.string.emptyTextGroups));
                        emptyGroupMessageTextView.setText(builder);
                        emptyGroupMessageRelativeLayout.setVisibility(View.VISIBLE);
                        getListView().setFastScrollAlwaysVisible(false);
                        getListView().setFastScrollEnabled(false);
                    }
                } else {
                    emptyGroupMessageRelativeLayout.setVisibility(View.GONE);
                }
            }
        };

        public GroupsAdapter(Context context, Cursor cursor) {
            // Same constructor arguments as ContactsAdapter: no column mapping, and flags value 1.
            super(context, android.R.layout.simple_list_item_1, cursor, new String[]{}, null, 1);

            // Registered once here; onDestroy removes it through getRegisteredDataSetObserver.
            registerDataSetObserver(registeredDataSetObserver);

            mInflater = LayoutInflater.from(context);

            String alphabet = context.getString(R.string.alphabet);
            // Sections match on column 3, group_name_upper.
            mAlphabetIndexer = new AlphabetIndexer(cursor, GroupsQuery.sectionColumn, alphabet);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final GroupViewHolder holder = (GroupViewHolder) view.getTag();
            // Each bind also runs a participant query through updateView.
            updateView(holder, cursor); // Update group information
        }

        @Override
        public int getCount() {
            if (getCursor() == null) {
                return 0;
            }
            return super.getCount();
        }

        @Override
        public long getHeaderId(int position) {
            // section is determined by first character of name
            String item = ((Cursor) getItem(position)).getString(GroupsQuery.nameUpper);
            // A null name gives a header of one space, so those rows share one header.
            CharSequence t = item != null ? item.subSequence(0, 1) : " ";
            return t.charAt(0);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_header_new_contacts, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_header_new_contacts_title);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            Cursor currentCursor = (Cursor) getItem(position);
            String _groupName = currentCursor.getString(GroupsQuery.nameUpper);
            // Keeps only the first character of the upper-case name, or a single space when the
            // name is null.
            _groupName = _groupName != null ? _groupName.subSequence(0, 1).toString() :
                    " ";
            holder.titleView.setText(_groupName);
            return convertView;
        }

        @Override
        public int getPositionForSection(int i) {
            if (getCursor() == null) {
                return 0;
            }
            return mAlphabetIndexer.getPositionForSection(i);
        }

        @Override
        public int getSectionForPosition(int i) {
            if (getCursor() == null) {
                return 0;
            }

            int returnPosition = 0;
            try {
                returnPosition = mAlphabetIndexer.getSectionForPosition(i);
            } catch (Exception e) {
                // falls back to the first section
            }
            return (returnPosition);
        }

        // Returns the alphabet sections
        @Override
        public Object[] getSections() {
            return mAlphabetIndexer.getSections();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // Uses the inflater from the constructor's context rather than the activity's.
            final View view = mInflater.inflate(R.layout.new_contact_list_item, viewGroup, false);
            GroupViewHolder holder = new GroupViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.text1);
            holder.countView = (TextView) view.findViewById(R.id.text2);
            holder.photoLetters = view.findViewById(R.id.ivPhotoLetters);
            holder.photoImage = view.findViewById(R.id.ivPhotoImage);
            // the count view shows the group participant count.
            holder.countView.setVisibility(View.VISIBLE);
            view.setTag(holder);
            return view;
        }

        /**
         * Cursor swapping functionality.
         */
        @Override
        public Cursor swapCursor(Cursor cursor) {
            // Update the AlphabetIndexer with new cursor as well
            mAlphabetIndexer.setCursor(cursor);
            // Keeps the indexer on the same cursor as the adapter.
            return super.swapCursor(cursor);
        }

        /**
         * Updates the profile image and group participant count.
         */
        public void updateView(final GroupViewHolder holder, Cursor cursor) {
            // Retrieve the group id
            int groupId = cursor.getInt(GroupsQuery.id);

            // A separate query runs for each bound row, on the calling thread, just to count that
            // group's participants.
            Cursor participantCursor = getActivity().getContentResolver().query(ChatProvider.GROUP_PARTICIPANTS_URI, null,
                    "group_id = ?", new String[]{String.valueOf(groupId)}, null);
            // Stays 0 when the query returns no cursor.
            Integer participantCount = 0;
            if (participantCursor != null) {
                participantCount = participantCursor.getCount();
                // The cursor is closed right after counting, as only its row count is used.
                participantCursor.close();
            }

            String groupName = cursor.getString(GroupsQuery.name);
            String imagePath = cursor.getString(GroupsQuery.avatar);
            // show profile image
            if (imagePath != null && !imagePath.isEmpty()) {
                // A non-empty avatar path shows the loaded image; otherwise the group name's
                // initials are shown.
                showProfileImage(holder.photoImage, holder.photoLetters);

                // scaleSizePx is a shared static value, computed once as 50dp in pixels and then
                // reused.
                if (SesPlusUtils.scaleSizePx == 0)
                {
                    SesPlusUtils.scaleSizePx = (int) SesPlusUtils.dpToPx(50, getContext());
                }

                // Loads at a square scaleSizePx size, center-cropped, and then cut to a circle.
                ImageLoader.with(getActivity().getApplicationContext()).load(imagePath).resize(SesPlusUtils.scaleSizePx, SesPlusUtils.scaleSizePx).centerCrop().transform(new CircleCropTransform()).into(holder.photoImage);

            }
            else {
                // Show the letters for the group if no image file is available
                showProfileLetters(holder.photoImage, holder.photoLetters, groupName);
            }

            // show group participant number
            holder.countView.setText(getString(R.string.groupParticipantsText, participantCount));
            // The participant count uses a format string, so 3 participants fill its placeholder
            // with 3.
            holder.nameView.setText(groupName);
        }

        public DataSetObserver getRegisteredDataSetObserver() {
            // Lets onDestroy unregister the observer registered in the constructor.
            return registeredDataSetObserver;
        }
    }

    public interface GroupsQuery {

        @SuppressLint("InlinedApi")
        String sortOrder = "group_name_upper";

        String selection = "_id = ?";

        /**
         * The query column numbers.
         */
        int id = 0;
        /**
         * Indexes follow the projection order: _id, group_name, avatar, group_name_upper.
         */
        int name = 1;
        int avatar = 2;
        int sectionColumn = 3;
        /**
         * The section column and the upper-case name share index 3.
         */
        int nameUpper = 3;

        Uri contentUri = ChatProvider.GROUPS_URI;

        @SuppressLint("InlinedApi")
        String[] projection = {"_id", "group_name", "avatar", "group_name_upper"};
    }

    /**
     * Holds the views of a section header.
     */
    public class HeaderViewHolder {

        public TextView titleView;
    }

    /**
     * Holds the views of a contact row.
     */
    public class ContactViewHolder {

        public TextView nameView;
    }

    /**
     * Holds the views of a group row: photo, letters, name and participant count.
     */
    public class GroupViewHolder {
        public TextView nameView;

        public TextView countView;

        public TextView photoLetters;

        public ImageView photoImage;
    }

    /**
     * Represents a callback interface that should be implemented
     * by containing activities.
     */
    public interface ContactListTypeChangeListener {
        /**
         * Called when the contact list type changed
         *
         * @param newContactListType The new type.
         */
        void onContactListTypeChanged(int newContactListType);
    }

    /**
     * Interface to listen for selected contact changes.
     */
    public interface OnContactSelectedListener {
        /**
         * Receives the groups adapter's cursor moved to the clicked row, not a URI.
         */
        void onGroupSelected(Cursor groupLookupUri);

        /**
         * Callback invoked when a contact is selected.
         */
        void onContactSelected(Contact contact);
    }
}
