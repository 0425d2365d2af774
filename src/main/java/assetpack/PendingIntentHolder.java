/*
 * Mutable slot for one PendingIntent; it stays null until setPendingIntent is called.
 */
package assetpack;

import android.app.PendingIntent;

public final class PendingIntentHolder {
    public PendingIntent pendingIntent;

    public final void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
