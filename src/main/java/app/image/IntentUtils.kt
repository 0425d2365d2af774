package app.image

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Hands a link or a text to other apps. */
object IntentUtils {
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun share(context: Context, url: String?) = shareText(context, url)

    @JvmStatic
    fun shareText(context: Context, text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
