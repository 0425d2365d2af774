/*
 * Collects a user's name, address, identity number, phone, gender, birth date and two
 * identity-card photos. It uploads both photos to Firebase Storage, then posts the details to the
 * API. Radio, date-picker and image-picker callbacks fill the fields gender, birthTime,
 * frontImageUri and backImageUri. selectImage must run before an image comes back, so
 * onImageImported knows which slot and preview to fill. sendData2 is reached from the send view or
 * the submit menu item. It checks every field, chains the two uploads and the post in one Rx
 * stream, and closes the screen once the post emits.
 */
package com.zaldenex.boom.module.invoice

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import app.analytics.FirebaseUploadTool
import app.binding.UserDetailBinding
import app.image.BitmapUtils
import app.image.ToastUtils
import logging.Logger2
import app.network.BaseActivity
import app.network.handleErrorsDefaults
import app.network.withProgress
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.output.MDOUserDetail
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class MMSetUserDetailActivity : BaseActivity() {
    lateinit var binding: UserDetailBinding
    /**
     * 0 for female and 1 for male; it stays null until a radio button is checked, and null blocks
     * submission.
     */
    var gender: Int? = null
    /**
     * Birth date as whole seconds since the epoch, set only by the date picker listener; null
     * blocks submission.
     */
    var birthTime: Int? = null
    /**
     * The image view last tapped in selectImage; it decides which URI slot and which preview
     * onImageImported fills.
     */
    private var selectedImageView: ImageView? = null
    private var frontImageUri: Uri? = null
    var backImageUri: Uri? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MMSetUserDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        binding = UserDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(" ")
        binding.toolbar.setNavigationOnClickListener { this.onBackPressed() }
        binding.viewSent.setOnClickListener{ sendData2() }

        // Only the two known button ids change gender; any other id leaves the previous value in
        // place.
        binding.radioGroup.setOnCheckedChangeListener{ radioGroup, i ->
            when(i) {
                R.id.radioButton_female -> gender = 0
                R.id.radioButton_male -> gender = 1
            }
        }
    }

    override fun onImageImported(uri: Uri) {
        // If no view was selected, or its id matches neither preview, neither URI is stored, and
        // the image still goes to whatever selectedImageView holds.
        when (selectedImageView?.id) {
            R.id.imageView_image -> frontImageUri = uri
            R.id.imageView_image2 -> backImageUri = uri
        }
        // The preview is rotated by the photo's EXIF angle and center-cropped to 800x800, while
        // the stored URI still points at the unrotated original that is later uploaded.
        Picasso.get()
            .load(uri)
            .rotate(BitmapUtils.getExifRotation(this, uri).toFloat())
            .resize(800, 800)
            .centerCrop()
            .into(selectedImageView)
    }

    override fun onImageCaptured(uri: Uri) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bank_account_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_submit -> {
                sendData2()
            }
        }
        // After sendData2 starts, submit still falls through to the base handler, and its result
        // is returned.
        return super.onOptionsItemSelected(item)
    }

    fun selectImage(view: View) {
        try {
            // A view that is not an ImageView throws here; the exception is logged,
            // selectedImageView keeps its old value and no picker opens.
            selectedImageView = view as ImageView
            pickImage()
        } catch (ex: Exception) {
            Logger2.logError(ex, "");
        }
    }

    fun showDatePicker(view: View) {
        val currentDate = Calendar.getInstance()
        val year = currentDate[Calendar.YEAR]
        val month = currentDate[Calendar.MONTH]
        val day = currentDate[Calendar.DAY_OF_MONTH]
        // The dialog opens on today's date, and the max date set below limits which dates can be
        // chosen.
        val dialog = DatePickerDialog(
            view.context,
            R.style.AppTheme_DatePickerDialog,
            onDateSet(),
            year,
            month,
            day
        )
        val maxDate = Calendar.getInstance()
        // The latest selectable date is 18 years before now, so only ages of 18 or more can be
        // picked.
        maxDate.add(Calendar.YEAR, -18)
        dialog.datePicker.setMaxDate(maxDate.timeInMillis)
        dialog.show()
    }

    private fun onDateSet() = DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, day: Int ->
        val date = formatDate(year, month, day)
        binding.textViewBirthday.setText(date)
        val icBirthday = Calendar.getInstance()
        icBirthday.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        // Sets the picked date with hour, minute and second at zero in the Asia/Taipei zone, so
        // birthTime is measured from that zone's start of day.
        icBirthday[year, month, day, 0, 0] = 0
        val timestampBirthday = icBirthday.getTimeInMillis()
        val currentMillis = Calendar.getInstance()
        currentMillis.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        birthTime = (timestampBirthday / 1000).toInt()
        // move the birthday into the current year
        val age = currentMillis[Calendar.YEAR] - icBirthday[Calendar.YEAR]
        icBirthday.add(Calendar.YEAR, age)
        currentMillis.before(icBirthday)
    }

    fun formatDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        return "$year/${(monthOfYear + 1)}/$dayOfMonth"
    }

    /**
     * Checks run in a fixed order. The first missing field shows its message and returns, so only
     * one message appears per tap, and nothing is uploaded until every check passes.
     */
    fun sendData2() {
        if (TextUtils.isEmpty(binding.textViewName.text)) {
            ToastUtils.showMessage("請填寫您的姓名")
            return
        }
        if (TextUtils.isEmpty(binding.textViewAddress.text)) {
            ToastUtils.showMessage("請填寫聯絡地址")
            return
        }
        if (TextUtils.isEmpty(binding.textViewIdentityNumber.text)) {
            ToastUtils.showMessage("請填寫身分證字號")
            return
        }
        if (TextUtils.isEmpty(binding.textViewPhoneNumber.text)) {
            ToastUtils.showMessage("請填寫聯絡電話")
            return
        }
        if (gender == null) {
            ToastUtils.showMessage("請填寫性別")
            return
        }
        if (birthTime == null) {
            ToastUtils.showMessage("請填寫出生年月日")
            return
        }
        if (frontImageUri == null) {
            ToastUtils.showMessage("請上傳身分證正面照")
            return
        }
        if (backImageUri == null) {
            ToastUtils.showMessage("請上傳身分證背面照")
            return
        }

        val now = Calendar.getInstance().timeInMillis
        val userId = FirebaseAuth.getInstance().getUid()
        // Each name is built from userId, a millisecond timestamp and a random UUID, so repeated
        // submissions get distinct files; the back name reads the clock again rather than reusing
        // now.
        val imageFileName = "${userId}_${(now)}_${(UUID.randomUUID())}.jpg"
        val imageFileName2 = "${userId}_${Calendar.getInstance().timeInMillis}_${(UUID.randomUUID())}.jpg"

        val api = MMAPI.Companion

        // The back photo is uploaded only after the front upload succeeds, so a failure in either
        // upload skips the post entirely.
        FirebaseUploadTool.compressAndUpload(
            this,
            "${MMAPI.imagePath}${userId}/${imageFileName}",
            frontImageUri,
            FirebaseStorage.getInstance(MMAPI.storageBucketUrl)
        ).flatMap {
            FirebaseUploadTool.compressAndUpload(
                this,
                "${MMAPI.imagePath}${userId}/${imageFileName2}",
                backImageUri,
                FirebaseStorage.getInstance(MMAPI.storageBucketUrl)
            )
        }.flatMapObservable {
            api
                .endpoint
                .postUserDetail(MDOUserDetail(binding.textViewName.text.toString(),
                    binding.textViewAddress.text.toString(),
                    binding.textViewIdentityNumber.text.toString(),
                    binding.textViewPhoneNumber.text.toString(),
                    birthTime!!,
                    gender!!,
                    imageFileName,
                    imageFileName2
                ))
                .observeOn(AndroidSchedulers.mainThread())
        }.handleErrorsDefaults().withProgress(this)
        .subscribe(
            {
                // The screen closes only after the post emits a result; the empty error handler
                // leaves the user on the form.
                finish()
            },
            { }
        )

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
