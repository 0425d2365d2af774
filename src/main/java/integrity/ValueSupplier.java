/*
 * Supplier type implemented by ConstantSupplier that adds no methods.
 */
package integrity;

public interface ValueSupplier<T> extends Supplier<T> {
}
