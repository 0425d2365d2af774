/*
 * Hosts a live chat room screen that combines a video player, a scrolling chat list, floating
 * "danmaku" text over the video and a PK score bar, all driven by callbacks from
 * FirechatRoomManager. The fragment is built from room metadata passed in its arguments.
 * onCreateView inflates and wires the views once, then setupPlayer and setupObservers register
 * every room callback before enterRoom is called. New messages go to the top of the list, and
 * older pages are appended by HistoryLoadConsumer, with latestTimestamp and earliestTimestamp
 * bounding what has been shown. onDestroy leaves the room, clears that state and releases the
 * danmaku view.
 */
package com.zaldenex.boom

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import anim.AnimationHide
import app.network.BaseFragment
import com.stfalcon.chatkit.commons.models.MessageItemBase
import app.chat.ui.AvatarMessageHolder
import app.chat.ui.ChatMessageItem
import app.chat.ui.ImageAvatarMessageHolder
import app.chat.ui.ImageMessageViewHolder
import app.chat.ui.StickerAvatarMessageHolder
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
import com.zaldenex.boom.chat.FirechatRoomManager
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDLivePkScore
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.messages.MessagesListAdapter
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import app.binding.ChatLiveFragmentBinding
import app.binding.NightClubModeratorIntroBinding
import master.flame.danmaku.controller.DrawHandler
import com.stfalcon.chatkit.commons.ImageLoader
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger2
import master.flame.danmaku.ui.widget.DanmakuView
import com.stfalcon.chatkit.messages.MessageListBuilder
import net.soulwolf.widget.ratiolayout.RatioDatumMode
import pager.ToggleViewAnimator
import rxutils.subscribeCompletable
import util.DimenUtil
import app.analytics.FirebaseUploadTool
import java.util.ArrayList
import java.util.Calendar

class ChatLiveFragment : BaseFragment(),
    MessageListBuilder.MessageTypeResolver<MessageItemBase> {
    
    companion object {
        /**
         * Stores the metadata under "ROOM_METADATA", the same key onCreate reads back, so the
         * fragment must be created through this factory.
         */
        fun newInstance(roomMetadata: MDNightClubRoomMetadata): ChatLiveFragment {
            val fragment = ChatLiveFragment()
            val args = Bundle()
            args.putSerializable("ROOM_METADATA", roomMetadata)
            fragment.arguments = args
            return fragment
        }
        
        /**
         * Content type ids registered with MessageListBuilder in onCreateView; checkMessageType
         * maps a message to one of them.
         */
        const val MESSAGE_TYPE_SYSTEM: Byte = 1
        const val MESSAGE_TYPE_STICKER: Byte = 2
    }
    
    private var _binding: ChatLiveFragmentBinding? = null
    /**
     * Throws if read before the first onCreateView or after onDestroy nulls _binding, so every
     * handler that uses it depends on the view being alive.
     */
    private val binding: ChatLiveFragmentBinding
        get() {
            return _binding!!
        }
    
    lateinit var mRoomMetadata: MDNightClubRoomMetadata
    /**
     * Passed as the interval argument to getMessages and enterRoom; its setter is private, so only
     * this class can change it.
     */
    var pollInterval: Long = 0
        private set(pollInterval) {
            field = pollInterval
        }
    /**
     * Zero means no message seen yet; the message handlers treat 0 as a sentinel and resetState
     * puts both values back to 0.
     */
    var latestTimestamp: Long = 0
    var earliestTimestamp: Long = 0
    lateinit var mMessagesListAdapter: MessagesListAdapter<ChatMessageItem>
    var loadTask: AsyncTask<*, *, *>? = null
    /**
     * Server time taken when the fragment object is constructed; gift messages older than this are
     * not animated.
     */
    private var joinTimestamp: Long = MMAPI.getInstance().currentServerTime
    private var danmakuContext: DanmakuContext? = null
    private var playerFragment: VideoPlayerFragment2? = null
    lateinit var videoHolder: ToggleViewAnimator
    
    /**
     * Always returns the cached binding root rather than the framework's view, and throws if
     * _binding is null.
     */
    override fun getView(): View? {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Throws if the fragment was not built with arguments, as newInstance does.
        val arguments = arguments!!
        mRoomMetadata = arguments.getSerializable("ROOM_METADATA") as MDNightClubRoomMetadata
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        mContext = activity!!
        
        // The binding survives onDestroyView, so a later onCreateView reuses the same views and
        // skips all of this wiring; only onDestroy clears it.
        if (_binding == null) {
            _binding = ChatLiveFragmentBinding.inflate(inflater, container, false)
            
            binding.relativeLayoutUnknownUserAlert.visibility = View.GONE
            
            // 16:9 height in dp from screen width, e.g. a width of 360 gives 202; ToggleViewAnimator
            // converts it to px.
            val height = (resources.configuration.screenWidthDp * 9.0f / 16).toInt()
            // ToggleViewAnimator receives the 16:9 height computed just above.
            videoHolder = ToggleViewAnimator(binding.frameLayoutVideo, height)

            // The system type uses one layout for both directions, while the sticker type has
            // separate incoming and outgoing layouts; this fragment decides membership through
            // isMessageOfType.
            val builder = MessageListBuilder()
                .setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)
                .setOutcomingImageConfig(ImageMessageViewHolder::class.java, R.layout.item_custom_outcoming_image_message)
                .setIncomingImageConfig(ImageAvatarMessageHolder::class.java, R.layout.item_custom_incoming_image_message)
                .setIncomingTextConfig(AvatarMessageHolder::class.java, R.layout.item_custom_incoming_text_message)
                .registerContentType(MESSAGE_TYPE_SYSTEM, TextMessageHolder::class.java, R.layout.item_custom_incoming_system_text_message,
                    TextMessageViewHolder::class.java, R.layout.item_custom_incoming_system_text_message, this)
                .registerContentType(MESSAGE_TYPE_STICKER, StickerAvatarMessageHolder::class.java, R.layout.item_custom_incoming_sticker_message,
                    StickerViewHolder::class.java, R.layout.item_custom_outcoming_sticker_message, this)
            
            // The current user's uid lets the adapter tell outgoing messages from incoming ones,
            // and images are loaded through loadImage below.
            mMessagesListAdapter = MessagesListAdapter(
                FirebaseAuth.getInstance().uid,
                builder,
                ImageLoader { view, url -> this.loadImage(view, url) }
            )
            
            mMessagesListAdapter.setLoadMoreListener(object : MessagesListAdapter.OnLoadMoreListener {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    Logger2.debug("onLoadMore: %s".format(earliestTimestamp))
                    
                    // History is paged backwards from the oldest message seen, so nothing is
                    // requested until at least one message has set earliestTimestamp.
                    if (earliestTimestamp != 0L) {
                        FirechatRoomManager.getInstance().getMessages(mRoomMetadata.id, earliestTimestamp, pollInterval).subscribe(
                            HistoryLoadConsumer(this@ChatLiveFragment),
                            Consumer<Throwable> {
                                Logger2.error(it, "")
                            }
                        )
                    }
                }
            })
            
            binding.messagesList.setAdapter(mMessagesListAdapter)
            binding.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // An upward finger drag (negative dy while dragging) closes the input panel
                    // the same way a back press does; fling or programmatic scrolls do not.
                    if (dy < 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        binding.input.handleBackPressed()
                    }
                }
            })
            
            // Layout type 1 hides the whole bottom bar, and only type 0 shows the gift button.
            if (mRoomMetadata.layoutType == 1) {
                binding.relativeLayoutBottom.visibility = View.GONE
            }
            binding.input.setGiftButtonVisible(mRoomMetadata.layoutType == 0)
            binding.input.setInputListener { input -> this.onInputSubmit(input) }
            binding.input.setOnPhotoButtonClickListener { v: View -> onPhotoButtonClick(v) }
            binding.input.setOnStickerSelectedListener { sticker: MDSticker ->
                subscribeCompletable(
                    FirechatRoomManager.getInstance().sendSticker(mRoomMetadata.id, sticker), onComplete = {}
                )
            }
            // The photo button is hidden, so onPhotoButtonClick and the image upload path are
            // reachable only if it is made visible elsewhere.
            binding.input.setPhotoButtonVisible(false)
            binding.input.setOnGiftButtonClickListener { v: View -> onGiftButtonClick(v) }
            binding.viewModeratorInfo.setOnClickListener { v: View -> onOwnerButtonClick(v) }
            binding.viewRefreshPlay.setOnClickListener { v: View -> onRefreshClick(v) }
            
            binding.textViewRoomName.text = mRoomMetadata.name
            
            // setupPlayer runs before setupObservers because updateOwnerState, called from
            // setupObservers, configures playerFragment.
            setupPlayer()
            setupObservers()
            
            danmakuContext = DanmakuContext.create()
            // Both maps are keyed by danmaku type; type 1 is the type createDanmaku(1) builds for
            // chat text, so chat danmaku are limited to 3 lines and kept from overlapping.
            val maxLinesPair = HashMap<Int, Int>()
            maxLinesPair[1] = 3
            val overlappingEnablePair = HashMap<Int, Boolean>()
            overlappingEnablePair[1] = true
            overlappingEnablePair[5] = true
            danmakuContext!!.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.0f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setMaximumVisibleSizeInScreen(40)
            binding.danmakuView.setCallback(object : DrawHandler.Callback {
                override fun prepared() {
                }
                
                override fun drawingFinished() {
                    // Restarting whenever drawing reports finished keeps the view running, since
                    // it was prepared with an empty list and receives items only through
                    // addDanmaku.
                    binding.danmakuView.restart()
                }
                
                override fun danmakuShown(danmaku: BaseDanmaku) {
                }
                
                override fun updateTimer(timer: DanmakuTimer) {
                }
            })
            // The empty parser starts the view with no preloaded items; live items are added one
            // at a time in setupObservers.
            binding.danmakuView.prepare(EmptyDanmakuParser(), danmakuContext)
            binding.danmakuView.enableDanmakuDrawingCache(true)
            
            binding.relativeLayoutWidgetFrame.setOnClickListener { v: View -> toggleSidePanel() }
            
            binding.imageViewBack.setOnClickListener { v: View -> onBackClick(v) }
            binding.imageViewHideTexts.setOnClickListener { v: View -> toggleDanmaku(v) }
            binding.imageViewFullScreen.setOnClickListener { v: View -> toggleOrientation(v) }
        }
        
        // A reused root may still be attached to the previous container, and it must be detached
        // before the framework can add it again.
        val parent = binding.root.parent as ViewGroup?
        parent?.removeView(binding.root)
        
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // resetState runs while the binding and adapter still exist; _binding is cleared last so
        // the next onCreateView inflates fresh views.
        resetState()
        // Uses safe calls because _binding may already be null if the view was never created.
        _binding?.danmakuView?.release()
        super.onDestroy()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        
        // Stops the video on every pause; on resume the player is reloaded through
        // refreshPlayProfile and applyPlayProfile.
        pausePlayer()
    
        val danmakuView = binding.danmakuView
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        
        // applyPlayProfile ignores profiles while the fragment is not resumed, so a refresh is
        // requested here to load the current one.
        FirechatRoomManager.getInstance().refreshPlayProfile()
        binding.input.onResume()
        
        val danmakuView = binding.danmakuView
        // The danmaku view is resumed only once prepare has completed, which mirrors the check in
        // onPause.
        if (danmakuView.isPrepared()) {
            danmakuView.resume()
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onImageImported(uri: Uri) {
        // The file name joins the uid and the current millis, for example uid "u1" at 123 gives
        // thumbPath + "u1_123.jpg".
        val mediaPath = MMAPI.nightclubChatThumbPath +
            FirebaseAuth.getInstance().uid +
            "_" +
            Calendar.getInstance().timeInMillis + ".jpg"
    
        FirebaseUploadTool.uploadImage(
            requireContext(), mediaPath, uri,
            OnSuccessListener<UploadTask.TaskSnapshot> { snapshot -> onImageUploaded(snapshot) },
            { e -> onUploadFailure(e) }
        )
    }

    override fun onImageCaptured(uri: Uri) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        // Closes the input panel first, since the layout changes size below.
        hideKeyboard()
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                Logger2.debug("ORIENTATION_LANDSCAPE")
                // In landscape the video frame wraps its content and the ratio layout gets a 0:0
                // ratio; portrait restores 16:9.
                binding.frameLayoutVideo.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.viewScoreBar.visibility
    
                binding.ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH, 0.0f, 0.0f)
            }
            
            Configuration.ORIENTATION_PORTRAIT -> {
                Logger2.debug("ORIENTATION_PORTRAIT")
                binding.viewScoreBar.visibility
    
                binding.ratioFrameLayout.setRatio(RatioDatumMode.DATUM_WIDTH, 16.0f, 9.0f)
            }
        }
    }
    
    private fun onImageUploaded(snapshot: UploadTask.TaskSnapshot) {
        // Builds the public URL from the storage path, for example base "B" and path "p/x.jpg"
        // give "B/p/x.jpg"; the path must be present or this throws.
        val photoUrl = MMAPI.mediaBaseUrl + "/" + snapshot.metadata!!.path
        
        subscribeCompletable(
            FirechatRoomManager.getInstance().sendPhoto(mRoomMetadata.id, photoUrl), onComplete = {}
        )
    }

    override fun isMessageOfType(message: MessageItemBase?, type: Byte): Boolean {
        // Cast is needed because the list only holds ChatMessageItem; a null message yields false.
        return checkMessageType(message as ChatMessageItem?, type)
    }

    // Tells the message list which custom layout type a message belongs to.
    fun checkMessageType(message: ChatMessageItem?, type: Byte): Boolean {
        // Any type id other than the two registered constants, or a null message, gives false, so
        // the message falls back to the default text and image layouts.
        return if (type == MESSAGE_TYPE_SYSTEM) {
            message?.isGiftOrSystem() ?: false
        }
        else if (type == MESSAGE_TYPE_STICKER) {
            message?.isSticker() ?: false
        }
        else {
            false
        }
    }

    /**
     * Returns whatever the input view reports for a back press.
     */
    fun hideKeyboard(): Boolean {
        return binding.input.handleBackPressed()
    }
    
    private fun setupObservers() {
        val chatManager = FirechatRoomManager.getInstance()
        
        // The gift alert shows only for the user's own gifts sent since joinTimestamp, and only
        // while the view exists, since it attaches to ratioFrameLayout.
        chatManager.subscribeMessageAdded { message: MDChatMessage ->
            if (message.type == "gift" &&
                message.timestamp!! >= joinTimestamp &&
                message.userId.equals(FirebaseAuth.getInstance().uid) &&
                message.gift != null &&
                _binding?.root != null
            ) {
                GiftAlertView.create(binding.ratioFrameLayout, message.gift!!.giftId, message.gift!!.giftCount).attachToParent()
            }
            
            // Throws if a message arrives without a timestamp, and HistoryLoadConsumer has the
            // same requirement.
            val timestamp = message.timestamp!!
            
            // The oldest timestamp is tracked even for messages that are not displayed, so
            // load-more pages start before anything already received.
            if (earliestTimestamp == 0L || timestamp < earliestTimestamp) {
                earliestTimestamp = timestamp
            }
            
            // Only strictly newer messages are shown, for example with latestTimestamp 1000, a
            // message at 1000 or 900 is skipped and one at 1001 is added; this drops repeated
            // deliveries.
            if (latestTimestamp == 0L || timestamp > latestTimestamp) {
                latestTimestamp = timestamp
                mMessagesListAdapter.addToStart(ChatMessageItem(message))
            }
            
            Logger2.record(message)
            
            // Only plain chat messages float over the video; gifts, stickers and photos appear
            // only in the list.
            if (message.type == "default") {
                val danmaku = danmakuContext!!.mDanmakuFactory!!.createDanmaku(1)
                
                if (danmaku != null) {
                    val danmakuView: DanmakuView = binding.danmakuView
                    Logger2.debug("danmakuView: %s".format(danmakuView != null))

                    danmaku.text = message.message
                    danmaku.padding = 5
                    danmaku.priority = 0
                    danmaku.isLive = true
                    // Scheduled 1200 ms ahead of the view's clock, and the sender's own text is
                    // drawn larger (30 dp against 21 dp) so it stands out.
                    danmaku.setTime(danmakuView.currentTime + 1200)
                    danmaku.textSize = DimenUtil.dpToPx(if (message.userId == FirebaseAuth.getInstance().uid) 30f else 21f).toFloat()
                    danmaku.textColor = Color.WHITE
                    danmaku.textShadowColor = Color.BLACK
                    danmaku.borderColor = 0
                    danmakuView.addDanmaku(danmaku)
                    
                    Logger2.debug("彈幕已送出")
                }
            }
        }
        
        chatManager.subscribeMessageChanged { message: MDChatMessage ->
            mMessagesListAdapter.update(ChatMessageItem(message)) }
        chatManager.subscribeRoomClosed{ room: MDNightClubRoomMetadata ->
            if (room.id == mRoomMetadata.id) {
                activity?.finish()
            }
        }
        
        // Applies the current moderator immediately, then again on every change.
        updateOwnerState(chatManager.roomUser)
        
        chatManager.subscribeModeratorChange { user: MDPublicRoomUser ->
            updateOwnerState(user)
        }
        
        chatManager.subscribeUserCount { count: Int ->
            binding.textViewUserCount?.text = "%s人正在觀看".format(count)
        }
    
        chatManager.subscribePkScore { score: MDLivePkScore ->
            binding.progressBarScore?.apply {
                // leftPercent is used as a fraction of the bar's max, for example max 100 and 0.62
                // give progress 62; both room sides must have users or the labels below throw.
                setProgress((max * score.leftPercent).toInt())
            }
            binding.textViewLeftNameScore?.text = "%s支持度 %s (%s)".format(
                mRoomMetadata.leftUser!!.name,
                score.leftPercentString,
                score.leftScore
            )
            binding.textViewRightNameScore?.text = "(%s) %s %s支持度".format(
                score.rightScore,
                score.rightPercentString,
                mRoomMetadata.rightUser!!.name
            )
        }

        // The room creator never gets this dialog; for anyone else it cannot be dismissed and its
        // button finishes the activity.
        if (mRoomMetadata.createdByUserId != FirebaseAuth.getInstance().uid) {
            chatManager.subscribeBlockMe { _: String ->
                AlertDialog.Builder(requireContext())
                    .setTitle("此聊天室已被關閉")
                    .setPositiveButton("確定") { _, _ -> activity!!.finish() }
                    .setCancelable(false)
                    .show()
            }
        }
    
        chatManager.subscribePlayProfile { playProfile ->
            applyPlayProfile(playProfile)
        }
        
        // All handlers above are registered before the room is entered, and a failure to enter is
        // logged and closes the activity.
        chatManager.enterRoom(mRoomMetadata.id, pollInterval).subscribeBy(
            onError = {
                Logger2.error(it, it.message ?: "")
                activity?.finish()
            },
            onComplete = {}
        )
    }

    /**
     * The moderator gets the wide player and the intro dialog; everyone else gets the normal
     * player with control icons off. Throws if no user is signed in.
     */
    fun updateOwnerState(user: MDPublicRoomUser) {
        if (user.id == FirebaseAuth.getInstance().uid!!) {
            playerFragment?.setWideScreen(true)
            showOwnerDialog(user)
        }
        else {
            playerFragment?.setWideScreen(false)
            playerFragment?.setControlIcons(false)
        }
    }

    private fun setupPlayer() {
        // Removes any earlier player before a new one replaces the container, so only one instance
        // is attached.
        if (playerFragment != null) {
            fragmentManager?.beginTransaction()?.remove(playerFragment!!)?.commit()
            playerFragment = null
        }
        playerFragment = VideoPlayerFragment2.newInstance()
        fragmentManager!!.beginTransaction().replace(R.id.player_container, playerFragment!!).commit()

        playerFragment!!.setOnCompletionListener { this.doNothing() }
        // Once video is ready, the side widget slides away over 500 ms if it is showing.
        playerFragment!!.onPreparedCallback = {
            if (binding.relativeLayoutWidget.visibility == View.VISIBLE) {
                binding.relativeLayoutWidget.startAnimation(AnimationHide(binding.relativeLayoutWidget, false, 500L))
            }
        }
        
        playerFragment!!.setNavigationListeners(
            View.OnClickListener { v -> onLeftButtonClick(v) },
            View.OnClickListener { v -> onMiddleButtonClick(v) },
            View.OnClickListener { v -> onRightButtonClick(v) },
            View.OnClickListener { v -> onLastButtonClick(v) })
        
        // Always returns true, so the player is told to retry on every error.
        playerFragment!!.setOnErrorListener { e -> shouldRetry(e) }
    }
    
    private fun applyPlayProfile(profile: MDNightClubPlayProfile) {
        // Profiles that arrive while paused are dropped; onResume requests a fresh one.
        if (isResumed) {
            val currentPlayItem = FirechatRoomManager.getInstance().findPlayItem(profile.info.playID)
            // The no-music alert shows when the profile's playID matches no known play item.
            binding.viewNoMusicAlert.visibility = if (currentPlayItem == null) View.VISIBLE else View.GONE
            
            setRefreshPlayVisible(false)
            playerFragment?.loadPlayProfile(profile)
            playerFragment?.setControlIcons(false)
            playerFragment?.setControlsVisible(false)
        }
    }
    
    private fun resetState() {
        // Leaving the room and zeroing both timestamps lets the 0 sentinels mean "nothing
        // received" again before the list is emptied.
        loadTask?.cancel(true)

        FirechatRoomManager.getInstance().leaveRoom()
        
        latestTimestamp = 0
        earliestTimestamp = 0
        
        mMessagesListAdapter.clear()
        mMessagesListAdapter.notifyDataSetChanged()
    }

    fun setRefreshPlayVisible(visible: Boolean) {
        binding.viewRefreshPlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showOwnerDialog(owner: MDPublicRoomUser) {
        // The dialog is shown before its text is filled; the text then names the owner and the
        // room.
        val builder = AlertDialog.Builder(requireContext(), R.style.MMCustomFullScreenDialog)
        val dialogBinding = NightClubModeratorIntroBinding.inflate(layoutInflater)
    
        builder.setView(dialogBinding.root)
        builder.show()
        
        dialogBinding.content.text = "目前 %s 為 %s 桌長！".format(owner.name, mRoomMetadata.name)
    }
    
    private fun pausePlayer() {
        playerFragment?.stopVideo()
    }
    
    private fun shouldRetry(exc: Exception): Boolean {
        return true
    }
    
    private fun doNothing() {

    }
    
    /**
     * A null URL leaves the view untouched. User avatar paths get the default profile image as
     * placeholder and on error, while other images load without one.
     */
    private fun loadImage(imageView: ImageView, url: String?) {
        val callback = PicassoLoadCallback(imageView)
    
        if (url != null) {
            if (url.startsWith("/image/user/")) {
                Picasso.get().load(url).placeholder(R.drawable.default_profile2).error(R.drawable.default_profile2).into(imageView, callback)
            }
            else {
                Picasso.get().load(url).into(imageView, callback)
            }
        }
    }
    
    private fun toggleSidePanel() {
        // When the panel is visible, false is passed, the same value the prepared callback uses to
        // hide it; otherwise true brings it back.
        val isAnimatingHide = binding.relativeLayoutWidget.visibility == View.VISIBLE
        
        binding.relativeLayoutWidget.startAnimation(AnimationHide(binding.relativeLayoutWidget, if (isAnimatingHide) false else true, 300L))
    }
    
    private fun onLeftButtonClick(v: View) {
        // playPrevious and playNext may return null, and every result and error of these four
        // controls is ignored.
        FirechatRoomManager.getInstance().playPrevious()?.subscribe({ }, { })
    }
    
    private fun onMiddleButtonClick(v: View) {
        FirechatRoomManager.getInstance().playNext()?.subscribe({ }, { })
    }
    
    private fun onRightButtonClick(v: View) {
        FirechatRoomManager.getInstance().stopPlay().subscribe({ }, { })
    }
    
    private fun onLastButtonClick(v: View) {
        FirechatRoomManager.getInstance().startPlay().subscribe({ }, { })
    }
    
    private fun onBackClick(v: View?) {
        activity?.onBackPressed()
    }
    
    private fun toggleDanmaku(v: View?) {
        // "hidden" is the state after the toggle; INVISIBLE keeps the view's space and the icon
        // switches to match.
        val hidden = binding.danmakuView.visibility == View.VISIBLE
        
        binding.danmakuView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        binding.imageViewHideTexts?.setImageResource(if (hidden) R.drawable.real_0_2 else R.drawable.real_0_1)
    }
    
    fun toggleOrientation(v: View?) {
        // Portrait switches to landscape that follows the device's rotation setting, and any other
        // orientation goes back to fixed portrait; onConfigurationChanged then adjusts the layout.
        activity?.requestedOrientation =
            if (activity!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    
    private fun onGiftButtonClick(v: View) {
        GiftDialog(requireContext(), mRoomMetadata).show()
    }
    
    private fun onOwnerButtonClick(v: View) {
        showOwnerDialog(FirechatRoomManager.getInstance().roomUser)
    }
    
    private fun onRefreshClick(v: View) {
        FirechatRoomManager.getInstance().refreshPlayProfile()
    }
    
    /**
     * The send is asynchronous, so true is returned whatever its outcome.
     */
    private fun onInputSubmit(input: CharSequence?): Boolean {
        subscribeCompletable(
            FirechatRoomManager.getInstance().sendText(mRoomMetadata.id, input.toString()), onComplete = {}
        )
        
        return true
    }
    
    private fun onPhotoButtonClick(view: View) {
        takePhoto()
    }

    private fun onUploadFailure(it: Exception) {
    }

    // Parser that starts the danmaku view with an empty list.
    class EmptyDanmakuParser : BaseDanmakuParser() {
        /**
         * Returns a list of size 0 using the context's comparator, so the view starts empty.
         */
        override fun parse(): IDanmakus {
            return Danmakus(0, false, mContext.getBaseComparator())
        }
    }

    // Adds a page of older messages and keeps track of the earliest timestamp.
    class HistoryLoadConsumer(private val fragment: ChatLiveFragment) : Consumer<ArrayList<*>> {
        /**
         * Elements must be MDChatMessage, or the loop throws ClassCastException. Each item lowers
         * earliestTimestamp, for example starting at 0 with timestamps 500 and 400 it ends at 400.
         * An empty page changes neither the list nor earliestTimestamp.
         */
        operator fun invoke(it: ArrayList<*>) {
            val result = mutableListOf<ChatMessageItem>()
    
            @Suppress("UNCHECKED_CAST")
            for (message: MDChatMessage in it as ArrayList<MDChatMessage>) {
                result.add(ChatMessageItem(message))
                
                val timestamp = message.timestamp!!
                
                if (fragment.earliestTimestamp == 0L) {
                    fragment.earliestTimestamp = timestamp
                }
                if (timestamp < fragment.earliestTimestamp) {
                    fragment.earliestTimestamp = timestamp
                }
            }
            if (result.size > 0) {
                // Older messages go to the end of the list, the opposite end from addToStart.
                fragment.mMessagesListAdapter.addToEnd(result, true)
            }
        }

        /**
         * RxJava calls accept, which delegates to invoke so the logic can also be called directly.
         */
        override fun accept(it: ArrayList<*>) {
            invoke(it)
        }
    }

    /**
     * Fades the image in over 200 ms after Picasso loads it, while failures leave the placeholder
     * or error drawable that loadImage set.
     */
    class PicassoLoadCallback(private val imageView: ImageView) : Callback {

        override fun onSuccess() {
            YoYo.with(Techniques.FadeIn).duration(200).playOn(imageView)
        }

        override fun onError(e: Exception) {
        }
    }
}
