/*
 * Asks the asset module service held by the coordinator to removePack for its pack name, passing a
 * KeepAliveCallback built on taskSource; a RemoteException is only logged under "keepAlive".
 */
package assetpack;

import android.os.RemoteException;

import oblanex.AssetModuleService;
import oblanex.Call2;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class KeepAliveTask extends Call2 {

    public final TaskCompletionSource taskSource;
    public final AssetPackCoordinator owner;

    /**
     * completionSource goes to the Call2 base; taskSource is for the callback.
     */
    public KeepAliveTask(AssetPackCoordinator owner, TaskCompletionSource completionSource, TaskCompletionSource taskSource) {
        super(completionSource);
        this.taskSource = taskSource;
        this.owner = owner;
    }

    @Override
    public final void call() {
        try {
            ((AssetModuleService) AssetPackCoordinator.getServiceHolder(this.owner).getService()).removePack(AssetPackCoordinator.getPackName(this.owner), AssetPackCoordinator.getBundle(), new KeepAliveCallback(this.owner, this.taskSource));
        } catch (RemoteException e) {
            AssetPackCoordinator.getLogger().logError(e, "keepAlive");
        }
    }
}
