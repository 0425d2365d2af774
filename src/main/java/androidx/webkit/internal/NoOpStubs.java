/*
 * Declares one static do-nothing method in an abstract class that cannot be instantiated directly.
 */
package androidx.webkit.internal;

public abstract class NoOpStubs {
    // Intentionally empty.
    public static void noOp() {}
}
