/*
 * Executor backed by a thread pool whose threads are recorded in a weak map as they are created.
 * Work submitted from outside the pool is handed to the pool. Work submitted from a pool thread
 * runs on that same thread through a per-thread deque, so nested submissions run after the current
 * runnable instead of recursing.
 */
package mlkit.concurrency;

import com.google.android.gms.internal.mlkit_common.zzal;

import java.util.Deque;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutorService extends zzal {

    /**
     * Threads start only on demand, and idle ones exit after 60 seconds. Creation goes through
     * newThread, so each pool thread is recorded.
     */
    public final ExecutorService threadPool =
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ Runtime.getRuntime().availableProcessors(),
            /* keepAliveTime= */ 60L,
            /* unit= */ TimeUnit.SECONDS,
            /* workQueue= */ new LinkedBlockingQueue<>(),
            /* threadFactory= */ runnable -> newThread(runnable));
    /**
     * This field is assigned after threadPool, which works because the pool only asks for threads
     * once work is executed.
     */
    public final ThreadFactory threadFactory=Executors.defaultThreadFactory();

    /**
     * Weak keys let finished threads drop out, and the values are unused. Access is synchronized
     * on the map because WeakHashMap is not thread-safe.
     */
    public final WeakHashMap threadsInPool = new WeakHashMap<>();

    @Override
    public final ExecutorService zzb(){
        return threadPool;
    }

    @Override
    public final Object zza(){
        return zzb();
    }

    // Runs the runnable now, or after the runnables already running on this thread finish.
    public static void runQueued(Runnable runnable) {
        Deque localQueue = (Deque)pendingQueues.get();
        localQueue.add(runnable);
        // A size above one means a runQueued call further up this thread's stack is already
        // draining the deque, so the new runnable waits its turn.
        if (localQueue.size() > 1) {
            return;
        }

        // Example: A runs and queues B from inside itself, and that inner call returns at once.
        // When A finishes, A is removed, B is peeked and run, and the loop stops when the deque is
        // empty.
        do {
            runnable.run();
            localQueue.removeFirst();
            runnable = (Runnable)localQueue.peekFirst();
        } while(runnable!= null);
    }

    @Override
    public void execute(Runnable runnable) {
        boolean isInPool = false;
        synchronized(threadsInPool) {
            isInPool = this.threadsInPool.containsKey(Thread.currentThread());
        }
        // Tasks submitted from a pool thread run inline on that thread.
        if (isInPool) {
            runQueued(runnable);
            return;
        }
        // Wrapping the runnable in runQueued lets the pool thread's own deque handle any
        // submissions the runnable makes while it runs.
        threadPool.execute(() -> runQueued(runnable));

    }

 public static final ThreadLocal pendingQueues;

    static{
        pendingQueues=new RunnableQueueLocal();
    }

    public final Thread newThread(Runnable runnable) {
        Thread thread = this.threadFactory.newThread(runnable);
        synchronized (this.threadsInPool){
            this.threadsInPool.put(thread,null);
            return thread;
        } 
    }

}
