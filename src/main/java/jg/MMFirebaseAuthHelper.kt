package jg

import android.app.Activity
import android.content.Intent
import app.analytics.AuthManager
import com.google.firebase.auth.FirebaseAuth

/**
 * The sign-in helper of MMFireAuthHelperActivity: AuthManager's sign-in, with callbacks for a
 * sign-in that starts, is cancelled or fails, and for signing out.
 */
abstract class MMFirebaseAuthHelper(activity: Activity, val auth: FirebaseAuth) : AuthManager(activity, auth) {

    abstract fun onSignInStarted()

    abstract fun onSignInCanceled()

    abstract fun onSignInFailed()

    abstract fun onSignedOut()

    val isGoogleUser: Boolean get() = hasGoogleProvider()

    val isFacebookUser: Boolean get() = hasFacebookProvider()

    val isPhoneUser: Boolean get() = hasPhoneProvider()

    override fun onInvalidAccount() = onSignInFailed()

    override fun onWeakPassword() {}

    override fun onReauthenticated() {}

    override fun onLinked() {}

    fun loginFacebook() {
        onSignInStarted()
        loginWithFacebook()
    }

    fun loginGoogle() {
        onSignInStarted()
        startGoogleSignIn()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) onSignInCanceled()
        onActivityResult(requestCode, resultCode, data)
    }

    /** Signs out of both auth instances, then reports it. */
    fun signOutAll() {
        signOut2()
        onSignedOut()
    }
}
