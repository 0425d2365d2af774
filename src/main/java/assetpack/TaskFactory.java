/*
 * Builds an AssetPackCoordinator from the Android context, a DoubleMap and a PackageTask, asking
 * each supplier in turn on every get call.
 */
package assetpack;

import android.content.Context;
import oblanex.Provider2;
import oblanex.Supplier;

public final class TaskFactory implements Provider2 {
    public final Supplier contextProvider;
    /**
     * In the component, this slot is filled by schedulerProvider, so that supplier must yield a
     * DoubleMap.
     */
    public final Supplier doubleMapProvider;
    public final Supplier taskProvider;

    public TaskFactory(Supplier contextProvider, Supplier doubleMapProvider, Supplier taskProvider) {
        this.contextProvider = contextProvider;
        this.doubleMapProvider = doubleMapProvider;
        this.taskProvider = taskProvider;
    }

    @Override
    public final Object get() {
        // The context supplier must be an unwrapped ContextProvider, because it is cast and not
        // called through get.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        Object afterVerification = this.doubleMapProvider.get();
        Object task = this.taskProvider.get();
        // The casts happen only here, so a supplier of the wrong type fails when the coordinator
        // is created.
        return new AssetPackCoordinator(context, (DoubleMap) afterVerification, (PackageTask) task);
    }
}
