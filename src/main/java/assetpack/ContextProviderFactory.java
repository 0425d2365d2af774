/*
 * Builds a new ExtractionServiceConnection from the context of the supplied ContextProvider each
 * time get() is called.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class ContextProviderFactory implements Provider2 {
    public final Supplier contextSource;

    @Override // oblanex.Provider2
    public final Object get() {
        // The supplier is cast, not called, so it must be a ContextProvider instance.
        return new ExtractionServiceConnection(((ContextProvider) contextSource).getContext());
    }

    public ContextProviderFactory(Supplier contextProvider) {
        contextSource = contextProvider;
    }
}
