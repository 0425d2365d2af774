/*
 * Provider that builds a new PackExtractionState on each get() from three suppliers.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class ComponentProviderFactory implements Provider2 {

  public final Supplier stateProvider;

  public final Supplier extractorProvider;

  public final Supplier sessionProvider;

  @Override
  public final Object get() {
    // The field names do not match what the suppliers yield: stateProvider gives the ChunkStore,
    // extractorProvider the PathResolver and sessionProvider the ExtractionConfig, as the casts
    // below require.
    Supplier stateSupplier = sessionProvider;
    Supplier pathResolverSupplier = extractorProvider;
    Object chunkStore = stateProvider.get();
    Object pathResolver = pathResolverSupplier.get();
    Object config = stateSupplier.get();
    return new PackExtractionState((ChunkStore) chunkStore, (PathResolver) pathResolver, (ExtractionConfig) config);
  }

  public ComponentProviderFactory(Supplier stateProvider, Supplier extractorProvider, Supplier sessionProvider) {
    this.stateProvider = stateProvider;
    this.extractorProvider = extractorProvider;
    this.sessionProvider = sessionProvider;
  }
}
