/*
 * Receiving side of the express callback. It maps each transaction code to one callback method
 * after reading a single Bundle from the Parcel.
 */
package integrity;

import android.os.Bundle;
import android.os.Parcel;

public abstract class ExpressIntegrityServiceCallbackStub extends BinderStub implements ExpressIntegrityServiceCallback {

    public ExpressIntegrityServiceCallbackStub() {
        super("com.google.android.play.core.integrity.protocol.IExpressIntegrityServiceCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 goes to onWarmUpComplete, 3 to onRequestComplete, 4 to onRequestError and 5 to
        // onErrorResponse. Any other code returns false, so Binder treats it as unhandled.
        if (code != 2) {
            if (code != 3) {
                if (code != 4) {
                    if (code != 5) {
                        return false;
                    }
                    // Each branch reads the Bundle and calls ensureNoDataRemaining before invoking
                    // the callback, and every handled code returns true.
                    Bundle extras = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    ParcelHelper.ensureNoDataRemaining(data);
                    onErrorResponse(extras);

                } else {
                    Bundle extras = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    ParcelHelper.ensureNoDataRemaining(data);
                    onRequestError(extras);
                }

            } else {
                Bundle extras = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.ensureNoDataRemaining(data);
                onRequestComplete(extras);
            }
        } else {
            Bundle extras = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.ensureNoDataRemaining(data);
            onWarmUpComplete(extras);
        }
        return true;
    }
}
