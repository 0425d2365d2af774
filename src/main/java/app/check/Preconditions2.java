package app.check;

public abstract class Preconditions2 {

    /**
     * Ensures that an object reference is not null.
     */
    public static Object checkNotNull(Object object, String message) {
        if (object == null) {
            // Returns the argument so checks can be chained inline in assignments.
            throw new NullPointerException(message);
        }
        return object;
    }


    /**
     * Ensures that an object reference is not null.
     */
    @SuppressWarnings("ConstantConditions")
    public static Object requireNonNull(Object object) {
        if (object  == null) {
            throw new NullPointerException();
        }
        return object;
    }


    /**
     * Checks if an object was set.
     */
    @SuppressWarnings("ConstantConditions")
    public static void checkSet(Object object, Class<?> cls) {
        // Reports missing configuration as illegal state, naming the class, e.g. "java.lang.String
        // must be set".
        if (object == null) {
            // getCanonicalName is null for anonymous or local classes, giving "null must be set".
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

}
