/*
 * Declares a binder interface through which a street-view panorama view is driven from another
 * process: its lifecycle callbacks, its view and a ready callback. Stub.asInterface yields the
 * local object when the binder is in-process and implements this interface, otherwise a Proxy that
 * sends each method as one transaction under the descriptor. The codes are fixed per method rather
 * than following declaration order, so the remote implementation must use the same numbering; for
 * instance onResume is 5 and onPause is 6.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

public interface StreetViewPanoramaViewDelegate extends IInterface {
    IObjectWrapper getView() throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void setReadyCallback(StreetViewPanoramaCallback readyCallback) throws RemoteException;

    abstract class Stub extends Binder implements StreetViewPanoramaViewDelegate {
        private static final String descriptor = "com.huawei.hms.maps.internal.IStreetViewPanoramaViewDelegate";

        /**
         * Returns null for a null binder, so callers must check the result before use.
         */
        public static StreetViewPanoramaViewDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(descriptor);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof StreetViewPanoramaViewDelegate)) ? new Proxy(iBinder) : (StreetViewPanoramaViewDelegate) queryLocalInterface;
        }

        // Forwards each call to the remote binder under its transaction code.
        public static final class Proxy implements StreetViewPanoramaViewDelegate {
            public IBinder proxyBinder;

            public Proxy(IBinder iBinder) {
                this.proxyBinder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.proxyBinder;
            }

            @Override
            public final IObjectWrapper getView() throws RemoteException {
                // Asks the remote side with code 3 for the panorama's view and wraps the returned
                // binder as an object wrapper.
                return IObjectWrapper.Stub.asInterface(BinderTransactions.transactForBinder(this.proxyBinder, Stub.descriptor, 3));
            }

            @Override
            public final void onCreate(Bundle bundle) throws RemoteException {
                // Sends the bundle with code 4; onSaveInstanceState uses the same helper with code
                // 9.
                BinderTransactions.transactWithBundle(this.proxyBinder, Stub.descriptor, 4, bundle);
            }

            @Override
            public final void onLowMemory() throws RemoteException {
                // Argument-free lifecycle calls all go through transactEmpty: onResume 5, onPause
                // 6, onLowMemory 7, onDestroy 8, onStart 10, onStop 11.
                BinderTransactions.transactEmpty(this.proxyBinder, Stub.descriptor, 7);
            }

            @Override
            public final void onPause() throws RemoteException {
                BinderTransactions.transactEmpty(this.proxyBinder, Stub.descriptor, 6);
            }

            @Override
            public final void onResume() throws RemoteException {
                BinderTransactions.transactEmpty(this.proxyBinder, Stub.descriptor, 5);
            }

            @Override
            public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
                BinderTransactions.transactWithBundle(this.proxyBinder, Stub.descriptor, 9, bundle);
            }

            @Override
            public final void onDestroy() throws RemoteException {
                BinderTransactions.transactEmpty(this.proxyBinder, Stub.descriptor, 8);
            }

            @Override
            public final void onStart() throws RemoteException {
                BinderTransactions.transactEmpty(this.proxyBinder, Stub.descriptor, 10);
            }

            @Override
            public final void onStop() throws RemoteException {
                BinderTransactions.transactEmpty(this.proxyBinder, Stub.descriptor, 11);
            }

            @Override
            public final void setReadyCallback(StreetViewPanoramaCallback readyCallback) throws RemoteException {
                // Sends the callback's binder with code 2; readyCallback must be non-null because
                // asBinder is called on it directly, which would otherwise throw
                // NullPointerException.
                BinderTransactions.transactWithBinder(this.proxyBinder, Stub.descriptor, 2, readyCallback.asBinder());
            }
        }
    }
}
