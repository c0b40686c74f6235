/*
 * Runs a search screen with two modes: contact search and place search around the current
 * location. The host activity is cast to four listener interfaces in onAttach, and
 * SearchPresenterImpl runs the searches and reports back through the SearchContract.SearchView
 * methods (showContactResult, showMoreContactResult, showPlaces, showEmptyPage, showError). The
 * static isContactSearchMode flag decides the adapter, the permission group, the hint texts and
 * which subscriptions are live; swapMode flips it and rewires all of them. Subscriptions are made
 * in onStart and disposed in onStop, location updates run between onResume and onPause, and the
 * inflated view is cached and reused by later onCreateView calls.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.Transition;
import android.support.transition.TransitionSet;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.NameAnalyzerHelper;
import com.sysabex.sesplus.imos.dto.ImosLocation;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.SearchContact;
import com.sysabex.sesplus.ui.main.BaseFragment;
import com.sysabex.sesplus.util.SesplusEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ape;
import unnamed.SearchContactAdapter;
import unnamed.SearchPlacesAdapter;
import unnamed.SearchContract;
import unnamed.NavigationVisibilityListener;
import unnamed.PaginationScrollListener;
import unnamed.SearchItemClickListener;
import unnamed.ContactLookup;
import unnamed.SearchPresenterImpl;
import unnamed.ConfirmDialog;
import unnamed.PermissionConstants;
import unnamed.PermissionChecker;
import unnamed.PermissionUtil;
import unnamed.DisposableUtil;
import unnamed.RxTextWatcher;
import unnamed.ContactOpener;
import unnamed.cql;
import unnamed.crg;
import unnamed.crr;
import unnamed.csn;
import unnamed.csy;
import unnamed.dq;
import unnamed.dr;
import unnamed.drj;
import unnamed.dv;
import unnamed.eo;
import unnamed.etj;
import unnamed.fef;
import unnamed.jz;

/**
 * Acts both as the presenter's view and as the permission panel's listener, so permission prompts,
 * settings round-trips and search results all come back to this class. The host activity must
 * implement ButtonsClickListener, Search118YaaniListener, SearchItemClickListener and
 * NavigationVisibilityListener, or onAttach fails with a ClassCastException.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchContract.SearchView, PermissionInformation.PermissionListener {

    public static final String TAG = "SearchFragment";
    public static final String NAVIGATION_TO_MAIN = "NAVIGATION_TO_MAIN";
    public static final String NAVIGATION_TO_CONTACT = "NAVIGATION_TO_CONTACT";
    public static final String NAVIGATION_TO_PLACE = "NAVIGATION_TO_PLACE";
    /**
     * Key for the single string argument written by addNavigationArg and read by getNavigationArg;
     * its value is one of the three NAVIGATION_TO_* constants above.
     */
    public static final String NAVIGATION_KEY = "NAVIGATION_KEY";
    /**
     * The three public publishers are created anew in each onAttach. The adapters and click
     * handlers pass values to them, and onStart and swapMode subscribe to them.
     */
    public drj<SearchContact> onSearchItemClickPublisher;
    public drj<String> onSearch118ClickPublisher;
    public drj<String> onSearchYaaniClickPublisher;

    private ConstraintLayout root;
    private SesplusEditText searchBox;
    private View backLayout;
    private View clearSearchTextBtn;
    private View switchBtn;
    private View emergencyView;
    private View pharmacyView;
    private View searchListLayout;
    private View mainProgressBar;
    private RecyclerView searchRecyclerView;
    private View searchInLayout;
    private TextView searchInHintText;
    private View searchInBtnLayout;
    private TextView searchInBtnTxt;
    private ImageView searchInBtnImg;
    private PermissionInformation permissionInformation;

    /**
     * Two eo instances: the first is built from root in onCreateView and applied again by
     * animateBack, the second is built from the fragment_search_input_6 layout and applied when
     * the search box gains focus.
     */
    private eo constraintSetDefault;
    private eo constraintSetSearchMode;
    private TextView concreteText;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest mLocationRequest;
    private SettingsClient settingsClient;

    private SearchPlacesAdapter<ImosLocation> searchPlacesAdapter;
    private SearchContactAdapter searchFragmentAdapter;
    private SearchContract.SearchPresenter searchPresenter;
    private PaginationScrollListener recyclerViewScrollListener;

    /**
     * Offset for the next contact page, as last reported by the presenter. Null stops onLoadMore
     * from asking for more, and onCreate resets it to 0.
     */
    private Integer startOffset;

    private etj logger;
    private SearchItemClickListener searchItemClickListener;
    private NavigationVisibilityListener keyBoardListener;
    private SearchFragment.ButtonsClickListener buttonsClickListener;
    private Search118YaaniListener search118YaaniClickListener;
    /**
     * Non-null while the "open GPS" dialog from getLastLocationAndDoSearch is shown. Later null
     * locations then return early instead of stacking a second dialog.
     */
    private AlertDialog nullLocationAlertDialog;

    /**
     * Static, so the mode is shared by every instance of this fragment and outlives any one of
     * them. onCreateView forces it back to contact mode when a view is first inflated.
     */
    @SearchModeType
    private static boolean isContactSearchMode = true;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchModeType {
    }

    /**
     * Passed to ContactOpener.showErrorDialog and replaced with what it returns, so the same field
     * always holds the latest error dialog.
     */
    private AlertDialog alertDialog;

    /**
     * Holds the contact-mode subscriptions, including the text watcher, item clicks and 118
     * clicks. placeDisposable holds the place-mode ones. Each is disposed and set to null when the
     * mode changes or in onStop.
     */
    private crr contactDisposable;
    private crr placeDisposable;
    private drj<ImosLocation> onSearchPlaceClickPublisher;

    /**
     * Cached root view. onCreateView returns it again instead of inflating a new one, so the
     * widgets, adapters and listeners set up below survive the fragment's view being torn down and
     * recreated.
     */
    private View fragmentView;
    private View peopleSwitch;
    private ImageView keyboardToggleBtn;
    private View locationSwitch;
    /**
     * Pending entry route read from the arguments. navigateInSearch acts on it once and then
     * resets it to NAVIGATION_TO_MAIN.
     */
    private String navigationArgs;

    /**
     * Writes the destination only when the fragment has no arguments yet, so the first call wins
     * and later calls do nothing. setArguments throws IllegalStateException once the fragment is
     * active; that exception goes to ape.a instead of propagating, and the route is then lost.
     */
    public void addNavigationArg(String destination) {
        if (getArguments() != null) return;
        Bundle bundle = new Bundle();
        bundle.putString(NAVIGATION_KEY, destination);
        try {
            setArguments(bundle);
        } catch (IllegalStateException e) {
            ape.a(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast pins down a contract the host must meet. A host missing any one interface
        // fails here, before any click can reach a null listener.
        buttonsClickListener = (ButtonsClickListener) context;
        search118YaaniClickListener = (Search118YaaniListener) context;
        searchItemClickListener = (SearchItemClickListener) context;
        keyBoardListener = (NavigationVisibilityListener) context;
        // Fresh publishers on each attach. Subscriptions to publishers from an earlier attach are
        // disposed in onStop, so nothing keeps listening to stale ones.
        onSearchItemClickPublisher = drj.b();
        onSearch118ClickPublisher = drj.b();
        onSearchYaaniClickPublisher = drj.b();
        onSearchPlaceClickPublisher = drj.b();
    }

    @Override
    public void onCreate(@dr Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the route before the view exists; navigateInSearch applies it later, in onStart.
        getNavigationArg();
        startOffset = 0;
        logger = etj.g(TAG);
        // Attached here and again in onStart, detached in onStop.
        searchPresenter = new SearchPresenterImpl(getContext().getContentResolver(), NameAnalyzerHelper.getService(getContext()), ImosHelper.getNonPublicApiService(getContext()));
        searchPresenter.attachView(this);
    }

    private void getNavigationArg() {
        Bundle args = getArguments();
        // Missing arguments and a missing key both fall back to NAVIGATION_TO_MAIN, so
        // navigationArgs is never null when navigateInSearch switches on it.
        navigationArgs = args != null ? args.getString(NAVIGATION_KEY, NAVIGATION_TO_MAIN) : NAVIGATION_TO_MAIN;
    }

    /**
     * Called at the end of each onStart. The contact and place routes focus the search box and
     * then simulate a tap on the matching switch, which goes through onClick and swaps the mode
     * only if it is not already active.
     */
    private void navigateInSearch() {

        switch (navigationArgs) {
            case NAVIGATION_TO_MAIN:
                ContactOpener.hideKeyboard(getContext(), searchBox);
                break;
            case NAVIGATION_TO_CONTACT:
                searchBox.requestFocus();
                peopleSwitch.callOnClick();
                break;
            case NAVIGATION_TO_PLACE:
                searchBox.requestFocus();
                locationSwitch.callOnClick();
                break;

        }
        // Resetting here makes the route fire once. Without it, every return to onStart (for
        // example from the settings screen) would refocus the box and hit the switch again.
        navigationArgs = NAVIGATION_TO_MAIN;
    }

    @dr
    @Override
    public View onCreateView(LayoutInflater inflater, @dr ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, and Android throws when a view that still has one is
        // added elsewhere. So the cached view is detached from its old container before it is
        // handed back.
        if (fragmentView != null) {
            ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null)
                parent.removeView(fragmentView);
            return fragmentView;
        }
        View v = inflater.inflate(R.layout.fragment_search_input_2, container, false);
        searchBox = (SesplusEditText) v.findViewById(R.id.searchBox);
        clearSearchTextBtn = v.findViewById(R.id.clearSearchTextBtn);
        concreteText = (TextView) v.findViewById(R.id.concreteText);
        root = (ConstraintLayout) v.findViewById(R.id.root);
        backLayout = v.findViewById(R.id.backLayout);
        switchBtn = v.findViewById(R.id.switchBtn);
        emergencyView = v.findViewById(R.id.emergencyView);
        pharmacyView = v.findViewById(R.id.pharmacyView);
        searchListLayout = v.findViewById(R.id.searchListLayout);
        permissionInformation = (PermissionInformation) v.findViewById(R.id.contactListPermission);
        searchRecyclerView = (RecyclerView) v.findViewById(R.id.searchRecyclerView);
        peopleSwitch = v.findViewById(R.id.personalSwitchBtn);
        locationSwitch = v.findViewById(R.id.locationSwitch);
        keyboardToggleBtn = (ImageView) v.findViewById(R.id.keyboardToggleBtn);
        searchInLayout = v.findViewById(R.id.searchInLayout);
        searchInHintText = (TextView) v.findViewById(R.id.searchInHintText);
        searchInBtnTxt = (TextView) v.findViewById(R.id.searchInBtnTxt);
        searchInBtnLayout = v.findViewById(R.id.searchInBtnLayout);
        searchInBtnImg = (ImageView) v.findViewById(R.id.searchInBtnImg);
        mainProgressBar = v.findViewById(R.id.mainProgressBar);


        backLayout.setOnClickListener(this);
        clearSearchTextBtn.setOnClickListener(this);
        peopleSwitch.setOnClickListener(this);
        locationSwitch.setOnClickListener(this);
        keyboardToggleBtn.setOnClickListener(this);
        emergencyView.setOnClickListener(this);
        pharmacyView.setOnClickListener(this);
        searchInLayout.setOnClickListener(this);

        // Both eo instances are built here, after inflation, because the default one is taken from
        // root in its freshly inflated state.
        constraintSetDefault = new eo();
        constraintSetDefault.b(root);
        constraintSetSearchMode = new eo();
        constraintSetSearchMode.a(getActivity(), R.layout.fragment_search_input_6);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchFragmentAdapter = new SearchContactAdapter(getContext(), onSearchItemClickPublisher, new ArrayList<>());
        searchRecyclerView.setAdapter(searchFragmentAdapter);

        // Scrolling down with more than 10 items slides the search-in bar away and closes the
        // keyboard. Scrolling up brings the bar back. Reaching the end asks the presenter for the
        // next page, in contact mode only, because places are not paged here.
        recyclerViewScrollListener = new PaginationScrollListener() {

            @Override
            public void onScrollDown() {
                hideViews();
                hideKeyboard();
                keyBoardListener.showNavigation();
            }

            @Override
            public void onScrollUp() {
                showEmptyViews();
            }

            @Override
            public void onLoadMore() {
                // A null offset from the presenter means there is no further page, so nothing is
                // requested.
                if (startOffset == null)
                    return;
                if (isContactSearchMode)
                    searchPresenter.loadMoreContacts(searchBox.getText().toString(), startOffset);
            }
        };
        searchRecyclerView.addOnScrollListener(recyclerViewScrollListener);

        // Each fresh inflation starts in contact mode, matching the contact adapter set above and
        // the contact hint in the layout.
        if (!isContactSearchMode) {
            isContactSearchMode = true;
        }
        // Clearing the text before the editor handlers and the text watcher (in onStart) are
        // attached avoids starting a search with leftover text.
        searchBox.setText("");
        setSearchBoxEditorAction();
        fragmentView = v;
        // The view is cached before the permission check, so the panel shown by
        // onPermissionRequest belongs to the view that later calls will reuse.
        setUpUIBasedOnPermissions();

        return fragmentView;
    }

    private void setUpUIBasedOnPermissions() {
        if (isGrantedPermissions())
            setIdealUI();
        else
            onPermissionRequest();
    }

    /**
     * Checks the permission group of the current mode: contacts in contact mode, location in place
     * mode. With no context (detached fragment) it reports true, so callers go on rather than
     * showing the permission panel.
     */
    private boolean isGrantedPermissions() {
        final Context context = getContext();
        if (context == null) return true;
        return PermissionChecker.Companion.hasPermissions(context, getCurrentPermissionTypeBasedOnMode());
    }

    /**
     * Hides the permission panel and shows the list. If the box already has text, it reruns the
     * search for the current mode, contacts from offset 0 or a location search, so results appear
     * right after permission is granted.
     */
    private void setIdealUI() {
        permissionInformation.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        if (searchBox.getText() != null && searchBox.getText().length() != 0) {
            searchInLayout.setVisibility(View.VISIBLE);
            if (isContactSearchMode) {
                searchPresenter.searchContacts(searchBox.getText().toString(), 0);
            } else
                getLastLocationAndDoSearch();
        } else {
            searchInLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The single place that maps the mode to a permission group. isGrantedPermissions,
     * onPermissionRequest and the PROMPT request all use it, so they always ask about the same
     * group.
     */
    private String[] getCurrentPermissionTypeBasedOnMode() {
        return isContactSearchMode ?
                PermissionConstants.PermissionGroupsHolder.INSTANCE.getContactPermissions()
                : PermissionConstants.PermissionGroupsHolder.INSTANCE.getLocationPermissions();
    }

    /**
     * Replaces the list with the permission panel, set up for the current mode's permission type
     * and info text. It also registers this fragment as the panel's listener, so the panel's
     * button leads to onPermissionButtonClick.
     */
    public void onPermissionRequest() {
        boolean hasRationale = PermissionChecker.Companion.shouldShowRationale(this, getCurrentPermissionTypeBasedOnMode());
        permissionInformation.setVisibility(View.VISIBLE);
        permissionInformation.setPermissionInformationListener(this);

        permissionInformation.setPermissionType(isContactSearchMode ?
                PermissionInformation.PermissionType.CONTACTS
                : PermissionInformation.PermissionType.LOCATION);
        permissionInformation.setInfo(isContactSearchMode ?
                R.string.info_contact_list_sesplus
                : R.string.info_search_location
        );

        searchInLayout.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.GONE);
        // When a rationale should be shown, the button asks for the permission directly. Otherwise
        // it leads to the app settings screen; Android also reports no rationale once the user has
        // asked not to be asked again, and then only the settings screen can grant the permission.
        if (hasRationale) permissionInformation.setRequestType(PermissionInformation.RequestType.PROMPT);
        else permissionInformation.setRequestType(PermissionInformation.RequestType.SETTINGS);
    }

    /**
     * SETTINGS opens the system app-details page for this package with request code 25011. PROMPT
     * shows the runtime permission request with 25010. The two codes are matched in
     * onActivityResult and onRequestPermissionsResult.
     */
    @Override
    public void onPermissionButtonClick(@fef PermissionInformation.RequestType requestType) {
        switch (requestType) {
            case SETTINGS:
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with this app's package name tells the app-details settings
                // action which app's page to open.
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                settingsIntent.setData(uri);
                startActivityForResult(settingsIntent, 25011);
                break;
            case PROMPT:
                PermissionChecker.Companion.requestPermissions(this, getCurrentPermissionTypeBasedOnMode(), 25010);
                break;
        }
    }

    /**
     * A grant shows the list and reruns any pending search. A denial shows the panel again, and
     * the panel then picks PROMPT or SETTINGS from the new rationale state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @dq final String[] permissions, @dq final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 25010:
                if (PermissionUtil.isGranted(grantResults)) {
                    setIdealUI();
                } else
                    onPermissionRequest();
                break;
        }
    }

    /**
     * The settings screen returns no permission result, so the grant is checked again on return.
     * If it is still missing, the panel stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 25011:
                if (isGrantedPermissions())
                    setIdealUI();
                break;
        }
    }

    @Override
    public void onActivityCreated(@dr Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The focus listener is installed here, once the activity exists, because it reaches
        // keyBoardListener and the view fields set up earlier.
        setAnimationSearchMode();
    }

    /**
     * Does nothing until setUpLocationListener has created a callback. Otherwise it unregisters
     * the current callback from the fused client.
     */
    public void stopLocationListener() {
        if (locationCallback == null)
            return;
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Builds a high-accuracy request: an update every 5000 ms, at most every 100 ms, and only
     * after a movement of at least 50 metres. The previous callback is removed before a new one is
     * registered, so at most one callback is active. Updates start only if fine or coarse location
     * permission is held.
     */
    public void setUpLocationListener() {
        final Context context = getContext();
        if (context == null)
            return;
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000);
        mLocationRequest.setSmallestDisplacement(50.0f);
        mLocationRequest.setFastestInterval(100);

        stopLocationListener();
        // Each update does not use the delivered fix. In place mode it reruns the last-location
        // search, and in contact mode the callback unregisters itself, so updates stop soon after
        // the mode switches.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                if (!isContactSearchMode)
                    getLastLocationAndDoSearch();
                else
                    stopLocationListener();
            }
        };

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest mLocationSettingsRequest = builder.build();
        // The task returned by this settings check is not observed here; checkGpsEnabled is the
        // method that reacts to the result.
        settingsClient.checkLocationSettings(mLocationSettingsRequest);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        else
            fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Re-attaches the presenter after onStop detached it, and creates the location clients every
     * time the fragment becomes visible. It then subscribes only the current mode's streams, so
     * clicks from the other mode's publishers are not received.
     */
    @Override
    public void onStart() {
        super.onStart();
        searchPresenter.attachView(this);
        settingsClient = LocationServices.getSettingsClient(getContext());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        if (!isContactSearchMode)
            subscribeSearchPlaceClick();
        else {
            subscribeOnSearchItemClick();
            subscribeSearchContactMode();
        }

        navigateInSearch();
    }

    /**
     * Routes every view click registered in onCreateView. The two switch buttons call swapMode
     * only when leaving the other mode, but always refresh the switch colours, so a tap on the
     * active switch just repaints it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                searchBox.setText("");
                hideKeyboard();
                animateBack();
                break;
            case R.id.clearSearchTextBtn:
                searchBox.setText("");
                break;
            case R.id.personalSwitchBtn:
                if (!isContactSearchMode) {
                    swapMode();
                }
                swapSwitchColor(true);
                break;
            case R.id.locationSwitch:
                if (isContactSearchMode) {
                    swapMode();
                }
                swapSwitchColor(false);
                break;
            case R.id.emergencyView:
                buttonsClickListener.onEmergencyClick();
                break;
            case R.id.pharmacyView:
                buttonsClickListener.onPharmacyClick();
                break;
            // Focus on the search box stands for the keyboard being open here. The button closes
            // it and shows the navigation, or opens it and hides the navigation.
            case R.id.keyboardToggleBtn:
                if (searchBox.hasFocus()) {
                    hideKeyboard();
                    keyBoardListener.showNavigation();
                } else {
                    showKeyboard();
                    keyBoardListener.hideNavigation();
                }
                break;
            case R.id.searchInLayout:
                final String searchText = searchBox.getText().toString();
                if (isContactSearchMode) {
                    // In contact mode the text must be a phone number (an optional leading + and
                    // then only digits, matched against the whole string) or contain at least two
                    // space-separated parts. For example "+905551234" and "Ali Veli" pass, while
                    // "Ali" and "Ali " give one part and show the validation error.
                    if (searchText.matches("^\\+?[0-9]+") || searchText.split(" ").length >= 2)
                        onSearch118ClickPublisher.a_(searchText);
                    else {
                        showError(getResources().getString(R.string.name_validation_info));
                    }
                } else {
                    // In place mode any non-empty text is passed to onSearchYaaniClickPublisher;
                    // empty text is ignored without a message.
                    if (!searchText.isEmpty())
                        onSearchYaaniClickPublisher.a_(searchText);
                }
                break;
            default:

        }
    }

    /**
     * Disposes both modes' subscriptions and detaches the presenter, so no result or click reaches
     * the view while it is stopped. onStart rebuilds the subscriptions for the current mode.
     */
    @Override
    public void onStop() {
        super.onStop();
        DisposableUtil.dispose(contactDisposable);
        contactDisposable = null;

        DisposableUtil.dispose(placeDisposable);
        placeDisposable = null;

        searchPresenter.detachView();
    }

    @Override
    public void showMainProgress() {
        mainProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMainProgress() {
        mainProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Removing the scroll listener while a page loads stops further onLoadMore calls, so two page
     * requests cannot overlap. hideLoadMoreProgress adds it back.
     */
    @Override
    public void showLoadMoreProgress() {
        searchRecyclerView.removeOnScrollListener(recyclerViewScrollListener);
        searchFragmentAdapter.showLoadMore();
    }

    @Override
    public void hideLoadMoreProgress() {
        searchFragmentAdapter.hideLoadMore();
        searchRecyclerView.addOnScrollListener(recyclerViewScrollListener);
    }

    /**
     * Replaces the whole contact list with a first page and stores the presenter's next offset. A
     * null offset marks the result as the last page for onLoadMore.
     */
    @Override
    public void showContactResult(List<SearchContact> contacts, @dr Integer startOffset) {
        this.startOffset = startOffset;
        searchInLayout.setVisibility(View.VISIBLE);
        searchFragmentAdapter.setItems(contacts);
        searchFragmentAdapter.notifyDataChanged();
        searchRecyclerView.requestLayout();

    }

    /**
     * Appends a later page to the items already shown and moves startOffset to the value for the
     * page after it.
     */
    @Override
    public void showMoreContactResult(List<SearchContact> contacts, Integer startOffset) {
        this.startOffset = startOffset;
        searchFragmentAdapter.addItems(contacts);
        searchFragmentAdapter.notifyDataChanged();
    }

    @Override
    public void clickLocation(ImosLocation imosLocation) {
        searchItemClickListener.onPlaceItemClick(imosLocation);
    }

    /**
     * The places adapter exists only after the first switch to place mode, so results that arrive
     * before that are dropped.
     */
    @Override
    public void showPlaces(List<ImosLocation> imosLocations) {
        if (searchPlacesAdapter != null) {
            searchPlacesAdapter.clear();
            searchPlacesAdapter.setItems(imosLocations);
            searchPlacesAdapter.notifyDataChanged();
        }
    }

    /**
     * Clears both adapters and brings the search-in bar back into view, so the user can still send
     * the text on from an empty result.
     */
    @Override
    public void showEmptyPage() {
        searchInLayout.setVisibility(View.VISIBLE);
        showEmptyViews();
        searchFragmentAdapter.setItems(new ArrayList<>());
        searchFragmentAdapter.notifyDataChanged();

        if (searchPlacesAdapter != null) {
            searchPlacesAdapter.clear();
            searchPlacesAdapter.notifyDataChanged();
        }
    }

    /**
     * Null or empty messages are ignored, so callers can pass a presenter error without checking
     * it first.
     */
    @Override
    public void showError(String message) {
        if (message != null && !message.isEmpty()) {
            alertDialog = ContactOpener.showErrorDialog(getContext(), alertDialog, message);
        }
    }

    private void showKeyboard() {
        ContactOpener.showKeyboard(getActivity(), searchBox);
        keyboardToggleBtn.setContentDescription(getResources().getString(R.string.description_keyboard_hide));
        keyboardToggleBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_down));
    }

    /**
     * A new crr is created when the field is null or its m_() returns true; otherwise the existing
     * one gains the item-click subscription. A contact with source "0" and an id is looked up
     * again through the content resolver and silently skipped if not found. Any other result is
     * converted with mapToContact.
     */
    private void subscribeOnSearchItemClick() {
        if (contactDisposable == null || contactDisposable.m_()) {
            contactDisposable = new crr();
        }
        contactDisposable.a(
                onSearchItemClickPublisher
                        .j((csn<SearchContact>) searchContact -> {
                            if (searchContact.getSource().equals("0") && searchContact.getId() != null) {
                                Contact contact = ContactLookup.findById(getContext().getContentResolver(), searchContact.getId());
                                if (contact != null)
                                    searchItemClickListener.onPeopleContactClick(contact);
                            } else {
                                Contact contact = searchContact.mapToContact();
                                searchItemClickListener.onPeopleContactClick(contact);
                            }
                        }));
    }

    /**
     * Watches the search box. Each value passes the 500 ms stage and two checks, that it still
     * equals the box's current text and that the mode's permission is held, and then starts a
     * contact search from offset 0. The same crr also forwards 118 clicks to the host listener.
     */
    private void subscribeSearchContactMode() {
        final cql<String> textChange = RxTextWatcher.watch(searchBox);
        if (contactDisposable == null || contactDisposable.m_()) {
            contactDisposable = new crr();
        }
        contactDisposable.a(textChange
                .d(500, TimeUnit.MILLISECONDS)
                .f((csy<String>) s -> searchBox.getText().toString().equals(s))
                .f((csy<String>) s -> isGrantedPermissions())
                .c(crg.a())
                .a(crg.a())
                .g((csn<String>) s -> searchPresenter.searchContacts(s, 0))
                .b(
                        (csn<String>) s -> logger.a((Object) ("Search starts for input: " + s)),
                        (csn<Throwable>) e -> logger.b("Search subscribe error", e)
                ));
        contactDisposable.a(onSearch118ClickPublisher.j((csn<String>) s -> search118YaaniClickListener.onSearch118Click(s)));
    }

    /**
     * Only lists with more than 10 items hide the bar. The bar moves up by its own height: a 120
     * px bar moves to translationY -120 and leaves the screen above its place.
     */
    private void hideViews() {
        if (searchFragmentAdapter.getItemCount() > 10) {
            searchInLayout.animate().translationY(-searchInLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
    }

    /**
     * Moves the bar back to translationY 0, undoing hideViews.
     */
    private void showEmptyViews() {
        searchInLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * The search key closes the keyboard, and in place mode it also starts the location search;
     * contact mode is already searched by the text watcher. Returning true consumes the key, so
     * the editor runs no default action of its own.
     */
    private void setSearchBoxEditorAction() {
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                keyBoardListener.showNavigation();
                if (!isContactSearchMode)
                    getLastLocationAndDoSearch();
                return true;
            }
            return false;
        });

        // Only the ACTION_DOWN of the back key is consumed. It closes the keyboard and restores
        // the navigation instead of letting the press go on as a back navigation.
        searchBox.setKeyboardHandler((keyCode, event) -> {
            // Keyboard hidden event
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                hideKeyboard();
                keyBoardListener.showNavigation();
                return true;
            }
            return false;
        });

    }

    /**
     * Runs the transition from getTransition on root and applies the default eo, returning to the
     * layout captured in onCreateView.
     */
    @dv(a = 21)
    private void animateBack() {
        jz.a(root, getTransition());
        constraintSetDefault.c(root);
        keyBoardListener.showNavigation();
    }

    /**
     * Place clicks go to the presenter's onPlaceSelected. The Yaani handler ignores the emitted
     * value and forwards the search box's text as it is when the value arrives.
     */
    private void subscribeSearchPlaceClick() {
        if (placeDisposable == null || placeDisposable.m_()) {
            placeDisposable = new crr();
        }
        placeDisposable.a(onSearchPlaceClickPublisher.j((csn<ImosLocation>) searchPresenter::onPlaceSelected));
        placeDisposable.a(onSearchYaaniClickPublisher.j((csn<String>) s -> search118YaaniClickListener.onSearchYaaniClick(searchBox.getText().toString())));
    }

    /**
     * Flips the static mode and rewires everything that depends on it. The scroll listener is
     * removed and added again around setAdapter, so paging resumes for the new list. The places
     * adapter is created on first use and reused after that. The other mode's subscriptions are
     * disposed before this mode's are made.
     */
    private void swapMode() {
        isContactSearchMode = !isContactSearchMode;
        if (!isContactSearchMode) {
            searchBox.setHint(R.string.label_search_location);
            searchRecyclerView.removeOnScrollListener(recyclerViewScrollListener);
            if (searchPlacesAdapter == null) {
                searchPlacesAdapter = new SearchPlacesAdapter<>(getContext(), new ArrayList<>(), onSearchPlaceClickPublisher);
            }
            searchRecyclerView.setAdapter(searchPlacesAdapter);
            searchRecyclerView.addOnScrollListener(recyclerViewScrollListener);

            DisposableUtil.dispose(contactDisposable);
            contactDisposable = null;

            searchInHintText.setText(getResources().getString(R.string.label_search_in_location));
            searchInBtnLayout.setBackground(getResources().getDrawable(R.drawable.layout_background_search_in_location));
            searchInBtnImg.setVisibility(View.VISIBLE);
            searchInBtnTxt.setText(getResources().getString(R.string.label_location));
            searchInBtnTxt.setTextColor(getResources().getColor(R.color.orange));

            // Place mode subscribes to clicks, checks whether GPS is usable, starts location
            // updates and runs a first search from the last known location, without waiting for
            // typed text.
            subscribeSearchPlaceClick();
            checkGpsEnabled();
            setUpLocationListener();
            getLastLocationAndDoSearch();

        } else {
            searchBox.setHint(R.string.label_search_contact_list_sesplus);
            searchRecyclerView.removeOnScrollListener(recyclerViewScrollListener);
            searchRecyclerView.setAdapter(searchFragmentAdapter);
            searchRecyclerView.addOnScrollListener(recyclerViewScrollListener);

            DisposableUtil.dispose(placeDisposable);
            contactDisposable = null;

            searchInHintText.setText(getResources().getString(R.string.label_search_in_people));
            searchInBtnLayout.setBackground(getResources().getDrawable(R.drawable.layout_background_search_in_people));
            searchInBtnImg.setVisibility(View.GONE);
            searchInBtnTxt.setText(getResources().getString(R.string.label_people));
            searchInBtnTxt.setTextColor(getResources().getColor(R.color.dark_purple));

            subscribeOnSearchItemClick();
            subscribeSearchContactMode();
        }
        // The permission check comes last, so the panel or the list matches the permission group
        // of the mode just entered.
        setUpUIBasedOnPermissions();
    }

    /**
     * Checks location settings with an empty request and shows a short toast when GPS is not
     * usable. The listener is tied to the activity, so it is not called after the activity stops.
     */
    private void checkGpsEnabled() {
        settingsClient.checkLocationSettings(new LocationSettingsRequest.Builder().build()).addOnSuccessListener(getActivity(), locationSettingsResponse -> {
            final LocationSettingsStates states = locationSettingsResponse.getLocationSettingsStates();
            if (states.isGpsUsable()) {
                // everything is ok
            } else {
                Toast.makeText(getContext(), getString(R.string.message_please_activate_gps), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Location updates run only while the fragment is resumed; onPause stops them.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpLocationListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocationListener();
    }

    /**
     * Asks the fused client for its cached last location, but only with an activity and the mode's
     * permission. A fix is saved to default preferences before searching. A failed or cancelled
     * task searches with the saved coordinates instead.
     */
    private void getLastLocationAndDoSearch() {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (!isGrantedPermissions()) return;
        //noinspection MissingPermission
        Task<Location> task = fusedLocationClient.getLastLocation();

        task.addOnSuccessListener(activity, location -> {
            // A null fix with no dialog yet shows the GPS dialog and skips the search. A null fix
            // while the dialog is up does nothing. The first non-null fix closes that dialog.
            if (location == null && nullLocationAlertDialog != null) return;
            if (location == null) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setTitle(R.string.title_open_gps);
                confirmDialog.setMessage(R.string.message_open_gps);
                confirmDialog.setPositiveButton(R.string.yes, v -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getContext().startActivity(intent);
                    confirmDialog.dismiss();
                });
                confirmDialog.setNegativeButton(R.string.no, v -> {
                    confirmDialog.dismiss();
                });
                nullLocationAlertDialog = confirmDialog.show();
                return;
            } else if (nullLocationAlertDialog != null) {
                // if alert shown before and now we have new location that is not null
                // remove dialog
                nullLocationAlertDialog.dismiss();
                nullLocationAlertDialog = null;
            }

            // Stored as floats, which keep about seven significant digits, so a coordinate read
            // back by doLocationSearch may differ slightly in its last decimals.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putFloat("LONGITUDE", (float) location.getLongitude());
            editor.putFloat("LATITUDE", (float) location.getLatitude());
            editor.apply();
            doLocationSearch(location);
        });
        task.addOnFailureListener(activity, e -> {
            doLocationSearch(null);
        });
        task.addOnCanceledListener(activity, () -> {
            doLocationSearch(null);
        });
    }

    /**
     * Without a fix it uses the coordinates saved by the last successful lookup. If none were ever
     * saved, both default to -1, so the presenter gets latitude -1.0 and longitude -1.0 with the
     * current search text.
     */
    private void doLocationSearch(Location location) {
        double longitude, latitude;
        if (location == null) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
            longitude = (double) pref.getFloat("LONGITUDE", -1);
            latitude = (double) pref.getFloat("LATITUDE", -1);
        } else {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        searchPresenter.searchPlaces(searchBox.getText().toString(), latitude, longitude);
    }

    /**
     * Builds a high-accuracy request with a 10000 ms interval and a 5000 ms fastest interval,
     * without the 50-metre displacement used in setUpLocationListener.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return locationRequest;
    }

    /**
     * The people switch uses the right-side drawables and the location switch the left-side ones.
     * Exactly one of the two gets the active background.
     */
    private void swapSwitchColor(boolean isPersonActive) {
        if (isPersonActive) {
            peopleSwitch.setBackground(getResources().getDrawable(R.drawable.layout_right_side_switch_active));
            locationSwitch.setBackground(getResources().getDrawable(R.drawable.layout_left_side_switch_passive));
        } else {
            peopleSwitch.setBackground(getResources().getDrawable(R.drawable.layout_right_side_switch_passive));
            locationSwitch.setBackground(getResources().getDrawable(R.drawable.layout_left_side_switch_active));
        }
    }

    /**
     * On KitKat and above, focus on the box hides the navigation and animates root into the eo
     * layout for search mode. Losing focus closes the keyboard. On older versions focus changes do
     * nothing here.
     */
    private void setAnimationSearchMode() {
        searchBox.setOnFocusChangeListener((v, hasFocus) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (hasFocus) {
                    keyBoardListener.hideNavigation();
                    jz.a(root, getTransition());
                    constraintSetSearchMode.c(root);
                    keyboardToggleBtn.setContentDescription(getResources().getString(R.string.description_keyboard_hide));
                    keyboardToggleBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_down));
                } else {
                    hideKeyboard();
                    keyBoardListener.showNavigation();
                }
            }
        });
    }

    /**
     * Also shows the navigation itself, so callers that call showNavigation again just repeat it.
     * The toggle button's icon and description switch to the keyboard-show state, the reverse of
     * what showKeyboard and the focus listener set.
     */
    private void hideKeyboard() {
        keyBoardListener.showNavigation();
        ContactOpener.hideKeyboard(getActivity(), searchBox);
        keyboardToggleBtn.setContentDescription(getResources().getString(R.string.description_keyboard_show));
        keyboardToggleBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_up));
    }


    /**
     * Builds a 400 ms transition. The search box and clear button change bounds with an
     * accelerate-decelerate curve, while concreteText moves and fades. The back button,
     * quick-access views, switch and list fade linearly. Both child sets use TransitionSet's
     * default ordering and so run together.
     */
    private Transition getTransition() {
        TransitionSet setEnd = new TransitionSet();

        Transition boundTransition = new ChangeBounds();
        boundTransition.addTarget(searchBox);
        boundTransition.addTarget(clearSearchTextBtn);
        boundTransition.setInterpolator(new AccelerateDecelerateInterpolator());

        TransitionSet set = new TransitionSet();
        Transition changeBoundsTransition = new ChangeBounds();
        changeBoundsTransition.addTarget(concreteText);
        Transition fadeTransition = new Fade();
        fadeTransition.addTarget(concreteText);
        fadeTransition.addTarget(backLayout);
        fadeTransition.addTarget(clearSearchTextBtn);
        fadeTransition.addTarget(emergencyView);
        fadeTransition.addTarget(pharmacyView);
        fadeTransition.addTarget(switchBtn);
        fadeTransition.addTarget(searchListLayout);
        fadeTransition.setInterpolator(new LinearInterpolator());
        set.addTransition(changeBoundsTransition).addTransition(fadeTransition);
        setEnd.addTransition(boundTransition).addTransition(set);
        setEnd.setDuration(400);
        return setEnd;
    }

    /**
     * Returns false after performing the back click when the back button is visible, meaning this
     * fragment handled the press. It returns true when the view was never created or the button is
     * hidden.
     */
    public boolean onCustomBackPressed() {
        if (backLayout != null) {
            if (backLayout.getVisibility() == View.VISIBLE) {
                backLayout.performClick();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Implemented by the host activity; onClick calls it for the emergency and pharmacy views.
     */
    public interface ButtonsClickListener {
        void onEmergencyClick();

        void onPharmacyClick();
    }

    /**
     * Implemented by the host activity. onSearch118Click receives the text from a valid
     * contact-mode search-in tap, and onSearchYaaniClick receives the search box text in place
     * mode.
     */
    public interface Search118YaaniListener {
        void onSearch118Click(String text);

        void onSearchYaaniClick(String text);
    }

}
