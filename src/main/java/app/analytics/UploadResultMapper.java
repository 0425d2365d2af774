/*
 * Maps an upload TaskSnapshot to an UploadResult, pairing it with the width and height of the
 * bitmap given at construction; uploadJpeg applies it to the upload's success value, and the
 * dimensions are read only when apply runs.
 */
package app.analytics;

import android.graphics.Bitmap;

import com.google.firebase.storage.UploadTask;

import io.reactivex.functions.Function;

public class UploadResultMapper implements Function<UploadTask.TaskSnapshot, FirebaseUploadTool.UploadResult> {
    private final Bitmap bitmap;

    public UploadResultMapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public FirebaseUploadTool.UploadResult apply(UploadTask.TaskSnapshot taskSnapshot) {
        return toUploadResult(taskSnapshot);
    }

    public FirebaseUploadTool.UploadResult toUploadResult(UploadTask.TaskSnapshot taskSnapshot) {
        return new FirebaseUploadTool.UploadResult(bitmap.getWidth(), bitmap.getHeight(), taskSnapshot);
    }
}
