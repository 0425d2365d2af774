/*
 * Static access point that returns the DirectExecutor.INSTANCE singleton.
 */
package concurrency;

import java.util.concurrent.Executor;

public abstract class ExecutorProvider {
    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
