package com.zaldenex.boom.dating

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.testing.AppRun

/** The app's boom://dating link, routed by MMSchemaUrlLinkActivity as a push or a web page hands it on. */
fun AppRun.openDating(): Activity? =
    launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://dating")).setClass(app, MMSchemaUrlLinkActivity::class.java))

/** Starts the chat session that the feed's views start on a phone, up before the user opens dating. */
fun AppRun.startChatSession() {
    // Reading instance is what starts the session, and settle lets its startup finish before
    // dating opens.
    MMFireChat.instance
    settle()
}

/** From the dating home, the pair tab's event button: its guide page, then back on the Christmas turntable. */
fun AppRun.openXmasEvent(): Activity {
    current!!.findViewById<View>(R.id.fab_old_man)!!.performClick()
    follow()
    // back() returns the screen below the guide page, and !! fails the caller if there is none.
    return back()!!
}
