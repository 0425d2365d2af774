// Stands in for com.google.android.gms.ads.OnAdInspectorClosedListener (Google Mobile Ads SDK, newer
// API not served).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
