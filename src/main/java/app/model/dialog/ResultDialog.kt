/*
 * Shows a full-screen dialog whose text, image and buttons depend on an integer dialog type passed
 * at construction, picked from the companion constants. The three constructors fill different
 * subsets of the fields: a user, a turntable result, or a coin amount with a media path. onCreate
 * fills the layout for the chosen type and binds its buttons to handlers. Most handlers end in
 * dismiss(), which this class overrides, so closing can open a chat room or notify a listener
 * depending on the type. Callers register listeners through the setters before the buttons are
 * used, so the handlers can find them.
 */
package app.model.dialog

import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.DialogDatingActiveBinding
import config.AppConfigHolder
import app.image.ActivityUtil
import app.image.LocationHelper
import logging.Logger2
import app.network.LoadingHelper
import app.repository.DatingRoomManager
import com.bc3ts.baoliao.R
import com.facebook.ads.BuildConfig
import com.facebook.ads.InterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.MMProductListActivity
import com.zaldenex.boom.ads.RewardedAdEngine
import com.zaldenex.boom.ads.RewardedAdRouter
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom
import com.zaldenex.boom.dating.bean.MDTurnTableResult
import com.zaldenex.boom.dating.dating_activity.MMChatDatingBIngoActivity
import com.zaldenex.boom.model.MDUser
import com.squareup.picasso.Picasso
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import sticker.StickerRepository

class ResultDialog : AlertDialog {
    private val context: Context
    private val dialogType: Int
    private var user: MDUser? = null
    /**
     * Shown as the reward text; the turntable constructor fills it from the mission name, so it is
     * not always numeric. The XMAS branch calls contains on it with !!, so that type needs it set.
     */
    private var coinAmount: String? = null
    private var mediaUrl: String? = null
    /**
     * Only the turntable constructor sets this; dismiss for TYPE_MATCH uses !! on it, so a match
     * dialog built another way throws on close.
     */
    private var userId: String? = null

    private var missionFinishListener: MissionFinishListener? = null
    private var goChatListener: GoChatListener? = null
    private var countListener: CountListener? = null

    private var name: String? = null

    /**
     * Assigned in onCreate, so handlers and location callbacks must not run before the dialog is
     * created.
     */
    lateinit var binding: DialogDatingActiveBinding

    /**
     * Computed in onCreate; in the rewarded-ads layout it decides whether the location lookup and
     * ad check run at all.
     */
    private var showInterstitial = false
    /**
     * Starts true and nothing in this class changes it, so the later checks on it keep their true
     * branch.
     */
    private var locationEnabled = true
    private var interstitialAd: InterstitialAd? = null

    /**
     * User-based form; TYPE_REWARDED_ADS needs it because that branch reads user with !!.
     */
    constructor(
        context: Context,
        dialogType: Int,
        mdUser: MDUser
    ) : super(context, R.style.MMCustomFullScreenDialog) {
        this.context = context
        this.dialogType = dialogType
        this.user = mdUser
    }

    /**
     * Turntable form, used for TYPE_MATCH, where userId and name pick the chat room and the title.
     */
    constructor(
        context: Context,
        dialogType: Int,
        mdTurnTableResult: MDTurnTableResult
    ) : super(context, R.style.MMCustomFullScreenDialog) {
        this.context = context
        this.dialogType = dialogType

        this.coinAmount = mdTurnTableResult.missionName
        this.mediaUrl = mdTurnTableResult.media
        this.userId = mdTurnTableResult.userId
        this.name = mdTurnTableResult.name
    }

    /**
     * Plain reward form, enough for the types that only show coinAmount and mediaUrl.
     */
    constructor(
        context: Context,
        dialogType: Int,
        coinAmount: String?,
        mediaUrl: String?
    ) : super(context, R.style.MMCustomFullScreenDialog) {
        this.context = context
        this.dialogType = dialogType
        this.coinAmount = coinAmount
        this.mediaUrl = mediaUrl
    }


    /**
     * Inflates the binding first, because every branch below writes into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDatingActiveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The rewarded-ads type swaps the common layout for the paid-choice layout; every other
        // type does the reverse.
        binding.commonLayout.visibility = if (dialogType == TYPE_REWARDED_ADS) View.GONE else View.VISIBLE
        binding.notFreeLayout.visibility = if (dialogType == TYPE_REWARDED_ADS) View.VISIBLE else View.GONE
        // Order matters: the config flag is read, then forced off without location, then forced on
        // when the DEBUG flag of the imported com.facebook.ads BuildConfig is set, so that last
        // check wins.
        showInterstitial = AppConfigHolder.instance.config.ad.adAndroidInterstitialIsEnable
        if (!locationEnabled) showInterstitial = false
        if (BuildConfig.DEBUG) showInterstitial = true
        if (showInterstitial && !locationEnabled) interstitialAd = InterstitialAd(context, context.getString(R.string.facebook_ad_interstitial_id))

        when (dialogType) {
            TYPE_XMAS -> {
                Logger2.debug("貼圖唔唔$mediaUrl")

                binding.apply {
                    titleText.text = "恭喜得到禮物"
                    contentText.text = "HO~HO~HO~\n恭喜您得到一個聖誕掛飾"
                    confirmText.text = "開心收下"
                    tipsText.text = "＊您已擁有此聖誕掛飾"
                    // The hint is shown only when coinAmount contains the marker text; any other
                    // value hides it.
                    tipsText.visibility = if (coinAmount!!.contains("已獲得")) View.VISIBLE else View.GONE
                    rewardText.visibility = View.GONE
                    Picasso.get()
                        .load(MMDatingAPI.activityImageUrl + mediaUrl)
                        .into(dialogImage)
                    confirmText.setOnClickListener(::onLogDismissClicked)
                }
            }
            TYPE_FINISH_CHAT -> {
                binding.apply {
                    titleText.text = "恭喜完成任務"
                    contentText.text = "恭喜完成連線，得到${coinAmount}金幣"
                    confirmText.text = "開心收下"
                    rewardText.text = "${coinAmount}金幣"
                    dialogImage.setImageResource(R.drawable.icon_dialog_xmas)
                    confirmText.setOnClickListener(::onFinishClicked)
                }
            }
            // The match dialog can only be left by its button, because touch-outside is off here
            // and back press is ignored below.
            TYPE_MATCH -> {
                binding.apply {
                    titleText.text = "${name}任務"
                    contentText.text = "您將隨機得到一位夥伴，和夥伴一同完成指定任務，贏得好禮吧！"
                    confirmText.text = "前往聊天"
                    rewardText.visibility = View.GONE
                    Picasso.get()
                        .load(MMDatingAPI.activityImageUrl + mediaUrl)
                        .into(dialogImage)
                    confirmText.setOnClickListener(::onGoChatClicked)
                    setCanceledOnTouchOutside(false)
                }
            }
            // Each option is checked against its price: 30 diamonds or 300 coins. A card is yellow
            // when the balance covers the price and grey otherwise, for example 25 diamonds gives
            // the grey card and the shortage text.
            TYPE_REWARDED_ADS -> {
                binding.apply {
                    titleText.text = "開始遊戲"
                    contentText.text = "今日免費次數已用盡，選擇一種方式繼續遊戲！"
                    adLayout.visibility = View.GONE
                    myDiamondText.text = "目前鑽石：${user!!.getDiamondCount()}"
                    myMoneyText.text = "目前金幣：${user!!.money}"
                    // A null diamond count counts as 0, so it shows as not enough.
                    diamondText.text = if ((user!!.diamond ?: 0) >= 30) "30鑽石" else "餘額不足"
                    moneyText.text = if (user!!.money >= 300) "300金幣" else "餘額不足"
                    diamondCard.setCardBackgroundColor(
                        if ((user!!.diamond ?: 0) >= 30)
                            ContextCompat.getColor(context, R.color.mm_yellow_fcc500)
                        else
                            ContextCompat.getColor(context, R.color.mm_grey_acacac)
                    )
                    moneyCard.setCardBackgroundColor(
                        if (user!!.money >= 300)
                            ContextCompat.getColor(context, R.color.mm_yellow_fcc500)
                        else
                            ContextCompat.getColor(context, R.color.mm_grey_acacac)
                    )
                    diamondText.setOnClickListener(::onDiamondClicked)
                    moneyText.setOnClickListener(::onBuyWithCoinsClicked)
                    // The ad option stays hidden until onLocationReceived confirms an ad is ready;
                    // the location call's success and error both lead there, the error with null.
                    if (showInterstitial) {
                        if (locationEnabled) {
                            val locationSingle = LocationHelper.getLastLocation()
                            if (context is RxAppCompatActivity) {
                                locationSingle.compose(context.bindUntilEvent<Location>(ActivityEvent.DESTROY))
                            }
                            locationSingle.subscribe(this@ResultDialog::onLocationReceived
                            ) { onLocationReceived(null) }
                        }
                    } else {
                        // Without the ad path, the label says no ad, and adLayout stays hidden as
                        // set above.
                        binding.adText.setText("沒廣告")
                    }
                    cancelText.setOnClickListener(::onBreakClicked)
                }
            }
            TYPE_FINISH_CHAT_XMAS -> {
                binding.apply {
                    titleText.text = "恭喜得到禮物"
                    contentText.text = "聖誕快樂！您獲得${coinAmount}金幣"
                    confirmText.text = "開心收下"
                    rewardText.text = "${coinAmount}金幣"
                    dialogImage.setImageResource(R.drawable.icon_dialog_xmas)
                    confirmText.setOnClickListener(::onCloseClicked)
                }
            }
            // Confirm runs the mission-finish listener, while the extra cancel button only
            // dismisses.
            TYPE_MAKE_SURE -> {
                binding.apply {
                    titleText.text = "獲得交換禮物的機會"
                    contentText.text = "是否接受和對方交換禮物，獲得神秘好禮？"
                    confirmText.text = "接受"
                    tipsText.text = "＊交換禮物不會花費您的金幣及鑽石"
                    tipsText.visibility = View.VISIBLE
                    dialogImage.visibility = View.GONE
                    rewardText.visibility = View.GONE
                    cancelXmasCard.visibility = View.VISIBLE
                    confirmText.setOnClickListener(::onMissionFinishClicked)
                    cancelXmasText.setOnClickListener(::onCancelClicked)
                }
            }
            // Opening this type deletes every saved sticker from the repository; both result
            // handlers are empty, so a failed delete goes unreported.
            TYPE_STORE -> {
                binding.apply {
                    titleText.text = "恭喜完成任務"
                    contentText.text = "恭喜您得到一組新貼圖！"
                    confirmText.text = "開心收下"
                    rewardText.text = "2020聖誕快樂"
                    dialogImage.setImageResource(R.drawable.icon_dialog_store)
                    confirmText.setOnClickListener(::onDismissClicked)
                    val savedStickerRepo = StickerRepository.instance
                    savedStickerRepo.deleteAllStickers().subscribe({ }, { })
                }
            }
        }
    }

    private fun onLogDismissClicked(it: View) {
        Logger2.debug("!12$missionFinishListener")
        dismiss()
    }

    /**
     * Shows a rewarded ad from the host activity; the !! assumes the context resolves to an
     * activity.
     */
    private fun onWatchAdClicked(it: View) {
        RewardedAdRouter.instance.showRewardedAdWithRewardListener(
            ActivityUtil.getActivity(context)!!,
            RewardedAdRouter.resolveRewardedAdId(),
            object : RewardedAdEngine.OnRewardListener() {
                override fun onUserEarnedReward(awardName: String, amount: Int) {
                    super.onUserEarnedReward(awardName, amount)
                    Logger2.debug("取得廣告了q3")
                    // Code 13 with amount 0 is sent only after the reward is earned, and the
                    // dialog stays open.
                    countListener?.onCount(13, 0)
                }
            })
    }

    /**
     * Code 12 with 300 is sent only when the user has at least 300 coins; with less, the tap does
     * nothing.
     */
    private fun onBuyWithCoinsClicked(it: View) {
        if (user!!.money >= 300) {
            countListener?.onCount(12 , 300)
            dismiss()
        }
    }

    /**
     * The ad's readiness, not the location, decides the result: ready shows the ad row and binds
     * it, not ready hides it and changes the content text.
     */
    private fun onLocationReceived(location: Location?) {
        val rewardedAdEngine = RewardedAdRouter.instance
        val ready = rewardedAdEngine.isAdReady(ActivityUtil.getActivity(context)!!, RewardedAdRouter.resolveRewardedAdId())
        if (ready) {
            Logger2.debug("取得廣告了q2")
            binding!!.adLayout.visibility = View.VISIBLE
            binding!!.adText.setOnClickListener(::onWatchAdClicked)
        } else {
            Logger2.debug("沒有獎勵廣告")
            binding!!.adText.setText("沒廣告")
            binding!!.contentText.setText("廣告補充中，選擇花費鑽石繼續遊戲！")
            binding!!.adLayout.visibility = View.GONE
        }
    }

    /**
     * With 30 or more diamonds it sends code 11 with 30; with fewer, for example a null count read
     * as 0, it opens the product list instead. Both paths close the dialog.
     */
    private fun onDiamondClicked(it: View) {
        if ((user!!.diamond ?: 0) >= 30) {
            countListener?.onCount(11, 30)
            dismiss()
        } else {
            MMProductListActivity.start(context)
            dismiss()
        }
    }

    private fun onBreakClicked(it: View) {
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    private fun onFinishClicked(view: View) {
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * With no listener registered, the tap neither notifies anyone nor closes the dialog.
     */
    private fun onMissionFinishClicked(view: View) {
        if (missionFinishListener != null) {
            missionFinishListener!!.onMissionFinish()
            dismiss()
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * For TYPE_MATCH this dismiss does not close the dialog; the override opens a chat room
     * instead.
     */
    private fun onGoChatClicked(view: View) {
        dismiss()
    }

    /**
     * Looks up the room moderated by the signed-in user. It opens the chat, notifies
     * goChatListener and closes the dialog only when that room is open; otherwise the dialog stays
     * up.
     */
    fun openMyChatRoom() {
        DatingRoomManager.getInstance()
            .findRoomByModerator(FirebaseAuth.getInstance().uid)
            .doOnComplete { LoadingHelper.hide() }
            .doOnEvent { mdDatingActiveRoom, throwable -> LoadingHelper.hide() }
            .subscribe({ (_, _, firstUserId, secondUserId, id, isOpened, lastUserId, avatar, roomName, timestamp, type, mission) ->
                if (isOpened) {
                    // Builds a new room object: null first field, Firebase's server-timestamp
                    // placeholder in the second slot and 0 in the slot that openMatchedChatRoom
                    // fills with the room user's timestamp.
                    MMChatDatingBIngoActivity.start(
                        context,
                        MDDatingActiveRoom(
                            null,
                            ServerValue.TIMESTAMP,
                            firstUserId,
                            secondUserId,
                            id,
                            isOpened,
                            lastUserId,
                            avatar,
                            roomName,
                            0,
                            type,
                            mission
                        ),
                        null
                    )
                    if (goChatListener != null) {
                        goChatListener!!.onGoChat()
                    }
                    // Closes through dismissDialog, because calling dismiss here would run the
                    // TYPE_MATCH branch and start another room lookup.
                    dismissDialog()
                }
            }) { throwable -> Logger2.error(throwable, "") }
    }

    /**
     * Calls AlertDialog's own dismiss, skipping the override's type-based behavior.
     */
    private fun dismissDialog() {
        super.dismiss()
    }


    /**
     * Finds the room moderated by the matched userId, then loads its room user. Both lookups hide
     * the loading indicator when they end, and each logs its own error.
     */
    fun openMatchedChatRoom() {
        DatingRoomManager.getInstance()
                .findRoomByModerator(this.userId)
                .doOnComplete { LoadingHelper.hide() }
                .doOnEvent { mdDatingActiveRoom, throwable ->
                    LoadingHelper.hide()
                }
                .subscribe({ mdDatingActiveRoom ->
                    Logger2.debug("可以了ㄇ˙????"+mdDatingActiveRoom)
                    DatingRoomManager.getInstance()
                            .getRoomUser(mdDatingActiveRoom.id)
                            .doOnComplete { LoadingHelper.hide() }
                            .doOnEvent { mdDatingActiveUser, throwable -> LoadingHelper.hide() }
                            .subscribe({ mdDatingActiveUser ->
                                if (!mdDatingActiveRoom.isOpened || mdDatingActiveUser.name.isNullOrEmpty()) {
                                    // A closed room, or a room user with a null or empty name,
                                    // falls back to the user's own room.
                                    openMyChatRoom()
                                } else {
                                    // Passes the room user's avatar and timestamp (asserted
                                    // non-null) with the room fields, unlike openMyChatRoom, which
                                    // passes 0 and null.
                                    MMChatDatingBIngoActivity.start(
                                        context,
                                        MDDatingActiveRoom(
                                            null,
                                            ServerValue.TIMESTAMP,
                                            mdDatingActiveRoom.createdByUserId,
                                            mdDatingActiveRoom.moderatorUID,
                                            mdDatingActiveRoom.id,
                                            mdDatingActiveRoom.isOpened,
                                            mdDatingActiveRoom.lastUserId,
                                            mdDatingActiveRoom.avatar,
                                            mdDatingActiveRoom.name,
                                            mdDatingActiveUser.timestamp!!,
                                            mdDatingActiveRoom.type,
                                            mdDatingActiveRoom.mission
                                        ),
                                        mdDatingActiveUser.avatar
                                    )
                                    if (goChatListener != null) {
                                        goChatListener!!.onGoChat()
                                    }
                                    dismissDialog()
                                }
                            }) { throwable -> Logger2.error(throwable, "") }
                }) { throwable -> Logger2.error(throwable, "") }
    }

    /**
     * For TYPE_MATCH, back only logs and keeps the dialog open; other types go through dismiss.
     */
    override fun onBackPressed() {
        if (dialogType == TYPE_MATCH) {
            Logger2.debug("想幹嘛")
        } else {
            dismiss()
        }
    }

    /**
     * Every type except TYPE_MATCH closes here; the two Christmas types first tell the mission
     * listener.
     */
    override fun dismiss() {
        when (dialogType) {
            // A match dialog is closed by opening a chat room instead
            TYPE_MATCH -> {
                // An empty userId means no partner was matched, so the user's own room opens; any
                // other value opens the partner's room.
                if (userId!!.isEmpty()) {
                    Logger2.debug("進入我的聊天室")
                    openMyChatRoom()
                } else {
                    Logger2.debug("進入配對到的${userId}的聊天室")
                    openMatchedChatRoom()
                }
            }
            TYPE_XMAS, TYPE_FINISH_CHAT_XMAS -> {
                missionFinishListener?.onMissionFinish()
                super.dismiss()
            }
            else -> {
                super.dismiss()
            }
        }
    }

    fun setCountListener(mOnCountListener: CountListener) {
        this.countListener = mOnCountListener
    }

    fun setMissionFinishListener(mOnMissionFinishListener: MissionFinishListener) {
        this.missionFinishListener = mOnMissionFinishListener
    }

    fun setGoChatListener(mOnGoChatListener: GoChatListener) {
        this.goChatListener = mOnGoChatListener
    }

    /**
     * Called on confirm in TYPE_MAKE_SURE and on dismiss in the two Christmas types.
     */
    interface MissionFinishListener {
        fun onMissionFinish()
    }

    interface GoChatListener {
        fun onGoChat()
    }

    /**
     * type is the payment code (11 diamonds, 12 coins, 13 watched ad) and count is the amount
     * paid, 0 for the ad.
     */
    interface CountListener {
        fun onCount(type: Int, count: Int)
    }

    /**
     * The values are not contiguous (0 to 5, then 10); onCreate and dismiss compare against them
     * directly.
     */
    companion object {
        const val TYPE_XMAS: Int = 0
        const val TYPE_FINISH_CHAT: Int = 1
        const val TYPE_STORE: Int = 10
        const val TYPE_MATCH: Int = 2
        const val TYPE_MAKE_SURE: Int = 5
        const val TYPE_REWARDED_ADS: Int = 3
        const val TYPE_FINISH_CHAT_XMAS: Int = 4
    }
}
