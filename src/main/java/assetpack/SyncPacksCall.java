/*
 * A Call2 task that asks the remote asset module service for pack information. It converts the
 * given map into a bundle and gives the answer to a ListCallback tied to the result task.
 */
package assetpack;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

import oblanex.AssetModuleService;
import oblanex.Call2;

public final class SyncPacksCall extends Call2 {
    @Override
    public final void execute() {
        // The map is converted with toBundle before the remote requestPackInfo call.
        try {
            ((AssetModuleService) AssetPackCoordinator.getSession(coordinator).getService()).requestPackInfo(AssetPackCoordinator.getPackName(coordinator), AssetPackCoordinator.toBundle(packMap), new ListCallback(coordinator, syncTask));
        } catch (RemoteException e) {
            AssetPackCoordinator.getLogger().logError(e, "syncPacks");
            // Unlike the other calls, the RemoteException is wrapped in a RuntimeException before
            // failing syncTask.
            syncTask.trySetException(new RuntimeException(e));
        }
    }

    public final Map packMap;
    public final TaskCompletionSource syncTask;
    public final AssetPackCoordinator coordinator;

    public SyncPacksCall(AssetPackCoordinator assetPackCoordinator, TaskCompletionSource callTask, Map map, TaskCompletionSource resultTask) {
        super(callTask);
        packMap = map;
        syncTask = resultTask;
        coordinator = assetPackCoordinator;
    }
}
