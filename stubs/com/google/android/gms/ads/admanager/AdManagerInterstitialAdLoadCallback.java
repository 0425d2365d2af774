// Stands in for com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback (Google
// Mobile Ads SDK, newer API not served).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
