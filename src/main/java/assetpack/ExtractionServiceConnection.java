/*
 * Service connection that promotes the bound extraction service to the foreground and answers
 * queued extraction callbacks. Callbacks added with addCallback wait in a lock-guarded list until
 * the service connects or stopService runs. Each flush then answers them with empty state bundles.
 * setNotification must run before the connection completes, because onServiceConnected passes the
 * stored notification to startForeground.
 */
package assetpack;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

import java.util.ArrayList;
import java.util.List;

import oblanex.AssetPackExtractionCallback;
import oblanex.Logger2;

public final class ExtractionServiceConnection implements ServiceConnection {
  public final Context context;

  /**
   * Null until onServiceConnected runs; stopService checks for that.
   */
  public ExtractionForegroundService boundService;
  public Notification notification;
  public final Logger2 logger =
      new Logger2("ExtractionForegroundServiceConnection");
  /**
   * Guarded by its own monitor, since addCallback and flushCallbacks may run on different threads.
   */
  public final List pendingCallbacks =
      new ArrayList();

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    logger.info("Starting foreground installation service.");
    boundService = ((ExtractionBinder) binder).service;
    boundService.startForeground(-1883842196, notification);
    // Answers callbacks queued while waiting for the connection, now that the service is in the
    // foreground.
    flushCallbacks();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
  }

  public final void addCallback(AssetPackExtractionCallback callback) {
    synchronized (pendingCallbacks) {
      pendingCallbacks.add(callback);
    }
  }

  public final void flushCallbacks() {
    List callbacksCopy;
    synchronized (pendingCallbacks) {
      // Copying and clearing under the lock, then calling out after releasing it, keeps remote
      // calls from holding the lock; callbacks added meanwhile wait for the next flush.
      callbacksCopy = new ArrayList(pendingCallbacks);
      pendingCallbacks.clear();
    }
    int size = callbacksCopy.size();
    for (int i = 0; i < size; i++) {
      AssetPackExtractionCallback callback = (AssetPackExtractionCallback) callbacksCopy.get(i);
      try {
        // Each callback gets two empty bundles; a RemoteException from one is logged and the loop
        // goes on with the rest.
        callback.onStateUpdate(new Bundle(), new Bundle());
      } catch (RemoteException e) {
        logger.warn("Could not resolve Play Store service state update callback.");
      }
    }
  }

  public final void setNotification(Notification notification) {
    this.notification = notification;
  }

  public final void stopService() {
    logger.info("Stopping foreground installation service.");
    // Unbinds first; do__2 is called only if a service was ever bound, then any queued callbacks
    // are answered.
    context.unbindService(this);
    ExtractionForegroundService extractionForegroundService = this.boundService;
    if (extractionForegroundService != null) {
      extractionForegroundService.do__2();
    }
    flushCallbacks();
  }

  public ExtractionServiceConnection(Context context) {
    this.context = context;
  }
}
