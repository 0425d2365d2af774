/*
 * Carries a message and an optional title, and show2 presents it according to displayType. Type 1
 * opens a ConfirmDialog, type 2 shows nothing, and any other value, including the default 0, shows
 * a short Toast.
 */
package app.settings;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import dialogs.ConfirmDialog;

public class Alert {
  public static final int DIALOG_DISPLAY = 1;
  public static final int NOTIFY_DISPLAY = 2;

  public int displayType = 0;
  public String title;
  public String message;

  public Alert(String message) {
    this.message = message;
  }

  public static void show2(Context context, Alert alert) {
    // A null alert is ignored.
    if (alert == null) {
      return;
    }
    switch (alert.displayType) {
      case DIALOG_DISPLAY:
        // The context must be a FragmentActivity because the dialog needs its support fragment
        // manager. The dialog's class name serves as the fragment tag.
        ConfirmDialog.create(alert.title, alert.message)
          .show(((FragmentActivity) context).getSupportFragmentManager(), ConfirmDialog.class.getName());
        break;
      case NOTIFY_DISPLAY:
        break;
      default:
        Toast.makeText(context, alert.message, Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
