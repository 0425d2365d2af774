/*
 * Builds a new AssetPackManagerCore on each get() call from six suppliers. The path resolver,
 * chunk store, double map and error reporter are resolved at once, while the session and executor
 * suppliers are wrapped in ProviderHolder instances and passed on unresolved.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.ProviderHolder;
import oblanex.Supplier;
import oblanex.Suppliers;

public final class AssetPackManagerFactoryWithState implements Provider2 {
    public final Supplier pathResolverSupplier;
    public final Supplier sessionSupplier;
    public final Supplier chunkStoreSupplier;
    public final Supplier executorSupplier;
    public final Supplier doubleMapSupplier;
    public final Supplier errorReporterSupplier;

    @Override // oblanex.Provider2
    public final Object get() {
        PathResolver pathResolver = (PathResolver) this.pathResolverSupplier.get();
        ProviderHolder of = ProviderHolder.of(Suppliers.wrap(this.sessionSupplier));
        ChunkStore chunkStore = (ChunkStore) this.chunkStoreSupplier.get();
        ProviderHolder of2 = ProviderHolder.of(Suppliers.wrap(this.executorSupplier));
        DoubleMap doubleMap = (DoubleMap) this.doubleMapSupplier.get();
        // Unlike AssetPackManagerFactory, no sync state, pack store or pending intent holder is
        // passed to the object built here.
        return new AssetPackManagerCore(pathResolver, of, chunkStore, of2, doubleMap, (ErrorReporter) this.errorReporterSupplier.get());
    }

    /**
     * Only stores the suppliers; each is read on every get() call.
     */
    public AssetPackManagerFactoryWithState(Supplier pathResolver, Supplier session, Supplier chunkStore, Supplier executor, Supplier doubleMap, Supplier errorReporter) {
        this.pathResolverSupplier = pathResolver;
        this.sessionSupplier = session;
        this.chunkStoreSupplier = chunkStore;
        this.executorSupplier = executor;
        this.doubleMapSupplier = doubleMap;
        this.errorReporterSupplier = errorReporter;
    }
}
