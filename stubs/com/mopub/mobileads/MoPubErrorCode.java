// Stands in for com.mopub.mobileads.MoPubErrorCode (MoPub SDK; the served 5.17.0 needs androidx
// media2, which is not served).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL
}
