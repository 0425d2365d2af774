/*
 * Produces a value on each get call, returned as a plain Object.
 */
package oblanex;

public interface Supplier {
    Object get();
}
