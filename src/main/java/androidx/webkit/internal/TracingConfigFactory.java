/*
 * Returns a new android.webkit TracingConfig.Builder on each static call by invoking its
 * constructor.
 */
package androidx.webkit.internal;

import android.webkit.TracingConfig;

public abstract class TracingConfigFactory {

    public static TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }
}
