/*
 * Adds RxJava 2 helpers. errorWatch() taps a stream's errors into ERROR_WATCH without consuming
 * them, and the subscribe overloads take named lambdas with defaults, so callers need pass only
 * onNext or onSuccess. Unless a caller overrides them, errors go to MessageErrorLogger and
 * completion does nothing.
 */
package app.coroutines

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

private val DEFAULT_ON_ERROR = MessageErrorLogger
private val DEFAULT_ON_COMPLETE = EmptyAction

/**
 * Every errorWatch() tap ends here, so changing this value changes the handler for all four stream
 * types.
 */
val ERROR_WATCH = FirebaseErrorLogger as (Throwable) -> Unit


fun <T> Flowable<T>.errorWatch(): Flowable<T> =
    doOnError(ErrorWatchFlowable as (Throwable) -> (Unit))

fun Completable.errorWatch(): Completable =
    doOnError(ErrorWatchCompletable as (Throwable) -> (Unit))

fun <T> Maybe<T>.errorWatch(): Maybe<T> =
    doOnError(ErrorWatchMaybe as (Throwable) -> (Unit))

fun <T> Observable<T>.errorWatch(): Observable<T> =
    doOnError(ErrorWatchObservable as (Throwable) -> (Unit))

/**
 * The item callback comes last so that it can be written as a trailing lambda, and each callback
 * is wrapped to fit RxJava's Consumer and Action parameters.
 */
fun <T> Flowable<T>.subscribe(
    onError: (Throwable) -> Unit = DEFAULT_ON_ERROR,
    onComplete: () -> Unit = DEFAULT_ON_COMPLETE,
    onNext: (T) -> Unit
): Disposable =
    subscribe({ onNext.invoke(it) }, { onError.invoke(it) }, { onComplete.invoke() })

/**
 * onComplete runs only when the Maybe ends empty, so it never runs together with onSuccess.
 */
fun <T> Maybe<T>.subscribe(
    onError: (Throwable) -> Unit = DEFAULT_ON_ERROR,
    onComplete: () -> Unit = DEFAULT_ON_COMPLETE,
    onSuccess: (T) -> Unit
): Disposable =
    subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) }, { onComplete.invoke() })

fun <T> Observable<T>.subscribe(
    onError: (Throwable) -> Unit = DEFAULT_ON_ERROR,
    onComplete: () -> Unit = DEFAULT_ON_COMPLETE,
    onNext: (T) -> Unit
): Disposable =
    subscribe({ onNext.invoke(it) }, { onError.invoke(it) }, { onComplete.invoke() })

/**
 * Completable emits no items, so RxJava's overload here takes the completion action first and the
 * error consumer second.
 */
fun Completable.subscribe(
    onError: (Throwable) -> Unit = DEFAULT_ON_ERROR,
    onComplete: () -> Unit = DEFAULT_ON_COMPLETE
): Disposable =
    subscribe({ onComplete.invoke() }, { onError.invoke(it) })
