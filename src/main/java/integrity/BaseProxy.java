/*
 * Client-side base for Binder proxies. It holds the remote IBinder and the interface descriptor,
 * and builds request Parcels that start with that descriptor. Subclasses write their arguments
 * between obtainParcelWithToken and transactAndRecycle.
 */
package integrity;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * The Parcel goes back to the pool even when transact throws, so callers must not touch data
     * after this call.
     */
    public final void transactAndRecycle(int code, Parcel data) throws RemoteException {
        try {
            // FLAG_ONEWAY with a null reply means the call returns without waiting, and nothing is
            // read back.
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
