package notification

import android.view.View
import badge.UnreadBadge

/**
 * 在 view 右上角建立未讀數紅點
 */
object BadgeFactory {
    fun createBadge(anchor: View) = UnreadBadge(anchor)
}
