/*
 * Waits for a future to finish while ignoring interruption. An interrupt during the wait is
 * recorded and get() is retried. Once a value or a failure arrives, the thread's interrupt flag is
 * set again, so callers can still see the interrupt.
 */
package concurrency;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class FutureUtils {
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            V value;
            try {
                value = future.get();
            } catch (InterruptedException e) {
                // Note the interrupt and wait again; the flag is restored only after the future
                // completes.
                interrupted = true;
                continue;
            } catch (Throwable throwable) {
                // ExecutionException and unchecked failures such as cancellation are rethrown
                // unchanged, after the interrupt flag is restored.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
            // Restore the interrupt flag swallowed while waiting.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }
}
