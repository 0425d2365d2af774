/*
 * Sends the request to a remote service as one one-way transaction with code 2, carrying the
 * Bundle followed by the callback binder.
 */
package integrity;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy extends BaseProxy implements IntegrityService {
    public IntegrityServiceProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.integrity.protocol.IIntegrityService");
    }

    @Override
    public final void requestIntegrityToken(Bundle requestBundle, IntegrityServiceCallback callback) throws RemoteException {
        Parcel data = this.obtainParcelWithToken();
        ParcelHelper.writeBundle(data, requestBundle);
        // The callback must be an IBinder, such as an IntegrityServiceCallbackStub, or the cast
        // throws.
        data.writeStrongBinder((IBinder) callback);
        transactAndRecycle(2, data);
    }
}
