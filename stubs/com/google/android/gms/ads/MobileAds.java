// Stands in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, newer API not served).
// Ads are not rebuilt: initialising completes at once and no request ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /** Nothing to start: no ad is ever fetched. */
    public static void initialize(Context context) {
    }

    /** No ad ever plays, so there is no sound to mute. */
    public static void setAppMuted(boolean muted) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** There is no ad inspector here: the listener is told so on the main looper. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        NoFill.post(() -> listener.onAdInspectorClosed(
                new AdInspectorError(0, "Ad inspector is not available.", "com.google.android.gms.ads")));
    }
}
