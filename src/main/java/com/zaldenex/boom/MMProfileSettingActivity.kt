/*
 * Runs the profile settings screen. It reads a serialized MDUser from the launching intent and
 * binds the night-mode, safe-search-blur and storage-permission switches to MMFavor settings. Its
 * rows open child screens. Children started with request code 236 can return an updated user,
 * which onActivityResult stores, re-renders into the subscription rows and hands back as this
 * activity's own result. Subscription row visibility combines a config flag, the user's status and
 * a list fetched in onResume, and updateSectionVisibility derives the parent group from both child
 * groups.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.firebase.auth.FirebaseAuth
import com.jakewharton.processphoenix.ProcessPhoenix
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDInviteCode
import com.zaldenex.boom.model.MDUser

import app.binding.ProfileSettingBinding
import app.network.ApiResultObserver
import app.network.BaseActivity
import app.network.LoadingHelper
import config.AppConfigHolder
import com.afollestad.materialdialogs.MaterialDialog
import app.image.ToastUtils
import com.zaldenex.boom.api.MediaPicker
import com.tbruyelle.rxpermissions2.RxPermissions
import logging.Logger2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class MMProfileSettingActivity() : BaseActivity() {
    private var switchNightMode: Switch? = null
    private var rxPermissions: RxPermissions? = null
    /**
     * Current user snapshot, taken from the intent in onCreate and replaced by results for request
     * code 236. onCreate finishes when it is null, so the !! uses in the click handlers depend on
     * that early exit.
     */
    private var extraUser: MDUser? = null
    private var toolbar: Toolbar? = null
    private var version: TextView? = null
    private var hiddenView: View? = null
    private var mediaSelectorType: TextView? = null
    private var btnGoMySubscriptionList: TextView? = null
    private var btnGoSubscriptionSetting: TextView? = null
    var switchScreenshot: Switch? = null
    private var switchSafeSearchBlur: Switch? = null
    private var subscriptionStatus: TextView? = null
    lateinit var binding: ProfileSettingBinding

    fun goViolationList(view: View) {
        MMViolationActivity.start(activityContext)
    }

    fun signOut(view: View) {
        MMAPI.getInstance().logout(this)
    }

    /**
     * Shows a toast, then emits once after a two-second timer and switches to the main thread to
     * restart the process through ProcessPhoenix. If the stream errors, the progress dialog is
     * dismissed and the screen is left instead.
     */
    fun restartAppAfterDelay() {
        ToastUtils.showToast("設定完成，重新啟動中...")

        val singler = Observable.just(true)
            .delay(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        singler.subscribe( {
            ProcessPhoenix.triggerRebirth(this@MMProfileSettingActivity)
        }, {
            LoadingHelper.dismissProgress()
            // Because it sits inside the lambda, super here calls BaseActivity's onBackPressed.
            super.onBackPressed()
        })
    }

    /**
     * The parent group is visible if at least one child group is visible. For example, a GONE list
     * group with a VISIBLE status group still gives VISIBLE. Call this after changing either
     * child.
     */
    fun updateSectionVisibility() {
        if (binding.mySubscriptionGroup.visibility == View.VISIBLE || binding.subscriptionStatusGroup.visibility == View.VISIBLE) {
            binding.subscriptionGroup.visibility = View.VISIBLE
        } else {
            binding.subscriptionGroup.visibility = View.GONE
        }
    }

    /**
     * Sets RESULT_OK with the current extraUser so the launching fragment receives the edited
     * user. Only onActivityResult calls it, so this method sets no result unless a child screen
     * returned one.
     */
    private fun returnProfileResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_PROFILE_DATA", extraUser)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    private fun refreshSubscriptionUi() {
        // Falls back to "關閉" when the user, its config or the status is null.
        subscriptionStatus!!.text = extraUser?.subscriptionConfig?.status ?: "關閉"

        // When the config flag is on, the status row is always shown. Otherwise it is shown only
        // when the status equals "開啟" exactly, so a null status hides it.
        if (AppConfigHolder.getInstance().config.app.getAppShowSubscriptionSettingsDependOnMixVariable()) {
            binding.subscriptionStatusGroup.visibility = View.VISIBLE
        } else {
            if (extraUser?.subscriptionConfig?.status != "開啟") {
                binding.subscriptionStatusGroup.visibility = View.GONE
            } else {
                binding.subscriptionStatusGroup.visibility = View.VISIBLE
            }
        }

        updateSectionVisibility()
    }

    private fun updateMediaSelectorText() {
        // Maps the stored selector index to a label. Any value outside 0..2 shows "選擇".
        val mediaSelectorType = when (MMFavor.getInstance().setting.mediaSelectorType) {
            0 -> "系統原生"
            1 -> "v2019"
            2 -> "v2021"
            else -> "選擇"
        }
        this.mediaSelectorType!!.text = mediaSelectorType
    }

    fun goHideFromHomeSetting(view: View) {
        MMHideFromHomeSettingActivity.start(this)
    }

    fun goAutoFollowSetting(view: View) {
        MMAutoFollowSettingActivity.start(this)
    }

    fun goPrivatePolicy(view: View) {
        MMBoomWebviewActivity.openUrlInMode(this, MMAPI.privacyUrl, 2)
    }

    fun goTermsOfUse(view: View) {
        MMBoomWebviewActivity.openUrlInMode(this, MMAPI.termsUrl, 2)
    }

    fun goNotificationSetting(view: View) {
        MMNotificationSettingActivity.start(this)
    }

    fun goInvitedCode(view: View) {
        MMAPI.endpoint.getInviteCodeAndLink()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDInviteCode>>(activityContext) {
                override fun handleSuccess(result: APIObjectResultKT<MDInviteCode>) {
                    // Destructures result.data by component order, so the first value is passed as
                    // the code and the second as the link.
                    val (code, link) = result.data
                    MMInviteCodeActivity.launch(this@MMProfileSettingActivity.activityContext, code, link)
                }
            })
    }

    fun goInvoice(view: View) {
        MMWithdrawActivity.start(this)
    }

    fun goSetMediaSelector(view: View) {
        // The callback re-reads the setting so the label reflects whatever the picker stored.
        MediaPicker.ignoreSizeLimit(this, null) {
            updateMediaSelectorText()
        }
    }

    fun goPrivacySetting(view: View) {
        // Uses request code 236 so onActivityResult accepts the user that the child returns.
        MMUserPrivacySettingActivity.start(extraUser!!, this, 236)
    }

    fun goAccountSetting(view: View) {
        MMAccountSettingActivity.start(this)
    }

    fun goBlockList(view: View) {
        // The uid is null when no one is signed in, and it is passed on unchanged.
        val uid = FirebaseAuth.getInstance().uid

        MMUserListActivity.startForUser(uid, 2, activityContext)
    }

    fun goEditProfile(view: View) {
        MMProfileEditActivity.start(extraUser, activityContext as Activity, 236)
    }

    fun goEditPassword(view: View) {
        MMPasswordEditActivity.start(activityContext as Activity)
    }

    fun goEditTextSize(view: View) {
        MMSettingFontSizeActivity.start(this)
    }

    fun goMySubscriptionList(view: View) {
        MMUserSubscriptionListActivity.start(this)

        MMFavor.getInstance().setting.subscriptionFirstOpen.add("訂閱列表")
        if(!MMFavor.getInstance().setting.subscriptionFirstOpen.contains("訂閱列表")) {
            val mmSetting = MMFavor.getInstance().setting
            val list = MMFavor.getInstance().setting.subscriptionFirstOpen
            list.add("訂閱列表")
            mmSetting.subscriptionFirstOpen = list
        }
    }

    fun goSubscriptionSetting(view: View) {
        MMSubscriptionSettingActivity.start(extraUser!!, this, 236)

        // Records that this row has been opened, so onCreate stops drawing its indicator dot. The
        // list is read, appended to and assigned back through the setting's setter.
        if(!MMFavor.getInstance().setting.subscriptionFirstOpen.contains("訂閱設定")) {
            val mmSetting = MMFavor.getInstance().setting
            val list = MMFavor.getInstance().setting.subscriptionFirstOpen
            list.add("訂閱設定")
            mmSetting.subscriptionFirstOpen = list
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only request code 236 with RESULT_OK and ignores every other result.
        if (resultCode != RESULT_OK || requestCode != 236) return

        // data!! requires the child to have set a result intent. The cast allows a null user.
        extraUser = data!!.getSerializableExtra("EXTRA_PROFILE_DATA") as MDUser?
        refreshSubscriptionUi()
        returnProfileResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        version = binding.appVersionText
        hiddenView = binding.developCard
        switchNightMode = binding.switchNightMode
        switchScreenshot = binding.switchScreenshot
        switchSafeSearchBlur = binding.switchSafeSearchBlur
        mediaSelectorType = binding.mediaSelectorType
        btnGoMySubscriptionList = binding.mySubscriptionText
        btnGoSubscriptionSetting = binding.subscriptionConfigText
        subscriptionStatus = binding.subscriptionStatusText

        // The blue dot marks a row whose name has not yet been recorded in subscriptionFirstOpen.
        if(!MMFavor.getInstance().setting.subscriptionFirstOpen.contains("訂閱列表")) {
            btnGoMySubscriptionList!!.setCompoundDrawablesWithIntrinsicBounds(null, null, activityContext.resources.getDrawable(R.drawable.circle_blue_sprinkles), null)
        }

        if(!MMFavor.getInstance().setting.subscriptionFirstOpen.contains("訂閱設定")) {
            btnGoSubscriptionSetting!!.setCompoundDrawablesWithIntrinsicBounds(null, null, activityContext.resources.getDrawable(R.drawable.circle_blue_sprinkles), null)
        }

        rxPermissions = RxPermissions(this)
        version!!.text = "目前版本：v10.2.1"
        // If this is null, the screen closes here, before the toolbar and listeners are set up.
        extraUser = intent.getSerializableExtra("EXTRA_PROFILE_DATA") as MDUser?

        if (extraUser == null) {
            finish()
            return
        }
        
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar!!.setNavigationOnClickListener { finish() }
        // The develop card is hidden on every launch.
        hiddenView!!.visibility = View.GONE

        switchNightMode!!.isChecked = MMFavor.getInstance().setting.nightModeStatus
        // Each toggle saves the value, shows a progress dialog and restarts the app. The dialog
        // stays up until the process is reborn.
        switchNightMode!!.setOnCheckedChangeListener { _, isChecked ->
            MMFavor.getInstance().setting.nightModeStatus = isChecked
            LoadingHelper.showProgress(this)
            restartAppAfterDelay()
        }

        switchSafeSearchBlur!!.isChecked = MMFavor.getInstance().setting
            .enableSafeSearchBlur
        switchSafeSearchBlur!!.setOnCheckedChangeListener { _, isChecked ->
            MMFavor.getInstance().setting.enableSafeSearchBlur = isChecked
        }

        // The initial state reflects the current storage-permission grant, not a stored setting.
        switchScreenshot!!.isChecked = ContextCompat.checkSelfPermission(
            this,
            "android.permission.READ_EXTERNAL_STORAGE"
        ) == PackageManager.PERMISSION_GRANTED
        switchScreenshot!!.setOnCheckedChangeListener(PermissionSwitchListener(this))

        // Hidden dialog: entering this device's Android ID enables screenshots
        switchScreenshot!!.setOnLongClickListener {
            MaterialDialog.Builder(activityContext)
                .title("清除資料")
                .content("請輸入使用者名稱")
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("確定")
                .input("請輸入使用者名稱", "", false) { _: MaterialDialog?, input: CharSequence ->
                    if (input.toString() == Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)) {
                        MMFavor.getInstance().setting.setEnableScreenshot(true)
                    }
                }.show()
            // Returning true consumes the long press, so a normal click does not also fire.
            true
        }

        refreshSubscriptionUi()
        updateMediaSelectorText()
    }

    override fun onResume() {
        super.onResume()

        // Refetches the subscription list on every resume and shows the group when the array is
        // non-empty. The error callback is empty, so on failure the group keeps its previous
        // visibility.
        MMAPI.endpoint.getSubscriptionList()
            .map {
                !it.array.isEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    binding.mySubscriptionGroup.visibility = View.VISIBLE
                } else {
                    binding.mySubscriptionGroup.visibility = View.GONE
                }
                updateSectionVisibility()
            }, {
            })
    }

    /**
     * Detaches itself before changing the switch so that programmatic isChecked updates do not
     * re-enter this method, then reattaches afterwards. Checking requests the storage permission:
     * a grant keeps the switch on and restarts the app, and a denial turns it back off.
     */
    class PermissionSwitchListener(private val activity: MMProfileSettingActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            activity.switchScreenshot!!.setOnCheckedChangeListener(null)

            if (isChecked) {
                activity.rxPermissions!!.request("android.permission.READ_EXTERNAL_STORAGE")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { permitted ->
                        Logger2.log(permitted)

                        if (permitted) {
                            activity.switchScreenshot!!.isChecked = true

                            activity.restartAppAfterDelay()
                        } else {
                            activity.switchScreenshot!!.isChecked = false
                        }

                        activity.switchScreenshot!!.setOnCheckedChangeListener(this)
                    }
            } else {
                // Turning the switch off is reverted to on at once. Because the listener is
                // detached first, this does not re-trigger it.
                activity.switchScreenshot!!.isChecked = true
                activity.switchScreenshot!!.setOnCheckedChangeListener(this)
            }
        }
    }

    /**
     * Overrides BaseActivity's image callbacks, and this screen does nothing with imported or
     * captured images.
     */
    override fun onImageImported(uri: Uri) {

    }

    override fun onImageCaptured(uri: Uri) {

    }

    companion object {
        /**
         * Starts through the fragment so that the result, including the edited user, reaches that
         * fragment's onActivityResult with the given request code. The context only sets the
         * intent's target component.
         */
        fun start(user: MDUser?, context: Context?, fragment: Fragment, requestCode: Int) {
            val intent = Intent(context, MMProfileSettingActivity::class.java)
            intent.putExtra("EXTRA_PROFILE_DATA", user)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
