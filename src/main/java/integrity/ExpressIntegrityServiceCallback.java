/*
 * Callback interface whose four methods each receive one Bundle describing an outcome.
 */
package integrity;

import android.os.Bundle;
import android.os.IInterface;

public interface ExpressIntegrityServiceCallback extends IInterface {
    void onRequestError(Bundle extras);
    void onErrorResponse(Bundle extras);
    void onRequestComplete(Bundle integrityToken);
    void onWarmUpComplete(Bundle extras);
}
