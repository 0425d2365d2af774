/*
 * A chat input bar built on MMInputBaseView that creates photo, gift and emotion buttons, an
 * anonymous checkbox, a sticker picker, a tag-user view and a sticker preview panel in code, then
 * inserts them into containers found by id. Sending goes through the base view's input listener,
 * which forwards the text along with the chosen sticker (mStickerId, mUri) to OnInputSendListener.
 * In toggle mode, allowed only when inputMode is 2, the bar switches between a collapsed state and
 * a panel state by changing its own bottom margin. Focus changes, the soft-keyboard listener and
 * the back button drive that switch. A KeyboardWatcher created on attach reports keyboard
 * visibility to onInputWindowChange.
 */
package com.zaldenex.boom.custom_view

import com.blankj.utilcode.util.ActivityUtils
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.bc3ts.baoliao.R
import com.blankj.utilcode.util.KeyboardUtils
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDSticker
import com.sunhapper.spedittool.view.SpEditText
import com.squareup.picasso.Picasso
import util.DimenUtil
import functions.OneArgFunction
import app.ui2.KeyboardWatcher
import app.ui2.KeyboardWatcherFactory
import keyboard.KeyboardWatcherListener
import logging.Logger2
import sticker.StickerPanelView
import app.group.view.StickerPickerView

/**
 * Implementing OnSoftInputChangedListener lets registerKeyboardListener hand this view to
 * KeyboardUtils, which calls onSoftInputChanged with the keyboard height.
 */
class MMInputView : MMInputBaseView, KeyboardUtils.OnSoftInputChangedListener {
    val TAG = "MMInputView"
    var onInputWindowChange: OneArgFunction<Boolean>? = null
    private val attachmentLayout: LinearLayout
    private val attachmentLayoutExtra: ViewGroup?
    var mFragment: Fragment? = null
    private val contentLayout: LinearLayout
    val attachmentDiySide: ViewGroup?
    private var photoButton: ImageView? = null
    private var giftButton: ImageView? = null
    private var emotionButton: ImageView? = null
    private var anonymousCheckBox: CheckBox? = null
    private var stickerPicker: StickerPickerView? = null
    private var stickerPanel: StickerPanelView? = null
    private var container: ViewGroup? = null
    /**
     * -1 means no sticker is chosen; showSticker sets it, and the clear button and resetInput put
     * it back to -1.
     */
    var mStickerId: Int = -1
    /**
     * Empty means no sticker image; it is passed to onSend unchanged.
     */
    var mUri: String = ""
    /**
     * Set in initViews by casting context, which is skipped when isInEditMode is true.
     */
    lateinit var mActivity: Activity
    /**
     * Kept so that a second attach can unregister the previous watcher before creating a new one.
     */
    var unregistrar: KeyboardWatcher? = null
    private var tagUserView: MMTagUserView? = null

    /**
     * Changed only by setToggleModeEnabled; it gates showInputPanel and registerKeyboardListener.
     */
    private var toggleModeEnabled = false

    private var mOnInputSendListener: OnInputSendListener? = null

    interface OnInputSendListener {
        fun onSend(content: String, stickerId: Int, uri: String)
    }

    /**
     * contentLayout and attachmentLayout must exist or the !! throws, while the extra and side
     * containers may be null. initViews runs last because it adds children to these containers.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // 初始化
        contentLayout = findViewById<LinearLayout>(R.id.linearLayoutDiy)!!
        attachmentLayout = findViewById<LinearLayout>(R.id.attachmentDiy)!!
        attachmentLayoutExtra = findViewById(R.id.attachmentDiy2)
        attachmentDiySide = findViewById(R.id.attachmentDiySide)
        initViews()
    }

    fun setOnInputSendListener(mOnInputSendListener: OnInputSendListener) {
        this.mOnInputSendListener = mOnInputSendListener
    }

    fun setOnGiftButtonClickListener(listener: View.OnClickListener) {
        giftButton!!.setOnClickListener(listener)
    }

    fun setOnPhotoButtonClickListener(listener: View.OnClickListener) {
        photoButton!!.setOnClickListener(listener)
    }

    fun setOnStickerSelectedListener(listener: OneArgFunction<MDSticker>) {
        // listener::invoke adapts the OneArgFunction to the picker's function-typed property.
        stickerPicker!!.onStickerSelectedListener = listener::invoke
    }

    /**
     * Throws unless inputMode is 2. When enabling, gaining focus collapses the bar, losing focus
     * expands it, keyboard changes are watched, and the panel is shown at once without animation.
     * When disabling, the bar is collapsed.
     */
    fun setToggleModeEnabled(value: Boolean) {
        if (inputMode != 2) {
            throw Exception("isToggleModeEnabled 只能在 mViewType==2 時使用")
        }
        toggleModeEnabled = value
        // This only unregisters the soft-input listener, so the registration that follows starts
        // from an empty state.
        updateWindowSoftInputMode()
        if (toggleModeEnabled) {
            // 有鍵盤事件要自己控制, 且鍵盤不要打開
            inputEditText?.setOnFocusChangeListener(fun(view: View, hasFocus: Boolean) {
                Logger2.log("### hasFocus = $hasFocus")
                if (hasFocus) {
                    collapseInput()
                } else {
                    // 自動展開
                    showInputPanel()
                }
            })
            registerKeyboardListener()
            showInputPanel(ignoreEnableSetting = true, animation = false)
        } else {
            collapseInput()
        }
    }

    /**
     * Reverses showInputPanel: the margin goes back to 0, the editor height cap is raised to
     * toPx(100f), and the side attachments are hidden. The cast assumes the parent is a
     * LinearLayout.
     */
    fun collapseInput() {
        (layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
        // Assigning the same params object back runs setLayoutParams, so the changed margin takes
        // effect.
        layoutParams = layoutParams
        inputEditText?.maxHeight = DimenUtil.toPx(100f)
        attachmentDiySide?.visibility = View.GONE
    }

    /**
     * Does nothing outside toggle mode. It clears any earlier registration on the window before
     * adding this one, because the emotion button calls it on every click. The !! throws if
     * context does not resolve to an Activity.
     */
    fun registerKeyboardListener() {
        if (!toggleModeEnabled) {
            return
        }
        KeyboardUtils.unregisterSoftInputChangedListener(ActivityUtils.getActivityByContext(context)?.window!!)
        KeyboardUtils.registerSoftInputChangedListener(ActivityUtils.getActivityByContext(context)?.window!!, this)
    }

    /**
     * In the layout preview this returns before anything is created, so every view field stays
     * null.
     */
    fun initViews() {
        if (isInEditMode) {
            return
        }
        container = findViewById(R.id.container)

        // 相片與禮物
        photoButton = ImageView(context).also {
            it.setImageResource(R.drawable.ic_image)
            ImageViewCompat.setImageTintList(
                it, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.black
                    )
                )
            )
        }
        giftButton = ImageView(context).also {
            it.setImageResource(R.drawable.ic_icon_gift)
            // Hidden by default; setGiftButtonVisible can show it.
            it.visibility = View.GONE
            ImageViewCompat.setImageTintList(
                it, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.black
                    )
                )
            )
        }
        emotionButton = ImageView(context).also {
            it.setImageResource(R.drawable.selector_ic_emotion)
            ImageViewCompat.setImageTintList(
                it, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.black
                    )
                )
            )
        }

        anonymousCheckBox = CheckBox(context).also {
            it.setButtonDrawable(R.drawable.selector_anonymous)
        }

        // Children are added in this order, so they read gift, photo, emotion from left to right.
        attachmentLayout.addView(giftButton)
        attachmentLayout.addView(photoButton)
        attachmentLayout.addView(emotionButton)

        // 調整內距
        val buttonPadding = DimenUtil.dpToPx(15f)
        photoButton!!.setPadding(0, 0, buttonPadding, 0)
        giftButton!!.setPadding(0, 0, buttonPadding, 0)
        emotionButton!!.setPadding(0, 0, buttonPadding, 0)

        setPadding(0, 0, 0, 0)

        stickerPicker = StickerPickerView(context)
        tagUserView = MMTagUserView(context)
        stickerPanel = StickerPanelView(context)

        contentLayout.addView(stickerPicker)
        // stickerPicker was appended first, then tagUserView goes to index 0 and stickerPanel to
        // index 1. The final order is tag view, sticker panel, any children that were already
        // present, then the picker.
        contentLayout.addView(
            tagUserView, 0,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(140f)
            )
        )
        contentLayout.addView(stickerPanel, 1)

        anonymousCheckBox?.setButtonDrawable(R.drawable.selector_anonymous)
        anonymousCheckBox?.text = "匿名"
        anonymousCheckBox?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        anonymousCheckBox?.setTextColor(ContextCompat.getColor(context, R.color.mm_black_4a4a4a))
        val anonymousCheckBoxPadding = DimenUtil.dpToPx(5f)
        anonymousCheckBox?.setPadding(anonymousCheckBoxPadding, 0, 0, 0)
        // Hidden by default, and while hidden isAnonymousChecked returns false even if the box is
        // checked.
        anonymousCheckBox?.visibility = View.GONE

        attachmentLayoutExtra?.addView(anonymousCheckBox)

        tagUserView!!.setBackgroundColor(resources.getColor(R.color.mm_white_ffffff))

        // If the picker is closed, the soft-input listener is removed and the keyboard hidden
        // first, so the keyboard closing does not reach onSoftInputChanged. After 50 ms the picker
        // is toggled: true is reported if it ended closed, false if it ended open. Then the
        // listener is registered again.
        emotionButton!!.setOnClickListener {
            val isKeyboardVisible = KeyboardUtils.isSoftInputVisible(mActivity)
            if (!stickerPicker!!.isShowing()) {
                updateWindowSoftInputMode()
                KeyboardUtils.hideSoftInput(this)
            }
            postDelayed({
                if (!stickerPicker!!.run { toggle(); isShowing() }) {
                    // 收合
                    notifyInputWindowChange(true)
                    updateStickerState()
                } else {
                    // 展開
                    notifyInputWindowChange(false)
                }
                registerKeyboardListener()
            }, 50)
        }
        // Tapping the editor hides the tag-user suggestions.
        inputEditText?.setOnClickListener {
            Logger2.log("監聽打字")
            tagUserView!!.hide()
        }
        // 建立陰影
        inputEditText?.let {
            val paddingBottom = it.extendedPaddingBottom
            // The shadow radius is the bottom padding capped at 25 with no offset; for example, a
            // padding of 40 gives a radius of 25.
            it.setShadowLayer(Math.min(paddingBottom.toFloat(), 25f), 0f, 0f, 0)
        }

        setInputListener(object : MMInputBaseView.InputListener {
            // Forwards the text and the current sticker state. A null input becomes the string
            // "null" through Kotlin's toString.
            override fun onSend(input: CharSequence?): Boolean {
                if (mOnInputSendListener != null) {
                    mOnInputSendListener!!.onSend(input.toString(), mStickerId, mUri)
                }
                return false
            }
        })

        mActivity = context as Activity

        // Removes only the sticker. Send is disabled only when the text is also empty, since
        // showSticker enabled it for the sticker alone.
        stickerPanel!!.binding.clearButton.setOnClickListener {
            stickerPanel!!.clear()
            mUri = ""
            mStickerId = -1
            stickerPanel!!.binding.stickerImage.setImageResource(0)
            // 如果沒有文字輸入或穿插圖片
            if (inputEditText?.text!!.isEmpty()) {
                // 就關閉送出訊息按鈕
                button?.isEnabled = false
            }
        }
    }

    fun updateIcons() {
        photoButton!!.setImageResource(R.drawable.ic_image_colored)
        emotionButton!!.setImageResource(R.drawable.ic_emoji)
    }

    /**
     * Returns true only when it applies or schedules the change. It returns false outside toggle
     * mode unless ignoreEnableSetting is set, while the picker is showing, or when the margin is
     * already -40 dp. The negative margin moves the bar 40 dp lower and caps the editor height at
     * toPx(40f).
     */
    fun showInputPanel(
        ignoreEnableSetting: Boolean = false,
        animation: Boolean = true,
    ): Boolean {
        if (!toggleModeEnabled && !ignoreEnableSetting) {
            return false
        }
        if (stickerPicker != null && stickerPicker!!.isShowing()) {
            return false
        }
        KeyboardUtils.hideSoftInput(this)

        fun applyLayoutParams(lp: LinearLayout.LayoutParams, bottom: Int) {
            lp.bottomMargin = bottom
            layoutParams = lp
            attachmentDiySide?.visibility = VISIBLE
            // Clearing focus fires the focus listener, which calls showInputPanel again. The
            // margin is already set by then, so the check below makes that call return false.
            inputEditText?.clearFocus()
            inputEditText?.maxHeight = DimenUtil.toPx(40f)
            invalidate()
        }

        val lp = layoutParams as LinearLayout.LayoutParams
        val bottom = -DimenUtil.dpToPx(40f)

        // Makes repeated calls harmless once the bar is already in panel state.
        if (lp.bottomMargin == bottom) {
            return false
        }

        if (animation) {
            // Posting defers the change to the next message loop, and the transition on the
            // grandparent animates it; the cast requires parent.parent to be a ViewGroup.
            postDelayed(
                {
                    TransitionManager.beginDelayedTransition(parent.parent as ViewGroup)
                    applyLayoutParams(lp, bottom)
                },
                0
            )
        } else {
            applyLayoutParams(lp, bottom)
        }
        return true
    }

    /** Called from the host's onResume: the sticker sets may have changed while it was away. */
    fun onResume() {
        updateStickerState()
    }

    /**
     * Sticker sets are fetched again only while the picker is visible.
     */
    fun updateStickerState() {
        if (stickerPicker!!.isShowing()) {
            stickerPicker!!.getSticker()
        }
    }

    fun notifyInputWindowChange(isShowingPanel: Boolean) {
        onInputWindowChange?.invoke(isShowingPanel)
    }

    /**
     * Only unregisters; nothing is registered here.
     */
    fun updateWindowSoftInputMode() {
        KeyboardUtils.unregisterSoftInputChangedListener(ActivityUtils.getActivityByContext(context)?.window!!)
    }

    /**
     * Stickers are fetched and any earlier watcher is replaced. When the keyboard shows, true is
     * reported and stickers are fetched again. When it hides, the tag view closes and the report
     * is whether the picker is still showing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stickerPicker?.getSticker()
        unregistrar?.unregister()
        unregistrar = KeyboardWatcherFactory.create(
            context as Activity, KeyboardWatcherListener { show ->
                if (show) {
                    Logger2.log("show=false")
                    notifyInputWindowChange(true)
                    stickerPicker!!.getSticker()
                } else {
                    tagUserView!!.hide()
                    Logger2.log("show=" + stickerPicker!!.isShowing())
                    notifyInputWindowChange(stickerPicker!!.isShowing())
                }
            }
        )

    }

    /**
     * Stops keyboard callbacks once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregistrar?.unregister()
    }

    /**
     * Consumes back when hide(true) closed the picker or showInputPanel switched to panel state.
     * Because of the ||, showInputPanel is not tried when the picker was closed.
     */
    fun handleBackPressed(): Boolean {
        //先處理鍵盤
        KeyboardUtils.hideSoftInput(this)
        // 處理 sticker
        if (stickerPicker!!.hide(true) || showInputPanel()) {
            // 如果此時是開啟的, 就 consume 此事件
            notifyInputWindowChange(false)
            return true
        }
        return false
    }

    /**
     * A height of 0 while contentLayout fills container counts as the keyboard closing.
     * showInputPanel then does nothing outside toggle mode.
     */
    override fun onSoftInputChanged(height: Int) {
        // 如果鍵盤高度為零, 而且 contentLayout 的高度等於 container, 偵測關閉
        if (0 == height && contentLayout.height == container?.height) {
            showInputPanel()
        }
    }

    /**
     * Clears the same sticker state as the clear button, and also the text and tag suggestions.
     */
    fun resetInput() {
        tagUserView!!.hide()
        stickerPanel!!.clear()
        mUri = ""
        mStickerId = -1
        stickerPanel!!.binding.stickerImage.setImageResource(0)
        inputEditText?.setText("")
    }

    /**
     * Drops every external callback this view holds.
     */
    fun release() {
        onInputWindowChange = null
        mOnInputSendListener = null
        stickerPicker?.onStickerSelectedListener = null
    }

    fun setAnonymousCheckBoxVisibility(isVisible: Boolean) {
        anonymousCheckBox?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setEmotionButtonVisible(isVisible: Boolean) {
        emotionButton!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setPhotoButtonVisible(isVisible: Boolean) {
        photoButton!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setGiftButtonVisible(isVisible: Boolean) {
        giftButton!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setAnonymousChecked(value: Boolean) {
        anonymousCheckBox?.isChecked = value
    }

    /**
     * Reads the box only while it is visible; otherwise the result is false.
     */
    val isAnonymousChecked: Boolean
        get() {
            if (anonymousCheckBox?.visibility == View.VISIBLE) {
                return anonymousCheckBox?.isChecked == true
            }
            return false
        }

    /**
     * A null sticker stores id -1 but keeps the uri. The placeholder appears both while loading
     * and on error, and the sticker alone enables send.
     */
    fun showSticker(sticker: MDSticker?, uri: String) {
        stickerPanel!!.visibility = View.VISIBLE
        this.mStickerId = sticker?.id ?: -1
        this.mUri = uri
        Picasso.get().load(uri).placeholder(R.drawable.image_holder).error(R.drawable.image_holder)
            .fit().centerCrop().into(stickerPanel!!.binding.stickerImage)
        // 貼圖也要啟動送出訊息按鈕
        button?.isEnabled = true
    }

    /**
     * The cast throws if inputEditText is null or is not an SpEditText.
     */
    fun insertGroup(group: MDGroup) {
        tagUserView!!.bindEditText(context, group, inputEditText as SpEditText, false)
    }

}
