/*
 * Reference-counted runner that sends every submitted task and every release through one
 * SerialExecutor, so they run one at a time in the order they were queued. Callers must acquire
 * before submit or release. The first task after a fresh start runs initialize. The release that
 * brings the count to zero runs onLastRelease and marks the runner uninitialized, so a later
 * acquire and submit initializes again. Each returned Task ends with a result, a failure or a
 * cancellation, depending on the caller's token.
 */
package mlkit.concurrency;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RefCountedTaskRunner {
    /**
     * Counts outstanding acquires. Both submit and release require it to be positive when they are
     * called.
     */
    public final AtomicInteger pendingCount=  new AtomicInteger(0);
    public final SerialExecutor serialExecutor=new SerialExecutor();
    /**
     * Whether initialize has succeeded since the last full release. It is read and written only
     * inside serialized tasks.
     */
    public final AtomicBoolean initialized=new AtomicBoolean(false);
/**
 * Initializes the task runner.
 */
public abstract void initialize() throws  MlKitException ;

/**
 * Cleans up task runner resources.
 */
public abstract void onLastRelease() ;

/** Returns a cancellable task after adding it to the executor queue. */

public Task submit(  Executor executor,  Callable callable, CancellationToken cancellationToken) {
    Preconditions.checkState(pendingCount.get() > 0);
    if (cancellationToken.isCancellationRequested()) {
      return Tasks.forCanceled();
    }
    // The returned Task is tied to this fresh source rather than the caller's token, so it is
    // cancelled only when the runner calls cancel at one of its checkpoints.
    final CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    final TaskCompletionSource completionSource =
        new TaskCompletionSource(cancellationTokenSource.getToken());
    
    // CancellableExecutor wraps the caller's executor, so a rejected hand-off fails or cancels
    // this Task instead of leaving it pending.
    serialExecutor.execute(
        new CancellableExecutor(
            /* delegate= */ executor,
     cancellationToken,
      cancellationTokenSource,
     completionSource), ()->{
            Object result;
            // The caller's token is checked before initialization, again before the call, after
            // the call returns, and on failure. Any of these checks turns the outcome into a
            // cancellation.
            if (cancellationToken.isCancellationRequested()) {
                cancellationTokenSource
                    .cancel();
              return;
            }
            try {
                
                try {
                    // If initialize throws, initialized stays false and the next queued task tries
                    // it again.
                    if (!initialized.get()) {
                        initialize();
                        initialized.set(true);
                    }
                    if(cancellationToken.isCancellationRequested()) {
                        cancellationTokenSource.cancel();
                        return;
                        
                    }
                  result = callable.call();
                } catch (RuntimeException e) {
                  // Runtime exceptions become an MlKitException with code 13. Checked exceptions,
                  // including MlKitException from initialize or the callable, reach the outer
                  // catch unchanged.
                  throw new MlKitException(
                      "Internal error has occurred when executing ML Kit tasks",
                     13,
                      e);
                }

                if (cancellationToken.isCancellationRequested()) {
                    cancellationTokenSource.cancel();
                  return;
                }
                completionSource.setResult(result);

              } catch (Exception e) {
                // A cancel request that arrives while the task is running turns even a failure
                // into a cancellation.
                if (cancellationToken.isCancellationRequested()) {
                    cancellationTokenSource.cancel();
                  return;
                }
                completionSource.setException(e);
              }
        } );
    
 return completionSource.getTask();
}
/** Decreases reference count to this task runner. If reference count hits 0, cleans up resources. */
public void release(Executor executor) {
  Preconditions.checkState(pendingCount.get() > 0);

  // The decrement is queued on the serial executor so that it runs after the tasks already queued.
    serialExecutor.execute(
        
        executor, ()->{
        // Example: after two acquires, the first release leaves 1 and does nothing more. The
        // second reaches 0, runs onLastRelease and clears initialized, so the next submit calls
        // initialize again.
        int pendingCount = this.pendingCount.decrementAndGet();
        Preconditions.checkState(pendingCount >= 0);
        if (pendingCount == 0) {
            onLastRelease();
            initialized.set(false);
        }
    });
   
 
}

public void acquire() {
      // onLastRelease runs only after every acquire has been matched by a release.
      pendingCount.incrementAndGet();
  }
}
