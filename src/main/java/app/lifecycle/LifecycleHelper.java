/*
 * Holds stateless RxJava callbacks for binding streams to a lifecycle. One turns a thrown error
 * into a flag, one passes a Boolean flag through as a predicate result, and one maps any emitted
 * event to a Completable that fails with CancellationException. LifecycleTransformer uses the
 * cancellation callback to end Completable sources.
 */
package app.lifecycle;

import com.trello.rxlifecycle3.OutsideLifecycleException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.CancellationException;

public abstract class LifecycleHelper {

  /**
   * If {@code e} is an instance of {@link OutsideLifecycleException}, returns true. Otherwise, propagates
   * {@code e} and returns false.
   */
  public final static Function outsideLifecycleHandler = new Function() {
    public Boolean isOutsideLifecycle(Throwable e) {
      if (e instanceof OutsideLifecycleException) {
        return true;
      }
      // Exceptions.propagate always throws, wrapping checked exceptions in a RuntimeException, so
      // the return after it is there only for the compiler.
      Exceptions.propagate(e);
      return false;
    }

    @Override
    public Object apply(Object p1) {
      return isOutsideLifecycle((Throwable) p1);
    }
  };

  public final static Predicate booleanIdentity = new Predicate() {

    public boolean identity(Boolean identity) {
      return identity;
    }

    @Override
    public boolean test(Object p1) {
      // Unboxes the element, so only a Boolean element can be passed.
      return identity((Boolean) p1);
    }
  };

  public final static Function<Object, CompletableSource> cancellationError = new Function<Object, CompletableSource>() {

    @Override
    public Completable apply(Object p1) {
      // A fresh exception is created for each event, so no two failures share one exception
      // object.
      return Completable.error(new CancellationException());
    }
  };
}
