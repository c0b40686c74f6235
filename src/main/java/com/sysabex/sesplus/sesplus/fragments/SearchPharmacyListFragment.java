/*
 * Shows pharmacies near the device's current location and passes a tapped pharmacy to the host
 * activity. onCreateView checks location permission first; without it, a permission panel is shown
 * whose button either asks again or opens the app's settings page, and the answer returns through
 * onRequestPermissionsResult or onActivityResult to setIdealUI. While the fragment is resumed and
 * permitted, each location update runs searchNearbyPharmacies, whose callbacks fill the adapter
 * and switch the spinner and empty text. The isTaskRunning flag, set and cleared under lock, keeps
 * at most one search in flight, so updates that arrive during a search are dropped.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.imos.request.SearchPharmacyRequestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConfirmDialog;
import unnamed.DisposableUtil;
import unnamed.LocationHelper;
import unnamed.PermissionChecker;
import unnamed.PermissionGroups;
import unnamed.PermissionUtil;
import unnamed.SearchItemClickListener;
import unnamed.SearchPlacesAdapter;
import unnamed.crr;
import unnamed.dq;
import unnamed.dr;
import unnamed.drj;
import unnamed.etj;
import unnamed.fef;
import unnamed.fnr;
import unnamed.fnt;
import unnamed.fob;

public class SearchPharmacyListFragment extends Fragment implements LocationHelper.LocationListener,
        PermissionInformation.PermissionListener {

    private static final String TAG = "SearchPharmacyListFragment";
    private static final int SETTINGS_REQUEST_CODE = 25051;

    private RecyclerView listView;
    private SearchPlacesAdapter<ImosPharmacy> pharmacyAdapter;
    private ProgressBar progressBar;
    private PermissionInformation permissionInfo;
    private TextView emptyTextView;
    private SearchItemClickListener itemClickListener;
    /**
     * Cleared by setIdealUI and set by onLocationUpdate, so the delayed check in setIdealUI can
     * tell whether any fix came within 5000 ms.
     */
    private Location lastKnownLocation;
    /**
     * Assigned only while it is null, and nothing here sets it back to null, so the provider
     * warning is created at most once per fragment instance.
     */
    private AlertDialog alertDialog;
    private LocationHelper locationHelper;
    private crr disposable;
    private final Object lock = new Object();
    /**
     * Volatile so the unlocked early read in searchNearbyPharmacies sees the latest value; the
     * writes themselves happen under lock.
     */
    private volatile boolean isTaskRunning = false;
    private drj<ImosPharmacy> onItemClickPublisher;
    private etj logger;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SearchItemClickListener, otherwise this cast throws
        // ClassCastException on attach.
        itemClickListener = (SearchItemClickListener) context;
    }

    @Override
    public void onCreate(@dr Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = etj.g(TAG);
        // Made in onCreate so it exists before onActivityCreated hands it to the adapter; the same
        // instance stays through every start and stop cycle while handlers are attached and
        // removed around it.
        onItemClickPublisher = drj.b();
    }

    @dr
    @Override
    public View onCreateView(LayoutInflater inflater, @dr ViewGroup container, @dr Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_item_list, container, false);

        listView = rootView.findViewById(R.id.places_list);
        permissionInfo = rootView.findViewById(R.id.permission_info);
        progressBar = rootView.findViewById(R.id.progress);
        emptyTextView = rootView.findViewById(R.id.empty_text);

        // Holding the permission goes straight to the list; any other state shows the permission
        // panel instead of the list.
        if (PermissionChecker.holder.hasPermission(getActivity(), PermissionGroups.Location.group.permissions())) {
            setIdealUI();
        } else {
            // With the rationale flag set, the panel offers a prompt button. Otherwise (never asked,
            // or asked not to be asked again) the permission is requested right away, and the
            // panel offers the settings screen until the answer comes.
            if (PermissionChecker.holder.shouldShowRationale(this, PermissionGroups.Location.group.permissions())) {
                onPermissionRequest(true);
            } else {
                onPermissionRequest(false);
                // The request code 25050 is the one onRequestPermissionsResult matches, so a
                // PROMPT tap uses the same code.
                PermissionChecker.holder.requestPermission(this, PermissionGroups.Location.group.permissions(), 25050);
            }

        }

        return rootView;
    }

    private void setIdealUI() {
        listView.setVisibility(View.VISIBLE);
        permissionInfo.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);
        // Cleared so a fix from an earlier session does not suppress the settings prompt below.
        lastKnownLocation = null;
        // After 5000 ms, a spinner that is still visible with no fix means location is likely off,
        // so the user is offered the location settings screen, unless the page was left.
        new Handler().postDelayed(() -> {

            // The spinner counts as still loading only while visible; a finished search hides it,
            // so a fix at 2 s followed by results means no dialog, while no fix by 5 s brings the
            // dialog up.
            if (isAdded() && progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                if (lastKnownLocation == null) {
                    // goto settings
                    final ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setTitle(R.string.dialog_turn_on_location_service_title);
                    dialog.setMessage(R.string.dialog_turn_on_location_service_message);

                    dialog.setPositiveButton(R.string.location_service_settings, v -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        Context context = getContext();
                        if (context != null) {
                            context.startActivity(intent);
                        }
                        // The dialog closes whether or not a context was available to open the
                        // settings screen.
                        dialog.close();
                    });
                    dialog.setNegativeButton(R.string.cancel, v -> dialog.close());
                    dialog.setOnCancelListener(DialogInterface::dismiss);
                    dialog.show();
                }
            }
        }, 5000);
    }

    public void onPermissionRequest(boolean showRequestButton) {
        permissionInfo.setVisibility(View.VISIBLE);
        // Registering this fragment routes the panel's button taps to onPermissionButtonClick.
        permissionInfo.setPermissionInformationListener(this);
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        if (showRequestButton) {
            permissionInfo.setRequestType(PermissionInformation.RequestType.PROMPT);
        } else {
            permissionInfo.setRequestType(PermissionInformation.RequestType.SETTINGS);
        }
    }

    @Override
    public void onActivityCreated(@dr Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so listView is already bound; locationHelper must exist before
        // onResume and onPause use it.
        locationHelper = new LocationHelper(getContext());
        pharmacyAdapter = new SearchPlacesAdapter<>(getContext(), new ArrayList<>(), onItemClickPublisher);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(pharmacyAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // After onStop the field is null, so each start builds a new crr before adding the click
        // handler.
        if (disposable == null || disposable.m_()) {
            disposable = new crr();
        }

        // Each pharmacy emitted by onItemClickPublisher goes to the host; what j returns is added
        // to disposable so onStop can release it.
        disposable.a(onItemClickPublisher.j(pharmacy -> {
            itemClickListener.onPharmacyItemClick(pharmacy);
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the click handler so taps made while stopped reach no host; the field is then
        // nulled so onStart recreates it.
        DisposableUtil.dispose(disposable);
        disposable = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionChecker.holder.hasPermission(getActivity(), PermissionGroups.Location.group.permissions())) {
            // Updates start only with permission; after a grant from the system dialog or
            // settings, they start on the next resume.
            locationHelper.requestLocationUpdates(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, whether or not updates were started in onResume.
        locationHelper.stopLocationUpdates();
    }

    @Override
    public void onLocationUpdate(Location location) {
        logger.d("Location Service on location update:" + location.getProvider());
        emptyTextView.setVisibility(View.GONE);
        // Each fix starts a search; one that arrives while a search is running is ignored there.
        lastKnownLocation = location;
        searchNearbyPharmacies(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }

    @Override
    public void onProviderDisabled() {
        logger.d("Location Service provider disabled");
        // The warning appears only when no results are on screen; with results shown, a disabled
        // provider is just logged.
        if (alertDialog == null && pharmacyAdapter.isEmpty()) {
            logger.d("Location Service Warning is shown");
            alertDialog = LocationHelper.createWarningDialog(getContext());
            emptyTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProviderEnabled() {
        logger.d("Location Service provider enabled");
        // Only dismisses a dialog that onProviderDisabled created and that is still showing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void searchNearbyPharmacies(String latitude, String longitude) {
        // An unlocked read gives a cheap exit; the locked check below ensures only one caller
        // turns the flag on.
        if (isTaskRunning) return;

        boolean listNotEmpty;
        synchronized (lock) {
            if (isTaskRunning) return;

            isTaskRunning = true;
        }
        // With results already shown, the refresh runs without the spinner, and a failure later
        // only logs instead of showing a toast.
        listNotEmpty = pharmacyAdapter != null && !pharmacyAdapter.isEmpty();

        if (!listNotEmpty) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SearchPharmacyRequestBean request = new SearchPharmacyRequestBean();
        request.setLang(Locale.getDefault().getLanguage());

        // Coordinates travel as strings and are parsed back here, so "41.0" becomes 41.0; a
        // non-numeric string throws NumberFormatException.
        request.setLatitude(Double.valueOf(latitude));
        request.setLongitude(Double.valueOf(longitude));

        request.setVersion(String.valueOf(608));

        logger.d("[IMOS] searchPharmacy REQUEST: " + request.toString());

        final boolean finalListNotEmpty = listNotEmpty;

        ImosHelper.getNonPublicApiZeroRetryService(getContext())
                .searchPharmacy(request)
                .a(new fnt<List<ImosPharmacy>>() {
                    @Override
                    public void a(fnr<List<ImosPharmacy>> call, fob<List<ImosPharmacy>> response) {
                        logger.d("[IMOS] searchPharmacy RESPONSE: " + String.valueOf(response.f()));
                        progressBar.setVisibility(View.GONE);
                        // Only when response.e() is true is f() read as the list; otherwise the
                        // failure branch below uses finalListNotEmpty to choose between log only
                        // and log plus toast.
                        if (response.e()) {
                            List<ImosPharmacy> pharmacies = response.f();

                            // A null or empty list leaves the previous results in place instead of
                            // clearing them, so the screen keeps its last good search.
                            if (pharmacies != null && !pharmacies.isEmpty()) {
                                pharmacyAdapter.clear();
                                pharmacyAdapter.addAll(pharmacies);
                                pharmacyAdapter.notifyItemsUpdated();
                            }

                        } else {
                            // A fragment that has been left has no context for the toast.
                            if (finalListNotEmpty || !isAdded()) {
                                logger.b("[IMOS] searchPharmacy RESPONSE FAILURE: " + response.b());
                            } else {
                                logger.b("[IMOS] searchPharmacy RESPONSE FAILURE: " + response.b());
                                Toast.makeText(getContext(),
                                        getResources().getString(R.string.generic_error_message),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The empty text follows the adapter rather than this response, so it
                        // stays hidden when old results are kept.
                        if (pharmacyAdapter.isEmpty()) {
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                        }

                        // Cleared as the last step of both callbacks, which is what lets the next
                        // location update start a search.
                        synchronized (lock) {
                            isTaskRunning = false;
                        }
                    }

                    @Override
                    public void a(fnr<List<ImosPharmacy>> call, Throwable t) {
                        logger.b("[IMOS] searchPharmacy RESPONSE FAILURE: ", t);
                        progressBar.setVisibility(View.GONE);

                        if (pharmacyAdapter.isEmpty()) {
                            emptyTextView.setVisibility(View.VISIBLE);
                        } else {
                            emptyTextView.setVisibility(View.GONE);
                        }

                        // As on the response path, the toast appears only when nothing was shown
                        // before and the fragment is still added; with 3 pharmacies listed a
                        // failure is only logged.
                        if (!finalListNotEmpty && isAdded()) {
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.generic_error_message),
                                    Toast.LENGTH_SHORT).show();
                        }

                        synchronized (lock) {
                            isTaskRunning = false;
                        }
                    }
                });
    }

    @Override
    public void onPermissionButtonClick(@fef PermissionInformation.RequestType requestType) {
        // PROMPT reopens the system dialog; SETTINGS is for the case where it would not appear,
        // and opens the app details page instead.
        switch (requestType) {
            case PROMPT: {
                PermissionChecker.holder.requestPermission(this, PermissionGroups.Location.group.permissions(), 25050);
                break;
            }
            case SETTINGS: {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                // SETTINGS_REQUEST_CODE brings the return from that page to onActivityResult,
                // where permission is checked again.
                startActivityForResult(intent, SETTINGS_REQUEST_CODE);

                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @dq String[] permissions, @dq int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant shows the list; a denial rebuilds the panel, choosing PROMPT or SETTINGS by the
        // rationale flag as onCreateView does.
        if (requestCode == 25050) {
            if (PermissionUtil.isGranted(grantResults)) {
                setIdealUI();
            } else {

                if (PermissionChecker.holder.shouldShowRationale(getActivity(), PermissionGroups.Location.group.permissions())) {
                    onPermissionRequest(true);
                } else {
                    onPermissionRequest(false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not consulted; the permission itself is checked again, since it may have
        // been changed on the settings page.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (PermissionChecker.holder.hasPermission(getActivity(), PermissionGroups.Location.group.permissions())) {
                setIdealUI();
            } else {
                if (PermissionChecker.holder.shouldShowRationale(getActivity(), PermissionGroups.Location.group.permissions())) {
                    onPermissionRequest(true);
                } else {
                    onPermissionRequest(false);
                }
            }
        }
    }
}
