/*
 * Shows a contact search screen whose results come from a presenter, which pushes them back
 * through the view methods here. In onAttach, a click subject is created and the host activity is
 * cast to the keyboard and contact-selection listeners. In onCreate, the presenter and its
 * collaborators are built, along with the shared disposable container. In onCreateView, the layout
 * is bound, the adapter and paging scroll listener are wired, and an empty first search is run.
 * That method also subscribes to row clicks and starts a debounced search stream on the search
 * box. Paging state lives in nextOffset, which the presenter sets through showSearchResults or
 * appendSearchResults and onLoadMore reads; these lifecycle steps must run in that order, because
 * later ones use fields set by earlier ones.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.components.UpCallAppBar;
import com.sysabex.sesplus.imos.NameAnalyzerHelper;
import com.sysabex.sesplus.imos.NameAnalyzerService;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.SearchContact;
import com.sysabex.sesplus.util.SesplusEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.sysabex.sesplus.ui.main.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ContactSearchPresenter;
import unnamed.ContactSyncHelper;
import unnamed.ContactsRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PermissionUtilizer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyboardListener;
import kotlin.jvm.internal.Lambda;
import unnamed.MainEventListener;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import unnamed.PagingScrollListener;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import io.reactivex.subjects.PublishSubject;
import unnamed.SearchBoxObservables;
import unnamed.SearchContactContract;
import unnamed.SearchContactsAdapter;
import unnamed.SesPlusUtils;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Implements the presenter's view contract, so every result, progress, error and paging switch
 * reaches the screen through the overrides below.
 */
public final class SearchContactListFragment extends BaseFragment implements SearchContactContract.View {

    /**
     * Holds no members; it is created through the constructor that takes the unused marker
     * argument.
     */
    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * Key for the boolean argument that onCreateView reads to show or hide the app bar and the
     * new-contact group; onCreateView spells the key out as the same literal.
     */
    @NotNull
    public static final String SHOW_APP_BAR_ARG = "showAppBar";
    @NotNull
    public final String logTag = "SearchContactListFragment";
    /**
     * Created in onCreate and emptied in onDestroyView; setupSearchObservable replaces it if it
     * has been disposed, so every subscription here is owned by the current instance.
     */
    public CompositeDisposable disposables;
    /**
     * Offset of the next page as reported by the presenter; null means there is no further page,
     * and onLoadMore then does nothing.
     */
    @Nullable
    public Integer nextOffset;
    /**
     * Rebuilt on each onCreateView; addScrollListener and removeScrollListener attach and detach
     * this same instance.
     */
    public PagingScrollListener recyclerViewScrollListener;
    public SearchContactsAdapter searchContactsAdapter;
    public SearchContactContract.Presenter presenter;
    /**
     * Created in onAttach and handed to the adapter, which emits the tapped row; onCreateView
     * subscribes to it, so onAttach must have run first.
     */
    public PublishSubject<SearchContact> searchItemClickPublisher;
    /**
     * Taken from the host context in onAttach; the host must implement this interface or the cast
     * throws ClassCastException.
     */
    public MainEventListener searchItemClickListener;
    /**
     * Also cast from the host context; it is told whenever the fragment shows or hides the soft
     * keyboard.
     */
    public KeyboardListener keyboardListener;
    public Logger logger;
    
    @BindView(R.id.edtSearch)
    public SesplusEditText searchBox;

    @BindView(R.id.imgClearSearch)
    public ImageView imgClearSearch;

    @BindView(R.id.view_new_contact_area)
    public View viewNewContactArea;

    @BindView(R.id.groupNewContact)
    public Group groupNewContact;

    @BindView(R.id.fragment_search_contact_list_permissionInfo)
    public PermissionInformation permissionInformation;

    @BindView(R.id.fragment_search_contact_progress_pb)
    public ProgressBar progressBar;

    @BindView(R.id.fragment_search_contact_list_rcv)
    public RecyclerView recyclerViewContacts;

    @BindView(R.id.fragment_search_contact_toolbar_uab)
    public UpCallAppBar appBar;

    /**
     * Passed back into SesPlusUtils.showDialog on each error, so that helper gets the previous
     * dialog to reuse or replace.
     */
    @Nullable
    public AlertDialog errorDialog;

    /**
     * Steps run in a fixed order: bind the views, build the list, start the presenter with an
     * empty search, subscribe to clicks, apply the app-bar argument, then attach the search-box
     * streams. Each later step relies on views or fields set by an earlier one.
     */
    @Override
    @SuppressLint("MissingPermission")
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater,
                                       @Nullable ViewGroup container, @Nullable Bundle
                                               savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView =
                 inflater.inflate(R.layout.fragment_search_contacts, container, false);
        // Must come before any getter for a bound view, because those getters throw while the
        // field is still null.
        ButterKnife.bind(this, rootView);
        PublishSubject<SearchContact> clickPublisher = this.searchItemClickPublisher;
        // Throws when onAttach has not yet created the subject.
        if (clickPublisher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSearchItemClickPublisher");
            clickPublisher = null;
        }
        // Starts with an empty list; showSearchResults fills it once the presenter answers the
        // first search.
        this.searchContactsAdapter =
                 new SearchContactsAdapter(this.getContext(), clickPublisher,
                        (List<SearchContact>) new ArrayList<SearchContact>());
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) new LinearLayoutManager(this.getContext());
        this.getRecyclerViewContacts().setLayoutManager(layoutManager);
        this.getRecyclerViewContacts().setAdapter((RecyclerView.Adapter) this.searchContactsAdapter);
        // Starting a scroll hides the keyboard, and reaching the end of the list asks the
        // presenter for the next page.
        this.recyclerViewScrollListener = (PagingScrollListener) (new PagingScrollListener() {
            @Override
            public void onScrollStarted() {
                SearchContactListFragment.this.hideKeyboard();
                KeyboardListener listener = SearchContactListFragment.this.keyboardListener;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboardListener");
                    listener = null;
                }
                listener.onKeyboardHidden();
            }

            @Override
            public void onLoadMore() {
                // A null offset means the last page is already shown. Otherwise the trimmed box
                // text is sent with the stored offset; for example, "  Ann " with offset 20
                // becomes loadMore("Ann", 20).
                if (SearchContactListFragment.this.nextOffset != null) {
                    SearchContactListFragment.this.getPresenter().loadMore(
                            StringsKt.trim(String.valueOf(SearchContactListFragment.this.getSearchBox().getText())).toString(),
                            SearchContactListFragment.this.nextOffset);
                }

            }

            @Override
            public void onScrollStopped() {
            }
        });
        PagingScrollListener scrollListener = this.recyclerViewScrollListener;
        if (scrollListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewScrollListener");
            scrollListener = null;
        }
        this.getRecyclerViewContacts().addOnScrollListener(scrollListener);
        // The presenter is started, then fetches the first page for an empty query at offset 0, so
        // the list is filled before the user types.
        this.getPresenter().onStart();
        this.getPresenter().search("", 0);
        // Tapping the new-contact area goes straight to the presenter; the fragment does not
        // handle it itself.
        this.getViewNewContactArea().setOnClickListener(view -> handleNewContactClick(this, view));
        CompositeDisposable downStream1 = this.disposables;
        if (downStream1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disposable");
            downStream1 = null;
        }


        // Same subject the adapter publishes into, so each row tap arrives here as a
        // SearchContact.
        Observable<SearchContact> upStream1 = this.searchItemClickPublisher;
        if (upStream1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSearchItemClickPublisher");
            upStream1 = null;
        }
        Observable<SearchContact> upStream2 = upStream1;
        
        // Turns a tapped search row into a Contact and passes it to the host's onContactSelected.
        final class ContactClickHandler extends Lambda implements Function1 {
            
            ContactClickHandler() {
                super(1);
            }

            /**
             * A device lookup happens only when permissions are granted, the source equals "0" and
             * an id is present. Every other row is converted with mapToContact, so an item without
             * an id always takes the mapping branch.
             */
            public final void handle(SearchContact searchContact) {
                // Local phonebook entries are loaded from the device when contacts access is granted
                if (SearchContactListFragment.this.isGrantedPermissions() && searchContact.getSource().equals("0") && searchContact.getId() != null) {

                    // When the lookup by id finds nothing, no selection is reported and the tap
                    // has no visible effect.
                    Contact contact = ContactSyncHelper.getContactByAndroidId(SearchContactListFragment.this.requireContext().getContentResolver(), searchContact.getId());
                    if (contact != null) {
                        MainEventListener mEl = SearchContactListFragment.this.searchItemClickListener;
                        if (mEl == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchItemClickListener");
                            mEl = null;
                        }
                        mEl.onContactSelected(contact);
                    }

                } else {
                    // Built from the search row's own data, with no lookup on the device.
                    Contact contact = searchContact.mapToContact();
                    MainEventListener mEl2 = SearchContactListFragment.this.searchItemClickListener;
                    if (mEl2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchItemClickListener");
                        mEl2 = null;
                    }
                    mEl2.onContactSelected(contact);
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((SearchContact) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 listener = (Function1) (new ContactClickHandler());
        // Added to the shared container so onDestroyView drops it. The subject outlives the view,
        // and without the clear a new subscription would pile up on each view recreation,
        // selecting a contact more than once per tap.
        downStream1.add(upStream2.subscribe(item -> listener.invoke(item)));
        this.getImgClearSearch().setOnClickListener(view -> handleClearClick(this, view));
        Bundle arg = this.getArguments();
        // getBoolean defaults to false, so a bundle without the key hides both views. The value is
        // null only when there is no arguments bundle, and then the layout's own visibility stays
        // as it is. Example: true gives 0 (VISIBLE), false gives 8 (GONE).
        Boolean showAppBar = arg != null ? (Boolean) arg.getBoolean("showAppBar", false) : null;
        if (showAppBar != null) {
            boolean show = showAppBar;
            this.getAppBar().setVisibility(show ? 0 : 8);
            this.getGroupNewContact().setVisibility(show ? 0 : 8);
        }

        // Runs after ButterKnife.bind, because both calls read the bound search box.
        this.setupSearchObservable();
        this.bindSearchBoxListeners();
        return rootView;
    }

    /**
     * Runs before onCreate and onCreateView, which is why the subject and the listener fields set
     * here are safe to use there.
     */
    @Override
    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        PublishSubject<SearchContact> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create(...)");
        this.searchItemClickPublisher = subject;
        // Both listener fields point to the same host object, cast to two interfaces.
        this.searchItemClickListener = (MainEventListener) (context);
        this.keyboardListener = (KeyboardListener) (context);
    }

    /**
     * Builds the presenter from a name-analysis service, a navigator, a permission helper, an
     * analytics tracker and a contacts repository, then attaches this fragment as its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NameAnalyzerService service = NameAnalyzerHelper.getService(this.getContext());
        Intrinsics.checkNotNullExpressionValue(service, "getService(...)");
        ActivityNavigator navigator =
                new ActivityNavigator(this.getActivity());
        FragmentActivity activity =  this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        PermissionUtilizer fragmentNavigator =
                 new PermissionUtilizer(this, activity);
        AnalyticsTracker analytics =
                new AnalyticsTracker(this.getContext());

        FragmentActivity activity2 = this.getActivity();
        // Null when the fragment has no activity, in which case the repository receives a null
        // resolver.
        ContentResolver cr = activity2 != null ? activity2.getContentResolver() : null;
        this.setPresenter((SearchContactContract.Presenter) (new ContactSearchPresenter(service, navigator, fragmentNavigator, analytics, new ContactsRepository(cr))));
        // From here on the presenter may call the view methods below, which use the adapter and
        // views that onCreateView sets up later.
        this.getPresenter().attachView(this);
        // Fresh container for this fragment; onCreateView and setupSearchObservable add
        // subscriptions to it.
        this.disposables = new CompositeDisposable();
        Logger logger = Logger.getLogger(this.logTag);
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(...)");
        this.logger = logger;
        // Recorded once per fragment creation, not per view creation.
        AnalyticsTracker.logScreenView(this.getContext(), "Phonebook");
    }

    /**
     * Makes two subscriptions on the same text stream: a debounced, filtered one that runs
     * searches, and an immediate one that keeps the clear button's visibility in step with the
     * text.
     */
    public final void setupSearchObservable() {
        Observable<String> searchBoxObservable = SearchBoxObservables.createSearchBoxObservable(this.getSearchBox());

        Intrinsics.checkNotNullExpressionValue(searchBoxObservable, "createSearchBoxObservable(...)");
        CompositeDisposable current = this.disposables;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disposable");
            current = null;
        }

        // onDestroyView only clears the container; this check covers a container that was
        // disposed, so adding to it does not silently dispose new subscriptions.
        if (current.isDisposed()) {
            this.disposables = new CompositeDisposable();
        }
    
        CompositeDisposable searchDisposables = this.disposables;
        if (searchDisposables == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disposable");
            searchDisposables = null;
        }


        // Emits only after 500 ms without a change, so typing "a", "an", "ann" quickly gives a
        // single search for "ann".
        Observable<String> debounced = searchBoxObservable.debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        // Drops a debounced value that no longer matches the box's current text, so a stale query
        // never starts a search.
        searchDisposables.add(debounced.filter(new Function1<String, Boolean>() {

        @NotNull
        @Override
        public Boolean invoke(@NotNull String input) {
        Intrinsics.checkNotNullParameter(input, "s");
        return Intrinsics.areEqual(String.valueOf(SearchContactListFragment.this.getSearchBox().getText()), input);
        }
    }::invoke).filter(new Function1<String, Boolean>() {
            // Without all required permissions, typing starts no search.
            @NotNull
            @Override
            public Boolean invoke(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return SearchContactListFragment.this.isGrantedPermissions();
            }
        }::invoke)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Function1<String, Unit>() {
            // Each new query is trimmed and restarts at offset 0; for example, " bob " searches
            // "bob" from the first page.
            public final void handle(String s) {
                SearchContactContract.Presenter presenter = SearchContactListFragment.this.getPresenter();
                Intrinsics.checkNotNull(s);
                presenter.search(StringsKt.trim(s).toString(), 0);
            }

            @Override
            public Unit invoke(String s) {
                this.handle(s);
                return Unit.INSTANCE;
            }
        }::invoke)
                .subscribe(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                this.handle(s);
                return Unit.INSTANCE;
            }

            // Logs each query after the presenter's search has already been called in doOnNext.
            public final void handle(String s) {
                Logger searchLogger = SearchContactListFragment.this.logger;
                if (searchLogger == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("logger");
                    searchLogger = null;
                }

                searchLogger.debug("Search starts for input: " + s);
            }
        }::invoke, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                this.handle(it);
                return Unit.INSTANCE;
            }

            // Only logs the failure; in RxJava an error ends the stream, so typing starts no
            // further searches until setupSearchObservable subscribes again.
            public final void handle(Throwable it) {
                Logger searchLogger = SearchContactListFragment.this.logger;
                if (searchLogger == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("logger");
                    searchLogger = null;
                }

                searchLogger.error("Search subscribe error", it);
            }
        }::invoke));

        CompositeDisposable clearButtonDisposables = this.disposables;
        if (clearButtonDisposables == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disposable");
            clearButtonDisposables = null;
        }

        // Not debounced, so the clear button appears or disappears on every change to the text.
        clearButtonDisposables.add(
    searchBoxObservable
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Function1<String, Unit>() {
        // Calls updateClearButtonVisibility for each value the text stream emits.
        public final void handle(String s) {
        SearchContactListFragment.this.updateClearButtonVisibility();
        }

        @Override
        public Unit invoke(String p1) {
        this.handle(p1);
        return Unit.INSTANCE;
        }
        }::invoke)
            .subscribe());
        }


    /**
     * Emptying the box goes through the text stream: the clear button hides at once, and after the
     * debounce a search for "" runs.
     */
    public static final void handleClearClick(SearchContactListFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getSearchBox().setText("");
    }

    /**
     * Returns false when the fragment is detached; otherwise it checks the whole permission set
     * from PermissionConstants, and one missing permission makes the result false.
     */
    public final boolean isGrantedPermissions() {
        if (this.getContext() == null) {
            return false;
        } else {
            PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
            Context context =  this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            return permissionUtil.areAllPermissionsGranted(context,  PermissionConstants.PermissionSets.INSTANCE.getPermissions());
        }
    }

    /**
     * Hidden only for text that is present and empty; a null text takes the else branch and shows
     * the button.
     */
    public final void updateClearButtonVisibility() {
        if (getSearchBox().getText() != null && String.valueOf(getSearchBox().getText()).length() == 0) {
            this.getImgClearSearch().setVisibility(View.GONE);
        } else {
            this.getImgClearSearch().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the three handlers below ends by telling the host that the keyboard is hidden or
     * shown.
     */
    public final void bindSearchBoxListeners() {
        this.getSearchBox().setOnFocusChangeListener((view, hasFocus) -> handleFocusChange(this, view, hasFocus));
        this.getSearchBox().setOnEditorActionListener((view, actionId, event) -> handleEditorAction(this, view, actionId, event));
        this.getSearchBox().setKeyboardHandler((keyCode, event) -> handleKeyboardKey(this, keyCode, event));
    }

    /**
     * Gaining focus reports that the keyboard is shown; losing focus hides it and reports that it
     * is hidden.
     */
    public static final void handleFocusChange(SearchContactListFragment fragment, View view, boolean hasFocus) {
        if (hasFocus) {
            KeyboardListener listener = fragment.keyboardListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyboardListener");
                listener = null;
            }
            listener.onKeyboardShown();
        } else {
            fragment.hideKeyboard();
            KeyboardListener listener = fragment.keyboardListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyboardListener");
                listener = null;
            }
            listener.onKeyboardHidden();
        }
    }

    /**
     * Consumes only the IME search action, by hiding the keyboard; the search itself comes from
     * the text stream, not from this action. Any other action returns false so default handling
     * goes ahead.
     */
    public static final boolean handleEditorAction(SearchContactListFragment fragment, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.hideKeyboard();
            KeyboardListener listener = fragment.keyboardListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyboardListener");
                listener = null;
            }
            listener.onKeyboardHidden();
            return true;
        }
        return false;
    }

    /**
     * Reacts only to the back key's ACTION_DOWN and consumes it; the matching ACTION_UP and all
     * other keys return false.
     */
    public static final boolean handleKeyboardKey(SearchContactListFragment fragment, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.hideKeyboard();
            KeyboardListener listener = fragment.keyboardListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyboardListener");
                listener = null;
            }
            listener.onKeyboardHidden();
            return true;
        }
        return false;
    }

    /**
     * Notifies the host first, then closes the soft keyboard for the search box through
     * SesPlusUtils.
     */
    public final void hideKeyboard() {
        KeyboardListener listener = this.keyboardListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyboardListener");
            listener = null;
        }

        listener.onKeyboardHidden();
        SesPlusUtils.hideKeyboard( this.getActivity(),  this.getSearchBox());
    }

    /**
     * Replaces the whole list and stores the next offset; a null offset makes later onLoadMore
     * calls do nothing.
     */
    @Override
    public void showSearchResults(@NotNull List<? extends SearchContact> results, @Nullable Integer
                                                                        offSet) {
        Intrinsics.checkNotNullParameter(results, "results");
        this.nextOffset = offSet;
        SearchContactsAdapter adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.setItems((List) results);
        adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.notifyDataSetChanged();
        // Asks the list to measure and lay itself out again for the replaced contents.
        this.getRecyclerViewContacts().requestLayout();
    }

    /**
     * Appends a page to the existing items and moves nextOffset on, so the next onLoadMore asks
     * for the page after it.
     */
    @Override
    public void appendSearchResults(@NotNull List<? extends SearchContact> moreResults, @Nullable Integer
                                                                          offset) {
        Intrinsics.checkNotNullParameter(moreResults, "moreResults");
        this.nextOffset = offset;
        SearchContactsAdapter adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.addItems((List) moreResults);
        adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearSearchResults() {
        SearchContactsAdapter adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.setItems(new ArrayList<>());
        adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * An empty message shows no dialog; otherwise the previous dialog is passed in and the one
     * returned is kept for the next error.
     */
    @Override
    public void showError(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "error");
        if (message.length() > 0) {
            this.errorDialog = SesPlusUtils.showDialog(this.getContext(), this.errorDialog, message);
        }

    }

    /**
     * Brings the clear button's visibility in line with the text restored into the search box.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.updateClearButtonVisibility();
    }

    /**
     * clear rather than dispose leaves the container usable, so the next onCreateView can add
     * subscriptions to it again; the presenter stays attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }

    /**
     * Removing before adding means that calling this twice still leaves only one registration,
     * which would otherwise trigger each page load twice.
     */
    @Override
    public void addScrollListener() {
        SearchContactsAdapter adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.enableLoadMore();
        RecyclerView recyclerView = this.getRecyclerViewContacts();
        PagingScrollListener scrollListener = this.recyclerViewScrollListener;
        if (scrollListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewScrollListener");
            scrollListener = null;
        }

        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Detaches paging and turns off the adapter's load-more state, so scrolling to the end no
     * longer asks for pages.
     */
    @Override
    public void removeScrollListener() {
        RecyclerView recyclerView = this.getRecyclerViewContacts();
        PagingScrollListener scrollListener = this.recyclerViewScrollListener;
        if (scrollListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewScrollListener");
            scrollListener = null;
        }

        recyclerView.removeOnScrollListener(scrollListener);
        SearchContactsAdapter adapter = this.searchContactsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchContactsAdapter");
        }

        adapter.disableLoadMore();
    }

    /**
     * Hiding in hideProgress uses INVISIBLE, which keeps the bar's space in the layout, unlike
     * GONE.
     */
    @Override
    public void showProgress() {
        this.getProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        this.getProgressBar().setVisibility(View.INVISIBLE);
    }

    /**
     * Like the other view getters below, throws while ButterKnife has not bound the field.
     */
    @NotNull
    public final UpCallAppBar getAppBar() {
        UpCallAppBar appBar = this.appBar;
        if (appBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBar");
        }

        return appBar;
    }

    public final void setAppBar(@NotNull UpCallAppBar appBar) {
        Intrinsics.checkNotNullParameter(appBar, "<set-?>");
        this.appBar = appBar;
    }

    @NotNull
    public final Group getGroupNewContact() {
        Group groupNewContact = this.groupNewContact;
        if (groupNewContact == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupNewContact");
        }

        return groupNewContact;
    }

    public final void setGroupNewContact(@NotNull Group groupNewContact) {
        Intrinsics.checkNotNullParameter(groupNewContact, "<set-?>");
        this.groupNewContact = groupNewContact;
    }

    @NotNull
    public final ImageView getImgClearSearch() {
        ImageView imgClearSearch = this.imgClearSearch;
        if (imgClearSearch == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imgClearSearch");
        }

        return imgClearSearch;
    }

    public final void setImgClearSearch(@NotNull ImageView imgClearSearch) {
        Intrinsics.checkNotNullParameter(imgClearSearch, "<set-?>");
        this.imgClearSearch = imgClearSearch;
    }

    /**
     * Throws until onCreate has called setPresenter.
     */
    @NotNull
    public final SearchContactContract.Presenter getPresenter() {
        SearchContactContract.Presenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        return presenter;
    }

    public final void setPresenter(@NotNull SearchContactContract.Presenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        this.presenter = presenter;
    }

    @NotNull
    public final PermissionInformation getPermissionInformation() {
        PermissionInformation permissionInformation = this.permissionInformation;
        if (this.permissionInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionInformation");
        }

        return permissionInformation;
    }

    public final void setPermissionInformation(@NotNull
                                                       PermissionInformation permissionInformation) {
        Intrinsics.checkNotNullParameter(permissionInformation, "<set-?>");
        this.permissionInformation = permissionInformation;
    }

    @NotNull
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar = this.progressBar;
        if (this.progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }

        return progressBar;
    }

    public final void setProgressBar(@NotNull ProgressBar progressBar) {
        Intrinsics.checkNotNullParameter(progressBar, "<set-?>");
        this.progressBar = progressBar;
    }

    @NotNull
    public final RecyclerView getRecyclerViewContacts() {
        RecyclerView recyclerViewContacts = this.recyclerViewContacts;
        if (this.recyclerViewContacts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewContacts");
        }

        return recyclerViewContacts;
    }

    public final void setRecyclerViewContacts(@NotNull RecyclerView recyclerViewContacts) {
        Intrinsics.checkNotNullParameter(recyclerViewContacts, "<set-?>");
        this.recyclerViewContacts = recyclerViewContacts;
    }

    @NotNull
    public final SesplusEditText getSearchBox() {
        SesplusEditText searchBox = this.searchBox;
        if (this.searchBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchBox");
        }

        return searchBox;
    }

    public final void setSearchBox(@NotNull SesplusEditText searchBox) {
        Intrinsics.checkNotNullParameter(searchBox, "<set-?>");
        this.searchBox = searchBox;
    }

    /**
     * Returns the tag that onCreate uses to obtain the logger.
     */
    @NotNull
    public final String getLogTag() {
        return this.logTag;
    }

    @NotNull
    public final View getViewNewContactArea() {
        View viewNewContactArea = this.viewNewContactArea;
        if (this.viewNewContactArea == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewNewContactArea");
        }

        return viewNewContactArea;
    }

    public final void setViewNewContactArea(@NotNull View viewNewContactArea) {
        Intrinsics.checkNotNullParameter(viewNewContactArea, "<set-?>");
        this.viewNewContactArea = viewNewContactArea;
    }

    /**
     * Serves only as the holder for the static companion field; it has no members of its own.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Ignores the clicked view and hands the tap to the presenter.
     */
    public static final void handleNewContactClick(SearchContactListFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getPresenter().onNewContactClick();
    }

}
