/*
 * Opens URLs inside this app, in the app's own web view activity, or in a Custom Tab. openUrl
 * first tries tryOpenInApp and falls back to MMBoomWebviewActivity when no activity in this app
 * handles the URI. openCustomTab prefers Chrome and retries without a package if Chrome cannot be
 * found.
 */
package app.image

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.MMBoomWebviewActivity
import logging.Logger2

object UrlOpener {
    fun openUrl(url: String?, context: Context){
        Logger2.info(url)
        if (url == null) return
        val uri = Uri.parse(url)
        if (!tryOpenInApp(uri, context)){
            MMBoomWebviewActivity.openUrl(context, url)
        }
    }

    @JvmStatic
    fun tryOpenInApp(uri: Uri, context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // Setting the package means only this app's own activities can match, so external handlers
        // are never chosen here.
        intent.setPackage(MMApplication.appContext.packageName)

        // Resolving before starting makes an unmatched URI return false instead of throwing.
        return if (intent.resolveActivity(context.packageManager) != null){
            context.startActivity(intent)
            true
        }else{
            false
        }
    }

    fun openCustomTab(url: String?, context: Context){
        if (url == null || url.isBlank()) {
            Logger2.warn("url cant not be blank, empty, null")
            return
        }
        val builder: CustomTabsIntent.Builder =  CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
        val intent = builder.build()

        intent.intent.setPackage("com.android.chrome")
        try {
            intent.launchUrl(context, Uri.parse(url))
        }catch (e: ActivityNotFoundException){
            e.printStackTrace()
            // When Chrome is missing, clearing the package lets the system pick any handler, and a
            // second failure is not caught.
            intent.intent.setPackage(null)
            intent.launchUrl(context, Uri.parse(url))
        }

    }
}
