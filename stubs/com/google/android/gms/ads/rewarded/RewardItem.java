// Stands in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK, newer API not
// served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
