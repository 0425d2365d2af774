// Stand-in for com.google.firebase.storage.StorageTask (Firebase Storage, not served): a task of
// the storage stand-in that can be cancelled before it runs; its listeners are called on the main
// looper.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Unlike the Firebase StorageTask, this one has no pause, resume or progress listeners.
 */
public abstract class StorageTask<R> extends Task<R> {
  final TaskCompletionSource<R> source = new TaskCompletionSource<>();
  volatile boolean canceled;

  public boolean cancel() {
    if (isComplete()) {
      return false;
    }
    canceled = true;
    return true;
  }

  @Override
  public boolean isCanceled() {
    return canceled && isComplete();
  }

  @Override
  public boolean isComplete() {
    return source.getTask().isComplete();
  }

  @Override
  public boolean isSuccessful() {
    return source.getTask().isSuccessful();
  }

  @Override
  public R getResult() {
    return source.getTask().getResult();
  }

  @Override
  public <X extends Throwable> R getResult(Class<X> type) throws X {
    return source.getTask().getResult(type);
  }

  @Override
  public Exception getException() {
    return source.getTask().getException();
  }

  @Override
  public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
    source.getTask().addOnSuccessListener(listener);
    return this;
  }

  @Override
  public StorageTask<R> addOnSuccessListener(Executor executor, OnSuccessListener<? super R> listener) {
    source.getTask().addOnSuccessListener(executor, listener);
    return this;
  }

  @Override
  public StorageTask<R> addOnSuccessListener(Activity activity, OnSuccessListener<? super R> listener) {
    source.getTask().addOnSuccessListener(activity, listener);
    return this;
  }

  @Override
  public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
    source.getTask().addOnFailureListener(listener);
    return this;
  }

  @Override
  public StorageTask<R> addOnFailureListener(Executor executor, OnFailureListener listener) {
    source.getTask().addOnFailureListener(executor, listener);
    return this;
  }

  @Override
  public StorageTask<R> addOnFailureListener(Activity activity, OnFailureListener listener) {
    source.getTask().addOnFailureListener(activity, listener);
    return this;
  }
}
