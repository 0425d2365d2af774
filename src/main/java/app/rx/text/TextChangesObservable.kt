/*
 * Turns a TextView's text changes into an observable stream. The TextWatcher that receives the
 * changes also serves as the subscription's disposable. subscribeListener passes it to the
 * observer before registering it, and disposing it removes the watcher. getText gives the
 * InitialValueObservable base the current text.
 */
package app.rx.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.rx.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class TextChangesObservable(
    val view: TextView
) : InitialValueObservable<CharSequence>() {
    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextChangeDisposable(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }


    override fun getText(): CharSequence {
        return view.text
    }

    class TextChangeDisposable(
        val view: TextView,
        val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Drops changes that arrive after dispose but before the watcher has been removed.
            if (!isDisposed) {
                observer.onNext(s)
            }
        }
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }
    }
}
