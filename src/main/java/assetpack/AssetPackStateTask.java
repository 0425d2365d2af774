/*
 * TaskCallback subclass with no behaviour of its own; it only forwards the coordinator and
 * completion source.
 */
package assetpack;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AssetPackStateTask extends TaskCallback {
    public AssetPackStateTask(AssetPackCoordinator coordinator, TaskCompletionSource taskCompletionSource) {
        super(coordinator, taskCompletionSource);
    }
}
