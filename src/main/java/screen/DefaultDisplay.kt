/*
 * Looks up the default display on every call through the application context's WindowManager;
 * name() reads that display's name.
 */
package screen

import android.content.Context
import android.view.Display
import android.view.WindowManager
import com.zaldenex.boom.MMApplication

/**
 * 裝置的預設螢幕 (廣告寬度等依此計算)
 */
object DefaultDisplay {
    @Suppress("DEPRECATION")
    fun display(): Display =
        (MMApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun name(): String = display().name
}
