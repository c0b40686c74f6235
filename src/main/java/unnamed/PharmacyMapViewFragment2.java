/*
 * Shows one pharmacy, passed in as a serialized argument, on a Huawei map with a pin, along with
 * its name, address, optional distance and buttons for back, call, add-contact and route. The
 * fragment is built through newInstance and reads the pharmacy in onCreate. It inflates the view
 * and requests the map in onCreateView, and mapReadyCallback places the marker and camera once the
 * map arrives. Calls go through callAction, which keeps the number in pendingNumber while call
 * permissions are requested and retries from the permission callbacks. Routing builds one
 * navigation intent per installed app that handles a geo URI, offers them in a chooser, and
 * forwards each lifecycle callback to the MapView.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.obsalio.Call;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PharmacyMapViewFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Also used as the logger name in onCreate.
     */
    public static final String TAG = "PharmacyMapViewFragment";

    public static final String ARG_PHARMACY = "PHARMACY_ARG";
    /**
     * Zoom level applied when the camera is centred on the pharmacy pin.
     */
    public static final float DEFAULT_ZOOM = 15.0f;

    /**
     * Key under which onCreateView looks for the MapView's own state inside the saved instance
     * Bundle before passing it to mapView.onCreate.
     */
    public static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * URI prefixes for navigation intents; getNavigateIntent appends "latitude,longitude" to one
     * of them, chosen by target package and by whether plain coordinates are wanted.
     */
    public static final String GEO_SCHEME = "geo:";
    public static final String GEO_QUERY_PREFIX = "geo:0,0?q=";
    public static final String GOOGLE_NAVIGATION_PREFIX = "google.navigation:q=";
    public MapView mapView;
    /**
     * Assigned only inside mapReadyCallback, so it stays null until the asynchronous map load
     * finishes.
     */
    public HuaweiMap map;
    public Logger logger;
    public ImosPharmacy pharmacy;
    /**
     * Created on the first onResume and dismissed when the map becomes ready, or on a later resume
     * if it is still showing.
     */
    public ProgressDialog2 locationTracker;

    /**
     * Runs after getMapAsync delivers the map: enables the my-location layer, drops a pin at the
     * pharmacy, centres the camera there and dismisses locationTracker.
     */
    public OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(HuaweiMap huaweiMap) {
            map = huaweiMap;
            // setMyLocationEnabled throws SecurityException without location permission; catching
            // it means the pin and camera are still set up.
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                logger.debug("my location layer not enabled", e);
            }

            // Coordinates go through their string form, so the getters may return any value whose
            // text parses as a double, e.g. 41.01 becomes "41.01" and then 41.01.
            LatLng latLng = new LatLng(
                    Double.parseDouble(String.valueOf(pharmacy.getLatitude())),
                    Double.parseDouble(String.valueOf(pharmacy.getLongitude())));

            // The pin uses the app's ic_map_pin drawable and shows the pharmacy name as its title.
            MarkerOptions markerOptions = new MarkerOptions().zIndex(15).position(latLng)
                    .title(pharmacy.getName())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin));
            map.addMarker(markerOptions);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                            .target(latLng)                   // Sets the center of the map
                            .zoom(DEFAULT_ZOOM)                               // Sets the zoom
                            .build());

            // moveCamera jumps straight to the position without animation.
            map.moveCamera(cameraUpdate);

            if (locationTracker != null)
                locationTracker.dismiss();
        }
    };

    /**
     * Number awaiting call permission; set by callAction before the request and reused when the
     * permission callbacks retry the call.
     */
    public String pendingNumber = null;

    public PharmacyMapViewFragment2() {
    }

    /**
     * Stores the pharmacy as a Serializable argument so that onCreate can read it back; building
     * the fragment any other way leaves getArguments without it.
     */
    public static PharmacyMapViewFragment2 newInstance(ImosPharmacy pharmacy) {
        PharmacyMapViewFragment2 fragment = new PharmacyMapViewFragment2();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHARMACY, pharmacy);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dials only when every call permission is held; otherwise it saves the number and asks for
     * permissions, and onRequestPermissionsResult calls back here on success.
     */
    public final void callAction(String number) {
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
            pendingNumber = number;
            // Request code 25006 is the one matched in onRequestPermissionsResult.
            requestPermissions(PermissionConstants.PermissionSets.INSTANCE.getCallPermissions(), 25006);
        } else {
            // Before dialing it logs analytics, sends the Obsalio call event and records the call
            // in recents.
            AnalyticsTracker.logCategoryEvent(getContext(), "Call", "PLACE-PHARMACY", "CONTACT");
            sendObsalioCallEvent();
            CallManager.getInstance().setOutgoingEnabled(false);
            new RecentCallRecorder(AppContainer.getInstance().getContext()).record(RecentCallRecorder.RecentType.RECENTS);
            new ActivityNavigator(getActivity()).dialNumber(number);
        }
    }

    /**
     * Queries every activity that can handle navigateIntent and builds a per-package intent for
     * each with getNavigateIntent. The first becomes the chooser target and the rest are passed as
     * EXTRA_INITIAL_INTENTS.
     */
    public Intent getChooserNavigateIntent(Intent navigateIntent, boolean isCoordinates) {
        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(navigateIntent, PackageManager.MATCH_ALL);
        List<Intent> intentList = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent directionIntent = new Intent(Intent.ACTION_VIEW).setPackage(packageName);
            intentList.add(getNavigateIntent(resolveInfo, directionIntent, isCoordinates));
        }

        // Needs at least one resolved activity; onCreateView hides the route button when hasMapApp
        // finds none for the same geo URI.
        Intent firstIntent = intentList.remove(0);
        Parcelable[] parcelables = intentList.toArray(new Parcelable[intentList.size()]);

        return Intent.createChooser(firstIntent, "Open With: ").putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelables);
    }

    /**
     * Builds the URI for one app. For 41.01,28.97, Google Maps gets
     * "google.navigation:q=41.01,28.97", and other apps get "geo:41.01,28.97" when isCoordinates
     * is true or "geo:0,0?q=41.01,28.97" when it is false.
     */
    public Intent getNavigateIntent(ResolveInfo appInfo, Intent navigateIntent, boolean isCoordinates) {
        String venueLocation = pharmacy.getLatitude() + "," + pharmacy.getLongitude();
        boolean isGoogleMaps = "com.google.android.apps.maps".equals(appInfo.activityInfo.packageName);
        StringBuilder uriBuilder = new StringBuilder();
        if (isCoordinates) {
            uriBuilder.append(isGoogleMaps ? GOOGLE_NAVIGATION_PREFIX : GEO_SCHEME);
        } else {
            uriBuilder.append(isGoogleMaps ? GOOGLE_NAVIGATION_PREFIX : GEO_QUERY_PREFIX);
        }
        uriBuilder.append(venueLocation);
        return navigateIntent.setData(Uri.parse(uriBuilder.toString()));
    }

    /**
     * True when at least one installed activity can view a geo URI for the pharmacy's coordinates;
     * decides the route button's visibility.
     */
    public final boolean hasMapApp() {
        String venueLocation = GEO_SCHEME + pharmacy.getLatitude() + "," + pharmacy.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(venueLocation));
        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> results = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return !results.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 25007 is the request code given to PermissionDialog after a denial without rationale;
        // permissions are rechecked here before retrying the pending call.
        switch (requestCode) {
            case 25007: {
                boolean granted = PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(),
                        PermissionConstants.PermissionSets.INSTANCE.getCallPermissions());
                if (granted) {
                    callAction(pendingNumber);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four buttons wired in onCreateView by view id.
        switch (v.getId()) {
            case R.id.fragment_places_mapview_back_btn: {
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            }
            case R.id.fragment_places_mapview_call_iv: {
                // A null or empty phone shows a toast and stops before any contact is created or
                // call attempted.
                if (pharmacy.getTelephone() == null || pharmacy.getTelephone().isEmpty()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.forsqsearchNoPhone), Toast.LENGTH_SHORT).show();
                    break;
                }
                logger.debug("call");
                // A temporary contact is stored with the normalized number, and the call uses that
                // stored form instead of the raw telephone string.
                Contact contact = new Contact(5, pharmacy.getName(), "", "", "", getResources().getString(R.string.FromFoursquare));
                contact.addNumber(SesPlusUtils.normalizePhoneNumber(pharmacy.getTelephone()));
                ContactSyncHelper.insertTempContact(getContext().getContentResolver(), contact);
                callAction(contact.getFirstNumber());
                break;
            }
            // Opens the system insert-contact screen prefilled with the pharmacy name and
            // normalized number.
            case R.id.fragment_places_mapview_add_contact_iv:
                logger.debug("add contact");
                Contact contact = new Contact(1, -1);
                contact.addNumber(SesPlusUtils.normalizePhoneNumber(pharmacy.getTelephone()));
                contact.setName(pharmacy.getName());
                ContactSyncHelper.openInsertContactIntent(getContext(), contact);
                break;
            case R.id.fragment_places_mapview_route_iv: {
                logger.debug("route");
                // Route passes isCoordinates true, so non-Google apps receive a bare "geo:lat,lng"
                // URI.
                String venueLocation = GEO_SCHEME + pharmacy.getLatitude() + "," + pharmacy.getLongitude();
                startActivity(getChooserNavigateIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(venueLocation)), true));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(TAG);
        Bundle bundle = this.getArguments();
        // pharmacy must be set here because onCreateView, the click handlers and the map callback
        // all read it.
        pharmacy = (ImosPharmacy) bundle.getSerializable(ARG_PHARMACY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_places_mapview_hms, container, false);

        TextView fragmentHeaderCF = (TextView) v.findViewById(R.id.fragment_places_mapview_header_txv);
        TextView fragmentPlaceNameCF = (TextView) v.findViewById(R.id.fragment_places_mapview_place_name_txv);
        TextView fragmentDistanceCF = (TextView) v.findViewById(R.id.fragment_places_mapview_distance_txv);
        TextView fragmentAddressCF = (TextView) v.findViewById(R.id.fragment_places_mapview_address_txv);
        ImageView fragmentCallCF = (ImageView) v.findViewById(R.id.fragment_places_mapview_call_iv);
        ImageView fragmentAddContactCF = (ImageView) v.findViewById(R.id.fragment_places_mapview_add_contact_iv);
        ImageView fragmentRouteCF = (ImageView) v.findViewById(R.id.fragment_places_mapview_route_iv);

        mapView = (MapView) v.findViewById(R.id.mapViewHMS);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        // mapView.onCreate must run before getMapAsync, and it receives any previously saved map
        // state.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(mapReadyCallback);

        AnalyticsTracker.logEventWithValue(getContext(), "Pharmacy", "Click Pharmacy", "SUCCESS", pharmacy.getName());

        fragmentHeaderCF.setText(pharmacy.getName());
        fragmentPlaceNameCF.setText(pharmacy.getName());
        setDistance(fragmentDistanceCF);
        fragmentAddressCF.setText(pharmacy.getAddress());
        v.findViewById(R.id.fragment_places_mapview_back_btn).setOnClickListener(this);
        fragmentCallCF.setOnClickListener(this);
        fragmentAddContactCF.setOnClickListener(this);
        fragmentRouteCF.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the layout spacing while making the route button
        // unclickable when no map app exists.
        fragmentRouteCF.setVisibility(hasMapApp() ? View.VISIBLE : View.INVISIBLE);
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 25006 is handled: success retries the pending call, while denial opens
        // PermissionDialog when the system would not show a rationale.
        switch (requestCode) {
            case 25006: {
                if (PermissionUtils.isAllGranted(grantResults)) {
                    callAction(pendingNumber);
                } else {
                    // shouldShowRationale being false after a denial is the case where the system
                    // will not prompt again, so the app's own dialog is shown instead.
                    if (!PermissionUtil.INSTANCE.shouldShowRationale(getActivity(),
                            PermissionConstants.PermissionSets.INSTANCE.getCallPermissions())) {
                        new PermissionDialog(getActivity())
                                .setMessage(R.string.permission_dialog_generic_phone_desc)
                                .setRequestCode(25007)
                                .show();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The dialog object is created once and reused; a resume while it is still showing
        // dismisses it.
        if (locationTracker == null) {
            locationTracker = new ProgressDialog2(getActivity());
        } else if (locationTracker.isShowing()) {
            locationTracker.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onPause() {
        // MapView pause and stop run before the superclass calls, mirroring start and resume,
        // which run after them.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed with the fragment's view, because onCreateView builds a new MapView
        // each time.
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Reports a call of type "Normal" to Obsalio; called from callAction just before dialing.
     */
    public final void sendObsalioCallEvent() {
        Call call = new Call();
        call.setCallType("Normal");
        Obsalio.sendEvent(call);
    }

    /**
     * Hides the distance field when no distance is known; otherwise it formats the value with the
     * newSearchDistance string resource.
     */
    public final void setDistance(TextView distance) {
        if (pharmacy.getDistance() == null) {
            distance.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.VISIBLE);
            distance.setText(getString(R.string.newSearchDistance, pharmacy.getDistance()));
        }
    }
}
