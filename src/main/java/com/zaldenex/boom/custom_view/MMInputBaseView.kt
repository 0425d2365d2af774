/*
 * Builds a message input bar: construction reads inputMode from styled attributes and inflates one
 * of two layouts holding the text field and the send and attachment buttons. Typing records the
 * current text and enables send only while the text is non-empty. A send click offers the text to
 * InputListener and clears the field only when that returns true, while an attachment click goes
 * to AttachmentsListener. Both listeners are optional, and without an InputListener a send click
 * does nothing.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.sunhapper.spedittool.view.SpEditText

open class MMInputBaseView(gContext: Context, gAttrs: AttributeSet) : RelativeLayout(gContext, gAttrs), View.OnClickListener, TextWatcher {
    var sendButtonSpace: Space? = null
    var attachmentButtonSpace: Space? = null
    private var messageInput: SpEditText? = null
    val inputEditText: EditText?
        get() = messageInput
    val spEditText: SpEditText?
        get() = messageInput
    var button: View? = null
    var attachmentButton: ImageButton? = null
    /**
     * 1 and 2 pick the layouts in initViews, and any other value falls back to the layout for 1;
     * it is set from attributes before initViews reads it.
     */
    var inputMode: Int = 1



    private var currentText: CharSequence? = null

    init {
        readStyleAttributes(gContext, gAttrs)
    }


    private fun setCursor(drawable : Drawable){
        try{
            // Reflective access to a private TextView field; any exception here is swallowed and
            // leaves the input as it was.
            val gCurDrawableField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            gCurDrawableField.isAccessible = true
            gCurDrawableField.set(messageInput,drawable)
        }catch (e : Exception){ }
    }

    override fun afterTextChanged(p0: Editable) { }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) { }

    fun initViews(ctx: Context) {
        when (inputMode) {
            1 -> RelativeLayout.inflate(ctx, R.layout.view_message_input_one_raw, this)
            2 -> RelativeLayout.inflate(ctx, R.layout.view_message_input_two_raw, this)
            else -> RelativeLayout.inflate(ctx, R.layout.view_message_input_one_raw, this)
        }

        // Each lookup is cast as non-null, so a layout lacking one of these ids throws during
        // construction.
        messageInput = findViewById<View>(R.id.messageInput) as SpEditText
        button = findViewById(R.id.messageSendButton)
        attachmentButton = findViewById<View>(R.id.attachmentButton) as ImageButton
        sendButtonSpace = findViewById<View>(R.id.sendButtonSpace) as Space
        attachmentButtonSpace = findViewById<View>(R.id.attachmentButtonSpace) as Space

        button!!.setOnClickListener(this)
        attachmentButton!!.setOnClickListener(this)
        inputEditText!!.addTextChangedListener(this)
        // Clearing fires onTextChanged, which records the empty text and starts the send button
        // disabled.
        inputEditText!!.setText("")
    }

    fun interface AttachmentsListener {
        fun onAttachments()
    }

    fun interface InputListener {
        fun onSend(input: CharSequence?): Boolean
    }

    private var inputListener: InputListener? = null
    private var attachmentsListener: AttachmentsListener? = null

    fun setInputListener(inputListener: InputListener?) {
        this.inputListener = inputListener
    }

    fun setAttachmentsListener(attachmentsListener: AttachmentsListener?) {
        this.attachmentsListener = attachmentsListener
    }

    fun onAttachmentsClicked() {
        val listener = attachmentsListener
        listener?.onAttachments()
    }

    fun trySendMessage(): Boolean {
        if (inputListener != null) {
            if (inputListener!!.onSend(currentText)) {
                return true
            }
        }
        return false
    }

    fun readStyleAttributes(context: Context, attrs: AttributeSet) {
        val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.MMInputBaseView, 0, 0)
        try {
            // Reads index 0 of the styleable, defaulting to 1; recycle runs in finally even if
            // reading fails.
            inputMode = typedArray.getInt(0, 1)
        } finally {
            typedArray.recycle()
        }

        initViews(context)
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.messageSendButton -> {
                if (trySendMessage()) {
                    // Rejected text stays in the field for the user to change.
                    inputEditText!!.setText("")
                }
            }

            R.id.attachmentButton -> {
                onAttachmentsClicked()
            }
        }
    }

    override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
        currentText = text
        // Whitespace-only text counts as non-empty and enables send.
        button!!.isEnabled = text.isNotEmpty()
    }

}
