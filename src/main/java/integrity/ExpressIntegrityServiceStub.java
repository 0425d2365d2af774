/*
 * Service-side base for the express interface that turns raw binders into callable
 * ExpressIntegrityService objects.
 */
package integrity;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ExpressIntegrityServiceStub extends BinderStub implements ExpressIntegrityService {

    /**
     * Returns null for a null binder and the local object when it is registered in this process
     * under the descriptor. Otherwise it returns a proxy that transacts remotely.
     */
    public static ExpressIntegrityService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IExpressIntegrityService");
        if (localInterface instanceof ExpressIntegrityService) {
            return (ExpressIntegrityService) localInterface;
        }
        return new ExpressIntegrityServiceProxy(binder);
    }

    protected ExpressIntegrityServiceStub() {
        super(null);
    }
}
