/*
 * Two static hooks that take a MaxRewardedAdapterListener; both bodies are empty, so a call leaves
 * the listener untouched.
 */
package mediation.rewarded;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;

public abstract class RewardedAdapterCallbacks {
    public static void notifyRewardedStarted(MaxRewardedAdapterListener maxRewardedAdapterListener) {
    }

    public static void notifyRewardedClosed(MaxRewardedAdapterListener maxRewardedAdapterListener) {
    }
}
