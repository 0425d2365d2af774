/*
 * Static helpers that wrap primitive boolean, int, double and long values in their wrapper
 * objects.
 */
package coroutines;

public abstract class Boxing {
    public static final Boolean boxBoolean(boolean value) {
        // Unlike the other helpers, this returns cached Boolean instances rather than new objects.
        return Boolean.valueOf(value);
    }

    public static final Integer boxInt(int value) {
        return new Integer(value);
    }

    public static final Double boxDouble(double value) {
        return new Double(value);
    }

    public static final Long boxLong(long value) {
        return new Long(value);
    }
}
