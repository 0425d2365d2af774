package display

import android.content.res.Resources

/** The peek height the app's bottom sheets open with: the height of the screen, so the sheet shows whole. */
fun defaultPeekHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
