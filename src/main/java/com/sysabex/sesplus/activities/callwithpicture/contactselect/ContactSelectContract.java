/*
 * Adds contact-selection steps to the contact people view and presenter. The view can show a
 * contact's phone numbers or a popup, and the presenter handles the chosen index, invites and
 * typed numbers.
 */
package com.sysabex.sesplus.activities.callwithpicture.contactselect;

import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeopleContract;

import java.util.List;

public class ContactSelectContract {
	public interface ContactSelectView extends ContactPeopleContract.ContactPeopleView {
		void showPhoneNumbers(List<String> phoneNumbers);
		void showNonUpcallPopup();
	}

	public interface ContactSelectPresenter extends ContactPeopleContract.ContactPeoplePresenter {
		void onPhoneNumberSelected(Integer selectedIndex);
		void onInviteRequested();
		void addPhoneNumber(String numberToAdd);
	}
}
