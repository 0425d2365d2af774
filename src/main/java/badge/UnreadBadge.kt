/*
 * A BadgeDrawable added to the anchor's overlay once, at construction. start sets the number and
 * shows it, and every update repositions the badge against the anchor.
 */
package badge

import android.view.View
import com.google.android.material.badge.BadgeDrawable

/**
 * 未讀數的紅點: start 顯示數字, update(false) 隱藏
 */
class UnreadBadge(private val anchor: View) {

    private val badge = BadgeDrawable.create(anchor.context)

    init {
        anchor.overlay.add(badge)
    }

    fun start(count: Int) {
        badge.number = count
        update(true)
    }

    fun update(visible: Boolean) {
        badge.isVisible = visible
        badge.updateBadgeCoordinates(anchor, null)
    }
}
