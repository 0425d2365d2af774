/*
 * Turns a frame position into a stream of labels for that frame. It takes the frame nearest the
 * given time from the retriever and hands the bitmap to the activity's classifyMedia2. Any error
 * is replaced with an empty list, so one failed frame does not end the stream.
 */
package com.zaldenex.boom

import android.media.MediaMetadataRetriever
import io.reactivex.ObservableSource

class PostAddFrameExtractor(private val retriever: MediaMetadataRetriever, private val activity: MMPostAddActivity) : (Int) -> ObservableSource<out List<*>> {
    fun fetchFrame(frameIndex: Int): ObservableSource<out List<*>> {
        // getFrameAtTime takes its time in microseconds, so the index is used as a microsecond
        // position.
        val position = frameIndex.toLong()
        val frame = retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST)
        return activity.classifyMedia2(frame).toObservable().onErrorReturnItem(ArrayList<Any>())
    }

    override fun invoke(frameIndex: Int): ObservableSource<out List<*>> {
        return fetchFrame(frameIndex)
    }
}
