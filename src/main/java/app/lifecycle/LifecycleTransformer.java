/*
 * Wraps one lifecycle Observable and applies it to each RxJava source type, so the source stops
 * once that observable signals. Observable and Flowable sources complete, while Single and Maybe
 * sources react to the lifecycle's first item. A Completable races the lifecycle instead. Equality
 * and hashing depend only on the wrapped observable, so two transformers over the same stream
 * compare equal.
 */
package app.lifecycle;

import static app.check.Preconditions2.checkNotNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

  public final Observable<?> observable;

  public LifecycleTransformer(Observable<?> observable) {
    // Rejects null at construction, so the apply methods can use the field without checks.
    checkNotNull(observable, "observable == null");
    this.observable = observable;
  }

  @Override
  public ObservableSource<T> apply(Observable<T> source) {
    return source.takeUntil(observable);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    LifecycleTransformer<?> that = (LifecycleTransformer<?>) o;
    return observable.equals(that.observable);
  }

  @Override
  public Publisher<T> apply(Flowable<T> source) {
    // LATEST keeps only the newest lifecycle event under backpressure, and any single emission is
    // enough to stop the source.
    return source.takeUntil(observable.toFlowable(BackpressureStrategy.LATEST));
  }

  @Override
  public SingleSource<T> apply(Single<T> source) {
    // Single.takeUntil signals CancellationException downstream when the other side succeeds. If
    // the lifecycle completes with no item, firstOrError yields NoSuchElementException instead.
    return source.takeUntil(observable.firstOrError());
  }

  @Override
  public MaybeSource<T> apply(Maybe<T> source) {
    // The Maybe completes empty once the lifecycle emits its first item or completes.
    return source.takeUntil(observable.firstElement());
  }

  @Override
  public CompletableSource apply(Completable source) {
    // ambArray mirrors whichever side terminates first and disposes the other: the source, or the
    // CancellationException raised on the first lifecycle event. If the lifecycle completes with
    // no events, that side completes and wins the race.
    return Completable.ambArray(source, observable.flatMapCompletable(LifecycleHelper.cancellationError));
  }

  @Override
  public int hashCode() {
    return observable.hashCode();
  }

  @Override
  public String toString() {
    return "LifecycleTransformer{" +
      "observable=" + observable +
      '}';
  }
}
