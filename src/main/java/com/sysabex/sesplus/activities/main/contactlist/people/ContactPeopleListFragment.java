/*
 * Shows a searchable contact list and passes user actions to an injected presenter, which calls
 * back into the three show methods to render the loading, empty and result states. onCreate
 * injects dependencies, attaches this view and builds the text watcher and adapter. onCreateView
 * binds the views, wires the listeners and calls presenter.onStart, which has to run before
 * loadContacts or search because both add to the container that onStart creates. Every edit of the
 * search field updates the clear button and re-runs the search. Focus changes on the search field
 * are relayed to the injected keyboard listener.
 */
package com.sysabex.sesplus.activities.main.contactlist.people;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.main.contactlist.people.adapter.ContactPeopleAdapter;
import com.sysabex.sesplus.util.SesplusEditText;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.ContactModel;
import unnamed.ContextModule;
import unnamed.KeyboardListener;
import unnamed.MainComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SesPlusUtils;

public class ContactPeopleListFragment extends BaseFragment implements ContactPeopleContract.ContactPeopleView {

    /**
     * Created in onCreate, so it already exists when onCreateView attaches it to the list and when
     * showContacts feeds it data.
     */
    public ContactPeopleAdapter adapter;
    public TextWatcher textWatcher;

    @BindView(R.id.viewNewContactArea) public View viewNewContactArea;
    @BindView(R.id.edtSearch) public SesplusEditText edtSearch;
    @BindView(R.id.imgClearSearch) public View imgClearSearch;
    @BindView(R.id.listView) public ListView listView;
    @BindView(R.id.viewMask) public View viewMask;
    @BindView(R.id.viewEmpty) public TextView viewEmpty;
    @BindView(R.id.progressBar) public ProgressBar progressBar;
    @BindView(R.id.imgNumPad) public ImageView imgNumPad;
    @BindView(R.id.groupNewContact) public Group groupNewContact;

    /**
     * The named qualifier selects which KeyboardListener binding is injected; onSearchFocusChanged
     * still checks it for null before use.
     */
    @Inject @Named("from_activity") public KeyboardListener keyBoardListener;
    @Inject public ContactPeopleContract.ContactPeoplePresenter presenter;

    @Override
    public void showEmptyState(boolean visible) {
        viewEmpty.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showLoading(boolean visible) {
        // The mask and the spinner are toggled together, so the list stays covered for as long as
        // a load or search is pending.
        viewMask.setVisibility(visible ? VISIBLE : GONE);
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showContacts(ArrayList<ContactModel> contactModelArrayList) {
        adapter.setData(contactModelArrayList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, because presenter is an injected field and
        // would otherwise still be null here.
        MainComponent.builder()
                .contextModule(new ContextModule(this))
                .build()
                .injectContactPeopleList(this);
        presenter.attachView(this);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs when the clear button empties the field; search("") then takes
                // the empty-query branch and reloads the full list.
                refreshClearButton();
                if (edtSearch.getText() != null) {
                    presenter.search(edtSearch.getText().toString());
                }
            }
        };
        adapter = new ContactPeopleAdapter(LayoutInflater.from(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_list_people, container, false);
        ButterKnife.bind(this, rootView);

        // This screen never shows the number pad icon or the new-contact group.
        imgNumPad.setVisibility(GONE);
        groupNewContact.setVisibility(GONE);

        viewNewContactArea.setOnClickListener(this::onNewContactClick);
        edtSearch.setOnFocusChangeListener(this::onSearchFocusChanged);
        edtSearch.setOnEditorActionListener(this::onEditorAction);
        edtSearch.setKeyboardHandler(this::onKeyboardKey);
        imgClearSearch.setOnClickListener(this::onClearSearchClick);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(this::onContactItemClick);
        edtSearch.addTextChangedListener(textWatcher);
        // Creates the presenter's disposable container, which loadContacts and search both add to.
        presenter.onStart();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's pending subscriptions, so no results are delivered to this view
        // after it is destroyed.
        presenter.onDestroy();
    }

    @Override
    public void onInitialCreation(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onInitialCreation(view, savedInstanceState);
        // Shows loading until renderContacts or onError hides it again.
        presenter.loadContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard when the search field still holds focus on resume.
        if (edtSearch.hasFocus() && getContext() != null) {
            SesPlusUtils.hideKeyboard(getContext(), edtSearch);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Text restored into the field can be non-empty, so the clear button's visibility is
        // recomputed from it.
        refreshClearButton();
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (keyBoardListener != null) {
            if (hasFocus) keyBoardListener.onKeyboardOpened();
            else keyBoardListener.onKeyboardClosed();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && getContext() != null) {
            SesPlusUtils.hideKeyboard(getContext(), edtSearch);
        }
        // Returning false leaves the editor action to the default handling as well.
        return false;
    }

    private boolean onKeyboardKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getContext() != null) {
            SesPlusUtils.hideKeyboard(getContext(), edtSearch);
        }
        // Reports true for every key code, not only for back.
        return true;
    }

    public final void refreshClearButton() {
        // A null text falls through to the else branch and shows the button. For example, "" hides
        // it and "Ann" shows it.
        if (edtSearch.getText() != null && edtSearch.getText().toString().isEmpty()) {
            imgClearSearch.setVisibility(GONE);
        } else {
            imgClearSearch.setVisibility(VISIBLE);
        }
    }

    private void onClearSearchClick(View view) {
        // Setting the text fires the watcher, which re-runs the search with an empty query.
        edtSearch.setText("");
    }

    private void onNewContactClick(View view) {
        // Tapping the new-contact area navigates through openDefaultContact.
        presenter.goBack();
    }

    private void onContactItemClick(AdapterView parent, View view, int position, long id) {
        // Rows with id 0 are ignored. Any other id is passed on, and the presenter narrows it to
        // int.
        if (id != 0) presenter.openContact(id);
    }

    public static ContactPeopleListFragment newInstance() {
        return new ContactPeopleListFragment();
    }
}
