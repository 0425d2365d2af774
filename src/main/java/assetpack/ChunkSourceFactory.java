/*
 * Provider whose get() builds a new ChunkParser each time, pulling its PathResolver from the
 * wrapped supplier at that call.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class ChunkSourceFactory implements Provider2 {
    public final Supplier delegate;

    public ChunkSourceFactory(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return new ChunkParser((PathResolver) this.delegate.get());
    }
}
