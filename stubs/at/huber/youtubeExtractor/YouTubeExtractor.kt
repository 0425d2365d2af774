// Stands in for the YouTube stream-URL extractor library (YouTubeExtractor, YtFile, Format,
// VideoMeta) that the app bundles. The extractor reads YouTube's watch pages, which no run here
// may reach: every extraction ends in the "nothing found" result (null files and meta), delivered
// on the main looper as the library delivers its result.
package at.huber.youtubeExtractor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

/** The video's details as the watch page gives them. */
class VideoMeta(val videoId: String, val title: String, val author: String)

/** A stream's format: its itag, extension and height (-1 for audio only). */
class Format(val itag: Int, val ext: String, val height: Int) {
    override fun toString(): String = "Format(itag=$itag, ext=$ext, height=$height)"
}

/** One stream of the video: its format and URL. */
class YtFile(val format: Format, val url: String)

abstract class YouTubeExtractor(protected val context: Context?) {
    @Volatile
    private var cancelled = false

    abstract fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, videoMeta: VideoMeta?)

    fun extract(youtubeLink: String, parseDashManifest: Boolean, includeWebM: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (!cancelled) onExtractionComplete(null, null)
        }
    }

    /**
     * Always returns true and only drops a result not yet delivered; the library's cancel, from
     * AsyncTask, returns false once the task has finished.
     */
    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        cancelled = true
        return true
    }
}
