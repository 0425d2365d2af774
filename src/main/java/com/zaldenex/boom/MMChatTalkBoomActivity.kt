/*
 * Shows one chat room described by a serialized metadata extra, sends text, sticker and photo
 * messages through the chat room repository, and keeps the message list in step with live room
 * events. onCreate reads the metadata, configures the message holders and avatar loading, and
 * wires paging and the input view. onResume registers repository listeners into a
 * CompositeDisposable and enters the room, and onDestroy disposes them and leaves it. Two
 * timestamps shared by the paging and live listeners track the oldest and newest messages seen, so
 * each page and each live message is added to the correct end of the list.
 */
package com.zaldenex.boom

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.network.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.ChatRoomRepository
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.chat.MDTalkBoomMetadata
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.messages.MessageListBuilder
import app.chat.ui.AvatarMessageHolder
import app.chat.ui.ImageMessageHolder
import app.chat.ui.StickerAvatarViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import logging.Logger2
import app.chat.ui.ChatMessageItem
import app.chat.ui.MediaMessageViewHolder
import app.chat.ui.OutcomingTextMessage
import app.chat.ui.StickerStatusViewHolder
import app.chat.ui.TextMessageHolder
import app.chat.ui.TextMessageViewHolder
import app.analytics.FirebaseUploadTool

/**
 * Acts as the resolver for the two custom content types, so the message list asks isMessageOfType
 * which messages use the sticker or system layouts.
 */
class MMChatTalkBoomActivity : BaseActivity(), MessageListBuilder.MessageTypeResolver<ChatMessageItem> {
    @BindView(R.id.textView_onlineStatus) lateinit var mTextViewOnlineStatus: TextView
    @BindView(R.id.textView_title) lateinit var mTextViewTitle: TextView
    @BindView(R.id.toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.coordinatorLayout) lateinit var mCoordinatorLayout: CoordinatorLayout
    @BindView(R.id.messagesList) lateinit var mMessagesList: MessagesList
    @BindView(R.id.input) lateinit var mMessageInput: MMInputView

    /**
     * Required for the whole lifetime of the screen: every use dereferences it with !!, so
     * starting without the extra throws in onCreate.
     */
    private var metadata: MDTalkBoomMetadata? = null
    private var paused = false
    private var chatType = "chat"
    private var allowAttachments = true
    /**
     * Exactly one of avatarUserId and targetAvatarUrl is set in onCreate, depending on whether the
     * current user created the room; the avatar loader uses whichever is non-null.
     */
    private var avatarUserId: String? = null
    private var targetAvatarUrl: String? = null
    private var messagesAdapter: MessagesListAdapter<ChatMessageItem>? = null
    private val roomListeners = CompositeDisposable()

    /**
     * Zero means no message has been seen yet; paging stays inactive until the first message sets
     * oldestTimestamp.
     */
    private var oldestTimestamp = 0L
    private var newestTimestamp = 0L

    companion object {
        /**
         * Public room ids: currentRoomId is set to the room id on every resume, and both fields
         * are cleared in onDestroy.
         */
        var currentRoomId: String? = null
        var lastRoomId: String? = null


        private val extraPrivateRoom = "EXTRA_PRIVATE_ROOM"
        private val extraTargetAvatar = "EXTRA_TARGET_AVATAR"

        /**
         * Content type ids passed to registerContentType and compared in isMessageOfType, so the
         * two values must stay distinct.
         */
        private val systemType: Byte = 1
        private val textType: Byte = 2

        /**
         * When the current user did not create the room, onCreate casts the avatar extra to a
         * non-null String, so callers must pass a non-null targetAvatarUrl in that case.
         */
        fun createIntent(context: Context?, startAt: MDTalkBoomMetadata?, targetAvatarUrl: String? ): Intent {
            val intent = Intent(context, MMChatTalkBoomActivity::class.java)
            intent.putExtra(extraPrivateRoom, startAt)
            intent.putExtra(extraTargetAvatar, targetAvatarUrl)
            return intent
        }
        fun start(context: Context, startAt: MDTalkBoomMetadata?, targetAvatarUrl: String?) =
            context.startActivity(createIntent(context, startAt, targetAvatarUrl))
    }

    /**
     * The input view gets the first chance to consume back; only if it declines does the activity
     * log the metadata and finish. The toolbar's navigation button is routed here too.
     */
    override fun onBackPressed() {
        if (!mMessageInput.handleBackPressed()) {
            Logger2.logMetadata(metadata!!)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chat_dating_active)
        ButterKnife.bind(this)
        Logger2.info("ON CREATE!!!")

        // The nullable cast tolerates a missing extra, but the !! on the next line then throws.
        metadata = intent.getSerializableExtra(extraPrivateRoom) as MDTalkBoomMetadata?

        if (metadata!!.createdByUserId == FirebaseAuth.getInstance().uid) {
            avatarUserId = "123"
        } else {
            targetAvatarUrl = intent.getSerializableExtra(extraTargetAvatar) as String
        }

        val mLongStartAt = metadata!!
        Logger2.warn("mLongStartAt: " + mLongStartAt)

        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        mToolbar.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) = onBackPressed()
        })
        mTextViewTitle.text = "爆聊"

        //設置已讀
        ChatRoomRepository.getInstance().markMessagesAsRead(metadata!!.id)

        // Built-in text and image holders cover ordinary messages; each registerContentType call
        // pairs one holder and layout for incoming and one for outgoing messages. The system type
        // uses the same layout in both directions.
        val holdersConfig = MessageListBuilder()
            .setOutcomingTextConfig(OutcomingTextMessage::class.java, R.layout.item_custom_outcoming_text_message)
            .setOutcomingImageConfig(MediaMessageViewHolder::class.java, R.layout.item_custom_outcoming_image_message)
            .setIncomingImageConfig(ImageMessageHolder::class.java, R.layout.item_custom_incoming_image_message)
            .setIncomingTextConfig(AvatarMessageHolder::class.java, R.layout.item_custom_incoming_text_message)
            //系統訊息
            .registerContentType(systemType, TextMessageHolder::class.java, R.layout.item_custom_dating_incoming_system_text_message,
                TextMessageViewHolder::class.java, R.layout.item_custom_dating_incoming_system_text_message, this)
            //貼圖
            .registerContentType(textType, StickerAvatarViewHolder::class.java, R.layout.item_custom_incoming_sticker_message,
                StickerStatusViewHolder::class.java, R.layout.item_custom_outcoming_sticker_message, this)

        // The sender id given here is what the adapter compares against to split outgoing from
        // incoming messages.
        messagesAdapter = MessagesListAdapter(MMFireChat.getInstance().mUserId, holdersConfig) { view, url ->
            val callback = object: Callback {
                override fun onSuccess() {
                    Logger2.debug("跑這這這")
                }
                override fun onError(e: Exception) = Unit
            }
            // User avatars are loaded from the dating API by user id
            if (url.contains("/image/user/")) {
                Logger2.debug("跑這這這")
                if (avatarUserId != null) {
                    Logger2.debug("跑這這這")
                    Picasso.get()
                        .load(MMDatingAPI.activityImageUrl + avatarUserId)
                        .into(view,callback)
                } else if (targetAvatarUrl != null) {
                    Logger2.debug("跑這這這")
                    Picasso.get()
                        .load(MMDatingAPI.activityImageUrl + targetAvatarUrl)
                        .into(view,callback)
                }

            } else {
                Logger2.debug("ＯＥＴＨＩＳ跑這這這")
                Picasso.get()
                    .load(url)
                    .into(view,callback)
            }
        }

        // Paging is skipped while oldestTimestamp is 0. Each page is requested with the current
        // oldestTimestamp and the room's startAt, and oldestTimestamp is lowered to the smallest
        // timestamp in the page. Example: with oldest 1000 and a page of 950 and 900, oldest
        // becomes 900 for the next request.
        messagesAdapter!!.setLoadMoreListener { page, totalItemsCount ->
            Logger2.debug("onLoadMore")
            if (oldestTimestamp != 0L) {
                val maybe = ChatRoomRepository.getInstance()
                    .getRecentMessages(metadata!!.id, oldestTimestamp, metadata!!.startAt)
                maybe!!.subscribe({messages ->
                    val list = ArrayList<ChatMessageItem>()
                    for (message in messages) {
                        list.add(ChatMessageItem(message))
                        val timestamp = message.timestamp!!
                        // Zero means unset, so the first message in a page always becomes the
                        // cursor before the comparison below.
                        if (getOldestTimestamp() == 0L) {
                            setOldestTimestamp(timestamp)
                        }
                        if (timestamp < getOldestTimestamp()) {
                            setOldestTimestamp(timestamp)
                        }
                    }
                    // An empty page leaves the adapter untouched.
                    if (list.size > 0) {
                        getMessagesAdapter()!!.addToEnd(list, true)
                    }
                }, {
                    Logger2.error(it, "")
                })
            }
        }
        mMessagesList.setAdapter(messagesAdapter)

        //輸入訊息
        mMessageInput.setInputListener { input ->
            Logger2.debug("onSubmit")
            // Send errors are ignored. The lambda returns true to report the submission as
            // accepted.
            val completable = ChatRoomRepository.getInstance().sendTextMessage(metadata!!.id, input.toString())
            completable!!.subscribe({ }, { })
            true
        }
        // Both the attachments button and the photo button start pickImage.
        mMessageInput.setAttachmentsListener { pickImage() }
        mMessageInput.setOnPhotoButtonClickListener { view -> pickImage() }
        mMessageInput.setOnStickerSelectedListener { sticker ->
            val repo = ChatRoomRepository.getInstance()
            // The sticker must be non-null; send failures are only logged.
            val completable = repo.sendStickerMessage(metadata!!.id, sticker!!)

            completable!!.subscribe({ }, { Logger2.error(it, "") })
        }

    }

    override // android.app.Activity
    fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_chat_dating_active, menu)
        return true
    }

    /**
     * Disposing the listeners here stops repository callbacks from reaching a destroyed activity,
     * and leaveRoom is called after those listeners are disposed.
     */
    override fun onDestroy() {
        lastRoomId = null
        currentRoomId = null
        roomListeners.dispose()
        ChatRoomRepository.getInstance().leaveRoom()
        super.onDestroy()
    }

    override // android.app.Activity
    fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The delete item opens the leave dialog, and the event is still passed on to super.
        if (item.itemId == R.id.menu_delete) {
            refuseDialog(null)
        }

        return super.onOptionsItemSelected(item)
    }

    override // android.app.Activity
    fun onPause() {
        if (!paused) {
            Logger2.debug("還是ㄓㄠ這")
        }
        Logger2.debug("ㄓㄠ這")
        super.onPause()
    }

    override fun onResume() {
        mMessageInput.updateStickerState()
        Logger2.info("ON RESUME!!!")
        // Published on each resume so other code reading the companion sees which room is in
        // front.
        currentRoomId = metadata!!.id

        val r = ChatRoomRepository
        // These listeners are added again on every resume; the previous resume's set is removed
        // first, and the last set is removed in onDestroy.
        roomListeners.clear()
        // Every live message can lower oldestTimestamp, but a message is prepended only if it is
        // strictly newer than newestTimestamp, so one with the same or an older timestamp is not
        // shown again. Example: with newest 2000, a message at 1500 is not added, while one at
        // 2500 is added and becomes the new newest. Messages from other users are marked read as
        // they arrive.
        roomListeners.add(r.getInstance().addMessageAddedListener { message ->

            val timestamp = message.timestamp!!
            if (getOldestTimestamp() == 0L || timestamp < getOldestTimestamp()) {
                setOldestTimestamp(timestamp)
            }

            if (getNewestTimestamp() == 0L || timestamp > getNewestTimestamp()) {
                setNewestTimestamp(timestamp)
                getMessagesAdapter()!!.addToStart(ChatMessageItem(message))
            }

            if (message.userId != FirebaseAuth.getInstance().uid) {
                ChatRoomRepository.getInstance().markMessageAsRead(metadata!!.id, message.messageId)
            }

        })


        // A changed message is passed to update to replace its existing item in the adapter.
        roomListeners.add(r.getInstance().addMessageChangedListener { message ->
            getMessagesAdapter()!!.update(ChatMessageItem(message))
        })
        // Called on every resume with the room id and startAt, after the message listeners have
        // been added.
        r.getInstance().enterRoom(metadata!!.id, metadata!!.startAt)


        //已加入
        roomListeners.add(r.getInstance().addRoomUserAddedListener { pubic_room_users ->
            Logger2.debug("誰進入聊天室ID" + pubic_room_users.id)
            Logger2.debug("誰進入聊天室NAME" + pubic_room_users.name)
        })
        // Only a user who did not create the room is told when a participant leaves. Either
        // confirming or dismissing the dialog finishes the activity.
        if (metadata!!.createdByUserId != FirebaseAuth.getInstance().uid) {
            //離開
            roomListeners.add(r.getInstance().addRoomUserRemovedListener { pubic_room_users ->
                Logger2.debug("誰離開聊天室NAME" + pubic_room_users)
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("命運捉弄人，您的對象離開了！")
                    .setPositiveButton("確認") { dialog, which -> finish() }
                    .setOnDismissListener { dialog -> finish() }
                    .show()


            })

        }

        //關閉
        roomListeners.add(r.getInstance().addRoomClosedListener { pubic_room_users ->
            Logger2.debug("誰離開聊天室關閉ID" + pubic_room_users)
            // Every user gets this dialog when the room closes, and any way of closing the dialog
            // finishes the activity.
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("命運捉弄人，您的對象離開了！")
                .setPositiveButton("確認") { dialog, which -> finish() }
                .setOnDismissListener { dialog -> finish() }
                .show()


        })

        super.onResume()
    }

    /**
     * Builds a full-screen dialog from its own layout, sets the leave title and message, and makes
     * cancel dismiss it.
     */
    fun refuseDialog(view: View?) {
        val dialog = Dialog(this, R.style.MMCustomFullScreenDialog)
        dialog.setContentView(R.layout.dialog_dating_leave)
        val title =   dialog.findViewById<TextView>(R.id.textView_title)!!
        val content = dialog.findViewById<TextView>(R.id.textView_content)!!
        val cancel = dialog.findViewById<TextView>(R.id.textView_cancel)!!
        val confirm = dialog.findViewById<TextView>(R.id.textView_confirm)
        cancel.setOnClickListener { dialog.dismiss() }

        title.setText("離開聊天室")
        content.setText("退出後聊天室將消失，確定要退出？")

        dialog.show()
    }

    /**
     * The storage name joins the user id and the current milliseconds, so one user's uploads get
     * distinct names. Example: user u1 at 1700 ms gives the suffix u1_1700.jpg. The result is
     * observed on the main thread, and the photo message's URL is mediaBaseUrl plus "/" plus the
     * stored path.
     */
    override fun onImageImported(uri: Uri) {
        val maybe = FirebaseUploadTool.uploadFromUri(this,
            MMAPI.datingActivityThumbPath + FirebaseAuth.getInstance().uid + "_" + Calendar.getInstance().timeInMillis + ".jpg",
            uri)
            .observeOn(AndroidSchedulers.mainThread())

        maybe.subscribe({result ->

            val downloadUrl = MMAPI.mediaBaseUrl + "/" + result.taskSnapshot.metadata!!.path
            ChatRoomRepository.getInstance().sendPhotoMessage(metadata!!.id, downloadUrl)!!
                .subscribe({ }, { Logger2.error(it, "") })

        }, {
            Logger2.error(it, "")
        })
    }


    override fun onImageCaptured(uri: Uri) {

    }

    /**
     * textType matches sticker messages and systemType matches gift or system messages; a null
     * message or any other type yields false.
     */
    override fun isMessageOfType(message: ChatMessageItem?, type: Byte): Boolean {
        if (type == textType) {
            return message?.isSticker?: false
        }
        if (type == systemType) {
            if (message != null) {
                return message.isGiftOrSystem
            }
        }
        return false
    }

    /**
     * The paging and live listener lambdas read and write the shared timestamps only through these
     * accessors.
     */
    fun setNewestTimestamp(value: Long) {
        this.newestTimestamp = value
    }

    fun setOldestTimestamp(value: Long) {
        this.oldestTimestamp = value
    }

    fun getNewestTimestamp(): Long {
        return newestTimestamp
    }

    fun getOldestTimestamp(): Long {
        return oldestTimestamp
    }

    fun getMessagesAdapter(): MessagesListAdapter<ChatMessageItem>? {
        return this.messagesAdapter
    }

}
