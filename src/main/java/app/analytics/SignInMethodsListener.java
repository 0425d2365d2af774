/*
 * Settles the Single behind sendPasswordResetEmail from a Firebase sign-in-method lookup: it
 * succeeds with the method list only when that list contains "password", and shows a toast and
 * errors in every other case.
 */
package app.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import io.reactivex.SingleEmitter;

import java.util.List;

import logging.Logger2;

import app.image.ToastUtils;

public class SignInMethodsListener implements OnCompleteListener<SignInMethodQueryResult> {
  private final SingleEmitter<List<String>> emitter;

  public SignInMethodsListener(SingleEmitter<List<String>> emitter) {
    this.emitter = emitter;
  }

  public void onComplete(Task<SignInMethodQueryResult> task) {
    if (task.isSuccessful()) {
      List<String> signInMethods = task.getResult().getSignInMethods();
      // A null list is treated like an unknown account: it shows the not-found toast and fails
      // with the same EmptySignInMethods error used below.
      if (signInMethods == null) {
        ToastUtils.showMessage("查無此帳號");
        emitter.onError(new IllegalStateException("EmptySignInMethods"));
        return;
      }

      Logger2.logDebug(signInMethods);

      // For example, an email with only a Google sign-in method fails here, so no reset email is
      // sent. The toast names other providers or no account as possible causes.
      if (signInMethods.contains("password")) {
        emitter.onSuccess(task.getResult().getSignInMethods());
      } else {
        ToastUtils.showMessage("這個帳號不是用密碼登入的，也許是用Facebook，也許是用Google，又或者根本沒有這個帳號");
        emitter.onError(new IllegalStateException("EmptySignInMethods"));
      }
    } else {
      // A failed lookup also shows the not-found toast and then errors with the task's exception,
      // or with a generic one when the task failed without one.
      ToastUtils.showMessage("查無此帳號");
      Exception exception = task.getException();
      if (null != exception) {
        Logger2.logError(exception, exception.getMessage());
        emitter.onError(exception);
      } else {
        emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
      }
    }
  }

}
