/*
 * Shares one DoubleMapFactory, created when the class loads, through a static field and getter.
 */
package assetpack;

public abstract class FactoryHolder {
    public static final DoubleMapFactory instance = new DoubleMapFactory();

    public static DoubleMapFactory getInstance() {
        return instance;
    }
}
