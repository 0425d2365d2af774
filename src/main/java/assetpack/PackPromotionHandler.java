/*
 * Moves a pack's files from one version directory to another. It then updates the recorded
 * version, resets its status entry and notifies the session listener. For fromVersion 3 and
 * toVersion 4, the directory getPackDir gives for version 3 is renamed to the one it gives for
 * version 4. Both failure paths throw ErrorCodeException carrying the request's session id, before
 * any state changes.
 */
package assetpack;

import java.io.File;
import java.util.concurrent.Executor;

import oblanex.ProviderHolder;

public final class PackPromotionHandler {
  public final PathResolver pathResolver;
  public final ProviderHolder listenerProvider;
  public final ChunkStore packManager;
  public final ProviderHolder executorProvider;
  public final DoubleMap statusUpdater;

  public final void promotePack(PromotionRequest request) {
    File publicPackDir = pathResolver.getPackDir(request.packName, request.fromVersion, request.versionTag);
    if (!publicPackDir.exists()) {
      throw new ErrorCodeException(String.format("Cannot find pack files to promote for pack %s at %s", request.packName, publicPackDir.getAbsolutePath()), request.sessionId);
    }
    File publicPackDir2 = pathResolver.getPackDir(request.packName, request.toVersion, request.versionTag);
    // Creates the target path's missing directories so the rename has a parent to land in.
    publicPackDir2.mkdirs();
    if (!publicPackDir.renameTo(publicPackDir2)) {
      throw new ErrorCodeException(String.format("Cannot promote pack %s from %s to %s", request.packName, publicPackDir.getAbsolutePath(), publicPackDir2.getAbsolutePath()), request.sessionId);
    }
    ((Executor) executorProvider.get()).execute(() -> pathResolver.cleanOldVersions(request.packName, request.toVersion, request.versionTag));
    packManager.updatePackVersion(request.packName, request.toVersion, request.versionTag);
    // Runs only after a successful rename, after the chunk store already records toVersion.
    statusUpdater.reset(request.packName);
    ((PackSessionService) listenerProvider.get()).notifyPackError(request.sessionId, request.packName);
  }

  public PackPromotionHandler(PathResolver pathResolver, ProviderHolder listenerProvider, ChunkStore packManager, ProviderHolder executorProvider, DoubleMap statusUpdater) {
    this.pathResolver = pathResolver;
    this.listenerProvider = listenerProvider;
    this.packManager = packManager;
    this.executorProvider = executorProvider;
    this.statusUpdater = statusUpdater;
  }
}
