/*
 * Binder interface that returns the distance between two LatLng points. Stub.asInterface gives
 * back the in-process implementation when the binder is local. Otherwise it wraps the binder in a
 * Proxy, which marshals each call through BinderCalls.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.maps.model.LatLng;

public interface DistanceCalculator extends IInterface {
    double computeDistance(LatLng from, LatLng to) throws RemoteException;


    public abstract class Stub extends Binder implements DistanceCalculator {
        public static DistanceCalculator asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface localInterface = binder.queryLocalInterface("com.huawei.hms.maps.internal.IDistanceCalculatorDelegate");
            // queryLocalInterface returns null for a binder in another process, and the instanceof
            // check rejects an object of another type, so either case falls back to a Proxy.
            if (localInterface == null || !(localInterface instanceof DistanceCalculator)) return new Proxy(binder);
            return (DistanceCalculator) localInterface;
        }

        public static final class Proxy implements DistanceCalculator {

            public IBinder binder;

            public Proxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }

            @Override
            public final double computeDistance(LatLng latLng, LatLng latLng2) throws RemoteException {
                // Sends both points under the delegate descriptor and unboxes the Double that
                // BinderCalls returns.
                return BinderCalls.callForDouble(binder, "com.huawei.hms.maps.internal.IDistanceCalculatorDelegate", 1, 2, latLng, latLng2).doubleValue();
            }
        }

    }


}
