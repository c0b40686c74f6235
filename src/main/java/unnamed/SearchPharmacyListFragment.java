/*
 * Shows pharmacies near the device location in a list and passes pharmacies emitted by the adapter
 * through pharmacySubject to the hosting activity. On view creation it checks the location
 * permission set. When the set is granted, it shows the list and spinner, starts location updates
 * and asks for the last known location; otherwise it shows the permission panel in prompt or
 * settings mode. A location fix starts one pharmacy search over Retrofit, guarded by the loading
 * flag so that only one request runs at a time, and then updates stop. A null fix opens a dialog
 * that leads to location settings, and both settings screens report back through onActivityResult.
 */
package unnamed;

import androidx.annotation.NonNull;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.disposables.CompositeDisposable;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.UCLocation.UCLocationCallback;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.imos.request.SearchPharmacyRequestBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class SearchPharmacyListFragment extends Fragment implements PermissionInformation.PermissionButtonListener {
    public static final String TAG = "SearchPharmacyListFragment";
    /**
     * These request codes tell apart the runtime permission request and the two settings screens
     * when results come back in onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 25050;
    private static final int REQUEST_CODE_LOCATION = 1;
    private static final int REQUEST_CODE_OPEN_SETTINGS = 25051;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public PharmacyAdapter<ImosPharmacy> adapter;
    public PermissionInformation permissionInfo;
    public CompositeDisposable disposables;
    public TextView emptyText;

    /**
     * Created in onCreate and handed to the adapter, which emits chosen pharmacies into it; it is
     * subscribed only between onStart and onStop.
     */
    public PublishSubject<ImosPharmacy> pharmacySubject;
    public MainEventListener listener;
    public Logger logger;
    public AlertDialog gpsDialog;
    /**
     * lock and loading together keep searchPharmacies to one request in flight. loading is
     * volatile so that the unlocked early check sees the latest value.
     */
    public final Object lock = new Object();
    public volatile boolean loading = false;
    public LocationProviderHelper locationClient;
    public UCLocationCallback locationCallback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so recyclerView has already been found, and the
        // pharmacySubject from onCreate is passed so the adapter can emit choices.
        this.adapter = new PharmacyAdapter<>(getContext(), new ArrayList<>(), pharmacySubject);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Back from location settings, the whole start sequence runs again; a null fix will show
        // the GPS dialog once more.
        if (requestCode == REQUEST_CODE_LOCATION) {
            setIdealUI();
        } else if (requestCode == REQUEST_CODE_OPEN_SETTINGS) {
            // Back from app settings, the permissions may have changed there, so they are checked
            // again and the panel mode is chosen by whether a rationale may be shown.
            if (PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
                setIdealUI();
            } else {
                if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
                    onPermissionRequest(true);
                } else {
                    onPermissionRequest(false);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainEventListener, or this cast throws ClassCastException on
        // attach.
        listener = (MainEventListener)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.logger = Logger.getLogger(TAG);
        this.pharmacySubject = PublishSubject.create();
        AnalyticsTracker.logScreenView(getContext(), "Pharmacies");

        // Each received update triggers another last-location request, which leads to a search
        // once a fix exists.
        this.locationCallback = new UCLocationCallback(getContext()) {
            @Override
            public void onLocationReceived() {
                requestLocationUpdates();
            }
        };
        this.locationClient = LocationProviderFactory.INSTANCE.create(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_search_pharmacy, viewGroup, false);

        recyclerView = root.findViewById(R.id.fragment_search_pharmacy_list_rcv);
        permissionInfo = root.findViewById(R.id.fragment_search_pharmacy_list_permissionInfo);
        progressBar = root.findViewById(R.id.fragment_search_pharmacy_progress_pb);
        emptyText = root.findViewById(R.id.fragment_search_pharmacy_empty_txt);

        // If the permissions are granted, loading starts at once. If a rationale is allowed, the
        // prompt panel is shown. Otherwise the settings panel is shown and the system request
        // still fires once, with its result landing in onRequestPermissionsResult.
        if (PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
            setIdealUI();
        } else {
            if (PermissionUtil.INSTANCE.shouldShowRationaleForFragment(this, PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
                onPermissionRequest(true);
            } else {
                onPermissionRequest(false);
                PermissionUtil.INSTANCE.requestPermissionsForFragment(this, PermissionConstants.PermissionSets.INSTANCE.getPermissions(), REQUEST_CODE_PERMISSIONS);
            }
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    public final void stopLocationUpdates() {
        this.locationClient.stopLocationUpdates(this.locationCallback);
    }

    @Override
    public void onPermissionButtonClick(@NotNull PermissionInformation.RequestType requestType) {
        // PROMPT asks the system again. SETTINGS opens this app's details page, and the result
        // comes back to onActivityResult under REQUEST_CODE_OPEN_SETTINGS.
        switch (requestType) {
            case PROMPT:
                PermissionUtil.INSTANCE.requestPermissionsForFragment(this, PermissionConstants.PermissionSets.INSTANCE.getPermissions(), REQUEST_CODE_PERMISSIONS);
                break;
            case SETTINGS:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_OPEN_SETTINGS);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // The decision here comes from grantResults. On a denial, the panel mode depends on
            // whether a rationale may now be shown.
            if (PermissionUtils.areAllResultsGranted(grantResults)) {
                setIdealUI();
            } else {
                if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
                    onPermissionRequest(true);
                } else {
                    onPermissionRequest(false);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop nulls disposables, so each start builds a fresh composite. Pharmacies emitted
        // while stopped are lost, since a PublishSubject does not replay earlier items.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

        disposables.add(pharmacySubject.subscribe(this::onPharmacySelected));
    }

    @Override
    public void onStop() {
        super.onStop();
        RxHelper.dispose(disposables);
        disposables = null;
    }

    /**
     * Switches to the loading view and starts both continuous updates and a one-off last-location
     * request; each of them returns at once if the permissions are missing.
     */
    public final void setIdealUI() {
        recyclerView.setVisibility(View.VISIBLE);
        permissionInfo.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startLocationRequest();
        requestLocationUpdates();
    }

    public final void navigateBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void onPharmacySelected(ImosPharmacy pharmacy) throws Exception {
        listener.onPharmacyChosen(pharmacy);
    }

    public final void startLocationRequest() {
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
            return;
        }

        LocationRequestBuilder locationRequestBuilder = new LocationRequestBuilder(getContext())
                .setPriority(100)
                .setInterval(5000L)
                .setSmallestDisplacement(50.0F)
                .setFastestInterval(100L);

        // Updates are delivered on the calling thread's looper. That is the main thread here,
        // because setIdealUI is only reached from lifecycle and UI callbacks.
        locationClient.startLocationUpdates(locationRequestBuilder, locationCallback, Looper.myLooper());
    }

    public final void requestLocationUpdates() {
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
            return;
        }

        // The listener finishes each attempt. A fix starts a search and stops updates. A null fix
        // shows the GPS dialog and leaves updates running. An error or a cancel stops updates
        // without searching.
        LocationResultListener back = new LocationResultListener() {
            @Override
            public void onLocation(@NotNullArgument Location location) {
                if (location != null) {
                    dismissGpsDialog();
                    // The coordinates travel as strings and are parsed back to doubles in
                    // searchPharmacies. Double's string form round-trips exactly, so 41.0082 comes
                    // back as 41.0082.
                    String latString = String.valueOf(location.getLatitude());
                    String lngString = String.valueOf(location.getLongitude());

                    searchPharmacies(latString, lngString);
                    stopLocationUpdates();
                } else {
                    showGpsDialog();
                }
            }

            @Override
            public void onError() {
                stopLocationUpdates();
            }

            @Override
            public void onCanceled() {
                stopLocationUpdates();
            }
        };

        this.locationClient.requestLastLocation(back, true);
    }

    /**
     * true selects prompt mode, whose button asks again; false selects settings mode, whose button
     * opens app settings. Either way the list and spinner are hidden, and button clicks come back
     * to onPermissionButtonClick.
     */
    public final void onPermissionRequest(boolean isPrompt) {
        permissionInfo.setVisibility(View.VISIBLE);
        permissionInfo.setPermissionInformationListener(this);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if (isPrompt) {
            permissionInfo.setRequestType(PermissionInformation.RequestType.PROMPT);
        } else {
            permissionInfo.setRequestType(PermissionInformation.RequestType.SETTINGS);
        }
    }

    public final void showGpsDialog() {
        // Nothing happens while a dialog is already showing, so repeated null fixes do not stack
        // dialogs; otherwise the spinner is hidden and a new dialog is built.
        if (this.gpsDialog == null || (this.gpsDialog != null && !this.gpsDialog.isShowing())) {
            progressBar.setVisibility(View.GONE);
        } else {
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(R.string.gps_dialog_enable_title);
        builder.setMessage(R.string.gps_dialog_enable_message);
        builder.setPositiveAction(R.string.gps_dialog_enable_positive_button, view -> onGpsDialogPositive(builder, view));
        builder.setNegativeAction(R.string.gps_dialog_enable_negative_button, view -> onGpsDialogNegative(builder, view));
        builder.setOnCancelListener(dialog -> onGpsDialogCancel(dialog));
        // The shown dialog is kept so that dismissGpsDialog can close it once a fix arrives.
        gpsDialog = builder.show();
    }

    public final void dismissGpsDialog() {
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            // The field is cleared after dismissal so that showGpsDialog builds a new dialog next
            // time.
            gpsDialog = null;
        }
    }

    /**
     * Opens the system location settings. The return arrives in onActivityResult as
     * REQUEST_CODE_LOCATION, which reruns setIdealUI.
     */
    private void onGpsDialogPositive(AlertDialogBuilder builder, View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent,REQUEST_CODE_LOCATION);
        builder.dismiss();
        dismissGpsDialog();
    }

    /**
     * Declining leaves the screen, since no search can run without a fix.
     */
    private void onGpsDialogNegative(AlertDialogBuilder builder, View view) {
        builder.dismiss();
        navigateBack();
    }

    /**
     * Cancelling the dialog, for example with back, also leaves the screen.
     */
    private void onGpsDialogCancel(DialogInterface dialog) {
        navigateBack();
    }

    public final void searchPharmacies(String latString, String lngString) {
        // The empty message is hidden even when this call returns early because a request is
        // already running.
        emptyText.setVisibility(View.GONE);
        // The unlocked read is a quick exit. The locked check-and-set then admits just one caller,
        // so two fixes arriving close together start only one request.
        if (loading) {
            return;
        }

        boolean loadedByCache = false;

        synchronized (lock) {
            if (loading) {
                return;
            }
            loading = true;
        }

        // With results already listed, the spinner and the error toast are skipped
        loadedByCache = adapter != null && !adapter.isEmpty();

        if (!loadedByCache) {
            progressBar.setVisibility(View.VISIBLE);
        }

        SearchPharmacyRequestBean param = new SearchPharmacyRequestBean();
        // The language is the device locale's language code, and the version goes out as a string.
        param.setLang(Locale.getDefault().getLanguage());
        param.setLatitude(Double.valueOf(latString));
        param.setLongitude(Double.valueOf(lngString));
        param.setVersion(String.valueOf(704));

        logger.info("[IMOS] searchPharmacy REQUEST: " + param.toString());
        final boolean byCache = loadedByCache;
        // Retrofit's enqueue runs the call in the background and, on Android, delivers these
        // callbacks on the main thread, so views can be touched directly.
        ImosHelper.getNonPublicApiZeroRetryService(getContext()).searchPharmacy(param).enqueue(new Callback<List<ImosPharmacy>>() {
            @Override
            public void onResponse(Call<List<ImosPharmacy>> call, Response<List<ImosPharmacy>> response) {
                logger.info("[IMOS] searchPharmacy RESPONSE: " + response.body());
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    List<ImosPharmacy> responseData = response.body();
                    // A null or empty body leaves the current list untouched; a non-empty one
                    // replaces it entirely.
                    if (responseData != null && !responseData.isEmpty()) {
                        adapter.clear();
                        adapter.addAll(responseData);
                        adapter.notifyChanged();
                    }
                } else {
                    // byCache was fixed when the request started, so the toast is skipped whenever
                    // results were already on screen then, or when the screen has been left.
                    if (!byCache && isAdded()) {
                        logger.error("[IMOS] searchPharmacy RESPONSE FAILURE: " + response.message());
                        Toast.makeText(getContext(), getResources().getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    } else {
                        logger.error("[IMOS] searchPharmacy RESPONSE FAILURE: " + response.message());
                    }
                }

                // The empty message reflects the adapter after the update, so an empty reply that
                // follows earlier results keeps those results shown without the message.
                if (adapter.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }

                // loading is reset on every path of both callbacks so that a later fix can search
                // again.
                synchronized (lock) {
                    loading = false;
                }
            }

            @Override
            public void onFailure(Call<List<ImosPharmacy>> call, Throwable t) {
                logger.error("[IMOS] searchPharmacy RESPONSE FAILURE: ", t);
                progressBar.setVisibility(View.GONE);

                if (adapter.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }

                // This follows the same rule as onResponse: no toast if results were listed when
                // the request started or if the fragment is detached, since getResources needs an
                // attached fragment.
                if (!byCache && isAdded()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                }

                synchronized (lock) {
                    loading = false;
                }
            }
        });
    }
}
