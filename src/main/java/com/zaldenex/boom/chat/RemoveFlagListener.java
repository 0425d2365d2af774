/*
 * Runs once the user's GeoFire node has been deleted: it logs, then schedules ReplantFlagTask one
 * second later with the same key and location. The Handler uses the calling thread's looper.
 */
package com.zaldenex.boom.chat;

import android.os.Handler;

import com.firebase.geofire.GeoLocation;
import com.google.android.gms.tasks.OnSuccessListener;

import logging.Logger2;

class RemoveFlagListener implements OnSuccessListener<Void> {
    public final LocationListener outer;
    final String key;
    final GeoLocation location;

    public RemoveFlagListener(LocationListener listener, String key, GeoLocation location) {
        this.outer = listener;
        this.key = key;
        this.location = location;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Logger2.log("拔旗成功");
        // Waits 1000 ms before writing the location back.
        new Handler().postDelayed(new ReplantFlagTask(this), 1000);
    }
}
