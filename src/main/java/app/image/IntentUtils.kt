/*
 * Wraps text in an ACTION_SEND plain-text intent shown through the system chooser, and forwards
 * opening a link to UrlOpener. share is only an alias of shareText.
 */
package app.image

import android.content.Context
import android.content.Intent

/**
 * Sharing a link or text through the system chooser, and opening a link (in the app when it can
 * handle it, else in the built-in web view).
 */
object IntentUtils {
    @JvmStatic
    fun share(context: Context, url: String?) = shareText(context, url)

    @JvmStatic
    fun shareText(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        // No chooser title and no new-task flag are set, so the context should be an Activity.
        context.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) = UrlOpener.openUrl(url, context)
}
