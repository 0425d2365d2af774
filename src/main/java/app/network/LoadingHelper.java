/*
 * Keeps one shared, non-cancelable full-screen progress Dialog, tied to the context that last
 * showed it. show() reuses the dialog when the same activity asks again; otherwise it cancels the
 * dialog and builds a new one. It also removes any delayed hide queued for that context.
 * scheduleCancel() queues such a hide on the main looper 50 ms later, keyed by context.toString().
 * All the show and hide aliases lead to show(), cancel2() or scheduleCancel().
 */
package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;

import java.util.HashMap;

import logging.Logger2;

public abstract class  LoadingHelper {
  public static Dialog dialog;

  public static final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Maps a context's toString() to its pending delayed cancel, so a later show() or
   * scheduleCancel() for the same context can remove it.
   */
  public static final HashMap<String, Runnable> pendingTasks = new HashMap<>();

  public synchronized static void show(Context context) {
    if (context == null) return;

    String key = context.toString();

    // Without this step, a hide scheduled just before this show would close the dialog 50 ms after
    // it appears.
    if (pendingTasks.containsKey(key)) {
      Logger2.debug("移除 " + key + " dialog delayed~");
      handler.removeCallbacks(pendingTasks.get(key));
    }

    // The owner activity is set only for Activity contexts. A dialog built from any other context
    // therefore never matches and is rebuilt on every call.
    if (dialog == null || !context.equals(dialog.getOwnerActivity())) {
      if (dialog != null) {
        try {
          dialog.cancel();
        } catch (Exception e) {
          Logger2.error(e, "");
        }
      }
      dialog = new Dialog(context, R.style.MMCustomFullScreenDialog);

      if (context instanceof Activity) {
        dialog.setOwnerActivity((Activity)context);
      }
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.dialog_progress);
    }

    try {
      if (!dialog.isShowing()) {
        dialog.show();
        TextView textView_progress = dialog.findViewById(R.id.textView_progress);
        // The number label stays hidden until setProgress fills it in.
        textView_progress.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Logger2.error(e, "");
    }
  }

  /**
   * Shows the number as plain text, so 42 appears as "42". Does nothing when no dialog exists yet.
   */
  public synchronized static void setProgress(int progress) {
    if (dialog != null) {
      TextView textView_progress = dialog.findViewById(R.id.textView_progress);

      textView_progress.setText(String.valueOf(progress));
      textView_progress.setVisibility(View.VISIBLE);
    }
  }

  public synchronized static void cancel2() {
    if (dialog != null) {
      try {
        dialog.cancel();
      } catch (Exception e) {
        Logger2.error(e, "");
      }
    }
  }

  public synchronized static void scheduleCancel(Context context) {
    final String key = context.toString();

    if (pendingTasks.containsKey(key)) {
      handler.removeCallbacks(pendingTasks.get(key));
    }

    Runnable task = new Runnable() {
      @Override
      public void run() {
        // Reads the shared dialog when the task runs, so it cancels whichever dialog exists at
        // that time, even one shown for a different context.
        if (getDialog() != null) {
          try {
            getDialog().cancel();
          } catch (Exception e) {
            Logger2.error(e, "");
          }
        }
        // Removes its own entry, so containsKey no longer finds a task that has finished.
        pendingTasks.remove(key);
      }
    };

    pendingTasks.put(key, task);
    handler.postDelayed(task, 50);
  }

  public static Dialog getDialog() {
    return dialog;
  }

  public static void showLoading(Context context) {
    show(context);
  }

  public static void showProgress(Context context) {
    show(context);
  }

  public static void hideLoading() {
    cancel2();
  }

  public static void hideLoading(Context context) {
    scheduleCancel(context);
  }

  public static void hide() {
    cancel2();
  }

  public static void dismiss() {
    cancel2();
  }

  public static void dismissProgress() {
    cancel2();
  }
}
