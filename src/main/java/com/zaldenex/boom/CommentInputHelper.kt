/*
 * Posts a comment on a post, optionally as a reply under parentId, in one of three forms chosen by
 * sendComment: sticker, plain text or uploaded image. Text and sticker comments go straight to the
 * commentAdd endpoint. An image is first uploaded from its local Uri, and the width and height
 * reported by the upload fill the media record of the comment request. Every path ends in the
 * shared commentListener on the main thread, which hands the created comment to the caller's
 * callback and then logs an analytics event for the post.
 */
package com.zaldenex.boom

import app.analytics.AnalyticsTracker
import app.analytics.FirebaseUploadTool
import android.content.Context
import android.net.Uri
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDTagUserIndex
import com.zaldenex.boom.model.output.MDOCommentAdd
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper
import java.util.Calendar
import java.util.UUID

class CommentInputHelper(
    post: MDPost,
    private val parentId: Int? = null,
    private val context: Context?,
    var callback: CommentListener?
) {
    /**
     * Assigned once in init from the constructor argument, so postId can read it for every
     * request.
     */
    private lateinit var mPost: MDPost

    init {
        mPost = post
    }

    private val postId: Int
        get() = mPost.id


    /**
     * Builds a request with no media and no sticker; the integer 0 is the only field besides the
     * text that sets it apart from the sticker (2) and image (1) requests below.
     */
    private fun sendTextComment(comment: String, tagUserList: ArrayList<MDTagUserIndex>, flag: Boolean) {
        // send comment
        val observable = MMAPI.endpoint.commentAdd(
            MDOCommentAdd(
                postId,
                parentId,
                comment,
                0,
                null,
                null,
                tagUserList, flag
            )
        )
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDComment>>(context) {
                override fun handleSuccess(result: APIObjectResultKT<MDComment>) {
                    commentListener.onComment(result.data)
                }
            })

    }

    /**
     * Same request as the text path, but it carries the sticker id and the integer 2 instead of 0.
     */
    private fun sendStickerComment(
        stickerId: Int?,
        comment: String,
        tagUserList: ArrayList<MDTagUserIndex>,
        flag: Boolean
    ) {
        // send comment
        val observable = MMAPI.endpoint.commentAdd(
            MDOCommentAdd(
                postId,
                parentId,
                comment,
                2,
                null,
                stickerId,
                tagUserList, flag
            )
        )
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDComment>>(context) {
                override fun handleSuccess(result: APIObjectResultKT<MDComment>) {
                    commentListener.onComment(result.data)
                }
            })
    }

    /**
     * All three send paths finish here. callback is read when each result arrives, so a listener
     * assigned after sending still receives it. A null callback skips delivery, but the analytics
     * event is still logged.
     */
    private val commentListener = CommentListener { comment ->
        callback?.onComment(comment)
        val tracker = AnalyticsTracker.getInstance()
        tracker.logCommentAdd(mPost, comment)
    }

    fun sendComment(
        stickerId: Int,
        uri: String,
        comment: String,
        tagUserList: ArrayList<MDTagUserIndex>,
        flag: Boolean
    ) {
        // The branches are checked in order. For example, stickerId 5 with a non-empty uri sends a
        // sticker and ignores the uri. stickerId -1 with uri "" sends text. stickerId -1 with any
        // other uri uploads an image.
        when {
            stickerId != -1 -> {
                Logger2.log("傳送貼圖哦")
                sendStickerComment(stickerId, comment, tagUserList, flag)
            }
            uri == "" -> {
                Logger2.log("傳送文字哦")
                sendTextComment(comment, tagUserList, flag)
            }

            stickerId == -1 && uri != ""-> {
                Logger2.log("傳送圖片哦")
                uploadImageComment(Uri.parse(uri), comment, tagUserList, flag)
            }
        }

    }

    private fun uploadImageComment(
        uri: Uri,
        comment: String,
        tagUserList: ArrayList<MDTagUserIndex>,
        flag: Boolean
    ) {
        // A millisecond timestamp, an underscore, a random UUID and ".jpg" give each upload its
        // own name. The storage path prefixes MMAPI.mediaBaseUrl, but the comment's media record
        // stores only the bare name.
        val fileName =
            Calendar.getInstance().timeInMillis.toString() + "_" + UUID.randomUUID() + ".jpg"
        // Only this path shows the loading indicator, because it waits on an upload. doOnTerminate
        // hides it whether the chain completes or fails.
        LoadingHelper.show(context)
        val observable = FirebaseUploadTool.uploadFromUri(
            null,
            MMAPI.mediaBaseUrl + fileName, uri
        ).toObservable()
            .flatMap {
                MMAPI.endpoint.commentAdd(
                    MDOCommentAdd(
                        postId,
                        parentId,
                        comment,
                        1,
                        MDMedia(
                            0,
                            fileName,
                            null,
                            it.imageWidth,
                            it.imageHeight,
                            MDMedia.MEDIA_STATUS_DEFAULT,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        ),
                        null,
                        tagUserList, flag
                    )
                )
            }.observeOn(AndroidSchedulers.mainThread())

        observable.doOnTerminate {
            LoadingHelper.hide()
        }.subscribe(object : ApiResultObserver<APIObjectResultKT<MDComment>>() {
            override fun handleSuccess(result: APIObjectResultKT<MDComment>) {
                commentListener.onComment(result.data)
            }
        })
    }

    /**
     * Declared as a fun interface so that commentListener can be written as a lambda.
     */
    fun interface CommentListener {
        fun onComment(comment: MDComment)
    }
}
