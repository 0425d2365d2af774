/*
 * Callback handed to the first ad's load call; its onAdDismissed override only logs a loaded
 * message.
 */
package com.zaldenex.boom

import com.zaldenex.boom.ads.RewardedAdEngine
import logging.Logger2

class RewardedAd1LoadListener : RewardedAdEngine.ShowCallback() {
    override fun onAdDismissed() {
        Logger2.log(text = "MoPub:button_loadAd1 onRewardedAdLoaded")
    }
}
