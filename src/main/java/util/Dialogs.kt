package util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Shows a dialog with a title, a message and two buttons; each listener runs when its button is
 * pressed.
 */
fun showDialog(
    context: Context,
    title: String?,
    message: String?,
    positiveText: String?,
    onPositive: DialogInterface.OnClickListener?,
    negativeText: String?,
    onNegative: DialogInterface.OnClickListener?
): AlertDialog = AlertDialog.Builder(context)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(positiveText, onPositive)
    .setNegativeButton(negativeText, onNegative)
    .show()
