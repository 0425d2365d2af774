/*
 * Supplies an ExtractionManager built from the context, a path resolver, an asset pack manager and
 * an extraction service connection, each taken from its own supplier.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class ManagerProvider implements Provider2 {
    public final Supplier contextProvider;
    public final Supplier connectionProvider;
    public final Supplier assetPackManagerProvider;
    public final Supplier pathResolverProvider;

    /**
     * The second parameter is the path resolver, even though the fields are declared in a
     * different order.
     */
    public ManagerProvider(Supplier contextProvider, Supplier pathResolverProvider, Supplier assetPackManagerProvider, Supplier connectionProvider) {
        this.contextProvider = contextProvider;
        this.pathResolverProvider = pathResolverProvider;
        this.assetPackManagerProvider = assetPackManagerProvider;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public final Object get() {
        // The context supplier must be a real ContextProvider, because getContext is called on it
        // directly instead of get. A wrapped supplier would throw ClassCastException here.
        ContextProvider expand = (ContextProvider) this.contextProvider;
        // The other three suppliers are read in turn, and each result is cast to the type the
        // constructor needs.
        return new ExtractionManager(expand.getContext(), (PathResolver) this.pathResolverProvider.get(), (AssetPackManager) this.assetPackManagerProvider.get(), (ExtractionServiceConnection) this.connectionProvider.get());
    }
}
