/*
 * Runs the welcome screen, where the current Firebase user picks a nickname and may enter an
 * invite code before registering. On creation it fills in a random nickname from the API, and it
 * submits at once if the user is anonymous. Edits, the done key and focus loss on the invite field
 * all lead to queryInviter, which looks up the inviter and shows a dialog. A successful lookup
 * sets dialogShowing, and that flag decides whether signUp sends the code. submit first updates
 * the Firebase user name, then signUp registers the user and ends in goToMain.
 */
package com.zaldenex.boom

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.FirebaseUploadTool
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.network.RxErrorHandler
import app.analytics.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMUserPhotoView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDWhosInviteCode
import com.zaldenex.boom.model.output.MDOSignUp
import io.reactivex.android.schedulers.AndroidSchedulers

class MMWelcomeActivity : BaseRewardActivity() {

    @BindView(R.id.coordinatorLayout)
    lateinit var mCoordinatorLayout: CoordinatorLayout
    @BindView(R.id.textView_rule)
    lateinit var mTextViewRule: TextView
    @BindView(R.id.editText_inviteCode)
    lateinit var mEditTextInviteCode: EditText
    @BindView(R.id.editText_nickname)
    lateinit var mEditTextNickname: EditText


    /**
     * Mirrors the invite field's latest text and is written only in its afterTextChanged.
     */
    var inviteCode = ""
    /**
     * Set true only after a successful inviter lookup and reset by every edit of the invite field.
     * It blocks repeat lookups and decides whether signUp sends inviteCode.
     */
    var dialogShowing = false
    var pendingStatus = -1

    /**
     * Marks the account as checked before launching the main screen, and finishes so Back does not
     * return here.
     */
    fun goToMain(v: View?) {
        MMFavor.getInstance().account.isUserChecked = true
        startActivity(Intent(this, MMMainActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome)
        ButterKnife.bind(this)
        // The span offsets below are hard-coded character indices into this text. 25 to 29 covers
        // the first link phrase and 32 to 36 the second, so any change to the wording must move
        // them too.
        val rule =
                SpannableString("一旦輸入完基本資訊並按下確定，即表示你同意我們的 使用條款 和 隱私政策。")
        rule.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                MMBoomWebviewActivity.openUrlInMode(activityContext, MMAPI.termsUrl, 2)
            }
        }, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rule.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                MMBoomWebviewActivity.openUrlInMode(activityContext, MMAPI.privacyUrl, 2)
            }
        }, 32, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTextViewRule.text = rule
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mTextViewRule.movementMethod = LinkMovementMethod.getInstance()
        mEditTextInviteCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Any edit clears dialogShowing so a new code can be looked up. A lookup fires
            // automatically only at exactly 6 characters: typing "ABC123" queries on the sixth
            // key, and a seventh character waits for the done key or focus loss.
            override fun afterTextChanged(s: Editable) {
                dialogShowing = false
                inviteCode = s.toString()
                if (s.length == 6) {
                    queryInviter()
                }
            }
        })
        // Setting the saved code runs the watcher above, so a stored 6-character code is queried
        // immediately.
        mEditTextInviteCode.setText(MMFavor.getInstance().setting.inviteCode)
        mEditTextInviteCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                queryInviter()
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }
        mEditTextInviteCode.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                queryInviter()
            }
        }
        mEditTextNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // A name longer than 30 characters is cut to its first 29. A 31-character paste
            // becomes 29. The setText re-enters this watcher, but 29 is within the limit, so it
            // does not loop.
            override fun afterTextChanged(s: Editable) {
                val name = s.toString()
                if (name.length > 30) {
                    mEditTextNickname.setText(name.substring(0, 29))
                }
            }
        })
        randomName(null)
    }

    /**
     * The request is bound to DESTROY and shown with a progress indicator, and errors are ignored
     * by the empty handler. For an anonymous Firebase user the success path calls submit, so such
     * users register without any input.
     */
    fun randomName(view: View?) {
        val observable = MMAPI.apiEndpointInstance.randomName()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
        RxErrorHandler.withProgress(observable, activityContext)
                .subscribe({ randomName ->
                    mEditTextNickname.setText(randomName.data.name)
                    //auto sign up for anonymous user
                    val user = FirebaseAuth.getInstance().currentUser
                    if (user != null && user.isAnonymous) {
                        submit(null)
                    }
                }, {})
    }

    /**
     * The invite code is sent only when dialogShowing is true, meaning the current field text was
     * confirmed by a lookup; otherwise null is sent. On success it clears the API cache, logs the
     * sign-up and opens the main screen.
     */
    private fun signUp() {
        val observable = MMAPI.apiEndpointInstance
            .signUp(MDOSignUp(mEditTextNickname.text.toString(), if (dialogShowing) {
                inviteCode
            } else {
                null
            }))
        observable.subscribe(object : ApiResultObserver<APIObjectResultKT<*>>(activityContext) {

            override fun handleSuccess(result: APIObjectResultKT<*>) {
                MMAPI.getInstance().clearCache()
                // The `!!` throws if no Firebase user is signed in, so this screen requires one.
                val user  = FirebaseAuth.getInstance().currentUser!!
                // Each provider entry is matched by substring, and each match logs its own event.
                // A user linked to two matching providers logs two sign-ups, and unmatched
                // providers log nothing.
                for (profile in user.providerData) {
                    val id = profile.providerId
                    when {
                        id.contains("facebook.com") -> {
                            AnalyticsTracker.getInstance().logSignUp("Facebook")
                        }
                        id.contains("google.com") -> {
                            AnalyticsTracker.getInstance().logSignUp("Google")
                        }
                        id.contains("phone") -> {
                            AnalyticsTracker.getInstance().logSignUp("Phone")
                        }
                        id.contains("password") -> {
                            AnalyticsTracker.getInstance().logSignUp("Email")
                        }
                    }
                }
                goToMain(null)
            }
        })
    }

    fun signOut(view: View) {
        MMAPI.getInstance().logout(this)
    }

    /**
     * Skips an empty code, and skips a lookup while dialogShowing is set. This keeps the three
     * triggers from stacking dialogs for a code that is already confirmed.
     */
    private fun queryInviter() {
        if (TextUtils.isEmpty(inviteCode)) {
            return
        }
        if (dialogShowing) return
        MMAPI.apiEndpointInstance.getWhoInvite(inviteCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>(activityContext) {
                    override fun showErrorMessage(error: BaseApiResult) {
                        super.showErrorMessage(error)
                        // Clearing the field runs its watcher, which resets inviteCode to empty
                        // and dialogShowing to false, so signUp will send no code.
                        mEditTextInviteCode.setText("")
                    }

                    override fun handleSuccess(result: APIObjectResultKT<*>) {
                        // The data is assumed to be MDWhosInviteCode; any other type makes this
                        // cast throw.
                        val (uid, userName, coins) = result.data as MDWhosInviteCode
                        // Set before the dialog is built so signUp includes the code even if the
                        // dialog is dismissed.
                        dialogShowing = true
                        val view = layoutInflater.inflate(R.layout.dialog_who_invite, null)
                        val textViewUserName = view.findViewById<TextView>(R.id.textView_userName)!!
                        val mmUserPhotoView = view.findViewById<MMUserPhotoView>(R.id.mmUserPhotoView)!!
                        val textViewInviteDescription =
                                view.findViewById<TextView>(R.id.textView_inviteDescription)!!
                        val viewConfirm = view.findViewById<View>(R.id.view_confirm)!!
                        textViewUserName.text = userName
                        mmUserPhotoView.bindFirebaseUser(uid, false)
                        textViewInviteDescription.text = "您已獲得由 " + userName + " 提供的" + coins + "金幣！"
                        val builder = AlertDialog.Builder(this@MMWelcomeActivity, R.style.MMCustomFullScreenDialog)
                        builder.setView(view)
                        val dialog = builder.show()
                        // Confirming only closes the dialog and leaves dialogShowing true.
                        viewConfirm.setOnClickListener { dialog.cancel() }
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        mEditTextInviteCode.setText("")
                    }
                })
    }

    /**
     * Works like goToMain but opens the category selection screen instead.
     */
    fun goToSelectTheme(v: View?) {
        MMFavor.getInstance().account.isUserChecked = true
        startActivity(Intent(this, MMSignInCategoryActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun submit(v: View?) {
        if (TextUtils.isEmpty(mEditTextNickname.text)) {
            Snackbar.make(mCoordinatorLayout, "請輸入暱稱", Snackbar.LENGTH_LONG).show()
            mEditTextNickname.requestFocus()
            return
        }
        // The first check catches an empty field. This one rejects names made only of spaces or
        // control characters, since trim drops every character up to ' ', so "   " passes the
        // first check but fails here.
        if (TextUtils.isEmpty(mEditTextNickname.text.toString().trim { it <= ' ' })) {
            Snackbar.make(mCoordinatorLayout, "請輸入暱稱", Snackbar.LENGTH_LONG).show()
            mEditTextNickname.requestFocus()

            return
        }
        // The Firebase display name is updated first, and signUp runs only after that completes.
        // The loader appears on subscribe; on failure the error is logged, the loader is hidden
        // and signUp is not called.
        FirebaseUploadTool.updateUserName(mEditTextNickname.text.toString())
                .doOnSubscribe { LoadingHelper.show(this@MMWelcomeActivity)}
                .subscribe({ signUp() }, { e ->
                    Logger2.logError(e, "")
                    LoadingHelper.hide()
                })
    }
}
