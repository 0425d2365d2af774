/*
 * Lets the user edit a chat room's name and default message, and shows the room's link with a QR
 * code for it. loadInfo fetches the server copy, and applyInfo posts separate copies into
 * editableInfo and savedInfo. savedInfo fills the fields and QR image through bindInfo. The text
 * watchers write edits into editableInfo, whose changes only rebuild the menu so the save item
 * appears when the two differ. saveInfo sends editableInfo and passes the response back through
 * applyInfo, so a successful save makes both equal again.
 */
package com.zaldenex.boom.module.ins

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.network.BaseActivity
import app.network.handleErrors
import app.network.withProgress
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDInsInfo
import app.binding.ChatInsSettingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import com.trello.rxlifecycle3.android.ActivityEvent
import app.ui.observeOnce
import logging.Logger2
import qrcode.createQrCode
import app.image.IntentUtils
import app.image.ToastUtils

class MMChatInsSettingActivity : BaseActivity() {
    lateinit var binding: ChatInsSettingBinding


    /**
     * Working copy that the text watchers change in place; it starts with an empty name and
     * message until applyInfo replaces it.
     */
    val editableInfo = MutableLiveData(MDInsInfo("", ""))
    /**
     * Last server copy; it drives the visible fields and is the baseline that editableInfo is
     * compared against for the save item.
     */
    val savedInfo = MutableLiveData(MDInsInfo("", ""))
    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    /**
     * setText on the inputs fires their text watchers, which write the same values back into
     * editableInfo. The QR image is only rebuilt for a non-empty link, so an empty link leaves any
     * earlier image in place.
     */
    private fun bindInfo(info: MDInsInfo) {
        invalidateOptionsMenu()
        binding.roomNameInput.setText(info.name)
        binding.roomMessageInput.setText(info.defaultMessage)
        binding.roomUrlText.text = info.link
        if (info.link.isNotEmpty()) {

            val logoImage = BitmapFactory.decodeResource(resources, R.drawable.qrcode_logo)
            val qrImage = createQrCode(info.link, 300, Color.BLACK, Color.WHITE, logoImage)

            binding.qrCodeImage.setImageBitmap(qrImage)
        }
    }

    private fun refreshMenu(info: MDInsInfo) {
        invalidateOptionsMenu()
    }

    /**
     * Returns true, after saving, for the Search or Done IME actions or a hardware Enter key-down;
     * an Enter key-up returns false, so one key press saves once.
     */
    private fun onNameEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.keyCode == KeyEvent.KEYCODE_ENTER
                        && event.action == KeyEvent.ACTION_DOWN)
        ) {
            saveInfo()
            return true
        }
        return false
    }

    /**
     * Uses the same rules as the name field, so either field can trigger a save.
     */
    private fun onMessageEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.keyCode == KeyEvent.KEYCODE_ENTER
                        && event.action == KeyEvent.ACTION_DOWN)
        ) {
            saveInfo()
            return true
        }
        return false
    }

    private fun onShareLinkClick(view: View) {
        IntentUtils.shareText(this, binding.roomUrlText.text.toString())
    }

    /**
     * Image import and capture results are ignored on this screen.
     */
    override fun onImageImported(uri: Uri?) {}

    override fun onImageCaptured(uri: Uri?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatInsSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        // Both observers are registered before loadInfo runs at the end of onCreate, so the first
        // posted values reach them.
        this.savedInfo.observe(this) { bindInfo(it) }
        this.editableInfo.observe(this) { refreshMenu(it) }

        binding.roomNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // apply mutates the existing object and reposts the same reference; postValue
                // delivers it on a later main-thread pass, where refreshMenu rebuilds the menu.
                editableInfo.postValue(editableInfo.value?.apply {
                    name = editable.toString()
                })
            }
        })
        binding.roomMessageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editableInfo.postValue(editableInfo.value?.apply {
                    defaultMessage = editable.toString()
                })
            }
        })
        binding.roomNameInput.setOnEditorActionListener { view, i, event ->
            onNameEditorAction(view, i, event)
        }

        binding.roomMessageInput.setOnEditorActionListener { view, i, event ->
            onMessageEditorAction(view, i, event)
        }

        binding.roomUrlText.setOnClickListener { view: View -> onShareLinkClick(view) }
        loadInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile_edit, menu)
        val menuItem = menu.findItem(R.id.menu_save)
        // For example, with a saved name "A", typing "AB" shows Save, and deleting back to "A"
        // hides it again.
        if (menuItem != null) {
            // Save is only offered while there are unsaved changes
            menuItem.isVisible =
                    editableInfo.value?.defaultMessage != savedInfo.value?.defaultMessage || editableInfo.value?.name != savedInfo.value?.name
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_save) {
            saveInfo()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Takes a single savedInfo value. When that value has a link, it rebuilds the same QR image as
     * bindInfo and hands it to sendBitmap.
     */
    fun saveQrCode(view: View) {
        savedInfo.observeOnce(this) { info ->
            if (info.link.isNotEmpty()) {

                val logoImage: Bitmap? =
                        BitmapFactory.decodeResource(resources, R.drawable.qrcode_logo)
                val qrImage = createQrCode(info.link, 300, Color.BLACK, Color.WHITE, logoImage)

                sendBitmap(qrImage)
            }
        }
    }

    /**
     * The request is bound to the activity's DESTROY event. A 404 switches to the start hint and
     * returns true to mark the error as handled. Other API error codes return false. On success
     * the progress view is hidden and the data is applied.
     */
    private fun loadInfo() {
        MMAPI.apiEndpointInstance.getInsInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .handleErrors(
                        onApiError = {
                            // 404 means no chat room has been set up yet
                            if (it.code == 404) {
                                binding.shareInfoView.visibility = View.GONE
                                binding.startHintText.visibility = View.VISIBLE
                                return@handleErrors true
                            }
                            return@handleErrors false
                        })
                .subscribe({
                    binding.progressView.visibility = View.GONE
                    applyInfo(it.data)
                },
                        LoadErrorHandler)
    }

    /**
     * A null payload leaves the screen as it is. Copies are posted so that in-place edits to
     * editableInfo never change savedInfo, which would otherwise make the save-item comparison
     * always equal.
     */
    private fun applyInfo(info: MDInsInfo?) {
        if (info == null) {
            return
        }
        editableInfo.postValue(info.copy())
        savedInfo.postValue(info.copy())
        binding.shareInfoView.visibility = View.VISIBLE
        binding.startHintText.visibility = View.GONE

    }

    fun saveInfo() {
        hideKeyboard()
        // isBlank() != false is true when the name is blank, or when the value or name is null.
        // For example, "   " shows the toast and sends nothing.
        if (editableInfo.value?.name?.isBlank() != false) {
            ToastUtils.showMessage("請輸入聊天室名稱")
            return
        }
        // This line is reached only after the check above has seen a non-null value.
        MMAPI.apiEndpointInstance.putInsInfo(editableInfo.value!!)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .handleErrors()
                .withProgress(this)
                .subscribe({
                    // Passing the server reply through applyInfo resets both LiveData values,
                    // which hides the save item again.
                    applyInfo(it.data)
                },
                        SaveErrorHandler)

    }

    companion object {
        /**
         * Launches the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        private fun createIntent(context: Context): Intent {
            return Intent(context, MMChatInsSettingActivity::class.java)
        }
    }

    /**
     * Logs any load failure with an empty message.
     */
    object LoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }

    /**
     * Logs any save failure with an empty message.
     */
    object SaveErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Logger2.logError(p1, "")
        }
    }
}
