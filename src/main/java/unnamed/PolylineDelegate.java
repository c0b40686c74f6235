/*
 * Declares the Binder interface for a polyline on a map and gives it a remote implementation
 * through Stub.Proxy. Stub.asInterface returns either the in-process object or a Proxy over the
 * IBinder. Each Proxy method sends the polyline descriptor, a fixed transaction code and its
 * arguments. Most calls go through TransactionHelper, but getStartCap and getEndCap build and read
 * their parcels directly. Because PolylineDelegate extends ShapeDelegate, the Proxy also carries
 * the inherited calls such as remove, getId and the stroke getters.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.Cap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PatternItem;

import java.util.List;

/**
 * Adds point, cap, pattern and joint calls to those inherited from ShapeDelegate. One class must
 * implement both sets.
 */
public interface PolylineDelegate extends ShapeDelegate {
    void setPoints(List<LatLng> points) throws RemoteException;

    boolean equalsDelegate(PolylineDelegate other) throws RemoteException;

    void setStartCap(Cap cap) throws RemoteException;

    void setPattern(List<PatternItem> pattern) throws RemoteException;

    void setEndCap(Cap cap) throws RemoteException;

    void setColor(int color) throws RemoteException;

    int getWidth() throws RemoteException;

    Cap getStartCap() throws RemoteException;

    int getJointType() throws RemoteException;

    List<PatternItem> getPattern() throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    List<LatLng> getPoints() throws RemoteException;

    Cap getEndCap() throws RemoteException;

    float getZIndex() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean isVisible() throws RemoteException;

    void setJointType(int jointType) throws RemoteException;

    /**
     * Subclasses supply the polyline implementation in the same process; asInterface is how a
     * client obtains a PolylineDelegate from an IBinder.
     */
    abstract class Stub extends Binder implements PolylineDelegate {
        public Stub() {
        }

        /**
         * Returns null for a null binder. It returns the local object when queryLocalInterface
         * yields a PolylineDelegate, and otherwise wraps the binder in a new Proxy.
         */
        public static PolylineDelegate asInterface(IBinder iBinder) {
            IInterface localInterface;
            if (iBinder == null) {
                localInterface = null;
            } else {
                localInterface = iBinder.queryLocalInterface("com.huawei.hms.maps.model.internal.IPolylineDelegate");
                // A missing local interface, or one of another type, means calls must be
                // marshalled, so a Proxy is built.
                if (localInterface == null || !(localInterface instanceof PolylineDelegate)) {
                    return new Proxy(iBinder);
                }
            }
            return localInterface != null ? (PolylineDelegate) localInterface : null;
        }

        /**
         * Transaction codes here run from 1 to 28 with each used once. They are numbered
         * separately from the marker interface, so the same number means a different call there.
         */
        public static final class Proxy implements PolylineDelegate {
            /**
             * The single target of every transaction; it is public and mutable.
             */
            public IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final void setPoints(List<LatLng> points) throws RemoteException {
                // The whole point list is written in one transaction under code 23, so each call
                // replaces the remote point list as a unit.
                TransactionHelper.transactWithLatLngList(points, binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 23);
            }

            @Override
            public final boolean equalsDelegate(PolylineDelegate other) throws RemoteException {
                // Code 1 compares with the other polyline on the remote side and returns the
                // boolean it reports.
                return TransactionHelper.transactForEquality(other, binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 1);
            }

            @Override
            public final void setStartCap(Cap cap) throws RemoteException {
                TransactionHelper.transactWithParcelables(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 24, cap);
            }

            /**
             * Inherited from ShapeDelegate, yet it uses this interface's descriptor and code 4.
             */
            @Override
            public final String getId() throws RemoteException {
                return TransactionHelper.transactForString(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 4);
            }

            @Override
            public final void setTexture(IObjectWrapper texture) throws RemoteException {
                // A null texture becomes a null binder instead of failing on asBinder.
                IBinder textureBinder = null;
                if (texture != null) {
                    textureBinder = texture.asBinder();
                }
                TransactionHelper.transactWithBinder(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 25, textureBinder);
            }

            @Override
            public final void setPattern(List<PatternItem> pattern) throws RemoteException {
                // The pattern list goes as one argument under code 22; getPattern reads a list
                // back under code 6.
                TransactionHelper.transactWithPatternList(pattern, binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 22);
            }

            @Override
            public final void setClickable(boolean clickable) throws RemoteException {
                TransactionHelper.transactWithBoolean(clickable, binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 17);
            }

            @Override
            public final IBinder asBinder() {
                return binder;
            }

            @Override
            public final IObjectWrapper getStrokeWrapper() throws RemoteException {
                // Code 9 returns a binder that is rewrapped as an IObjectWrapper for the caller.
                return IObjectWrapper.Stub.asInterface(
                        TransactionHelper.transactForBinder(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 9));
            }

            @Override
            public final float getStrokeWidth() throws RemoteException {
                return TransactionHelper.transactForFloat(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 11);
            }

            @Override
            public final int getColor() throws RemoteException {
                return TransactionHelper.transactForInt(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 12);
            }

            @Override
            public final void setEndCap(Cap cap) throws RemoteException {
                TransactionHelper.transactWithParcelables(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 19, cap);
            }

            @Override
            public final boolean isClickable() throws RemoteException {
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 13);
            }

            @Override
            public final void setColor(int color) throws RemoteException {
                // The colour is boxed as an Integer, unlike the Float arrays used for width and
                // z-index, so the helper writes it as an int.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 21, new Integer[]{color});
            }

            @Override
            public final boolean isGeodesic() throws RemoteException {
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 15);
            }

            @Override
            public final void remove() throws RemoteException {
                // Code 16 has no arguments and no result.
                TransactionHelper.transactVoid(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 16);
            }

            @Override
            public final int getWidth() throws RemoteException {
                return TransactionHelper.transactForInt(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 2);
            }

            /**
             * Written out by hand rather than through TransactionHelper so it can decode a
             * nullable Cap from the reply.
             */
            @Override
            public final Cap getStartCap() throws RemoteException {
                // Both parcels come from Android's pool and must go back via recycle, which the
                // finally block does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte absent = 0;

                Cap cap;
                try {
                    // The descriptor token goes first so the receiving Binder can check that the
                    // call targets this interface.
                    data.writeInterfaceToken("com.huawei.hms.maps.model.internal.IPolylineDelegate");
                    // Flags of 0 make this a two-way call that waits for the reply, so the reply
                    // parcel holds a result on return.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before any result is read, so
                    // a failed call never decodes a Cap.
                    reply.readException();
                    byte present;
                    // A leading int acts as a presence marker. For example, a reply starting with
                    // 0 yields null, and one starting with 1 is followed by the Cap's fields.
                    if (reply.readInt() != 0) {
                        present = 1;
                    } else {
                        present = absent;
                    }

                    if (present != 0) {
                        // Cap.CREATOR reads the Cap's fields from the reply right after the
                        // marker.
                        cap = Cap.CREATOR.createFromParcel(reply);
                    } else {
                        cap = null;
                    }
                } finally {
                    // Runs even when transact or readException throws, so the pooled parcels are
                    // always returned.
                    reply.recycle();
                    data.recycle();
                }

                return cap;
            }

            @Override
            public final int getJointType() throws RemoteException {
                // The joint type arrives as a plain int under code 5; setJointType sends one under
                // code 18.
                return TransactionHelper.transactForInt(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 5);
            }

            @Override
            public final List<PatternItem> getPattern() throws RemoteException {
                return TransactionHelper.transactForPatternList(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 6);
            }

            @Override
            public final void setZIndex(float zIndex) throws RemoteException {
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 27, new Float[]{zIndex});
            }

            @Override
            public final List<LatLng> getPoints() throws RemoteException {
                // Code 7 returns the point list decoded by the helper; setPoints writes one under
                // code 23.
                return TransactionHelper.transactForLatLngList(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 7);
            }

            @Override
            public final void setWidth(float width) throws RemoteException {
                // The width is sent as a float under code 28, while getWidth reads an int under
                // code 2.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 28, new Float[]{width});
            }

            /**
             * Same marshalling as getStartCap, with code 8 in place of 3. Any change to the reply
             * layout must be made in both.
             */
            @Override
            public final Cap getEndCap() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte absent = 0;

                Cap cap;
                try {
                    data.writeInterfaceToken("com.huawei.hms.maps.model.internal.IPolylineDelegate");
                    // Code 8 selects the end cap on the remote side.
                    binder.transact(8, data, reply, 0);
                    reply.readException();
                    byte present;
                    // A zero marker gives null, and any nonzero value means a Cap follows.
                    if (reply.readInt() != 0) {
                        present = 1;
                    } else {
                        present = absent;
                    }

                    if (present != 0) {
                        cap = Cap.CREATOR.createFromParcel(reply);
                    } else {
                        cap = null;
                    }
                } finally {
                    // Recycling in finally keeps the parcels from leaking when the call throws.
                    reply.recycle();
                    data.recycle();
                }

                return cap;
            }

            @Override
            public final void setGeodesic(boolean geodesic) throws RemoteException {
                // The boolean goes under code 26; isGeodesic reads the flag back under code 15.
                TransactionHelper.transactWithBoolean(geodesic, binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 26);
            }

            @Override
            public final float getZIndex() throws RemoteException {
                // Code 10 reads the z-index back as a float, while setZIndex writes one under code
                // 27.
                return TransactionHelper.transactForFloat(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 10);
            }

            @Override
            public final void setVisible(boolean visible) throws RemoteException {
                // Visibility is set under code 20 and read back by isVisible under code 14.
                TransactionHelper.transactWithBoolean(visible, binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 20);
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                return TransactionHelper.transactForBoolean(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 14);
            }

            @Override
            public final void setJointType(int jointType) throws RemoteException {
                // The joint type is boxed into a one-element Integer array, so it is written as an
                // int, matching the int that getJointType returns.
                TransactionHelper.transactWithNumbers(binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 18, new Integer[]{jointType});
            }
        }
    }
}
