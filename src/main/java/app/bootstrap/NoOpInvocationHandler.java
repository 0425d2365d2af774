/*
 * Provides one stateless InvocationHandler for dynamic proxies that ignores every call, including
 * its arguments, and answers each with Unit.INSTANCE.
 */
package app.bootstrap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import util.lazy.Unit;

public final class NoOpInvocationHandler implements InvocationHandler {
  public static final NoOpInvocationHandler instance = new NoOpInvocationHandler();

  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args) {
    handle(proxy, method, args);
    // Every proxied call gets this same object back, whatever the method or arguments.
    return Unit.INSTANCE;
  }

  public final void handle(final Object proxy, final Method method, final Object[] args) {}
}
