/*
 * Shows a night club chat room: a video player pane, a live message list and an input bar, all
 * driven by the shared NightClubChatRoom singleton. create stores the room metadata in the
 * arguments and onCreate reads it back. onCreateView builds the binding once, sets up the message
 * adapter with custom content types, opens the player and subscribes to room events. Those events
 * feed the adapter, the moderator dialog and the player. earliestTimestamp and latestTimestamp are
 * shared by the live subscription and backward paging. onResume re-requests the play profile,
 * onPause stops playback, and onDestroy leaves the room and clears the list.
 */
package com.zaldenex.boom

import android.content.DialogInterface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import pager.ToggleViewAnimator
import app.network.BaseFragment
import app.chat.ui.AvatarOnlyHolder
import app.chat.ui.ChatMessageItem
import app.chat.ui.ImageAvatarHolder
import app.chat.ui.ImageMessageViewHolder
import app.chat.ui.StickerHolder
import app.chat.ui.StickerViewHolder
import app.chat.ui.TextMessageHolder
import app.chat.ui.TextMessageViewHolder
import com.bc3ts.baoliao.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.UploadTask
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.messages.MessageListBuilder
import io.reactivex.rxkotlin.subscribeBy
import java.util.ArrayList
import java.util.Calendar
import logging.Logger2
import com.stfalcon.chatkit.commons.models.MessageItemBase
import rxutils.subscribeCompletable
import app.analytics.FirebaseUploadTool
import functions.OneArgFunction
import app.binding.ChatNightclubBinding
import app.binding.NightClubModeratorIntroBinding

class NightClubChatFragment : BaseFragment(), MessageListBuilder.MessageTypeResolver<MessageItemBase> {

    /**
     * Created once in onCreateView and reused whenever the view is recreated; set to null in
     * onDestroy, so getBinding throws after that.
     */
    private var binding: ChatNightclubBinding? = null
    /**
     * Current player child fragment; openPlayer replaces it, and the player control callbacks
     * route back into this fragment.
     */
    private var playerFragment: VideoPlayerFragment3? = null
    lateinit var mMessagesListAdapter: MessagesListAdapter<ChatMessageItem>
    lateinit var mmToggleVideoViewAnimator: ToggleViewAnimator
    lateinit var mRoomMetadata: MDNightClubRoomMetadata
    /**
     * Server time taken when the fragment is constructed; gift messages older than this get no
     * alert, so history delivered on entering the room does not replay gift animations.
     */
    private var joinTimestamp = MMAPI.instance.currentServerTime

    private var loadTask: AsyncTask<*, *, *>? = null

    /**
     * Oldest message timestamp seen so far, with 0 meaning none yet; it is the cursor that
     * load-more pages backward from.
     */
    var earliestTimestamp: Long = 0
    /**
     * Newest timestamp already shown; live messages with a timestamp not above it are not
     * appended, which drops re-deliveries and older items.
     */
    var latestTimestamp: Long = 0
    val pageLimit: Long = 0

    /**
     * Desktop mode and the intro dialog are only for the signed-in user acting as moderator; the
     * uid is force-unwrapped, so this throws when nobody is signed in.
     */
    private fun updateModeratorOf(moderator: MDPublicRoomUser) {
        val userId = moderator.id
        if (userId == FirebaseAuth.getInstance().uid!!) {
            playerFragment?.setDesktopMode(true)
            // show moderator intro
            showModeratorIntroOf(moderator)
        } else {
            playerFragment?.setDesktopMode(false)
        }
    }

    private fun showModeratorIntroOf(moderator: MDPublicRoomUser) {
        // The dialog text is filled after show(); the inflated view is already set on the builder,
        // so the text still appears.
        val dialog = AlertDialog.Builder(requireContext(), R.style.MMCustomFullScreenDialog)
        val binding = NightClubModeratorIntroBinding.inflate(layoutInflater)
        dialog.setView(binding.root)
        dialog.show()

        // Reads mRoomMetadata, so this must not run before onCreate has set it.
        binding.content.text = "目前 ${moderator.name} 為 ${mRoomMetadata.name} 桌長！"
    }

    private fun releasePlayer() {
        playerFragment?.stopPlayback()
    }

    /**
     * Drops any existing player first, so the container holds exactly one VideoPlayerFragment3
     * after this returns.
     */
    private fun openPlayer() {
        // replace VideoPlayerFragment
        if (playerFragment != null) {
            // If fragmentManager is null the removal is skipped, but the reference is still
            // cleared before the new player is created.
            fragmentManager?.beginTransaction()?.remove(playerFragment!!)?.commit()
            playerFragment = null
        }
        playerFragment = VideoPlayerFragment3.newInstance()
        fragmentManager!!
            .beginTransaction()
            .replace(R.id.player_container, playerFragment!!)
            .commit()

        // On completion the play profile is fetched again; the new profile comes back through
        // subscribeProfileChange into updatePlayProfile.
        playerFragment!!.setCompletionListener { refreshRoomState() }

        // Callbacks are passed in the order raise hand, lower hand, cancel request, leave seat;
        // each maps to one room playback command below.
        playerFragment!!.setControlListeners({ onRaiseHand(it) }, { onLowerHand(it) }, {
            onCancelRequest(it)
        }) { onLeaveSeat(it) }

        playerFragment!!.setErrorListener { onPlayerError(it) }
    }

    /**
     * Any player error shows the refresh overlay; updatePlayProfile hides it again once a profile
     * is applied.
     */
    private fun onPlayerError(e: Exception): Boolean {
        setOverlayVisible()
        return true
    }


    private fun updatePlayProfile(profile: MDNightClubPlayProfile) {
        // Profiles arriving while paused are dropped; onResume calls refreshPlayProfile, so the
        // latest profile is delivered again later.
        if (!isResumed) {
            // Skip if is not resumed, we will do refresh when resumed
            return
        }

        val player =
            NightClubChatRoom.getInstance().findPlayItemById(profile.info.playID)

        // When the profile's play id is not in the room's playlist, the no-music alert is shown,
        // but the profile is still applied to the player.
        getBinding().noMusicAlert?.visibility = if (player == null) View.VISIBLE else View.GONE

        setOverlayVisible(false)
        playerFragment?.applyPlayProfile(profile)

    }

    private fun subscribeChatEvents() {
        val chat = NightClubChatRoom.getInstance()

        // Every added message passes through here: gifts may pop an alert, then the timestamp
        // bounds are updated and newer messages are appended.
        chat.subscribeMessageAdded { message: MDChatMessage ->
            if (message.type == "gift") {
                val timestamp = message.timestamp!!
                // Example: with joinTimestamp 1000, a gift at 990 from history shows no alert,
                // while one at 1005 does.
                if (timestamp >= joinTimestamp) {
                    message.gift?.let {
                        if (binding?.root != null) {
                            GiftAlertView.create(
                                binding?.root!!,
                                it.giftId,
                                it.giftCount
                            ).attachToParent()
                        }
                    }
                }
            }
            // Force-unwrapped; a message without a timestamp throws here.
            val timestamp = message.timestamp!!

            // Updated earliest timestamp
            if (this.earliestTimestamp == 0L || timestamp < earliestTimestamp) {
                this.earliestTimestamp = timestamp
            }

            // Append record when time > latest timestamp
            if (this.latestTimestamp == 0L || timestamp > latestTimestamp) {
                this.latestTimestamp = timestamp
                this.mMessagesListAdapter.addToStart(ChatMessageItem(message))
            }
        }

        // Edits do not move timestamps; the adapter replaces the matching item in place.
        chat.subscribeMessageChanged { message: MDChatMessage ->
            mMessagesListAdapter.update(ChatMessageItem(message))
        }

        // Block events for other rooms are ignored; a match closes the whole hosting activity.
        chat.subscribeBlockMe { roomId: String ->
            if (roomId == mRoomMetadata.id) {
                activity?.finish()
            }
        }

        // Applies the current moderator right away and then follows later changes.
        updateModeratorOf(chat.moderator)
        chat.subscribeModeratorChange { moderator: MDPublicRoomUser -> updateModeratorOf(moderator) }

        chat.subscribeUserCount { count: Int ->
            getBinding().userCount?.text = count.toString()
        }

        // Only users other than the room's creator get the closed-room dialog; it cannot be
        // cancelled, so its button is the only way out, and that finishes the activity.
        if (mRoomMetadata.createdByUserId != FirebaseAuth.getInstance().uid) {
            chat.subscribeRoomClosed { _: MDNightClubRoomMetadata ->
                val dialog = AlertDialog.Builder(
                    requireContext()
                )
                dialog.setTitle("此聊天室已被關閉")
                dialog.setPositiveButton("確定") { _: DialogInterface?, _: Int -> activity!!.finish() }
                dialog.setCancelable(false)
                dialog.show()
            }
        }

        // All profile updates go through updatePlayProfile, which enforces the resumed check.
        chat.subscribeProfileChange { profile: MDNightClubPlayProfile ->
            updatePlayProfile(profile)
        }

        // join real-time chat
        chat.enterRoom(mRoomMetadata.id, pageLimit)
            .subscribeBy(onError = {
                Logger2.error(it, it.message ?: "")
                activity?.finish()
            }, onComplete = {})

    }

    /**
     * Throws if called before onCreateView has built the binding or after onDestroy has cleared
     * it.
     */
    private fun getBinding(): ChatNightclubBinding {
        return binding!!
    }

    /**
     * Leaves the room and zeroes both timestamps, so a later subscription treats every message as
     * new; the adapter is emptied to match.
     */
    private fun resetChat() {
        this.loadTask?.cancel(true)

        NightClubChatRoom.getInstance().leaveRoom()

        this.latestTimestamp = 0
        this.earliestTimestamp = 0

        this.mMessagesListAdapter.clear()
        this.mMessagesListAdapter.notifyDataSetChanged()
    }

    private fun onCollapseClick(view: View) {
        val activity = activity
        // Only acts when hosted by MMChatNightClubActivity; otherwise the click does nothing.
        if (activity is MMChatNightClubActivity) {
            activity.showPlayList(false)
        }
    }

    /**
     * A null url leaves the view untouched; the fade-in plays only after a successful load.
     */
    private fun loadAvatarImage(imageView: ImageView, url: String?) {
        val callback = object : Callback {
            override fun onError(e: Exception) {}

            override fun onSuccess() {
                YoYo.with(Techniques.FadeIn).duration(200L).playOn(imageView)
            }
        }
        url?.let {
            // Only URLs containing "/image/user/" get the anonymous placeholder and error image;
            // other URLs load without placeholder or error image.
            if (it.contains("/image/user/")) {
                Picasso.get().load(it)
                    .placeholder(R.drawable.anonymous)
                    .error(R.drawable.anonymous)
                    .into(imageView, callback)
            } else {
                Picasso.get().load(it).into(imageView, callback)
            }
        }
    }

    /**
     * Returns true to the input listener right away; the send is fire-and-forget.
     */
    private fun sendTextMessage(input: CharSequence?): Boolean {

        // Send to realtime database
        NightClubChatRoom.getInstance().sendText(mRoomMetadata.id, input.toString())
            .subscribeCompletable {}

        return true
    }

    private fun onImageUploaded(taskSnapshot: UploadTask.TaskSnapshot) {
        // The URL is mediaBaseUrl, a slash, then the storage path, so a path "a/b.jpg" gives
        // mediaBaseUrl + "/a/b.jpg"; the metadata is force-unwrapped.
        val url = MMAPI.mediaBaseUrl + "/" + taskSnapshot.metadata!!.path

        // Send to realtime database
        NightClubChatRoom.getInstance().sendPhoto(mRoomMetadata.id, url)
            .subscribeCompletable {}
    }

    private fun onPhotoClick(view: View) {
        takePhoto()
    }

    /**
     * Returns what the input view's handleBackPressed reports, so callers learn whether the input
     * consumed the back press.
     */
    fun isInputExpanded(): Boolean {
        return getBinding().input.handleBackPressed()
    }

    private fun onModeratorClick(view: View) {
        showModeratorIntroOf(NightClubChatRoom.getInstance().moderator)
    }

    private fun onRoomInfoClick(view: View) {
        showChatUserList()
    }

    /**
     * Added over frameLayout and put on the back stack, so back pops the list with the reverse
     * slide animation.
     */
    private fun showChatUserList(view: View? = null) {
        val page = ChatUserListFragment.newInstance(mRoomMetadata.id, mRoomMetadata.name, "")
        fragmentManager!!.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_right_out,
                R.anim.slide_right_in,
                R.anim.slide_right_out
            )
            .add(R.id.frameLayout, page)
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_nightclub, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read room info
        val param1 = arguments!!.getSerializable("ROOM_METADATA") as MDNightClubRoomMetadata
        // arguments must hold "ROOM_METADATA" as written by create; without it this throws.
        mRoomMetadata = param1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        mContext = activity!!
        // Built only on the first call; later calls reuse the binding, so the adapter,
        // subscriptions and player survive view recreation.
        if (null == binding) {
            binding = ChatNightclubBinding.inflate(layoutInflater, container, false)

            // UI Styles
            binding!!.unknownUserAlertLayout.visibility = View.GONE

            // Height in dp for a 16:9 video at full screen width; ToggleViewAnimator converts it to
            // px.
            val videoHeight =
                resources.displayMetrics.widthPixels / resources.displayMetrics.density * 9f / 16
            // Example: a 1080 px wide screen at density 3 is 360 dp wide; 360 × 9 / 16 = 202.5,
            // truncated to 202 dp.
            val videoHeightDp = videoHeight.toInt()
            val videoViewAnimator = ToggleViewAnimator(getBinding().frameLayoutVideo, videoHeightDp)
            mmToggleVideoViewAnimator = videoViewAnimator

            // 1 Build messages list
            val builder = MessageListBuilder()
                .setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)
                .setOutcomingImageConfig(
                    ImageMessageViewHolder::class.java, R.layout.item_custom_outcoming_image_message
                )
                .setIncomingImageConfig(
                    ImageAvatarHolder::class.java, R.layout.item_custom_incoming_image_message
                ).setIncomingTextConfig(
                    AvatarOnlyHolder::class.java, R.layout.item_custom_incoming_text_message
                )
                .registerContentType(
                    TYPE_SYSTEM_TEXT,
                    TextMessageHolder::class.java, R.layout.item_custom_incoming_system_text_message,
                    TextMessageViewHolder::class.java, R.layout.item_custom_incoming_system_text_message,
                    this
                ).registerContentType(
                    TYPE_STICKER,
                    StickerHolder::class.java, R.layout.item_custom_incoming_sticker_message,
                    StickerViewHolder::class.java, R.layout.item_custom_outcoming_sticker_message,
                    this
                )
            // The signed-in uid lets the adapter tell the user's own messages from incoming ones
            // when choosing layouts.
            val me = FirebaseAuth.getInstance().uid
            mMessagesListAdapter =
                MessagesListAdapter(me, builder) { imageView, url -> loadAvatarImage(imageView, url) }

            // Lazy load previous messages
            mMessagesListAdapter.setLoadMoreListener(object : MessagesListAdapter.OnLoadMoreListener {
                // Paging backward starts only after some message has set earliestTimestamp; before
                // that the request is skipped.
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    Logger2.debug("onLoadMore: " + earliestTimestamp)
                    if (earliestTimestamp != 0L) {
                        NightClubChatRoom.getInstance()
                            .queryMessages(mRoomMetadata.id, earliestTimestamp, pageLimit)
                            .subscribe({ mdPublicMessages ->

                                val messageItems = ArrayList<ChatMessageItem>()
                                // Each loaded message can lower earliestTimestamp, so the next
                                // page continues from the oldest one loaded.
                                for (m in mdPublicMessages) {
                                    messageItems.add(ChatMessageItem(m))

                                    val timestamp = m.timestamp!!
                                    if (earliestTimestamp == 0L) {
                                        earliestTimestamp = timestamp
                                    }
                                    if (timestamp < earliestTimestamp) {
                                        earliestTimestamp = timestamp
                                    }
                                }

                                // Older pages are added with addToEnd; live messages use
                                // addToStart.
                                if (messageItems.size > 0) {
                                    mMessagesListAdapter.addToEnd(messageItems, true)
                                }
                            }, { e -> Logger2.error(e, "") })
                    }
                }
            })
            // 1.1 start observing
            getBinding().messagesList.setAdapter(this.mMessagesListAdapter)

            // 2 Modify UI
            binding!!.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // A negative dy while the user drags means scrolling up; this collapses the
                    // input through its back handling.
                    if (dy < 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        getBinding().input.handleBackPressed()
                    }
                }
            })
            // Text sends go through sendTextMessage; photo, sticker and window changes are wired
            // on the lines after this.
            binding!!.input.setInputListener { input -> sendTextMessage(input) }
            binding!!.input.registerKeyboardListener()

            binding!!.input.setOnPhotoButtonClickListener { view -> onPhotoClick(view) }

            // A sticker is sent as soon as it is selected, with nothing waiting on the result.
            binding!!.input.setOnStickerSelectedListener { sticker: MDSticker ->
                NightClubChatRoom.getInstance()
                    .sendSticker(mRoomMetadata.id, sticker)
                    .subscribeCompletable {}
            }

            // An expanded input hides the activity toolbar and shows the video area; collapsing
            // restores the toolbar and hides the video area.
            binding!!.input.onInputWindowChange = OneArgFunction { isExpanded: Boolean ->
                if (isExpanded) {
                    activity?.findViewById<View>(R.id.toolbar)?.visibility = View.GONE
                    mmToggleVideoViewAnimator.show()
                } else {
                    activity?.findViewById<View>(R.id.toolbar)?.visibility = View.VISIBLE
                    mmToggleVideoViewAnimator.hide()
                }
            }

            // Clicking listeners
            getBinding().moderatorInfo.setOnClickListener { view -> onModeratorClick(view) }
            getBinding().userCount.setOnClickListener { view -> onRoomInfoClick(view) }
            // The refresh overlay button re-syncs the play profile, and the result reaches
            // updatePlayProfile.
            getBinding().refreshPlay.setOnClickListener { view -> onBackToRoomClick(view) }

            binding!!.roomName.text = mRoomMetadata.name

            // 3 Open player
            openPlayer()

            // 4 Subscribe from realtime database
            subscribeChatEvents()

            // Expand the play list
            binding!!.imageViewAddMusic.setOnClickListener { v -> onCollapseClick(v) }
        }

        // Detach existing child to prevent exception
        val parent = binding!!.root.parent as ViewGroup?
        if (null != parent) {
            // The cached root can still be attached to its old parent when the view is recreated;
            // detaching it avoids the exception about a view that already has a parent.
            parent.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops on pause; on resume it is not restarted directly but through a fresh play
        // profile.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // try to sync room state
        NightClubChatRoom.getInstance().refreshPlayProfile()

        // Force-unwraps the binding, which onCreateView has set by the time the fragment resumes.
        binding!!.input.onResume()
    }

    override fun onDestroy() {
        // Leaves the room and clears messages while the binding still exists; the binding is
        // released last.
        resetChat()
        super.onDestroy()
        binding = null
    }

    /**
     * Returns the cached root instead of the framework's view, and null once onDestroy has cleared
     * the binding.
     */
    override fun getView(): View? {
        return binding?.root
    }

    override fun onImageImported(uri: Uri?) {
        // Example: uid "u1" and a clock reading of 123456 ms give nightclubChatThumbPath +
        // "u1_123456.jpg".
        val path = MMAPI.nightclubChatThumbPath + FirebaseAuth.getInstance().uid + "_" +
                Calendar.getInstance().timeInMillis + ".jpg"
        FirebaseUploadTool.uploadImage(
            requireContext(),
            path,
            uri,
            OnSuccessListener<UploadTask.TaskSnapshot> { onImageUploaded(it) },
            { ignoreUploadError(it) }
        )
    }

    override fun onImageCaptured(uri: Uri?) {}

    private fun ignoreUploadError(exception: Exception) {}
    private fun refreshRoomState() {
        NightClubChatRoom.getInstance().refreshPlayProfile()
    }

    /**
     * Called with no argument to show the overlay and with false to hide it.
     */
    private fun setOverlayVisible(visible: Boolean = true) {
        binding!!.refreshPlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onBackToRoomClick(view: View) {
        // Sync room state
        NightClubChatRoom.getInstance().refreshPlayProfile()
    }

    private fun onLeaveSeatDone() {}
    private fun onCancelRequestDone() {}
    private fun onLowerHandDone() {}
    private fun onRaiseHandDone() {}

    /**
     * The raise-hand control asks the room to play the previous item; when the call returns null,
     * nothing is subscribed.
     */
    private fun onRaiseHand(view: View) {
        NightClubChatRoom.getInstance().playPrevious()?.apply {
            subscribe(
                { onRaiseHandDone() }, { })
        }
    }

    /**
     * The lower-hand control asks the room to play the next item; a null result is skipped the
     * same way.
     */
    private fun onLowerHand(view: View) {
        NightClubChatRoom.getInstance().playNext()?.apply {
            subscribe(
                { onLowerHandDone() }, { })
        }
    }

    /**
     * The cancel-request control stops room playback.
     */
    private fun onCancelRequest(view: View) {
        NightClubChatRoom.getInstance().stopPlay().subscribe(
            { onCancelRequestDone() }, { })
    }

    /**
     * The leave-seat control resumes room playback.
     */
    private fun onLeaveSeat(view: View) {
        NightClubChatRoom.getInstance().resumePlay().subscribe(
            { onLeaveSeatDone() }, { })
    }

    companion object {
        /**
         * Custom content type ids given to registerContentType; isMessageOfType maps messages onto
         * them.
         */
        const val TYPE_SYSTEM_TEXT: Byte = 1
        const val TYPE_STICKER: Byte = 2

        /**
         * Stores the metadata under the key that onCreate reads back.
         */
        fun create(mdNightClubRoomMetadata: MDNightClubRoomMetadata): NightClubChatFragment {
            val fragment = NightClubChatFragment()
            val args = Bundle()
            args.putSerializable("ROOM_METADATA", mdNightClubRoomMetadata)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The message builder calls this to choose a holder; the cast assumes every item is a
     * ChatMessageItem or null.
     */
    override fun isMessageOfType(message: MessageItemBase?, type: Byte): Boolean {
        return matchesContentType(message as ChatMessageItem?, type)
    }

    /**
     * Example: a gift or system item asked about type 1 returns true, a sticker asked about type 2
     * returns true, and null or any other type returns false.
     */
    private fun matchesContentType(message: ChatMessageItem?, type: Byte): Boolean {
        if (type == TYPE_SYSTEM_TEXT) {
            return message != null && message.isGiftOrSystem
        }
        if (type == TYPE_STICKER) {
            return message != null && message.isSticker
        }
        return false
    }
}
