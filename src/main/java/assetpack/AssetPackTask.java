/*
 * TaskCallback subclass that adds nothing; it only forwards the coordinator and completion source.
 */
package assetpack;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AssetPackTask extends TaskCallback {
    public AssetPackTask(AssetPackCoordinator coordinator, TaskCompletionSource taskCompletionSource) {
        super(coordinator, taskCompletionSource);
    }
}
