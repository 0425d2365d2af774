/*
 * Runs queued post submissions as a foreground service. Each start intent carries a post and its
 * local media, which are appended to pendingPosts and handled one at a time from the head of the
 * list. uploadNextMedia uploads the head's medias one by one and moves each into the post's media
 * list. When no medias remain, uploadPostWithPoll uploads the poll option images one by one and
 * then sends the post. Success and most failures end in one of three notification methods, which
 * remove the head and call startForegroundNotification(true) to stop the service or begin the next
 * post.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.analytics.FirebaseUploadTool
import app.image.BitmapUtils
import com.bc3ts.baoliao.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.StorageException
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.output.MDOPollAdd
import com.zaldenex.boom.model.output.MDOPostAdd
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.Logger2
import com.blankj.utilcode.util.ImageUtils
import events.PostEventBus

class MMPosterService : Service() {

    /**
     * Queue of submissions; element 0 is the post currently uploading, and later ones wait until a
     * notification method removes it. It is nullable but starts empty, and onStartCommand
     * recreates it if it is null.
     */
    var pendingPosts : ArrayList<PendingPost>? = ArrayList()

    /**
     * Pairs a post with the medias that still have to be uploaded for it, so that a queued or
     * resumed post knows where to continue.
     */
    inner class PendingPost(
        val postData : MDOPostAdd?,
        val medias : ArrayList<MDMedia>?)

    /**
     * Calls itself after each poll image upload, so it runs once per image still pending plus one
     * final call that sends the post.
     */
    @SuppressLint("CheckResult")
    fun uploadPostWithPoll(mmPostData: MDOPostAdd?) {

        // Finds the first poll item that has any option with a local media still waiting, or null
        // when there is no poll or nothing is pending.
        val pollAdd = mmPostData?.poll?.let{
            it.filter { pollItem ->
                pollItem.options.any { optionItem -> optionItem.media_name_for_upload != null }
            }.firstOrNull()
        }

        // Picks the first pending option inside that poll item; options in other poll items are
        // reached on later recursive calls.
        val uploadSingleMedia = pollAdd?.options?.find { it.media_name_for_upload != null }

        if (uploadSingleMedia != null) {
            // uploadPollOptionMedia clears media_name_for_upload on success, so the recursive call
            // finds the next pending option. When none are left, the recursion ends in the else
            // branch.
            uploadPollOptionMedia(uploadSingleMedia)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger2.log("一張上去")
                    uploadPostWithPoll(mmPostData)
                }){
                    FirebaseCrashlytics.getInstance().recordException(it)
                    Logger2.logError(it, "")
                    try {
                        throw it
                    } catch (ex: StorageException) {
                        // ERROR_UNKNOWN is treated as a missing source file: the post is dropped
                        // rather than offered for retry.
                        if (ex.errorCode ==  StorageException.ERROR_UNKNOWN) {
                            showImageMissingNotification(mmPostData)

                        } else {
                            // An empty media list is passed because all post medias were uploaded
                            // before this method was reached. Retrying therefore restarts directly
                            // with the poll and post stage.
                            showRetryNotification(ArrayList(), mmPostData)
                        }
                    } catch (ex: Throwable) {
                        showRetryNotification(ArrayList(), mmPostData)
                    }
                }
        }else{
            // Non-null is assumed here; every caller passes the post taken from the queue head.
            Logger2.logValue(mmPostData)
            val postAdd =
                MMAPI.getEndpointInstance().postAdd(mmPostData!!)

            postAdd.subscribe({ apiObjectResultKT ->
                val mdId = apiObjectResultKT.component4()
                // mdId.id is the server id of the new post, used both for the success notification
                // and for fetching its content.
                showNotification(mmPostData, mdId.id)
                // The answer holds only the id; the published post is fetched for the profile's posts tab.
                MMAPI.getEndpointInstance().getPostContent(mdId.id).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ PostEventBus.publish(0, it.data) }) { Logger2.logError(it, "") }

                // Logged only after the server accepted the post.
                AnalyticsTracker.getInstanceLazy().logPostCreate(mmPostData)
            }){
                // Any API failure offers a retry with no medias left to upload.
                showRetryNotification(ArrayList(), mmPostData)
            }

        }

    }

    /**
     * Success path: logs the group, posts a notification that opens the new post, then drops the
     * queue head and moves on.
     */
    fun showNotification(postData: MDOPostAdd, postId: Int) {

        AnalyticsTracker.instance.logGroup(postId, postData.groupId)

        val resultIntent = MMPostContentPagerActivity.createIntent(this, postId, null)

        // FLAG_MUTABLE is only passed from Android S on, where a mutability flag must be stated
        // explicitly.
        val resultPendingIntent = PendingIntent.getActivity(applicationContext, 0, resultIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The current time in milliseconds, truncated to Int, gives each notification its own id,
        // so finished posts do not replace one another.
        val notificationId = Calendar.getInstance().getTimeInMillis().toInt()

        val nManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        val mBuilder = createNotificationBuilder()
            .setSmallIcon(R.drawable.ic_origin_boom)
            .setContentTitle("文章已成功發布")
            .setColor(ContextCompat.getColor(applicationContext, R.color.black))

            .setContentText((postData.title ?: "") + postData.content)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
        val notification: Notification = mBuilder.build()

        nManager.notify(notificationId, notification)
        // Removing the head here assumes that postData is pendingPosts[0], which holds because
        // only the head is ever processed.
        pendingPosts!!.removeAt(0)
        startForegroundNotification(true)
    }

    /**
     * Uploads mediasToUpload[0], appends the updated media to postAdd.media, removes it from the
     * list and calls itself again. An empty list hands over to uploadPostWithPoll. Because
     * uploaded medias leave the list, a retry intent carries only the ones that are still pending.
     */
    @SuppressLint("CheckResult")
    fun uploadNextMedia(mediasToUpload: ArrayList<MDMedia>?, postAdd: MDOPostAdd?) {
        Logger2.log("ABCABCABC")
        // The list must not be null; a start intent without a "medias" extra would fail here.
        if (mediasToUpload!!.size == 0) {
            uploadPostWithPoll(postAdd)
            return
        }

        val mdMedia = mediasToUpload[0]
        var imageUri = Uri.parse(mdMedia.uriStringForUpload)

        // One timestamp is shared by all cloud names for this media. Each name also gets a random
        // UUID, so two names made in the same millisecond still differ.
        val currentUnitMs = Calendar.getInstance().timeInMillis

        when(mdMedia.type) {
            0 -> { // image
                val cloudFileName = "${currentUnitMs}_${UUID.randomUUID()}.jpg"
                val coverName = "${currentUnitMs}_${UUID.randomUUID()}.jpg"

                // The full image is uploaded first, and its stored size is recorded on the media.
                FirebaseUploadTool.uploadFromUri(null, MMAPI.postThumbPath + cloudFileName, imageUri)
                    .observeOn(Schedulers.io())
                    .flatMap { uploadResult ->
                        mdMedia.name = cloudFileName
                        mdMedia.height = uploadResult.imageHeight
                        mdMedia.width = uploadResult.imageWidth

                        // Builds a thumbnail of at most 300x300, centre-cropped and rotated by the
                        // EXIF angle so it stays upright. onlyScaleDown keeps smaller images at
                        // their own size.
                        val bitmap = Picasso.get().load(imageUri)
                            .rotate(BitmapUtils.getExifRotation(MMApplication.getAppContext(), imageUri).toFloat())
                            .resize(300, 300)
                            .centerCrop()
                            .onlyScaleDown()
                            .get()

                        val h = watermarkBitmap(bitmap)

                        // a separate cover is only uploaded for locked or restricted posts
                        if (mdMedia.unlockItem == null){
                            // The plain media is returned without a cover only when the media has
                            // no unlockItem, the post has no unlockItem, and whoCanRead is not 1.
                            // For example, whoCanRead 1 with no unlock items still uploads the
                            // cover.
                            if (postAdd!!.unlockItem == null){
                                if (postAdd.whoCanRead != 1){
                                    return@flatMap Maybe.just(mdMedia)
                                }
                            }
                        }

                        // The cover is the processed thumbnail; only its name is stored on the
                        // media.
                        FirebaseUploadTool.uploadBitmap(null, MMAPI.postThumbPath + coverName, h)
                            .map {
                                mdMedia.cover = coverName
                                mdMedia
                            }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        postAdd!!.media.add(it)

                        // Removal happens only after success, so on failure the current media
                        // stays at index 0 of the list passed to retry.
                        mediasToUpload.removeAt(0)
                        uploadNextMedia(mediasToUpload, postAdd)
                    }) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        Logger2.logError(it, "")
                        try {
                            throw it
                        } catch (ex: StorageException) {
                            if (ex.errorCode ==  StorageException.ERROR_UNKNOWN) {
                                showImageMissingNotification(postAdd)

                            } else {
                                showRetryNotification(mediasToUpload, postAdd)
                            }
                        } catch (ex: Throwable) {
                            showRetryNotification(mediasToUpload, postAdd)
                        }
                    }
            }
            // Type 2 shows the retry notification right away, with the media still in the list.
            2 -> { // Vimeo video
                Logger2.log("上傳VIMEO影片")
                showRetryNotification(mediasToUpload, postAdd)
            }
            1 -> { // YouTube video
                Logger2.log("上傳YOUTUBE影片")

                // The URI path is used as a plain file path, and the file is deleted once the
                // upload succeeds.
                val uriFile = File(imageUri.path)

                val uploadYoutubeAPI = MMAPI.instance
                uploadYoutubeAPI.uploadVideoToYoutube(uriFile, object : Callback<Any?> {
                    // The token request reports its failure with no Throwable.
                    override fun onFailure(call: Call<Any?>, t: Throwable?) {
                        showRetryNotification(mediasToUpload, postAdd)
                    }

                    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                        // The body is read as a JsonObject; only a body with an "id" counts as
                        // success, and anything else leads to the retry notification.
                        val it = response.body() as JsonObject?
                        if (it?.has("id") == true){
                            val youtubeId = it.get("id").asString

                            mdMedia.apply {
                                name = youtubeId
                                // The media is marked as YouTube type, and its name becomes the
                                // YouTube video id instead of a storage name.
                                type = 1
                            }
                            postAdd!!.media.add(mdMedia)

                            uriFile.delete()

                            mediasToUpload.removeAt(0)
                            uploadNextMedia(mediasToUpload, postAdd)
                        }else{
                            showRetryNotification(mediasToUpload, postAdd)
                        }
                    }
                })
            }
            3 -> { // local video
                Logger2.log("上傳VIDEO影片")
                // There is no extension here. The cover name adds ".jpg", and the video name adds
                // the extension taken from the source path.
                val cloudFileName = "${currentUnitMs}_${UUID.randomUUID()}"
                Maybe.just(imageUri).observeOn(Schedulers.io())
                    .map {
                        // Opens the content URI for reading so the retriever can read the video's
                        // duration and a frame.
                        val parcelFileDescriptor = contentResolver.openFileDescriptor(imageUri, "r")
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(parcelFileDescriptor!!.fileDescriptor)
                        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

                        // The duration is in milliseconds, while getFrameAtTime expects
                        // microseconds. For example, 10000 ms becomes 10000 * 1000 / 2 = 5,000,000
                        // µs, the frame at 5 s.
                        val timeInMillisec = Integer.parseInt(time)

                        // frame from the middle of the video is used as its cover
                        return@map retriever.getFrameAtTime(
                            (timeInMillisec * 1000 / 2).toLong(), MediaMetadataRetriever.OPTION_CLOSEST
                        )
                    }
                    .flatMap(
                        { bitmap ->
                            if (mdMedia.unlockItem == null) {
                                // With no unlock items and whoCanRead not 1, the raw frame is
                                // stored as "<cloudFileName>.jpg".
                                if (postAdd!!.unlockItem == null && postAdd.whoCanRead != 1) {
                                    return@flatMap FirebaseUploadTool.uploadBitmap(null, MMAPI.videoPostUploadPath + "$cloudFileName.jpg", bitmap)
                                }
                            }
                            // Otherwise: whoCanRead 1 gets a processed frame under a fresh name; a
                            // post with no media yet gets the raw frame under
                            // "<cloudFileName>.jpg"; any other case gets a processed frame under a
                            // fresh name.
                            if (postAdd!!.whoCanRead == 1) {
                                FirebaseUploadTool.uploadBitmap(null, MMAPI.videoPostUploadPath + "${currentUnitMs}_${UUID.randomUUID()}.jpg", watermarkBitmap(bitmap))
                            } else if (postAdd.media.size == 0) {
                                FirebaseUploadTool.uploadBitmap(null, MMAPI.videoPostUploadPath + "$cloudFileName.jpg", bitmap)
                            } else {
                                FirebaseUploadTool.uploadBitmap(null, MMAPI.videoPostUploadPath + "${currentUnitMs}_${UUID.randomUUID()}.jpg", watermarkBitmap(bitmap))
                            }
                        },
                        BiFunction { bitmap, obj ->
                            val metadata = obj.taskSnapshot.metadata

                            // The cover name comes from the stored object's metadata. Width and
                            // height come from the frame, not from the uploaded cover.
                            mdMedia.cover = metadata!!.name
                            mdMedia.width = bitmap!!.width
                            mdMedia.height = bitmap.height

                            mdMedia
                        }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                    }
                    .zipWith(
                        FirebaseUploadTool.uploadFile(null, MMAPI.videoPostUploadPath + cloudFileName + imageUri.path!!.let { p -> if (p.indexOf('.') >= 0) p.substring(p.indexOf('.')) else "" }, imageUri),
                        BiFunction { okMedia, fileTaskSnapshot ->
                            val fileMetadata = fileTaskSnapshot.getMetadata()

                            // The media's name is the stored video file, and its cover is the
                            // stored image.
                            okMedia.name = fileMetadata!!.name
                            postAdd!!.media.add(okMedia)

                            // The next media starts from inside the zip combiner, so each media's
                            // video and cover finish before the following media begins.
                            mediasToUpload.removeAt(0)
                            uploadNextMedia(mediasToUpload, postAdd)

                            fileTaskSnapshot
                        })

                    .subscribe({
                    }
                    ) {
                        Logger2.logError(it,"")
                        FirebaseCrashlytics.getInstance().recordException(it)
                        Logger2.logError(it, it.message ?: "")

                        // Same mapping as the image branch: ERROR_UNKNOWN and IOException drop the
                        // post, and other exceptions offer a retry with the current media kept. A
                        // Throwable that is not an Exception is only logged.
                        when (it) {
                            is StorageException -> {
                                Logger2.log("StorageException")

                                if (it.errorCode == StorageException.ERROR_UNKNOWN) {
                                    // Dropping the post here also removes the queue head inside
                                    // showImageMissingNotification.
                                    showImageMissingNotification(postAdd)

                                } else {
                                    showRetryNotification(mediasToUpload, postAdd)
                                }
                            }

                            is IOException -> {
                                showImageMissingNotification(postAdd)
                            }
                            is Exception -> {
                                showRetryNotification(mediasToUpload, postAdd)
                            }
                            else -> {
                                Logger2.logError(it, "")
                            }
                        }
                    }
            }

            10 -> { // temporary URL
                // Type 10 downloads the image from the media's URI and re-uploads it as a bitmap.
                Maybe.just(imageUri).observeOn(Schedulers.io())
                    .map {
                        // Skips Picasso's memory cache and the network cache both on read and on
                        // store, so a fresh copy is always fetched.
                        return@map Picasso.get().load(it)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .get()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                    }
                    .flatMap({
                        // Only the upload result is used below; the downloaded bitmap is not read
                        // again in the combiner.
                        val cloudFileName = "${currentUnitMs}_${UUID.randomUUID()}.jpg"
                        return@flatMap FirebaseUploadTool.uploadBitmap(null, MMAPI.postThumbPath + cloudFileName, it)
                    }, BiFunction
                    { imageBitmap, obj ->
                        val metadata = obj.taskSnapshot.metadata
                        val cloudFileName = metadata!!.name
                        Logger2.logValue(obj)
                        mdMedia.name = cloudFileName
                        // The size comes from the upload result, not from the downloaded bitmap.
                        mdMedia.height = obj.imageHeight
                        mdMedia.width = obj.imageWidth
                        postAdd!!.media.add(mdMedia)

                        mediasToUpload.removeAt(0)
                        // The next media is started from inside the combiner, after this media has
                        // been added to the post.
                        uploadNextMedia(mediasToUpload, postAdd)

                        obj
                    })
                    .subscribe({
                    }
                    ) {
                        Logger2.logError(it,"")

                        // message!! assumes the error carries a message.
                        Logger2.logError(it, it.message!!)

                        // The error mapping matches the local video branch.
                        when (it) {
                            is StorageException -> {
                                Logger2.log("StorageException")

                                if (it.errorCode == StorageException.ERROR_UNKNOWN) {
                                    showImageMissingNotification(postAdd)

                                } else {
                                    showRetryNotification(mediasToUpload, postAdd)
                                }
                            }

                            is IOException -> {
                                showImageMissingNotification(postAdd)
                            }
                            is Exception -> {
                                showRetryNotification(mediasToUpload, postAdd)
                            }
                            else -> {
                                Logger2.logError(it, "")
                            }
                        }
                    }
            }
        }
    }

    /**
     * Uploads one poll option image under pollPath and rewrites the option in place when the
     * upload succeeds.
     */
    private fun uploadPollOptionMedia(optionAdd: MDOPollAdd.MDOPollOptionAdd): Maybe<FirebaseUploadTool.UploadResult> {
        val currentMs = Calendar.getInstance().timeInMillis
        val imageUri = Uri.parse(optionAdd.media_name_for_upload)
        val cloudFileName = "${currentMs}_${UUID.randomUUID()}.jpg"

        return FirebaseUploadTool.uploadFromUri(null, MMAPI.pollPath + cloudFileName, imageUri)
            .doOnSuccess {
                val metadata = it.taskSnapshot.metadata
                val cloudFileName = metadata!!.name
                Logger2.logValue(it)

                optionAdd.apply {
                    // Stores the name the storage service reports, and clears the local URI.
                    // Clearing it is what stops uploadPostWithPoll from picking this option again.
                    media_name = cloudFileName
                    media_name_for_upload = null
                }
            }
    }

    @SuppressLint("MissingPermission")
    fun showImageMissingNotification(postData: MDOPostAdd?) {
        // The content intent opens MMSchemaUrlLinkActivity with no extras.
        val resultIntent = Intent(this, MMSchemaUrlLinkActivity::class.java)

        val resultPendingIntent = PendingIntent.getActivity(applicationContext, 0, resultIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationId = Calendar.getInstance().getTimeInMillis().toInt()

        val nManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val mBuilder = createNotificationBuilder()
            .setSmallIcon(R.drawable.ic_origin_boom)
            .setContentTitle("找不到圖片，文章無法發佈。")
            .setColor(ContextCompat.getColor(applicationContext, R.color.black))

            .setContentText(postData!!.content)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
        val notification: Notification = mBuilder.build()

        nManager.notify(notificationId, notification)
        // Like the other notification methods, this ends the head post and lets
        // startForegroundNotification continue with the next one.
        pendingPosts!!.removeAt(0)
        startForegroundNotification(true)
    }


    @SuppressLint("MissingPermission")
    fun showRetryNotification(mediasToUpload: ArrayList<MDMedia>?, postData: MDOPostAdd?) {
        val resultIntent = Intent(this, MMPosterService::class.java)
        // The post already holds the medias uploaded so far, so only the medias still listed here
        // are uploaded again.
        resultIntent.putExtra("medias", mediasToUpload)
        resultIntent.putExtra("postData", postData)
        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // A time-based request code makes each retry PendingIntent distinct. Otherwise
        // FLAG_UPDATE_CURRENT would replace the extras of an earlier retry notification still on
        // screen.
        val resultPendingIntent = PendingIntent.getService(applicationContext, Calendar.getInstance().getTimeInMillis().toInt(), resultIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationId = Calendar.getInstance().getTimeInMillis().toInt()

        val nManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val mBuilder = createNotificationBuilder()
            .setSmallIcon(R.drawable.ic_origin_boom)
            .setContentTitle("文章發布中斷，點擊繼續發佈。")

            .setContentText(postData!!.content)
            .setColor(ContextCompat.getColor(applicationContext, R.color.black))
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
        val notification: Notification = mBuilder.build()

        nManager.notify(notificationId, notification)
        pendingPosts!!.removeAt(0)
        startForegroundNotification(true)
    }

    /**
     * Shared builder for every notification here: channel "POST_ADD_CHANNEL_ID", maximum priority
     * and an empty vibration pattern.
     */
    fun createNotificationBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(applicationContext, "POST_ADD_CHANNEL_ID")
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setVibrate(longArrayOf())

        return builder
    }

    /**
     * Called after each post finishes with forceUpdate true, and after enqueueing with false. It
     * stops the service when the queue is empty, starts the next head when forceUpdate is set, and
     * then refreshes the foreground notification with the queue size.
     */
    fun startForegroundNotification(forceUpdate :Boolean) {

        // stopSelf does not return early, so the foreground notification below is still posted.
        if (pendingPosts!!.size <= 0) {
            stopSelf()
        }

        if(forceUpdate){
            // Only notification methods pass true, after they have removed the finished head, so
            // the new head starts uploading.
            resumePendingPosts()
        }

        val channelId = "ID_POST"

        // The title shows pendingPosts.size, and the indeterminate progress bar marks that the
        // work is ongoing.
        val mBuilder = createNotificationBuilder()
            .setContentTitle("${pendingPosts!!.size}篇文章發佈中")
            .setSmallIcon(R.drawable.ic_origin_boom)
            .setColor(ContextCompat.getColor(applicationContext, R.color.black))
            .setContentText("")
            .setProgress(0, 0, true)

        val notification: Notification = mBuilder.build()
        // Set Foreground
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The fixed id 666 updates the same ongoing notification on each call. From Q on, the
            // service type data sync is declared.
            startForeground(666, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }else{
            startForeground(666, notification)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                channelId, "文章發佈",
                NotificationManager.IMPORTANCE_HIGH
            )
            mChannel.description = "文章發布相關資訊"
            mChannel.enableLights(true)
            mChannel.enableVibration(true)
        }
    }

    override fun onDestroy() {
        // Removes the ongoing notification when the service is destroyed.
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Queues the post from the intent. An empty or missing queue starts uploading at once;
     * otherwise the post waits behind the head.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents without "postData" are ignored, including a null intent.
        if (intent == null || intent.getSerializableExtra("postData") == null) {
            return super.onStartCommand(intent, flags, startId)
        }

        val postData = intent.getSerializableExtra("postData") as MDOPostAdd?
        val medias = intent.getSerializableExtra("medias") as ArrayList<MDMedia>?

        val newPost = PendingPost(postData, medias)
        // A null queue counts as empty and is recreated before the post is added.
        if (pendingPosts?.size == 0 || pendingPosts?.size == null ) {
            if (pendingPosts == null) {
                pendingPosts = ArrayList()
            }
            pendingPosts!!.add(newPost)
            resumePendingPosts()

        } else {
            pendingPosts!!.add(newPost)
        }
        // false is passed because uploading was either just started above or is already running
        // for the head.
        startForegroundNotification(false)

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Starts work on the head post; with an empty or null queue it does nothing.
     */
    fun resumePendingPosts() {

        pendingPosts?.let {
            if (it.size > 0) {
                val pendingPost = it[0]

                // Resumes with the head's stored medias, which may be fewer than the original set
                // when started from a retry intent.
                uploadNextMedia(pendingPost.medias, pendingPost.postData)
            }
        }

    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    // draws the image on a white background before processing it into a cover
    fun watermarkBitmap(bitmap: Bitmap?): Bitmap? {
        // The copy keeps the source size and config; config must be non-null, so a bitmap without
        // a config fails here.
        val newBitmap: Bitmap = Bitmap.createBitmap(bitmap!!.getWidth(), bitmap.getHeight(), bitmap.getConfig()!!)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        // Drawing over the white fill turns transparent areas white.
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        val bitmapA = BitmapUtils.scaleBitmap(newBitmap, 50, true)

        // Uses sample size 2 and passes recycle true, so bitmapA is recycled.
        return ImageUtils.compressBySampleSize(
            bitmapA,
            2,
            true)
    }

    companion object {

        /**
         * Builds the start intent with the medias and the post as extras. It grants read
         * permission on the data URIs, and from O on it starts the service as a foreground
         * service.
         */
        fun startPostService(activity: Activity, medias: ArrayList<MDMedia>, postData: MDOPostAdd) {
            val resultIntent = Intent(activity.baseContext, MMPosterService::class.java)
            resultIntent.putExtra("medias", medias)
            resultIntent.putExtra("postData", postData)
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(resultIntent);
            } else {
                activity.startService(resultIntent);
            }
        }

    }
}
