/*
 * Only MODE_LIGHT_STATUS_BAR changes anything: it ORs the light-status-bar flag into the decor
 * view's existing flags. Other modes leave the flags alone and never clear that flag.
 */
package statusbar

import android.app.Activity
import android.view.View
import widget.StatusBarHelper

/**
 * 依 StatusBarHelper 的模式把狀態列圖示改成深色 (淺色背景用)
 */
object StatusBarStyler {
    fun applyStatusBarMode(activity: Activity, mode: Int) {
        if (mode == StatusBarHelper.MODE_LIGHT_STATUS_BAR) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
