/*
 * A Call2 task that reports a finished module for the coordinator's pack to the remote asset
 * module service through startDownload. The coordinator supplies the session, pack name and module
 * bundle. The result task, index, name and count are passed on to a ModuleCompletionCallback.
 */
package assetpack;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import oblanex.AssetModuleService;
import oblanex.Call2;

public final class NotifyModuleCompletedCall extends Call2 {
    @Override
    public final void execute() {
        // The callback is given moduleCount as well as the index and name, which are not part of
        // the sent bundle.
        try {
            ((AssetModuleService) AssetPackCoordinator.getSession(coordinator).getService()).startDownload(AssetPackCoordinator.getPackName(coordinator), AssetPackCoordinator.getModuleBundle(moduleIndex, moduleName), AssetPackCoordinator.getEmptyBundle(), new ModuleCompletionCallback(coordinator, moduleTask, moduleIndex, moduleName, moduleCount));
        } catch (RemoteException e) {
            // A RemoteException is logged and fails moduleTask.
            AssetPackCoordinator.getLogger().logError(e, "notifyModuleCompleted");
            // trySetException leaves moduleTask alone if it has already completed.
            moduleTask.trySetException(e);
        }
    }

    public final int moduleIndex;
    public final String moduleName;
    public final TaskCompletionSource moduleTask;
    public final int moduleCount;
    public final AssetPackCoordinator coordinator;

    /**
     * callTask belongs to Call2; resultTask becomes moduleTask.
     */
    public NotifyModuleCompletedCall(AssetPackCoordinator assetPackCoordinator, TaskCompletionSource callTask, int index, String name, TaskCompletionSource resultTask, int count) {
        super(callTask);
        moduleIndex = index;
        moduleName = name;
        moduleTask = resultTask;
        moduleCount = count;
        coordinator = assetPackCoordinator;
    }
}
