/*
 * Runs name searches through a presenter and shows the returned contacts in a list, with an
 * optional city filter. The presenter is built in onCreate, attached in onStart and detached in
 * onStop. In between, it calls back into the view methods to show progress, results, errors,
 * warnings and the city dialog. Row clicks go from the adapter into a PublishSubject. The fragment
 * subscribes to that subject only between onStart and onStop, and forwards each mapped contact to
 * the host activity. A query passed to newInstance is searched once, on the first onStart after
 * creation.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.NameAnalyzerHelper;
import com.sysabex.sesplus.imos.dto.City;
import com.sysabex.sesplus.sesplus.R;
import com.sysabex.sesplus.sesplus.contact.entity.Search118Contact;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityDialogFactory;
import unnamed.CompositeDisposable;
import unnamed.ContactOpener;
import unnamed.DisposableUtil;
import unnamed.NavigationVisibilityListener;
import unnamed.Nullable;
import unnamed.PaginationScrollListener;
import unnamed.PublishSubject;
import unnamed.Search118Adapter;
import unnamed.Search118Contract;
import unnamed.Search118Presenter;
import unnamed.SearchItemClickListener;

public class Search118ListFragment extends Fragment implements View.OnClickListener, Search118Contract.View {
    /**
     * Bundle key under which newInstance stores the starting query and onCreate reads it back.
     */
    public static final String QUERY_STR_ARG = "QUERY_STR_ARG";

    private EditText searchBox;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyTextView;
    private ImageView keyboardToggleBtn;
    private TextView filterCityText;
    private TextView warningText;

    private Search118Presenter presenter;

    private AlertDialog alertDialog;

    private PublishSubject<Search118Contact> onItemClickPublisher;
    private CompositeDisposable compositeDisposable;

    /**
     * City whose id goes with each search; while it is null, searches send a null city id. After
     * resetCityChoice it holds emptyCity, so that entry's id is sent like any other.
     */
    private City selectedCity;
    /**
     * Placeholder entry labelled with the choose-city string. It is placed first in the city
     * dialog, so picking it puts the label back to its default.
     */
    private City emptyCity;
    /**
     * Stays null until showCityDialogList stores a list; onClick reads null as "not loaded yet".
     */
    private List<City> cities;

    private SearchItemClickListener itemClickListener;
    private Search118Adapter adapter;

    /**
     * Consumed once in onStart and then cleared, so a later restart does not repeat the search.
     */
    private String initialQueryString = "";

    private NavigationVisibilityListener keyBoardListener;

    public Search118ListFragment() {

    }

    /**
     * The query is kept in the arguments Bundle, so it survives when the framework recreates the
     * fragment.
     */
    public static Search118ListFragment newInstance(String searchQuery) {
        Search118ListFragment fragment = new Search118ListFragment();
        Bundle args = new Bundle();
        args.putSerializable(QUERY_STR_ARG, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException if the host activity lacks either interface.
        this.itemClickListener = (SearchItemClickListener) context;
        this.keyBoardListener = (NavigationVisibilityListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView hands it to the adapter, so it lasts as long as the
        // fragment; only its subscriptions are renewed on each start.
        onItemClickPublisher = PublishSubject.create();

        presenter = new Search118Presenter(NameAnalyzerHelper.getService(getContext()),
                ImosHelper.getNonPublicApiService(getContext()));
        // onStart attaches the view again, because onStop detaches it.
        presenter.attachView(this);

        if (getArguments() != null) {
            this.initialQueryString = getArguments().getString(QUERY_STR_ARG, "");
        }
        // Uses resources, so it must be built once the fragment is attached, which holds from
        // onCreate on.
        emptyCity = new City(getResources().getString(R.string.choose_city), 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_118, container, false);
        searchBox = view.findViewById(R.id.search118EditText);
        recyclerView = view.findViewById(R.id.search118RecyclerView);
        progressBar = view.findViewById(R.id.search118ProgressBar);
        emptyTextView = view.findViewById(R.id.search118EmptyTextView);
        keyboardToggleBtn = view.findViewById(R.id.search118KeyboardToggleBtn);
        filterCityText = view.findViewById(R.id.search118FilterCityTextView);
        warningText = view.findViewById(R.id.search118WarningTextView);

        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Sends the current text with the chosen city's id, or null when no city has been
                // picked.
                presenter.search(searchBox.getText().toString(), selectedCity == null ? null : selectedCity.getId());
                return true;
            }
            return false;
        });

        searchBox.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard();
                keyboardToggleBtn.setContentDescription(getResources().getString(R.string.button_hide_keyboard));
                keyboardToggleBtn.setImageDrawable(getResources().getDrawable(R.drawable.keyboard_button_active));
            } else {
                hideKeyboard();
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text with fewer than two space-separated parts clears the city filter. For
                // example, "ab" gives one part and resets the city, while "ab cd" gives two and
                // keeps it. Trailing empty strings are dropped by split, so "ab " still counts as
                // one part.
                if (editable == null || editable.toString().split(" ").length < 2) {
                    resetCityChoice();
                }
            }
        });

        filterCityText.setOnClickListener(this);
        keyboardToggleBtn.setOnClickListener(this);
        view.findViewById(R.id.searchViewClearAllSearch).setOnClickListener(this);

        initRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting waits until the view is attached and laid out, so the focus and soft-keyboard
        // request act on a live view.
        searchBox.post(() -> {
            searchBox.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh container on every start, because onStop disposes the old one and sets it to
        // null.
        compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(onItemClickPublisher.subscribe(search118Contact -> itemClickListener.onPeopleContactClick(search118Contact.mapToContact())));
        presenter.attachView(this);

        // Runs after attachView, so the presenter has a view to deliver results to.
        if (!this.initialQueryString.isEmpty()) {
            searchBox.setText(this.initialQueryString);
            hideKeyboard();
            presenter.search(this.initialQueryString, null);
            // Cleared so that the next onStart does not search again.
            this.initialQueryString = "";
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing first means no row click reaches the host while the fragment is stopped.
        DisposableUtil.disposeQuietly(compositeDisposable);
        compositeDisposable = null;
        presenter.detachView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search118KeyboardToggleBtn:
                if (searchBox.hasFocus())
                    hideKeyboard();
                else
                    showKeyboard();
                break;
            case R.id.search118FilterCityTextView:
            // The warning text only reaches this branch while showHasMore(true) has set this
            // listener on it. A null list makes the presenter load the cities; a stored list opens
            // the dialog directly.
            case R.id.search118WarningTextView:
                if (cities == null)
                    presenter.loadCities();
                else if (!cities.isEmpty())
                    showCityDialogList(cities);
                break;
            case R.id.searchViewClearAllSearch:
                searchBox.setText("");
                break;
            default:
                break;

        }
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; showResult supplies the items later.
        adapter = new Search118Adapter(getContext(), new ArrayList<>(), onItemClickPublisher);
        recyclerView.setAdapter(adapter);
        // Only the start of a scroll does anything: it closes the keyboard and shows the host
        // navigation. The load-more hook is empty, so no paging happens.
        recyclerView.setOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onScrollStarted() {
                hideKeyboard();
                keyBoardListener.showNavigation();
            }

            @Override
            public void onScrollIdle() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showResult(List<Search118Contact> search118ContactList) {
        // Null and empty lists both show the empty page; the adapter keeps its old items, and they
        // are only hidden.
        if (search118ContactList == null || search118ContactList.isEmpty()) {
            showEmptyPage();
        } else {
            emptyTextView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(search118ContactList);
            adapter.refresh();
        }
    }

    @Override
    public void showEmptyPage() {
        emptyTextView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        // Null or empty messages are ignored, so no dialog opens.
        if (message == null || message.isEmpty()) {
            return;
        }

        alertDialog = ContactOpener.showErrorDialog(getContext(), alertDialog, message);
    }

    @Override
    public void showError(int r) {
        // Any exception, for example from getResources when the fragment is detached, is
        // swallowed, and no dialog is shown.
        try {
            alertDialog = ContactOpener.showErrorDialog(getContext(), alertDialog, getResources().getString(r));
        } catch (Exception e) {
        }
    }

    @Override
    public void showCityDialogList(List<City> cities) {
        if (cities == null || cities.isEmpty())
            return;

        // The list passed in is changed in place and kept as this.cities. Because the same
        // emptyCity instance is inserted, contains finds it on later calls, so it is added only
        // once.
        if (!cities.contains(emptyCity)) {
            cities.add(0, emptyCity);
        }

        this.cities = cities;

        // The clicked index maps straight into cities, so index 0 selects emptyCity.
        AlertDialog.Builder builder = CityDialogFactory.create(getContext(), cities, (dialog, which) -> setSelectedCity(cities.get(which)));

        // alertDialog is shared with the error dialogs, so whichever dialog is showing is
        // cancelled before the new one opens.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.cancel();
        }

        this.alertDialog = builder.create();
        this.alertDialog.show();
        // The list view exists only after show(), so its size is set afterwards: full width and a
        // fixed height of 350 dp.
        ListView listView = this.alertDialog.getListView();
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ContactOpener.dpToPx(350.0F, getContext());
        listView.setLayoutParams(layoutParams);
        listView.setScrollbarFadingEnabled(false);
        listView.requestLayout();
    }

    @Override
    public void showHasMore(boolean hasMore) {
        // Decides whether the warning text also works as the city-filter button.
        if (hasMore) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setOnClickListener(this);
            setWarningTextHasMore();
        } else {
            warningText.setVisibility(View.GONE);
            warningText.setOnClickListener(null);
        }
    }

    /**
     * Leaves the click listener as showHasMore last set it.
     */
    @Override
    public void showQuotaLeftWarning(String warning) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(warning);
    }

    private void setWarningTextHasMore() {
        String more = getResources().getString(R.string.more);
        String hasMore = getResources().getString(R.string.has_more, more);
        // Colours only the first occurrence of the "more" word inside the formatted string. For
        // example, if "more" is 4 characters long and starts at index 10, the span covers 10 up to
        // 14, with the end exclusive.
        int start = hasMore.indexOf(more);
        int end = start + more.length();
        Spannable spanText = new SpannableString(hasMore);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deminusended)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningText.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    public void setSelectedCity(City city) {
        this.selectedCity = city;
        String buttonText = city == null ? getResources().getString(R.string.choose_city) : city.getName();
        // Picking a city reruns the search at once with the current text. A null city shows the
        // choose-city label and sends a null id.
        presenter.search(searchBox.getText().toString(), selectedCity == null ? null : selectedCity.getId());
        this.filterCityText.setText(buttonText);
    }

    /**
     * Unlike setSelectedCity, this updates only the label and does not start a search.
     */
    public void resetCityChoice() {
        this.selectedCity = this.emptyCity;
        String buttonText = this.selectedCity.getName();
        this.filterCityText.setText(buttonText);
    }

    private void showKeyboard() {
        // Hides the host navigation while the keyboard is open; hideKeyboard shows it again.
        keyBoardListener.hideNavigation();
        ContactOpener.showKeyboard(getActivity(), searchBox);
        keyboardToggleBtn.setContentDescription(getActivity().getString(R.string.button_hide_keyboard));
        keyboardToggleBtn.setImageDrawable(getResources().getDrawable(R.drawable.keyboard_button_active));
    }

    private void hideKeyboard() {
        keyBoardListener.showNavigation();
        ContactOpener.hideKeyboard(getActivity(), searchBox);
        keyboardToggleBtn.setContentDescription(getActivity().getString(R.string.button_show_keyboard));
        keyboardToggleBtn.setImageDrawable(getResources().getDrawable(R.drawable.keyboard_button));
    }
}
