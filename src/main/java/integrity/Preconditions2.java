/*
 * Throws IllegalStateException reading "<canonical name> must be set" when the given object is
 * null.
 */
package integrity;

public abstract class Preconditions2 {
    
    public static void requireSet(Object object, Class<?> requiredClass) {
        if (object == null) {
            throw new IllegalStateException(String.valueOf(requiredClass.getCanonicalName()).concat(" must be set"));
        }
    }
}
