/*
 * Binder interface for a remote factory that creates map, lite-map, street-view panorama,
 * projection and distance-calculator delegates. Stub.asInterface returns the in-process
 * implementation or a Proxy around the IBinder. Most Proxy methods turn the IObjectWrapper into
 * its binder (null stays null) and send it, with any options object, under the ICreator descriptor
 * with a fixed transaction code. They then wrap the returned binder in the matching delegate's
 * Stub.asInterface. initialize builds its Parcel by hand, and its call must reach the same remote
 * object as the others.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.StreetViewPanoramaOptions;

public interface MapCreator extends IInterface {
    StreetViewPanoramaCreator createStreetViewDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

    MapDelegateCreator createMapDelegate(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    MapLiteCreator createMapDelegateWithSettings(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    DistanceCalculator createDistanceCalculatorDelegate(IObjectWrapper iObjectWrapper) throws RemoteException;

    MapDelegateCreator createMapDelegateFromOptions(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    void initialize(IObjectWrapper iObjectWrapper) throws RemoteException;

    MapLiteCreator createMapDelegateLite(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    MapClientIdentity createProjectionDelegate(IObjectWrapper iObjectWrapper) throws RemoteException;

    StreetViewPanoramaViewDelegate createStreetViewLiteDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

    public abstract class Stub extends Binder implements MapCreator {

        public static MapCreator asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface localInterface = binder.queryLocalInterface("com.huawei.hms.maps.internal.ICreator");
            // Only a binder in this process answers queryLocalInterface with the object registered
            // under this descriptor; a remote binder gets a Proxy.
            if (localInterface != null && (localInterface instanceof MapCreator)) return (MapCreator) localInterface;
            return new Proxy(binder);
        }

        public static final class Proxy implements MapCreator {
            /**
             * Every Proxy call is sent over this binder, and asBinder returns it.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final MapDelegateCreator createMapDelegate(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 3 with the wrapper binder and the options; the result is adapted as a
                // MapDelegateCreator, like code 12.
                IBinder result = BinderCalls.callWithParcelable(remote, "com.huawei.hms.maps.internal.ICreator", 3, binder, huaweiMapOptions);
                return MapDelegateCreator.Stub.asInterface(result);
            }

            @Override
            public final MapLiteCreator createMapDelegateWithSettings(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 11 also returns a MapLiteCreator, like code 2, but it is a separate remote
                // method.
                IBinder result = BinderCalls.callWithParcelable(remote, "com.huawei.hms.maps.internal.ICreator", 11, binder, huaweiMapOptions);
                return MapLiteCreator.Stub.asInterface(result);
            }

            @Override
            public final DistanceCalculator createDistanceCalculatorDelegate(IObjectWrapper iObjectWrapper) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 6 sends only the wrapper binder, with no options object.
                IBinder result = BinderCalls.callWithBinder(remote, "com.huawei.hms.maps.internal.ICreator", 6, binder);
                return DistanceCalculator.Stub.asInterface(result);
            }

            @Override
            public final MapDelegateCreator createMapDelegateFromOptions(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 12 differs from code 3 only in which remote handler runs; both results go
                // through MapDelegateCreator.Stub.asInterface.
                IBinder result = BinderCalls.callWithParcelable(remote, "com.huawei.hms.maps.internal.ICreator", 12, binder, huaweiMapOptions);
                return MapDelegateCreator.Stub.asInterface(result);
            }

            @Override
            public final void initialize(IObjectWrapper iObjectWrapper) throws RemoteException {
                Parcel p1 = Parcel.obtain();
                Parcel p2 = Parcel.obtain();
                try {
                    // The interface token must be written first, because the receiving Stub checks
                    // it before reading any arguments.
                    p1.writeInterfaceToken("com.huawei.hms.maps.internal.ICreator");
                    // A null wrapper is sent as a null binder rather than skipped, so the argument
                    // positions stay fixed.
                    p1.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                    // The int 1000 follows the binder; the receiver must read the binder and the
                    // int in the same order.
                    p1.writeInt(1000);
                    // Flag 0 makes a two-way call that blocks until the remote side writes its
                    // reply into p2.
                    remote.transact(1, p1, p2, 0);
                    // Rethrows any exception the remote side wrote into the reply, so a failure
                    // surfaces to the caller instead of being lost.
                    p2.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws;
                    // neither may be used after recycling.
                    p2.recycle();
                    p1.recycle();
                }
            }

            @Override
            public final MapLiteCreator createMapDelegateLite(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 2 requests the lite map delegate.
                IBinder result = BinderCalls.callWithParcelable(remote, "com.huawei.hms.maps.internal.ICreator", 2, binder, huaweiMapOptions);
                return MapLiteCreator.Stub.asInterface(result);
            }

            @Override
            public final MapClientIdentity createProjectionDelegate(IObjectWrapper iObjectWrapper) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 5 sends only the wrapper binder and adapts the reply as a
                // MapClientIdentity.
                IBinder result = BinderCalls.callWithBinder(remote, "com.huawei.hms.maps.internal.ICreator", 5, binder);
                return MapClientIdentity.Stub.asInterface(result);
            }

            @Override
            public final StreetViewPanoramaViewDelegate createStreetViewLiteDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 7 carries StreetViewPanoramaOptions instead of map options.
                IBinder result = BinderCalls.callWithParcelable(remote, "com.huawei.hms.maps.internal.ICreator", 7, binder, streetViewPanoramaOptions);
                return StreetViewPanoramaViewDelegate.Stub.asInterface(result);
            }

            @Override
            public final StreetViewPanoramaCreator createStreetViewDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException {
                IBinder binder = null;
                if (iObjectWrapper != null) binder = iObjectWrapper.asBinder();
                // Code 10 is the full street-view counterpart of code 7.
                IBinder result = BinderCalls.callWithParcelable(remote, "com.huawei.hms.maps.internal.ICreator", 10, binder, streetViewPanoramaOptions);
                return StreetViewPanoramaCreator.Stub.asInterface(result);
            }


        }

    }
}
