/*
 * Creates a PackageTask from a path resolver and a PackageVersionCache, taking each from its
 * supplier on every get call.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class PackageTaskProvider implements Provider2 {
    public final Supplier packageVersionCacheProvider;
    public final Supplier pathResolverProvider;

    /**
     * The path-resolver supplier comes first and the cache supplier second, so swapping the
     * arguments would fail the casts inside get.
     */
    public PackageTaskProvider(Supplier pathResolverProvider, Supplier packageVersionCacheProvider) {
        this.pathResolverProvider = pathResolverProvider;
        this.packageVersionCacheProvider = packageVersionCacheProvider;
    }

    @Override
    public final Object get() {
        // A ClassCastException is raised here if either supplier yields the wrong type.
        return new PackageTask((PathResolver) pathResolverProvider.get(), (PackageVersionCache) this.packageVersionCacheProvider.get());
    }
}
