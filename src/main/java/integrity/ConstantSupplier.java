/*
 * Supplier that returns the single value it was built with.
 */
package integrity;

public final class ConstantSupplier<T> implements ValueSupplier<T> {
    
    /**
     * EMPTY holds null, which of() rejects, so a null value comes only from EMPTY or the public
     * constructor.
     */
    public static final ConstantSupplier<?> EMPTY = new ConstantSupplier<Object>(null);
    
    public final T value;
    
    public ConstantSupplier(T value) {
        this.value = value;
    }
    
    public static <T> ValueSupplier<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ConstantSupplier<T>(value);
    }
    
    @Override
    public final T get() {
        return value;
    }
}
