/*
 * Two static hooks that take a MaxRewardedInterstitialAdapterListener; both bodies are empty, so a
 * call returns without touching the listener.
 */
package mediation.rewarded;

import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;

public abstract class RewardedInterstitialAdapterCallbacks {
    public static void notifyRewardedStarted(MaxRewardedInterstitialAdapterListener maxRewardedInterstitialAdapterListener) {
    }

    public static void notifyRewardedClosed(MaxRewardedInterstitialAdapterListener maxRewardedInterstitialAdapterListener) {
    }
}
