/*
 * Provider returning a new, empty DoubleMap on every get() call.
 */
package assetpack;

import oblanex.Provider2;

public final class DoubleMapFactory implements Provider2 {

    @Override
    public final Object get() {
        return new DoubleMap();
    }
}
