/*
 * Defines the contract every rewarded-ad engine implements: load, show, show with a reward
 * listener, and a readiness check, all keyed by activity and ad unit id. Results come back through
 * ShowCallback for load and dismissal, and through OnRewardListener for rewards and closing.
 * Subclasses can use onDestroyed to tie cleanup to the lifetime of the activity they were given.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class RewardedAdEngine {

    companion object {
    }

    /**
     * callback defaults to null here, so callers may omit it, but the overrides shown elsewhere in
     * this package do not repeat the default.
     */
    abstract fun loadRewardedAd(
        context: Activity,
        adUnitId: String,
        callback: ShowCallback? = null
    )

    abstract fun showRewardedAd(context: Activity, adUnitId: String)

    abstract fun showRewardedAdWithRewardListener(context: Activity, adUnitId: String, rewardListener: OnRewardListener?)

    abstract fun isAdReady(context: Activity, adUnitId: String) : Boolean

    /** Runs [release] once, when [activity] is destroyed. */
    protected fun onDestroyed(activity: Activity, release: () -> Unit) {
        // Registers on the Application, which receives destruction events for every activity in
        // the process.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyed: Activity) {
                // Uses reference identity, so only the exact activity passed in triggers release,
                // not another instance of the same class.
                if (destroyed !== activity) return
                release()
                // Unregistering after release stops further calls and lets the Application drop
                // this listener and its reference to the activity.
                destroyed.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }


    abstract class ShowCallback {
        open fun onAdDismissed() {}

        open fun onAdFailedToShow(error: RewardError) {
        }
    }

    /**
     * Wraps whatever error object the engine reports, which may be null.
     */
    class RewardError(val error: Any?)

    abstract class OnRewardListener {
        open fun onUserEarnedReward(awardName: String, amount: Int) {
        }

        /** Called once the shown ad closes or fails to show, with or without a reward. */
        open fun onAdClosed() {
        }
    }
}
