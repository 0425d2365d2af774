/*
 * Bridges a Play Services Task to an RxJava CompletableEmitter: observe attaches one listener
 * object for failure, success and completion. Success and completion both call onComplete, so a
 * successful task signals completion twice, and the emitter ignores the second call once it has
 * terminated. A failure reaches onError only while the emitter is not disposed.
 */
package rxfirebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.CompletableEmitter;

public class CompletableTaskListener
        implements OnFailureListener, OnSuccessListener, OnCompleteListener {

  public final CompletableEmitter emitter;

  public CompletableTaskListener(CompletableEmitter emitter) {
    this.emitter = emitter;
  }

  public static void observe(CompletableEmitter emitter, Task task) {
    CompletableTaskListener listener = new CompletableTaskListener(emitter);
    task.addOnFailureListener(listener);
    task.addOnSuccessListener(listener);
    try {
      task.addOnCompleteListener(listener);
    } catch (Throwable e) {
      // Failures to register the completion listener are ignored
    }
  }

  @Override
  public void onFailure(Exception e) {
    if (!emitter.isDisposed()) {
      emitter.onError(e);
    }
  }

  @Override
  public void onComplete(Task task) {
    emitter.onComplete();
  }

  @Override
  public void onSuccess(Object o) {
    emitter.onComplete();
  }
}
