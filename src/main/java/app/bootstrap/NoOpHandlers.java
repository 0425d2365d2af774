/*
 * Exposes the shared NoOpInvocationHandler singleton as a plain InvocationHandler, through both a
 * static field and a getter that returns it.
 */
package app.bootstrap;

import java.lang.reflect.InvocationHandler;

public abstract class NoOpHandlers {

  public final static InvocationHandler noOpHandler = NoOpInvocationHandler.instance;

  public final static InvocationHandler getNoOpHandler() {
    return  NoOpHandlers.noOpHandler;
  }
}
