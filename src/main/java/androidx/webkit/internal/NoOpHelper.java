/*
 * Abstract holder of a single static method whose body does nothing.
 */
package androidx.webkit.internal;

public abstract class NoOpHelper {
    // Intentionally empty.
    public static void noOp() {}
}
