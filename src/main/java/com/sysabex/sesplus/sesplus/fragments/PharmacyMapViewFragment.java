/*
 * Shows a single pharmacy on a map screen with its name, distance and address, and offers call,
 * add-to-contacts, route and back actions. newInstance stores the pharmacy in the arguments,
 * onCreate reads it back, and onCreateView fills the text views and routes every button to
 * onClick. On each resume it checks Play Services and the enabled location providers, then starts
 * the async map load and connects a location client, with a progress dialog shown until the map
 * callback places the marker and camera. Calls go through callAction, which first requests phone
 * permissions and keeps the pending number in phoneToCall so the permission callbacks can retry.
 * The route button builds a chooser of navigation apps through getChooserNavigateIntent and
 * getNavigateIntent.
 */
package com.sysabex.sesplus.sesplus.fragments;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.obsalio.Call;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.AppContainer;
import unnamed.RecentCallRecorder;
import unnamed.CallManager;
import unnamed.SesPlusUtils;
import unnamed.ContactResolver;
import unnamed.ActivityNavigator;
import androidx.annotation.Nullable;
import unnamed.PermissionChecker;
import unnamed.PermissionDialog;
import unnamed.PermissionUtils;
import unnamed.ProgressDialog2;

/**
 * One instance serves as the listener for the buttons, the GoogleApiClient connection callbacks
 * and location updates.
 */
public class PharmacyMapViewFragment extends Fragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Bundle key under which newInstance stores the serialized pharmacy and onCreate reads it
     * back.
     */
    private static final String PHARMACY_ARG = "PHARMACY_ARG";
    private static final String TAG = "PharmacyMapViewFragment";
    /**
     * Used both as the camera zoom and, in onMapReady, as the marker's z-index.
     */
    private static final float ZOOM_LEVEL = 15f;
    /**
     * Null until onMapReady assigns it; onResume treats null as "map not yet loaded" and shows the
     * progress dialog.
     */
    private GoogleMap mMap;
    private GoogleApiClient locationApiClient;
    private Logger logger;
    /**
     * Set in onCreate from the arguments; the view, map and action methods all read it, so it must
     * be non-null before onCreateView.
     */
    private ImosPharmacy pharmacy;
    /**
     * Created in onResume, dismissed by onMapReady, onLocationChanged or onPause, and set to null
     * in onPause once dismissed.
     */
    private ProgressDialog2 progressDialog;

    //Navigation
    private static final String PERFIX_DEFAULT_GOOGLE_NAVIGATE =
            "google.navigation:q=";
    /**
     * Non-Google apps get a plain geo URI; the address variant below puts 0,0 as the center and
     * the coordinates in the query.
     */
    private static final String PERFIX_DEFAULT_NAVIGATE_LINK_BY_COORDINATES =
            "geo:";
    private static final String PERFIX_DEFAULT_NAVIGATE_LINK_BY_ADDRESS =
            "geo:0,0?q=";


    /**
     * Number held while a permission request is pending, so onRequestPermissionsResult or
     * onActivityResult can pass it back into callAction.
     */
    private String phoneToCall = null;
    /**
     * REQ_CODE - 1 (25006) is the runtime permission request code; REQ_CODE itself goes to
     * PermissionDialog and is matched in onActivityResult, so the two callbacks receive different
     * codes.
     */
    private static final int REQ_CODE = 25007;


    /**
     * The framework recreates the fragment through this constructor; its pharmacy still comes from
     * arguments set in newInstance, since onCreate reads them.
     */
    public PharmacyMapViewFragment() {

    }

    /**
     * Places a call only when all call permissions are held; otherwise it stores the number and
     * asks for them, and the permission callback re-enters this method with the stored number.
     */
    private void callAction(final String phone) {
        if (!PermissionChecker.INSTANCE.areGranted(getActivity(), AppConfig.CallPermissions.INSTANCE.getRequiredPermissions())) {
            phoneToCall = phone;
            this.requestPermissions(AppConfig.CallPermissions.INSTANCE.getRequiredPermissions(), REQ_CODE - 1);
            return;
        }

        // Analytics and the Obsalio event are sent only once permission is held, so a call that
        // waits for a grant is counted once.
        AnalyticsTracker.logCategoryEvent(getContext(), "Call", "PLACE-PHARMACY", "CONTACT");
        sendObsalioCallEvent();
        CallManager.getInstance().setOutgoingEnabled(false);
        new RecentCallRecorder(AppContainer.getInstance().getContext()).record(RecentCallRecorder.RecentType.RECENTS);
        ActivityNavigator dialerLauncher = new ActivityNavigator(getActivity());
        dialerLauncher.dialNumber(phone);
    }

    /**
     * The way to build the fragment with its pharmacy; without these arguments onCreate either
     * fails on null arguments or leaves pharmacy null.
     */
    public static PharmacyMapViewFragment newInstance(ImosPharmacy place) {
        PharmacyMapViewFragment fragment = new PharmacyMapViewFragment();

        Bundle args = new Bundle();
        args.putSerializable(PHARMACY_ARG, place);

        fragment.setArguments(args);

        return fragment;
    }

    private void sendObsalioCallEvent() {
        Call call = new Call();
        call.setCallType("Normal");
        Obsalio.sendEvent(call);
    }

    /**
     * Hides the view when no distance is known; otherwise formats it through the newSearchDistance
     * string resource.
     */
    private void setDistance(TextView tv) {
        if (pharmacy.getDistance() == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(getString(R.string.newSearchDistance, pharmacy.getDistance()));
        }
    }

    /**
     * enableAutoManage ties the client to the host activity's lifecycle and reports failures to
     * onConnectionFailed; the null check makes repeated resumes reuse one client, which onDestroy
     * later detaches.
     */
    private void setUpLocationClientIfNeeded() {
        if (locationApiClient == null) {
            locationApiClient = new GoogleApiClient.Builder(getContext())
                    .enableAutoManage(getActivity(), this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * The map child fragment comes from the inflated layout, so this must run after onCreateView;
     * mMap stays null until the callback below runs.
     */
    private void setUpMapIfNeeded() {
        if (mMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_places_mapview_map);

            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @SuppressLint("MissingPermission")

                @Override
                public void onMapReady(GoogleMap googleMap) {

                    // setMyLocationEnabled throws SecurityException without location permission;
                    // catching it lets the marker and camera still be set.
                    try {
                        googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                        logger.debug("my location layer not enabled", e);
                    }
                    // String.valueOf then parseDouble accepts any getter type; a null coordinate
                    // becomes "null" and parseDouble throws NumberFormatException.
                    LatLng location = new LatLng(Double.parseDouble(String.valueOf(pharmacy.getLatitude())), Double.parseDouble(String.valueOf(pharmacy.getLongitude())));

                    googleMap.addMarker(new MarkerOptions()
                            .zIndex(ZOOM_LEVEL)
                            .position(location)
                            .title(pharmacy.getName())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin)));

                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(location) // Sets the center of the map to the pharmacy
                            .zoom(ZOOM_LEVEL)
                            .build();                   // Creates a CameraPosition from the builder

                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // Assigned after the marker and camera are in place, then the progress dialog
                    // shown by onResume is dismissed.
                    mMap = googleMap;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }


                }
            });
        }
    }

    /**
     * Lists every activity that handles navigateIntent, builds one package-pinned intent per app
     * through getNavigateIntent, and returns a chooser whose target is the first of them and whose
     * initial intents are the rest; three matching apps give one target plus two extra entries,
     * while no match leaves navigateIntent itself as the target.
     */
    public Intent getChooserNavigateIntent(Intent navigateIntent, boolean byCoordinates) {
        final PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> intentActivities = packageManager.
                queryIntentActivities(navigateIntent, PackageManager.MATCH_ALL);
        List<Intent> maps = new ArrayList<>();

        for (ResolveInfo resolveInfo : intentActivities) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Each app gets a fresh ACTION_VIEW intent pinned to its package; the passed intent is
            // used for the query and, when no app matches, as the chooser target.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setPackage(packageName);

            maps.add(getNavigateIntent(resolveInfo,
                    intent, byCoordinates));

        }

        // Removing the first intent keeps it from showing twice, once as the target and once in
        // EXTRA_INITIAL_INTENTS.
        Intent last = maps.isEmpty() ? navigateIntent : maps.remove(0);


        Parcelable[] list = maps.toArray(new Parcelable[maps.size()]);

        Intent chooser = Intent.createChooser(last, "Open With: ")
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, list);
        return chooser;
    }

    /**
     * Sets data on the given intent and returns that same intent. For latitude 41.0 and longitude
     * 29.0, Google Maps gets google.navigation:q=41.0,29.0 in both modes; other apps get
     * geo:41.0,29.0 by coordinates or geo:0,0?q=41.0,29.0 otherwise.
     */
    public Intent getNavigateIntent(ResolveInfo resolveInfo,
                                    Intent navigateIntent,
                                    boolean byCoordinates) {
        String latlong = pharmacy.getLatitude() + "," + pharmacy.getLongitude();
        String uriText = "";
        // Matched by exact package name; any other app, including other map apps, gets the geo
        // form.
        boolean isGoogleMaps = "com.google.android.apps.maps".equals(resolveInfo.activityInfo.packageName);
        if (byCoordinates) {
            uriText = isGoogleMaps ?
                    PERFIX_DEFAULT_GOOGLE_NAVIGATE + latlong : PERFIX_DEFAULT_NAVIGATE_LINK_BY_COORDINATES + latlong;
        } else {
            uriText = isGoogleMaps ?
                    PERFIX_DEFAULT_GOOGLE_NAVIGATE + latlong : PERFIX_DEFAULT_NAVIGATE_LINK_BY_ADDRESS + latlong;
        }

        Uri uri = Uri.parse(uriText);



        navigateIntent.setData(uri);
        return navigateIntent;
    }


    /**
     * Handles the return for the request code given to PermissionDialog: if the permissions are
     * now held, the stored number is dialed; otherwise nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE:
                if (PermissionChecker.INSTANCE.areGranted(getActivity(),
                        AppConfig.CallPermissions.INSTANCE.getRequiredPermissions())) {
                    callAction(phoneToCall);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_places_mapview_call_iv:
                // A missing or empty phone shows a toast and stops before any temporary contact is
                // written.
                if (pharmacy.getTelephone() == null || pharmacy.getTelephone().isEmpty()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.forsqsearchNoPhone), Toast.LENGTH_SHORT).show();
                    return;
                }
                logger.debug("call");
                // A temporary contact with the pharmacy name is inserted through ContactResolver
                // before dialing; the number passed on is the contact's first, normalized one.
                Contact tempContact = new Contact(5,
                        pharmacy.getName(),
                        "",
                        "",
                        "", getResources().getString(R.string.FromFoursquare));
                tempContact.addNumber(SesPlusUtils.normalizePhoneNumber(pharmacy.getTelephone()));
                ContactResolver.insertTempContact(getContext().getContentResolver(), tempContact);
                callAction(tempContact.getFirstNumber());
                break;
            case R.id.fragment_places_mapview_add_contact_iv:
                logger.debug("add contact");
                // Prefills an insert-contact screen with the pharmacy's normalized phone and its
                // name.
                Contact newContact = new Contact(1, -1);
                newContact.addNumber(SesPlusUtils.normalizePhoneNumber(pharmacy.getTelephone()));
                newContact.setName(pharmacy.getName());
                ContactResolver.openInsertContactIntent(getContext(), newContact);
                break;
            case R.id.fragment_places_mapview_route_iv:
                logger.debug("route");

                // This geo URI is used to find apps that handle locations;
                // getChooserNavigateIntent then sets fresh data per app with byCoordinates true.
                Uri locationUri = Uri.parse("geo:" + pharmacy.getLatitude() + "," + pharmacy.getLongitude());

                Intent mapIntent = new Intent(Intent.ACTION_VIEW, locationUri);

                startActivity(getChooserNavigateIntent(mapIntent, true));

                break;
            case R.id.fragment_places_mapview_back_btn:
                // Back pops the host activity's fragment back stack instead of finishing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(TAG);

        // Throws if the fragment was created without arguments; see newInstance.
        pharmacy = (ImosPharmacy) getArguments().getSerializable(PHARMACY_ARG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_places_mapview, container, false);

        final TextView headerTv = (TextView) view.findViewById(R.id.fragment_places_mapview_header_txv);
        TextView nameTv = (TextView) view.findViewById(R.id.fragment_places_mapview_place_name_txv);
        TextView distanceTv = (TextView) view.findViewById(R.id.fragment_places_mapview_distance_txv);
        TextView addressTv = (TextView) view.findViewById(R.id.fragment_places_mapview_address_txv);
        ImageView callIv = (ImageView) view.findViewById(R.id.fragment_places_mapview_call_iv);
        ImageView addContactIv = (ImageView) view.findViewById(R.id.fragment_places_mapview_add_contact_iv);
        ImageView routeIv = (ImageView) view.findViewById(R.id.fragment_places_mapview_route_iv);

        // Logged on every view creation, including when the fragment returns from the back stack.
        AnalyticsTracker.logEventWithValue(getContext(), "Pharmacy", "Click Pharmacy", "SUCCESS", pharmacy.getName());

        headerTv.setText(pharmacy.getName());
        nameTv.setText(pharmacy.getName());
        setDistance(distanceTv);
        addressTv.setText(pharmacy.getAddress());
        view.findViewById(R.id.fragment_places_mapview_back_btn).setOnClickListener(this);
        callIv.setOnClickListener(this);
        addContactIv.setOnClickListener(this);
        routeIv.setOnClickListener(this);

        return view;
    }

    @Override
    public void onLocationChanged(Location location) {
        // With a dialog present the update only dismisses it; with none, it re-centers the camera
        // on the pharmacy, not on the reported location, and needs mMap to be set.
        if (progressDialog != null)
            progressDialog.dismiss();
        else {

            // Skips the re-center when the latitude's text form is empty.
            if (!String.valueOf(pharmacy.getLatitude()).equals("")) {

                LatLng userLocation = new LatLng(Double.parseDouble(String.valueOf(pharmacy.getLatitude())), Double.parseDouble(String.valueOf(pharmacy.getLongitude())));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(userLocation) // Sets the center of the map to the pharmacy
                        .zoom(ZOOM_LEVEL)
                        .build();                   // Creates a CameraPosition from the builder

                CameraUpdate camUpd3 = CameraUpdateFactory.newCameraPosition(cameraPosition);
                mMap.moveCamera(camUpd3);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            // Result of the request made in callAction: a full grant retries the call; a denial
            // for which no rationale would be shown opens PermissionDialog with REQ_CODE, whose
            // outcome arrives in onActivityResult.
            case REQ_CODE - 1: {

                if (PermissionUtils.areAllResultsGranted(grantResults)) {
                    callAction(phoneToCall);
                } else {
                    if (!PermissionChecker.INSTANCE.shouldShowRationale(getActivity(),
                            AppConfig.CallPermissions.INSTANCE.getRequiredPermissions())) {
                        new PermissionDialog(getActivity())
                                .setMessage(R.string.permission_dialog_generic_phone_desc)
                                .setRequestCode(REQ_CODE)
                                .show();
                    }
                }

                break;

            }

            default: {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps one dialog across resumes, dismissing a leftover visible one; after onPause has
        // cleared it, a new one is built here.
        if (progressDialog == null)
            progressDialog = new ProgressDialog2(getActivity());
        else if (progressDialog.isShowing())
            progressDialog.dismiss();
        // Any exception in this block, such as a null provider string reaching length(), is caught
        // by the Throwable handler and only logged.
        try {

            // getting GPS status
            String provider = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            int playServicesCheck = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
            if (playServicesCheck == ConnectionResult.SUCCESS && provider.length() > 0)
            //if play services available and gps is open
            {
                // The dialog appears only while the map has not loaded; onMapReady dismisses it.
                if (mMap == null)
                    progressDialog.setCancelable(true).show();
                setUpMapIfNeeded();
                setUpLocationClientIfNeeded();
                // Called on every resume that passes the checks; setUpLocationClientIfNeeded runs
                // first so the client exists here.
                locationApiClient.connect();

            }
        } catch (Throwable e) {
            e.printStackTrace();
            logger.debug("gps settings onResume", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible dialog is dismissed and dropped; a hidden one is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // A dismissed ProgressDialog2 holds no dialog, so the next resume makes a new one.
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The client exists only if some resume passed the Play Services and provider checks;
        // stopAutoManage removes its registration from the host activity before the fragment is
        // destroyed.
        if (locationApiClient != null) {
            locationApiClient.stopAutoManage(getActivity());
        }
        super.onDestroy();
    }


    /**
     * These interface callbacks have no body: connection, suspension and failure are not acted on
     * here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
