/*
 * Receives the checkAuth result for a signed-in Firebase user and picks the next screen. On
 * success it stores the user's permission, logs the login under the provider and opens main. On
 * error code 403 or 1002, an account needing verification gets a verification email and the verify
 * screen. An anonymous user is signed up again, and any other user goes to welcome. All other
 * errors fall back to the base handling.
 */
package com.zaldenex.boom

import com.google.firebase.auth.FirebaseUser
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDUserPermission
import app.analytics.AnalyticsTracker
import app.network.ApiResultObserver
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger

class PermissionCallback(private val provider: String, private val activity: MMFireAuthHelperActivity, private val needsVerification: Boolean, private val user: FirebaseUser) : ApiResultObserver<APIObjectResultKT<MDUserPermission>>() {

    override fun handleSuccess(it: APIObjectResultKT<MDUserPermission>) {
        val permission = it.data
        // Stored before navigating, so the main screen already sees the new permission.
        MMFavor.getInstance().setting.setUserPermission(permission)

        AnalyticsTracker.getInstance().logLogin(provider)
        activity.goToMain(null)
    }

    override fun showErrorMessage(err: BaseApiResult) {
        val needsVerification = needsVerification
        val fUser = user

        // Both codes get the same handling; e.g. an unverified email user with code 1002 goes to
        // email verification, while code 500 reaches super.showErrorMessage.
        if(err.code == 403 || err.code == 1002) {
            if (needsVerification) {
                // The verification email is requested without waiting for its result before
                // leaving for the verify screen.
                fUser.sendEmailVerification()
                activity.goToEMailVerify(null)
            } else {
                if(fUser.isAnonymous) {
                    // andThen starts the chosen follow-up only after the anonymous sign-up and
                    // config reload complete; nothing runs until the subscribe below.
                    val fallbackToNothing = activity.autoSignInAnonymous()
                            .andThen(when (activity.publicFlag) {
                                true -> {
                                    // With publicFlag set, it loads the first group and opens a
                                    // post in it, going to main if that fails.
                                    MMAPI.apiEndpointInstance.getGroup(1)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext { activity.goToGroupPost(it.data) }
                                            .ignoreElements()
                                            .doOnError { activity.goToMain(null) }
                                }
                                false -> {
                                    // With publicFlag false, the user simply goes to main once the
                                    // sign-up finishes.
                                    Completable.complete().doOnComplete { activity.goToMain(null) }
                                }
                            })
                    // Success needs no action because navigation happens inside the chain; errors
                    // are only logged, so the user stays on this screen.
                    fallbackToNothing.subscribe({ Unit }, { Logger.e(it, "") })
                } else {
                    MMFireAuthHelperActivity.goToWelcomeFor(activity)
                }
            }
        } else {
            super.showErrorMessage(err)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
