/*
 * Background loop used by ReferenceCleaner: it blocks on the reference queue and calls clean on
 * each CleanerRef that the queue hands back.
 */
package mlkit.concurrency;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

// Runs the cleanup of enqueued references while any tracked references remain.
public final class CleanupRunnable implements Runnable {
    public final ReferenceQueue queue;
    public final Set references;

    public CleanupRunnable(ReferenceQueue queue, Set references) {
        this.queue = queue;
        this.references = references;
    }

    @Override
    public final void run() {
        ReferenceQueue queue = this.queue;
        Set references = this.references;

        // The loop ends once the shared set is empty, and clean removes each ref from that set as
        // it runs.
        while (!references.isEmpty()) {
            // An interrupt during the blocking remove is swallowed, so the loop rechecks the set
            // and waits again instead of ending.
            try {
                ((ReferenceCleaner.CleanerRef) queue.remove()).clean();
            } catch (InterruptedException ignore) {
                // ignore
            }
        }
    }
}
