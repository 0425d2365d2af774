/*
 * A Runnable whose run does nothing, shared through the NO_OP constant.
 */
package mlkit.concurrency;

public final class NoOpRunnable implements Runnable {
    public final void run() {
    }

    public static final Runnable NO_OP = (Runnable) (new NoOpRunnable());
}
