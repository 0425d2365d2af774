/*
 * Builds and shows one-time hint balloons anchored to views, using the Balloon library. Each hint
 * is keyed by the host activity's local class name plus the view id, and the key is kept in the
 * appHint set of the shared settings. createHintBalloon returns null once the key is stored, and
 * markAsShown stores it. The view id picks the text, the overlay and whether the balloon sits
 * above or below the view. Automatic dismissal is switched off, so only the click and
 * outside-touch listeners close the balloon.
 */
package app.image

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import span.CenteredImageSpan
import util.DimenUtil
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMFavor
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.TextForm

/**
 * Must build the same key as createHintBalloon, or a recorded hint would still show; with no
 * activity found the key starts with the text null.
 */
fun View.markAsShown() {
    val activity = ActivityUtil.findActivity(context)
    val s = "${activity?.localClassName} $id"
    val setting = MMFavor.getInstance().setting
    // Adds the key to the current set, then assigns that set back through the setting property.
    setting.appHint = MMFavor.getInstance().setting.appHint.apply { add(s) }
}

// Shows a hint balloon for this view; returns null when the hint was already shown.
fun View.createHintBalloon(): Balloon? {
    val activity = ActivityUtil.findActivity(context)
    val s = "${activity?.localClassName} $id"
    if (MMFavor.getInstance().setting.appHint.contains(s)) return null
    // The builder needs a context: the view's own one if it is a LifecycleOwner, otherwise the
    // hosting fragment's activity.
    var context: Context = this.context
    val lifecycleOwner: LifecycleOwner
    if (context is LifecycleOwner) {
        lifecycleOwner = context
    } else {
        // findFragment throws when the view is not inside a fragment; that and any other failure
        // here surface as IllegalArgumentException.
        try {
            val fragment = findFragment<Fragment>()
            if (fragment.context == null) {
                throw IllegalArgumentException("Balloon can not be initialized. The passed fragment's context is null.")
            }
            lifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
            context = fragment.requireActivity()
        } catch (e: Exception) {
            throw IllegalArgumentException("Balloon can not be initialized. The passed context is not an instance of the LifecycleOwner.")
        }
    }

    // Declared before the builder so the listeners can capture it; it is assigned at build time,
    // before the balloon is shown, so the listeners always see it set.
    var balloon: Balloon? = null
    val builder = Balloon.Builder(context)
    builder.setArrowSize(16)
    builder.setElevation(7)
    builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
    builder.setWidth(Int.MIN_VALUE)
    builder.paddingTop = DimenUtil.dp(5f)
    builder.paddingBottom = DimenUtil.dp(5f)
    builder.setHeight(Int.MIN_VALUE)
    builder.setCornerRadius(10f)
    builder.setAlpha(0.9f)
    builder.paddingLeft = DimenUtil.dp(11f)
    builder.paddingRight = DimenUtil.dp(11f)
    builder.marginLeft = DimenUtil.dp(18f)
    builder.marginRight = DimenUtil.dp(18f)
    // No overlay by default; the settings, profile-menu and user-tab cases turn it on.
    builder.isVisibleOverlay = false
    // These dismissals stay off, so the hint remains until one of the listeners below dismisses
    // it.
    builder.dismissWhenTouchOutside = false
    builder.dismissWhenShowAgain = false
    builder.dismissWhenClicked = false
    builder.dismissWhenLifecycleOnPause = false

    when (id) {
        R.id.button_group -> {
            builder.setTextForm(
                TextForm.Builder(context)
                    .setText("更多圈圈在這裡等你來探索～")
                    .setTextColorResource(R.color.white)
                    .setTextSize(15f)
                    .build()
            )
        }

        R.id.materialButton_settings -> {
            builder.isVisibleOverlay = true
            builder.setTextForm(
                TextForm.Builder(context)
                    .setText("發文身份等更多設定默認收起，點擊此按鈕查看其他設定。")
                    .setTextColorResource(R.color.white)
                    .setTextSize(15f)
                    .build()
            )
        }

        R.id.menu_profile_setting -> {
            builder.isVisibleOverlay = true
            builder.setTextForm(
                TextForm.Builder(context)
                    .setText("訂閱功能已開啟，立即前往查看～")
                    .setTextColorResource(R.color.white)
                    .setTextSize(15f)
                    .build()
            )
        }

        R.id.userTabLayout -> {
            builder.isVisibleOverlay = true
            builder.setTextForm(
                TextForm.Builder(context)
                    .setText(
                        SpannableStringBuilder().apply {
                            append("你可以至「設定")
                            append(SpannableString("  ").apply {
                                val drawable =
                                    ContextCompat.getDrawable(context, R.drawable.ic_toolbar_settings)!!
                                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                                // The span covers 0 until 1, the first of the two spaces, leaving
                                // the second as plain text after the image.
                                setSpan(CenteredImageSpan(drawable), 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            })
                            append(">隱私設定」調整是否公開「收藏」及「按爆」列表哦。")
                        }
                    )
                    .setTextColorResource(R.color.white)
                    .setTextSize(15f)
                    .build()
            )
        }

        else -> {
            builder.setTextForm(
                TextForm.Builder(context)
                    .setText("新功能～")
                    .setTextColorResource(R.color.white)
                    .setTextSize(15f)
                    .build()
            )
        }
    }

    builder.setBackgroundColorResource(R.color.mm_purple_804ac4)
    builder.setBalloonAnimation(BalloonAnimation.FADE)
    builder.dismissWhenOverlayClicked = false
    // A touch inside the anchor view clicks it and marks the hint as shown.
    builder.setOnBalloonOutsideTouchListener { _, motionEvent ->
        val location = IntArray(2)
        // Anchor bounds in screen coordinates are compared with the raw touch point; a view at
        // (100, 200) sized 50 by 40 spans x 100..150 and y 200..240, so a touch at (120, 210)
        // counts as on the anchor.
        getLocationOnScreen(location)
        val left = location[0]
        val right = left + width
        val top = location[1]
        val bottom = top + height

        val x = motionEvent.rawX
        val y = motionEvent.rawY
        val actionTarget = (x in left.toFloat()..right.toFloat()) && (y in top.toFloat()..bottom.toFloat())

        if (actionTarget) {
            balloon?.dismiss()
            performClick()
            // While disabled for 200 ms, a follow-up touch cannot click the view again.
            isEnabled = false
            postDelayed({ isEnabled = true }, 200L)
            markAsShown()
        } else {
            // Off the anchor, only these two hints close, without being recorded, so they show
            // again next time; other hints stay up.
            when (id) {
                R.id.menu_profile_setting,
                R.id.userTabLayout -> balloon?.dismiss()
            }
        }
        Unit
    }
    // A tap on the balloon acts like a tap on the anchor and records the hint.
    builder.setOnBalloonClickListener {
        balloon?.dismiss()
        performClick()
        markAsShown()
    }
    builder.setOnBalloonDismissListener(NoOpAction)

    balloon = builder.build()
    // The settings and profile-menu anchors show the balloon below with zero offsets. Every other
    // anchor shows it above with a 16 dp offset.
    when (id) {
        R.id.materialButton_settings,
        R.id.menu_profile_setting -> balloon.showAlignBottom(this, 0, 0)
        else -> balloon.showAlignTop(this, 0, DimenUtil.dp(16f))
    }
    return balloon
}
