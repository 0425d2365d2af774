// Stand-in for the video transcoder library the app imports as media.Transcoder (not served). The
// engine is not rebuilt: every job reports onFailed on the main looper, and the caller's own
// failure branch then uses the source video as it is.
package media

import android.os.Handler
import android.os.Looper
import java.io.FileDescriptor

object Transcoder {

    interface Listener {
        fun onProgress(progress: Double)
        fun onCompleted()
        fun onCancelled()
        fun onFailed(exception: Exception)
        fun onFatalError(error: Error)
    }

    fun transcode(input: FileDescriptor, outputPath: String, callback: Listener) {
        Handler(Looper.getMainLooper()).post {
            callback.onFailed(UnsupportedOperationException("no video transcoder in this build: $outputPath"))
        }
    }
}
