/*
 * Holds the collaborators the asset pack manager needs and starts a background sync of active
 * packs when the shared sync state switches on. updateSyncState stores the new flag and calls
 * syncActivePacks only on a false-to-true change. syncActivePacks runs on the executor from
 * executorHolder and asks the session service for details of the pack names the path resolver
 * reports as active. It hands a successful result back to the path resolver and only logs a
 * failure.
 */
package assetpack;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import oblanex.Logger2;
import oblanex.PackStore;
import oblanex.ProviderHolder;
import oblanex.SyncStateBase;

public final class AssetPackManager {
    public static final Logger2 LOG_TAG = new Logger2("AssetPackManager");
    public final PathResolver pathResolver;
    public final ProviderHolder sessionHolder;
    public final SyncState syncState;
    public final PackStore packStore;
    public final ChunkStore chunkStore;
    public final DoubleMap doubleMap;
    public final PendingIntentHolder pendingIntentHolder;
    public final ProviderHolder executorHolder;
    public final ErrorReporter errorReporter;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AssetPackManager(PathResolver pathResolver, ProviderHolder sessionHolder, SyncState syncState, PackStore packStore, ChunkStore chunkStore, DoubleMap doubleMap, PendingIntentHolder pendingIntentHolder, ProviderHolder executorHolder, ErrorReporter errorReporter) {
        this.pathResolver = pathResolver;
        this.sessionHolder = sessionHolder;
        this.syncState = syncState;
        this.packStore = packStore;
        this.chunkStore = chunkStore;
        this.doubleMap = doubleMap;
        this.pendingIntentHolder = pendingIntentHolder;
        this.executorHolder = executorHolder;
        this.errorReporter = errorReporter;
    }

    public final void updateSyncState(boolean syncing) {
        SyncStateBase syncStateBase = this.syncState;
        // The old flag is read before the new one is stored so that the rising edge can be
        // detected; a second true after true starts no second sync.
        boolean wasSyncing = syncStateBase.isSyncing();
        syncStateBase.setSyncing(syncing);
        if (syncing && !wasSyncing) {
            syncActivePacks();
        }
    }

    /**
     * The session service and the executor are both fetched through their holders when this runs,
     * and both listeners run on that same executor.
     */
    public final void syncActivePacks() {
        ((Executor) this.executorHolder.get()).execute(() -> ((PackSessionService) this.sessionHolder.get())
                .fetchPackDetails(this.pathResolver.getActivePackNames())
                .addOnSuccessListener((Executor) this.executorHolder.get(), this.pathResolver::applyPackDetails)
                .addOnFailureListener((Executor) this.executorHolder.get(),
                        exception -> LOG_TAG.error(String.format("Could not sync active asset packs. %s", exception))));
    }
}
