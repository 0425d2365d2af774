/*
 * Supplies the Android Context held by a LocalTestingConfig, and fails rather than hand out a null
 * one.
 */
package assetpack;

import android.content.Context;
import oblanex.Nulls;
import oblanex.Provider2;

public final class ContextProvider implements Provider2 {
    public final LocalTestingConfig module;

    public ContextProvider(LocalTestingConfig appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        // Delegates to getContext, so both entry points apply the same null check.
        return getContext();
    }
    public final Context getContext() {
        Context context = this.module.getContext();
        Nulls.requireNonNull(context);
        return context;
    }
}
