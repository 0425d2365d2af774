/*
 * Handles a failed attempt to notify that a module completed. onResult marks the tracked task
 * source complete and logs the bundle's error code. It then asks the coordinator to retry while
 * retriesLeft is positive.
 */
package assetpack;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleCompletionCallback extends TaskCallback {
    public final AssetPackCoordinator owner;
    public final int moduleVersion;
    public final String packName;
    public final int retriesLeft;

    @Override
    public final void onResult(Bundle bundle) {
        // The tracker is told that this task source is complete before any retry, so each attempt
        // finishes its own source.
        AssetPackCoordinator.getTracker(this.owner).complete(this.taskSource);
        int errorCode = bundle.getInt("error_code");
        AssetPackCoordinator.getLogger().logError("onError(%d), retrying notifyModuleCompleted...", errorCode);
        // Each retry passes retriesLeft - 1; starting from 2, at most two more attempts follow,
        // and none follow at 0.
        if (this.retriesLeft > 0) {
            AssetPackCoordinator.retryModuleCompleted(this.owner, this.moduleVersion, this.packName, this.retriesLeft - 1);
        }
    }

    public ModuleCompletionCallback(AssetPackCoordinator coordinator, TaskCompletionSource taskCompletionSource, int moduleVersion, String packName, int retriesLeft) {
        super(coordinator, taskCompletionSource);
        this.owner = coordinator;
        this.moduleVersion = moduleVersion;
        this.packName = packName;
        this.retriesLeft = retriesLeft;
    }
}
