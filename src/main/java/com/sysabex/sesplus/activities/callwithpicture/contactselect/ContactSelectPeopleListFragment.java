/*
 * Shows a searchable contact list for picking someone and forwards each user choice to the
 * injected presenter. onCreate injects dependencies, attaches to the presenter and prepares the
 * search watcher, the adapter and the invite popup. onCreateView binds views, hides the
 * new-contact controls, wires listeners and starts the presenter. The presenter answers through
 * showContacts, showLoading, showEmptyState, showPhoneNumbers and showNonUpcallPopup. Typed
 * queries reach the presenter only while the fragment is started.
 */
package com.sysabex.sesplus.activities.callwithpicture.contactselect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.main.contactlist.people.adapter.ContactPeopleAdapter;
import com.sysabex.sesplus.ui.main.BaseFragment;
import com.sysabex.sesplus.util.SesplusEditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AlertDialogBuilder;
import unnamed.ContactModel;
import unnamed.ContextModule;
import unnamed.CustomAlertDialogBuilder;
import unnamed.MainComponent;
import unnamed.SesPlusUtils;

public class ContactSelectPeopleListFragment extends BaseFragment implements ContactSelectContract.ContactSelectView {

	@BindView(R.id.viewNewContactArea)
	public View viewNewContactArea;
	@BindView(R.id.imgContactAdd)
	public View imgContactAdd;
	@BindView(R.id.fragment_new_contacts_add_icon_text)
	public View txtIcon;
	@Inject
	public ContactSelectContract.ContactSelectPresenter presenter;
	@BindView(R.id.edtSearch)
	public SesplusEditText edtSearch;
	@BindView(R.id.imgClearSearch)
	public View imgClearSearch;
	@BindView(R.id.listView)
	public ListView listView;
	@BindView(R.id.viewMask)
	public View viewMask;
	@BindView(R.id.viewEmpty)
	public TextView viewEmpty;
	@BindView(R.id.progressBar)
	public ProgressBar progressBar;
	@BindView(R.id.imgNumPad)
	public ImageView imgNumPad;
	@BindView(R.id.groupNewContact)
	public Group groupNewContact;
	/**
	 * Created once in onCreate and set on each new ListView in onCreateView.
	 */
	public ContactPeopleAdapter adapter;
	/**
	 * Attached only between onStart and onStop; while it is detached, text changes trigger no
	 * search.
	 */
	public TextWatcher searchWatcher;

	@Inject
	public CustomAlertDialogBuilder customAlertDialogBuilder;

	/**
	 * Configured once in onCreate, then created and shown on demand by showNonUpcallPopup.
	 */
	@Inject
	public AlertDialogBuilder customRoundedPopupBuilder;

	@Override
	public void showEmptyState(boolean show) {
		viewEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showLoading(boolean isLoading) {
		viewMask.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showContacts(ArrayList<ContactModel> itemList) {
		adapter.setData(itemList);
	}

	@Override
	public void showPhoneNumbers(List<String> phoneNumbers) {
		// The tapped row's position in phoneNumbers is forwarded through onPhoneNumberChosen to
		// the presenter.
		customAlertDialogBuilder.createUntitledListDialog(phoneNumbers, (dialog, index) -> onPhoneNumberChosen(dialog, index)).create().show();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must come before attachView and the builder calls below, because the presenter
		// and both dialog builders are null until then.
		MainComponent.builder().contextModule(new ContextModule(this)).build().injectContactSelect(this);
		presenter.attachView(this);
		searchWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearButton();
				// The query is re-read from the field rather than from s, and a null Editable
				// sends no query.
				if (edtSearch.getText() != null) {
					presenter.search(edtSearch.getText().toString());
				}
			}
		};

		adapter = new ContactPeopleAdapter(LayoutInflater.from(getContext()));

		// The popup's buttons, message and title are set only here; showNonUpcallPopup just
		// creates and shows it.
		customRoundedPopupBuilder.setCancelable(true);
		customRoundedPopupBuilder.setNegativeButton(R.string.cancel, this::onCancelClicked);
		customRoundedPopupBuilder.setPositiveButton(R.string.call_with_picture_contact_selection_nonupcall_popup_button_invite, this::onInviteClicked);
		customRoundedPopupBuilder.setMessage(R.string.call_with_picture_contact_selection_nonupcall_popup_text);
		customRoundedPopupBuilder.setTitle(R.string.call_with_picture_contact_selection_nonupcall_popup_title);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_list_people, container, false);
		ButterKnife.bind(this, view);


		// All four new-contact views are hidden on this screen, which leaves search, the list and
		// the number pad.
		viewNewContactArea.setVisibility(View.GONE);
		imgContactAdd.setVisibility(View.GONE);
		txtIcon.setVisibility(View.GONE);
		groupNewContact.setVisibility(View.GONE);
		edtSearch.setOnEditorActionListener(this::onEditorAction);
		edtSearch.setKeyboardHandler(this::onSearchKeyEvent);
		imgClearSearch.setOnClickListener(this::onClearSearchClicked);


		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this::onContactItemClicked);
		imgNumPad.setOnClickListener(this::onNumPadClicked);

		// presenter.onStart runs on every view creation, after the adapter and listeners are in
		// place, so results it pushes back have a list to fill.
		presenter.onStart();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void onInitialCreation(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onInitialCreation(view, savedInstanceState);

		presenter.loadContacts();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the soft keyboard on return if the search field kept focus; the context check
		// guards the helper, which needs one.
		if (edtSearch.hasFocus() && getContext() != null) {
			SesPlusUtils.hideKeyboard(getContext(), edtSearch);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		edtSearch.addTextChangedListener(searchWatcher);
	}

	@Override
	public void onStop() {
		super.onStop();
		edtSearch.removeTextChangedListener(searchWatcher);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Restored search text does not reach the watcher, which is only added later in onStart,
		// so the clear button is synced here by hand.
		updateClearButton();
	}

	public final void updateClearButton() {
		// A null Editable counts as non-empty, so the clear button stays visible in that case.
		if (edtSearch.getText() != null && edtSearch.getText().toString().isEmpty()) {
			imgClearSearch.setVisibility(View.GONE);
		} else {
			imgClearSearch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false for every key, so this handler never marks an event as consumed.
	 */
	private boolean onSearchKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getContext() != null) {
				SesPlusUtils.hideKeyboard(getContext(), edtSearch);
			}
		}
		return false;
	}

	private void onNumPadClicked(View view) {
		showAddPhoneNumberDialog();

	}

	private void onContactItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
		// An item id of 0 opens nothing; any other id is passed to the presenter as the contact to
		// open.
		if (id == 0) {
			return;
		}
		presenter.openContact(id);
	}

	private void onClearSearchClicked(View view) {
		// Clearing the text fires the watcher while started, which hides this button and searches
		// with an empty query.
		edtSearch.setText("");

	}

	private void onCancelClicked(View view) {
		customRoundedPopupBuilder.dismiss();
	}

	private void onInviteClicked(View view) {
		presenter.onInviteRequested();
	}

	private void onPhoneNumberChosen(DialogInterface dialog, int index) {
		presenter.onPhoneNumberSelected(index);

	}

	@Override
	public void showNonUpcallPopup() {
		customRoundedPopupBuilder.create().show();
	}

	/**
	 * Only the Done action hides the keyboard, and returning false still lets the editor's default
	 * action handling run.
	 */
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE && getContext() != null) {
			SesPlusUtils.hideKeyboard(getContext(), edtSearch);
		}
		return false;
	}

	public final void showAddPhoneNumberDialog() {
		// A fresh dialog and input view are built on each number-pad tap, so the field always
		// starts empty.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		View view = getLayoutInflater().inflate(R.layout.view_popup_body_add_phone_number, null);
		EditText edtPhoneNumber = view.findViewById(R.id.edtPhoneNumber);
		builder.setView(view);
		builder.setCancelable(true);
		builder.setMessage(R.string.AddParticipantDialPadDialogMessage);
		// The lambda captures this dialog's own EditText, so the confirm handler reads the number
		// typed there.
		builder.setNeutralButton(R.string.AddParticipantDialPadDialogButtonText, (dialog, which) -> {
			onAddPhoneNumberConfirmed(edtPhoneNumber, dialog, which);
		});
		AlertDialog dialog = builder.create();
		// Styling waits for the show listener because AlertDialog buttons do not exist until the
		// dialog is shown.
		dialog.setOnShowListener(this::styleNeutralButton);
		dialog.show();
	}

	private void styleNeutralButton(DialogInterface dialog) {
		// The neutral button is recoloured and widened to MATCH_PARENT so it spans the dialog.
		Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
		positiveButton.setTextColor(getResources().getColor(R.color.upcall20_recent_blue_tab_select));
		ViewGroup.LayoutParams params = positiveButton.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		positiveButton.setLayoutParams(params);
	}

	private void onAddPhoneNumberConfirmed(EditText edtPhoneNumber, DialogInterface dialog, int which) {
		// The raw text, possibly empty, goes to the presenter unchanged; nothing here trims or
		// checks it.
		String pNumber = edtPhoneNumber.getText().toString();
		presenter.addPhoneNumber(pNumber);
	}

	public static ContactSelectPeopleListFragment newInstance() {
		return new ContactSelectPeopleListFragment();
	}
}
