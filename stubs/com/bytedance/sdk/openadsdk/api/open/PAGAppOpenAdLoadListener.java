// Stands in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener (Pangle SDK, not served).
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);

    void onError(int code, String message);
}
