/*
 * Provider whose get() builds a new ChunkFileParser each time, taking its PathResolver from the
 * wrapped supplier at that call.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class StreamFactory implements Provider2 {
    public final Supplier delegate;

    public StreamFactory(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return new ChunkFileParser((PathResolver) this.delegate.get());
    }
}
