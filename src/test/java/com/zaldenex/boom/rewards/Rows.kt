/*
 * Adds clickRow to AppRun, for list rows whose text sits in a child view that has no click
 * listener of its own.
 */
package com.zaldenex.boom.rewards

import android.view.View
import android.widget.TextView
import com.zaldenex.boom.testing.AppRun
import org.robolectric.shadows.ShadowDialog

/** Taps the list row (in a shown dialog first) that shows [text] (the view around it that takes clicks), then follows the app. */
fun AppRun.clickRow(text: String) {
    val roots = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } + current!!.window.decorView
    // Unlike clickText, only an exact text matches, and shown dialogs are searched before the top
    // activity.
    var row = roots.firstNotNullOfOrNull { AppRun.find(it) { v -> v is TextView && v.text.toString() == text } } ?: error("no row shows \"$text\" on ${screen()}")
    // Climbs to the nearest ancestor with a click listener, starting with the matched view itself.
    while (!row.hasOnClickListeners()) row = row.parent as View
    row.performClick()
    follow()
}
