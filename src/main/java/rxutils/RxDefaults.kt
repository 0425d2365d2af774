package rxutils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import logging.Logger2

/*
 * 訂閱並只處理資料; 錯誤一律記到 log
 */

fun <T> Flowable<T>.subscribeDefaults(onNext: (T) -> Unit): Disposable =
    subscribe(Consumer { onNext(it) }, Consumer { Logger2.error(it, "") })

fun <T> Observable<T>.subscribeDefaults(onNext: (T) -> Unit): Disposable =
    subscribe(Consumer { onNext(it) }, Consumer { Logger2.error(it, "") })

fun <T> Maybe<T>.subscribeDefaults(onSuccess: (T) -> Unit): Disposable =
    subscribe(Consumer { onSuccess(it) }, Consumer { Logger2.error(it, "") })

/*
 * 資料庫的錯誤記到 log 後照樣往下傳
 */

fun Completable.catchDatabaseError(): Completable = doOnError { Logger2.error(it, "") }

fun <T> Maybe<T>.catchDatabaseError(): Maybe<T> = doOnError { Logger2.error(it, "") }

fun <T> Flowable<T>.catchDatabaseError(): Flowable<T> = doOnError { Logger2.error(it, "") }

fun <T> Observable<T>.catchDatabaseError(): Observable<T> = doOnError { Logger2.error(it, "") }

/*
 * 在 io 執行緒工作, 結果回到主執行緒
 */

fun Completable.applyCompletableSchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applyMaybeSchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyObservableSchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/*
 * 訂閱 Completable, 完成時呼叫 onComplete; 錯誤記到 log
 */

fun Completable.subscribeCompletable(onComplete: () -> Unit): Disposable =
    subscribe({ onComplete() }, { Logger2.error(it, "") })

fun subscribeCompletable(completable: Completable, onComplete: () -> Unit): Disposable =
    completable.subscribeCompletable(onComplete)
