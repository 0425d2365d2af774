/*
 * Contract for a value that reports whether it has been initialized yet.
 */
package util.lazy;

public interface Lazy {
   Object getValue();

   boolean isInitialized();
}
