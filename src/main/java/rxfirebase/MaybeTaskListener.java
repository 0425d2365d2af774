/*
 * Bridges a Play Services Task to an RxJava MaybeEmitter, attaching one listener object for
 * success, failure and completion. A non-null result becomes the Maybe's value. A null result
 * becomes an RxFirebaseNullDataException error, because RxJava does not allow null values. The
 * completion callback then calls onComplete, which the emitter ignores once it has already
 * terminated.
 */
package rxfirebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import durdinapps.rxfirebase2.exceptions.RxFirebaseNullDataException;

import io.reactivex.MaybeEmitter;

public class MaybeTaskListener implements OnSuccessListener, OnFailureListener, OnCompleteListener {

  public final MaybeEmitter emitter;

  public MaybeTaskListener(MaybeEmitter emitter) {
    this.emitter = emitter;
  }

  public static void observe(MaybeEmitter emitter, Task task) {
    MaybeTaskListener listener = new MaybeTaskListener(emitter);
    task.addOnSuccessListener(listener);
    task.addOnFailureListener(listener);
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
  public void onSuccess(Object o) {
    if (o != null) {
      emitter.onSuccess(o);
    } else {
      emitter.onError(new RxFirebaseNullDataException("Observables can't emit null values"));
    }
  }

  /**
   * Also fires for failed tasks; whichever terminal signal reaches the emitter first decides the
   * outcome.
   */
  @Override
  public void onComplete(Task task) {
    emitter.onComplete();
  }
}
