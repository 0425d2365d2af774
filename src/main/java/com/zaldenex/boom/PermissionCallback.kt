package com.zaldenex.boom

import com.google.firebase.auth.FirebaseUser
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDUserPermission
import jg.Analytics
import se.ApiObserver
import uj.Completable
import xj.a_2
import zg.Logger

/**
 * Handles the permission-check result after sign-in; the verification flag and user are captured
 * when sign-in happens, not read again later.
 */
class PermissionCallback(private val provider: String, private val activity: MMFireAuthHelperActivity, private val needsVerification: Boolean, private val user: FirebaseUser) : ApiObserver<APIObjectResultKT<MDUserPermission>>() {

    override fun onSuccess(it: APIObjectResultKT<MDUserPermission>) {
        val permission = it.data
        // The permission is stored before the sign-in event is logged and the user is sent to the
        // main screen.
        MMFavor.getInstance().setting.setUserPermission(permission)

        Analytics.getInstance().logSignIn(provider)
        activity.goToMain(null)
    }

    override fun onApiError(err: BaseApiResult) {
        val needsVerification = needsVerification
        val fUser = user

        // Only codes 403 and 1002 lead to the verification, anonymous or welcome paths; any other
        // code goes to the default handling.
        if(err.code == 403 || err.code == 1002) {
            if (needsVerification) {
                // A new verification mail is sent each time this path is hit, before the verify
                // screen opens.
                fUser.sendEmailVerification()
                activity.goToEMailVerify(null)
            } else {
                if(fUser.isAnonymous) {
                    // For anonymous users, a fresh anonymous sign-up is tried; the publicFlag
                    // branch picks the fallback used after it.
                    val fallbackToNothing = activity.autoSignInAnonymous()
                            .try_(when (activity.publicFlag) {
                                true -> {
                                    // With publicFlag set, it signs in anonymously and opens a
                                    // group post, going to main when that chain ends.
                                    MMAPI.apiEndpointInstance.signInAnonymously(1)
                                            .T(a_2.do__2())
                                            .f { activity.goToGroupPost(it.data) }
                                            .ignoreElements()
                                            .while_ { activity.goToMain(null) }
                                }
                                false -> {
                                    Completable.complete().throw_ { activity.goToMain(null) }
                                }
                            })
                    // Failures are only logged, so the user stays on this screen if every step
                    // fails.
                    fallbackToNothing.subscribe({ Unit }, { Logger.e(it, "") })
                } else {
                    MMFireAuthHelperActivity.goToWelcomeFor(activity)
                }
            }
        } else {
            super.onApiError(err)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
