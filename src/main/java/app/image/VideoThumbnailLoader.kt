/*
 * Extracts one frame from a video file as a Bitmap, either directly or as an RxJava Single that
 * runs on the io scheduler. emitThumbnail reports a null frame as an error. retrieveVideoFrame
 * always releases the retriever and rethrows any failure as a Throwable.
 */
package app.image

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

object VideoThumbnailLoader {
    fun loadVideoThumbnail(videoPath: String): Single<Bitmap> {
        // Nothing runs until the Single is subscribed, and then the work runs on the io scheduler.
        return Single.create { e: SingleEmitter<Bitmap> ->
            emitThumbnail(videoPath, e)
        }.subscribeOn(Schedulers.io())
    }

    private fun emitThumbnail(videoPath: String, e: SingleEmitter<Bitmap>) {
        val b = retrieveVideoFrame(videoPath)
        if (b == null){
            e.onError(Throwable("getVideoImage Fail"))
        }else{
            e.onSuccess(b)
        }
    }
    fun retrieveVideoFrame(videoPath: String): Bitmap? {
        var bitmap: Bitmap? = null
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath, HashMap())
            // The frame can be null, which emitThumbnail turns into onError.
            bitmap = retriever.frameAtTime
        }  catch (ex: Exception) {
            ex.printStackTrace()
            // When called through loadVideoThumbnail, this thrown Throwable reaches the subscriber
            // as an error.
            throw Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"
                    + ex.message)
        }
        finally {
            if (retriever != null) {
                retriever.release()
            }
        }
        return bitmap
    }
}
