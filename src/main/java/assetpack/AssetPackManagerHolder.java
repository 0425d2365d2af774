/*
 * Lazily builds one process-wide ExtractionServiceBinder from a ComponentBuilder configured with
 * the unwrapped context, and caches it.
 */
package assetpack;

import android.content.Context;

import oblanex.ContextUtils;

public abstract class AssetPackManagerHolder {
    public static ExtractionServiceBinder instance;

    public static synchronized ExtractionServiceBinder getInstance(Context context) {
        // The method is synchronized, so only the first caller's context shapes the instance;
        // later contexts are ignored.
        if (instance == null) {
            ComponentBuilder builder = new ComponentBuilder(null);
            builder.setModule(new LocalTestingConfig(ContextUtils.unwrap(context)));
            instance = builder.build();
        }
        return instance;
    }
}
