/*
 * Builds a new AssetPackManager on each get() call from nine suppliers. Seven of them are resolved
 * at once. The session and executor suppliers are instead wrapped in ProviderHolder instances and
 * passed on unresolved; the manager calls get() on those holders later, inside syncActivePacks.
 */
package assetpack;

import oblanex.PackStore;
import oblanex.Provider2;
import oblanex.ProviderHolder;
import oblanex.Supplier;
import oblanex.Suppliers;

public final class AssetPackManagerFactory implements Provider2 {
    public final Supplier pathResolverSupplier;
    public final Supplier sessionSupplier;
    public final Supplier syncStateSupplier;
    public final Supplier packStoreSupplier;
    public final Supplier chunkStoreSupplier;
    public final Supplier doubleMapSupplier;
    public final Supplier pendingIntentHolderSupplier;
    public final Supplier executorSupplier;
    public final Supplier errorReporterSupplier;

    @Override // oblanex.Provider2
    public final Object get() {
        // Each get() calls every plain supplier again, so whether two managers share a
        // collaborator depends only on what that supplier returns.
        PathResolver pathResolver = (PathResolver) this.pathResolverSupplier.get();
        // The session supplier is wrapped here rather than resolved, so building the manager does
        // not create the session service.
        ProviderHolder of = ProviderHolder.of(Suppliers.wrap(this.sessionSupplier));
        SyncState syncState = (SyncState) this.syncStateSupplier.get();
        PackStore packStore = (PackStore) this.packStoreSupplier.get();
        ChunkStore chunkStore = (ChunkStore) this.chunkStoreSupplier.get();
        DoubleMap doubleMap = (DoubleMap) this.doubleMapSupplier.get();
        PendingIntentHolder pendingIntentHolder = (PendingIntentHolder) this.pendingIntentHolderSupplier.get();
        ProviderHolder of2 = ProviderHolder.of(Suppliers.wrap(this.executorSupplier));
        return new AssetPackManager(pathResolver, of, syncState, packStore, chunkStore, doubleMap, pendingIntentHolder, of2, (ErrorReporter) this.errorReporterSupplier.get());
    }

    /**
     * The constructor only stores the suppliers; nothing is resolved until get() runs.
     */
    public AssetPackManagerFactory(Supplier pathResolver, Supplier session, Supplier syncState, Supplier packStore, Supplier chunkStore, Supplier doubleMap, Supplier pendingIntentHolder, Supplier executor, Supplier errorReporter) {
        this.pathResolverSupplier = pathResolver;
        this.sessionSupplier = session;
        this.syncStateSupplier = syncState;
        this.packStoreSupplier = packStore;
        this.chunkStoreSupplier = chunkStore;
        this.doubleMapSupplier = doubleMap;
        this.pendingIntentHolderSupplier = pendingIntentHolder;
        this.executorSupplier = executor;
        this.errorReporterSupplier = errorReporter;
    }
}
