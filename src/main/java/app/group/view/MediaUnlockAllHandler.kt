/*
 * Implements the callback for an unlock-all response: it fills each returned media into the view's
 * current media, stores the list on the post and marks the post unlocked, notifies the view's
 * listener, then logs analytics by unlock item id.
 */
package app.group.view

import app.analytics.AnalyticsTracker
import com.zaldenex.boom.custom_view.MMMediaUnlockView
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDMedia

class MediaUnlockAllHandler(val view: MMMediaUnlockView) : (APIArrayResultKT<MDMedia>) -> Unit {
    override fun invoke(result: APIArrayResultKT<MDMedia>) {
        onUnlockAllResult(result)
    }

    fun onUnlockAllResult(result: APIArrayResultKT<MDMedia>) {
        for (media in result.array) view.mMedia?.fill(media)
        // mPost must be non-null here; otherwise the !! throws.
        view.mPost!!.media = result.array
        view.mPost!!.isUnlocked = 1
        val post = view.mPost!!
        view.mPost!!.fill(post)
        view.onMediaUnlockAllListener?.invoke(result.array)
        if (view.mPost?.unlockItem?.id == 1) {
            AnalyticsTracker.instance.logPostGemUnlock(post)
        } else if (view.mPost?.unlockItem?.id == 3) {
            AnalyticsTracker.instance.logPostCoinUnlock(post)
        }
    }
}
