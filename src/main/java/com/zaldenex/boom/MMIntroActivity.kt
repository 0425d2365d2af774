/*
 * Decides where the app goes at launch. A signed-out user goes straight to sign-in. For a
 * signed-in user it reloads the Firebase profile and fetches the app config at the same time, then
 * checks email verification, then calls the server auth check. The outcome picks the main, welcome
 * or email-verify screen, a retry or login dialog, or an immediate in-app update. Every route
 * passes through navigateTo, which stores the target in nextPage and starts it only while the
 * activity is resumed and the ad manager is not suppressed; onResume replays the stored target.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDAppConfig
import com.zaldenex.boom.model.MDUserPermission
import app.analytics.AuthManager
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.ads.AppOpenAdManager
import rxfirebase.ProfileUpdater
import app.network.RxErrorHandler
import retrofit2.HttpException
import app.update.InAppUpdater
import app.update.UpdateMode
import logging.Logger
import config.AppConfigHolder
import app.image.ToastUtils
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class MMIntroActivity : BaseRewardActivity() {
    /**
     * Bound by ButterKnife.bind in onCreate, so it is only usable after setContentView has run
     * there.
     */
    @BindView(R.id.view_AppName)
    lateinit var mTextViewAppName: View
    /**
     * Holds one companion page code between navigateTo calls, so a route chosen while paused is
     * taken on the next resume.
     */
    private var nextPage = NEXT_PAGE_UNDEFINED
    /**
     * Created only by startImmediateUpdate; stays null until an auth error code asks for an
     * update.
     */
    private var inAppUpdateManager: InAppUpdater? = null
    /**
     * Set in onResume and cleared in onPause; navigateTo starts nothing while it is false.
     */
    private var isResumed: Boolean = false

    object CheckMailStartLogger : (Disposable) -> Unit {
        override operator fun invoke(disposable: Disposable) {
            Logger.d("###checkMail: START")
        }
    }

    /**
     * Used with retryWhen on the config request: each request error arrives as an item, and the
     * returned stream resubscribes when it emits and stops retrying when it errors.
     */
    class RetryConfigTransformer(private val retryCount: Int) :
        Function<Observable<Throwable>, ObservableSource<*>> {

        @Throws(Exception::class)
        override fun apply(
            throwableObservable: Observable<Throwable>
        ): ObservableSource<*> {
            return buildRetryPipeline(throwableObservable)
        }

        /**
         * Errors pass through RetryErrorHandler, are numbered 1, 2, 3… by zipping with a range,
         * and the number picks the delay. With retryCount 3, attempt 1 waits 2 s, attempt 2 waits
         * 4 s, attempt 3 waits 8 s, and the fourth error fails the stream.
         */
        private fun buildRetryPipeline(throwableObservable: Observable<Throwable>): Observable<*> {
            return throwableObservable
                .flatMap(RetryErrorHandler())
                .zipWith(Observable.range(1, retryCount + 1), { o, i ->
                    withOrderNumber(o, i)
                })
                .flatMap(RetryDelayFunction(retryCount))
        }

        /**
         * Drops the placeholder from RetryErrorHandler and keeps only the attempt number.
         */
        private fun withOrderNumber(
            o: Any?,
            i: Int
        ) = i.also {
            Logger.i("emit order number: $i")
        }

        class RetryErrorHandler : Function<Throwable, ObservableSource<*>> {

            @Throws(Exception::class)
            override fun apply(throwable: Throwable): ObservableSource<*> {
                return toRetryOrError(throwable)
            }

            /**
             * A 403 HttpException is not retried: the error returned here ends retryWhen with it.
             * Any other throwable emits 0, a placeholder that lets the attempt be numbered.
             */
            private fun toRetryOrError(throwable: Throwable): ObservableSource<*> {
                if ((throwable is HttpException) && (throwable.code() == HTTP_FORBIDDEN)) {
                    Logger.i("retry?: no")
                    return Observable.error<Any>(throwable)
                } else {
                    Logger.i("retry?: yes")
                    return Observable.just(0)
                }
            }
        }

        class RetryDelayFunction(private val retryCount: Int) : Function<Any, ObservableSource<*>> {

            @Throws(Exception::class)
            override fun apply(o: Any): ObservableSource<*> {
                return delayForAttempt((o as Number).toInt())
            }

            /**
             * Attempts above 3 end in an error. Otherwise the delay is 2 to the power of the
             * attempt, in whole seconds.
             */
            private fun delayForAttempt(attempt: Int): ObservableSource<*> {
                if (attempt > 3) {
                    Logger.i("重試了${retryCount}次還取不到config...XD，只好放棄")
                    return Observable.error<Any>(Exception("重試了${retryCount}次還取不到config...XD，只好放棄"))
                } else {
                    // For example, attempt 3 gives 2.0^3 = 8.0, so the timer fires after 8 seconds
                    // and the request is resubscribed.
                    val delay = 2.0.pow(attempt.toDouble())
                    Logger.i("retry: wait $delay s")
                    return Observable.timer(delay.toLong(), TimeUnit.SECONDS)
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        inAppUpdateManager!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When an existing task is brought to the front, this instance closes at once instead of
        // running the checks again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT > 0) {
            finish()
            return
        }

        // createIntent sets this extra, so an intent built there makes the activity close without
        // showing anything.
        if (intent.getBooleanExtra(EXTRA_FINISH_NOW, false)) {
            finish()
            return
        }

        setContentView(R.layout.activity_intro)
        ButterKnife.bind(this)

        // The auth chain starts before the ad attempt. Its result waits in nextPage until
        // navigateTo's conditions allow a route.
        checkAuthState()
        AppOpenAdManager.instance.tryShowAd()
        // Each time the ad manager reports an ad as shown, handleAuthState asks it to try again.
        // The !! assumes the LiveData never posts null.
        AppOpenAdManager.instance.adShownLiveData.observe(this, Observer<Boolean> { isShown -> handleAuthState(isShown!!) })
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        Logger.d("onPause")
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        Logger.d("onResume")
        isResumed = true
        super.onResume()
        // Replays any target chosen while paused. With nothing stored it returns without
        // navigating.
        navigateTo()
    }

    /**
     * Shown for the 1007 auth error. It cannot be cancelled, so the user must pick one of the two
     * buttons.
     */
    private fun showLoginErrorDialog(message: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("重新再來") { dialog, which ->
            onRetryDialogClick(
                dialog,
                which
            )
        }
        builder.setNegativeButton("關閉") { dialog, which ->
            onCloseDialogClick(
                dialog,
                which
            )
        }
        builder.show()
    }

    private fun onRetryDialogClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // Only logs out through MMAPI; it neither dismisses the dialog nor reruns the checks.
        MMAPI.instance.logout(this)
    }

    private fun onCloseDialogClick(
        dialog: DialogInterface,
        which: Int
    ) {
        finish()
    }

    /**
     * A null or empty message makes it call itself with no argument, so it falls back to the
     * default message after one step. The dialog is skipped when the activity is finishing.
     */
    fun showRetryDialog(message: String? = "目前無法登入範例論壇，請稍候重試。") {
        if (TextUtils.isEmpty(message)) {
            showRetryDialog()
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("重試") { dialog, which ->
            onRetryReloadClick(
                dialog,
                which
            )
        }
        builder.setNegativeButton("關閉") { dialog, which ->
            onCloseErrorClick(
                dialog,
                which
            )
        }
        if (!isFinishing()) {
            builder.show()
        }
    }

    private fun onRetryReloadClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // Reruns the whole chain, including the profile reload and the config fetch.
        checkAuthState()
        dialog.dismiss()
    }

    private fun onCloseErrorClick(
        dialog: DialogInterface,
        which: Int
    ) {
        finish()
    }

    private fun startEmailVerifyActivity() {
        val intent = Intent(this, MMEmailVerifyActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun startMainActivity() {
        val intent = Intent(this, MMMainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun startSignInActivity() {
        val intent = Intent(activityContext, MMSignInActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun startWelcomeActivity() {
        val intent = Intent(this, MMWelcomeActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Retries as RetryConfigTransformer allows and stores each result through ConfigSaver. Any
     * final error becomes completion, so a missing config never stops the auth chain.
     */
    private fun fetchAppConfig(): Completable {
        return MMAPI.api.getConfig().retryWhen(RetryConfigTransformer(retryCount = 3))
            .doOnNext(ConfigSaver).ignoreElements().onErrorComplete()
    }

    private fun checkNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    /**
     * The !! relies on checkAuthState calling this only when currentUser is non-null. doOnError
     * only reacts: the error still propagates and fails the merged setup step.
     */
    private fun reloadUser2(): Completable {
        return ProfileUpdater.reload(
            FirebaseAuth.getInstance().currentUser!!
        ).doOnError { throwable ->
            Logger.d("onFailure")
            Logger.e(throwable, throwable.message ?: "")
            // Rethrowing lets the catch clauses choose by type. A Firebase network failure shows
            // the retry dialog. Any other Exception logs out when a network is reported and
            // otherwise shows the retry dialog. Other Throwables are only logged.
            try {
                throw throwable
            } catch (e: com.google.firebase.FirebaseNetworkException) {
                if (!isDestroyed) {
                    showRetryDialog()
                }
            } catch (e: Exception) {
                if (checkNetworkAvailable()) {
                    Logger.d("掛了")
                    MMAPI.instance.logout(this)
                } else {
                    showRetryDialog()
                }
            } catch (e: Throwable) {
                Logger.e(e, "")
            }
        }
    }

    private fun logMailCheckComplete() {
        Logger.d("###checkMail: COMPLETE")
    }

    /**
     * Only users with the email/password provider linked must have a verified address. An
     * unverified one is routed to the verify screen, then the emitter errors, which stops the
     * chain before checkAuth. Every other case completes.
     */
    private fun checkEmailVerified(emitter: CompletableEmitter) {
        if (AuthManager.isProviderLinked(FirebaseAuth.getInstance(), EmailAuthProvider.PROVIDER_ID)) {
            val user = FirebaseAuth.getInstance().currentUser!!
            if (!user.isEmailVerified) {
                navigateTo(EMAIL_UNVERIFIED)
                emitter.onError(Exception("信箱需驗證"))
                return
            }
        }

        emitter.onComplete()
    }

    //+--------------------------+
    //|          檢查使用者          |
    //+--------------------------+
    private fun checkAuthState() {
        // With no current user, no network step runs; sign-in is the only route.
        if (FirebaseAuth.getInstance().currentUser == null) {
            Logger.d("onAuthStateChanged:signed_out")
            FirebaseAuth.getInstance().signOut()
            navigateTo(USER_SIGNED_OUT)
            Logger.d("使用者尚未登入")
        } else {
            Logger.d("已登入")

            val reloadUser = reloadUser2()
            val fetchAppConfig = fetchAppConfig()
            // mergeArray runs both at once and completes when both have completed. A profile
            // reload error fails it, while config errors were already turned into completion.
            val setup: Completable = Completable.mergeArray(reloadUser, fetchAppConfig)

            val checkEmailVerified = Completable.create { emitter ->
                checkEmailVerified(emitter)
            }

            val checkMail = checkEmailVerified.doOnSubscribe(CheckMailStartLogger)
                .doOnComplete { logMailCheckComplete() }

            val checkAuth = MMAPI.api.checkAuth()

            // The email check runs only after setup, and checkAuth only after the email check
            // completes, so an unverified user never reaches checkAuth.
            val checkStuff: Completable = setup.andThen(checkMail)
            val observable = checkStuff
                .andThen(checkAuth)
                .observeOn(AndroidSchedulers.mainThread())
            val handledObservable =
                RxErrorHandler.handleErrors(observable, showErrorToast = false) { error ->
                    when (error.code) {
                        403, 1002 -> {
                            Logger.d("尚未填寫基本資料，去歡迎頁面填寫")
                            navigateTo(USER_NOT_SIGNED_UP)
                        }

                        9487, 40101 -> {
                            startImmediateUpdate()
                        }

                        1007 -> {
                            showLoginErrorDialog(error.message)
                        }

                        else -> showRetryDialog(error.message)
                    }
                    true
                }
            // Errors that RxErrorHandler does not treat as API errors show the retry dialog with
            // its default message.
            RxErrorHandler.doOnNonApiError(handledObservable) {
                showRetryDialog()
            }.subscribe(
                Consumer { apiObjectResultKT ->
                    MMFavor.getInstance().setting.userPermission = apiObjectResultKT.data as MDUserPermission
                    navigateTo(USER_SIGNED_IN)
                },
                HorseModeErrorHandler)
        }
    }

    private fun startImmediateUpdate() {
        Logger.d("UPDATE IMMEDIATE")
        // Each call replaces any earlier updater, and onActivityResult forwards to the latest one.
        inAppUpdateManager = InAppUpdater(this, UpdateMode.IMMEDIATE)
    }

    private fun handleAuthState(isShown: Boolean) {
        // False values are ignored; true only asks the ad manager to try showing an ad again.
        if (isShown) {
            AppOpenAdManager.instance.tryShowAd()
        }
    }

    /**
     * The default argument keeps the stored target. For example, the chain calls navigateTo(44)
     * while paused, so nextPage becomes 44 and the call returns; the next onResume calls
     * navigateTo() and starts the main screen.
     */
    fun navigateTo(page: Int = NEXT_PAGE_UNDEFINED) {
        if (page != NEXT_PAGE_UNDEFINED) nextPage = page

        Logger.d("nextPage: $page")
        Logger.d("NEXT_PAGE: $nextPage")
        Logger.logState(lifecycle.currentState)

        // While suppressed nothing starts, and the stored target stays for a later call.
        if (AppOpenAdManager.suppressed) {
            Logger.d("return")
            return
        }

        if (isResumed.not()) {
            Logger.d("return")
            return
        }

        // Every route except the main one first calls setIgnoreUntilTime. After any route the
        // intro finishes, so Back does not return to it.
        when (nextPage) {
            USER_SIGNED_OUT -> {
                AppOpenAdManager.instance.setIgnoreUntilTime()
                startSignInActivity()
            }
            USER_SIGNED_IN -> startMainActivity()
            USER_NOT_SIGNED_UP -> {
                AppOpenAdManager.instance.setIgnoreUntilTime()
                startWelcomeActivity()
            }
            EMAIL_UNVERIFIED -> {
                AppOpenAdManager.instance.setIgnoreUntilTime()
                startEmailVerifyActivity()
            }
            // With no target stored it returns before finish, keeping the intro open.
            NEXT_PAGE_UNDEFINED -> return
        }

        Logger.d("finish()")
        finish()
    }

    /**
     * For each successful config result, it sets the shared config and then calls updateMediaUrls.
     */
    object ConfigSaver : Consumer<APIObjectResultKT<MDAppConfig>> {
        @Throws(java.lang.Exception::class)
        override fun accept(apiResult: APIObjectResultKT<MDAppConfig>) {
            AppConfigHolder.instance.config = apiResult.data

            MMAPI.instance.updateMediaUrls()
        }
    }

    /**
     * Final error consumer of the auth chain. It always logs; when the maMaHorse setting is on, it
     * turns that setting off, reinitializes MMAPI and shows a toast.
     */
    object HorseModeErrorHandler : Consumer<Throwable> {
        @Throws(java.lang.Exception::class)
        override fun accept(throwable: Throwable) {
            Logger.e(throwable, "")

            if (MMFavor.getInstance().setting.maMaHorse) {
                MMFavor.getInstance().setting.maMaHorse = false

                MMAPI.instance.reinitialize()

                ToastUtils.showToast("馬馬猴模式斷線，關閉馬馬猴模式")
            }
        }
    }

    companion object {
        /**
         * Page codes for nextPage only need to differ from each other; NEXT_PAGE_UNDEFINED means
         * that no target is stored.
         */
        private const val USER_SIGNED_OUT: Int = 11
        private const val EMAIL_UNVERIFIED: Int = 22
        private const val USER_NOT_SIGNED_UP: Int = 33
        private const val USER_SIGNED_IN: Int = 44
        private const val NEXT_PAGE_UNDEFINED: Int = 55
        private const val EXTRA_FINISH_NOW = "INTENT_EXTRA_FINISH_NOW"
        private const val HTTP_FORBIDDEN = 403

        /**
         * An activity started with this intent finishes in onCreate before inflating its layout.
         */
        fun createIntent(context: Context) =
            Intent(context, MMIntroActivity::class.java)
                .apply { putExtra(EXTRA_FINISH_NOW, true) }
    }
}
