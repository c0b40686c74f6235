/*
 * Declares a binder interface for obtaining a bitmap, optionally scaled, as an object wrapper
 * across processes. Stub.asInterface turns an IBinder into this interface, giving back the local
 * object when the binder lives in the same process and otherwise a Proxy that sends each call
 * under the descriptor with a transaction code: 1 for the plain bitmap, 2 for the scaled one.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

public interface BitmapDescriptorDelegate extends IInterface {
    IObjectWrapper getBitmap() throws RemoteException;

    IObjectWrapper getScaledBitmap(float scaleFactor) throws RemoteException;

    abstract class Stub extends Binder implements BitmapDescriptorDelegate {
        private static final String descriptor = "com.huawei.hms.maps.model.internal.IBitmapDescriptorDelegate";

        /**
         * Returns null for a null binder; a local object is used only if it implements this
         * interface, otherwise calls go through a new Proxy.
         */
        public static BitmapDescriptorDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(descriptor);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof BitmapDescriptorDelegate)) ? new Proxy(iBinder) : (BitmapDescriptorDelegate) queryLocalInterface;
        }

        // Forwards each call to the remote binder under its transaction code.
        public static final class Proxy implements BitmapDescriptorDelegate {
            public IBinder proxyBinder;

            public Proxy(IBinder iBinder) {
                this.proxyBinder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.proxyBinder;
            }

            @Override
            public final IObjectWrapper getBitmap() throws RemoteException {
                return IObjectWrapper.Stub.asInterface(BinderTransactions.transactForBinder(this.proxyBinder, Stub.descriptor, 1));
            }

            @Override
            public final IObjectWrapper getScaledBitmap(float width) throws RemoteException {
                // Writes the token and the float, transacts synchronously with code 2, then
                // readException rethrows any exception the remote side reported before the reply
                // binder is read; the finally block recycles both parcels even when the call
                // throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.descriptor);
                    obtain.writeFloat(width);
                    this.proxyBinder.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return IObjectWrapper.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
