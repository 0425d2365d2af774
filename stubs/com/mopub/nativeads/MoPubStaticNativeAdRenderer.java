// Stands in for com.mopub.nativeads.MoPubStaticNativeAdRenderer
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Only inflates; MoPub's renderer also fills the binder's views with ad assets.
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }
}
