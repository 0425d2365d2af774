/*
 * Extension that shows the loading dialog only when a context is passed, and sends every error to
 * ApiResultObserver.handleError.
 */
package app.rx

import android.content.Context
import app.network.ApiResultObserver
import app.network.LoadingHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with the loading dialog shown over [context] (when given) until the stream ends or
 * fails; errors go to the API error handler, which shows the server's message.
 */
fun <T : Any> Observable<T>.subscribeWithContext(onNext: (T) -> Unit, context: Context? = null): Disposable {
    context?.let { LoadingHelper.showLoading(it) }
    // doFinally hides the dialog on completion, error or disposal. Without a context, nothing is
    // hidden.
    return doFinally { if (context != null) LoadingHelper.hideLoading() }
        .subscribe(onNext, { ApiResultObserver.handleError(it) })
}
