/*
 * Chooses the status bar mode from the platform version alone: Android M and newer get the light
 * mode.
 */
package widget

import android.app.Activity
import android.os.Build

/**
 * 狀態列模式: 系統能否把狀態列圖示改成深色
 */
object StatusBarHelper {
    const val MODE_NONE = 0
    const val MODE_LIGHT_STATUS_BAR = 1

    fun resolveStatusBarMode(activity: Activity): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) MODE_LIGHT_STATUS_BAR else MODE_NONE
}
