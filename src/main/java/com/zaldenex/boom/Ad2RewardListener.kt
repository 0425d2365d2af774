/*
 * Reward callback for the second rewarded-ad slot; it only logs the event and ignores the award
 * name and amount.
 */
package com.zaldenex.boom

import com.zaldenex.boom.ads.RewardedAdEngine
import logging.Logger2

class Ad2RewardListener : RewardedAdEngine.OnRewardListener() {
    override fun onUserEarnedReward(awardName: String, amount: Int) {
        Logger2.log(text = "MoPub:button_showAd2 onUserEarnedReward")
    }
}
