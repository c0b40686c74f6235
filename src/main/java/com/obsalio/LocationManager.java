/*
 * Reports device location and manages geofence monitoring through Google Play services.
 * performOperations checks permission, the location setting and library presence, then connects
 * only when geofences must be rebuilt or location history is on. onConnected does the work: it
 * fetches and saves the last location, removes every region registered with the shared
 * PendingIntent and re-adds the nearest ones. Each add request raises awaitingResultCallbackCount
 * and each onResult lowers it, with a disconnect at zero. When there are more regions than the
 * active limit, an extra controller region around the last location is registered; leaving it
 * triggers a full rebuild around the new position.
 */
package com.obsalio;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.dq;
import unnamed.dr;
import unnamed.eg;

@Singleton
class LocationManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {

    /**
     * Milliseconds the device must stay inside a region before DWELL fires, and DWELL is the
     * transition reported as ENTER.
     */
    private static final int LOITERING_DELAY = 20000;
    private static final int NOTIFICATION_RESPONSIVENESS = 20000;
    private static final String OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID = "netmeraGeofenceRequestId313";
    /**
     * Initial active limit and the upper bound accepted by setActiveGeofenceLimit.
     */
    private static final int DEFAULT_ACTIVE_GEOFENCE_LIMIT = 100;

    private final EventSender eventSender;
    private final StateManager stateManager;
    private final PendingIntent pendingIntentGeofence;
    private GoogleApiClient googleApiClient;
    /**
     * Add requests whose result callback has not arrived yet; the disconnect waits for this to
     * drop back to zero.
     */
    private AtomicInteger awaitingResultCallbackCount = new AtomicInteger(0);
    /**
     * Set by performOperations and read in onConnected, so it must be set before connect is
     * called.
     */
    private boolean shouldUpdateGeofences;
    private int activeGeofenceLimit = DEFAULT_ACTIVE_GEOFENCE_LIMIT;
    /**
     * Cleared on every disconnect, so each new connection fetches a fresh location and may send a
     * new location event.
     */
    @dr
    private Location lastLocation;

    @Inject
    LocationManager(Context context, StateManager stateManager, EventSender eventSender) {
        this.stateManager = stateManager;
        this.eventSender = eventSender;

        Intent intent = new Intent(context, ObsalioGeofenceService.class);
        // The same PendingIntent serves both adding and removing, so
        // removeGeofencesFromPlayServices clears every region previously added through it.
        pendingIntentGeofence = PendingIntent.getService(context, 313, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onConnected(Bundle bundle) {

        AppConfig appConfig = stateManager.getAppConfig();

        // Get last location
        if (lastLocation == null) {
            // setAndSaveLastLocation ignores null, so lastLocation can stay null here;
            // sendLocationEvent then does nothing, and the later sorting and controller region are
            // skipped.
            setAndSaveLastLocation(getLastLocationFromGooglePlayServices());

            if (appConfig.isLocationHistoryEnabled()) {
                sendLocationEvent(lastLocation);
            }

        }

        if (shouldUpdateGeofences) {

            // Remove region monitoring
            removeGeofencesFromPlayServices();

            // Get all regions configured
            List<ObsalioGeofence> geofences = appConfig.getGeofences();

            // With no configured regions the old ones are already removed and no add results are
            // pending, so the client disconnects now.
            if (geofences.isEmpty()) {
                disconnectFromGooglePlayServices();
                return;
            }

            addGeofences(geofences);

        } else {
            // Location-only run: nothing is pending, so the client disconnects right after the
            // location step.
            disconnectFromGooglePlayServices();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Obsalio.logger().d("Google play services connection suspended!");
    }

    @Override
    public void onConnectionFailed(@dq ConnectionResult connectionResult) {
        Obsalio.logger().d("Google play services connection failed!");
    }

    @Override
    public void onResult(@dq Status status) {
        // Disconnects only after the last pending add result; for example, three adds need three
        // results before the client disconnects.
        if (awaitingResultCallbackCount.decrementAndGet() == 0) {
            disconnectFromGooglePlayServices();
        }
    }

    void performOperations(Context context, boolean updateGeofences) {

        if ((!ObsalioUtils.doesHaveLocationPermission(context) || !ObsalioUtils.isLocationSettingOn(context)) || !ObsalioUtils.isLocationLibraryAvailable()) {
            Obsalio.logger().d("Could not perform location operations. Check following requirements:\n" +
                    "- App has location permission\n" +
                    "- Device's location services is on\n" +
                    "- Google play location library is included in app dependencies");
            return;
        }

        // Once a controller region has been stored, every call rebuilds the geofences even if the
        // caller did not ask for it.
        shouldUpdateGeofences = updateGeofences || stateManager.getHasControllerGeofence();

        // Connects only when there is work: a geofence update or location history.
        if (shouldUpdateGeofences || stateManager.getAppConfig().isLocationHistoryEnabled()) {
            connectToGooglePlayServices(context);
        }
    }

    void handleGeofenceTransition(Context context, GeofencingEvent geofencingEvent) {

        if (geofencingEvent.hasError()) {
            Obsalio.logger().d("Geofence transition failure!\nReason: " + geofencingEvent.getErrorCode());
            return;
        }

        List<Geofence> triggeringGeofenceList = geofencingEvent.getTriggeringGeofences();

        if (triggeringGeofenceList == null || triggeringGeofenceList.isEmpty()) {
            Obsalio.logger().d("Geofence transition failure!\nReason: No matching geofence!");
            return;
        }

        setAndSaveLastLocation(geofencingEvent.getTriggeringLocation());

        int transitionType = geofencingEvent.getGeofenceTransition();

        // DWELL is reported as an ENTER event; plain entry is not among the monitored transitions.
        if (transitionType == Geofence.GEOFENCE_TRANSITION_DWELL) {

            for (Geofence geofence : triggeringGeofenceList) {
                Obsalio.logger().d("Send geofence ENTER event for id = " + geofence.getRequestId());
                eventSender.sendRequestEvent(EventGeofence.instanceForEnter(geofence.getRequestId()));
            }

        } else if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {

            boolean exitedControllerRegion = false;

            for (Geofence geofence : triggeringGeofenceList) {

                // The controller region produces no server event; leaving it means the device has
                // moved far enough that the nearest regions may have changed.
                if (TextUtils.equals(geofence.getRequestId(), OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)) {
                    Obsalio.logger().d("Exited controller region. Restarting geofence monitoring!");
                    exitedControllerRegion = true;
                    continue;
                }

                Obsalio.logger().d("Send geofence EXIT event for id = " + geofence.getRequestId());
                eventSender.sendRequestEvent(EventGeofence.instanceForExit(geofence.getRequestId()));

            }

            if (exitedControllerRegion) {
                // Forces a rebuild around the location just saved from this event.
                performOperations(context, true);
            }
        }
    }

    private void connectToGooglePlayServices(Context context) {
        // Built once with the first context passed in and reused for every later connection.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        googleApiClient.connect();
    }

    private void disconnectFromGooglePlayServices() {

        lastLocation = null;

        if (googleApiClient == null) {
            return;
        }

        googleApiClient.disconnect();
    }

    private void sendLocationEvent(Location location) {
        if (location == null) {
            return;
        }

        Obsalio.logger().d("Send location event.\n" + location.toString());
        eventSender.sendRequestEvent(new EventLocation(location));
    }

    private void addGeofences(List<ObsalioGeofence> geofences) {
        // Sort coordinate according to the distance of last known location
        sortGeofencesAccordingToTheDistanceToLastLocation(geofences);

        // Check active region limitation
        if (geofences.size() > activeGeofenceLimit) {
            Obsalio.logger().d("Select nearest %d regions among total %d regions.", activeGeofenceLimit, geofences.size());

            // Keeps the first limit entries, for example the nearest 100 of 150; without a known
            // location the list is unsorted and the first entries are kept in their given order.
            geofences = geofences.subList(0, activeGeofenceLimit);

            // Null when the location is unknown; then no controller region is registered and the
            // stored flag is cleared, so later calls stop forcing rebuilds.
            GeofencingRequest geofencingRequest = createControllerGeofence(geofences);

            if (geofencingRequest != null) {
                addGeofenceToPlayServices(geofencingRequest);
                stateManager.putHasControllerGeofence(true);

            } else {
                stateManager.putHasControllerGeofence(false);
            }
        }

        // Each region is sent as its own request, so each adds one to the pending result count.
        for (ObsalioGeofence obsalioGeofence : geofences) {
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(obsalioGeofence.getId())
                    .setCircularRegion(obsalioGeofence.getLatitude(), obsalioGeofence.getLongitude(), obsalioGeofence.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                    .setNotificationResponsiveness(NOTIFICATION_RESPONSIVENESS)
                    .setLoiteringDelay(LOITERING_DELAY)
                    .build();

            GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                    .addGeofence(geofence)
                    .build();

            Obsalio.logger().d("Adding geofence region:\n" + geofence.toString());

            addGeofenceToPlayServices(geofencingRequest);
        }
    }

    @dr
    private GeofencingRequest createControllerGeofence(List<ObsalioGeofence> geofences) {

        if (lastLocation == null) {
            Obsalio.logger().d("Controller region cannot be created because location is not known!");
            return null;
        }

        // The controller radius becomes the largest edge distance among the kept regions; for
        // example, edge distances of 300, 1200 and 50 m give a 1200 m circle around the last
        // location.
        float maxControllerGeofenceRadius = Float.MIN_VALUE;

        for (ObsalioGeofence obsalioGeofence : geofences) {
            Location location = new Location("");
            location.setLatitude(obsalioGeofence.getLatitude());
            location.setLongitude(obsalioGeofence.getLongitude());

            float distanceToCircumference = Math.abs(lastLocation.distanceTo(location) - obsalioGeofence.getRadius());

            if (distanceToCircumference > maxControllerGeofenceRadius) {
                maxControllerGeofenceRadius = distanceToCircumference;
            }
        }

        Geofence geofence = new Geofence.Builder()
                .setRequestId(OBSALIO_CONTROLLER_GEOFENCE_REQUEST_ID)
                .setCircularRegion(lastLocation.getLatitude(), lastLocation.getLongitude(), maxControllerGeofenceRadius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();

        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                .addGeofence(geofence)
                .build();
    }

    private void sortGeofencesAccordingToTheDistanceToLastLocation(List<ObsalioGeofence> geofences) {

        if (lastLocation == null) {
            Obsalio.logger().d("Geofence regions cannot be sorted because location is not known!");
            return;
        }

        Collections.sort(geofences, new Comparator<ObsalioGeofence>() {
            @Override
            public int compare(ObsalioGeofence o1, ObsalioGeofence o2) {
                Location locationO1 = new Location("");
                locationO1.setLatitude(o1.getLatitude());
                locationO1.setLongitude(o1.getLongitude());

                Location locationO2 = new Location("");
                locationO2.setLatitude(o2.getLatitude());
                locationO2.setLongitude(o2.getLongitude());

                float distanceToCircumferenceO1 = Math.abs(lastLocation.distanceTo(locationO1) - o1.getRadius());
                float distanceToCircumferenceO2 = Math.abs(lastLocation.distanceTo(locationO2) - o2.getRadius());

                // Uses the same edge distance as the controller radius, nearest first; equal
                // distances compare as 0.
                if (distanceToCircumferenceO1 > distanceToCircumferenceO2) {
                    return 1;
                } else if (distanceToCircumferenceO1 < distanceToCircumferenceO2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

    }

    private void setAndSaveLastLocation(@dr Location location) {
        if (location != null) {
            this.lastLocation = location;
            // Saved as "latitude,longitude", for example "41.0,29.0".
            stateManager.setLastGeoLocation(lastLocation.getLatitude() + "," + lastLocation.getLongitude());
        }
    }

    @eg
    void addGeofenceToPlayServices(GeofencingRequest geofencingRequest) {

        try {
            // The counter is raised only when the call does not throw, so a failed add leaves no
            // result to wait for.
            LocationServices.GeofencingApi.addGeofences(googleApiClient, geofencingRequest, pendingIntentGeofence).setResultCallback(this);
            awaitingResultCallbackCount.incrementAndGet();
        } catch (Exception e) {
            Obsalio.logger().d("Geofence monitoring cannot be started. \n" + e.toString());
        }
    }

    @eg
    void removeGeofencesFromPlayServices() {

        try {
            // Removal registers no result callback, so it does not change the pending count;
            // exceptions are only logged.
            LocationServices.GeofencingApi.removeGeofences(googleApiClient, pendingIntentGeofence);
        } catch (Exception e) {
            Obsalio.logger().d("Geofence monitoring cannot be removed. \n" + e.toString());
        }
    }

    @dr
    @eg
    Location getLastLocationFromGooglePlayServices() {

        try {
            // Any exception is logged and turned into null, which onConnected treats as an unknown
            // location.
            return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } catch (Exception e) {
            Obsalio.logger().d("Last location cannot be got. \n" + e.toString());
        }

        return null;
    }

    void setActiveGeofenceLimit(int limit) {

        // Out-of-range values such as 0 or 150 are logged and ignored, and the previous limit
        // stays in effect.
        if (limit < 1 || limit > DEFAULT_ACTIVE_GEOFENCE_LIMIT) {
            Obsalio.logger().d("Geofence active limit must be between 1 and 100");
            return;
        }

        this.activeGeofenceLimit = limit;
    }
}
