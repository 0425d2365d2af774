/*
 * Extension that wraps this TextView in a TextChangesObservable for its text changes.
 */
package app.rx.text

import android.widget.TextView
import app.rx.InitialValueObservable

fun TextView.textChanges(): InitialValueObservable<CharSequence> {
    return TextChangesObservable(this)
}
