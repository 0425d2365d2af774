/*
 * Final replant step: writes the saved key and location back through the manager's
 * LocationGeoFire, which adds a new server timestamp, and reports the result to PlantFlagCallback.
 */
package com.zaldenex.boom.chat;

class ReplantFlagTask implements Runnable {
    private final RemoveFlagListener parent;

    public ReplantFlagTask(RemoveFlagListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.outer.getChatRoomManager().geoFire.setLocation(parent.key, parent.location, new PlantFlagCallback(this));
    }
}
