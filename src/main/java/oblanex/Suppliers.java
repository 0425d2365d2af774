/*
 * Wraps a Supplier as a Provider2 in a new SupplierWrapper on each call.
 */
package oblanex;

public abstract class Suppliers {
    public static Provider2 wrap(Supplier supplier) {
        return new SupplierWrapper(supplier);
    }
}
