/*
 * Completion listener for the rewrite of the user's GeoFire entry at the end of the replant chain;
 * it only logs whether the write failed or succeeded.
 */
package com.zaldenex.boom.chat;

import com.firebase.geofire.GeoFire;
import com.google.firebase.database.DatabaseError;

import logging.Logger2;

class PlantFlagCallback implements GeoFire.CompletionListener {
    private final ReplantFlagTask task;

    public PlantFlagCallback(ReplantFlagTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(String key, DatabaseError error) {
        if (error != null) {
            Logger2.log("插旗失敗", error);
        } else {
            Logger2.log("插旗成功");
        }
    }
}
