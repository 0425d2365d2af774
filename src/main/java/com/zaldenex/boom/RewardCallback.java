/*
 * Handles the server's reply to a reward request. On success it reloads the tab that matches the
 * reward type, shows a GiftAlertView over the reward activity's pager with the count, and logs the
 * reward to analytics. It reaches the activity, its adapter and its post through the
 * RewardClickListener that created it.
 */
package com.zaldenex.boom;

import android.content.Context;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;

import app.analytics.AnalyticsTracker;
import app.network.ApiResultObserver;

public class RewardCallback extends ApiResultObserver {
    public RewardCallback(RewardClickListener context, Context c, Integer type, Integer count) {
        super(c);

        this.listener = context;
        this.type = type;
        this.count = count;
    }

    public final RewardClickListener listener;
    public final Integer type;
    public final Integer count;

    @Override
    public void handleSuccess(BaseApiResult data) {
        // Casts the result to APIObjectResultKT, so a success result of any other type throws
        // ClassCastException.
        onRewardResult((APIObjectResultKT) data);
    }

    public void onRewardResult(APIObjectResultKT data) {

        // type is an Integer, unboxed for this comparison, so a null type throws. Type 3 reloads
        // the first tab and uses the coin icon, type 1 reloads the second tab and uses the diamond
        // icon, and any other value does nothing here.
        if (this.type == 3) {
            this.listener.activity.pagerAdapter.releaseFirstFragment();
            GiftAlertView.obtain(R.drawable.ic_reward_coin, R.color.mm_yellow_fcc500,
                    this.listener.activity.mViewPager, count).attachToParent();
            AnalyticsTracker.getInstance().logPostCoinReward(this.listener.activity.post, 3, count);
        }

        if (this.type == 1) {
            this.listener.activity.pagerAdapter.releaseSecondFragment();
            GiftAlertView.obtain(R.drawable.ic_reward_diamond, R.color.mm_blue_5fb9e8,
                    this.listener.activity.mViewPager, count).attachToParent();
            AnalyticsTracker.getInstance().logPostGemReward(this.listener.activity.post, 1, count);
        }
    }
}
