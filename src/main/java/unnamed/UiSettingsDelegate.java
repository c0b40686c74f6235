/*
 * Declares a binder interface for reading and toggling map UI settings such as gestures, compass,
 * toolbar, indoor display, zoom controls and logo from another process. Stub.asInterface returns
 * the in-process implementation when present and otherwise a Proxy that turns each call into one
 * transaction. Getters use codes 1 to 10 and read a boolean through transactForBoolean; setters
 * use codes 11 to 21 and send their argument through transactWithBoolean. The remote side must
 * decode the same numbers; the getter and setter of one setting do not differ by a fixed offset,
 * for example compass is 1 and 12, the my-location button 2 and 11.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface {

    void setIndoorEnabled(boolean indoor) throws RemoteException;

    void setIndoorLevelPickerEnabled(boolean pickerEnabled) throws RemoteException;

    void setCompassEnabled(boolean compass) throws RemoteException;

    boolean isCompassEnabled() throws RemoteException;

    void setMapToolbarEnabled(boolean toobar) throws RemoteException;

    boolean isMyLocationButtonEnabled() throws RemoteException;

    boolean isIndoorLevelPickerEnabled() throws RemoteException;

    boolean isMapToolbarEnabled() throws RemoteException;

    boolean isTiltGesturesEnabled() throws RemoteException;

    boolean isRotateGesturesEnabled() throws RemoteException;

    boolean isScrollGesturesEnabled() throws RemoteException;

    boolean isZoomGesturesEnabled() throws RemoteException;

    boolean isZoomControlsEnabled() throws RemoteException;

    void setIndoorEnabled2(boolean enable) throws RemoteException;

    boolean isIndoorEnabled() throws RemoteException;

    void setTiltGesturesEnabled(boolean enable) throws RemoteException;

    void setRotateGesturesEnabled(boolean enable) throws RemoteException;

    void setLogoEnabled(boolean enable) throws RemoteException;

    void setZoomControlsEnabled(boolean enable) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enable) throws RemoteException;

    void setScrollGesturesEnabled(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements UiSettingsDelegate {
        private static final String descriptor = "com.huawei.hms.maps.internal.IUiSettingsDelegate";

        /**
         * Returns null for a null binder; a local object that does not implement this interface is
         * passed over in favour of a new Proxy.
         */
        public static UiSettingsDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(descriptor);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UiSettingsDelegate)) ? new Proxy(iBinder) : (UiSettingsDelegate) queryLocalInterface;
        }

        // Forwards each call to the remote binder under its transaction code.
        public static final class Proxy implements UiSettingsDelegate {
            /**
             * The remote binder every call is sent to; asBinder returns this same object.
             */
            public IBinder proxyBinder;

            public Proxy(IBinder iBinder) {
                this.proxyBinder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.proxyBinder;
            }

            @Override
            public final boolean isCompassEnabled() throws RemoteException {
                // Code 1 reads the compass state; codes 2 to 10 below follow the same pattern for
                // the other getters.
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 1);
            }

            @Override
            public final boolean isMyLocationButtonEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 2);
            }

            @Override
            public final boolean isIndoorLevelPickerEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 3);
            }

            @Override
            public final boolean isMapToolbarEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 4);
            }

            @Override
            public final boolean isTiltGesturesEnabled() throws RemoteException {
                // Tilt, rotate, scroll and zoom gestures use consecutive codes 5 to 8, with zoom
                // controls at 9 and indoor display at 10.
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 5);
            }

            @Override
            public final boolean isRotateGesturesEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 6);
            }

            @Override
            public final boolean isScrollGesturesEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 7);
            }

            @Override
            public final boolean isZoomGesturesEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 8);
            }

            @Override
            public final boolean isZoomControlsEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 9);
            }

            @Override
            public final boolean isIndoorEnabled() throws RemoteException {
                return BinderTransactions.transactForBoolean(this.proxyBinder, Stub.descriptor, 10);
            }

            @Override
            public final void setMyLocationButtonEnabled(boolean toolbarEnabled) throws RemoteException {
                // Code 11 sets the my-location button; setters pass the value before the binder,
                // the reverse of the getters' argument order.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 11);
            }

            @Override
            public final void setCompassEnabled(boolean toolbarEnabled) throws RemoteException {
                // The compass setter uses 12, one past the my-location setter, while its getter is
                // code 1.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 12);
            }

            @Override
            public final void setTiltGesturesEnabled(boolean toolbarEnabled) throws RemoteException {
                // Tilt, rotate and scroll setters take consecutive codes 13 to 15, matching
                // getters 5 to 7 at an offset of 8.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 13);
            }

            @Override
            public final void setRotateGesturesEnabled(boolean toolbarEnabled) throws RemoteException {
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 14);
            }

            @Override
            public final void setScrollGesturesEnabled(boolean toolbarEnabled) throws RemoteException {
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 15);
            }

            @Override
            public final void setIndoorEnabled(boolean indoor) throws RemoteException {
                // setIndoorEnabled sends code 16 and setIndoorEnabled2 sends code 20; they reach
                // the remote side as separate transactions, so switching a caller from one to the
                // other changes which code is sent.
                BinderTransactions.transactWithBoolean(indoor, this.proxyBinder, Stub.descriptor, 16);
            }

            @Override
            public final void setZoomControlsEnabled(boolean toolbarEnabled) throws RemoteException {
                // The zoom controls setter is 17 and its getter 9; zoom gestures have a getter at
                // 8 and no setter in this interface.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 17);
            }

            @Override
            public final void setIndoorLevelPickerEnabled(boolean toolbarEnabled) throws RemoteException {
                // The indoor level picker setter is code 18, while isIndoorLevelPickerEnabled
                // reads code 3.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 18);
            }

            @Override
            public final void setMapToolbarEnabled(boolean toolbarEnabled) throws RemoteException {
                // The toolbar setter is code 19; its getter is code 4.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 19);
            }

            @Override
            public final void setIndoorEnabled2(boolean toolbarEnabled) throws RemoteException {
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 20);
            }

            @Override
            public final void setLogoEnabled(boolean toolbarEnabled) throws RemoteException {
                // Code 21 is the last setter; the logo setting has no getter in this interface, so
                // its state cannot be read back through it.
                BinderTransactions.transactWithBoolean(toolbarEnabled, this.proxyBinder, Stub.descriptor, 21);
            }
        }
    }
}
