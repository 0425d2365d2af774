/*
 * Handles the outcome of a video transcode for the post-adding screen. On success it reports the
 * result to the activity, logs the output's bitrate and size, and hands the output file to the
 * activity as media type 3. On failure it first copies the source uri into the same output file
 * and hands that over instead, so the picked video still reaches the post. Cancel only reports the
 * result, and a fatal error is recorded to Crashlytics and shown as a toast. Every end path hides
 * LoadingHelper, and onProgress drives both the given bar and LoadingHelper.
 */
package com.zaldenex.boom

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.widget.ProgressBar
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.model.MDMedia
import java.io.File
import logging.Logger2
import media.Transcoder
import app.network.LoadingHelper

class PostAddTranscoderListener(private val progressBar: ProgressBar, private val startTime: Long, private val activity: MMPostAddActivity, private val outputFile: File, private val descriptor: ParcelFileDescriptor, private val uri: Uri) : Transcoder.Listener {
    override fun onCompleted() {
        // startTime must come from SystemClock.uptimeMillis for this difference to be a duration
        // in milliseconds.
        val totalTime = SystemClock.uptimeMillis() - startTime
        Logger2.logDebug("transcoding took ${totalTime}ms")
        activity.forwardUploadResult(true, "transcoded file placed on $outputFile", descriptor)
        Logger2.logDebug(outputFile.path)
        val mediaMetaData = android.media.MediaMetadataRetriever()
        mediaMetaData.setDataSource(outputFile.path)
        Logger2.log(mediaMetaData.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE))
        // The bitrate metadata is in bits per second, so 2097152 gives 2.0. It is skipped if the
        // key is absent.
        mediaMetaData.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toLongOrNull()?.let { Logger2.logDebug(((it / 1024.0) / 1024.0).toString() + " Mbit/s") }
        // File size converted from bytes to megabytes: 3145728 bytes logs 3.0.
        Logger2.logDebug(((outputFile.length() / 1024.0) / 1024.0).toString() + "  MB")
        activity.onMediaPicked(MDMedia.createMediaForUpload(3, android.net.Uri.fromFile(outputFile).toString()))
        LoadingHelper.hide()
    }

    override fun onFailed(exception: Exception) {
        activity.forwardUploadResult(false, "Transcoder error occurred.", descriptor)
        // The untranscoded source is copied to outputFile, so the same path is handed on below in
        // either case.
        activity.copyUriToFile(uri, outputFile)
        activity.onMediaPicked(MDMedia.createMediaForUpload(3, android.net.Uri.fromFile(outputFile).toString()))
        LoadingHelper.hide()
    }

    override fun onCancelled() {
        activity.forwardUploadResult(false, "Transcoder canceled.", descriptor)
        LoadingHelper.hide()
    }

    /**
     * Unlike the other end paths, this one forwards no upload result and picks no media.
     */
    override fun onFatalError(error: Error) {
        FirebaseCrashlytics.getInstance().recordException(error)
        LoadingHelper.hide()
        Toast.makeText(activity, "糟糕! 處理影片時跑出臭蟲了~ 換支影片試試看吧!(已回報問題)", Toast.LENGTH_SHORT).show()
    }

    override fun onProgress(progress: Double) {
        // Negative values are treated as unknown progress: the bar becomes indeterminate and
        // LoadingHelper is not updated.
        if (progress < 0) {
            progressBar.isIndeterminate = true
        } else {
            progressBar.isIndeterminate = false
            // The bar scales progress by MMPostAddActivity.defaultAdultThresholdIndex, while
            // LoadingHelper gets progress times 100, so a progress of 0.5 sends it 50.
            progressBar.progress = Math.round(progress * MMPostAddActivity.defaultAdultThresholdIndex).toInt()
            LoadingHelper.setProgress((progress * 100).toInt())
        }
    }
}
