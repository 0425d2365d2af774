/*
 * Adds nothing to TaskCallback; it only forwards the coordinator and completion source to it.
 */
package assetpack;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultCallback extends TaskCallback {

    public ResultCallback(AssetPackCoordinator client, TaskCompletionSource completionSource) {
        super(client, completionSource);
    }
}
