/*
 * Binder interface with two calls, a token request and a warm-up. Each passes a Bundle and a
 * callback that receives the outcome.
 */
package integrity;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExpressIntegrityService extends IInterface {
    void requestIntegrityToken(Bundle bundle, ExpressIntegrityServiceCallback callback) throws RemoteException;
    void warmUpIntegrityToken(Bundle warmUpRequest, ExpressIntegrityServiceCallback callback) throws RemoteException;
}
