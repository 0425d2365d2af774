/*
 * After the base callback handles the result, completes the task with the ParcelFileDescriptor
 * found under "chunk_file_descriptor" in the main bundle.
 */
package assetpack;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ChunkFileCallback extends TaskCallback {

    public ChunkFileCallback(AssetPackCoordinator client, TaskCompletionSource completionSource) {
        super(client, completionSource);
    }

    @Override
    public final void onResult(Bundle mainData, Bundle assetData) {
        super.onResult(mainData, assetData);
        // A missing key yields a null result; trySetResult leaves an already completed task
        // unchanged.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) mainData.getParcelable("chunk_file_descriptor");
        completionSource.trySetResult(descriptor);
    }
}
