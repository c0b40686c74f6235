/*
 * Declares the Binder interface for a single map marker and gives each call a remote
 * implementation. Callers get an instance from Stub.asInterface, which either returns an
 * in-process object or wraps the IBinder in Proxy. Each Proxy method sends the interface
 * descriptor, a fixed transaction code and any arguments through TransactionHelper. It then
 * returns whatever that call decodes from the reply. The Proxy keeps no marker state of its own,
 * so every getter is a fresh remote call that can throw RemoteException.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.animation.Animation;

/**
 * Every method throws RemoteException because a caller may hold a Proxy whose calls cross a
 * process boundary.
 */
public interface MarkerDelegate extends IInterface {
    /**
     * The adapter travels as its IBinder, so the receiving side talks back to it through Binder
     * rather than getting a copy.
     */
    void setInfoWindowAdapter(InfoWindowAdapterDelegate adapter) throws RemoteException;

    boolean isDraggable() throws RemoteException;

    void startAnimation(Animation animation) throws RemoteException;

    void cancelAnimation() throws RemoteException;

    void remove() throws RemoteException;

    void setIcon(IObjectWrapper icon) throws RemoteException;

    void setTitle(String title) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    String getId() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;

    String getTitle() throws RemoteException;

    String getSnippet() throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    void showInfoWindow() throws RemoteException;

    void hideInfoWindow() throws RemoteException;

    /**
     * Equality is decided by the object behind the binder, not by comparing Java references on
     * this side.
     */
    boolean equalsDelegate(MarkerDelegate other) throws RemoteException;

    void setInfoContents(IObjectWrapper contents) throws RemoteException;

    boolean isClickable() throws RemoteException;

    boolean isFlat() throws RemoteException;

    int getDrawOrder() throws RemoteException;

    void setAlpha(float alpha) throws RemoteException;

    /**
     * u and v are sent in that order, so the receiver must read them back in the same order.
     */
    void setAnchor(float u, float v) throws RemoteException;

    void setRotation(float rotation) throws RemoteException;

    boolean isVisibleFlag() throws RemoteException;

    float getRotation() throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    float getAlpha() throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    float getAnchorV() throws RemoteException;

    IObjectWrapper getIconWrapper() throws RemoteException;

    void setInfoWindowAnchor(float u, float v) throws RemoteException;

    void setInfoWindowOffset(float x, float y) throws RemoteException;

    void setSnippet(String snippet) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    /**
     * Subclasses supply the real marker behaviour in the same process. asInterface is the static
     * entry point that client code uses to turn an IBinder into a MarkerDelegate.
     */
    abstract class Stub extends Binder implements MarkerDelegate {
        public Stub() {
        }

        /**
         * Chooses between three results. A null binder gives null. A binder whose
         * queryLocalInterface returns a MarkerDelegate for the descriptor is returned as is, so
         * in-process calls skip marshalling. Any other binder is wrapped in a new Proxy.
         */
        public static MarkerDelegate asInterface(IBinder iBinder) {
            IInterface localInterface;
            if (iBinder == null) {
                localInterface = null;
            } else {
                localInterface = iBinder.queryLocalInterface("com.huawei.hms.maps.model.internal.IMarkerDelegate");
                // A null local interface means the object lives elsewhere. A local object of
                // another type cannot be cast, so both cases fall back to a Proxy over the raw
                // binder.
                if (localInterface == null || !(localInterface instanceof MarkerDelegate)) {
                    return new Proxy(iBinder);
                }
            }
            // Reached only when the binder was null, or when the local object passed the
            // instanceof check, so the cast cannot fail.
            return localInterface != null ? (MarkerDelegate) localInterface : null;
        }

        /**
         * Client-side stub. Each method pairs the descriptor string with a transaction code, and
         * the codes here run from 1 to 35 with each used exactly once. Renumbering any of them
         * would route that call to a different remote method, so the numbers must stay in step
         * with the receiving side.
         */
        public static final class Proxy implements MarkerDelegate {
            /**
             * The remote end of every call. It is public and not final, so replacing it redirects
             * all later calls.
             */
            public IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final void setInfoWindowAdapter(InfoWindowAdapterDelegate adapter) throws RemoteException {
                // The local variable stays null and is used only when no adapter is given, so
                // passing null clears the adapter remotely instead of throwing here.
                IBinder adapterBinder = null;
                TransactionHelper.writeBinderAndTransact((adapter != null ? adapter.asBinder() : adapterBinder), binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 35);
            }

            @Override
            public final boolean isDraggable() throws RemoteException {
                // Code 31; the boolean is decoded from the reply by the helper.
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 31);
            }

            @Override
            public final void startAnimation(Animation animation) throws RemoteException {
                // The Animation is passed as a parcelable argument under code 33, so it is written
                // into the request parcel.
                TransactionHelper.transactWithParcelables(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 33, animation);
            }

            @Override
            public final void cancelAnimation() throws RemoteException {
                // Same helper as startAnimation, but with no parcelables, so only the descriptor
                // and code 34 are sent.
                TransactionHelper.transactWithParcelables(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 34);
            }

            @Override
            public final void remove() throws RemoteException {
                // Code 1 carries no arguments and expects no result.
                TransactionHelper.transactVoid(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 1);
            }

            @Override
            public final void setIcon(IObjectWrapper icon) throws RemoteException {
                // A null icon is sent as a null binder rather than causing a NullPointerException
                // on asBinder.
                IBinder iconBinder = null;
                if (icon != null) {
                    iconBinder = icon.asBinder();
                }
                TransactionHelper.transactWithBinder(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 18, iconBinder);
            }

            @Override
            public final void setTitle(String title) throws RemoteException {
                // The title string is written as the single argument of code 5; setSnippet uses
                // the same shape with code 7.
                TransactionHelper.transactWithString(title, binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 5);
            }

            @Override
            public final void setVisible(boolean visible) throws RemoteException {
                // setVisible, setDraggable and setClickable all use this boolean helper, differing
                // only in codes 9, 14 and 20.
                TransactionHelper.transactWithBoolean(visible, binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 9);
            }

            /**
             * Returns the wrapped binder, so this proxy can be handed back into another Binder
             * call, as equalsDelegate does with its argument.
             */
            @Override
            public final IBinder asBinder() {
                return binder;
            }

            @Override
            public final String getId() throws RemoteException {
                // The ID string comes from the remote side on each call; nothing is cached here.
                return TransactionHelper.transactForString(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 2);
            }

            @Override
            public final LatLng getPosition() throws RemoteException {
                // Code 4 returns a LatLng decoded by the helper; setPosition sends one under code
                // 3.
                return TransactionHelper.transactForLatLng(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 4);
            }

            @Override
            public final void setPosition(LatLng position) throws RemoteException {
                TransactionHelper.transactWithParcelables(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 3, position);
            }

            @Override
            public final String getTitle() throws RemoteException {
                return TransactionHelper.transactForString(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 6);
            }

            @Override
            public final String getSnippet() throws RemoteException {
                return TransactionHelper.transactForString(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 8);
            }

            @Override
            public final boolean isInfoWindowShown() throws RemoteException {
                // Reports the remote flag; showInfoWindow and hideInfoWindow under codes 11 and 12
                // are how it changes.
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 10);
            }

            @Override
            public final void showInfoWindow() throws RemoteException {
                TransactionHelper.transactVoid(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 11);
            }

            @Override
            public final void hideInfoWindow() throws RemoteException {
                TransactionHelper.transactVoid(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 12);
            }

            @Override
            public final boolean equalsDelegate(MarkerDelegate other) throws RemoteException {
                // Passes the other delegate along with this binder so the remote side can compare
                // the two; the result comes back as a boolean.
                return TransactionHelper.transactForEquality(other, binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 16);
            }

            @Override
            public final void setInfoContents(IObjectWrapper contents) throws RemoteException {
                // Same null handling as setIcon: null contents are sent as a null binder under
                // code 29.
                IBinder contentsBinder = null;
                if (contents != null) {
                    contentsBinder = contents.asBinder();
                }

                TransactionHelper.transactWithBinder(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 29, contentsBinder);
            }

            @Override
            public final boolean isClickable() throws RemoteException {
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 13);
            }

            @Override
            public final boolean isFlat() throws RemoteException {
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 15);
            }

            @Override
            public final int getDrawOrder() throws RemoteException {
                // The int returned by code 17 is passed straight through.
                return TransactionHelper.transactForInt(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 17);
            }

            @Override
            public final void setAlpha(float alpha) throws RemoteException {
                // A single float is boxed into a one-element Float array, because the helper takes
                // a list of numbers of any length.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 25, new Float[]{alpha});
            }

            @Override
            public final void setAnchor(float u, float v) throws RemoteException {
                // Two values go in one array. For example, setAnchor(0.5f, 1.0f) sends 0.5 then
                // 1.0 under code 24.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 24, new Float[]{u, v});
            }

            @Override
            public final void setRotation(float rotation) throws RemoteException {
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 22, new Float[]{rotation});
            }

            @Override
            public final boolean isVisibleFlag() throws RemoteException {
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 21);
            }

            @Override
            public final float getRotation() throws RemoteException {
                // Code 23 reads a float back; setRotation writes one under code 22.
                return TransactionHelper.transactForFloat(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 23);
            }

            @Override
            public final void setDraggable(boolean draggable) throws RemoteException {
                TransactionHelper.transactWithBoolean(draggable, binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 14);
            }

            @Override
            public final float getAlpha() throws RemoteException {
                return TransactionHelper.transactForFloat(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 26);
            }

            @Override
            public final void setClickable(boolean clickable) throws RemoteException {
                TransactionHelper.transactWithBoolean(clickable, binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 20);
            }

            @Override
            public final float getAnchorV() throws RemoteException {
                // Only the v component of the anchor has a getter here, read under code 28.
                return TransactionHelper.transactForFloat(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 28);
            }

            @Override
            public final IObjectWrapper getIconWrapper() throws RemoteException {
                // The reply carries a binder, which IObjectWrapper.Stub.asInterface turns back
                // into a usable IObjectWrapper for the caller.
                return IObjectWrapper.Stub.asInterface(
                        TransactionHelper.transactForBinder(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 30));
            }

            @Override
            public final void setInfoWindowAnchor(float u, float v) throws RemoteException {
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 32, new Float[]{u, v});
            }

            @Override
            public final void setInfoWindowOffset(float x, float y) throws RemoteException {
                // x then y are sent under code 19, in the same array layout as the anchor setters.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 19, new Float[]{x, y});
            }

            @Override
            public final void setSnippet(String snippet) throws RemoteException {
                TransactionHelper.transactWithString(snippet, binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 7);
            }

            @Override
            public final void setZIndex(float zIndex) throws RemoteException {
                // Code 27 sends the z-index as a one-element Float array, like setAlpha and
                // setRotation.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 27, new Float[]{zIndex});
            }
        }
    }
}
