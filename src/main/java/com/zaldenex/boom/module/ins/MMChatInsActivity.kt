/*
 * Shows one chat room whose MDInsRoom arrives as an intent extra, and links a ChatKit message list
 * and an MMInputView to MMFireChatIns calls. onCreate reads the room, sets up the toolbar, the
 * unknown-user alerts and an adapter with an extra sticker content type. onResume registers room
 * listeners that add new messages to the top of the list and track whether the other user is
 * online, then enters the room from a start time. onPause leaves the room and clears the
 * companion's static room fields. oldestTimestamp and messageCursor are shared by the live
 * listener, the enter-room call and the load-more handler for paging.
 */
package com.zaldenex.boom.module.ins

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChatIns
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDInsRoom
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter

import app.analytics.FirebaseUploadTool
import app.chat.ui.ChatMessageItem
import app.chat.ui.MediaMessageViewHolder
import app.chat.ui.OutcomingTextMessage
import app.chat.ui.StickerMessageHolder
import app.chat.ui.StickerStatusViewHolder
import app.chat.ui.TextAvatarHolder
import app.chat.ui.TextAvatarImageHolder
import app.network.BaseActivity
import app.network.withProgressCompletable

import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import com.stfalcon.chatkit.messages.MessageListBuilder
import com.stfalcon.chatkit.commons.models.MessageItemBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.Calendar

class MMChatInsActivity : BaseActivity(), MessageListBuilder.MessageTypeResolver<MessageItemBase> {

    /**
     * currentRoomId and currentTargetUid are set at the end of onResume and cleared in onPause, so
     * isActiveRoom is true only for a room whose screen is between those two callbacks.
     */
    companion object {
        /**
         * Content type id for stickers; isMessageOfType compares the type ChatKit passes in
         * against this value.
         */
        private const val STICKER_MESSAGE_TYPE = 2.toByte()
        var currentRoomId: String? = null
        var currentTargetUid: String? = null
        val activeRoomId: String?
            get() = currentRoomId

        fun isActiveRoom(roomId: String) = roomId == activeRoomId
        private val EXTRA_ROOM_KEY = "EXTRA_PRIVATE_ROOM"

        /**
         * The room is stored under EXTRA_ROOM_KEY, and onCreate reads it back with
         * getSerializableExtra and a cast to a non-null MDInsRoom, so onCreate expects this extra
         * to be present.
         */
        fun createIntent(context: Context?, room: MDInsRoom?): Intent {
            val intent = Intent(context, MMChatInsActivity::class.java)
            intent.putExtra(EXTRA_ROOM_KEY, room)
            return intent
        }

        fun start(context: Context, room: MDInsRoom?) {
            context.startActivity(createIntent(context, room))
        }
    }

    /**
     * Assigned once in onCreate from the intent, and read by every later callback, so nothing that
     * touches it may run before onCreate.
     */
    private lateinit var mdPrivateRoom: MDInsRoom

    // when set, the next onResume/onPause skips the room listeners and leaving the room
    private var skipLeaveRoom: Boolean = false

    override fun onImageCaptured(resultUri: Uri) {

    }

    var chatType = "chat"

    override fun onImageImported(imagePath: Uri) {
        // The upload name is insChatThumbPath, then the current uid, "_", the current millis and
        // ".jpg"; for example, uid "u1" at 12345 ms gives "...u1_12345.jpg".
        FirebaseUploadTool.uploadFromUri(this, MMAPI.insChatThumbPath + FirebaseAuth.getInstance().uid + "_" + Calendar.getInstance().timeInMillis + ".jpg", imagePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The message URL is mediaBaseUrl, "/" and the storage metadata path, which is
                    // asserted non-null; sending failures are only logged.
                    val url = MMAPI.mediaBaseUrl + "/" + it.taskSnapshot.metadata!!.path
                    MMFireChatIns.getInstance().sendImageMessage(mdPrivateRoom.targetUIDD, mdPrivateRoom.id, url)
                            .subscribe({
                            }, {
                                Logger2.error(it, "")
                            })
                }, {
                    Logger2.error(it, "")
                })
    }

    @BindView(R.id.toolbar) @JvmField var mToolbar: Toolbar? = null
    @BindView(R.id.coordinatorLayout) @JvmField var mCoordinatorLayout: CoordinatorLayout? = null
    @BindView(R.id.message_input) @JvmField var mMessageInput: MMInputView? = null
    @BindView(R.id.messagesList) @JvmField var mMessagesList: MessagesList? = null
    @BindView(R.id.cardView_userList) @JvmField var mCardViewUserList: CardView? = null
    @BindView(R.id.message_input_alert) @JvmField var mRelativeLayoutUnknownUserAlert: View? = null
    @BindView(R.id.message_input_alert_container2) @JvmField var mRelativeLayoutUnknownUserAlert2: View? = null
    @BindView(R.id.textView_title) @JvmField var mTextViewTitle: TextView? = null
    @BindView(R.id.textView_onlineStatus) @JvmField var mTextViewOnlineStatus: TextView? = null
    /**
     * Starts at Long.MAX_VALUE until observeEnterRoom replaces it with the room's enter start
     * time; it is passed with oldestTimestamp to each getMoreRoomMessage call.
     */
    private var messageCursor: Long = Long.MAX_VALUE
    var isFirstLoad: Boolean = true

    /**
     * 0 means no message seen yet: load-more does nothing while oldestTimestamp is 0, and the
     * first live message always passes the newestTimestamp check.
     */
    var oldestTimestamp: Long = 0L
    var newestTimestamp: Long = 0L

    var messagesAdapter: MessagesListAdapter<ChatMessageItem>? = null

    override fun onBackPressed() {
        // The input view gets the first chance to consume back; the room-exit logic runs only when
        // handleBackPressed returns false.
        if (!mMessageInput!!.handleBackPressed()) {
            Logger2.debug(mdPrivateRoom)
            // Non-creators must confirm in a dialog: the positive button only dismisses it, and
            // only the negative button goes on to the normal back handling. Creators leave at
            // once.
            if (!mdPrivateRoom.isCreator) {
                AlertDialog.Builder(this)
                        .setTitle("貼心提醒")
                        .setMessage("離開聊天室後，將無法再查看對話紀錄，確定要離開？")
                        .setPositiveButton("留下來", { dialog, which -> dialog.dismiss() })
                        .setNegativeButton("狠心離開", { dialog, which ->
                            dialog.dismiss()
                            super.onBackPressed()
                        })
                        .show()
            } else {
                super.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_ins)
        ButterKnife.bind(this)
        Logger2.info("ON CREATE!!!")

        // The cast fails if the extra is missing or has another type.
        mdPrivateRoom = intent.getSerializableExtra(EXTRA_ROOM_KEY) as MDInsRoom
        Logger2.warn("mLongStartAt: " + mdPrivateRoom.startAt)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

        // The toolbar arrow goes through onBackPressed, so it gets the same confirmation dialog as
        // the system back key.
        mToolbar!!.setNavigationOnClickListener { onBackPressed() }
        mTextViewTitle!!.text = mdPrivateRoom.dialogName
        mCardViewUserList!!.visibility = View.GONE

        // the alerts are only shown while the other user is still unknown
        mRelativeLayoutUnknownUserAlert!!.visibility = if (mdPrivateRoom.isKnownUser) View.GONE else View.VISIBLE
        mRelativeLayoutUnknownUserAlert2!!.visibility = if (mdPrivateRoom.isKnownUser) View.GONE else View.VISIBLE
        //clear un read count if user is known user
        if (mdPrivateRoom.isKnownUser) {
            // Known users have their unread count cleared on open; for unknown users this happens
            // only after acceptDialog succeeds.
            MMFireChatIns.getInstance().setMessageAllRead(mdPrivateRoom.id)
        }

        // The activity itself is the resolver, so isMessageOfType decides which messages use the
        // sticker holders.
        val messageTypeResolver: MessageListBuilder.MessageTypeResolver<MessageItemBase> = this

        // Standard text and image holders are replaced by custom ones. The sticker type pairs
        // StickerMessageHolder for incoming messages with StickerStatusViewHolder for outgoing
        // ones.
        val messagesListAdapter = MessageListBuilder()
                .setOutcomingTextConfig(OutcomingTextMessage::class.java, R.layout.item_custom_outcoming_text_message)
                .setOutcomingImageConfig(MediaMessageViewHolder::class.java, R.layout.item_custom_outcoming_image_message)
                .setIncomingImageConfig(TextAvatarImageHolder::class.java, R.layout.item_custom_incoming_image_message)
                .setIncomingTextConfig(TextAvatarHolder::class.java, R.layout.item_custom_incoming_text_message)
                .registerContentType(STICKER_MESSAGE_TYPE, StickerMessageHolder::class.java, R.layout.item_custom_incoming_sticker_message,
                        StickerStatusViewHolder::class.java, R.layout.item_custom_outcoming_sticker_message,
                        messageTypeResolver)


        // ChatKit uses the sender id, here mUserId, to tell outgoing messages from incoming ones;
        // images load through loadImageInto.
        messagesAdapter = MessagesListAdapter(MMFireChatIns.getInstance().mUserId, messagesListAdapter)
        { imageView, url -> loadImageInto(imageView, url) }
        messagesAdapter!!.setLoadMoreListener(object : MessagesListAdapter.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                Logger2.debug("onLoadMore")
                // Until a message has set oldestTimestamp there is no anchor for the history
                // query, so scroll-triggered requests are ignored.
                if (oldestTimestamp != 0L) {
                    MMFireChatIns.getInstance().getMoreRoomMessage(mdPrivateRoom.id, oldestTimestamp, messageCursor)
                            .subscribe({
                                appendHistory(it)
                            }, {
                                Logger2.error(it, "")
                            })

                }
            }

        })

        mMessagesList!!.setAdapter(messagesAdapter);

        mMessageInput!!.setInputListener {
            Logger2.debug("onSubmit")
            // The text is sent whatever the result; failures are only logged and not shown to the
            // user.
            MMFireChatIns.getInstance().sendTextMessage(mdPrivateRoom.targetUIDD, mdPrivateRoom.id, it.toString())
                    .subscribe({
                    }, {
                        Logger2.error(it, "")
                    })
            true
        }
        // The attachment button and the photo button both lead to the same pickImage call.
        mMessageInput!!.setAttachmentsListener {
            pickImage()
        }
        mMessageInput!!.setOnPhotoButtonClickListener {
            pickImage()
        }
        mMessageInput!!.setOnStickerSelectedListener {
            // The selected sticker is asserted non-null before it is sent.
            MMFireChatIns.getInstance().sendStickerMessage(mdPrivateRoom.targetUIDD, mdPrivateRoom.id, it!!)
                    .subscribe({
                    }, {
                        Logger2.error(it, "")
                    })
        }
    }

    private fun loadImageInto(imageView: ImageView, url: String) {
        val callBack = object : Callback {
            override fun onSuccess() {
                YoYo.with(Techniques.FadeIn)
                        .duration(200)
                        .playOn(imageView)
            }

            override fun onError(e: Exception) {
            }
        }
        // URLs containing "/image/user/" are never loaded, so that ImageView keeps whatever it
        // showed before. A fade-in plays only after a successful load, and errors are ignored.
        if (!url.contains("/image/user/")) {
            Picasso.get()
                    .load(url)
                    .into(imageView, callBack)
        }
    }

    /**
     * Converts a history page and lowers oldestTimestamp to the page minimum. With oldest 0 and
     * timestamps 500, 300, 400, the first sets it to 500 and the second to 300, which then stays.
     * An empty page leaves both the adapter and oldestTimestamp unchanged.
     */
    private fun appendHistory(mdChatMessages: java.util.ArrayList<MDChatMessage>) {
        val messages = ArrayList<ChatMessageItem>()
        mdChatMessages.forEach {
            val chatItem = ChatMessageItem(it)
            messages += chatItem
            val timestamp = it.timestamp!!
            if (oldestTimestamp == 0L) {
                oldestTimestamp = timestamp
            }
            if (timestamp < oldestTimestamp) {
                oldestTimestamp = timestamp
            }
        }
        if (messages.size > 0) {
            messagesAdapter!!.addToEnd(messages, true)
        }
    }


    /**
     * Only the creator gets the menu, but returning true still lets the (empty) menu show for
     * everyone else.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (mdPrivateRoom.isCreator) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_chat_ins, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.menu_block) {
            // On success the relationship is set to BLOCKED with a progress indicator and the
            // screen finishes; on failure it is only logged and the screen stays open.
            MMFireChatIns.getInstance().setFirebaseUserRelationship(mdPrivateRoom.targetUIDD, MDERelationshipStatus.BLOCKED)
                    .withProgressCompletable(this)
                    .subscribe({ finish() }, {
                        Logger2.error(it, "")
                    })
        }
        if (id == R.id.menu_delete) {
            // Delete goes through the same path as the refuse button.
            refuseDialog(null)
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * The static room fields are cleared even when leaving the room is skipped, so isActiveRoom
     * turns false on every pause.
     */
    override fun onPause() {
        if (!skipLeaveRoom)
            MMFireChatIns.getInstance().leaveRoom(mdPrivateRoom.id)
        currentTargetUid = null
        currentRoomId = null
        super.onPause()
    }

    override fun onResume() {
        mMessageInput!!.updateStickerState()
        Logger2.info("ON RESUME!!!")

        // Listeners and the room entry are set up on every resume unless skipLeaveRoom is set.
        if (!skipLeaveRoom) {
            MMFireChatIns.getInstance()
                    .addRoomMessageAddedListener(mdPrivateRoom.id, Consumer {
                        if (isFirstLoad) {
                            isFirstLoad = false
                        }
                        val timestamp1 = it.timestamp!!
                        // Keeps the smallest timestamp seen, so later load-more pages continue
                        // from the oldest message on screen.
                        if (oldestTimestamp == 0L || timestamp1 < oldestTimestamp) {
                            oldestTimestamp = timestamp1
                        }
                        // Only messages strictly newer than newestTimestamp are added. For
                        // example, with newest 200, a message at 150 or at 200 is not added again
                        // and can only lower oldestTimestamp. Newly added messages from the other
                        // user are marked read only when that user is known.
                        if (newestTimestamp == 0L || timestamp1 > newestTimestamp) {
                            newestTimestamp = timestamp1
                            messagesAdapter!!.addToStart(ChatMessageItem(it))
                            if (mdPrivateRoom.isKnownUser) {
                                //not from me, we shall mark as read
                                if (it.userId != FirebaseAuth.getInstance().uid) {
                                    MMFireChatIns.getInstance().setMessageIsRead(mdPrivateRoom.id, it.messageId)
                                }
                            }
                        }
                    })
            MMFireChatIns.getInstance()
                    .addRoomMessageChangeListener(mdPrivateRoom.id, Consumer {
                        // An edited message replaces the matching list item through update, not
                        // addToStart.
                        messagesAdapter!!.update(ChatMessageItem(it))
                    })

            // Status is reset to offline before the presence listeners report who is in the room.
            setOnlineStatus(false)
            MMFireChatIns.getInstance()
                    .addRoomUserAddListener(mdPrivateRoom.id, Consumer {
                        Logger2.debug("使用者上線 " + it)
                        // Only the chat partner's presence changes the status line; other users'
                        // events are only logged.
                        if (it.id == mdPrivateRoom.targetUIDD) {
                            //(it <-- 如果上線的換字為聊天對象) 設定對方status為上線
                            setOnlineStatus(true)
                        }
                    })
            MMFireChatIns.getInstance()
                    .addRoomUserRemoveListener(mdPrivateRoom.id, Consumer {
                        Logger2.debug("使用者下線 " + it)
                        if (it.id == mdPrivateRoom.targetUIDD) {
                            //(it <-- 如果下線的換字為聊天對象) 設定對方status為下線
                            setOnlineStatus(false)
                        }
                    })
            // The room is entered after all listeners are registered.
            observeEnterRoom()
        }

        // The flag lasts for one resume; afterwards the current room ids are published for
        // isActiveRoom.
        skipLeaveRoom = false
        currentTargetUid = mdPrivateRoom.targetUIDD
        currentRoomId = mdPrivateRoom.id
        super.onResume()
    }

    /**
     * The start-time stream is bound until PAUSE, so a value arriving after pause is dropped. The
     * emitted time becomes messageCursor and is passed to enterRoom. If enterRoom fails the screen
     * finishes; if getting the start time fails the error is only logged.
     */
    fun observeEnterRoom() {
        MMFireChatIns.getInstance().getEnterRoomStartTime(mdPrivateRoom)
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe({
                    messageCursor = it
                    MMFireChatIns.getInstance().enterRoom(mdPrivateRoom.id, it)
                            .subscribe({
                            },
                                    {
                                        Logger2.error(it, "")
                                        finish()
                                    })
                }, { Logger2.error(it, "") })
    }

    override fun isMessageOfType(message: MessageItemBase?, type: Byte): Boolean {
        // ChatKit passes MessageItemBase, and the cast assumes every item in this adapter is a
        // ChatMessageItem.
        return shouldDisplayMessage(message as ChatMessageItem?, type)
    }

    fun shouldDisplayMessage(message: ChatMessageItem?, type: Byte): Boolean {
        // True only when ChatKit asks about the sticker type and the message is a non-null
        // sticker; any other type or a null message gives false.
        return type == STICKER_MESSAGE_TYPE && message != null && message.isSticker
    }

    fun acceptDialog(view: View?) {
        // The local isKnownUser flag, the alert views and the unread count change only after the
        // accept call succeeds; on failure the alerts stay visible.
        MMFireChatIns.getInstance().acceptAnonymousChat(mdPrivateRoom.id, mdPrivateRoom.targetUIDD)
                .subscribe({
                    mdPrivateRoom.isKnownUser = true
                    mRelativeLayoutUnknownUserAlert!!.visibility = View.GONE
                    mRelativeLayoutUnknownUserAlert2!!.visibility = View.GONE
                    //clear un read count if user is known user
                    MMFireChatIns.getInstance().setMessageAllRead(mdPrivateRoom.id)
                }, {
                    Logger2.error(it, "")
                })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setOnlineStatus(status: Boolean) {
        // Runs on the UI thread so that the presence listener consumers can call it. It sets the
        // status text and tints every non-null compound drawable green or grey with SRC_IN.
        runOnUiThread {
            mTextViewOnlineStatus!!.text = if (status) "在線上" else "已離線"
            mTextViewOnlineStatus!!.compoundDrawablesRelative.forEach {
                it?.let { drawable ->
                    val color = ContextCompat.getColor(mTextViewOnlineStatus!!.context, if (status) R.color.mm_green_7ed321 else R.color.mm_grey_807f80)
                    drawable.colorFilter = PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    fun refuseDialog(view: View?) {
        // The room is deleted with a progress indicator and the screen finishes only on success;
        // on failure the error is logged and the user stays in the room.
        MMFireChatIns.getInstance().deleteRoom(mdPrivateRoom.id)
                .withProgressCompletable(this)
                .subscribe({
                    finish()
                }, {
                    Logger2.error(it, "")
                })
    }
}
