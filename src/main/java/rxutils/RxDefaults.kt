package rxutils

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * 訂閱並只處理資料; 錯誤一律記到 log
 */
fun <T> Flowable<T>.subscribeDefaults(onNext: (T) -> Unit): Disposable =
    subscribe(Consumer { onNext(it) }, Consumer { Logger2.error(it, "") })
