/*
 * A DialogInterface that also exposes the Context it is tied to.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.DialogInterface;

public interface ContextDialog extends DialogInterface {
    Context getContext();
}
