/*
 * A Call2 task that sends one chunk's details (index, transfer id, name, size) for the
 * coordinator's pack to the remote asset module service. The coordinator supplies the session,
 * pack name and bundles, and the result task is handed to an AssetPackTask callback. Only a
 * RemoteException completes the result task here.
 */
package assetpack;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import oblanex.AssetModuleService;
import oblanex.Call2;

public final class NotifyChunkTransferredCall extends Call2 {
    @Override
    public final void execute() {
        // Calls cancelDownload with the pack name, a bundle built from the four chunk fields, an
        // empty bundle, and an AssetPackTask wrapping chunkTask.
        try {
            ((AssetModuleService) AssetPackCoordinator.getSession(coordinator).getService()).cancelDownload(AssetPackCoordinator.getPackName(coordinator), AssetPackCoordinator.getChunkBundle(chunkIndex, transferId, chunkName, chunkSize), AssetPackCoordinator.getEmptyBundle(), new AssetPackTask(coordinator, chunkTask));
        } catch (RemoteException e) {
            // On a RemoteException, a log entry is written and chunkTask fails.
            AssetPackCoordinator.getLogger().logError(e, "notifyChunkTransferred");
            // trySetException does nothing if chunkTask has already completed, so a late failure
            // cannot throw here.
            chunkTask.trySetException(e);
        }
    }

    public final int chunkIndex;
    public final String transferId;
    public final String chunkName;
    public final int chunkSize;
    public final TaskCompletionSource chunkTask;
    public final AssetPackCoordinator coordinator;

    /**
     * callTask goes to Call2, while resultTask is the task the remote callback or the failure path
     * completes.
     */
    public NotifyChunkTransferredCall(AssetPackCoordinator assetPackCoordinator, TaskCompletionSource callTask, int index, String id, String name, int size, TaskCompletionSource resultTask) {
        super(callTask);
        chunkIndex = index;
        transferId = id;
        chunkName = name;
        chunkSize = size;
        chunkTask = resultTask;
        coordinator = assetPackCoordinator;
    }
}
