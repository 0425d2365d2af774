/*
 * Lets the signed-in user edit their profile: nickname, bio, gender, birthday, tag id, social ids
 * and avatar. It shows which sign-in providers are linked to the account. The user arrives as an
 * MDUser extra, and its values fill the form. The save menu item runs three steps in order: photo
 * upload, nickname update, profile request. A failing step stops the ones after it. On success,
 * mdUser is changed in place and sent back as the activity result under EXTRA_PROFILE_DATA. The
 * companion's handlers take the activity as an explicit instance parameter.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.network.BaseActivity
import app.network.LoadingHelper
import app.network.handleErrors
import app.network.withProgress
import com.bumptech.glide.signature.ObjectKey
import com.bc3ts.baoliao.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.MDRandomName
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOEditUserProfile
import com.squareup.picasso.Picasso
import app.binding.ProfileEditBinding
import app.analytics.AuthManager
import app.analytics.FirebaseUploadTool
import app.image.BitmapUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2

class MMProfileEditActivity : BaseActivity() {

    /**
     * Inflated in onCreate; every other member reads views through it, so none may run before
     * onCreate.
     */
    lateinit var binding: ProfileEditBinding
    /**
     * Set only by onImageImported; while null, the save flow skips the photo upload.
     */
    private var photoUri: Uri? = null
    /**
     * Cast from the launching intent in onCreate; the save flow changes it in place after each
     * step succeeds, and it is what the caller receives back.
     */
    private lateinit var mdUser: MDUser
    /**
     * Created at the end of onCreate; onResume and refreshAuthStatus rely on it.
     */
    private lateinit var authManager: AuthManager

    /**
     * Working copy of the chosen gender, following the dialog order 0, 1, 2; it is sent to the
     * server as is, even when it is 2.
     */
    var gender: Int? = null
    /**
     * Working copy of the birthday in epoch millis. Null means never set; 0L means the user
     * cleared it on this screen.
     */
    var birthday: Long? = null

    /**
     * A nickname must contain something other than characters at or below the space character. For
     * example, "   " passes the first check but fails the trimmed one.
     */
    fun isInputValid(): Boolean {
        return !TextUtils.isEmpty(binding.userNicknameInput.text)
                && !TextUtils.isEmpty(binding.userNicknameInput.text.toString().trim { it <= ' ' })
                && binding.userInfoInput.text != null
    }

    /**
     * Each of the four provider rows shows that provider's display name, email or phone number
     * when linked, and a fixed placeholder label otherwise.
     */
    fun refreshAuthStatus() {
        if (authManager.hasFacebookProvider()) {
            binding.facebookText.text = authManager.facebookUserInfo.displayName
        } else {
            binding.facebookText.text = "未綁定"
        }

        if (authManager.hasGoogleProvider()) {
            binding.googleText.text = authManager.googleUserInfo.email
        } else {
            binding.googleText.text = "未綁定"
        }

        if (authManager.hasPasswordProvider()) {
            binding.emailText.text = authManager.passwordUserInfo.email
        } else {
            binding.emailText.text = "未綁定"
        }

        if (authManager.hasPhoneProvider()) {
            binding.phoneText.text = authManager.phoneUserInfo.phoneNumber
        } else {
            binding.phoneText.text = "未綁定"
        }
    }

    /**
     * The avatar URL comes from the current uid, or an empty string without one, and the view's
     * width. The signature ties the cache entry to MMAPI's syncedTime, so a new synced time makes
     * the image load again.
     */
    fun loadAvatar() {
        GlideHelper.getRequestManager(binding.userPhoto)
                .load(MMAPI.getAvatarUrl(FirebaseAuth.getInstance().uid ?: "", binding.userPhoto.width))
                .placeholder(R.color.photo_placeholder_color)
                .error(R.color.photo_placeholder_color)
                .signature(ObjectKey(MMAPI.instance.syncedTime))
                .autoClone()
                .into(binding.userPhoto)
    }

    /**
     * Sends back mdUser as it is at the moment of the call. Each successful save step calls this,
     * so the latest call wins.
     */
    fun setProfileResult() {
        val it = Intent()
        it.putExtra(EXTRA_PROFILE_DATA, mdUser)

        setResult(Activity.RESULT_OK, it)
    }

    /**
     * Uploads the picked image to the user's thumbnail path, named by uid with a .jpg suffix. On
     * success it sets the result, clears the application cache and shows a snackbar. Without a
     * picked image it completes at once, so the chain goes on.
     */
    fun updateUserPhoto(): Completable {
        return if (photoUri != null) {
            FirebaseUploadTool.uploadFromUri(null, MMAPI.userThumbPath + FirebaseAuth.getInstance().uid + ".jpg", photoUri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        val taskSnapshot = it.taskSnapshot
                        setProfileResult()

                        MMApplication.clearCache()

                        Snackbar.make(binding.contentLayout, R.string.portrait_changed, Snackbar.LENGTH_LONG)
                                .show()
                    }
                    .ignoreElement()
        } else {
            Completable.complete()
        }
    }


    /**
     * Sends the nickname field's text without the 30-character trimming that updateProfile
     * applies.
     */
    fun updateNickname(): Completable {
        return FirebaseUploadTool.updateUserName(binding.userNicknameInput.text.toString())
    }

    /**
     * Builds the request from the form. A name over 30 characters keeps its first 29: a
     * 31-character name is sent as 29. A bio over 1000 characters keeps its first 999.
     */
    fun updateProfile(): Completable {
        val rawName = binding.userNicknameInput.text.toString()
        val name = if (rawName.length > 30) rawName.substring(0, 29) else rawName
        var info = binding.userInfoInput.text.toString()

        val MAX_INFO_LENGTH = 1000
        info = if (info.length > MAX_INFO_LENGTH) info.substring(0, MAX_INFO_LENGTH - 1) else info

        // The optional fields fall back to empty strings, so the request never carries null for
        // them.
        val tag_id = binding.userTagIdInput.text?.toString() ?: ""
        val instagram_id = binding.instagramIdInput.text?.toString() ?: ""
        val twitter_id = binding.twitterIdInput.text?.toString() ?: ""

        val o = MDOEditUserProfile(name, info, birthday, gender, tag_id, instagram_id, twitter_id)

        // The request is bound to the activity's destroy event and shows progress. Only after the
        // server answers are the local model, the activity result and the chat user name updated.
        return MMAPI.endpoint.editUserProfile(o)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress(activityContext)
                .handleErrors()
                .doOnNext {
                    mdUser.name = name
                    mdUser.info = binding.userInfoInput.text.toString()
                    // The request above carried the raw value. Here the 0L sentinel from clearing
                    // becomes null in the model, while a null birthday stays null.
                    mdUser.birthday = if (birthday != 0L) birthday else null // birthday two state, Long or null
                    // Gender 2 is stored in the model as null, so the model holds only 0, 1 or
                    // null.
                    mdUser.gender = if (gender == 2) null else gender

                    // If the user has no social object, these two assignments are skipped.
                    mdUser.social?.instagram_id = instagram_id
                    mdUser.social?.twitter_id = twitter_id

                    mdUser.tagId = tag_id

                    setProfileResult()

                    Snackbar.make(binding.contentLayout, R.string.user_profile_updated, Snackbar.LENGTH_LONG)
                            .show()

                    MMFireChat.instance.refreshUserName()
                }
                .ignoreElements()
    }

    companion object {
        const val EXTRA_PROFILE_DATA = "EXTRA_PROFILE_DATA"

        /**
         * Callers must pass a non-null user: onCreate casts the extra to a non-null MDUser.
         */
        fun start(user: MDUser?, activity: Activity, requestCode: Int) {
            val it = Intent(activity, MMProfileEditActivity::class.java)
            it.putExtra(EXTRA_PROFILE_DATA, user)
            activity.startActivityForResult(it, requestCode)
        }

        /**
         * Same as start, but the result is delivered to the fragment.
         */
        fun startFromFragment(user: MDUser?, activity: Activity, fragment: Fragment, requestCode: Int) {
            val it = Intent(activity, MMProfileEditActivity::class.java)
            it.putExtra(EXTRA_PROFILE_DATA, user)
            fragment.startActivityForResult(it, requestCode)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun showGenderDialog(instance: MMProfileEditActivity, viewGender: View) {
            val builder = MaterialAlertDialogBuilder(instance.activityContext)
            builder.setTitle("選擇性別")
            val items = arrayOf<CharSequence>("女", "男", "不提供")
            // The tapped index becomes the gender value directly, and its label is copied into the
            // gender row.
            builder.setItems(items) { _: DialogInterface, i1: Int ->
                instance.gender = i1 // 0:female, 1:male, 2:un-provided

                instance.binding.genderText.text = items[i1]

            }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun showBirthdayPicker(instance: MMProfileEditActivity, birthdayText: View) {
            // The picker's callback gives the formatted date text and the epoch millis. The millis
            // become the working birthday, and the clear button is shown again.
            val dialog = TaipeiDatePickerDialog(
                    /* context = */ instance) { dateTextYYYY_MM_DD: String, timeInMills: Long, _: Int ->
                instance.birthday = timeInMills
                instance.binding.birthdayText.text = dateTextYYYY_MM_DD
                instance.binding.cancelBirthdayButton.visibility = View.VISIBLE
            }
            dialog.show()
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onClearBirthdayClick(instance: MMProfileEditActivity, v: View) {
            // Birthday becomes 0L rather than null, so updateProfile sends 0 and then clears the
            // model's birthday.
            instance.binding.birthdayText.text = "不提供"
            instance.birthday = 0L

            instance.binding.cancelBirthdayButton.visibility = View.GONE
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onBackClick(instance: MMProfileEditActivity, view: View) {
            instance.finish()
        }

        /**
         * Returns true for every item, so each menu click counts as handled even when it is not
         * the save item.
         */
        private fun onMenuItemClick(instance: MMProfileEditActivity, item: MenuItem): Boolean {
            if (item.itemId == R.id.menu_save) {
                if (instance.isInputValid()) {
                    // The three steps are chained with andThen, so each starts only after the one
                    // before completes. The arguments are built when the user taps save, and
                    // updateProfile reads the form fields while the chain is built.
                    instance.updateUserPhoto()
                            .andThen(instance.updateNickname())
                            .andThen(instance.updateProfile())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { LoadingHelper.show(instance) }
                            .doFinally { LoadingHelper.hide() }
                            .subscribe({
                            }, {
                                // A failure is only logged here. Whatever results earlier steps
                                // set stay in place.
                                Logger2.log(it, "")
                            })
                } else {
                    // The save is refused without a usable nickname, and nothing is sent.
                    Snackbar.make(instance.binding.contentLayout, R.string.info_not_complete, Snackbar.LENGTH_LONG)
                            .show()
                }

            }
            return true
        }

        private fun onNavigateBack(instance: MMProfileEditActivity, v: View) {
            instance.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra makes this non-null cast throw, so the screen cannot open without a
        // user.
        mdUser = intent.getSerializableExtra(EXTRA_PROFILE_DATA) as MDUser

        Logger2.setUser(mdUser)

        loadAvatar()

        binding.userNicknameInput.setText(mdUser.name)
        binding.userInfoInput.setText(mdUser.info)
        binding.instagramIdInput.setText(mdUser.social?.instagram_id ?: "")
        binding.twitterIdInput.setText(mdUser.social?.twitter_id ?: "")
        binding.accountText.text = mdUser.tagId

        birthday = mdUser.birthday
        gender = mdUser.gender

        if (mdUser.gender != null) {
            // Gender 1 shows the male label. Every other non-null value shows the female label.
            binding.genderText.setText(when (mdUser.gender) {
                1 -> R.string.male
                else -> R.string.female
            })
        } else {
            binding.genderText.text = "選擇性別"
        }

        // setText fires afterTextChanged. Filling the field after the watcher is attached would
        // send a tag-id check for the user's own unchanged id.
        binding.userTagIdInput.setText(mdUser.tagId) // prefill tag-id before any input! don't move it after TextWatcher!
        // Holds at most the one check that is running. Each edit clears it, which disposes the
        // earlier request, so a late reply for old text cannot overwrite the hint.
        val compositeDisposable = CompositeDisposable()
        binding.userTagIdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                compositeDisposable.clear()
                compositeDisposable.add(MMAPI.endpoint.getUserCheckTagId(s?.toString() ?: "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .handleErrors {
                            binding.tagIdHintText.setTextColor(ContextCompat.getColor(this@MMProfileEditActivity, R.color.mm_red_e44d42))
                            binding.tagIdHintText.text = it.message
                            binding.tagIdHintText.setTextColor(ContextCompat.getColor(this@MMProfileEditActivity, R.color.mm_red_e44d42))

                            binding.userTagIdStatusIcon.visibility = View.VISIBLE
                            binding.userTagIdStatusIcon.setImageResource(R.drawable.ic_app_clear_red_20)

                            true
                        }
                        .subscribe({
                            binding.tagIdHintText.setText(R.string.user_id_hint)
                            binding.tagIdHintText.setTextColor(ContextCompat.getColor(this@MMProfileEditActivity, R.color.mm_black_979797))

                            binding.userTagIdStatusIcon.visibility = View.VISIBLE
                            binding.userTagIdStatusIcon.setImageResource(R.drawable.ic_app_done_black_20)
                        }, {
                            Logger2.log(it, "")
                        }))
            }
        })


        binding.genderText.setOnClickListener { showGenderDialog(this@MMProfileEditActivity, it) }
        if (mdUser.birthday != null) {
            // The stored millis are shown as a date in GMT+8, formatted yyyy/MM/dd.
            val calendar = Calendar.getInstance()

            calendar.timeZone = TimeZone.getTimeZone("GMT+8") // time zone for Taiwan

            calendar.timeInMillis = mdUser.birthday!!

            val format = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)

            binding.birthdayText.text = format.format(calendar.time)
            binding.cancelBirthdayButton.visibility = View.VISIBLE
        } else {
            binding.birthdayText.text = "選擇生日"
            binding.cancelBirthdayButton.visibility = View.GONE
        }
        binding.birthdayText.setOnClickListener { showBirthdayPicker(this@MMProfileEditActivity, it) }
        binding.cancelBirthdayButton.setOnClickListener { onClearBirthdayClick(this@MMProfileEditActivity, it) }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This navigation listener is replaced in onCreateOptionsMenu. Both listeners finish the
        // activity.
        binding.toolbar.setNavigationOnClickListener { onBackClick(this, it) }

        binding.userNicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Writing back the trimmed text fires this watcher again. The new text is 29
            // characters, so the second pass changes nothing. For example, pasting 40 characters
            // leaves the first 29.
            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                if (str.length > 30) {
                    val substring = str.substring(0, 29)
                    binding.userNicknameInput.setText(substring)
                }
            }
        })

        // Only the provider lookups and reloadAndRefresh are used on this screen, so the callbacks
        // are left empty.
        authManager = object : AuthManager(this, FirebaseAuth.getInstance()) {
            override fun onReauthenticated() {}

            override fun onUnlinked() {}

            override fun onLinked() {}

            override fun onWeakPassword() {}

            override fun onSignedIn(authResult: String?) {

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile_edit, menu)

        // Menu clicks go through the toolbar listener to onMenuItemClick.
        binding.toolbar.setOnMenuItemClickListener {
            onMenuItemClick(this, it)
        }
        binding.toolbar.setNavigationOnClickListener { onNavigateBack(this, it) }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads the account each time the screen resumes, so links made on the account settings
        // screen show up on return. The call is bound to the stop event, and errors are ignored.
        authManager.reloadAndRefresh()
                .compose(bindUntilEvent<Any>(ActivityEvent.STOP))
                .subscribe({
                    refreshAuthStatus()
                }, {

                })
    }

    @Suppress("UNUSED_PARAMETER") // since it is a dataBind listener, we require parameter but we don't use them.
    fun randomName(v: View) {
        MMAPI.endpoint.randomName()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A random name longer than 30 characters is trimmed by the nickname watcher.
                    binding.userNicknameInput.setText(it.data.name)
                }, {
                    Logger2.log(it, "")
                })
    }

    @Suppress("UNUSED_PARAMETER") // since it is a dataBind listener, we require parameter but we don't use them.
    fun setProfilePicture(v: View) {
        // Cropping is turned on before picking, so onImageImported receives the cropped image.
        imageHelper.isCropEnabled = true
        pickImage()
    }

    /**
     * Only previews the image, rotated by its EXIF data and center-cropped to 200 by 200. The
     * upload happens when the user saves.
     */
    override fun onImageImported(imageUri: Uri) {
        photoUri = imageUri

        Picasso.get().load(photoUri)
                .rotate(BitmapUtils.getExifRotation(this@MMProfileEditActivity, imageUri).toFloat())
                .placeholder(R.color.photo_placeholder_color)
                .rotate(BitmapUtils.getExifRotation(activityContext, photoUri).toFloat())
                .error(R.color.photo_placeholder_color)
                .resize(200, 200)
                .centerCrop()
                .into(binding.userPhoto)
    }

    override fun onImageCaptured(imageUri: Uri) {
    }

    @Suppress("UNUSED_PARAMETER") // since it is a dataBind listener, we require parameter but we don't use them.
    fun goAccountSetting(v: View) {
        // Opens the account settings screen. Provider rows refresh in onResume when the user comes
        // back.
        MMAccountSettingActivity.start(this)
    }

}
