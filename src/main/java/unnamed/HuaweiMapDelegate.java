/*
 * Declares the client side of a remote map controller reached over Android Binder, where every map
 * operation may throw RemoteException. The nested Stub.Proxy implements each method by sending a
 * numbered transaction, tagged with the interface descriptor string, to the wrapped IBinder.
 * Getters for sub-objects and the add-methods for shapes get a Binder back and turn it into a
 * typed delegate through that type's Stub.asInterface. Listeners and callbacks are sent as their
 * own Binders so the remote side can call back into this process. Most calls go through
 * BinderTransactions helpers, but the three camera methods with their own argument or reply
 * layouts build their Parcels by hand.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.TileOverlayOptions;

/**
 * Through IInterface, every implementation must hand out its Binder from asBinder, which is how
 * proxies and listeners are passed across processes.
 */
public interface HuaweiMapDelegate extends IInterface {

    /**
     * Returns the remote side's answer as a boolean; the proxy maps an integer reply to it.
     */
    boolean setMapStyle(MapStyleOptions options) throws RemoteException;

    void setMapStylePath(String path) throws RemoteException;

    boolean isBuildingsEnabled() throws RemoteException;

    void setOnMarkerClickListener(MarkerClickListener marker) throws RemoteException;

    void setOnMarkerDragListener(MarkerDragListener marker) throws RemoteException;

    /**
     * The client is sent as a Binder together with the optional wrapper in a single call.
     */
    void setInfoWindowAdapter(MapClient client, IObjectWrapper wrapper) throws RemoteException;

    MapOptionsDelegate getMapOptions() throws RemoteException;

    CircleDelegate addCircle(CircleOptions v) throws RemoteException;

    void setOnPolylineClickListener(PolylineClickListener polyline) throws RemoteException;

    void setOnCircleClickListener(CircleClickListener circle) throws RemoteException;

    void setOnGroundOverlayClickListener(GroundOverlayClickListener groundOverlay) throws RemoteException;

    int getMapType() throws RemoteException;

    void setMapType(int type) throws RemoteException;

    void setOnMapClickListener(MapClickListener listener) throws RemoteException;

    void setOnMapLongClickListener(MapLongClickListener listener) throws RemoteException;

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    void setOnCameraIdleListener(CameraIdleListener listener) throws RemoteException;

    ProjectionDelegate getProjection() throws RemoteException;

    void setMapLanguage(String language) throws RemoteException;

    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setOnInfoWindowClickListener(InfoWindowClickListener infoWindow) throws RemoteException;

    void setOnCameraChangeListener(CameraChangeListener camera) throws RemoteException;

    void setOnMapTouchListener(MapTouchListener mapTouch) throws RemoteException;

    void setOnPoiClickListener(PoiClickListener poiClick) throws RemoteException;

    void setOnMyLocationButtonClickListener(MyLocationButtonClickListener listener) throws RemoteException;

    float getMinZoomLevel() throws RemoteException;

    void setOnMapLoadedCallback(MapLoadedCallback callback) throws RemoteException;

    void setMinZoomPreference(float minZoom) throws RemoteException;

    boolean isMyLocationEnabled() throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void setMaxZoomPreference(float maxZoom) throws RemoteException;

    UiSettingsDelegate getUiSettings() throws RemoteException;

    float getMaxZoomLevel() throws RemoteException;

    void setOnCameraMoveCanceledListener(CameraMoveCanceledListener listener) throws RemoteException;

    boolean isTrafficEnabled() throws RemoteException;

    void setOnCameraMoveListener(CameraMoveListener listener) throws RemoteException;

    void setOnCameraMoveStartedListener(CameraMoveStartedListener listener) throws RemoteException;

    boolean isIndoorEnabled() throws RemoteException;

    void setLocationSource(MapClient source) throws RemoteException;

    void setIndoorStateListener(IndoorStateListener listener) throws RemoteException;

    /**
     * Sent with no arguments and no reply value, so the caller learns only whether the transaction
     * itself failed.
     */
    void clear() throws RemoteException;

    boolean isZoomGesturesEnabled() throws RemoteException;

    void setOnMyLocationClickListener(MyLocationClickListener listener) throws RemoteException;

    void setOnMyLocationChangeListener(MyLocationChangeListener listener) throws RemoteException;

    /**
     * The three animate variants send the same camera parameter but use different transaction
     * codes and extra arguments, so the remote side tells them apart by code alone.
     */
    void animateCamera(CameraUpdateParam param) throws RemoteException;

    void animateCameraWithCallback(CameraUpdateParam param, CameraAnimationCallback callback) throws RemoteException;

    /**
     * Duration is sent as a plain int, exactly as given, and the callback may be null.
     */
    void animateCameraWithDuration(CameraUpdateParam param, int duration, CameraAnimationCallback callback) throws RemoteException;

    void moveCamera(CameraUpdateParam param) throws RemoteException;

    void stopAnimation() throws RemoteException;

    GroundOverlayDelegate addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    boolean setMapModeEnabled(boolean enabled) throws RemoteException;

    void setOnInfoWindowCloseListener(InfoWindowCloseListener infoWindowClose) throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

    IUserPoiDelegate getUserPoi() throws RemoteException;

    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

    PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    PolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException;

    TileOverlayDelegate addTileOverlay(TileOverlayOptions v) throws RemoteException;

    void setOnSnapshotListener(SnapshotListener listener) throws RemoteException;

    void onDestroy() throws RemoteException;

    void setCustomMapStyleId(String styleId) throws RemoteException;

    void setLatLngBounds(LatLngBounds bounds) throws RemoteException;

    /**
     * Extends Binder and implements the interface, so a subclass is both the Binder object and the
     * delegate; here it mainly holds the Proxy used to call a remote implementation.
     */
    public static abstract class Stub extends Binder implements HuaweiMapDelegate {

        // Forwards each call to the remote map delegate through Binder transactions.
        public static final class Proxy implements HuaweiMapDelegate {
            /**
             * Every transaction in this proxy goes to this Binder, and asBinder hands it out
             * unchanged, so passing the proxy on passes the same remote object.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                // The Binder is stored without a check; if it is null, every later call fails with
                // a NullPointerException when it tries to transact.
                remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final float getMinZoomLevel() throws RemoteException {
                // Sends code 3 with no arguments and returns the float the helper reads back from
                // the reply; getMaxZoomLevel does the same with code 4.
                return BinderTransactions.transactForFloat(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 3);
            }

            @Override
            public final float getMaxZoomLevel() throws RemoteException {
                return BinderTransactions.transactForFloat(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 4);
            }

            @Override
            public final boolean isTrafficEnabled() throws RemoteException {
                // Boolean getters such as this one (code 9) and the building, indoor and
                // my-location checks differ only in the code they send.
                return BinderTransactions.transactForBoolean(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 9);
            }

            @Override
            public final int getMapType() throws RemoteException {
                return BinderTransactions.transactForInt(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 10);
            }

            @Override
            public final boolean isBuildingsEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 11);
            }

            @Override
            public final boolean isIndoorEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 12);
            }

            @Override
            public final void clear() throws RemoteException {
                // Code 13 carries only the descriptor token, with nothing to read back.
                BinderTransactions.transactEmpty(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 13);
            }

            @Override
            public final boolean isZoomGesturesEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 21);
            }

            @Override
            public final boolean setMapModeEnabled(boolean z) throws RemoteException {
                return BinderTransactions.transactBooleanForBoolean(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", z);
            }

            @Override
            public final boolean isMyLocationEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 5);
            }

            @Override
            public final void onDestroy() throws RemoteException {
                // Sent as code 66 with no arguments; nothing in this proxy stops calls made after
                // it, so any error they raise comes from the remote side.
                BinderTransactions.transactEmpty(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 66);
            }

            @Override
            public final void stopAnimation() throws RemoteException {
                BinderTransactions.transactEmpty(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 32);
            }

            @Override
            public final void moveCamera(CameraUpdateParam param) throws RemoteException {
                // moveCamera (33) and animateCamera (34) send the same parameter through the same
                // helper, so the two differ only in transaction code.
                BinderTransactions.transactParcelable(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 33, param);
            }

            @Override
            public final void animateCamera(CameraUpdateParam param) throws RemoteException {
                BinderTransactions.transactParcelable(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 34, param);
            }

            @Override
            public final void animateCameraWithCallback(CameraUpdateParam param, CameraAnimationCallback callback) throws RemoteException {
                // The first Parcel is the request and the second is the reply; both come from the
                // Parcel pool and are handed back in the finally block.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The descriptor must be written first so the receiving side can check it
                    // before it reads any argument; all later writes must follow the order in
                    // which the remote side reads them.
                    obtain.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
                    // A presence flag comes before the object: a non-null param writes 1 and then
                    // its fields, while a null param writes only 0, so the remote side knows
                    // whether to read an object.
                    if (param != null) {
                        obtain.writeInt(1);
                        // Flag 0 marks the object as an argument and not a return value.
                        param.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A null callback is written as a null Binder, so the animation runs with no
                    // callback to notify.
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make this a two-way call, so the thread blocks until the remote side
                    // has written its reply.
                    remote.transact(35, obtain, obtain2, 0);
                    // Rethrows any exception the remote side recorded in the reply, so a failure
                    // there surfaces here instead of being lost.
                    obtain2.readException();
                } finally {
                    // The finally block gives both Parcels back to the pool even when transact or
                    // readException throws, so a failed call does not leak them.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void animateCameraWithDuration(CameraUpdateParam param, int duration, CameraAnimationCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Same layout as animateCameraWithCallback, with the duration inserted between
                    // the parameter and the callback: token, flag, param fields, duration, Binder.
                    obtain.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
                    if (param != null) {
                        obtain.writeInt(1);
                        param.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The duration is written after the parameter block and before the callback
                    // Binder; changing this order would make the remote side read the wrong
                    // fields.
                    obtain.writeInt(duration);
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 36 separates this call from the callback-only variant, which sends 35.
                    remote.transact(36, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean setMapStyle(MapStyleOptions options) throws RemoteException {
                // The integer reply becomes a boolean by comparing it with zero: 0 gives false,
                // and any other value, such as 1, gives true.
                return BinderTransactions.transactParcelableForInteger(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 59, 0, options).intValue() != 0;
            }

            @Override
            public final void setMapStylePath(String path) throws RemoteException {
                // This helper takes the string before the Binder, unlike the other helpers; the
                // path is passed on exactly as given, with code 67.
                BinderTransactions.transactString(path, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 67);
            }

            @Override
            public final void setOnMarkerClickListener(MarkerClickListener marker) throws RemoteException {
                // The listener's own Binder is sent so the remote map can call back into it; a
                // null listener sends a null Binder, which the remote side receives in place of a
                // listener.
                BinderTransactions.transactBinder(marker != null ? marker.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 57);
            }

            @Override
            public final void setOnMarkerDragListener(MarkerDragListener marker) throws RemoteException {
                BinderTransactions.transactBinder(marker != null ? marker.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 61);
            }

            @Override
            public final void setInfoWindowAdapter(MapClient client, IObjectWrapper wrapper) throws RemoteException {
                // client.asBinder() is called without a check, so client must not be null or a
                // NullPointerException is thrown before anything is sent; wrapper may be null.
                IBinder binder = client.asBinder();
                IBinder wrapperBinder = wrapper != null ? wrapper.asBinder() : null;
                // Both Binders travel in one transaction (code 64): client first, then wrapper.
                BinderTransactions.transactBinders(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 64, binder, wrapperBinder);
            }

            @Override
            public final MapOptionsDelegate getMapOptions() throws RemoteException {
                // The reply carries a Binder, which MapOptionsDelegate.Stub.asInterface turns into
                // a typed delegate; calls on the returned options go to that Binder, not through
                // this proxy.
                return MapOptionsDelegate.Stub.asInterface(BinderTransactions.transactForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 29));
            }

            @Override
            public final CircleDelegate addCircle(CircleOptions v) throws RemoteException {
                // The options are sent as a Parcelable with code 25, and the Binder in the reply
                // becomes the CircleDelegate used to change or remove that circle later.
                return CircleDelegate.Stub.asInterface(BinderTransactions.transactParcelableForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 25, v));
            }

            @Override
            public final void setOnPolylineClickListener(PolylineClickListener polyline) throws RemoteException {
                BinderTransactions.transactBinder(polyline != null ? polyline.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 53);
            }

            @Override
            public final void setOnCircleClickListener(CircleClickListener circle) throws RemoteException {
                BinderTransactions.transactBinder(circle != null ? circle.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 49);
            }

            @Override
            public final void setOnGroundOverlayClickListener(GroundOverlayClickListener groundOverlay) throws RemoteException {
                BinderTransactions.transactBinder(groundOverlay != null ? groundOverlay.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 44);
            }

            @Override
            public final void setMapType(int type) throws RemoteException {
                // The int is autoboxed into a one-element Integer array for the generic value
                // helper, sent with code 7.
                BinderTransactions.transactValues(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 7, new Integer[]{type});
            }

            @Override
            public final void setOnMapClickListener(MapClickListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 46);
            }

            @Override
            public final void setOnMapLongClickListener(MapLongClickListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 52);
            }

            @Override
            public final void setBuildingsEnabled(boolean enabled) throws RemoteException {
                // The flag is passed as it is with code 8; setCompassEnabled (19),
                // setMyLocationEnabled (6), setZoomControlsEnabled (20) and setTiltGesturesEnabled
                // (60) follow the same pattern.
                BinderTransactions.transactBoolean(enabled, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 8);
            }

            @Override
            public final void setOnCameraIdleListener(CameraIdleListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 48);
            }

            @Override
            public final ProjectionDelegate getProjection() throws RemoteException {
                // Works like getMapOptions: code 22 returns a Binder that is wrapped as a
                // ProjectionDelegate.
                return ProjectionDelegate.Stub.asInterface(BinderTransactions.transactForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 22));
            }

            @Override
            public final void setMapLanguage(String language) throws RemoteException {
                // The language string is forwarded unchanged with code 14; no check is made here,
                // so a null or empty value reaches the remote side as it is.
                BinderTransactions.transactString(language, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 14);
            }

            @Override
            public final void setPadding(int left, int top, int right, int bottom) throws RemoteException {
                // The four insets go in a single Integer array in the order left, top, right,
                // bottom; the remote side reads them by position, so swapping elements would move
                // the padding to other edges.
                BinderTransactions.transactValues(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 18, new Integer[]{left, top, right, bottom});
            }

            @Override
            public final void setCompassEnabled(boolean enabled) throws RemoteException {
                BinderTransactions.transactBoolean(enabled, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 19);
            }

            @Override
            public final void setOnInfoWindowClickListener(InfoWindowClickListener infoWindow) throws RemoteException {
                BinderTransactions.transactBinder(infoWindow != null ? infoWindow.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 55);
            }

            @Override
            public final void setOnCameraChangeListener(CameraChangeListener camera) throws RemoteException {
                BinderTransactions.transactBinder(camera != null ? camera.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 47);
            }

            @Override
            public final void setOnMapTouchListener(MapTouchListener mapTouch) throws RemoteException {
                BinderTransactions.transactBinder(mapTouch != null ? mapTouch.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 50);
            }

            @Override
            public final void setOnPoiClickListener(PoiClickListener poiClick) throws RemoteException {
                BinderTransactions.transactBinder(poiClick != null ? poiClick.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 43);
            }

            @Override
            public final void setOnMyLocationButtonClickListener(MyLocationButtonClickListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 37);
            }

            @Override
            public final void setOnMapLoadedCallback(MapLoadedCallback callback) throws RemoteException {
                BinderTransactions.transactBinder(callback != null ? callback.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 54);
            }

            @Override
            public final void setMinZoomPreference(float minZoom) throws RemoteException {
                // The float is boxed into a one-element Float array and sent with code 16;
                // setMaxZoomPreference uses code 17 the same way. No check against the current
                // maximum or minimum is made here.
                BinderTransactions.transactValues(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 16, new Float[]{minZoom});
            }

            @Override
            public final void setMyLocationEnabled(boolean enabled) throws RemoteException {
                BinderTransactions.transactBoolean(enabled, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 6);
            }

            @Override
            public final void setMaxZoomPreference(float maxZoom) throws RemoteException {
                BinderTransactions.transactValues(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 17, new Float[]{maxZoom});
            }

            @Override
            public final UiSettingsDelegate getUiSettings() throws RemoteException {
                // Code 2 returns the Binder for the UI settings, wrapped as a UiSettingsDelegate.
                return UiSettingsDelegate.Stub.asInterface(BinderTransactions.transactForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 2));
            }

            @Override
            public final void setOnCameraMoveCanceledListener(CameraMoveCanceledListener listener) throws RemoteException {
                // A null listener is sent as a null Binder, so the listener can be cleared.
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 45);
            }

            @Override
            public final void setOnCameraMoveListener(CameraMoveListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 42);
            }

            @Override
            public final void setOnCameraMoveStartedListener(CameraMoveStartedListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 58);
            }

            @Override
            public final void setLocationSource(MapClient source) throws RemoteException {
                // Unlike the listener setters, source is not checked for null, so a null source
                // throws a NullPointerException before any transaction and cannot be cleared
                // through this call.
                BinderTransactions.transactBinder(source.asBinder(), remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 65);
            }

            @Override
            public final void setIndoorStateListener(IndoorStateListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 38);
            }

            @Override
            public final void setOnMyLocationClickListener(MyLocationClickListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 39);
            }

            @Override
            public final void setOnMyLocationChangeListener(MyLocationChangeListener listener) throws RemoteException {
                BinderTransactions.transactBinder(listener != null ? listener.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 40);
            }

            @Override
            public final GroundOverlayDelegate addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException {
                // Code 28 sends the overlay options, and the Binder in the reply becomes the
                // GroundOverlayDelegate for the new overlay.
                return GroundOverlayDelegate.Stub.asInterface(BinderTransactions.transactParcelableForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 28, groundOverlayOptions));
            }

            @Override
            public final CameraPosition getCameraPosition() throws RemoteException {
                // Hand-built because the reply holds a Parcelable behind a presence flag, which
                // none of the value helpers used here reads.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
                    // Only the descriptor token is sent with code 41; the request carries no
                    // arguments.
                    remote.transact(41, obtain, obtain2, 0);
                    // Remote exceptions are rethrown before the reply body is read, so a failed
                    // call never tries to parse a CameraPosition.
                    obtain2.readException();
                    // The reply starts with a presence flag: a nonzero flag is followed by the
                    // position's fields, which the CREATOR reads, and 0 means no position, so the
                    // method returns null.
                    return obtain2.readInt() != 0 ? CameraPosition.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setOnInfoWindowCloseListener(InfoWindowCloseListener infoWindowClose) throws RemoteException {
                BinderTransactions.transactBinder(infoWindowClose != null ? infoWindowClose.asBinder() : null, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 51);
            }

            @Override
            public final MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
                // Code 24 sends the marker options; the reply's Binder becomes the MarkerDelegate
                // used for later changes to that marker.
                return MarkerDelegate.Stub.asInterface(BinderTransactions.transactParcelableForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 24, markerOptions));
            }

            @Override
            public final IUserPoiDelegate getUserPoi() throws RemoteException {
                // Code 68 returns a Binder that is wrapped as an IUserPoiDelegate.
                return IUserPoiDelegate.Stub.asInterface(BinderTransactions.transactForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 68));
            }

            @Override
            public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
                BinderTransactions.transactBoolean(enabled, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 20);
            }

            @Override
            public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
                BinderTransactions.transactBoolean(enabled, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 60);
            }

            @Override
            public final PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException {
                // Polylines (27) and polygons (26) follow the add pattern: options go out as a
                // Parcelable, and a Binder comes back as the shape's delegate.
                return PolylineDelegate.Stub.asInterface(BinderTransactions.transactParcelableForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 27, polylineOptions));
            }

            @Override
            public final PolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException {
                return PolygonDelegate.Stub.asInterface(BinderTransactions.transactParcelableForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 26, polygonOptions));
            }

            @Override
            public final TileOverlayDelegate addTileOverlay(TileOverlayOptions v) throws RemoteException {
                // Code 1 sends the tile overlay options and wraps the returned Binder as a
                // TileOverlayDelegate.
                return TileOverlayDelegate.Stub.asInterface(BinderTransactions.transactParcelableForBinder(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 1, v));
            }

            @Override
            public final void setOnSnapshotListener(SnapshotListener listener) throws RemoteException {
                // listener.asBinder() is called directly, so a null listener throws a
                // NullPointerException here instead of clearing the listener the way the other
                // setters do.
                BinderTransactions.transactBinder(listener.asBinder(), remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 30);
            }

            @Override
            public final void setCustomMapStyleId(String styleId) throws RemoteException {
                // The style id is forwarded unchanged as a string with code 69.
                BinderTransactions.transactString(styleId, remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 69);
            }

            @Override
            public final void setLatLngBounds(LatLngBounds bounds) throws RemoteException {
                // The bounds go out as a Parcelable with code 23; whatever null handling there is
                // happens inside the helper.
                BinderTransactions.transactParcelable(remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 23, bounds);
            }
        }
    }
}
