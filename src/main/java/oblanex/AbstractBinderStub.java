/*
 * Base for local Binder services. The constructor registers the object under a descriptor.
 * onTransact checks that descriptor on user-range calls, lets Binder's own onTransact consume
 * system codes it knows, and passes every remaining code to the subclass's dispatch.
 */
package oblanex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractBinderStub extends Binder implements IInterface {
    public abstract boolean dispatch(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    public AbstractBinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF are system transactions handled by Binder itself.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            // Parcel.enforceInterface throws SecurityException when the caller's interface token
            // does not match this stub's descriptor, so dispatch never runs for a mismatched
            // caller.
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        // A false result from dispatch tells the Binder framework that the code was not handled.
        return dispatch(code, data, reply, flags);
    }
}
