/*
 * Hands a Runnable to the implementer, which decides how to run it.
 */
package util.callbacks;

public interface RunnableCallback {
    void execute(Runnable task);
}
