// Stands in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, newer API not served).
package com.google.android.gms.ads;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final Map<String, String> customTargeting;

    protected AdRequest(Builder builder) {
        this.customTargeting = new HashMap<>(builder.customTargeting);
    }

    public static class Builder {
        protected final Map<String, String> customTargeting = new HashMap<>();

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
