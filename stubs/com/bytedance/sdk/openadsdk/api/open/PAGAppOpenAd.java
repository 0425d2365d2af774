// Stands in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd (Pangle SDK, not served). Ads are
// not rebuilt: every load reports no fill on the main looper, so no instance is ever made.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class PAGAppOpenAd {
    public static final int ERROR_NO_FILL = 20001;

    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ERROR_NO_FILL, "No ad to show."));
    }

    public abstract void setAdInteractionListener(PAGAppOpenAdInteractionListener listener);

    public abstract void show(Activity activity);
}
