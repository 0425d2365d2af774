/*
 * Sends the password reset email for the owning PasswordResetFunction's auth and address, and
 * settles the Completable once from the Task result.
 */
package app.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import logging.Logger2;

public class PasswordResetSubscriber implements CompletableOnSubscribe {
  private final PasswordResetFunction owner;

  public PasswordResetSubscriber(PasswordResetFunction passwordResetFunction) {
    owner = passwordResetFunction;
  }

  /**
   * Each subscription sends another email. The emitter terminates once, with the task's exception,
   * or with a generic one when the task failed without one.
   */
  public void subscribe(CompletableEmitter emitter) {
    owner.auth.sendPasswordResetEmail(owner.email).addOnCompleteListener(new OnCompleteListener<Void>() {
      public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
          emitter.onComplete();
        } else {
          Throwable exception = task.getException();
          if (exception != null) {
            Logger2.logError(exception, exception.getMessage());
            emitter.onError(exception);
          } else {
            emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
          }
        }
      }
    });
  }
}
