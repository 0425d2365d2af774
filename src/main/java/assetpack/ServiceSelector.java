/*
 * Chooses which PackSessionService the component uses, each time get is called. When
 * LocalTestingConfig reports no local testing directory for the current context, it returns the
 * primary service; otherwise it returns the fallback service. Both suppliers are wrapped lazily,
 * and get is called only on the chosen holder.
 */
package assetpack;

import android.content.Context;
import oblanex.Nulls;
import oblanex.Provider2;
import oblanex.ProviderHolder;
import oblanex.Supplier;
import oblanex.Suppliers;

public final class ServiceSelector implements Provider2 {
    public final Supplier contextProvider;
    public final Supplier fallbackProvider;
    public final Supplier primaryProvider;

    /**
     * In the component, the primary supplier is the AssetPackCoordinator factory and the fallback
     * is the throwsProvider factory.
     */
    public ServiceSelector(Supplier contextProvider, Supplier primaryProvider, Supplier fallbackProvider) {
        this.contextProvider = contextProvider;
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public final Object get() {
        Context expand = ((ContextProvider) this.contextProvider).getContext();
        ProviderHolder lazy = ProviderHolder.lazy(Suppliers.wrap(this.primaryProvider));
        ProviderHolder lazy2 = ProviderHolder.lazy(Suppliers.wrap(this.fallbackProvider));
        PackSessionService service;
        // The directory is checked again on every get, so the choice follows the current local
        // testing configuration instead of being fixed once.
        if (LocalTestingConfig.getLocalTestingDir(expand) == null) {
            service = (PackSessionService) lazy.get();
        } else {
            service = (PackSessionService) lazy2.get();
        }
        // A null service from either branch throws here instead of being returned.
        Nulls.requireNonNull(service);
        return service;
    }
}
