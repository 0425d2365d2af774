/*
 * After base handling, completes the task with the pack states the coordinator builds from the
 * reported list.
 */
package assetpack;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class ListCallback extends TaskCallback {
    public final AssetPackCoordinator owner;

    public ListCallback(AssetPackCoordinator client, TaskCompletionSource completionSource) {
        super(client, completionSource);
        // Kept so onResult can hand the coordinator to buildPackStates.
        owner = client;
    }

    @Override
    public final void onResult(List states) {
        super.onResult(states);
        completionSource.trySetResult(AssetPackCoordinator.buildPackStates(owner, states));
    }
}
