/*
 * Searches contacts for a query and hands the results to a view. When contact permissions are
 * granted it first gathers matches from the device's contact store. search collects these local
 * matches in searchInContacts and passes them to searchWithContacts, which may add results from a
 * remote search service and then shows the list with the next paging cursor. loadMore later
 * fetches further pages for the same query. All subscriptions live in one CompositeDisposable that
 * onStart creates, and results reach the view on the Android main thread.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.sysabex.sesplus.imos.NameAnalyzerService
import com.sysabex.sesplus.imos.request.SearchRequestBean
import com.sysabex.sesplus.sesplus.contact.entity.SearchContact
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale

class ContactSearchPresenter(
    private val service: NameAnalyzerService,
    private val mNavigationer: ActivityNavigator,
    private val mPermissionUtilizer: PermissionUtilizer,
    private val mFirebaseAnalyticsHelper: AnalyticsTracker,
    private val contactsRepository: ContactsRepository
) : SearchContactContract.Presenter {

    /**
     * Set only by attachView. Any callback that reaches the view before attachView throws, because
     * this lateinit is still uninitialized.
     */
    private lateinit var view: SearchContactContract.View
    /**
     * Created in onStart and disposed in onDestroy. searchWithContacts and loadMore recreate it if
     * it was already disposed.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * Reports how many remote results a search returned. The event is tagged "Number" for
     * digit-only queries and "Name" otherwise.
     */
    private fun logSearchResultCount(searchResultCount: Int, isSearchPhoneNumber: Boolean) {
        val bundle = Bundle()
        bundle.putInt("searchresultcount", searchResultCount)
        mFirebaseAnalyticsHelper.sendEventWithParams(
            "Search",
            if (isSearchPhoneNumber) "Number" else "Name",
            "Exchange",
            bundle
        )
    }

    /**
     * An empty list clears the view instead of showing it, so the cursor is dropped in that case.
     */
    private fun showResults(searchList: List<SearchContact>, cursor: Int) {
        if (searchList.isEmpty()) {
            view.clearSearchResults()
        } else {
            view.showSearchResults(searchList, cursor)
        }
    }

    /**
     * Fetches the next remote page and appends it to the view; local contacts are not searched
     * again.
     */
    override fun loadMore(queryString: String, cursor: Int?) {
        val isDigitsOnly = TextUtils.isDigitsOnly(queryString)
        // Returns unless the query is long enough for a remote search and the cursor is non-zero
        // and non-null. Long enough means at least 7 characters when all digits, or at least 3
        // when not. For example, "12345" stops here, while "abc" with cursor 20 proceeds.
        if ((queryString.length < 7 || !isDigitsOnly) && (queryString.length < 3 || isDigitsOnly) || cursor == null || cursor == 0) {
            return
        }

        // The scroll listener is removed while the request runs and restored in both callbacks, so
        // scrolling cannot start another page load meanwhile.
        view.removeScrollListener()
        // The container is recreated when it was disposed before
        if (disposable.isDisposed) {
            disposable = CompositeDisposable()
        }
        disposable.add(
            service.searchUpcall(SearchRequestBean(queryString, cursor))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view.addScrollListener()
                        val apiError = it.error
                        // Error code 0 means success. Any other code shows the service's
                        // description and appends nothing.
                        if (apiError.errorCode == 0) {
                            val searchList = it.list
                            view.appendSearchResults(searchList, it.nextOffset)
                        } else {
                            view.showError(apiError.errDescDetail)
                        }
                    },
                    {
                        view.addScrollListener()
                        view.showError("")
                    })
        )
    }

    override fun search(queryString: String, cursor: Int?) {
        view.showProgress()
        // Without contact permissions the local lookup is skipped, and only the remote search
        // runs, starting from an empty contact list.
        if (mPermissionUtilizer.hasPermissions(*PermissionConstants.PermissionSets.INSTANCE.contactPermissions)) {
            searchInContacts(queryString, cursor)
        } else {
            searchWithContacts(null, queryString, cursor)
        }
    }

    /**
     * Cancels the pending local and remote requests held in the container.
     */
    override fun onDestroy() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Converts local matches to SearchContact entries. When the query passes the length
     * thresholds, the remote results are appended after them.
     */
    private fun searchWithContacts(list: List<ContactModel>?, query: String, cursor: Int?) {
        val contactList: MutableList<SearchContact> = ArrayList()
        list?.forEach {
            contactList.add(SearchContact(it.id, it.displayName))
        }
        // Checked on the raw query, so "+4912345" counts as non-digits here and is sent remotely
        // as a name query of length 8, though searchInContacts treated it as a number.
        val isDigitsOnly = TextUtils.isDigitsOnly(query)

        // These are the same thresholds as in loadMore. Shorter queries show only the local
        // matches, with cursor 0, and make no network call.
        if (query.length >= 7 && isDigitsOnly || query.length >= 3 && !isDigitsOnly) {
            // The container is recreated when it was disposed before
            if (disposable.isDisposed) {
                disposable = CompositeDisposable()
            }
            disposable.add(
                service.searchUpcall(SearchRequestBean(query, cursor))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            val apiError = it.error
                            val errorCode = apiError.errorCode
                            if (errorCode == 0) {
                                // The logged count covers only the remote results, not the local
                                // ones.
                                logSearchResultCount(it.list.size, isDigitsOnly)
                                contactList.addAll(it.list)
                                // Local matches come first in the shown list, because contactList
                                // already held them before the remote list is added.
                                showResults(contactList, it.nextOffset.toInt())
                            } else {
                                showResults(contactList, 0)
                                // Error code 2003 still shows the local results but suppresses the
                                // error message.
                                if (apiError.errorCode != 2003) {
                                    view.showError(apiError.errDescDetail)
                                }
                            }
                            view.hideProgress()
                        }
                        ,
                        {
                            showResults(contactList, 0)
                            view.hideProgress()
                            view.showError("")
                        })
            )
        } else {
            showResults(contactList, 0)
            view.hideProgress()
        }
    }

    /**
     * Builds an observable of local contacts matching the query, observes it on the main thread
     * and forwards the matched list to searchWithContacts.
     */
    private fun searchInContacts(query: String, cursor: Int?) {
        val toUpperCaseQuery = toUpperCaseLocale(query)
        // Local contacts whose upper-cased display name matches the upper-cased query
        val nameMatches = contactsRepository.getContacts()
            .take(1)
            .flatMapIterable { contactModel -> contactModel }
            .filter { contactModel -> toUpperCaseLocale(contactModel.displayName).contains(toUpperCaseQuery) }
            .toList()
            .toObservable()

        // For an empty query, every contact is passed on. getContacts is not limited by take here,
        // so each emission from the repository triggers another searchWithContacts.
        val subscription = if (TextUtils.isEmpty(query)) {
            contactsRepository.getContacts().observeOn(AndroidSchedulers.mainThread()).subscribe({ searchWithContacts(it, query, cursor) }, {
                AppLog.logError("searchInContacts", it)
                view.hideProgress()
                view.showError("")
            })
        } else {
            // A leading '+' is ignored when deciding whether the query is a phone number
            if (TextUtils.isDigitsOnly(query.replace("^\\+".toRegex(), ""))) {
                // For number-like queries, the name, number and upper-cased display-name matches
                // are merged. take(3) stops after three emitted lists, distinct by id drops a
                // contact found by more than one source, and the result is sorted by upper-cased
                // display name.
                val mergedList = if (nameMatches != null) {
                    Observable.merge(
                        contactsRepository.searchContactsByName(query),
                        contactsRepository.searchContactsByNumber(query),
                        nameMatches
                    ).take(3).flatMapIterable { contactModel -> contactModel }
                } else {
                    Observable.merge(
                        contactsRepository.searchContactsByName(query),
                        contactsRepository.searchContactsByNumber(query)
                    ).take(2).flatMapIterable { contactModel -> contactModel }
                }
                mergedList.map { it }
                    .distinct { obj -> obj.id }
                    .toSortedList { t1, t2 ->
                        toUpperCaseLocale(t1.displayName).compareTo(toUpperCaseLocale(t2.displayName))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ searchList ->
                        searchWithContacts(searchList, query, cursor)
                    }, {
                        AppLog.logError("searchInContacts", it)
                        view.hideProgress()
                        view.showError("")
                    })
            } else {
                // Other queries merge the repository name search with the case-insensitive
                // display-name filter. They keep two emitted lists, then deduplicate and sort the
                // same way.
                if (nameMatches != null) {
                    Observable.merge(contactsRepository.searchContactsByName(query), nameMatches)
                        .take(2).flatMapIterable { contactModel -> contactModel }
                        .distinct { obj -> obj.id }
                        .toSortedList { t1, t2 ->
                            toUpperCaseLocale(t1.displayName).compareTo(toUpperCaseLocale(t2.displayName))
                        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ searchList ->
                            searchWithContacts(searchList, query, cursor)
                        }, {
                            AppLog.logError("searchInContacts", it)
                            view.hideProgress()
                            view.showError("")
                        })
                } else {
                    contactsRepository.searchContactsByName(query).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { searchWithContacts(it, query, cursor) }
                }
            }
        }

        // clear disposes earlier searches, including remote calls that searchWithContacts added,
        // before the new local subscription is kept. This way only the latest search updates the
        // view.
        if (subscription != null) {
            disposable.clear()
            disposable.add(subscription)
        }
    }

    /**
     * Throws ClassCastException if the given view is not a SearchContactContract.View.
     */
    override fun attachView(view: BaseView<*>?) {
        this.view = view as SearchContactContract.View
    }

    override fun onNewContactClick() {
        mNavigationer.openDefaultContact()
    }

    /**
     * Must run before search or loadMore, since both read the lateinit disposable.
     */
    override fun onStart() {
        disposable = CompositeDisposable()
    }

    /**
     * Uses the device's default locale, so case-insensitive matching follows that locale's case
     * rules.
     */
    private fun toUpperCaseLocale(value: String) = value.uppercase(Locale.getDefault())
}
