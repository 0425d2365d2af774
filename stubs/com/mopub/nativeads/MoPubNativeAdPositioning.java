// Stands in for com.mopub.nativeads.MoPubNativeAdPositioning
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {
    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }

    public static class MoPubClientPositioning {
        private int repeatingInterval;

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            // Nothing reads the interval here; MoPub places ad rows by it.
            this.repeatingInterval = interval;
            return this;
        }
    }
}
