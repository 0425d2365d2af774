// Stand-in for the Material Dialogs library's MaterialDialog (0.9 Builder API): the served
// versions need the old support library, which this build does not have. A plain AlertDialog with
// a title, a message, an input field and two buttons; the positive button hands the typed text to
// the input callback and closes the dialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class MaterialDialog {
  public interface InputCallback {
    void onInput(MaterialDialog dialog, CharSequence input);
  }

  private final AlertDialog dialog;

  private MaterialDialog(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public void dismiss() {
    dialog.dismiss();
  }

  public static class Builder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final EditText input;
    private CharSequence positiveText = "OK";
    private InputCallback callback;
    private boolean allowEmptyInput = true;

    public Builder(Context context) {
      this.context = context;
      builder = new AlertDialog.Builder(context);
      input = new EditText(context);
    }

    public Builder title(CharSequence title) {
      builder.setTitle(title);
      return this;
    }

    public Builder content(CharSequence content) {
      builder.setMessage(content);
      return this;
    }

    public Builder content(int content) {
      return content(context.getText(content));
    }

    public Builder inputType(int inputType) {
      input.setInputType(inputType);
      return this;
    }

    public Builder positiveText(CharSequence text) {
      positiveText = text;
      return this;
    }

    public Builder negativeText(int text) {
      builder.setNegativeButton(text, null);
      return this;
    }

    public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
      input.setHint(hint);
      input.setText(prefill);
      this.allowEmptyInput = allowEmptyInput;
      this.callback = callback;
      builder.setView(input);
      return this;
    }

    public MaterialDialog show() {
      final MaterialDialog[] shown = new MaterialDialog[1];
      builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface d, int which) {
          CharSequence text = input.getText();
          // When allowEmptyInput is false and the field is empty, this stub only skips the
          // callback and the dialog still closes, while Material Dialogs keeps the positive button
          // disabled until text is typed.
          if (callback != null && (allowEmptyInput || text.length() > 0)) {
            callback.onInput(shown[0], text);
          }
        }
      });
      shown[0] = new MaterialDialog(builder.show());
      return shown[0];
    }
  }
}
