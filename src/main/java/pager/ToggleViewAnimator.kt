package pager

import android.animation.ValueAnimator
import android.view.View
import util.DimenUtil

/**
 * 把 view 在收起 (GONE) 與 heightDp 高之間切換，展開、收起時以高度動畫呈現
 */
class ToggleViewAnimator(private val view: View, heightDp: Int) {

    private val height = DimenUtil.dpToPx(heightDp)
    private var showing = false
    private var animator: ValueAnimator? = null

    init {
        view.visibility = View.GONE
    }

    fun isShowing(): Boolean = showing

    /** 展開; 已經展開時回傳 false */
    fun show(): Boolean {
        if (showing) return false
        showing = true
        view.visibility = View.VISIBLE
        animateHeight(0, height, null)
        return true
    }

    /** 收起; 已經收起時回傳 false */
    fun hide(animated: Boolean = true): Boolean {
        if (!showing) return false
        showing = false
        if (animated) {
            animateHeight(view.height, 0) { view.visibility = View.GONE }
        } else {
            animator?.cancel()
            view.visibility = View.GONE
        }
        return true
    }

    fun toggle() {
        if (showing) hide(true) else show()
    }

    private fun animateHeight(from: Int, to: Int, end: (() -> Unit)?) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener {
                view.layoutParams?.let { params ->
                    params.height = it.animatedValue as Int
                    view.layoutParams = params
                }
                if (it.animatedFraction == 1f) end?.invoke()
            }
            start()
        }
    }
}
