/*
 * Starts a reward when the floating button is tapped. A RewardDialog asks for a count and a type,
 * and confirming sends a reward request for the activity's post. RewardCallback then handles the
 * result on the main thread.
 */
package com.zaldenex.boom;

import android.view.View;

import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.output.MDOPostRewardAdd;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

public class RewardClickListener implements View.OnClickListener {
    public final MMPostMoneyRewardActivity activity;

    public RewardClickListener(MMPostMoneyRewardActivity activity) {
        this.activity = activity;
    }

    private Unit requestReward(Integer count, Integer type) {
        MMAPI.getEndpointInstance().setPostReward(new MDOPostRewardAdd(activity.post.getId(), type, count))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RewardCallback(this, activity.context, type, count));
        return null;
    }

    // public
    @Override
    public void onClick(View v) {
        RewardDialog dialog = new RewardDialog(this.activity.context);
        dialog.setConfirmCallback((count, type) -> {
            requestReward(count, type);
            // The confirm callback has a Kotlin function type that returns Unit, and Java code
            // meets that by returning null.
            return null;
        });
        dialog.show();
    }
}
