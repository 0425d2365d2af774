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
import app.span.DrawableSpan
import util.DimenUtil
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMFavor
import popup.c_2
import popup.d_2
import popup.f_2
import popup.x_2

/**
 * Stores "<activity local class name> <view id>" in appHint so createHintBalloon skips this view
 * later. The key must match the one built there.
 */
fun View.markAsShown() {
    val activity = ContextUtils.findActivity(context)
    val s = "${activity?.localClassName} $id"
    val setting = MMFavor.getInstance().setting
    setting.appHint = MMFavor.getInstance().setting.appHint.apply { add(s) }
}

// Shows a hint balloon for this view; returns null when the hint was already shown.
fun View.createHintBalloon(): d_2? {
    val activity = ContextUtils.findActivity(context)
    val s = "${activity?.localClassName} $id"
    // Returns null before building anything once this view's key is already in appHint.
    if (MMFavor.getInstance().setting.appHint.contains(s)) return null
    var context: Context = this.context
    val lifecycleOwner: LifecycleOwner
    // A LifecycleOwner context is used directly. Otherwise the hosting fragment supplies the
    // lifecycle owner and its activity becomes the context.
    if (context is LifecycleOwner) {
        lifecycleOwner = context
    } else {
        try {
            val fragment = findFragment<Fragment>()
            if (fragment.context == null) {
                throw IllegalArgumentException("Balloon can not be initialized. The passed fragment's context is null.")
            }
            // The view lifecycle is preferred while the fragment has a view.
            lifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
            context = fragment.requireActivity()
        } catch (e: Exception) {
            // Any failure, including the null-context check above, is rethrown as this same
            // IllegalArgumentException.
            throw IllegalArgumentException("Balloon can not be initialized. The passed context is not an instance of the LifecycleOwner.")
        }
    }

    // Declared before the builder so the touch and click callbacks can reach the balloon assigned
    // later.
    var balloon: d_2? = null
    val builder = d_2.a_2(context)
    builder.try_(16)
    builder.case_(7)
    builder.new_(c_2.ALIGN_ANCHOR)
    builder.import_(Int.MIN_VALUE)
    builder.catch_ = DimenUtil.dp(5f)
    builder.break_ = DimenUtil.dp(5f)
    builder.class_(Int.MIN_VALUE)
    builder.this_(10f)
    builder.if__3(0.9f)
    builder.else_ = DimenUtil.dp(11f)
    builder.this_ = DimenUtil.dp(11f)
    builder.case_ = DimenUtil.dp(18f)
    builder.goto_ = DimenUtil.dp(18f)
    builder.v = false
    builder.x = false
    builder.y = false
    builder.z = false
    builder.w = false

    // The message depends on the anchor view's id. Unknown ids get a generic text.
    when (id) {
        R.id.button_group -> {
            builder.while_(
                x_2.a_2(context)
                    .if__3("更多圈圈在這裡等你來探索～")
                    .new_(R.color.white)
                    .else_(15f)
                    .do__2()
            )
        }

        R.id.materialButton_settings -> {
            builder.v = true
            builder.while_(
                x_2.a_2(context)
                    .if__3("發文身份等更多設定默認收起，點擊此按鈕查看其他設定。")
                    .new_(R.color.white)
                    .else_(15f)
                    .do__2()
            )
        }

        R.id.menu_profile_setting -> {
            builder.v = true
            builder.while_(
                x_2.a_2(context)
                    .if__3("訂閱功能已開啟，立即前往查看～")
                    .new_(R.color.white)
                    .else_(15f)
                    .do__2()
            )
        }

        R.id.userTabLayout -> {
            builder.v = true
            builder.while_(
                x_2.a_2(context)
                    .if__3(
                        SpannableStringBuilder().apply {
                            append("你可以至「設定")
                            append(SpannableString("  ").apply {
                                val drawable =
                                    ContextCompat.getDrawable(context, R.drawable.ic_toolbar_settings)!!
                                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                                // The span covers only the first of the two spaces (length - 1),
                                // so the drawable replaces one space and the other stays as a gap.
                                setSpan(DrawableSpan(drawable), 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            })
                            append(">隱私設定」調整是否公開「收藏」及「按爆」列表哦。")
                        }
                    )
                    .new_(R.color.white)
                    .else_(15f)
                    .do__2()
            )
        }

        else -> {
            builder.while_(
                x_2.a_2(context)
                    .if__3("新功能～")
                    .new_(R.color.white)
                    .else_(15f)
                    .do__2()
            )
        }
    }

    builder.else_(R.color.mm_purple_804ac4)
    builder.goto_(f_2.FADE)
    builder.P = false
    // A touch inside the anchor view clicks it and marks the hint as shown.
    builder.throw_ { _, motionEvent ->
        val location = IntArray(2)
        getLocationOnScreen(location)
        val left = location[0]
        val right = left + width
        val top = location[1]
        val bottom = top + height

        val x = motionEvent.rawX
        val y = motionEvent.rawY
        // Raw screen coordinates are compared with the view's on-screen rectangle, edges included.
        val actionTarget = (x in left.toFloat()..right.toFloat()) && (y in top.toFloat()..bottom.toFloat())

        if (actionTarget) {
            balloon?.extends_()
            performClick()
            isEnabled = false
            // Re-enabling after 200 ms blocks a second immediate click on the view.
            postDelayed({ isEnabled = true }, 200L)
            markAsShown()
        } else {
            // For these two anchors, a touch outside also dismisses the balloon.
            when (id) {
                R.id.menu_profile_setting,
                R.id.userTabLayout -> balloon?.extends_()
            }
        }
        // Returns Unit explicitly so the lambda's value does not come from the if expression.
        Unit
    }
    builder.final_ {
        balloon?.extends_()
        performClick()
        markAsShown()
    }
    builder.super_(NoOpAction)

    balloon = builder.do__2()
    // The settings and profile-menu anchors use r with zero offsets. Every other anchor uses s
    // with a 16 dp offset.
    when (id) {
        R.id.materialButton_settings,
        R.id.menu_profile_setting -> balloon.r(this, 0, 0)
        else -> balloon.s(this, 0, DimenUtil.dp(16f))
    }
    return balloon
}
