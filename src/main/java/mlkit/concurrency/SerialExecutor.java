/*
 * Serializes commands that may each target a different Executor. execute schedules a command at
 * once when nothing is running and queues it otherwise. Each command runs inside a ScopedRunnable
 * whose ThreadGuard calls runNext on close. runNext either schedules the head of the queue or
 * clears running. Together, the running flag and the queue, both under lock, keep at most one
 * command scheduled or running at a time.
 */
package mlkit.concurrency;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A wrapper over an executor that ensures tasks are run in FIFO order.
 *
 *  * Clients may wrap task executors in serial executors in order to serialize their work.
 */
public class SerialExecutor {
    public final Object lock = new Object();
    public final Queue queue = new ArrayDeque();
    /**
     * True from the moment a command is scheduled until runNext finds the queue empty. It is
     * guarded by lock.
     */
    public boolean running;
    /**
     * Holds the thread running the current command, or null. ThreadGuard uses it to detect
     * overlapping runs.
     */
    public final AtomicReference owner = new AtomicReference();

    /**
     * Runs the command on the executor, or queues it while another command is running.
     */
    public void execute(Executor executor, Runnable command) {
        synchronized (this.lock) {
            if (this.running) {
                this.queue.add(new SerialExecutor.QueuedTask(executor, command, null));
                return;
            }

            // running is set under the lock, but schedule is called outside it, so the target
            // executor's execute never runs while the lock is held.
            this.running = true;
        }

        this.schedule(executor, command);
    }

    public final void schedule(Executor executor, Runnable command) {
        ScopedRunnable scopedRunnable = new ScopedRunnable(this, command);

        try {
            executor.execute(scopedRunnable);
         } catch (RejectedExecutionException t) {
            // A rejected command is not run, and the chain moves on. Without this call, running
            // would stay true and every later command would sit in the queue.
            this.runNext();
        }

    }

    public final void runNext() {
        SerialExecutor.QueuedTask task;

        synchronized(this.lock) {
            // Example: with A running and B and C queued, A's close schedules B, B's close
            // schedules C, and C's close finds the queue empty and resets running.
            if(this.queue.isEmpty()) {
                this.running = false;
                return;
            }

            task = (SerialExecutor.QueuedTask)this.queue.remove();
        }

        this.schedule(task.executor, task.command);
    }

    public static final class QueuedTask {
        public final Executor executor;
        public final Runnable command;

        public QueuedTask(Executor executor, Runnable command) {
            this.executor = executor;
            this.command = command;
        }

        public QueuedTask(Executor executor, Runnable command, AccessMarker marker) {
            this(executor, command);
        }
    }

    public final class ThreadGuard implements Closeable {

        public ThreadGuard() {
            // getAndSet must return null, because a non-null previous owner means two commands
            // overlapped.
            Preconditions.checkState(((Thread)SerialExecutor.getOwner(SerialExecutor.this).getAndSet(Thread.currentThread())) == null);
        }

        public final void close() {
            // Ownership is cleared before advancing, because the next command may start on another
            // thread and claim it right away.
            SerialExecutor.getOwner(SerialExecutor.this).set((Object)null);
            SerialExecutor.advance( SerialExecutor.this);
        }

        public ThreadGuard(AccessMarker marker) {
            this();
        }
    }

    public static AtomicReference getOwner(SerialExecutor serialExecutor) {
        return serialExecutor.owner;
    }

    public static void advance(SerialExecutor serialExecutor) {
        serialExecutor.runNext();
    }
}
