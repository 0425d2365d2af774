package com.zaldenex.boom.api

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.zaldenex.boom.custom_view.MMInputView
import java.io.File

/**
 * 選圖片、影片或拍照，結果交給 onImageImported / onVideoPicked (BaseActivity、BaseFragment 用)。
 * 權限或結果要由宿主的 onRequestPermissionsResult / onActivityResult 轉過來。
 */
abstract class MediaPicker private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    constructor(activity: Activity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    abstract fun onImageImported(uri: Uri)

    abstract fun onVideoPicked(uri: Uri)

    open fun onPermissionDenied(reqestCode: Int) {}

    private val context: Context get() = activity ?: fragment!!.requireContext()

    /** 拍照時相機寫入的檔案 */
    private var photoUri: Uri? = null

    fun attachInputView(inputView: MMInputView) {
        inputView.setOnPhotoButtonClickListener { pickImage() }
    }

    fun pickImage() {
        start(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
    }

    fun pickVideo() {
        start(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO)
    }

    fun takePhoto() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            if (fragment != null) fragment.requestPermissions(permissions, REQUEST_PHOTO)
            else activity!!.requestPermissions(permissions, REQUEST_PHOTO)
            return
        }
        val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        photoUri = uri
        start(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_PHOTO)
    }

    fun saveJpeg(bitmap: Bitmap) = save(bitmap, Bitmap.CompressFormat.JPEG, "jpg")

    fun savePng(bitmap: Bitmap) = save(bitmap, Bitmap.CompressFormat.PNG, "png")

    private fun save(bitmap: Bitmap, format: Bitmap.CompressFormat, extension: String) {
        val file = File(context.cacheDir, "image_${System.currentTimeMillis()}.$extension")
        file.outputStream().use { bitmap.compress(format, 90, it) }
        onImageImported(Uri.fromFile(file))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_IMAGE -> data?.data?.let { onImageImported(it) }
            REQUEST_VIDEO -> data?.data?.let { onVideoPicked(it) }
            REQUEST_PHOTO -> photoUri?.let { onImageImported(it) }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_PHOTO) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) takePhoto()
        else onPermissionDenied(requestCode)
    }

    private fun start(intent: Intent, requestCode: Int) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity!!.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val REQUEST_IMAGE = 9001
        const val REQUEST_VIDEO = 9002
        const val REQUEST_PHOTO = 9003

        private val SELECTOR_TYPES = arrayOf("系統原生", "v2019", "v2021")

        /** 選擇要用的圖片選擇器 (MMFavor setting.mediaSelectorType)，選好後呼叫 onChosen */
        @JvmStatic
        fun ignoreSizeLimit(activity: Activity, title: String?, onChosen: () -> Unit) {
            val setting = MMFavor.getInstance().setting
            AlertDialog.Builder(activity)
                .setTitle(title ?: "選擇圖片選擇器")
                .setSingleChoiceItems(SELECTOR_TYPES, setting.mediaSelectorType) { dialog, which ->
                    setting.mediaSelectorType = which
                    dialog.dismiss()
                    onChosen()
                }
                .show()
        }
    }
}
