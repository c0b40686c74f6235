/*
 * Shows one place, passed in as a serialized ImosLocation, as a single pin on a Google map, with
 * its name, distance, address and a watermark image, plus back, route, add contact and call
 * buttons. The map loads asynchronously: onResume shows a progress dialog and requests the map,
 * and the map callback places the pin, centres the camera and dismisses the dialog. Calling is
 * gated by call permissions; a missing grant stores the number in phoneToCall and requests
 * permissions, and the permission result or the return from the settings screen runs callAction
 * again with that stored number. Routing builds a chooser with one view intent per matching
 * navigation app, each carrying a URI in the form that app expects.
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
import com.sysabex.sesplus.imos.dto.ImosLocation;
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
import unnamed.ContactResolver;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import unnamed.PermissionChecker;
import unnamed.PermissionDialog;
import unnamed.PermissionUtils;
import unnamed.ProgressDialog2;
import unnamed.SesPlusUtils;

/**
 * Fragment showing a place on a map with one marker, offering call, add contact and route actions.
 */
public class PlaceMapViewFragment extends Fragment implements View.OnClickListener,
    GoogleApiClient.ConnectionCallbacks, LocationListener,
    GoogleApiClient.OnConnectionFailedListener {

  /**
   * Name of the logger created in onCreate.
   */
  private static final String TAG = "PlaceMapViewFragment";
  /**
   * Bundle key for the place; newInstance writes it and onCreate reads it back.
   */
  private static final String PLACE_ARG = "PLACE_ARG";
  /**
   * Zoom used whenever the camera is centred on the place, in both onMapReady and
   * onLocationChanged; it is also given to the marker as its z-index.
   */
  private static final float ZOOM_LEVEL = 15f;

  /**
   * URI prefixes that getNavigateIntent joins with "latitude,longitude" to build each app's
   * navigation link.
   */
  private static final String PERFIX_DEFAULT_GOOGLE_NAVIGATE = "google.navigation:q=";
  private static final String PERFIX_DEFAULT_NAVIGATE_LINK_BY_COORDINATES = "geo:";
  private static final String PERFIX_DEFAULT_NAVIGATE_LINK_BY_ADDRESS = "geo:0,0?q=";
  /**
   * Number waiting for a call-permission grant; read again by onRequestPermissionsResult and
   * onActivityResult to retry the call.
   */
  private String phoneToCall = null;
  private GoogleApiClient locationApiClient;
  private Logger logger;
  private ImosLocation location;
  /**
   * Stays null until the map callback has placed the pin; onResume and setUpMapIfNeeded use that
   * null to decide whether to show the dialog and request the map.
   */
  private GoogleMap mMap;
  private ProgressDialog2 progressDialog;

  /**
   * With any call permission missing, only remembers the number and asks with code 25008; with all
   * granted, logs analytics, sends the call event, disables outgoing handling in CallManager and
   * records a recents entry, all before handing the number to the dialer.
   */
  private void callAction(String phoneNumber) {
    if ((!PermissionChecker.INSTANCE.areAllPermissionsGranted(getActivity(),
        AppConfig.CallPermissions.INSTANCE.getPermissions()))) {
      this.phoneToCall = phoneNumber;
      // request code 25008: call permissions requested from places
      requestPermissions(AppConfig.CallPermissions.INSTANCE.getPermissions(), 25008);
    } else {
      AnalyticsTracker.logCategoryEvent(getContext(), "Call", "PLACE-PHARMACY", "CONTACT");
      sendObsalioCallEvent();
      CallManager.getInstance().setOutgoingEnabled(false);
      new RecentCallRecorder(AppContainer.getInstance().getContext())
          .record(RecentCallRecorder.RecentType.RECENTS);
      new ActivityNavigator(getActivity()).dialNumber(phoneNumber);
    }
  }

  /**
   * onCreate reads the place from the arguments set here, so the fragment must be created through
   * this factory.
   */
  public static PlaceMapViewFragment newInstance(ImosLocation location) {
    PlaceMapViewFragment placeMapViewFragment = new PlaceMapViewFragment();
    Bundle args = new Bundle();
    args.putSerializable(PLACE_ARG, location);
    placeMapViewFragment.setArguments(args);
    return placeMapViewFragment;
  }

  /**
   * Sends an event of call type "Normal" to Obsalio for each call that reaches the dialer.
   */
  private void sendObsalioCallEvent() {
    Call event =
        new Call();
    event.setCallType("Normal");
    Obsalio.sendEvent(event);
  }

  /**
   * INVISIBLE rather than GONE keeps the row's space in the layout when there is no distance;
   * otherwise the distance is formatted through the newSearchDistance string.
   */
  private void setDistance(TextView distanceTxv) {
    // If distance is null, hide the distance text view
    if (location.getDistance() == null) {
      distanceTxv.setVisibility(View.INVISIBLE);
    } else {
      distanceTxv.setVisibility(View.VISIBLE);
      distanceTxv.setText(getString(R.string.newSearchDistance, location.getDistance()));
    }
  }

  /**
   * Builds the client only once; enableAutoManage binds it to the activity, and onDestroy undoes
   * that with stopAutoManage. onResume connects it.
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
   * Requests the map only while mMap is null; the layout must hold a SupportMapFragment under this
   * id in the child fragment manager.
   */
  private void setUpMapIfNeeded() {
    if (mMap == null) {
      SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
          .findFragmentById(R.id.fragment_places_mapview_map);
      mapFragment.getMapAsync(new OnMapReadyCallback() {
        @Override
        @SuppressLint("MissingPermission") public void onMapReady(final GoogleMap googleMap) {
          final GoogleMap map = googleMap;
          try {
            // Turning on the my-location layer throws SecurityException without location
            // permission; catching it lets the pin and camera still be set.
            map.setMyLocationEnabled(true);
          } catch (SecurityException e) {
            logger.debug("my location layer not enabled", e);
          }

          // Each coordinate goes through its string form and parseDouble, so a latitude of 48.1
          // becomes "48.1" and then 48.1 whatever type the getter returns.
          LatLng latLng = new LatLng(Double.parseDouble(String.valueOf(location.getLatitude())),
              Double.parseDouble(String.valueOf(location.getLongitude())));

          // set up marker
          map.addMarker(new MarkerOptions().zIndex(ZOOM_LEVEL)
              .position(latLng)
              .title(location.getName())
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin)));
          // Jumps the camera to the pin without animation.
          map.moveCamera(CameraUpdateFactory.newCameraPosition(
              new CameraPosition.Builder().target(latLng).zoom(ZOOM_LEVEL).build()));

          // Set only after the pin is placed, so later resumes skip the progress dialog and the
          // map request.
          mMap = map;
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        }
      });
    }
  }

  /**
   * Resolves every activity that can handle the action (MATCH_ALL also includes non-default ones)
   * and builds one intent per resolved activity. With three apps found, the first becomes the
   * chooser's main target and the other two go in EXTRA_INITIAL_INTENTS.
   */
  public Intent getChooserNavigateIntent(Intent action, boolean isCoordinatesNavigateLink) {
    List<ResolveInfo> appInfoList = getContext().getPackageManager()
        .queryIntentActivities(action, PackageManager.MATCH_ALL);
    List<Intent> targetedDirectionsList = new ArrayList<>();
    for (ResolveInfo appInfo : appInfoList) {
      String packageNameOfApp = appInfo.activityInfo.packageName;
      Intent navigateIntent = new Intent(Intent.ACTION_VIEW).setPackage(packageNameOfApp);
      targetedDirectionsList.add(
          getNavigateIntent(appInfo, navigateIntent, isCoordinatesNavigateLink));
    }

    // No matching app: the chooser wraps the original action unchanged.
    if (targetedDirectionsList.isEmpty()) {
      return Intent.createChooser(action, "Open With: ");
    }

    // first item is primary for chooser and it will not be added as list item
    Intent chooser = Intent.createChooser(targetedDirectionsList.remove(0), "Open With: ");

    //add all other intents as intent chooser's list item
    Parcelable[] targetedDirectionsChooserIntents =
        targetedDirectionsList.toArray(new Parcelable[targetedDirectionsList.size()]);
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedDirectionsChooserIntents);
    return chooser;
  }

  /**
   * For latitude 52.5 and longitude 13.4, Google Maps gets "google.navigation:q=52.5,13.4";
   * another app gets "geo:52.5,13.4" when the coordinates flag is set, otherwise
   * "geo:0,0?q=52.5,13.4". Google Maps is recognised only by an exact package-name match.
   */
  public Intent getNavigateIntent(ResolveInfo appInfo, Intent navigateIntent,
      boolean isCoordinatesNavigateLink) {
    String latitudeVal = location.getLatitude() + ",";
    String longitudeVal = String.valueOf(location.getLongitude());
    String coordinates = latitudeVal + longitudeVal;
    boolean isGoogleMapApp = ("com.google.android.apps.maps".equals(appInfo.activityInfo.packageName));
    String navigateLink;
    if (isCoordinatesNavigateLink) {
      navigateLink =
          isGoogleMapApp ? PERFIX_DEFAULT_GOOGLE_NAVIGATE : PERFIX_DEFAULT_NAVIGATE_LINK_BY_COORDINATES;
    } else {
      navigateLink =
          isGoogleMapApp ? PERFIX_DEFAULT_GOOGLE_NAVIGATE : PERFIX_DEFAULT_NAVIGATE_LINK_BY_ADDRESS;
    }
    return navigateIntent.setData(Uri.parse(navigateLink + coordinates));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Back from the permission settings screen: if all call permissions are granted, start the call
    if (((requestCode == 25009)) && (
        PermissionChecker.INSTANCE.areAllPermissionsGranted(getActivity(),
            AppConfig.CallPermissions.INSTANCE.getPermissions()))) {
      callAction(phoneToCall);
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fragment_places_mapview_route_iv:
        logger.debug("route");
        // The geo link serves as the base action that getChooserNavigateIntent resolves apps
        // against.
        String GpsNavigateLink = PERFIX_DEFAULT_NAVIGATE_LINK_BY_COORDINATES
            + location.getLatitude()
            + ","
            + location.getLongitude();
        Intent navigateIntent =
            new Intent(Intent.ACTION_VIEW, Uri.parse(GpsNavigateLink));
        startActivity(getChooserNavigateIntent(navigateIntent, true));
        break;
      case R.id.fragment_places_mapview_back_btn:
        getActivity().getSupportFragmentManager().popBackStack();
        break;
      case R.id.fragment_places_mapview_add_contact_iv:
        logger.debug("add contact");
        // Builds a contact from the place's normalized phone number and name and opens the system
        // insert screen, so nothing is saved unless the user confirms there.
        Contact contact =
            new com.sysabex.sesplus.sesplus.contact.entity.Contact(1, -1);
        contact.addNumber(SesPlusUtils.normalizePhoneNumber(location.getTelephone()));
        contact.setName(location.getName());
        ContactResolver.openInsertContactIntent(getContext(), contact);
        break;
      case R.id.fragment_places_mapview_call_iv:
        // A null or empty phone number shows a toast and returns before any temporary contact is
        // inserted or a call starts.
        if (location.getTelephone() == null || location.getTelephone().isEmpty()) {
          Toast.makeText(getContext(), getResources().getString(R.string.forsqsearchNoPhone),
              Toast.LENGTH_SHORT).show();
          return;
        }
        logger.debug("call");
        //Add a temporary contact for the place
        Contact tempContact = new Contact(5, location.getName(),
            "",
            "", "", getResources().getString(R.string.FromFoursquare));
        tempContact.addNumber(SesPlusUtils.normalizePhoneNumber(location.getTelephone()));
        ContactResolver.insertTempContact(getContext().getContentResolver(), tempContact);

        // and start call action
        String phoneNumberForCallAction = tempContact.getFirstNumber();
        callAction(phoneNumberForCallAction);
        break;
      default:
    }
  }

  /**
   * The logger is created here, before the view and map callbacks that log through it.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logger = Logger.getLogger(TAG);
    Bundle bundle = this.getArguments();
    location = (ImosLocation) bundle.getSerializable(PLACE_ARG);
  }

  /**
   * The header and the place-name row both show the place name; the watermark image is loaded
   * center-cropped through ImageLoader.
   */
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_places_mapview, container, false);
    TextView headerTxt = (TextView) view.findViewById(R.id.fragment_places_mapview_header_txv);
    TextView placeNameTxt =
        (TextView) view.findViewById(R.id.fragment_places_mapview_place_name_txv);
    TextView distanceTxt = (TextView) view.findViewById(R.id.fragment_places_mapview_distance_txv);
    TextView placeAddressTxt =
        (TextView) view.findViewById(R.id.fragment_places_mapview_address_txv);
    ImageView callImgv = (ImageView) view.findViewById(R.id.fragment_places_mapview_call_iv);
    ImageView addContactImgv =
        (ImageView) view.findViewById(R.id.fragment_places_mapview_add_contact_iv);
    ImageView routeImgv = (ImageView) view.findViewById(R.id.fragment_places_mapview_route_iv);
    ImageView watermarkImgv =
        (ImageView) view.findViewById(R.id.fragment_places_watermark_iv);

    String waterMark = location.getWaterMark();

    ImageLoader.with(getContext())
            .load(waterMark)
            .centerCrop()
            .into(watermarkImgv);
    //Set data
    headerTxt.setText(location.getName());
    placeNameTxt.setText(location.getName());
    setDistance(distanceTxt);
    placeAddressTxt.setText(location.getAddress());

    // Set buttons
    view.findViewById(R.id.fragment_places_mapview_back_btn).setOnClickListener(this);
    callImgv.setOnClickListener(this);
    addContactImgv.setOnClickListener(this);
    routeImgv.setOnClickListener(this);

    return view;
  }

  /**
   * The parameter shadows the field; only this.location, the place, is read, so a location update
   * recentres on the place and not on the device. While a progress dialog exists, an update only
   * dismisses it.
   */
  @Override public void onLocationChanged(Location location) {
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    } else {
      if (!String.valueOf(this.location.getLatitude()).equals("")) {
        LatLng latLng = new LatLng(Double.parseDouble(String.valueOf(this.location.getLatitude())),
            Double.parseDouble(String.valueOf(this.location.getLongitude())));
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
            new CameraPosition.Builder().target(latLng).zoom(ZOOM_LEVEL).build()));
      }
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A grant retries the stored call. A denial with no rationale to show opens the settings
    // dialog with code 25009; a denial where a rationale should be shown does nothing further.
    if ((requestCode == 25008)) {
      if (PermissionUtils.isGranted(grantResults)) {
        callAction(phoneToCall);
      } else if (!PermissionChecker.INSTANCE.shouldShowRationale(getActivity(),
          AppConfig.CallPermissions.INSTANCE.getPermissions())) {
        // permanently denied: offer the settings screen, result comes back with request code 25009
        new PermissionDialog(getActivity()).setMessage(R.string.permission_dialog_generic_phone_desc)
            .setRequestCode(25009)
            .show();
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Reuses an existing dialog and dismisses it if it is still showing, so a dialog is never left
    // on screen from an earlier resume.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog2(getActivity());
    } else if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    try {
      String provider = Settings.Secure.getString(getContext().getContentResolver(),
          Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
      // The map and location client are set up only when Play Services is available and the
      // allowed-providers setting is non-empty; the dialog is shown only while the map is not
      // ready yet.
      if (errorCode == ConnectionResult.SUCCESS && provider.length() > 0) {
        if (mMap == null) {
          progressDialog.setCancelable(true).show();
        }
        setUpMapIfNeeded();
        setUpLocationClientIfNeeded();
        locationApiClient.connect();
      }
    } catch (Throwable e) {
      e.printStackTrace();
      logger.debug("gps settings onResume", e);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // A dialog that exists but is not showing is kept for the next resume.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      // A dismissed ProgressDialog2 holds no dialog, so the next resume makes a new one.
      progressDialog = null;
    }
  }

  @Override public void onDestroy() {
    // The client exists only if onResume reached setup, so with Play Services unavailable or no
    // allowed provider there is no registration to release.
    if (locationApiClient != null) {
      locationApiClient.stopAutoManage(getActivity());
    }
    super.onDestroy();
  }

  /**
   * The connection callbacks are empty: connecting the client starts no further work in this
   * fragment.
   */
  @Override public void onConnected(@Nullable Bundle bundle) {
  }

  @Override public void onConnectionSuspended(int i) {
  }

  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
  }
}
