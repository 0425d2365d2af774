/*
 * Receiving side of the single-method callback, which turns a transaction into an onResult call.
 */
package integrity;

import android.os.Bundle;
import android.os.Parcel;

public abstract class IntegrityServiceCallbackStub extends BinderStub implements IntegrityServiceCallback {

    public IntegrityServiceCallbackStub() {
        super("com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only code 2 is handled: it reads one Bundle, checks the Parcel with
        // ensureNoDataRemaining and passes the Bundle to onResult. Other codes return false.
        if (code == 2) {
            Bundle result = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.ensureNoDataRemaining(data);
            onResult(result);
            return true;

        } else {
            return false;
        }
    }
    
}
