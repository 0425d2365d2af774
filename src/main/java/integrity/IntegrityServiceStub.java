/*
 * Service-side base that turns raw binders into callable IntegrityService objects.
 */
package integrity;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends BinderStub implements IntegrityService {

    /**
     * A null binder gives null, and a same-process object registered under the descriptor is
     * returned as is. Anything else is wrapped in IntegrityServiceProxy.
     */
    public static IntegrityService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IIntegrityService");
        if (localInterface instanceof IntegrityService) {
            return (IntegrityService) localInterface;
        }
        return new IntegrityServiceProxy(binder);
    }

    protected IntegrityServiceStub() {
        super(null);
    }
}
