/*
 * Walks a Context's baseContext chain until it reaches an Activity. A null input, or a chain that
 * ends in a non-wrapper such as the application context, yields null.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Finds the Activity behind a Context, unwrapping ContextWrappers (views of dialogs, themed contexts). */
object ActivityUtil {
    @JvmStatic
    fun getActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> getActivity(context.baseContext)
        else -> null
    }

    /**
     * Gives the same result as getActivity.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? = getActivity(context)
}
