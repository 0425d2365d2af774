/*
 * Chooses house ads from the big and small packs in adConfig, places big ads in a post list, and
 * counts exposures per ad. A pick draws a random entry with the pack's rate as its probability.
 * recordExposure drops a capped or invisible ad from both packs, so later picks skip it.
 */
package app.ads

import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDAecdl
import com.zaldenex.boom.model.MDAecdlPack
import com.zaldenex.boom.model.MDIsoniphone
import com.zaldenex.boom.model.output.MDOAecdl
import logging.Logger2
import config.AppConfigHolder

class AecdlManager {
    var adConfig = MDIsoniphone()
    var exposureCounts = HashMap<MDAecdl, Int>()

    fun getBigAecdl(): MDAecdl? {
        Logger2.debug("getBigAicdl")
        val result = pickRandomAecdl(adConfig.bigAecdlPack)
        Logger2.debugValue(result)
        return result
    }

    fun getSmallAecdl(): MDAecdl? {
        return pickRandomAecdl(adConfig.smallAecdlPack)
    }

    /**
     * Returns null when the pack is inactive or the draw misses; with rate 0.3, about three calls
     * in ten pick an entry. An empty list makes the index throw, and the catch turns that into
     * null.
     */
    private fun pickRandomAecdl(pack: MDAecdlPack): MDAecdl? {
        if (!pack.active) {
            return null
        }
        return try {
            // Math.random() generates double between 0 and 1 (0 inclusive, 1 exclusive)
            if (Math.random() < pack.rate) {
                pack.list.shuffled()[0]
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private val hasActiveBigAd : Boolean
        get() = adConfig.bigAecdlPack.list.isNotEmpty() && adConfig.bigAecdlPack.active

    /**
     * With a configured count of 5, this returns 5 when no active big ad exists and 9 when one
     * does.
     */
    fun getRepeatingPosition(): Int {
        Logger2.debug("getMopubAdRepeatingPosition")
        Logger2.debugValue(adConfig.bigAecdlPack.list.isEmpty())
        Logger2.debugValue(hasActiveBigAd)
        return if(!hasActiveBigAd) {
            AppConfigHolder.instance.config.ad.adAndroidPostListMopubPostCountShowOneAd
        } else {
            AppConfigHolder.instance.config.ad.adAndroidPostListMopubPostCountShowOneAd * 2 - 1
        }
    }
    fun shouldShowAdAtPosition(position: Int, hotPageDisplayCount: Int): Boolean {
        if(!hasActiveBigAd) {
            return false
        }
        // With a count of 5 the cycle is 8, so an ad shows where position+1+hotPageDisplayCount
        // gives remainder 4, as at positions 3 and 11 with no hot items; a count of 1 makes the
        // divisor zero.
        val repeatingPosition = AppConfigHolder.instance.config.ad.adAndroidPostListMopubPostCountShowOneAd * 2 - 2
        val i = (position + 1 + hotPageDisplayCount) % repeatingPosition
        return i == repeatingPosition / 2
    }
    fun recordExposure(aecdl: MDAecdl) {
        // Calculate and store new impression count
        val totalImpressions = (exposureCounts[aecdl] ?: 0) + 1
        exposureCounts[aecdl]=totalImpressions

        // Check if ad has met its max impressions cap or is no longer visible
        if (totalImpressions >= aecdl.maxExposureCountPerUser || !aecdl.visible) {
            // Remove ad from channel
            adConfig.bigAecdlPack.list -= aecdl
            adConfig.smallAecdlPack.list -= aecdl
        }

    }
    fun reportImpression(aecdl: MDAecdl) {

        MMAPI.service
            .postAECDL(MDOAecdl(aecdl.id, 0, 1))
            .subscribe({}, {
                Logger2.error(it, "")
            })
    }

    fun reportClick(aecdl: MDAecdl) {

        // A click also counts as an exposure and can retire a capped ad; reportImpression counts
        // none.
        recordExposure(aecdl)

        MMAPI.service
            .postAECDL(MDOAecdl(aecdl.id, 1, 0))
            .subscribe({}, {
                Logger2.error(it, "")
            })
    }

    companion object AecdlCompanion {
        private val instanceLazy = lazy { AecdlManager() }
        val instance: AecdlManager
            get() = instanceLazy.value
    }
}
