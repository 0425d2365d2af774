/*
 * Forwards get to a delegate supplied after construction. set accepts exactly one delegate and
 * throws IllegalStateException on a second call, and get throws the same exception until a
 * delegate is present. set casts its target, so it accepts only a SettableSupplier.
 */
package oblanex;

public final class SettableSupplier implements Provider2 {
    public Provider2 delegate;

    public static void set(Provider2 target, Provider2 provider) {
        SettableSupplier supplier = (SettableSupplier) target;
        if (supplier.delegate == null) {
            supplier.delegate = provider;
            return;
        }
        throw new IllegalStateException();
    }

    @Override
    public final Object get() {
        Supplier delegate = this.delegate;
        if (delegate != null) {
            return delegate.get();
        }
        throw new IllegalStateException();
    }
}
