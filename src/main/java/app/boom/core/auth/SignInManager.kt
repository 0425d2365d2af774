/*
 * Runs a second sign-in against the auth-edit Firebase app, reusing AuthManager's sign-in flows
 * and turning its callbacks into five abstract screen hooks. Each user-started sign-in calls
 * onSignInStarted before it delegates. Success maps to onSignInSucceeded, an invalid account to
 * onSignInFailed, and reauthentication to onClose.
 */
package app.boom.core.auth

import android.app.Activity
import android.content.Intent
import app.analytics.AuthManager
import app.analytics.FirebaseUploadTool
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * Signs the current user in again (MMAccountSettingSignInActivity): AuthManager's sign-in, repeated
 * on the auth-edit app, so the screen can check that the same account signed in.
 */
abstract class SignInManager(activity: Activity, firebaseAuth: FirebaseAuth) : AuthManager(activity, firebaseAuth) {

    init {
        // Set in init, before any sign-in method can run, so signedInUser reads the user of the
        // auth-edit app's instance.
        secondaryAuth = FirebaseAuth.getInstance(FirebaseUploadTool.getAuthEditApp())
    }

    abstract fun onSignInStarted()

    abstract fun onSignInSucceeded()

    abstract fun onSignInFailed()

    abstract fun onSignInCancelled()

    abstract fun onClose()

    /** The user that this sign-in reached on the auth-edit app. */
    fun signedInUser(): FirebaseUser = secondaryAuth.currentUser!!

    override fun onSignedIn(profileId: String) = onSignInSucceeded()

    override fun onInvalidAccount() = onSignInFailed()

    override fun onReauthenticated() = onClose()

    /**
     * Weak-password and link results cause no screen callback.
     */
    override fun onWeakPassword() {}

    override fun onLinked() {}

    override fun signInWithEmail(email: String, userPassword: String) {
        onSignInStarted()
        super.signInWithEmail(email, userPassword)
    }

    fun signInWithFacebook() {
        onSignInStarted()
        loginWithFacebook()
    }

    fun signInWithGoogle() {
        onSignInStarted()
        startGoogleSignIn()
    }

    /**
     * Sending a code does not call onSignInStarted; only submitting the code does.
     */
    fun sendVerificationCode(phoneNumber: String, onFailure: Runnable, onSent: Runnable) =
        sendSignInCode(phoneNumber, onFailure, onSent)

    fun signInWithVerificationCode(smsCode: String) {
        onSignInStarted()
        signInWithSmsCode(smsCode)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancellation is reported first, but the result is still passed on to onActivityResult.
        if (resultCode == Activity.RESULT_CANCELED) onSignInCancelled()
        onActivityResult(requestCode, resultCode, data)
    }
}
