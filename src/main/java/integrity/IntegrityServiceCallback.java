/*
 * Callback interface that receives the outcome of a request as one Bundle.
 */
package integrity;

import android.os.Bundle;
import android.os.IInterface;

public interface IntegrityServiceCallback extends IInterface {
    void onResult(Bundle result);
}
