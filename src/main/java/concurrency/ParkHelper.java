/*
 * Parks the current thread with a blocker object for the given nanoseconds, capping the timeout at
 * a fixed upper bound.
 */
package concurrency;

import java.util.concurrent.locks.LockSupport;

public abstract class ParkHelper {
    public static void parkNanos(Object obj, long timeoutNanos) {
        LockSupport.parkNanos(obj, Math.min(timeoutNanos, 2147483647999999999L));
    }
}
