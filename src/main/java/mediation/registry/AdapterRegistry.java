/*
 * Holds the process-wide banner, interstitial and rewarded adapters. Each one is taken from the
 * config provider's defaults, or created when the provider gives none. getInstance installs the
 * single registry without a lock through compare-and-set, and shutdown stops the adapters that
 * implement ShutdownableAdapter.
 */
package mediation.registry;

import java.util.concurrent.atomic.AtomicReference;

import adapters.AdapterFactory;
import adapters.DefaultAdapters;
import adapters.MediationConfigProvider;

import callback.Callback;

import lifecycle.ShutdownableAdapter;

public final class AdapterRegistry {
    /**
     * Holds the single registry once it is installed; it starts as null.
     */
    public static final AtomicReference instanceRef = new AtomicReference();
    public final Callback bannerAdapter;
    public final Callback interstitialAdapter;
    public final Callback rewardedAdapter;

    /**
     * Each adapter falls back to a DefaultAdapters factory only when the provider's default for
     * that format is null.
     */
    public AdapterRegistry() {
        Callback banner;
        Callback interstitial;
        Callback rewarded;
        DefaultAdapters defaults = MediationConfigProvider.getInstance().getDefaultAdapters();
        if ((banner = defaults.getBannerAdapter()) != null) {
            this.bannerAdapter = banner;
        } else {
            this.bannerAdapter = DefaultAdapters.createBannerAdapter();
        }
        if ((interstitial = defaults.getInterstitialAdapter()) != null) {
            this.interstitialAdapter = interstitial;
        } else {
            this.interstitialAdapter = DefaultAdapters.createInterstitialAdapter();
        }
        if ((rewarded = defaults.getRewardedAdapter()) != null) {
            this.rewardedAdapter = rewarded;
        } else {
            this.rewardedAdapter = DefaultAdapters.createRewardedAdapter();
        }
    }

    /**
     * Loops until it can return a registry. If one is already set, that one is returned; otherwise
     * a candidate is built outside any lock and installed only if the slot is still null. Several
     * threads may build candidates at once, but only one is installed and the others clean up and
     * read again.
     */
    public static AdapterRegistry getInstance() {
        while (true) {
            AtomicReference atomicReference = instanceRef;
            AdapterRegistry adapterRegistry = (AdapterRegistry) atomicReference.get();
            if (adapterRegistry != null) {
                return adapterRegistry;
            }
            adapterRegistry = new AdapterRegistry();
            if (atomicReference.compareAndSet(null, adapterRegistry)) {
                return adapterRegistry;
            }
            // Another thread won the race; release the adapters created here that the winner does not share.
            AdapterRegistry winner = (AdapterRegistry) atomicReference.get();
            // Compared by identity: an adapter that is the same object in both registries is
            // shared and stays running, while any other adapter held by this candidate is shut
            // down if it implements ShutdownableAdapter.
            shutdownIfNotShared(adapterRegistry.bannerAdapter, winner == null ? null : winner.bannerAdapter);
            shutdownIfNotShared(adapterRegistry.interstitialAdapter, winner == null ? null : winner.interstitialAdapter);
            shutdownIfNotShared(adapterRegistry.rewardedAdapter, winner == null ? null : winner.rewardedAdapter);
        }
    }

    private static void shutdownIfNotShared(Callback adapter, Callback shared) {
        if (adapter != shared && adapter instanceof ShutdownableAdapter) {
            ((ShutdownableAdapter) adapter).shutdown();
        }
    }

    /**
     * Does not clear instanceRef, so getInstance keeps returning this registry afterwards.
     */
    public synchronized void shutdown() {
        Callback callback = this.bannerAdapter;
        if (callback instanceof ShutdownableAdapter) {
            ((ShutdownableAdapter) callback).shutdown();
        }
        Callback callback2 = this.interstitialAdapter;
        if (callback2 instanceof ShutdownableAdapter) {
            ((ShutdownableAdapter) callback2).shutdown();
        }
        Callback callback3 = this.rewardedAdapter;
        if (callback3 instanceof ShutdownableAdapter) {
            ((ShutdownableAdapter) callback3).shutdown();
        }
    }

    /**
     * Goes through getInstance, so the first call may build the registry.
     */
    public static Callback getInterstitialAdapter() {
        return AdapterFactory.wrapInterstitialAdapter(getInstance().interstitialAdapter);
    }
}
