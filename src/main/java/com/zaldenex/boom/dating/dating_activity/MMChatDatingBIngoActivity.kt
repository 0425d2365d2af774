/*
 * A chat room screen for a dating event, built on a chatkit message list that picks system and
 * sticker holders through isMessageOfType, with a mission and gift-exchange panel above the list.
 * The room comes in as a serialized extra read in onCreate. onResume starts the session, registers
 * listeners on the DatingRoomManager singleton for messages, users, mission changes and room
 * closure, and enters the room. Each added message moves oldestTimestamp and newestTimestamp, and
 * the load-more listener uses the oldest to ask for earlier history. Mission snapshots recompute
 * remainingGiftCount and the button states that the gift and claim taps read later, while
 * companion fields keep room ids shared across instances until onDestroy clears them.
 */
package com.zaldenex.boom.dating.dating_activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.bean.MDDatingActiveMission
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom
import com.zaldenex.boom.dating.bean.MDXmasMissionResult
import com.zaldenex.boom.dating.bean.MDXmasUserMissionStatus
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDSessionUser
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.messages.MessagesListAdapter
import app.binding.ChatDatingActiveBinding
import app.model.dialog.ResultDialog
import com.stfalcon.chatkit.messages.MessageListBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Calendar
import kotlin.jvm.internal.Ref
import logging.Logger2
import app.chat.ui.ChatMessageItem
import app.chat.ui.MediaMessageViewHolder
import app.chat.ui.OutcomingTextMessage
import app.chat.ui.StickerStatusViewHolder
import app.chat.ui.TextMessageHolder
import app.chat.ui.TextMessageViewHolder
import app.network.ApiResultObserver
import app.network.BaseActivity
import app.network.LoadingHelper
import app.repository.DatingRoomManager
import app.chat.ui.ImageMessageHolder
import app.chat.ui.StickerAvatarViewHolder
import app.chat.ui.AvatarMessageHolder
import missions.MissionRequest
import app.analytics.FirebaseUploadTool
import util.DimenUtil

/**
 * The activity is also the message-type resolver: both registerContentType calls in onCreate pass
 * this, so chatkit asks isMessageOfType which holder pair each item uses.
 */
class MMChatDatingBIngoActivity : BaseActivity(), MessageListBuilder.MessageTypeResolver<ChatMessageItem> {

    /**
     * Inflated in onCreate, and every view access goes through it, so no method that touches views
     * may run before onCreate.
     */
    lateinit var binding: ChatDatingActiveBinding
    /**
     * Set from EXTRA_PRIVATE_ROOM in onCreate; the cast there throws if the extra is missing or of
     * another type, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var currentRoom: MDDatingActiveRoom
    /**
     * onCreate sets only one of these two: creatorAvatar when the signed-in uid created the room,
     * targetAvatar otherwise; loadAvatarImage tries creatorAvatar first.
     */
    private var creatorAvatar: String? = null
    private var targetAvatar: String? = null
    var messagesAdapter: MessagesListAdapter<ChatMessageItem>? = null
    /**
     * Zero means no message has been seen yet; onMessageAdded widens both bounds, and the
     * load-more listener does nothing while oldestTimestamp is zero.
     */
    var oldestTimestamp: Long = 0
    var newestTimestamp: Long = 0
    /**
     * The signed-in user's entry from the latest mission snapshot; it stays null until a snapshot
     * contains the user's uid as a key, and the exchange-done branch dereferences it with !!.
     */
    var myMissionStatus: MDXmasUserMissionStatus? = null
    /**
     * Updated only by applyMission, not by onMissionChanged; the claim text sends it, and it is 0
     * until the first mission arrives.
     */
    var missionId: Int = 0
    var roomType = "chat"
    /**
     * Reset to 2 on every snapshot and lowered by each entry's giftCount; e.g. two entries with
     * giftCount 1 each give 0, meaning the exchange is done, so the gift tap claims mission 5.
     */
    var remainingGiftCount = 2
    var isActive = true

    /**
     * Cancel only dismisses. Confirm calls the leave endpoint, shows loading on subscribe, hides
     * it in doFinally on success or error, and passes the result to CloseRoomCallback with a
     * holder wrapping this dialog.
     */
    fun showLeaveDialog() {
        Dialog(this, R.style.MMCustomFullScreenDialog).apply {
            setContentView(R.layout.dialog_dating_leave)

            // The !! make a layout that lacks any of these ids fail right away with a
            // NullPointerException.
            val titleView = findViewById<TextView>(R.id.textView_title)!!
            val contentView = findViewById<TextView>(R.id.textView_content)!!
            val cancelView = findViewById<TextView>(R.id.textView_cancel)!!
            val confirmView = findViewById<View>(R.id.textView_confirm)!!

            cancelView.setOnClickListener {
                dismiss()
            }

            titleView.text = "離開聊天室"
            contentView.text = "退出後聊天室將消失，確定要退出？"

            confirmView.setOnClickListener {
                MMDatingAPI.getEndpoint().getXmasLeaveChat()
                    .doOnSubscribe {
                        LoadingHelper.showLoading(this@MMChatDatingBIngoActivity)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { LoadingHelper.hideLoading() }
                    .subscribe(CloseRoomCallback(this@MMChatDatingBIngoActivity, Ref.ObjectRef<Dialog>().also { it.element = this }))
            }
            show()
        }


    }



    /**
     * The cast needs Snackbar to attach under a CoordinatorLayout found from parentView; under
     * another parent the params are of another class and the cast throws. The bar then wraps its
     * content and is centred.
     */
    fun showSnackbar(text: String, parentView: View) {
        val snackbar = Snackbar.make(parentView, text, Snackbar.LENGTH_SHORT)
        val snackbarLayout = snackbar.view
        val lp = snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams
        lp.width = CoordinatorLayout.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        snackbarLayout.layoutParams = lp
        snackbar.show()
    }

    /**
     * chatkit asks once per registered type. A sticker check on null returns false, a system check
     * needs a non-null message that isGiftOrSystem, and any other type returns false.
     */
    override fun isMessageOfType(message: ChatMessageItem?, type: Byte): Boolean {
        if (type == TYPE_STICKER) {
            return message?.isSticker() ?: false
        }
        return if (type == TYPE_SYSTEM && message != null) message.isGiftOrSystem() else false
    }

    /**
     * The file name is the uid, an underscore and the current millis, e.g. uid "u1" at 123 ms
     * gives "u1_123.jpg". On success the public URL is mediaBaseUrl + "/" + the storage path, and
     * the room users are fetched so StickerInviteHandler can send it; failures are only printed.
     */
    override fun onImageImported(uri: Uri) {
        FirebaseUploadTool.uploadFromUri(
            this,
            MMAPI.marketingActivityUrl + FirebaseAuth.getInstance().uid + "_" + Calendar.getInstance().timeInMillis + ".jpg",
            uri
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val url = MMAPI.mediaBaseUrl + "/" + result.taskSnapshot.metadata!!.path
                    // metadata!! throws inside the success handler if the upload snapshot carries
                    // no metadata.
                    DatingRoomManager.getInstance().fetchRoomUsers(currentRoom.id, currentRoom.lastUserId).subscribe(StickerInviteHandler(this, url), { it.printStackTrace() })

                },
                { it.printStackTrace() }
            )
    }

    override fun onImageCaptured(uri: Uri) {
    }

    /**
     * Shows loading on subscribe and hides it on completion or error. XmasGiftHistoryRecorder sees
     * each result before the observer, and handleSuccess casts to APIObjectResultKT, so any other
     * BaseApiResult subclass throws. Called with missionId from the claim text and with 5 from the
     * gift text.
     */
    fun completeMission(missionId: Int) {
        val request = MissionRequest(missionId)
        val apiCall = MMDatingAPI.getEndpoint().putXmasChatMissionFinish(request)
        apiCall
            .doOnSubscribe { LoadingHelper.showLoading(this) }
            .doOnComplete { LoadingHelper.hideLoading() }
            .doOnError { LoadingHelper.hideLoading() }
            .doOnError { it.printStackTrace() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(XmasGiftHistoryRecorder)
            .subscribe(object : ApiResultObserver<BaseApiResult>() {
                override fun handleSuccess(result: BaseApiResult) {
                    handleMissionResult(result as APIObjectResultKT<*>)
                }
            })
    }

    /**
     * The data is cast to MDXmasMissionResult, and the sticker and item branches are tested on
     * their own, so a result with both ids positive opens two dialogs.
     */
    private fun handleMissionResult(result: APIObjectResultKT<*>) {
        val missionResult = result.data as MDXmasMissionResult

        // 處理貼圖獎勵
        if (missionResult.stickerId > 0) {
            Logger2.log("交換禮物任務" + result.data)

            // 更新交換禮物狀態
            DatingRoomManager.getInstance()
                .updateGiftStatus(currentRoom.id, myMissionStatus, false)
                .subscribe({}, { it.printStackTrace() })


            // 顯示對話框
            ResultDialog(
                this,
                0,
                missionResult.stickerStatus.toString(),
                missionResult.stickerMedia.mediaGet
            ).apply {
                setMissionFinishListener(OrnamentAwardedCallback(this@MMChatDatingBIngoActivity))
                show()
            }
        }
        // Item reward: dialog kind 4 shows itemCount with no image, and CoinRewardCallback
        // receives the whole result; e.g. stickerId 0 and itemId 3 open only this dialog.
        if (missionResult.itemId > 0) {
            Logger2.log("聊天室任務" + result.data)
            ResultDialog(
                this,
                4,
                missionResult.itemCount.toString(),
                null
            ).apply {
                setMissionFinishListener(CoinRewardCallback(this@MMChatDatingBIngoActivity, result))
                show()
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChatDatingActiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView so the bound views already exist in the hierarchy.
        ButterKnife.bind(this)



        Logger2.logLifecycle("ON CREATE!!!")


        // 取得房間資訊
        currentRoom = intent.getSerializableExtra(EXTRA_PRIVATE_ROOM) as MDDatingActiveRoom
        // 判斷是否為創建者
        if (currentRoom.createdByUserId == FirebaseAuth.getInstance().uid) {
            creatorAvatar = currentRoom.avatar
        } else {
            // Non-creators take the partner avatar from EXTRA_TARGET_AVATAR, which is null when
            // the caller passed none.
            targetAvatar = intent.getSerializableExtra(EXTRA_TARGET_AVATAR) as String?
        }
        Logger2.logDebug("mLongStartAt: $currentRoom")

        // 設置 Toolbar
        setSupportActionBar(binding.toolbar)
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("")
        // The navigation icon goes through onBackPressed, so an open input panel is closed before
        // the screen finishes.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.titleText.setText("聖誕聊天室")

        // 設置 Messages List 的 Padding
        binding.messagesList.setPadding(0, DimenUtil.dpToPx(95), 0, 0)

        // Stays disabled until a mission snapshot shows every entry's missionCount at or above the
        // total.
        binding.missionCompleteText.setEnabled(false)

        // 設置 Mission Complete Text 的點擊事件
        binding.missionCompleteText.setOnClickListener {
            completeMission(missionId)
        }

        // 設置 Gift Dialog Text 的點擊事件
        binding.giftDialogText.setOnClickListener {
            // remainingGiftCount is recomputed from mission status in applyMission and
            // onMissionChanged. Zero means the exchange finished, so tapping claims mission 5;
            // otherwise it reads the room users to offer the gift.
            if (remainingGiftCount == 0) {
                // 完成禮物任務
                completeMission(5)
            } else {
                // While gifts remain, the room users are fetched and StickerPairDialogShower
                // receives them to offer the gift.
                DatingRoomManager.getInstance().fetchRoomUsers(currentRoom.id, currentRoom.lastUserId).subscribe(StickerPairDialogShower(this), { it.printStackTrace() })
            }
        }

        // Marks the room's messages read once on creation; later messages from others are marked
        // one by one in onMessageAdded.
        DatingRoomManager.getInstance().markMessagesRead(currentRoom.id)


        // 設置 Messages Adapter
        val holdersConfig = MessageListBuilder()
            .setOutcomingTextConfig(
                OutcomingTextMessage::class.java,
                R.layout.item_custom_outcoming_text_message
            )
            .setOutcomingImageConfig(
                MediaMessageViewHolder::class.java,
                R.layout.item_custom_outcoming_image_message
            )
            .setIncomingImageConfig(
                ImageMessageHolder::class.java,
                R.layout.item_custom_incoming_image_message
            )
            .setIncomingTextConfig(
                AvatarMessageHolder::class.java,
                R.layout.item_custom_incoming_text_message
            )
            .registerContentType(
                TYPE_SYSTEM,
                TextMessageHolder::class.java,
                R.layout.item_custom_dating_incoming_system_text_message,
                TextMessageViewHolder::class.java,
                R.layout.item_custom_dating_incoming_system_text_message,
                this
            )
            .registerContentType(
                TYPE_STICKER,
                StickerAvatarViewHolder::class.java,
                R.layout.item_custom_incoming_sticker_message,
                StickerStatusViewHolder::class.java,
                R.layout.item_custom_outcoming_sticker_message,
                this
            )
        // chatkit uses this sender id to tell outgoing from incoming items; every image load,
        // avatars included, goes through loadAvatarImage.
        messagesAdapter = MessagesListAdapter(
            MMFireChat.getInstance().mUserId,
            holdersConfig
        ) { view, url ->
            loadAvatarImage(view, url)
        }


        // page and totalItemsCount are ignored. The request spans from the oldest seen timestamp
        // to the room's startAt, and ChatMessagesAppender receives the result.
        messagesAdapter!!.setLoadMoreListener { page: Int, totalItemsCount: Int ->
            Logger2.log("onLoadMore")
            // 加載更多消息
            if (oldestTimestamp != 0L) {
                DatingRoomManager.getInstance()
                    .getMessagesBetween(
                        currentRoom.id,
                        oldestTimestamp,
                        currentRoom.startAt
                    )
                    .subscribe(ChatMessagesAppender(this), { it.printStackTrace() })
            }
        }
        binding.messagesList.setAdapter(messagesAdapter)

        // 設置輸入框監聽道具
        binding.input.setInputListener(this::onSubmit)
        binding.input.setAttachmentsListener { this@MMChatDatingBIngoActivity.pickImage() }
        binding.input.setOnPhotoButtonClickListener(View.OnClickListener { v: View? -> this@MMChatDatingBIngoActivity.pickImage() })
        // Sending a sticker first fetches the room users; StickerSendHandler gets both the users
        // and the chosen sticker.
        binding.input.setOnStickerSelectedListener { sticker: MDSticker ->
            DatingRoomManager.getInstance().fetchRoomUsers(currentRoom.id, currentRoom.lastUserId).subscribe(StickerSendHandler(this, sticker), { it.printStackTrace() })

        }
    }

    /**
     * URLs containing "/image/user/" are swapped for the event avatar, e.g. creatorAvatar "a.png"
     * loads activityImageUrl + "a.png". If neither avatar is set the view is left unchanged, and
     * any other URL loads as given. The callback ignores both outcomes.
     */
    private fun loadAvatarImage(view: ImageView, url: String) {
        val callback: Callback = object : Callback {
            override fun onSuccess() {
            }

            override fun onError(e: Exception) {
            }
        }

        if (url.contains("/image/user/")) {
            if (creatorAvatar != null) {
                Picasso.get().load(MMDatingAPI.activityImageUrl + creatorAvatar)
                    .into(view, callback)
            } else if (targetAvatar != null) {
                Picasso.get().load(MMDatingAPI.activityImageUrl + targetAvatar)
                    .into(view, callback)
            }
        } else {
            Picasso.get().load(url).into(view, callback)
        }
    }



    /**
     * The text is not put into the list here: the room users are fetched and
     * InviteOtherUserCallback gets them with the input. It returns true for every input, empty
     * included.
     */
    private fun onSubmit(input: CharSequence?): Boolean {

        Logger2.log("onSubmit")

        DatingRoomManager.getInstance().fetchRoomUsers(currentRoom.id, currentRoom.lastUserId).subscribe(InviteOtherUserCallback(this, input), { it.printStackTrace() })




        return true

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_chat_dating_active, menu)
        return true
    }

    /**
     * Clearing the companion ids makes isCurrentRoom false afterwards; lastPairedUserId is left as
     * it was.
     */
    override fun onDestroy() {
        DatingRoomManager.getInstance().resetRoomState()
        // 清除快取
        DatingRoomManager.getInstance().clearCaches()
        cachedRoomId = null
        currentRoomId = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Opening the leave dialog does not consume the event, which still reaches super.
        if (id == R.id.menu_delete) {
            showLeaveDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Logger2.log("\u3113\u3120\u9019")

        super.onPause()
    }

    /**
     * The input gets the first chance at back, e.g. to close a panel; only when it declines is the
     * room logged and the screen finished.
     */
    override fun onBackPressed() {
        if (!binding.input.handleBackPressed()) {
            Logger2.logRoom(currentRoom)
            finish()
        }
    }

    /**
     * initSession runs before any listener is registered, and currentRoomId is set so
     * isCurrentRoom reports true. One-off fetches of the mission and the room users feed
     * applyMission and onPairedUsers.
     */
    override fun onResume() {
        binding.input.updateStickerState()
        Logger2.logLifecycle("ON RESUME!!!")
        DatingRoomManager.getInstance().initSession()
        currentRoomId = currentRoom.id
        DatingRoomManager.getInstance().onMessageAdded(Consumer { this.onMessageAdded(it) })
        DatingRoomManager.getInstance().getMission(currentRoom.id)
            .subscribe({ applyMission(it) }, { it.printStackTrace() })
        DatingRoomManager.getInstance().fetchRoomUsers(currentRoom.id, currentRoom.lastUserId)
            .subscribe({ pairedUsers -> onPairedUsers(pairedUsers) }, { it.printStackTrace() })
        DatingRoomManager.getInstance().onMessageChanged(Consumer { this.onMessageChanged(it) })

        // The added and changed message listeners are already registered when the room is entered
        // from its startAt.
        DatingRoomManager.getInstance().enterRoom(
            currentRoom.id,
            currentRoom.startAt
        )
        DatingRoomManager.getInstance().onUserAdded(Consumer { this.onUserAdded(it) })
        DatingRoomManager.getInstance().onMissionChanged(Consumer { this.onMissionChanged(it) })

        // 如果不是房主，注册用户移除监听
        if (currentRoom.createdByUserId != FirebaseAuth.getInstance().uid) {
            // Only non-creators listen for removed users; for creators nothing is registered.
            DatingRoomManager.getInstance().onUserRemoved(Consumer { this.onUserRemoved(it) })
        }
        DatingRoomManager.getInstance().onRoomClosed(Consumer { this.onRoomClosed(it) })

        DatingRoomManager.getInstance().onRoomEntered(Consumer { this.onRoomEntered(it) })


        super.onResume()


    }


    /**
     * timestamp!! throws on a message without a timestamp. Trace: first message 100 sets both
     * bounds and is added; then 90 lowers oldest only and is not added here; then 120 raises
     * newest and is added at the start.
     */
    private fun onMessageAdded(chatMessage: MDChatMessage) {

        val timestamp: Long = chatMessage.timestamp!!

        // 更新最舊和最新的消息時間戳
        if (oldestTimestamp == 0L || timestamp < oldestTimestamp) {
            oldestTimestamp = timestamp
        }

        if (newestTimestamp == 0L || timestamp > newestTimestamp) {
            newestTimestamp = timestamp
            messagesAdapter!!.addToStart(ChatMessageItem(chatMessage))
        }
        // 標記消息為已讀
        if (chatMessage.userId != FirebaseAuth.getInstance().uid) {
            // Only messages from other users are marked read, so the user's own sends do not go
            // through markMessageRead.
            DatingRoomManager.getInstance()
                .markMessageRead(currentRoom.id, chatMessage.messageId)
        }



    }


    private fun onMessageChanged(chatMessage: MDChatMessage) {
        val item = ChatMessageItem(chatMessage)

        // chatkit's update replaces the item whose id matches the wrapped message.
        messagesAdapter!!.update(item)
    }

    /**
     * This listener and the next three only log; none of them changes the screen or the fields.
     */
    private fun onUserAdded(userId: String) {

        Logger2.log("誰進入聊天室ID" + userId)

    }


    private fun onUserRemoved(userName: String) {

        Logger2.log("誰離開聊天室NAME" + userName)

    }

    private fun onRoomClosed(roomId: String) {

        Logger2.log("誰離開聊天室關閉ID" + roomId)


    }

    private fun onRoomEntered(currentRoom: MDDatingActiveRoom) {

        Logger2.log("誰離進入閉ID" + currentRoom)


    }

    /**
     * Every user whose id differs from the creator is stored and pushed through updateLastUser, so
     * with several non-creators each gets a call and the last in the list stays in
     * lastPairedUserId; e.g. [creator, B] stores B.
     */
    private fun onPairedUsers(pairedUserEmails: ArrayList<MDSessionUser>) {

        Logger2.log("最後配對的人" + pairedUserEmails)

        for (i in pairedUserEmails.indices) {

            if (pairedUserEmails[i].id!=currentRoom.createdByUserId) {

                lastPairedUserId = pairedUserEmails[i].id

                Logger2.log("最後配對的人" + pairedUserEmails[i])

                DatingRoomManager.getInstance().updateLastUser(currentRoom.id, lastPairedUserId).subscribe({

                }, { it.printStackTrace() })
            }
        }

    }

    /**
     * Fills the panel from a fetched snapshot and stores missionId. Progress is the smallest
     * missionCount, capped at the total: total 3 with counts 3 and 2 shows 2/3. For the user's own
     * entry, changeGiftView shows only when the mission is done and the gift is not yet taken.
     */
    private fun applyMission(mission: MDDatingActiveMission) {
        var anyMissionFinished = mission.total
        remainingGiftCount = 2
        missionId = mission.id
        binding.giftDialogText.isEnabled = false
        for (entry in mission.status.entries) {
            remainingGiftCount -= entry.value.giftCount
            if (entry.key == FirebaseAuth.getInstance().uid) {
                Logger2.log("這是我的任務資料" + entry.value)
                myMissionStatus = entry.value


                binding.changeGiftView.visibility =
                    if (entry.value.giftStatus || !entry.value.missionStatus) View.GONE else View.VISIBLE
                binding.missionView.visibility =
                    if (entry.value.missionStatus) View.GONE else View.VISIBLE

                binding.giftDialogText.text =
                    if (entry.value.giftCount == 1) "領取禮物" else "前往看看"
                binding.goGiftTitle.text =
                    if (entry.value.giftCount==1) "禮物成功送出！等待對方回覆～" else "看來你們聊得來！限定活動觸發！"

                // One gift sent (giftCount 1), gift not yet taken, mission done: the button is
                // greyed and disabled while the other side has not answered.
                if (entry.value.giftCount == 1 && !entry.value.giftStatus && entry.value.missionStatus) {
                    binding.giftDialogText.isEnabled = false
                    binding.giftDialogText.background =
                        resources.getDrawable(R.drawable.mm_shape_button_xmas_mission)
                    binding.giftDialogText.setTextColor(resources.getColor(R.color.mm_gray_858585))
                } else {
                    binding.giftDialogText.isEnabled = true
                }


            }

            // Starting from total and only lowering it makes the value equal the total only when
            // every entry's count is at least the total.
            if (entry.value.missionCount < anyMissionFinished) {
                anyMissionFinished = entry.value.missionCount
            }

            // Checked inside the loop after each subtraction, so it can fire before the user's own
            // entry is read; the !! then needs myMissionStatus from this or an earlier snapshot.
            if (remainingGiftCount == 0) {

                Logger2.log("這裡這這這這這" + myMissionStatus!!)

                binding.giftDialogText.isEnabled = true
                binding.giftDialogText.background = resources.getDrawable(R.drawable.mm_shape_dating_button)
                binding.giftDialogText.setTextColor(resources.getColor(R.color.mm_white_ffffff))
                binding.changeGiftView.visibility =
                    if (myMissionStatus!!.giftStatus) View.GONE else View.VISIBLE


                // The 95 dp top padding leaves room for the panel over the list, and drops to 0
                // once this entry's gift is taken.
                binding.messagesList.setPadding(
                    0,
                    DimenUtil.dpToPx(if (entry.value.giftStatus) 0 else 95),
                    0,
                    0
                )

            }
            // Runs after the branch above, so a taken gift always ends with zero padding for this
            // entry.
            if (myMissionStatus != null && myMissionStatus!!.giftStatus) {
                binding.messagesList.setPadding(0, DimenUtil.dpToPx(0), 0, 0)
            }
        }

        // E.g. total 3 with counts 3 and 4 leaves 3, which enables the claim; counts 3 and 2 leave
        // 2, and the claim keeps its earlier state.
        if (anyMissionFinished == mission.total) {

            binding.missionCompleteText.isEnabled = true
            binding.missionCompleteText.text = "領取"
            binding.missionCompleteText.background =
                resources.getDrawable(R.drawable.mm_shape_dating_button)
            binding.missionCompleteText.setTextColor(resources.getColor(R.color.mm_white_ffffff))
        }

        // E.g. name "X", lowest count 2, total 3 gives "任務：X (2/3)".
        binding.missionTitleText.text =
            "任務：" + mission.name + " (" + anyMissionFinished + "/" + mission.total + ")"

        binding.missionContentText.text = mission.content
    }




    /**
     * Same steps as applyMission for live updates, except that missionId is kept, the
     * exchange-done branch also sets a completion title, and the claim text is made visible when
     * every entry reaches the total.
     */
    private fun onMissionChanged(mission: MDDatingActiveMission) {
        var anyMissionFinished = mission.total

        remainingGiftCount = 2
        binding.giftDialogText.setEnabled(false);
        for (entry in mission.status.entries) {
            remainingGiftCount -= entry.value.giftCount
            if (entry.key == FirebaseAuth.getInstance().uid) {
                Logger2.log("監聽任務資料")
                myMissionStatus = entry.value


                binding.changeGiftView.visibility =
                    if (entry.value.giftStatus || !entry.value.missionStatus) View.GONE else View.VISIBLE
                binding.missionView.visibility =
                    if (entry.value.missionStatus) View.GONE else View.VISIBLE

                binding.giftDialogText.text =
                    if (entry.value.giftCount == 1) "領取禮物" else "前往看看";
                binding.goGiftTitle.text =
                    if (entry.value.giftCount==1) "禮物成功送出！等待對方回覆～" else "看來你們聊得來！限定活動觸發！"

                if (entry.value.giftCount == 1 && !entry.value.giftStatus && entry.value.missionStatus) {
                    binding.giftDialogText.setEnabled(false);
                    binding.giftDialogText.setBackground(resources.getDrawable(R.drawable.mm_shape_button_xmas_mission));
                    binding.giftDialogText.setTextColor(resources.getColor(R.color.mm_gray_858585));
                } else {
                    binding.giftDialogText.setEnabled(true);
                }


            }

            if (entry.value.missionCount < anyMissionFinished) {
                anyMissionFinished = entry.value.missionCount;
            }

            if (remainingGiftCount == 0) {
                binding.giftDialogText.setEnabled(true);
                binding.giftDialogText.setBackground(resources.getDrawable(R.drawable.mm_shape_dating_button));
                binding.giftDialogText.setTextColor(resources.getColor(R.color.mm_white_ffffff));
                binding.goGiftTitle.text = "交換成功！您獲得一份禮物！";

                // The !! throws if no snapshot so far has held the signed-in user's entry.
                binding.changeGiftView.setVisibility(
                    if (myMissionStatus!!.giftStatus) View.GONE else View.VISIBLE
                );


                binding.messagesList.setPadding(
                    0,
                    DimenUtil.dpToPx(if (entry.value.giftStatus) 0 else 95),
                    0,
                    0
                );

            }

            if (myMissionStatus != null && myMissionStatus!!.giftStatus) {
                binding.messagesList.setPadding(0,DimenUtil.dpToPx(0),0,0);
            }
        }

        if (anyMissionFinished == mission.total) {

            binding.missionCompleteText.setEnabled(true);
            binding.missionCompleteText.setVisibility(View.VISIBLE);
            binding.missionCompleteText.setText("領取");
            binding.missionCompleteText.setBackground(resources.getDrawable(R.drawable.mm_shape_dating_button));
            binding.missionCompleteText.setTextColor(resources.getColor(R.color.mm_white_ffffff));
        }

        binding.missionTitleText.text =
            "任務：" + mission.name + " (" + anyMissionFinished + "/" + mission.total + ")"

        binding.missionContentText.text = mission.content
    }

    /**
     * Companion fields are shared by every instance of this activity in the process.
     */
    companion object {

        /**
         * Written by onPairedUsers and not cleared anywhere in this class.
         */
        var lastPairedUserId: String? = null

        var cachedRoomId: String? = null

        /**
         * Set in onResume and cleared in onDestroy; isCurrentRoom reads it.
         */
        var currentRoomId: String? = null

        /**
         * createIntent writes and onCreate reads these keys, so both must use the same constants.
         */
        val EXTRA_PRIVATE_ROOM: String = "EXTRA_PRIVATE_ROOM"
        val EXTRA_TARGET_AVATAR: String = "EXTRA_TARGET_AVATAR"

        /**
         * Registered as content types in onCreate and tested in isMessageOfType; the two values
         * must differ.
         */
        val TYPE_SYSTEM: Byte = 1
        val TYPE_STICKER: Byte = 2



        fun start(context: Context, matchedUser: MDDatingActiveRoom?, partnerAvatarUrl: String?) {
            val intent = createIntent(context, matchedUser, partnerAvatarUrl)
            context.startActivity(intent)
        }

        /**
         * Throws if the activity has not yet run onCreate, because currentRoom is lateinit.
         */
        @JvmStatic
        fun getActiveRoom(activity: MMChatDatingBIngoActivity): MDDatingActiveRoom? = activity.currentRoom

        /**
         * Returns whether currentRoomId is set, which holds from an instance's onResume until its
         * onDestroy.
         */
        @JvmStatic
        fun isCurrentRoom(roomId: String): Boolean {
            return currentRoomId != null
        }




        /**
         * onCreate reads the room with getSerializableExtra and casts it to a non-null
         * MDDatingActiveRoom, so a null matchedUser makes that cast throw; a null avatar is
         * allowed.
         */
        fun createIntent(
            context: Context?,
            matchedUser: MDDatingActiveRoom?,
            partnerAvatarUrl: String?
        ): Intent {
            val intent = Intent(context, MMChatDatingBIngoActivity::class.java)
            intent.putExtra(EXTRA_PRIVATE_ROOM, matchedUser)
            intent.putExtra(EXTRA_TARGET_AVATAR, partnerAvatarUrl)
            return intent
        }
    }
}
