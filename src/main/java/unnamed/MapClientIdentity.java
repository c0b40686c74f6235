/*
 * Declares a one-call Binder contract that hands a ParcelPayload to a map service under its own
 * interface descriptor. Stub.asInterface returns the in-process implementation when there is one
 * and otherwise wraps the Binder in Proxy, which sends the payload as transaction 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MapClientIdentity extends IInterface {

    void setIdentity(ParcelPayload payload) throws RemoteException;

    abstract class Stub extends Binder implements MapClientIdentity {

        public static MapClientIdentity asInterface(IBinder iBinder) {
            // A null Binder gives null instead of a proxy, so callers must check the result.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.hms.maps.internal.IMapClientIdentity");
            // queryLocalInterface returns an object only when it lives in this process under the
            // same descriptor, so those calls skip Parcel marshalling altogether.
            if (queryLocalInterface instanceof MapClientIdentity) {
                return (MapClientIdentity) queryLocalInterface;
            }
            return new MapClientIdentity.Stub.Proxy(iBinder);
        }

        public static final class Proxy implements MapClientIdentity {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void setIdentity(ParcelPayload payload) throws RemoteException {
                BinderTransactions.transactParcelable(remote, "com.huawei.hms.maps.internal.IMapClientIdentity", 1, payload);
            }
        }
    }
}
