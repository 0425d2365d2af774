/*
 * Base for the sign-in screens. It builds an AuthManager in onCreate, passes activity results to
 * it, and reacts when a Firebase sign-in finishes. On sign-in it loads the app config, falling
 * back to an empty config on error, and then asks the server to check the session. Success stores
 * permissions, logs the login and opens the main screen. A rejected session routes to email
 * verification, a new anonymous account or the welcome screen.
 */
package com.zaldenex.boom

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDAppConfig
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDUserPermission
import com.zaldenex.boom.model.output.MDOSignUp
import config.AppConfigHolder
import app.analytics.AnalyticsTracker
import app.analytics.AuthManager
import app.analytics.FirebaseUploadTool
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.network.withProgressCompletable
import java.net.HttpURLConnection

/**
 * Subclasses must let onCreate run before calling any sign-in, sign-out or result method, because
 * mmFirebaseAuthHelper is lateinit and is set only there.
 */
abstract class AuthBaseActivity : BaseRewardActivity() {
	lateinit var mmFirebaseAuthHelper: AuthManager
	/**
	 * Read only in the rejected-session path for anonymous users. When true, after the new account
	 * exists, the user is sent to posting in group 1 instead of the main screen.
	 */
	var authForOffLine = false

	val auth: FirebaseAuth = FirebaseAuth.getInstance()


	// Signs up with a server-generated random name, then reloads the app config
	fun createAnonymousAccount(): Completable {
		// The order matters. The name is set in Firebase and the API token is refreshed before
		// signUp, and the same name is then passed on to signUp.
		return MMAPI.apiEndpointInstance
				.randomName()
				.flatMap({
					val name = it.data.name
					// MMAPI's cache is cleared only after Firebase accepts the new name, and the
					// name is then passed on unchanged.
					FirebaseUploadTool.updateUserName(name)
							.doOnComplete { MMAPI.instance.clearCache() }
							.andThen(Observable.just(name))
				})
				.flatMap({ name -> MMAPI.apiEndpointInstance.signUp(MDOSignUp(name)) })
				.observeOn(AndroidSchedulers.mainThread())
				.ignoreElements()
				.andThen(AppConfigHolder.instance.reload())
				.let {
					it.withProgressCompletable(this)
				}
	}


	/**
	 * Each navigation helper finishes this activity after starting its target, so Back does not
	 * return here. The View parameter is never read, which lets these serve as layout click
	 * handlers.
	 */
	fun goToEMailVerify(view: View?) {
		startActivity(Intent(this@AuthBaseActivity, MMEmailVerifyActivity::class.java))
		this@AuthBaseActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finish()
	}

	fun goToMain(view: View?) {
		startActivity(Intent(this@AuthBaseActivity, MMMainActivity::class.java))
		this@AuthBaseActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finish()
	}

	fun goToSignIn(view: View?) {
		startActivity(Intent(this@AuthBaseActivity, MMSignInActivity::class.java))
		this@AuthBaseActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finish()
	}

	fun goToSignUp(view: View?) {
		startActivity(Intent(this@AuthBaseActivity, MMSignUpActivity::class.java))
		this@AuthBaseActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finish()
	}

	/**
	 * The stack is the main screen, then the post screen for this group. Back from posting
	 * therefore lands on main rather than leaving the app.
	 */
	fun openGroupPost(group: MDGroup) {
		TaskStackBuilder.create(this)
				.addNextIntent(Intent(this, MMMainActivity::class.java))
				.addNextIntent(MMPostAddActivity.newIntent(this, group, null))
				.startActivities()
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finish()
	}

	fun goToWelcome() {
		startActivity(Intent(this, MMWelcomeActivity::class.java))
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
		finish()
	}



	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Every result reaches mmFirebaseAuthHelper after the base class handles it.
		mmFirebaseAuthHelper.onActivityResult(requestCode, resultCode, data)
	}



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mmFirebaseAuthHelper = object : AuthManager(this, auth) {
			override fun onSignedIn(provider: String) {
				// The !! assumes a current user whenever onSignedIn runs; a null user would throw
				// here.
				val currentUser = mmFirebaseAuthHelper.firebaseAuth.currentUser!!
				Logger2.d("onAuthStateChanged:signed_in:" + currentUser.uid)
				Logger2.d("name: " + currentUser.displayName)
				Logger2.d("email: " + currentUser.email)
				Logger2.d("photoUrl: " + currentUser.photoUrl)
				Logger2.d("uid: " + currentUser.uid) //uid
				Logger2.d("getProviderData: " + currentUser.providerData)
				Logger2.i(if (currentUser.isEmailVerified)
					"User is signed in and email is verified"
				else
					"Email is not verified")

				// Only an account matching none of anonymous, Facebook, Google or phone, and with
				// an unverified email, needs verification. For example, a Google user with an
				// unverified email gets false, because the Google branch matches first.
				val needsEmailVerification: Boolean
				when {
					currentUser.isAnonymous -> {
						Logger2.d("不需信箱驗證")
						needsEmailVerification = false

					}
					mmFirebaseAuthHelper.hasFacebookProvider() -> {
						Logger2.d("不需信箱驗證")
						needsEmailVerification = false

					}
					mmFirebaseAuthHelper.hasGoogleProvider() -> {
						Logger2.d("不需信箱驗證")
						needsEmailVerification = false
					}
					mmFirebaseAuthHelper.hasPhoneProvider() -> {
						Logger2.d("不需信箱驗證")
						needsEmailVerification = false
					}
					else -> {
						if (currentUser.isEmailVerified) {
							Logger2.d("一般帳號已認證")
							needsEmailVerification = false

						} else {
							Logger2.d("一般帳號帳號未認證")
							needsEmailVerification = true
						}
					}
				}

				// A failed config call becomes an empty MDAppConfig, so checkAuth still runs. A
				// null config in the response would throw at config!!. bindUntilEvent ends the
				// chain if the activity is destroyed first.
				var obs = MMAPI.apiEndpointInstance.getConfig()
						.onErrorReturnItem(APIObjectResultKT(0, "", "", MDAppConfig()))
						.compose(bindUntilEvent(ActivityEvent.DESTROY))
						.doOnNext { (_, _, _, config) -> AppConfigHolder.instance.config = config!! }
						.flatMap { mdAppConfigAPIObjectResultKT -> MMAPI.apiEndpointInstance.checkAuth() }
						.observeOn(AndroidSchedulers.mainThread())
				// Loading is shown on subscribe, and results arrive on the main thread, so the
				// handlers below can navigate.
				obs
						.doOnSubscribe { LoadingHelper.showLoading(this@AuthBaseActivity) }
						.subscribe(object : ApiResultObserver<APIObjectResultKT<MDUserPermission>>() {

							// A rejected session leads to email verification, a new anonymous account or the welcome screen
							override fun showErrorMessage(error: BaseApiResult) {
								// Either HTTP 403 or code 1002 counts as a rejected session. Any
								// other error falls to the default handling.
								if (error.code == HttpURLConnection.HTTP_FORBIDDEN ||
										error.code == 1002) {
									if (needsEmailVerification) {
										currentUser.sendEmailVerification()
										this@AuthBaseActivity.goToEMailVerify(null)
									} else {
										if (currentUser.isAnonymous) {
											// Nothing runs until the subscribe below. andThen
											// makes the new account finish before any screen
											// opens.
											val createAnonymousAccount = this@AuthBaseActivity.createAnonymousAccount()

											var targetActivity: Completable

											// In this mode, group 1 is fetched and its post screen
											// opened. ignoreElements drops the item after doOnNext
											// has used it, and a failed fetch opens the main
											// screen instead.
											targetActivity = if (this@AuthBaseActivity.authForOffLine) {
												MMAPI.apiEndpointInstance
														.getGroup(1)
														.observeOn(AndroidSchedulers.mainThread())
														.doOnNext {
															this@AuthBaseActivity.openGroupPost(it.data)
														}
														.ignoreElements()
														.doOnError({
															this@AuthBaseActivity.goToMain(null)
														})
											} else {
												Completable.complete().doOnComplete { this@AuthBaseActivity.goToMain(null) }
											}

											val it = createAnonymousAccount.andThen(targetActivity)

											// Failures in account creation or navigation are only
											// logged here.
											it.subscribe({ }, { Logger2.e(it, "") })
										} else {
											this@AuthBaseActivity.goToWelcome()
										}
									}
								} else {
									super.showErrorMessage(error)
								}
							}

							override fun onError(error: Throwable) {
								super.onError(error)
							}

							// The permissions are stored in MMFavor, and the login is logged under
							// the provider given to onSignedIn, before the main screen opens.
							override fun handleSuccess(result: APIObjectResultKT<MDUserPermission>) {
								MMFavor.getInstance().setting.userPermission = result.data
								AnalyticsTracker.getInstanceLazy().logLogin(provider)
								this@AuthBaseActivity.goToMain(null)

							}
						})
			}

			// These AuthManager callbacks take no action in this class.
			override fun onPhoneVerified() {

			}


			override fun onWeakPassword() {

			}

			override fun onReauthenticated() {}
			override fun onLinked() {

			}

		}
	}



	fun signOut(view: View?) {
		// Signs out through the helper first and then through FirebaseAuth directly. No navigation
		// follows.
		mmFirebaseAuthHelper.signOut2()
		auth.signOut()
	}

	fun logInFacebookWithEmailPermissions(view: View?) {
		mmFirebaseAuthHelper.loginWithFacebook()
	}

	fun logInGoogle(view: View?) {
		mmFirebaseAuthHelper.startGoogleSignIn()
	}



	/**
	 * These lifecycle overrides add nothing beyond calling super.
	 */
	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onStart() {
		super.onStart()
	}

	override fun onStop() {
		super.onStop()
	}
}
