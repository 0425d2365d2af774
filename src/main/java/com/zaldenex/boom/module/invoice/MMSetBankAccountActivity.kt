/*
 * Collects a bank account (holder name, bank code, branch, account number and phone) plus a
 * passbook cover photo, uploads the photo to Firebase Storage, and then submits the account to the
 * API. A bottom sheet backed by BankCodeAdapter lists bank codes, and picking a row calls
 * setBankCode, which fills selectedBankCode. onImageImported fills imageUri and shows a preview.
 * sendData needs both fields set and every text field filled before it uploads the photo and
 * chains the account request. A successful request closes the activity.
 */
package com.zaldenex.boom.module.invoice

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bc3ts.baoliao.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.BankCode
import com.zaldenex.boom.model.output.MDOBankAccount
import com.squareup.picasso.Picasso

import app.binding.BankListBinding
import app.binding.SetBankAccountBinding

import app.analytics.FirebaseUploadTool

import app.network.BaseActivity
import app.network.RxErrorHandler

import app.image.BitmapUtils
import util.DimenUtil
import app.image.ToastUtils

import config.AppConfigHolder

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Calendar
import java.util.UUID

class MMSetBankAccountActivity : BaseActivity() {
    lateinit var binding: SetBankAccountBinding
    private var imageUri: Uri? = null
    var selectedBankCode: BankCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Every other method dereferences the lateinit binding, so it must be assigned here before
        // any of them run, or Kotlin throws UninitializedPropertyAccessException.
        binding = SetBankAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title  = " "

        // Back navigation goes through onBackPressed. The sent layout is a second way into
        // sendData, alongside the submit menu item.
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)
        binding.sentLayout.setOnClickListener(this::onSubmitClick)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    // menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_bank_account_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Runs the same validation and upload as the sent layout click, and still falls
            // through to the superclass handler.
            R.id.action_submit -> {

                sendData()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onBackClick(view : View) {
        onBackPressed()
    }

    private fun onSubmitClick(view : View) {
        sendData()
    }

    fun selectImage(view: View) {
        pickImage()
    }

    /**
     * Each call builds a fresh dialog and adapter. Tapping a row sets the code and then cancels
     * the sheet, which also fires the cancel and dismiss listeners (both empty).
     */
    fun showMediaLockBottomSheet(view: View) {

        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetEdit)

        val binding = BankListBinding.inflate(layoutInflater)
        val content = binding.root
        bottomSheetDialog.setContentView(content)
        bottomSheetDialog.show()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = BankCodeAdapter(this)
        adapter.onItemClickListener = {
            setBankCode(it)
            bottomSheetDialog.cancel()
        }

        binding.recyclerView.adapter = adapter

        bottomSheetDialog.setOnCancelListener(this::onSheetCancel)
        bottomSheetDialog.setOnDismissListener(this::onSheetDismiss)

        // The lookup runs after show(), so the dialog's view hierarchy exists. The !! throws if
        // the Material layout has no design_bottom_sheet view.
        val bottomSheet: View = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        (content.parent as View).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))

    }

    /**
     * sendData reads this field, not codeText, so the displayed name is only a label.
     */
    fun setBankCode(bc: BankCode) {

        this.selectedBankCode = bc
        binding.codeText.setText(bc.getDisplayName())
    }

    private fun onSheetCancel(dialogInterface: DialogInterface) {

    }

    private fun onSheetDismiss(dialogInterface: DialogInterface) {

    }

    /**
     * Fields are checked in a fixed order, and the first missing one shows a toast and returns, so
     * the user sees one message per attempt.
     */
    fun sendData() {

        // check user input data.

        // check name
        if (TextUtils.isEmpty(binding.nameEdit.text)) {
            ToastUtils.showMessage("請填寫您的帳戶名字")
            return
        }

        // check code
        if (selectedBankCode == null) {
            ToastUtils.showMessage("請填寫銀行代號")
            return
        }

        // check branch name
        if (TextUtils.isEmpty(binding.branchNameEdit.text)) {
            ToastUtils.showMessage("請填寫銀行分行")
            return
        }

        // check number
        if (TextUtils.isEmpty(binding.numberEdit.text)) {
            ToastUtils.showMessage("請填寫存摺帳號")
            return
        }

        // check mobile phone number
        if (TextUtils.isEmpty(binding.phoneNumberEdit.text)) {
            ToastUtils.showMessage("請填寫手機號碼")
            return
        }

        // check cover photo
        if (imageUri == null) {
            ToastUtils.showMessage("請上傳存摺封面照")
            return
        }

        // upload to storage
        val photoTimeStamp = Calendar.getInstance().timeInMillis
        val uid = FirebaseAuth.getInstance().uid

        val uuid = UUID.randomUUID()
        // For example, uid "u1", timestamp 1234 and a UUID x give "u1_1234_x.jpg", stored under
        // MMAPI.imagePath + "u1/". The random UUID keeps two uploads in the same millisecond from
        // colliding.
        val filename = uid + "_" + photoTimeStamp + "_" + uuid.toString() + ".jpg"
        val path = MMAPI.imagePath + uid + "/" + filename

        val uploader = FirebaseUploadTool.compressAndUpload(this, path, imageUri, FirebaseStorage.getInstance(MMAPI.storageBucketUrl))

        // The account request is only built after the upload emits, so a failed upload never
        // reaches setBankAccount. The form fields are read at that moment, not when the button was
        // pressed.
        val observable = uploader.flatMapObservable {

            return@flatMapObservable MMAPI
                    .endpoint
                    .setBankAccount(MDOBankAccount(selectedBankCode!!.code
                            , binding.numberEdit.text.toString()
                            , binding.nameEdit.text.toString()
                            , binding.phoneNumberEdit.text.toString()
                            , binding.branchNameEdit.text.toString()
                            , filename))
                    .observeOn(AndroidSchedulers.mainThread())

        }

        // A progress indicator wraps the whole upload-then-request chain. On success the screen
        // finishes, while the error callback does nothing, so on failure the screen stays open
        // with its input intact.
        RxErrorHandler.withProgress(RxErrorHandler.handleErrorsDefaults(observable), this)
                .subscribe({
                    finish()

                }, {
                })

    }

    override fun onImageCaptured(uri: Uri) {
    }

    /**
     * Only the preview is rotated by the EXIF angle and cropped to 800×800; the stored uri is the
     * original, and that is what the upload compresses.
     */
    override fun onImageImported(uri: Uri) {

        imageUri = uri
        val rotation = BitmapUtils.getExifRotation(this, uri)

        Picasso.get()
                .load(uri)
                .rotate(rotation.toFloat())
                .resize(800, 800)
                .centerCrop()
                .into(binding.imageView)
    }

    inner class BankCodeAdapter(private val mContext: Context) : RecyclerView.Adapter<BankCodeAdapter.BankCodeHolder>()  {

        /**
         * The list is taken from the app config once, when the adapter is created, so later config
         * changes don't reach an open sheet.
         */
        var array = AppConfigHolder.instance.config.app.appBankCode

        var onItemClickListener: ((BankCode) -> Unit)? = null

        fun bindItem(holder: BankCodeHolder, position : Int) {

            val model = array[position]
            holder.nameView.text = model.getDisplayName()

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankCodeHolder {

            // Rows are built in code: a full-width TextView with the theme's selectable background
            // for touch feedback and 10dp padding on every side.
            val nameView = TextView(mContext)

            val typedValue = TypedValue()
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            nameView.setBackgroundResource(typedValue.resourceId)

            val paddings = DimenUtil.dpToPx(10.0F)
            nameView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            nameView.setPadding(paddings, paddings, paddings, paddings)
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.mm_black_020202))
            return BankCodeHolder(nameView)
        }

        override fun getItemCount(): Int {
            return array.size
        }

        override fun onBindViewHolder(holder: BankCodeHolder, position: Int) {
            bindItem(holder, position)
        }

        inner class BankCodeHolder(myItemView: TextView) : RecyclerView.ViewHolder(myItemView) {

            init {
                itemView.setOnClickListener(this::onItemClicked)
            }

            var nameView = myItemView

            /**
             * The listener is read at click time, so it can be assigned after holders already
             * exist. adapterPosition maps the click back to the entry in array.
             */
            private fun onItemClicked(view: View) {

                val listener = onItemClickListener
                if (listener != null) {

                    val model = array[adapterPosition]
                    listener.invoke(model)
                }
            }
        }
    }



    companion object {
        /**
         * Starts the screen with a plain intent and no extras, since all data is entered on the
         * screen itself.
         */
        fun start(context: Context) {

            val intent = Intent(context, MMSetBankAccountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
