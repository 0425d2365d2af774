/*
 * A common contract for one ad source: load, a readiness check, show over an activity, and
 * nullable callbacks for shown, loaded and dismissed.
 */
package app.open

import android.app.Activity
import app.callbacks.Callback2

/**
 * 開啟 App 時的廣告引擎 (AdMob、Ad Manager、Pangle 或不顯示)，由 AppOpenAdManager 選用
 */
interface AdEngine {
    fun load()

    fun isAvailable(): Boolean

    fun show(currentActivity: Activity)

    fun setOnShown(callback: Callback2?)

    fun setOnLoaded(callback: Callback2?)

    fun setOnDismissed(callback: Callback2?)
}
