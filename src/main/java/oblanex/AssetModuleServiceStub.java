/*
 * Converts a raw IBinder into an AssetModuleService. A null binder yields null. An in-process
 * object registered under the service descriptor is returned directly. Any other binder is wrapped
 * in an AssetModuleServiceProxy, so its calls travel as transactions.
 */
package oblanex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleServiceStub extends AbstractBinderStub implements AssetModuleService {
    public static AssetModuleService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetModuleService");
        if (queryLocalInterface instanceof AssetModuleService) {
            return (AssetModuleService) queryLocalInterface;
        }
        return new AssetModuleServiceProxy(iBinder);
    }

    protected AssetModuleServiceStub() {
        super((String) null);
    }
}
