/*
 * Supplies an executor service that runs work on a single thread made by BackgroundThreadFactory.
 */
package assetpack;

import oblanex.Nulls;
import oblanex.Provider2;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider implements Provider2 {
    @Override
    public final Object get() {
        // Each call to get creates a new executor; nothing is kept here between calls.
        ExecutorService service = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
        Nulls.requireNonNull(service);
        return service;
    }
}
