/*
 * Task body that turns the pack list into a bundle list and passes it, with the owner's package
 * name and extras, to the asset-module service's requestDownloads call on the coordinator's
 * connection. A ResultCallback tied to taskSource carries the outcome.
 */
package assetpack;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import oblanex.AssetModuleService;
import oblanex.Call2;

public final class CancelDownloadsTask extends Call2 {

    public final TaskCompletionSource taskSource;
    public final AssetPackCoordinator owner;
    public final List packs;

    @Override
    public final void run() {
        // Built before the try, so anything thrown here is not logged as a RemoteException and
        // does not fail taskSource.
        ArrayList ids = AssetPackCoordinator.toBundleList(packs);
        try {
            AssetModuleService service = (AssetModuleService) AssetPackCoordinator.getServiceConnection(owner).getService();
            String packageName = AssetPackCoordinator.getPackageName(owner);
            Bundle extras = AssetPackCoordinator.buildExtras();
            ResultCallback callback = new ResultCallback(owner, taskSource);
            // The result arrives through the callback; a RemoteException is logged and fails the
            // task source.
            service.requestDownloads(packageName, ids, extras, callback);
        } catch (RemoteException e) {
            AssetPackCoordinator.getLogger().error(e, "cancelDownloads(%s)", packs);
            taskSource.trySetException(e);
        }
    }

    /**
     * source goes to the Call2 base, while taskSource is the one the callback completes and the
     * catch fails.
     */
    public CancelDownloadsTask(AssetPackCoordinator owner, TaskCompletionSource source, List packs, TaskCompletionSource taskSource) {
        super(source);
        this.packs = packs;
        this.taskSource = taskSource;
        this.owner = owner;
    }
}
