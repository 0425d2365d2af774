/*
 * Declares how a component hands out transformers that end streams at lifecycle events.
 */
package app.lifecycle;

public interface LifecycleProvider  {

  public abstract <T> LifecycleTransformer<T> bindUntilEvent(T event);

  public abstract <T> LifecycleTransformer<T> bindToLifecycle();
}
