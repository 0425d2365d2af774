// Stands in for com.mopub.nativeads.NativeErrorCode
// (MoPub SDK; the served 5.17.0 needs androidx media2, which is not served, and the adapters are
// not served at all).
package com.mopub.nativeads;

public enum NativeErrorCode {
    /**
     * MoPub's enum has many more codes; only no fill exists here.
     */
    NETWORK_NO_FILL
}
