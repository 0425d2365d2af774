/*
 * Starts the system picker or camera from an activity or a fragment and turns the results into
 * callbacks. The owner must forward onActivityResult and onRequestPermissionsResult here. A picked
 * picture goes out unchanged, or is decoded, cut to the aspect ratio and saved as a JPEG in the
 * cache directory, depending on isCropEnabled and isCompress. A camera shot is always saved this
 * way. The companion's dialog stores the user's picker choice in MMFavor settings.
 */
package com.zaldenex.boom.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zaldenex.boom.custom_view.MMInputView
import java.io.File

/**
 * Picks pictures and videos for an activity or a fragment: the picked picture comes back through
 * [onImageImported], the picked video through [onVideoPicked].
 */
abstract class MediaPicker private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    /**
     * Exactly one of activity and fragment is set; context and start rely on that.
     */
    constructor(activity: Activity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    abstract fun onImageImported(uri: Uri)

    abstract fun onVideoPicked(uri: Uri)

    /**
     * Called when any permission in the result was not granted.
     */
    open fun onPermissionDenied(reqestCode: Int) {}

    /**
     * False by default, so pickImage allows several pictures at once.
     */
    private var singleSelect = false

    fun setSingleSelect(singleSelect: Boolean) {
        this.singleSelect = singleSelect
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    private val context: Context
        get() = activity ?: fragment!!.requireContext()

    /** A picked picture is cut, centred, to aspectRatioX:aspectRatioY before it is handed on. */
    var isCropEnabled = false
    var aspectRatioX = 1
    var aspectRatioY = 1

    /** A picked picture is handed on as a JPEG saved by the picker. */
    var isCompress = false

    private fun importPicked(uri: Uri) {
        // With neither option set, the picked Uri goes out as is and nothing is decoded.
        if (!isCropEnabled && !isCompress) return onImageImported(uri)
        // If the stream cannot be opened or the data does not decode, the picture is dropped and
        // no callback fires.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        saveJpeg(cropped(bitmap))
    }

    private fun cropped(bitmap: Bitmap): Bitmap {
        if (!isCropEnabled) return bitmap
        // Integer maths. Example: 4000x3000 at 1:1 gives width min(4000, 3000) = 3000 and height
        // 3000, cut from x 500, y 0. At 16:9 on 1000x1000, width 1000 and height 562, from y 219.
        val width = minOf(bitmap.width, bitmap.height * aspectRatioX / aspectRatioY)
        val height = width * aspectRatioY / aspectRatioX
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    }

    /**
     * Through a fragment the result reaches that fragment's onActivityResult, which must pass it
     * on here.
     */
    private fun start(intent: Intent, requestCode: Int) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            fragment!!.startActivityForResult(intent, requestCode)
        }
    }

    fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // EXTRA_ALLOW_MULTIPLE lets the picker return several items in clipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !singleSelect)
        start(intent, REQUEST_PICK_IMAGE)
    }

    fun pickVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        start(intent, REQUEST_PICK_VIDEO)
    }

    /**
     * The camera hands back its picture as a bitmap, which is saved like any other.
     */
    fun takePhoto() {
        // No output file is given, so the camera returns only a small bitmap in the "data" extra.
        start(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO)
    }

    fun saveJpeg(bitmap: Bitmap) {
        save(bitmap, Bitmap.CompressFormat.JPEG, "jpg")
    }

    fun savePng(bitmap: Bitmap) {
        save(bitmap, Bitmap.CompressFormat.PNG, "png")
    }

    private fun save(bitmap: Bitmap, format: Bitmap.CompressFormat, extension: String) {
        // The file name uses the current time in milliseconds.
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.$extension")
        // Quality 90 applies to JPEG; PNG is lossless and ignores it.
        file.outputStream().use { bitmap.compress(format, 90, it) }
        onImageImported(Uri.fromFile(file))
    }

    fun attachInputView(inputView: MMInputView) {
        inputView.setOnPhotoButtonClickListener { pickImage() }
    }

    /**
     * Cancelled or empty results are ignored, so no callback fires.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_PICK_IMAGE -> {
                val clipData = data.clipData
                if (clipData != null) {
                    // Several picked pictures each go through importPicked, so onImageImported
                    // fires once per picture.
                    for (i in 0 until clipData.itemCount) importPicked(clipData.getItemAt(i).uri)
                } else {
                    data.data?.let { importPicked(it) }
                }
            }
            REQUEST_PICK_VIDEO -> data.data?.let { onVideoPicked(it) }
            // The camera bitmap is always saved as a JPEG, cropped if isCropEnabled, whatever
            // isCompress says.
            REQUEST_TAKE_PHOTO -> (data.extras?.get("data") as Bitmap?)?.let { saveJpeg(cropped(it)) }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults, as after a cancelled request, has no denial, so
        // onPermissionDenied is not called.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            onPermissionDenied(requestCode)
        }
    }

    companion object {
        /**
         * Request codes that tell results apart in onActivityResult.
         */
        const val REQUEST_PICK_IMAGE = 9101
        const val REQUEST_PICK_VIDEO = 9102
        const val REQUEST_TAKE_PHOTO = 9103

        private val selectorNames = arrayOf("系統原生", "v2019", "v2021")

        /**
         * Lets the user choose which picker to use; the choice is kept in the settings.
         */
        fun ignoreSizeLimit(context: Context, title: String?, onSelected: () -> Unit) {
            // The chosen index 0, 1 or 2 follows the order of selectorNames and is stored as
            // mediaSelectorType before onSelected runs; a null title uses the built-in one.
            AlertDialog.Builder(context)
                .setTitle(title ?: "選擇媒體選擇器")
                .setItems(selectorNames) { _, which ->
                    MMFavor.getInstance().setting.mediaSelectorType = which
                    onSelected()
                }
                .show()
        }
    }
}
