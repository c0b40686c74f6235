package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.sysabex.sesplus.imos.NameAnalyzerService
import com.sysabex.sesplus.imos.request.SearchRequestBean
import com.sysabex.sesplus.sesplus.contact.entity.SearchContact
import java.util.ArrayList
import java.util.Locale

class ContactSearchPresenter(
    private val service: NameAnalyzerService,
    private val mNavigationer: ActivityNavigator,
    private val mPermissionUtilizer: PermissionUtilizer,
    private val mFirebaseAnalyticsHelper: Analytics,
    private val contactsRepository: ContactsRepository
) : SearchContactContract.Presenter {

    private lateinit var view: SearchContactContract.View
    /**
     * Set in onStart. Searching or calling onDestroy before onStart throws because the property is
     * still uninitialized.
     */
    private lateinit var disposable: gw0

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

    private fun showResults(searchList: List<SearchContact>, cursor: Int) {
        if (searchList.isEmpty()) {
            view.showNoResult()
        } else {
            view.showSearchResult(searchList, cursor)
        }
    }

    override fun searchByQuery(queryString: String, cursor: Int?) {
        val isDigitsOnly = TextUtils.isDigitsOnly(queryString)
        // Pages only when the query is searchable: a digits-only query needs at least 7
        // characters, any other at least 3 (so "12345" is skipped, "ali" is not). A null or zero
        // cursor also stops it. An empty query counts as digits-only, so it is skipped too.
        if ((queryString.length < 7 || !isDigitsOnly) && (queryString.length < 3 || isDigitsOnly) || cursor == null || cursor == 0) {
            return
        }

        view.showLoadMoreProgress()
        // The container is recreated when it was disposed before
        if (disposable.isDisposed) {
            disposable = gw0()
        }
        disposable.a(
            service.searchUpcall(SearchRequestBean(queryString, cursor))
                .l(go6.b())
                .o1(
                    {
                        view.hideLoadMoreProgress()
                        val apiError = it.error
                        if (apiError.errorCode == 0) {
                            val searchList = it.list
                            view.addSearchResult(searchList, it.nextOffset)
                        } else {
                            view.showError(apiError.errDescDetail)
                        }
                    },
                    {
                        view.hideLoadMoreProgress()
                        view.showError("")
                    })
        )
    }

    override fun onQueryChanged(queryString: String, cursor: Int?) {
        view.showProgress()
        if (mPermissionUtilizer.hasPermissions(AppConfig.CallPermissions.permissionSets.contactPermissions())) {
            searchInContacts(queryString, cursor)
        } else {
            // Without contact permission there are no local matches, so only the remote search
            // runs.
            searchWithContacts(null, queryString, cursor)
        }
    }

    override fun onDestroy() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    private fun searchWithContacts(list: List<ContactModel>?, query: String, cursor: Int?) {
        val contactList: MutableList<SearchContact> = ArrayList()
        list?.forEach {
            contactList.add(SearchContact(it.id, it.displayName))
        }
        val isDigitsOnly = TextUtils.isDigitsOnly(query)

        // These are the same thresholds as in searchByQuery. Shorter queries show only the local
        // matches, with cursor 0, and make no network call.
        if (query.length >= 7 && isDigitsOnly || query.length >= 3 && !isDigitsOnly) {
            // The container is recreated when it was disposed before
            if (disposable.isDisposed) {
                disposable = gw0()
            }
            disposable.a(
                service.searchUpcall(SearchRequestBean(query, cursor))
                    .l(go6.b())
                    .o1(
                        {
                            val apiError = it.error
                            val errorCode = apiError.errorCode
                            if (errorCode == 0) {
                                // Only the remote result count is logged. Local matches are not
                                // included.
                                logSearchResultCount(it.list.size, isDigitsOnly)
                                // Remote results are appended after the local matches, so local
                                // contacts always come first in the list.
                                contactList.addAll(it.list)
                                showResults(contactList, it.nextOffset.toInt())
                            } else if (apiError.errorCode != 2003) {
                                view.showError(apiError.errDescDetail)
                            }
                            view.hideProgress()
                        }
                        ,
                        {
                            // On failure the local matches are still shown before the error, with
                            // cursor 0.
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

    private fun searchInContacts(query: String, cursor: Int?) {
        val toUpperCaseQuery = toUpperCaseLocale(query)
        // Local contacts whose upper-cased display name matches the upper-cased query
        val nameMatches = contactsRepository.getContacts()
            .Y5(1)
            .x2 { contactModel -> contactModel }
            .f2 { contactModel -> lj7.a(toUpperCaseLocale(contactModel.displayName), toUpperCaseQuery) }
            .W6()
            .v1()

        val subscription = if (TextUtils.isEmpty(query)) {
            // With an empty query, searchWithContacts makes no remote call and shows every
            // contact.
            contactsRepository.getContacts().Z3(ae.b()).C5 { searchWithContacts(it, query, cursor) }
        } else {
            // A leading '+' is ignored when deciding whether the query is a phone number
            if (TextUtils.isDigitsOnly(query.replace("^\\+".toRegex(), ""))) {
                // Phone-like queries are matched by name and by number. The unchanged query, with
                // any '+', is passed to both.
                val mergedList = if (nameMatches != null) {
                    z45.D3(
                        contactsRepository.searchContactsByName(query),
                        contactsRepository.searchContactsByNumber(query),
                        nameMatches
                    ).Y5(3).x2 { contactModel -> contactModel }
                } else {
                    z45.C3(
                        contactsRepository.searchContactsByName(query),
                        contactsRepository.searchContactsByNumber(query)
                    ).Y5(2).x2 { contactModel -> contactModel }
                }
                mergedList.y3 { it }
                    .H1 { obj -> obj.id }
                    .i7 { t1, t2 ->
                        toUpperCaseLocale(t1.displayName).compareTo(toUpperCaseLocale(t2.displayName))
                    }
                    .H0(ae.b())
                    .a1({ searchList ->
                        searchWithContacts(searchList, query, cursor)
                    }, {
                        logCrash(it)
                    })
            } else {
                if (nameMatches != null) {
                    z45.C3(contactsRepository.searchContactsByName(query), nameMatches)
                        .Y5(2).x2 { contactModel -> contactModel }
                        .H1 { obj -> obj.id }
                        .i7 { t1, t2 ->
                            toUpperCaseLocale(t1.displayName).compareTo(toUpperCaseLocale(t2.displayName))
                        }.H0(ae.b()).a1({ searchList ->
                            searchWithContacts(searchList, query, cursor)
                        }, {
                            logCrash(it)
                        })
                } else {
                    contactsRepository.searchContactsByName(query).Z3(ae.b())
                        .C5 { searchWithContacts(it, query, cursor) }
                }
            }
        }

        // Only a subscription that was actually created is added to the container.
        if (subscription != null) {
            disposable.e()
            disposable.a(subscription)
        }
    }

    override fun attachView(view: BaseView<*>?) {
        // The cast fails for null or for any view that isn't a SearchContactContract.View.
        this.view = view as SearchContactContract.View
    }

    override fun goBack() {
        mNavigationer.openDefaultContact()
    }

    override fun onStart() {
        disposable = gw0()
    }

    /**
     * Both the query and the names are upper-cased with the same default locale, so matching and
     * sorting treat them alike.
     */
    private fun toUpperCaseLocale(value: String) = value.toUpperCase(Locale.getDefault())
}
