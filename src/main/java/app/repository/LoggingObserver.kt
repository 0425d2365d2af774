/*
 * Observer passed to doOnEach in getOrCreateRoom; it only logs which callback fired, never the
 * room or error, and changes nothing downstream.
 */
package app.repository

import logging.Logger2
import com.zaldenex.boom.model.chat.MDDatingRoom
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoggingObserver : Observer<MDDatingRoom> {
    override fun onComplete() {
        Logger2.d("onComplete")
    }

    override fun onSubscribe(d: Disposable) {
        Logger2.d("onSubscribe")
    }

    override fun onNext(t: MDDatingRoom) {
        Logger2.d("onNext")
    }

    override fun onError(e: Throwable) {
        Logger2.d("onError")
    }

}
