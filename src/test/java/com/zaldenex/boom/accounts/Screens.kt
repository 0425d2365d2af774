/*
 * Extension steps on AppRun that act on the top activity, current. Where a tap can start work,
 * they call follow() so its result is on screen before the next step. Views are looked up by id,
 * and !! fails the test at the step whose view is missing.
 */
package com.zaldenex.boom.accounts

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.zaldenex.boom.testing.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** Small steps on the account screens, on top of AppRun. */
fun AppRun.type(id: Int, text: String) {
    // Only sets the text; nothing pending is run.
    current!!.findViewById<EditText>(id)!!.setText(text)
}

fun AppRun.click(id: Int): Activity? {
    current!!.findViewById<android.view.View>(id)!!.performClick()
    return follow()
}

/**
 * The failure message is the dump of the current screen.
 */
fun AppRun.assertOn(cls: Class<out Activity>) = assertEquals(screen().toString(), cls.name, current?.javaClass?.name)

/** Follows until [cls] is on top: the app may wait on timers first (sign-out waits on FCM and a second before the restart). */
fun AppRun.waitFor(cls: Class<out Activity>, timeoutMs: Long = 30_000) {
    val deadline = System.currentTimeMillis() + timeoutMs
    // Each follow runs pending work; the deadline is wall-clock time, not the app's clock.
    while (current?.javaClass != cls && System.currentTimeMillis() < deadline) follow()
    assertOn(cls)
}

fun AppRun.assertShows(text: String) = assertTrue(screen().toString(), screen().texts.any { it.contains(text) })

/** Hands [resultCode]/[data] to the top activity as the answer of the screen it started for [requestCode]. */
fun AppRun.answer(requestCode: Int, resultCode: Int, data: Intent?): Activity? {
    // onActivityResult is protected, so it is reached through reflection.
    val method = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
    method.isAccessible = true
    method.invoke(current, requestCode, resultCode, data)
    return follow()
}
