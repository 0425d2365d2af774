/*
 * Base RxJava observer for API calls. Given a Context, it shows a loading indicator while
 * subscribed. It casts each item to the result type and passes only results with code 0 or 200 to
 * handleSuccess; results with other codes are neither delivered nor reported. Errors go to
 * ErrorHandler, which parses HTTP error bodies as MMMAPIError and shows their message. Any other
 * failure shows a connection error, except a socket timeout, which shows nothing. ErrorHandler's
 * operators wrap a downstream observer, so results must pass the same code check before they reach
 * the downstream onNext.
 */
package app.network

import android.content.Context
import android.text.TextUtils
import app.image.ToastUtils
import com.google.gson.Gson
import logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MMMAPIError
import io.reactivex.Observable
import io.reactivex.ObservableOperator
import io.reactivex.Observer
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * With a null context, onStart and dismissProgress do nothing. With a context, LoadingHelper is
 * shown at start and dismissed after each result or error.
 */
abstract class ApiResultObserver<T : BaseApiResult>(private val context: Context? = null) : DisposableObserver<Any>() {

    companion object {
        /**
         * One shared instance serves createOperator for every caller.
         */
        private val errorHandler = ErrorHandler()

        @JvmStatic
        fun createOperator(): ObservableOperator<Any, Any> = errorHandler.toOperator()

        @JvmStatic
        fun handleError(catchedError: Throwable) = ErrorHandler.handleError(catchedError)

        /** 錯誤交給 ErrorHandler 處理，成功 (code 0 或 200) 的結果才往下傳 */
        @Suppress("UNCHECKED_CAST")
        fun <R : Any> Observable<R>.mapError(): Observable<R> =
            (this as Observable<Any>).lift(createOperator()) as Observable<R>
    }

    /**
     * handleError accepts this as its onApiError callback. That type-checks only because
     * MMMAPIError is a subtype of BaseApiResult.
     */
    open fun showErrorMessage(baseApiResult: BaseApiResult) {
        if (!TextUtils.isEmpty(baseApiResult.message)) {
            ToastUtils.showMessage(baseApiResult.message)
        }
    }

    /**
     * Passes this observer's showErrorMessage in place of the default showApiError, so subclasses
     * can change how API errors are shown.
     */
    override fun onError(catchedError: Throwable) {
        showProgress()
        ErrorHandler.handleError(catchedError, ::showErrorMessage)
        dismissProgress()
    }

    open fun showProgress() {}

    open fun dismissProgress() {
        context?.run { LoadingHelper.dismiss() }
    }

    override fun onStart() {
        context?.run { LoadingHelper.show(this) }
        super.onStart()
    }

    override fun onComplete() {
        // do nothing
    }

    override fun onNext(value: Any) {
        // Every emitted item must be a T; any other type throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        onResult(value as T)
    }

    /**
     * Example: a result with code 200 reaches handleSuccess, while code 401 skips it, but both
     * still run dismissProgress.
     */
    open fun onResult(result: T) {
        showProgress()
        // Only successful result codes are passed on
        when (result.code) {
            0, 200 -> handleSuccess(result)
        }
        dismissProgress()
    }

    abstract fun handleSuccess(t: T)

    class ErrorHandler {

        // For use with lift: each downstream observer is wrapped in a ForwardingObserver, which
        // subscribes upstream in its place.
        fun toOperator(): ObservableOperator<Any, Any> = ObservableOperator {
            wrapObserver(it)
        }

        // Same as toOperator, but wraps with DelegatingObserver, which carries a Context so the
        // loading indicator is shown. applyLift only applies the transform to the observer.
        fun attachContext(observable: Observable<Any>, context: Context? = null): Observable<Any> =
            observable.lift(ObservableOperator { applyLift({ DelegatingObserver(it, context) }, it) })

        companion object {
            private fun wrapObserver(observer: Observer<Any>): Observer<Any> =
                ForwardingObserver(observer)

            private fun applyLift(
                transform: (Observer<Any>) -> Observer<Any>,
                observer: Observer<Any>
            ): Observer<Any> = transform(observer)

            val showApiError: (MMMAPIError) -> Unit = {
                if (!TextUtils.isEmpty(it.message)) {
                    ToastUtils.showMessage(it.message)
                }
            }

            @JvmStatic
            fun handleError(
                catchedError: Throwable,
                onApiError: ((MMMAPIError) -> Unit)? = showApiError
            ) {
                // Errors whose message mentions certificate pinning are also recorded in
                // Crashlytics; every error is logged.
                if (catchedError.message?.let { it.contains("Certificate pinning") } == true) {
                    FirebaseCrashlytics.getInstance().recordException(catchedError)
                }

                Logger.logError(catchedError, catchedError.message ?: "")

                // ConnectException and SocketTimeoutException are subclasses of IOException, so
                // their branches must come before the IOException branch.
                when (catchedError) {
                    is HttpException -> {
                        val errorObject: MMMAPIError
                        var errorBody: ResponseBody? = null
                        // The body is read once with string() and parsed by Gson. A missing
                        // response or body, or a body that fails to parse, ends in the catch,
                        // where it is only logged and nothing is shown.
                        catchedError.response()?.run { errorBody = errorBody() }
                        try {
                            errorObject =
                                Gson().fromJson(errorBody!!.string(), MMMAPIError::class.java)

                            Logger.log(errorObject)
                            Logger.log(errorBody)

                            onApiError?.invoke(errorObject)
                        } catch (e: Exception) {
                            Logger.logError(e, "")
                        }
                    }
                    is ConnectException -> ToastUtils.showConnectionError()
                    is SocketTimeoutException -> {
                    }
                    is IOException -> ToastUtils.showConnectionError()
                    else -> ToastUtils.showConnectionError()
                }
            }
        }

        // In onStart it gives itself to the delegate as the Disposable, so disposing downstream
        // disposes this observer. It has no context, so it shows no indicator; errors are shown
        // first, then forwarded.
        private class ForwardingObserver(
            private val delegate: Observer<Any>
        ) : ApiResultObserver<BaseApiResult>() {

            override fun onStart() {
                super.onStart()
                delegate.onSubscribe(this)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                delegate.onError(t)
            }

            override fun onComplete() {
                super.onComplete()
                delegate.onComplete()
            }

            override fun handleSuccess(t: BaseApiResult) {
                delegate.onNext(t)
            }

            override fun showErrorMessage(baseApiResult: BaseApiResult) {
                super.showErrorMessage(baseApiResult)
            }
        }
    }

    /**
     * Passes its context to the base class, so the indicator is shown. Results that pass the code
     * check, and completion, are forwarded to the delegate.
     */
    class DelegatingObserver(
        private val delegate: Observer<Any>,
        context: Context?
    ) : ApiResultObserver<BaseApiResult>(context) {

        override fun handleSuccess(t: BaseApiResult) {
            delegate.onNext(t)
        }

        override fun onComplete() {
            super.onComplete()
            delegate.onComplete()
        }
    }
}
