/*
 * of wraps an existing value in a Lazy that is already resolved.
 */
package util.lazy;

public abstract class LazyUtils extends LazyKt {
    public static final Lazy of(Object value) {
        return new ResolvedValue(value);
    }
}
