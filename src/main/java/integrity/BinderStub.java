/*
 * Server-side base for Binder objects that registers itself under a descriptor. It sends each
 * incoming transaction to dispatchTransaction after the descriptor or system-code checks.
 */
package integrity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user call range are system transactions handled by Binder itself.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the incoming Parcel does not begin
            // with this descriptor, which BaseProxy.obtainParcelWithToken writes.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // System codes that the superclass leaves unhandled also reach here; the shown subclasses
        // return false for codes they do not know.
        return dispatchTransaction(code, data, reply, flags);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
