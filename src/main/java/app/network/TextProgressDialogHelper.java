/*
 * Manages one shared, non-cancelable progress dialog with the text layout. It reuses the dialog
 * while the same activity calls show() and replaces it when a different context asks. It has no
 * delayed hide: dismiss() cancels the dialog at once.
 */
package app.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;

import logging.Logger2;

public abstract class  TextProgressDialogHelper {
  public static Dialog dialog;

  public synchronized static void show(Context context) {
    if (context == null) return;

    // A dialog built from a non-Activity context has no owner, so the next show() always replaces
    // it.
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
      dialog.setContentView(R.layout.dialog_progress_text);
    }

    // Errors raised while showing the dialog are logged and not thrown.
    try {
      if (!dialog.isShowing()) {
        dialog.show();
        TextView textView_progress = dialog.findViewById(R.id.textView_progress);
        // The label is hidden each time the dialog is newly shown.
        textView_progress.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Logger2.error(e, "");
    }
  }

  public synchronized static void dismiss() {
    if (dialog != null) {
      try {
        dialog.cancel();
      } catch (Exception e) {
        Logger2.error(e, "");
      }
    }
  }
}
