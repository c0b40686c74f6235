/*
 * Loads, searches and opens contacts from a repository and pushes the results to the attached view
 * on the Android main thread. attachView and onStart must both run before loadContacts, search or
 * openContact, since these use the view and the disposable container that onStart creates.
 * onDestroy disposes that container. Each search clears the earlier subscriptions and chooses a
 * stream by the shape of the query: an empty query gets the full list; digits with an optional
 * leading plus merge name, number and name-filter matches; other text merges the name search with
 * the name filter. Every search also sends an Adjust event.
 */
package com.sysabex.sesplus.activities.main.contactlist.people;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.ActivityNavigator;
import unnamed.BaseView;
import unnamed.ContactModel;
import unnamed.ContactsRepository;
import unnamed.PresenterErrorHandler;

public class ContactPeoplePresenterImpl implements ContactPeopleContract.ContactPeoplePresenter {

    public final ContactsRepository contactsRepository;
    public final ActivityNavigator navigator;
    public ContactPeopleContract.ContactPeopleView view;
    /**
     * Null until onStart, which replaces it with a fresh container on each call.
     */
    public CompositeDisposable disposables;

    public ContactPeoplePresenterImpl(ActivityNavigator navigator, ContactsRepository contactsRepository) {
        this.navigator = navigator;
        this.contactsRepository = contactsRepository;
    }

    @Override
    public void attachView(BaseView<?> baseView) {
        // The cast throws ClassCastException for any view that does not implement
        // ContactPeopleView.
        this.view = (ContactPeopleContract.ContactPeopleView) baseView;
    }

    @Override
    public void onStart() {
        this.disposables = new CompositeDisposable();
    }

    /**
     * The contacts are copied into a new ArrayList before being handed over. An empty result shows
     * the empty state and also sets an empty list.
     */
    private void renderContacts(List<ContactModel> contacts) {
        view.showLoading(false);
        view.showEmptyState(contacts.isEmpty());
        view.showContacts(new ArrayList<>(contacts));
    }

    @Override
    public void onError(Throwable throwable) {
        // Loading is hidden before the error is delegated, so the spinner does not stay up after a
        // failure.
        view.showLoading(false);
        PresenterErrorHandler.handle(this, throwable);
    }

    @Override
    public void loadContacts() {
        view.showLoading(true);
        // Nothing limits the number of emissions, so each emission from getContacts re-renders the
        // list while the subscription lasts.
        Disposable contactsLoadDisposable = contactsRepository.getContacts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::renderContacts, this::onError);
        disposables.add(contactsLoadDisposable);
    }

    @Override
    public void goBack() {
        navigator.openDefaultContact();
    }

    @Override
    public void onDestroy() {
        // After dispose, the container disposes anything added to it, so onStart must run again
        // before any further load.
        disposables.dispose();
    }

    @Override
    public void openContact(long id) {
        // The id is narrowed to int. take(1) opens only the first contact emitted, so later
        // emissions do not reopen it.
        Disposable openContactDisposable = contactsRepository.getContact((int) id)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(navigator::openContact, this::onError);
        disposables.add(openContactDisposable);
    }

    public final void trackSearchEvent() {
        // Sent on every search call, including the empty query that comes from clearing the field.
        AdjustEvent adjustEvent = new AdjustEvent("pljrxg");
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void search(String searchQuery) {
        view.showLoading(true);
        // The query is upper-cased to match matchesSearch. A null query throws here, before any
        // branch is chosen.
        final String query = normalize(searchQuery);
        // Contacts whose upper-cased name matches the query
        Observable<List<ContactModel>> contactsSourceUpstream = contactsRepository.getContacts()
                .take(1)
                .flatMapIterable(ContactPeoplePresenterImpl::asIterable)
                .filter(contactModel -> matchesSearch(query, contactModel))
                .toList()
                .toObservable();
        Observable<ContactModel> phoneMatchedContactsUpstream = null;
        Disposable searchDisposable;
        // Unlike the non-empty branches, this subscription is not limited with take.
        if (TextUtils.isEmpty(searchQuery)) {
            searchDisposable = contactsRepository.getContacts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::renderContacts, this::onError);
        } else if (TextUtils.isDigitsOnly(searchQuery.replaceFirst("^\\+", ""))) {
            // One emission is taken from each merged source
            if (contactsSourceUpstream != null) {
                phoneMatchedContactsUpstream = Observable.merge(contactsRepository.searchByName(searchQuery),
                        contactsRepository.searchByNumber(searchQuery),
                        contactsSourceUpstream)
                        .take(3)
                        .flatMapIterable(ContactPeoplePresenterImpl::asIterableContacts);
            } else {
                phoneMatchedContactsUpstream = Observable.merge(contactsRepository.searchByName(searchQuery),
                        contactsRepository.searchByNumber(searchQuery))
                        .take(2)
                        .flatMapIterable(ContactPeoplePresenterImpl::asIterableArrayList);
            }
            searchDisposable = phoneMatchedContactsUpstream
                    .map(ContactPeoplePresenterImpl::passThroughContact)
                    .distinct(ContactModel::getId)
                    .toSortedList(ContactPeoplePresenterImpl::compareByName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::renderSearchResults, this::onError);
        } else {
            if (contactsSourceUpstream != null) {
                phoneMatchedContactsUpstream = Observable.merge(contactsRepository.searchByName(searchQuery),
                        contactsSourceUpstream)
                        .take(2)
                        .flatMapIterable(ContactPeoplePresenterImpl::asIterablePhoneMatches);
                searchDisposable = phoneMatchedContactsUpstream
                        .distinct(ContactModel::getId)
                        .toSortedList(ContactPeoplePresenterImpl::compareByNameIgnoreCase)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::renderPhoneSearchResults, this::onError);
            } else {
                searchDisposable = contactsRepository.searchByName(searchQuery)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::renderContacts, this::onError);
            }
        }

        // clear, unlike dispose, cancels earlier loads, searches and opens but keeps the container
        // usable for the new subscription, so a slower earlier query cannot overwrite these
        // results.
        disposables.clear();
        disposables.add(searchDisposable);
        trackSearchEvent();
    }

    public static Iterable<ContactModel> asIterable(List<ContactModel> arrayList) throws Exception {
        return arrayList;
    }

    private boolean matchesSearch(String query, ContactModel contactModel) throws Exception {
        // Both sides are upper-cased, so this is a case-insensitive substring test. For example,
        // "an" becomes "AN" and matches "Joanna".
        return normalize(contactModel.getName()).contains(query);
    }

    public static Iterable<ContactModel> asIterableContacts(List<ContactModel> list) throws Exception {
        return list;
    }

    public static Iterable<ContactModel> asIterableArrayList(List<ContactModel> list) throws Exception {
        return list;
    }

    public static ContactModel passThroughContact(ContactModel contactModel) throws Exception {
        return contactModel;
    }

    public static int compareByName(ContactModel first, ContactModel second) {
        // Upper-casing each name on every comparison makes the sort case-insensitive.
        return first.getName().toUpperCase()
                .compareTo(second.getName().toUpperCase());
    }

    private void renderSearchResults(List<ContactModel> contacts) throws Exception {
        // The cast relies on toSortedList delivering an ArrayList.
        renderContacts((ArrayList<ContactModel>) contacts);
    }

    public static Iterable<ContactModel> asIterablePhoneMatches(List<ContactModel> list) throws Exception {
        return list;
    }

    public static int compareByNameIgnoreCase(ContactModel a, ContactModel b) {
        // Gives the same ordering as compareByName, used for the text-query branch.
        return a.getName().toUpperCase()
                .compareTo(b.getName().toUpperCase());
    }

    private void renderPhoneSearchResults(List<ContactModel> contacts) throws Exception {
        renderContacts((ArrayList<ContactModel>) contacts);
    }

    public final String normalize(String input) {
        // Uses the default locale, so results can differ between locales. A null input throws
        // NullPointerException.
        return input.toUpperCase();
    }
}
