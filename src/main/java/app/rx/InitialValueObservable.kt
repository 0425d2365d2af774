/*
 * For each subscriber, the listener is hooked up through subscribeListener first, and getText's
 * current value is emitted right after. A change made between the two steps therefore still
 * reaches the observer.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * An observable of a view's value that gives the current value first, then each change.
 */
abstract class InitialValueObservable<T : Any> : Observable<T>() {

    protected abstract fun subscribeListener(observer: Observer<in T>)

    protected abstract fun getText(): T

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(getText())
    }
}
