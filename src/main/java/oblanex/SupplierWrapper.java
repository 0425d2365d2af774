/*
 * Adapts a plain Supplier to Provider2 by forwarding every get call to it.
 */
package oblanex;

public final class SupplierWrapper implements Provider2 {
    public final Supplier supplier;

    public SupplierWrapper(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
