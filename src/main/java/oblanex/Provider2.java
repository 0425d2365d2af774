/*
 * Subtype of Supplier adding no methods, implemented by SettableSupplier and SupplierWrapper.
 */
package oblanex;

public interface Provider2 extends Supplier {
}
