/*
 * Pairs a view interface, which toggles the empty state and the loading indicator and displays
 * contacts, with a presenter interface that loads, searches and opens contacts and navigates to
 * the default contact screen.
 */
package com.sysabex.sesplus.activities.main.contactlist.people;

import java.util.ArrayList;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.ContactModel;

public class ContactPeopleContract {
    public interface ContactPeopleView extends BaseView<ContactPeoplePresenter> {
        void showEmptyState(boolean visible);
        void showLoading(boolean visible);
        void showContacts(ArrayList<ContactModel> contactModelArrayList);
    }

    public interface ContactPeoplePresenter extends BasePresenter {
        void loadContacts();
        void goBack();

        void openContact(long id);

        void search(String searchQuery);
    }
}
