// Stands in for com.mopub.nativeads.MoPubAdRenderer
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {
    /**
     * MoPub's interface also has renderAdView and supports; this one has neither.
     */
    View createAdView(Context context, ViewGroup parent);
}
