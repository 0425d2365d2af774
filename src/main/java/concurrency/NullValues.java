/*
 * Generic helper that returns null, typed as whatever reference type the caller expects.
 */
package concurrency;

public abstract class NullValues {
    public static <T> T getNull() {
        return null;
    }
}
