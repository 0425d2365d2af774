package com.zaldenex.boom.rewards

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldenex.boom.testing.AppRun
import org.robolectric.shadows.ShadowDialog

/** Taps the list row (in a shown dialog first) that shows [text] (the view around it that takes clicks), then follows the app. */
fun AppRun.clickRow(text: String) {
    fun find(view: View): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    val roots = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } + current!!.window.decorView
    var row = roots.firstNotNullOfOrNull { find(it) } ?: error("no row shows \"$text\" on ${screen()}")
    while (!row.hasOnClickListeners()) row = row.parent as View
    row.performClick()
    follow()
}
