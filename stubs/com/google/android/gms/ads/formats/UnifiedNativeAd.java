// Stands in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads SDK). No
// native ad ever fills, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
