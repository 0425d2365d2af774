/*
 * Satisfies the AdEngine contract without contacting any ad network. Because isAvailable() returns
 * false, a caller that gates show() on availability never displays anything here.
 */
package app.open

import android.app.Activity
import app.callbacks.Callback2
import com.zaldenex.boom.MMApplication

// App-open manager that never loads or shows an ad.
class NoOpAppOpenManager(myApplication: MMApplication) : AdEngine {

    private val application = myApplication
    /**
     * The setters keep the listeners so that registration behaves as it does in the other engines,
     * but no event in this class invokes them.
     */
    private var shownCallback: Callback2? = null
    private var loadedCallback: Callback2? = null
    private var dismissedCallback: Callback2? = null

    override fun load() {
        /* no-op */
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun show(currentActivity: Activity) {
        /* no-op */
    }

    override fun setOnShown(callback: Callback2?) {
        shownCallback = callback
    }

    override fun setOnLoaded(callback: Callback2?) {
        loadedCallback = callback
    }
    override fun setOnDismissed(callback: Callback2?) {
        dismissedCallback = callback
    }
}
