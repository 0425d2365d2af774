/*
 * Exposes one shared PendingIntentHolderProvider, created at class load, through a static getter.
 */
package assetpack;

public abstract class StateHolder {
    public static final PendingIntentHolderProvider defaultInstance = new PendingIntentHolderProvider();

    public static PendingIntentHolderProvider getDefaultInstance() {
        return defaultInstance;
    }
}
