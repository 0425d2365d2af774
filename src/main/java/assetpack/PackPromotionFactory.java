/*
 * Provider that builds a new PackPromotionHandler on each get(). The path resolver, chunk store
 * and status map are fetched at once. The other two suppliers are wrapped in ProviderHolders that
 * the handler calls get() on during a promotion.
 */
package assetpack;

import oblanex.ProviderHolder;
import oblanex.Provider2;
import oblanex.Suppliers;
import oblanex.Supplier;

public final class PackPromotionFactory implements Provider2 {

  public final Supplier pathResolverProvider;

  public final Supplier executorProviderSource;

  public final Supplier packManagerProvider;

  public final Supplier listenerSource;

  public final Supplier statusUpdaterProvider;

  @Override
  public final Object get() {
    Object apkManager = pathResolverProvider.get();
    ProviderHolder executorProvider = ProviderHolder.of(Suppliers.wrap(executorProviderSource));
    Object chunkStore = packManagerProvider.get();
    ProviderHolder listenerProvider = ProviderHolder.of(Suppliers.wrap(listenerSource));
    Object statusUpdater = statusUpdaterProvider.get();
    // The holders go in swapped relative to the handler's parameter names: the handler's
    // listenerProvider slot gets the executorProviderSource holder and is cast to
    // PackSessionService, while its executorProvider slot gets the listenerSource holder and is
    // cast to Executor.
    return new PackPromotionHandler((PathResolver) apkManager, executorProvider, (ChunkStore) chunkStore, listenerProvider, (DoubleMap) statusUpdater);
  }

  public PackPromotionFactory(Supplier pathResolverProvider, Supplier executorProviderSource, Supplier packManagerProvider, Supplier listenerSource, Supplier statusUpdaterProvider) {
    this.pathResolverProvider = pathResolverProvider;
    this.executorProviderSource = executorProviderSource;
    this.packManagerProvider = packManagerProvider;
    this.listenerSource = listenerSource;
    this.statusUpdaterProvider = statusUpdaterProvider;
  }
}
