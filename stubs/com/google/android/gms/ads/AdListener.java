// Stands in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, newer API not served).
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the SDK's AdListener also has onAdLoaded, onAdOpened, onAdClosed and
 * onAdImpression.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
