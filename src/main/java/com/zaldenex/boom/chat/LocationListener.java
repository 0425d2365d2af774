/*
 * Handles the location read started by replantFlag. A missing location stops there. Otherwise it
 * deletes the signed-in user's GeoFire node and hands the key and coordinates to
 * RemoveFlagListener for rewriting.
 */
package com.zaldenex.boom.chat;

import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.LocationCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;

class LocationListener implements LocationCallback {
    private final ChatRoomManager chatRoomManager;

    ChatRoomManager getChatRoomManager() {
        return chatRoomManager;
    }

    public LocationListener(ChatRoomManager chatRoomManager) {
        this.chatRoomManager = chatRoomManager;
    }

    @Override
    public void onLocationResult(String key, GeoLocation location) {
        if (location == null)
            return;

        chatRoomManager.geoFire.getDatabaseReference().child(FirebaseAuth.getInstance().getUid()).setValue(null).addOnSuccessListener(
                new RemoveFlagListener(this, key, location)
        );
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
