/*
 * Sends express calls to a remote service as one-way transactions. The token request uses code 3
 * and the warm-up uses code 2, and each carries the Bundle followed by the callback binder.
 */
package integrity;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ExpressIntegrityServiceProxy extends BaseProxy implements ExpressIntegrityService {
    public ExpressIntegrityServiceProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.integrity.protocol.IExpressIntegrityService");
    }

    @Override
    public final void requestIntegrityToken(Bundle extras, ExpressIntegrityServiceCallback expressIntegrityServiceCallback) throws RemoteException {
        Parcel data = this.obtainParcelWithToken();
        ParcelHelper.writeBundle(data, extras);
        // The callback must itself be an IBinder, as BinderStub subclasses are, or this cast
        // throws ClassCastException. The service answers through this binder.
        data.writeStrongBinder((IBinder) expressIntegrityServiceCallback);
        transactAndRecycle(3, data);
    }

    @Override
    public final void warmUpIntegrityToken(Bundle extras, ExpressIntegrityServiceCallback expressIntegrityServiceCallback) throws RemoteException {
        Parcel data = obtainParcelWithToken();
        ParcelHelper.writeBundle(data, extras);
        data.writeStrongBinder((IBinder) expressIntegrityServiceCallback);
        transactAndRecycle(2, data);
    }
}
