/*
 * Returns a new, empty PendingIntentHolder on every get() call.
 */
package assetpack;

import oblanex.Provider2;

public final class PendingIntentHolderProvider implements Provider2 {
    @Override // oblanex.Provider2
    public final Object get() {
        return new PendingIntentHolder();
    }
}
