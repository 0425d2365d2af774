/*
 * Runs Firebase Storage uploads as RxJava Singles, one for an in-memory byte array with metadata
 * and one for a file Uri. Each subscription starts a new upload and emits the final TaskSnapshot
 * on success or the task's exception on failure. Each also registers a cancellable, so disposing
 * the Single cancels the upload. Progress updates are not emitted; only the finished snapshot is.
 */
package rxfirebase;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

public abstract class StorageUploader {

  public static Single<UploadTask.TaskSnapshot> uploadBytes(final StorageReference storageRef,
                                                      final byte[] bytes,
                                                      final StorageMetadata metadata) {
    return Single.create(new SingleOnSubscribe<UploadTask.TaskSnapshot>() {
      @Override
      public void subscribe(SingleEmitter e) throws Exception {
        // The add listener calls on a StorageTask return that same task, so uploadTask is the
        // running upload that the cancellable below stops.
        final StorageTask<UploadTask.TaskSnapshot> uploadTask = storageRef.putBytes(bytes, metadata)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                  @Override
                  public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    e.onSuccess(taskSnapshot);
                  }
                })
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception exception) {
                    // If cancelling makes the task report failure, this check keeps that exception
                    // from reaching a Single that was already disposed.
                    if (!e.isDisposed()) {
                      e.onError(exception);
                    }
                  }
                });
        e.setCancellable(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            uploadTask.cancel();
          }
        });
      }
    });
  }

  /**
   * Uploads the content at uri without explicit metadata; otherwise it behaves like uploadBytes.
   */
  public static Single<UploadTask.TaskSnapshot> uploadFile(final StorageReference storageRef, final Uri uri) {
    return Single.create(new SingleOnSubscribe<UploadTask.TaskSnapshot>() {
      @Override
      public void subscribe(SingleEmitter e) throws Exception {
        final StorageTask<UploadTask.TaskSnapshot> uploadTask = storageRef.putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                  @Override
                  public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    e.onSuccess(taskSnapshot);
                  }
                })
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception exception) {
                    if (!e.isDisposed()) {
                      e.onError(exception);
                    }
                  }
                });

        // Same cancellation as uploadBytes: disposal stops the file upload mid-transfer rather
        // than letting it finish unobserved.
        e.setCancellable(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            uploadTask.cancel();
          }
        });
      }
    });
  }

}
