/*
 * Dialog contract that adds an integer choice, a style setting and access to the dialog's Context.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.DialogInterface;

public interface ChoiceDialog extends DialogInterface {
    void setChoice(int choice);

    int getChoice();

    void setStyle(int style);

    Context getContext();
}
