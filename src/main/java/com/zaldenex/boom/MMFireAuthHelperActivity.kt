/*
 * Base activity for the sign-in screens: it takes a finished Firebase sign-in through the backend
 * and on to the next screen. onCreate installs an MMFirebaseAuthHelper whose onSignedIn decides
 * whether the account still needs email verification. It then loads the app config and calls
 * checkAuth, handing the result and that decision to PermissionCallback. The Facebook and Google
 * login methods, onActivityResult and signOut all go through that helper, so they must not run
 * before onCreate assigns it. Each goTo method starts one screen with a fade and finishes this
 * one, while autoSignInAnonymous chains name, sign-up and config reload.
 */
package com.zaldenex.boom

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.TaskStackBuilder
import config.AppConfigHolder
import butterknife.BindView
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDAppConfig
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDRandomName
import com.zaldenex.boom.model.output.MDOSignUp
import jg.MMFirebaseAuthHelper
import app.analytics.FirebaseUploadTool
import com.trello.rxlifecycle3.android.ActivityEvent
import app.network.LoadingHelper
import com.zaldenex.boom.api.BaseRewardActivity
import app.network.withProgressCompletable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

open class MMFireAuthHelperActivity : BaseRewardActivity() {
    @BindView(R.id.coordinatorLayout) lateinit var mCoordinatorLayout: CoordinatorLayout
    @BindView(R.id.editText_mail) lateinit var mEditTextMail: EditText
    @BindView(R.id.editText_password) lateinit var mEditTextPassword: EditText
    /**
     * Read by PermissionCallback's anonymous fallback: when true it opens a post in the group from
     * getGroup(1) instead of going straight to main.
     */
    var publicFlag = false
    /**
     * Assigned only in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mmFirebaseAuthHelper: MMFirebaseAuthHelper
    val firebaseAuth = FirebaseAuth.getInstance()

    /**
     * Completes once the random name has been fetched, set on the profile and used to sign up, and
     * the config has been reloaded. ignoreElements drops the sign-up status, so its content is not
     * checked here, and any error stops the remaining steps.
     */
    fun autoSignInAnonymous(): Completable {
        return MMAPI.apiEndpointInstance.randomName()
                .flatMap { resolveRandomName(it) }
                .flatMap { signUpWithName(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .ignoreElements()
                .andThen(AppConfigHolder.instance.reload())
                .withProgressCompletable(this@MMFireAuthHelperActivity)
    }

    /**
     * The unused View parameter lets these navigation methods serve as layout onClick handlers,
     * and finish() keeps back navigation from returning to this screen.
     */
    fun goToEMailVerify(view: View?) {
        startActivity(Intent(this@MMFireAuthHelperActivity, MMEmailVerifyActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }
    fun goToMain(view: View?) {
        startActivity(Intent(this@MMFireAuthHelperActivity, MMMainActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }
    fun goToSignIn(view: View?) {
        startActivity(Intent(this@MMFireAuthHelperActivity, MMSignInActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun goToSignUp(view: View?) {
        startActivity(Intent(this@MMFireAuthHelperActivity, MMSignUpActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun goToWelcome() {
        startActivity(Intent(this@MMFireAuthHelperActivity, MMWelcomeActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * 填寫 PostAddActivity 的 group
     */
    fun goToGroupPost(group: MDGroup) {
        // Builds a back stack of main then post-add, so pressing back from the post screen lands
        // on main rather than on this screen.
        TaskStackBuilder.create(this@MMFireAuthHelperActivity)
                .addNextIntent(Intent(this@MMFireAuthHelperActivity, MMMainActivity::class.java))
                .addNextIntent(MMPostAddActivity.newIntent(this@MMFireAuthHelperActivity, group, null))
                .startActivities()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun logInFacebookWithEmailPermissions(view: View?) {
        mmFirebaseAuthHelper.loginFacebook()
    }

    fun logInGoogle(view: View?) {
        mmFirebaseAuthHelper.loginGoogle()
    }

    /**
     * Forwarding lets the helper complete Google or Facebook flows started by
     * loginGoogle/loginFacebook.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mmFirebaseAuthHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The empty callbacks mean start, cancel, failure and sign-out cause no UI change here;
        // only onSignedIn acts.
        mmFirebaseAuthHelper = object : MMFirebaseAuthHelper(this, firebaseAuth) {
            override fun onSignInStarted() {

            }
            override fun onSignInCanceled() {

            }
            override fun onSignInFailed() {

            }
            override fun onSignedOut() {

            }
            override fun onSignedIn(provider: String) {
                // The !! assumes the helper calls onSignedIn only while a user is signed in;
                // otherwise it throws.
                val user = mmFirebaseAuthHelper.auth.currentUser!!
                kotlin.run {
                    Logger.d("onAuthStateChanged:signed_in:" + user.uid)
                    Logger.d("name: " + user.displayName)
                    Logger.d("email: " + user.email)
                    Logger.d("photoUrl: " + user.photoUrl)
                    Logger.d("uid: " + user.uid)
                    Logger.d("getProviderData: " + user.providerData)
                    // User is signed in
                    Logger.i( if(user.isEmailVerified) "User is signed in and email is verified"
                    else "Email is not verified")
                    // True only for a non-anonymous account that is not Google, Facebook or phone
                    // and whose email is unverified, e.g. an email/password account whose email
                    // has not been confirmed yet.
                    val needsVerification = if(user.isAnonymous) {
                        Logger.d("不需信箱驗證")
                        false
                    } else {
                        if(mmFirebaseAuthHelper.isGoogleUser) {
                            Logger.d("不需信箱驗證")
                            false
                        } else if (mmFirebaseAuthHelper.isFacebookUser) {
                            Logger.d("不需信箱驗證")
                            false
                        } else if (mmFirebaseAuthHelper.isPhoneUser) {
                            Logger.d("不需信箱驗證")
                            false
                        } else {
                            if(user.isEmailVerified) {
                                Logger.d("一般帳號已認證")
                                false
                            } else {
                                Logger.d("一般帳號帳號未認證")
                                true
                            }
                        }
                    }
                    val activity = this@MMFireAuthHelperActivity
                    // A failed config request is replaced by a result holding an empty
                    // MDAppConfig, so checkAuth still runs. component4() stores that config, and
                    // its !! throws if it is null. The chain is disposed when the activity is
                    // destroyed.
                    MMAPI.apiEndpointInstance.getConfig()
                            .onErrorReturnItem(APIObjectResultKT(0, "", "", MDAppConfig()))
                            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnNext { AppConfigHolder.instance.config = it.component4()!! }
                            .flatMap {
                                MMAPI.apiEndpointInstance.checkAuth()
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                LoadingHelper.showLoading(activity)
                            }
                            .subscribe(PermissionCallback(provider, activity, needsVerification, user))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Signs out of the helper's providers first, then out of Firebase itself.
     */
    fun signOut(view: View?) {
        mmFirebaseAuthHelper.signOutAll()
        firebaseAuth.signOut()
    }

    companion object {

        @JvmStatic
        fun signUpWithName(name: String): Observable<APIObjectResultKT<MDGeneralStatus>> {
            return MMAPI.apiEndpointInstance.signUp(MDOSignUp(name))
        }

        @JvmStatic
        fun resolveRandomName(it: APIObjectResultKT<MDRandomName>): Observable<String> {
            // The server-proposed name is set as the Firebase display name first; then the API
            // token is refreshed and the same name is passed on.
            val randomName = it.data.name
            // clearCache runs only after the profile update completes; if the update fails, no
            // name is emitted and sign-up never happens.
            return FirebaseUploadTool.updateUserName(randomName)
                    .doOnComplete { resetApiEndpoint() }
                    .andThen(Observable.just(randomName))
        }

        @JvmStatic
        fun resetApiEndpoint() {
            MMAPI.instance.clearCache()
        }

        /**
         * Static entry point that PermissionCallback uses to reach goToWelcome.
         */
        @JvmStatic
        fun goToWelcomeFor(activity: MMFireAuthHelperActivity) {
            activity.goToWelcome()
        }
    }
}
