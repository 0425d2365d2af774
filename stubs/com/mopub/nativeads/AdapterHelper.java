// Stands in for com.mopub.nativeads.AdapterHelper
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class AdapterHelper {
    private final Context context;

    /**
     * start and interval go unused here, while MoPub's helper places ads by them.
     */
    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /** The recycled view if there is one, else a new view from the ad's own renderer. */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return convertView != null ? convertView : nativeAd.createAdView(context, parent);
    }
}
