/*
 * Creates a PackageVersionCache over the Android context whenever get is called.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class PackageStateCacheFactory implements Provider2 {
    public final Supplier contextProvider;

    public PackageStateCacheFactory(Supplier contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // This cast requires the supplier to be an unwrapped ContextProvider.
        return new PackageVersionCache(((ContextProvider) contextProvider).getContext());
    }
}
