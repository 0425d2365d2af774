/*
 * Account settings screen that shows which sign-in providers (Facebook, Google, email/password,
 * phone) are linked to the current Firebase user, and lets the user link or unlink them, change
 * the password or delete the account. onCreate builds an AuthManager subclass, binds the views and
 * then renders the provider rows through updateAccountInfo. onResume and the onLinked callback
 * reload the user and render again, and both are disposed when the activity stops. Provider
 * sign-in results come back through onActivityResult into the AuthManager. Row taps go through
 * onClick to a link screen, a link flow or showUnbindDialog.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.analytics.AuthManager
import butterknife.BindView
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.bc3ts.baoliao.R
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.image.ToastUtils.showMessage

class MMAccountSettingActivity : BaseRewardActivity() {

    /**
     * ButterKnife.bind in onCreate fills this and the other view fields, so they stay null until
     * then and every !! on them relies on that order.
     */
    @JvmField
    @BindView(R.id.toolbar)
    var mToolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.textView_emailAccountInfo)
    var mTextViewEmailAccountInfo: TextView? = null
    @JvmField
    @BindView(R.id.textView_facebookAccountInfo)
    var mTextViewFacebookAccountInfo: TextView? = null
    @JvmField
    @BindView(R.id.textView_googleAccountInfo)
    var mTextViewGoogleAccountInfo: TextView? = null
    @JvmField
    @BindView(R.id.textView_phoneAccountInfo)
    var mTextViewPhoneAccountInfo: TextView? = null

    @JvmField
    @BindView(R.id.view_emailAccountTitle)
    var mViewEmailAccountTitle: View? = null
    @JvmField
    @BindView(R.id.view_emailAccount)
    var mViewEmailAccount: View? = null

    @JvmField
    @BindView(R.id.view_changePassword)
    var mViewChangePassword: View? = null

    /**
     * Assigned first thing in onCreate, so every other method may use it without a null check.
     */
    lateinit var mmFirebaseAuthHelper: AuthManager


    /**
     * Click handler whose View parameter is unused; activityContext is cast to Activity because
     * start requires one.
     */
    fun goEditPassword(view: View) {
        MMPasswordEditActivity.start(activityContext as Activity)
    }

    /**
     * Deletion is guarded by making the user type a name that must exactly match the stored
     * profile name before the API is called.
     */
    fun goDeleteAccount(view: View) {
        val content = SpannableString("刪除帳號")
        // The bold span covers indices 0 to 4, which is the whole four-character title.
        content.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        MaterialDialog.Builder(activityContext).
            title(content)
            .content(R.string.delete_account_info)
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .positiveText("確定刪除")
            .negativeText(R.string.cancel)
            .input(
                "請輸入使用者名稱", "", false
            ) { dialog, input ->
                if (MMFavor.getInstance().account.userProfile.name != input.toString()) {
                    showMessage("名稱不符")
                    return@input
                }

                // The loading indicator shows on subscribe and hides in doFinally on success and
                // failure alike. Only success logs out through MMAPI and finishes the screen.
                MMAPI.api.deleteAuth()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { LoadingHelper.show(activityContext) }
                    .doFinally { LoadingHelper.hide() }
                    .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                        override fun handleSuccess(result: APIObjectResultKT<*>) {
                            MMAPI.instance.logout(this@MMAccountSettingActivity)
                            dialog.dismiss()
                            finish()
                        }
                    })
                // Closes the dialog as soon as the request is started, and the loading indicator
                // covers the wait.
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Facebook and Google link flows started from onClick return here, and the AuthManager
     * completes them, which leads to onLinked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mmFirebaseAuthHelper!!.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Routes taps on each provider row: an existing link is managed or unlinked, and a missing one
     * starts linking.
     */
    fun onClick(v: View) {
        when (v.id) {
            // With a password provider the user can change the email; without one the email must
            // be linked first.
            R.id.view_email -> {
                Logger2.log("view_email view_email view_email view_email view_email")
                if (mmFirebaseAuthHelper!!.hasPasswordProvider()){
                    MMAccountUpdateEmailActivity.start(this)
                }
                else {
                    MMAccountLinkEmailActivity.start(this)
                }
            }

            // Linked rows offer unlinking. Otherwise the Facebook link flow starts, and its result
            // comes back through onActivityResult.
            R.id.view_facebook -> {
                if (mmFirebaseAuthHelper!!.hasFacebookProvider()) showUnbindDialog(FacebookAuthProvider.PROVIDER_ID)
                else mmFirebaseAuthHelper!!.loginWithFacebookLink()
            }
            R.id.view_google -> {
                if (mmFirebaseAuthHelper!!.hasGoogleProvider()) showUnbindDialog(GoogleAuthProvider.PROVIDER_ID)
                else mmFirebaseAuthHelper!!.startGoogleLink()
            }

            R.id.view_phone -> {
                // Both states open the phone link screen
                if (mmFirebaseAuthHelper!!.hasPhoneProvider()) MMAccountLinkPhoneActivity.start(activityContext)
                else MMAccountLinkPhoneActivity.start(activityContext)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only onLinked does anything. It reloads the user, then refreshes the labels, and the
        // empty error consumer ignores failures.
        mmFirebaseAuthHelper = object: AuthManager(this, FirebaseAuth.getInstance()) {
            override fun onWeakPassword() {
            }

            override fun onSignedIn(provider: String) {
            }

            override fun onLinked() {
                mmFirebaseAuthHelper!!.reloadAndRefresh()
                    .compose(this@MMAccountSettingActivity.bindUntilEvent<Any>(ActivityEvent.STOP))
                    .subscribe(Action {
                        updateAccountInfo()
                    }) { }
            }

            override fun onReauthenticated() {
            }

            override fun onUnlinked() {
            }
        }
        // Views must be bound before updateAccountInfo at the end of onCreate, or its !!
        // dereferences would throw.
        setContentView(R.layout.activity_account_setting)
        ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        mToolbar!!.setNavigationOnClickListener { finish() }
        val auth = FirebaseAuth.getInstance()
        // The !! below throws if nobody is signed in, so this screen expects a current user.
        val user = auth.currentUser

        Logger2.log(user)
        Logger2.log(user!!.metadata)
        Logger2.log(user.providerData)
        updateAccountInfo()
    }

    /**
     * Reloading on every resume picks up changes made in child screens, such as an updated email
     * or linked phone, when the user comes back.
     */
    override fun onResume() {
        super.onResume()

        mmFirebaseAuthHelper.reloadAndRefresh()
            .compose(bindUntilEvent<Any>(ActivityEvent.STOP))
            .subscribe(Action {
                updateAccountInfo()
            }) { }

    }

    /**
     * Each row shows either the linked label with that provider's display name, email or phone
     * number on a second line, or the unlinked label. trimIndent drops the shared indentation and
     * the blank first and last lines, so a Facebook name "Ann" gives exactly two lines: the label,
     * then "Ann". The password check also shows or hides the change-password row.
     */
    private fun updateAccountInfo() {

        if (mmFirebaseAuthHelper.hasFacebookProvider()) {
            mTextViewFacebookAccountInfo!!.text = """
                已綁定
                ${mmFirebaseAuthHelper.getFacebookUserInfo().displayName}
                """.trimIndent()
        }
        else {
            mTextViewFacebookAccountInfo!!.text = "未綁定"
        }

        if (mmFirebaseAuthHelper.hasGoogleProvider()) {
            mTextViewGoogleAccountInfo!!.text = """
                已綁定
                ${mmFirebaseAuthHelper.getGoogleUserInfo().email}
                """.trimIndent()
        }
        else {
            mTextViewGoogleAccountInfo!!.text = "未綁定"
        }

        if (mmFirebaseAuthHelper.hasPasswordProvider()) {
            mViewChangePassword!!.visibility = View.VISIBLE
            mTextViewEmailAccountInfo!!.text = """
                已綁定
                ${mmFirebaseAuthHelper.getPasswordUserInfo().email}
                """.trimIndent()
        }
        else {
            mViewChangePassword!!.visibility = View.GONE
            mTextViewEmailAccountInfo!!.text = "未綁定"
        }

        if (mmFirebaseAuthHelper.hasPhoneProvider()) {
            mTextViewPhoneAccountInfo!!.text = """
                已綁定
                ${mmFirebaseAuthHelper.getPhoneUserInfo().phoneNumber}
                """.trimIndent()
        }
        else {
            mTextViewPhoneAccountInfo!!.text = "未綁定"
        }
    }

    private fun showUnbindDialog(providerId: String) {
        // The provider must already be linked, and only Facebook, Google and email are handled
        // below; any other id shows a message and stops.
        if (!mmFirebaseAuthHelper!!.hasProvider(providerId)) return

        var providerInfoDisplay = ""
        if (providerId == FacebookAuthProvider.PROVIDER_ID) {
            providerInfoDisplay = """
     Facebook帳號
     ${mmFirebaseAuthHelper!!.getProviderInfo(providerId).displayName}
     """.trimIndent()
        }
        else if (providerId == GoogleAuthProvider.PROVIDER_ID) {
            providerInfoDisplay = """
     Google帳號
     ${mmFirebaseAuthHelper!!.getProviderInfo(providerId).email}
     """.trimIndent()
        }
        else if (providerId == EmailAuthProvider.PROVIDER_ID) {
            providerInfoDisplay = """
     Email
     ${mmFirebaseAuthHelper!!.getProviderInfo(providerId).email}
     """.trimIndent()
        }
        else {
            showMessage("不能解綁")
            return
        }

        val user = mmFirebaseAuthHelper.firebaseAuth.currentUser!!
        // A user with providerData of size 2 or less is refused here, while one with three entries
        // reaches the confirmation dialog.
        if (user.providerData.size <= 2){
            showMessage("這個要是解除綁定你就不能登入了")
            return
        }

        // The confirmation message joins the prompt text with the provider block built above, such
        // as the Facebook label and the display name.
        AlertDialog.Builder(activityContext)
            .setTitle("提示")
            .setMessage(
                "確定要解除綁定" + providerInfoDisplay
            )
            .setNegativeButton(
                "不要"
            ) { di, i -> di.dismiss() }
            .setPositiveButton(
                "解除綁定"
            ) { di, i ->
                mmFirebaseAuthHelper!!.unlinkProviderRx(providerId)
                    .andThen(mmFirebaseAuthHelper!!.reloadAndRefresh())
                    .doOnSubscribe { LoadingHelper.show(this@MMAccountSettingActivity) }
                    .doAfterTerminate { LoadingHelper.hide() }
                    .subscribe(Action {
                        showMessage("解除帳號綁定了")

                        updateAccountInfo()

                    }) {
                        showMessage("失敗了哭哭")
                        updateAccountInfo()
                    }
            }
            .show()
    }

    companion object {
        /**
         * Needs an Activity because it launches with an explicit Intent for this class.
         */
        fun start(context: Activity) {
                    context.startActivity(Intent(context, MMAccountSettingActivity::class.java))
        }
    }
}
