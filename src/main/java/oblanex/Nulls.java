/*
 * Returns its argument unchanged, throwing NullPointerException with a fixed message when it is
 * null.
 */
package oblanex;

public abstract class Nulls {
    public static Object requireNonNull(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return instance;
    }
}
