/*
 * Gives each thread its own empty ArrayDeque, which TaskExecutorService uses as its per-thread run
 * queue.
 */
package mlkit.concurrency;

import java.util.ArrayDeque;

public final class RunnableQueueLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new ArrayDeque();
    }
}
