/*
 * Attaches logging, toasts, progress dialogs, refresh spinners and error screens to RxJava streams
 * of API calls, and offers an object that forwards to these extensions. The error helpers are
 * doOnError side effects, so the error still reaches the subscriber. HTTP error bodies are read
 * through a peeked copy, which lets doOnNonApiError and handleErrors both parse the same body when
 * observeWithReload chains them. A callback claims an API error by returning true, which
 * suppresses the default toast.
 */
package app.network

import android.content.Context
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.group.view.ErrorStateView
import app.image.ToastUtils
import com.google.gson.Gson
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MMMAPIError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import retrofit2.HttpException
import logging.Logger2

/**
 * 統一錯誤處理（記錄 + Toast）
 *
 * 特點：
 * - ✅ 解析 JSON 獲取 API 錯誤訊息
 * - ✅ 透過 onApiError 回調讓呼叫方控制 UI 反應
 * - ✅ 回調回傳 true：已處理（略過預設 Toast）
 * - ✅ 回調回傳 false：未處理（自動顯示 Toast）
 *
 * 使用範例：
 * ```
 * api.getData()
 *     .handleErrors(showErrorToast = false, onApiError = { error ->
 *         if (error.httpStatusCode == 403) {
 *             showCustomDialog(error.message)
 *             true  // 已處理
 *         } else {
 *             false  // 未處理，交給預設行為
 *         }
 *     })
 * ```
 */
fun <T> Observable<T>.handleErrors(
    logErrors: Boolean = true,
    showErrorToast: Boolean = true,
    onApiError: ((MMMAPIError) -> Boolean)? = null
): Observable<T> {
    // Every error is logged first, with a placeholder when it has no message. An HttpException
    // body is parsed into MMMAPIError and the HTTP code is copied onto it. onApiError may then
    // claim the error before the toast. If the body is missing, unreadable or not JSON, the
    // exception is only logged and neither the callback nor the toast runs. That includes the NPE
    // from !! and from a null parse result.
    return this.doOnError { e: Throwable ->
        // 1. 記錄錯誤
        Logger2.logFormat(e.toString(), e.message ?: "?????")

        // 2. 解析 API 錯誤並提供錯誤訊息
        if (e is HttpException) {
            val response = e.response()
            // Peeking leaves the original error body unread, so a later handler in the chain can
            // parse it again.
            val errorJson = response?.errorBody()?.peekBody()
            try {
                val gson = Gson()
                val mmmApiError = gson.fromJson(
                    errorJson!!.string(),
                    MMMAPIError::class.java
                )
                // 注入 HTTP 狀態碼（UI 層判斷用）
                mmmApiError.httpStatusCode = e.code()

                var handledByCallback = false

                // 回調通知：如果有設定 onApiError，才在回調中決定如何處理
                if (onApiError != null) {
                    handledByCallback = onApiError.invoke(mmmApiError)
                }

                // 如果沒有回調，或者回調回傳 false，則預設執行 Toast
                if (!handledByCallback && showErrorToast) {
                    ToastUtils.showMessage(mmmApiError.message)
                }
            } catch (ex: Exception) {
                Logger2.logError(ex, "")
            }
        } else if (e is SocketTimeoutException) {
            // SocketTimeoutException is itself an IOException, so both branches show the same
            // connection-error toast.
            if (showErrorToast) ToastUtils.showConnectionError()
        } else if (e is IOException) {
            if (showErrorToast) ToastUtils.showConnectionError()
        } else {
            // Any other error toasts its raw message. A failure inside the toast call is
            // swallowed, so this side effect cannot replace the original error.
            try {
                if (showErrorToast) ToastUtils.showMessage(e.message)
            } catch (ignored: Exception) {
            }
        }
    }
}

/**
 * MM 結果處理：訂閱並轉交開始、成功與結束的回調
 */
fun <T : BaseApiResult> Observable<T>.subscribeMM(
    onStart: (() -> Unit)? = null,
    onMMSuccess: (BaseApiResult) -> Unit, // 處理每個 result
    onFinish: (() -> Unit)? = null, // 額外的結束動作 (如 stopRefresh)
    activity: Context? = null
): Disposable {
    // The observer is typed on BaseApiResult, so results reach onMMSuccess as the base type.
    // onStart runs after the base class's own start work. onFinish is tied to dismissProgress, so
    // it fires whenever ApiResultObserver dismisses its progress.
    val observer = object : ApiResultObserver<BaseApiResult>(activity) {
        override fun handleSuccess(result: BaseApiResult) {
            onMMSuccess.invoke(result)
        }

        override fun onStart() {
            super.onStart()
            onStart?.invoke()
        }

        override fun dismissProgress() {
            super.dismissProgress()
            onFinish?.invoke()
        }
    }
    this.subscribe(observer)
    // The observer doubles as the subscription handle; disposing it stops delivery of further
    // results.
    return observer // 回傳 Disposable 讓呼叫方可控制
}

/**
 * 預設的錯誤處理：記錄並以 Toast 顯示；handleError 回傳 true 表示已處理（略過 Toast）
 */
fun <T> Observable<T>.handleErrorsDefaults(
    showErrorToast: Boolean = true,
    handleError: ((MMMAPIError) -> Boolean)? = null
): Observable<T> = handleErrors(true, showErrorToast, handleError)

/**
 * subscribeMM 加上預設的錯誤處理（ApiResultObserver 的 Toast），onNext 收到成功的結果
 */
@Suppress("UNCHECKED_CAST")
fun <T : BaseApiResult> Observable<T>.subscribeMMDefaults(
    onStart: (() -> Unit)? = null,
    onNext: (T) -> Unit,
    onFinish: (() -> Unit)? = null,
    context: Context? = null
): Disposable = subscribeMM(onStart, { onNext(it as T) }, onFinish, context)

/**
 * 訂閱時顯示等待對話框，結束時關閉
 */
fun <T> Observable<T>.withProgress(mContext: Context): Observable<T> {
    // doFinally closes the dialog on completion, error or disposal, so an abandoned request does
    // not leave it on screen.
    return this.doOnSubscribe { LoadingHelper.show(mContext) }
        .doFinally { LoadingHelper.cancel2() }
}

/**
 * Completable 版本的 withProgress
 */
fun Completable.withProgressCompletable(mContext: Context): Completable {
    return this.doOnSubscribe { LoadingHelper.show(mContext) }
        .doFinally { LoadingHelper.cancel2() }
}

/**
 * 自動開啟下拉刷新 (在發出請求前)，並在結束後 (成功或失敗) 關閉動畫
 */
fun <T> Observable<T>.withRefreshingObservable(swipeRefreshLayout: SwipeRefreshLayout?): Observable<T> {
    // doOnTerminate fires on completion or error but, unlike the doFinally in withProgress, not on
    // disposal, so disposing the stream leaves the spinner running.
    return this.doOnSubscribe { swipeRefreshLayout?.isRefreshing = true }
        .doOnTerminate { swipeRefreshLayout?.isRefreshing = false }
}

/**
 * Completable 版本
 */
fun Completable.withRefreshing(swipeRefreshLayout: SwipeRefreshLayout?): Completable {
    return this.doOnSubscribe { swipeRefreshLayout?.isRefreshing = true }
        .doOnTerminate { swipeRefreshLayout?.isRefreshing = false }
}

/**
 * ResponseBody 的 Peek 操作：複製已緩衝的內容，不消耗原本的 body
 */
private fun ResponseBody.peekBodyLimited(max: Long = Long.MAX_VALUE): ResponseBody {
    val source = this.source()
    // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body. request() returns
    // true only if that many bytes arrive, so a real body ends with false at end of stream.
    if (source.request(max)) { // 緩衝區已有 max 個位元組時回傳 true
        throw IOException("body too long!")
    }
    // Cloning gives the copy its own bytes while the source buffer keeps them for the next reader.
    val buffer = source.buffer.clone()
    return buffer.asResponseBody(contentType(), contentLength())
}

private fun ResponseBody.peekBodyDefault() = peekBodyLimited()

private fun ResponseBody.peekBody() = peekBodyDefault()

/**
 * 只有在錯誤無法解析為 MMMAPIError 時才呼叫 onNonApiError
 */
fun <T> Observable<T>.doOnNonApiError(onNonApiError: (Throwable) -> Unit): Observable<T> {
    // onNonApiError runs for any non-HTTP error. It also runs for HTTP errors whose body is
    // absent, unparsable or parses to null. Gson returns an object for any JSON object body, even
    // one lacking the expected fields, so such bodies count as API errors and are skipped.
    return this.doOnError { e: Throwable ->
        if (e is HttpException) {
            val response = e.response()
            val errorJson = response?.errorBody()?.peekBody()
            try {
                val gson = Gson()
                val mmmApiError = gson.fromJson(
                    errorJson!!.string(),
                    MMMAPIError::class.java
                )
                if (mmmApiError != null) return@doOnError  // 屬於 API 錯誤，不呼叫 onNonApiError
            } catch (ignored: Exception) {
                Logger2.logError(ignored, "")
            }
        }
        onNonApiError.invoke(e)
    }
}

/**
 * 整合「顯示錯誤圖」與「雙重型別的錯誤攔截」。
 * @param parent 要套用 ErrorStateView 的容器
 * @param onReload 使用者點擊重發請求的按鈕時的行為
 * @param onFinish 404 錯誤畫面使用的行為
 * @param mmErrorTitle 錯誤畫面的標題
 * @param mmErrorMessage 錯誤畫面的說明
 */
fun <T> Observable<T>.observeWithReload(
    parent: ViewGroup,
    onReload: () -> Unit,
    onFinish: () -> Unit,
    mmErrorTitle: String? = null,
    mmErrorMessage: String? = null
): Observable<T> {
    // Switching to the main thread first makes both error callbacks below run there, where they
    // touch views. For an HTTP error with a parsable body, the first step skips and the callback
    // picks the screen: 404 shows state 2 with onFinish, 403 shows state 2 with onReload, and any
    // other code shows state 1. For other errors, the first step shows state 1 and handleErrors
    // still shows its connection or message toast.
    return this.observeOn(AndroidSchedulers.mainThread())
        // 如果不是可解析的 API 錯誤，顯示重整圖
        .doOnNonApiError { ErrorStateView.controller.showState(parent, 1, onReload) }
        // 如果是伺服器業務錯誤（包在 MMMAPIError）
        .handleErrors(
            logErrors = true,
            showErrorToast = true,
            onApiError = object : (MMMAPIError) -> Boolean {
                override fun invoke(apiError: MMMAPIError): Boolean {
                    Logger2.logApiError(apiError)
                    when (apiError.httpStatusCode) {
                        404 -> {
                            ErrorStateView.controller.showState(
                                parent,
                                2,
                                onFinish,
                                mmErrorTitle,
                                mmErrorMessage,
                            )
                        }
                        403 -> {
                            ErrorStateView.controller.showState(
                                parent,
                                2,
                                onReload,
                                mmErrorTitle,
                                mmErrorMessage,
                            )
                        }
                        else -> {
                            ErrorStateView.controller.showState(parent, 1, onReload)
                        }
                    }
                    return true // 回傳 true 表就可以讓系統帶過預設錯誤處理
                }
            }
        )
}

fun <T> Observable<APIArrayResultKT<T>>.mapToArray(): Observable<ArrayList<T>> {
    // Unwraps each emitted array result into its array field, one list per result.
    return this.map { it.array }
}

/**
 * 以 RxErrorHandler.x(observable, ...) 的形式呼叫上面的函式
 */
object RxErrorHandler {
    /**
     * Each member forwards to the extension of the same name, so callers pass the stream as the
     * first argument instead of using extension syntax.
     */
    fun <T> mapToArray(observable: Observable<APIArrayResultKT<T>>) = observable.mapToArray()

    fun <T> handleErrors(
        observable: Observable<T>,
        logErrors: Boolean = true,
        showErrorToast: Boolean = true,
        onApiError: ((MMMAPIError) -> Boolean)? = null
    ) = observable.handleErrors(logErrors, showErrorToast, onApiError)

    fun <T> handleErrorsDefaults(
        observable: Observable<T>,
        showErrorToast: Boolean = true,
        handleError: ((MMMAPIError) -> Boolean)? = null
    ) = observable.handleErrorsDefaults(showErrorToast, handleError)

    fun <T : BaseApiResult> subscribeMMDefaults(
        observable: Observable<T>,
        onStart: (() -> Unit)?,
        onNext: (T) -> Unit,
        onFinish: (() -> Unit)?,
        context: Context?
    ) = observable.subscribeMMDefaults(onStart, onNext, onFinish, context)

    fun <T> doOnNonApiError(observable: Observable<T>, onNonApiError: (Throwable) -> Unit) =
        observable.doOnNonApiError(onNonApiError)

    fun <T> withProgress(observable: Observable<T>, mContext: Context) = observable.withProgress(mContext)

    fun withProgressCompletable(completable: Completable, mContext: Context) =
        completable.withProgressCompletable(mContext)

    fun withRefreshing(completable: Completable, swipeRefreshLayout: SwipeRefreshLayout?) =
        completable.withRefreshing(swipeRefreshLayout)

    fun <T> observeWithReload(
        observable: Observable<T>,
        parent: ViewGroup,
        onReload: () -> Unit,
        onFinish: () -> Unit,
        mmErrorTitle: String? = null,
        mmErrorMessage: String? = null
    ) = observable.observeWithReload(parent, onReload, onFinish, mmErrorTitle, mmErrorMessage)
}
