/*
 * Reward listener for the chest's rewarded ad. When the user earns the reward, it calls the base
 * handler first and then has the fragment claim the activity reward.
 */
package com.zaldenex.boom;

import com.zaldenex.boom.ads.RewardedAdEngine;

public class RewardAdCallback extends RewardedAdEngine.OnRewardListener {
    private final FriendMapFragment fragment;

    public RewardAdCallback(FriendMapFragment __fragment) {
        fragment = __fragment;
    }

    @Override
    public void onUserEarnedReward(String type, int amount) {
        super.onUserEarnedReward(type, amount);
        fragment.claimActivityReward();
    }
}
