/*
 * Runs one command under a SerialExecutor.ThreadGuard. The guard's close releases ownership and
 * starts the next queued command, whether the command returns or throws.
 */
package mlkit.concurrency;

import com.google.android.gms.internal.mlkit_common.zzan;

public final class ScopedRunnable implements Runnable {
    public final SerialExecutor scope;
    public final Runnable runnable;

    public ScopedRunnable(SerialExecutor scope, Runnable runnable) {
        this.scope = scope;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        final SerialExecutor serialExecutor = this.scope;
        final Runnable runnable = this.runnable;
        // Creating the guard claims the executor for this thread, and it fails a state check if
        // another thread still holds it.
        SerialExecutor.ThreadGuard guard = serialExecutor.new ThreadGuard(null);
        try {
            runnable.run();
        } catch (Throwable e) {
            // If close also throws, that failure is passed with the original to zzan.zza, and the
            // command's own exception is still the one rethrown.
            try {
                guard.close();
            } catch (Throwable e1) {
                zzan.zza(e, e1);
            }
            throw e;
        }
        guard.close();
    }
}
