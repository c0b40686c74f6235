/*
 * Search screen that sends a typed query, optionally filtered by a chosen city, to
 * SearchIn118Presenter and shows what the presenter reports back: loading state, the result list,
 * an empty state, warnings, error and upsell dialogs, and a city picker. Contacts emitted into the
 * contacts PublishSubject, which is handed to the adapter, reach the attached MainEventListener
 * while the subscription made in onStart is alive; onStop disposes it. The hosting context must
 * implement both MainEventListener and PlaceSelectionListener, and the latter is notified from
 * showKeypad and hideKeypad. A query passed to newInstance runs once on the first onStart and is
 * then cleared. The error, sorry and city picker dialogs all share one dialog field.
 */
package unnamed;

import androidx.annotation.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.NameAnalyzerHelper;
import com.sysabex.sesplus.imos.dto.City;
import com.sysabex.sesplus.sesplus.activities.PremiumServicesActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Search118Contact;
import com.sysabex.sesplus.sesplus.obsalio.SearchQuotaFull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Search118ListFragment extends Fragment
        implements View.OnClickListener, SearchIn118Contract.SearchView {

    /**
     * Pending query from the arguments; onStart runs it once and then resets it to "", so a later
     * restart does not repeat the search.
     */
    public String queryString = "";

    public static final String QUERY_STR_ARG_KEY = "QUERY_STR_ARG";

    public EditText searchEditText;

    public RecyclerView resultsList;

    public Search118Adapter adapter;

    public SearchIn118Presenter presenter;

    public PublishSubject<Search118Contact> contacts;

    public ProgressBar progressBar;

    public TextView emptyText;

    public MainEventListener listener;

    /**
     * Shared by the error, sorry and city picker dialogs, so a new dialog can replace or cancel
     * the one currently shown.
     */
    public AlertDialog dialog;

    public ImageView keyboardToggleIcon;

    public TextView filterCityText;

    public TextView warningText;

    public FrameLayout bottomArea;

    public PlaceSelectionListener host;

    /**
     * Null until the presenter first delivers a list to showCityPicker; onClick uses null to
     * decide whether to load the list or show the cached one.
     */
    public List<City> cities;

    /**
     * Null means no city filter, and a null id is then passed to presenter.search.
     */
    public City selectedCity;

    /**
     * Placeholder entry built from the filter label with 0 as its second argument; showCityPicker
     * puts it first in the picker and resetCityFilter selects it.
     */
    public City defaultCity;

    public CompositeDisposable disposables;

    public static Search118ListFragment newInstance(String defaultQuery) {
        Search118ListFragment fragment = new Search118ListFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString in onCreate, which works
        // because the value is a String; a null query reads back as the "" default.
        args.putSerializable(QUERY_STR_ARG_KEY, defaultQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the context implements MainEventListener and
        // PlaceSelectionListener.
        listener = (MainEventListener) context;
        host = (PlaceSelectionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contacts = PublishSubject.create();
        // The presenter is created once per fragment instance, and onStart attaches the view again
        // after onStop has called unsubscribe.
        presenter = new SearchIn118Presenter(
                NameAnalyzerHelper.getService(getContext()),
                ImosHelper.getNonPublicApiService(getContext()),
                new AnalyticsTracker(getContext()));
        presenter.attachView(this);
        if (getArguments() != null) {
            this.queryString = getArguments().getString(QUERY_STR_ARG_KEY, "");
        }
        // Needs resources, so it is built here rather than in a field initializer.
        defaultCity = new City(getResources().getString(R.string.search_city_filter_text), 0);
        AnalyticsTracker.logScreenView(getContext(), "Unknown Numbers");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_search_118_list, container, false);

        searchEditText = fragmentView.findViewById(R.id.fragment_search_118_list_edt);
        resultsList = fragmentView.findViewById(R.id.fragment_search_118_list_rcv);
        progressBar = fragmentView.findViewById(R.id.fragment_search_118_list_progress_pb);
        emptyText = fragmentView.findViewById(R.id.fragment_search_118_list_empty_txt);
        keyboardToggleIcon = fragmentView.findViewById(R.id.fragment_search_118_list_keyboard_toggle_iv);
        filterCityText = fragmentView.findViewById(R.id.fragment_search_118_list_filter_city_txv);
        warningText = fragmentView.findViewById(R.id.fragment_search_118_list_warning_txv);
        bottomArea = fragmentView.findViewById(R.id.fragment_search_118_layoutBottomArea);

        searchEditText.setOnEditorActionListener(this::onEditorAction);
        searchEditText.setOnFocusChangeListener(this::onKeyboardFocusChanged);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than two space-separated words clears the city filter: "ali" and "" each
                // split into one element and reset it, and so does "ali " because split drops
                // trailing empty strings, while "ali veli" gives two and keeps the chosen city.
                if (s == null || s.toString().split(" ").length < 2) resetCityFilter();
            }
        });

        filterCityText.setOnClickListener(this);
        keyboardToggleIcon.setOnClickListener(this);
        fragmentView.findViewById(R.id.fragment_search_118_list_edit_text_clear_btn).setOnClickListener(this);
        setupRecycler();

        // The bottom area stays in the layout but is hidden when the app config disables it.
        if (!AppConfig.INSTANCE.isBottomAreaEnabled()){
            bottomArea.setVisibility(View.GONE);
        }

        return fragmentView;
    }

    private void onKeyboardFocusChanged(View view, boolean hasFocus) {
        // Gaining focus switches to the hideKeypad state, and losing focus switches to the
        // showKeypad state.
        if (hasFocus) {
            hideKeypad();
            keyboardToggleIcon.setContentDescription(getResources().getString(R.string.close_keypad_content));
            keyboardToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_keyboard));
        } else {
            showKeypad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers focusing and showing the soft keyboard until the edit text's message
        // queue runs, after onResume has returned.
        searchEditText.post(this::focusAndShowKeyboard);
    }

    private void focusAndShowKeyboard() {
        searchEditText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing is shown.
        if (imm != null) {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh CompositeDisposable is made on every start because onStop disposes the previous
        // one and sets the field to null.
        disposables = new CompositeDisposable();
        disposables.add(contacts.subscribe(this::onContactSelected));
        presenter.attachView(this);
        if (!this.queryString.isEmpty()) {
            searchEditText.setText(this.queryString);
            showKeypad();
            // The initial query is searched with no city filter.
            presenter.search(this.queryString, null);
            this.queryString = "";
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RxHelper.dispose(disposables);
        disposables = null;
        presenter.unsubscribe();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_search_118_list_edit_text_clear_btn:
                searchEditText.setText("");
                break;
            case R.id.fragment_search_118_list_filter_city_txv:
            case R.id.fragment_search_118_list_warning_txv:
                // First tap asks the presenter for the city list, which is expected to arrive
                // through showCityPicker; later taps reuse the cached list, and an empty cached
                // list does nothing.
                if (cities == null) {
                    presenter.loadCityList();
                } else if (!cities.isEmpty()) {
                    showCityPicker(this.cities);
                }
                break;
            case R.id.fragment_search_118_list_keyboard_toggle_iv:
                // The toggle flips between the two keypad states based on whether the edit text
                // currently has focus.
                if (searchEditText.hasFocus()) {
                    showKeypad();
                } else {
                    hideKeypad();
                }
                break;
        }
    }

    /**
     * Selects defaultCity rather than null, so a later search sends defaultCity's id instead of a
     * null id.
     */
    public void resetCityFilter() {
        selectedCity = defaultCity;
        String cityText = selectedCity.getName();
        filterCityText.setText(cityText);
    }

    public void selectCity(City selectedCity) {
        this.selectedCity = selectedCity;
        // Null selection shows the generic filter label, while any non-null city, including
        // defaultCity, shows its own name.
        String cityText = selectedCity == null ? getResources().getString(R.string.search_city_filter_text) : selectedCity.getName();
        // Choosing a city immediately re-runs the search with the current text and that city's id.
        presenter.search(searchEditText.getText().toString(), this.selectedCity == null ? null : this.selectedCity.getId());
        filterCityText.setText(cityText);
    }

    public final void setupRecycler() {
        resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same subject that onStart subscribes to, and starts with an empty
        // list that showResults later replaces.
        adapter = new Search118Adapter(getContext(), new ArrayList<>(), contacts);
        resultsList.setAdapter(adapter);
        resultsList.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScrolledUp() {

            }

            @Override
            public void onScrolledDown() {

            }

            @Override
            public void onScrollStarted() {
                // Any scroll start moves the screen into the showKeypad state and notifies the
                // host.
                showKeypad();
                host.onKeypadShown();
            }
        });
    }

    /**
     * Pairs the host's onKeypadHidden callback with the close-keyboard icon and description, and
     * calls SesPlusUtils.showKeyboard on the edit text.
     */
    public final void hideKeypad() {
        host.onKeypadHidden();
        SesPlusUtils.showKeyboard(getActivity(), searchEditText);
        keyboardToggleIcon.setContentDescription(getActivity().getString(R.string.close_keypad_content));
        keyboardToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_keyboard));
    }

    /**
     * Pairs the host's onKeypadShown callback with the open-keyboard icon and description, and
     * calls SesPlusUtils.hideKeyboard on the edit text.
     */
    public final void showKeypad() {
        host.onKeypadShown();
        SesPlusUtils.hideKeyboard(getActivity(), searchEditText);
        keyboardToggleIcon.setContentDescription(getActivity().getString(R.string.open_keypad_content));
        keyboardToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_open_keyboard));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action; any other action returns false and gets
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.search(searchEditText.getText().toString(), selectedCity == null ? null : selectedCity.getId());
            return true;
        }
        return false;
    }

    private void onContactSelected(Search118Contact contact) throws Exception {
        // Converts the search result into a regular contact before handing it to the host.
        listener.onContactSelected(contact.mapToContact());
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorResource(int resId) {
        try {
            // Any exception, such as the one getResources throws once the fragment is detached, is
            // caught, and then no dialog appears.
            dialog = SesPlusUtils.showDialog(getContext(), dialog, getResources().getString(resId));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showErrorDialog(String message) {
        // A null or empty message shows nothing.
        if (message != null && !message.isEmpty()) {
            dialog = SesPlusUtils.showDialog(getContext(), dialog, message);
        }
    }

    @Override
    public void showWarning(String message) {
        warningText.setVisibility(View.VISIBLE);
        warningText.setText(message);
    }

    @Override
    public void setWarningVisible(boolean enabled) {
        // An enabled warning becomes tappable and reaches the city picker branch of onClick; a
        // disabled one drops its listener.
        if (enabled) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setOnClickListener(this);
            highlightMoreText();
        } else {
            warningText.setVisibility(View.GONE);
            warningText.setOnClickListener(null);
        }
    }

    @Override
    public void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        resultsList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showResults(List<Search118Contact> contacts) {
        // A null or empty result list shows the empty state and leaves the adapter's previous
        // contacts untouched.
        if (contacts == null || contacts.isEmpty()) {
            showEmpty();
            return;
        }
        emptyText.setVisibility(View.INVISIBLE);
        resultsList.setVisibility(View.VISIBLE);
        adapter.setContacts(contacts);
        adapter.refresh();
    }

    @Override
    public void showSorryDialog(String message) {
        if (message != null && !message.isEmpty()) {
            // Shown only for a non-empty message, titled with the sorry string.
            dialog = SesPlusUtils.showTitledDialog(getActivity(), dialog, getString(R.string.sorry), message);
        }
    }

    private void onCitySelected(List<City> cities, DialogInterface dialogInterface, int which) {
        // which indexes the same list given to the picker, so index 0 is defaultCity whenever
        // showCityPicker inserted it.
        selectCity(cities.get(which));
    }

    @Override
    public void showCityPicker(List<City> cities) {
        if (cities == null || cities.isEmpty()) return;
        // contains relies on City equality; the given list itself is changed, so the caller's list
        // gains the placeholder too.
        if (!cities.contains(defaultCity)) {
            cities.add(0, defaultCity);
        }
        // Caching the list lets later taps in onClick open the picker without loading it again.
        this.cities = cities;
        AlertDialog.Builder cityPickerBuilder = CustomAlertDialogBuilder.createUntitledListDialog(
                getContext(),
                cities,
                (dialog, id) -> onCitySelected(cities, dialog, id));
        // Any dialog still showing in the shared field is cancelled before the picker replaces it.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
        this.dialog = cityPickerBuilder.create();
        this.dialog.show();
        // The list view is resized only after show, so it is laid out at full width and a fixed
        // height of 350dp converted to pixels, with its scrollbar always visible.
        ListView listView = this.dialog.getListView();
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) SesPlusUtils.dpToPx(350f, getContext());
        listView.setLayoutParams(layoutParams);
        listView.setScrollbarFadingEnabled(false);
        listView.requestLayout();
    }

    @Override
    public void showConfirmDialog(String title, String message, List<String> keywords) {
        // A detached fragment shows no dialog, since CustomDialog needs the activity.
        if (getActivity() == null) return;
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle(title);
        customDialog.setMessage(message);
        customDialog.setPositiveButton(getString(R.string.delete_account_ok), view -> onUpgradeConfirmed(customDialog, view));
        customDialog.setNegativeButton(getString(R.string.delete_account_cancel), view -> onUpgradeCancelled(customDialog, view));
        customDialog.show();
    }

    private void onUpgradeConfirmed(CustomDialog customDialog, View view) {
        // Confirming records a quota-full event marked as sent to the premium offer, logs the
        // choice, and opens PremiumServicesActivity.
        sendQuotaFullEvent(true);
        AnalyticsTracker.logCategoryEvent(getActivity(), "Search", "UpCall Dolu Dolu PopUp", "Tamam");
        customDialog.dismiss();
        startActivity(new Intent(getActivity(), PremiumServicesActivity.class));
    }

    private void onUpgradeCancelled(CustomDialog customDialog, View view) {
        // Cancelling records the same event with the flag false and logs a cancel label.
        sendQuotaFullEvent(false);
        AnalyticsTracker.logCategoryEvent(getActivity(), "Search", "UpCall Dolu Dolu PopUp", "Vazge\u0413\u00a7");
        customDialog.dismiss();
    }

    public final void sendQuotaFullEvent(boolean directToPremium) {
        // Each call sends a new event stamped with the current time through the static sendEvent
        // call.
        SearchQuotaFull event = new SearchQuotaFull();
        event.setDirectedToSub(directToPremium);
        event.setDate(new Date());
        Obsalio.sendEvent(event);
    }

    public final void highlightMoreText() {
        String staticText = getResources().getString(R.string.search_in_118_has_more_span);
        // The formatted message embeds staticText; it must contain it for indexOf to give a
        // non-negative start.
        String fullText = getResources().getString(R.string.search_in_118_has_more, staticText);
        // For example, fullText "More results here" with staticText "here" gives start 13 and end
        // 17, so only "here" is coloured.
        int start = fullText.indexOf(staticText);
        int end = start + staticText.length();
        Spannable spanBolder = new SpannableString(fullText);
        spanBolder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.upcall20_color_6)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningText.setText(spanBolder, TextView.BufferType.SPANNABLE);
    }
}
