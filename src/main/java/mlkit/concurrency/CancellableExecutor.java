/*
 * Wraps an Executor so that a failed hand-off still settles the caller's task. If the delegate's
 * execute throws a RuntimeException, the task is cancelled when the caller's token already asked
 * for cancellation, and otherwise fails with that exception, which is then rethrown.
 */
package mlkit.concurrency;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {
    public final Executor delegate;
    public final CancellationToken token;
    public final CancellationTokenSource cancellationSource;
    public final TaskCompletionSource  completionSource;
    

    public CancellableExecutor(Executor delegate, CancellationToken token, CancellationTokenSource cancellationSource, TaskCompletionSource completionSource) {
        this.delegate = delegate;
        this.token = token;
        this.cancellationSource = cancellationSource;
        this.completionSource = completionSource;
    }

    public final void execute(Runnable command) {
        final Executor executor = this.delegate;
        final CancellationToken token = this.token;
        final CancellationTokenSource cancellationTokenSource = this.cancellationSource;
        final TaskCompletionSource taskCompletionSource = this.completionSource;

        try {
            executor.execute(command);
             } catch (RuntimeException e) {
            // A cancel request takes priority, so a rejected command after cancellation ends as
            // cancelled rather than failed.
            if (token.isCancellationRequested()) {
                cancellationTokenSource.cancel();
            } else {
                taskCompletionSource.setException(e);
            }

            // Rethrowing lets a caller such as SerialExecutor.schedule still catch a
            // RejectedExecutionException and move on to the next queued command.
            throw e;
        }
    }

    
}
