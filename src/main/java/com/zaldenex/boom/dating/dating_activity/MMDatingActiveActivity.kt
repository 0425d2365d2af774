/*
 * Runs a spinning-wheel matchmaking screen with a gift-collection panel, and routes the user into,
 * out of or around a dating chat room. The ResponseCallback overrides (onPage, onTurnTable,
 * onUserUpdate, onItems, onMessage) receive results; the activity's own methods then look up rooms
 * through DatingRoomManager's reactive streams and switch which panels are visible. Several pieces
 * of state are shared across calls. turnTableCount is set in onPage and gates the spin button.
 * xmasGifts is filled in onItems and emptied in onResume. Bindings exist only after initView, and
 * onResume hides every panel before it asks the presenter to replay the wheel.
 */
package com.zaldenex.boom.dating.dating_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.base.MvpActivity
import com.bc3ts.baoliao.R
import com.facebook.ads.InterstitialAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.ads.RewardedAdRouter
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.bean.MDDatingActiveMission
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom
import com.zaldenex.boom.dating.bean.MDTurnTableResult
import com.zaldenex.boom.dating.bean.MDXmasGift
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDDatingActiveSticker
import com.zaldenex.boom.model.MDUser
import com.squareup.picasso.Picasso
import config.AppConfigHolder
import app.binding.ActivityMmdatingActiveBinding
import app.model.dialog.ResultDialog
import app.image.ActivityUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import app.dating.model.TurnTableListModel
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.repository.DatingRoomManager
import missions.MissionRequest
import app.turntable.TurntablePresenter
import app.turntable.ResponseCallback
import widget.RotateListener

class MMDatingActiveActivity : MvpActivity<TurntablePresenter>(), ResponseCallback {

  /**
   * Remaining spins as last reported to onPage. It stays null until onPage runs, and the spin
   * button's click handler unwraps it with !!.
   */
  var turnTableCount: Int? = null
  var interstitialEnabled = false
  var interstitialAd: InterstitialAd? = null
  lateinit var binding: ActivityMmdatingActiveBinding

  private var pendingIndex = -1
  /**
   * Shows the chat-room panel and hides the wheel and its spin button. The outer turntable
   * container stays visible, with the turntable background drawable.
   */
  private fun showTurntableLayout() {
    binding.imageViewBg.background = appContext.resources
      .getDrawable(R.drawable.dating_turntable_background)
    binding.layoutChatRoom.visibility = View.VISIBLE
    binding.turntable.visibility = View.GONE
    binding.fabTurn.visibility = View.GONE
    binding.relativeLayoutTurntable.visibility = View.VISIBLE
  }

  /**
   * Mirror of showTurntableLayout: shows the wheel and spin button, hides the chat-room panel and
   * restores the default background.
   */
  private fun showGiftLayout() {
    binding.turntable.visibility = View.VISIBLE
    binding.fabTurn.visibility = View.VISIBLE
    binding.layoutChatRoom.visibility = View.GONE
    binding.imageViewBg.background = appContext.resources
      .getDrawable(R.drawable.dating_active_background)
    binding.relativeLayoutTurntable.visibility = View.VISIBLE
  }

  /**
   * Hides the wheel, spin button, chat-room panel and outer container together. onResume calls it
   * so that nothing shows until a room lookup picks a layout.
   */
  fun hideAllPanels() {
    binding.turntable.visibility = View.GONE
    binding.fabTurn.visibility = View.GONE
    binding.layoutChatRoom.visibility = View.GONE
    binding.imageViewBg.background = appContext.resources
      .getDrawable(R.drawable.dating_active_background)
    binding.relativeLayoutTurntable.visibility = View.GONE
  }

  override fun createPresenter(): TurntablePresenter {
    return TurntablePresenter(this)
  }

  /**
   * Resets the room session, then picks a route. A non-empty userId joins that user's room; an
   * empty one creates a new mission room. Only after that does it queue the wheel animation toward
   * the result.
   */
  override fun onTurnTable(mdTurnTableResult: MDTurnTableResult) {
    DatingRoomManager.getInstance().initSession()
    Logger.log("turntable result: $mdTurnTableResult")
    //進入聊天室
    if (mdTurnTableResult.userId!!.isNotEmpty()) {
      Logger.log("轉盤轉到 ${mdTurnTableResult.userId}，進入 ${mdTurnTableResult.userId} 的聊天室")
      //找 room
      openRoomFor(
        mdTurnTableResult.userId!!,
        mdTurnTableResult.media,
        mdTurnTableResult.missionId,
        mdTurnTableResult.missionName,
        mdTurnTableResult.missionContent,
        mdTurnTableResult.missionCount
      )
    } else {
      Logger.log("轉盤沒有轉到人，自己建立聊天室")
      //建立 room
      createMissionRoom(
        mdTurnTableResult.media,
        mdTurnTableResult.missionId,
        mdTurnTableResult.missionName,
        mdTurnTableResult.missionContent,
        mdTurnTableResult.missionCount
      )
    }
    // The result id is 1-based and the wheel index is 0-based: id 3 stops the wheel on item 2.
    // When the wheel stops, a type-2 ResultDialog shows the same result.
    binding.turntable.setOnItemSelected(mdTurnTableResult.id - 1, object : RotateListener {
      override fun onSelect(index: Int, name: String) {
        val dialog = ResultDialog(
          appContext, 2, mdTurnTableResult
        )
        dialog.setMissionFinishListener(object : ResultDialog.MissionFinishListener {
          override fun onMissionFinish() {
            Logger.log("FINISH")
          }
        })
        dialog.show()
      }

      override fun onStart() {}
    })
  }

  fun openRoomFor(
    moderatorUID: String,
    uuid: String,
    id: Int,
    name: String,
    content: String,
    count: Int
  ) {
    // Hides the loading indicator whether the lookup returns a room, returns none, or fails. Any
    // error is only logged.
    DatingRoomManager.getInstance().findRoomByModerator(moderatorUID)
      .doOnComplete { LoadingHelper.hide() }
      .doOnEvent { _, _ -> LoadingHelper.hide() }
      .subscribe({ room ->
        // only join a room the user created and moderates
        if (room.createdByUserId.equals(moderatorUID) && room.moderatorUID.equals(moderatorUID)) {
          DatingRoomManager.getInstance().joinRoom(room.id, uuid)
        }
      }) {
        Logger.error(it, "")
      }
  }

  /**
   * The chat-room panel is shown whether the user presses the button or dismisses the dialog
   * another way.
   */
  override fun onMessage(message: String) {
    AlertDialog.Builder(appContext)
      .setTitle("提示")
      .setMessage(message)
      .setPositiveButton("確認") { dialog, which -> showTurntableLayout() }
      .setOnDismissListener { dialog -> showTurntableLayout() }
      .show()
  }

  /**
   * Stores the remaining spins, shows the spin counter, and sets the initial panel by checking
   * rooms with isVisible false, so no chat screen opens yet. It also wires the two chat-room
   * buttons and fills the wheel with the given names and images.
   */
  override fun onPage(
    userId: String,
    mdTurnTableList: TurnTableListModel,
    number: Int,
    turnTableNames: ArrayList<Any>,
    turnTableBitmaps: ArrayList<Any>
  ) {
    turnTableCount = mdTurnTableList.remain
    // The counter never shows a negative count: remain -2 with total 5 displays "0/5".
    binding.tvResult.text =
      (if (mdTurnTableList.remain < 0) 0 else mdTurnTableList.remain).toString() + "/" + mdTurnTableList.total
    loadUserRoom(userId, false, 11)
    // Same room check as the initial one, but with isVisible true, so an open room launches the
    // chat screen.
    binding.textViewChatRoom.setOnClickListener { loadUserRoom(userId, true, 12) }
    binding.textViewLeaveChatRoom.setOnClickListener {
      // Disabled before the request so repeated taps cannot send several leave calls. In this code
      // only onResume enables it again.
      binding.textViewLeaveChatRoom.isEnabled = false
      MMDatingAPI.getService().getXmasLeaveChat()
        .doOnSubscribe { LoadingHelper.show(this@MMDatingActiveActivity) }
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { LoadingHelper.hide() }
        .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
          override fun handleSuccess(result: APIObjectResultKT<*>) {
            // Runs only after the leave call succeeds, so room clean-up never happens without it.
            closeActiveRoom(userId)
          }
        })
    }
    //設定轉盤顯示
    binding.turntable.setItems(number, turnTableNames, turnTableBitmaps)
    //轉盤
    binding.turntable.visibility = View.VISIBLE
  }

  /**
   * Shows a type-3 result dialog for the updated user. Its count callback maps codes 11, 12 and 13
   * to gift loads, each with a different label string. Only code 13 closes the dialog before
   * loading, and any other code does nothing.
   */
  override fun onUserUpdate(mdUser: MDUser) {
    LoadingHelper.hide()
    val dialog = ResultDialog(
      appContext, 3, mdUser
    )
    dialog.setCountListener(object : ResultDialog.CountListener {
      override fun onCount(count: Int, times: Int) {
        when (count) {
          11 -> presenter.loadGifts(appContext, "鑽石")
          12 -> presenter.loadGifts(appContext, "金幣")
          13 -> {
            Logger.log("廣告")
            dialog.dismiss()
            presenter.loadGifts(appContext, "廣告")
          }
        }
      }
    })
    dialog.show()
  }

  /**
   * First checks the room moderated by the signed-in user. If that room is open, it goes to
   * openChatRoom. Otherwise it looks for the given user's room and closes that one only if it is
   * open.
   */
  private fun closeActiveRoom(userId: String) {
    DatingRoomManager.getInstance()
      .findRoomByModerator(FirebaseAuth.getInstance().uid)
      .doOnComplete { LoadingHelper.hide() }
      .doOnEvent { _, _ -> LoadingHelper.hide() }
      .subscribe({ room: MDDatingActiveRoom ->
        if (room.isOpened) {
          Logger.log("是我的聊天室，關閉")
          openChatRoom(room.id, room.moderatorUID)
        } else {
          Logger.log("拿到user了哦$userId")
          DatingRoomManager.getInstance()
            .findRoomByModerator(userId)
            .doOnEvent { _, _ -> LoadingHelper.hide() }
            .subscribe({ userRoom: MDDatingActiveRoom ->
              if (userRoom.isOpened) {
                openChatRoom(userRoom.id, userRoom.moderatorUID)
              }
            }) {
              Logger.error(it, "")
            }
        }
      }) {
        Logger.error(it, "")
      }
  }

  fun openChatRoom(roomId: String, moderatorUID: String) {
    DatingRoomManager.getInstance()
      .fetchRoomUsers(roomId, "")
      .subscribe({
        Logger.log("ititit" + it.size)
        // The list size decides how the room is closed. With one entry the room is closed
        // outright. With two, the moderator hands the room to the other user, and anyone else posts a system
        // message and leaves. Any other size does nothing.
        when (it.size) {
          1 -> {
            Logger.log("只有一個人，從外面關")
            DatingRoomManager.getInstance()
              .closeChatRoom(roomId)
              .subscribe {
                Logger.log("關閉聊天室")
                // After a lone-user room is closed, the wheel is played again.
                presenter.playTurntable(appContext)
              }
          }
          2 -> if (moderatorUID == FirebaseAuth.getInstance().uid) {
            Logger.log("有兩個人，我是房主，從外面關")
            // Only the entry whose id differs from the current UID becomes moderator, so the moderator
            // never hands the room to themselves.
            for (user in it) {
              // Each entry in the list other than the current user gets a changeModerator call,
              // and each success replays the wheel.
              if (user.id != FirebaseAuth.getInstance().uid) {
                DatingRoomManager.getInstance()
                  .changeModerator(roomId, user.id)
                  .subscribe({
                    presenter.playTurntable(appContext)
                    // The session is reset only after the hand-over succeeds, and the wheel is replayed
                    // first.
                    DatingRoomManager.getInstance().clearSession()
                  }) { throwable: Throwable ->
                    Logger.error(throwable, "")
                  }
              }
            }
          } else {
            Logger.log("有兩個人，我不是房主，從外面關")
            DatingRoomManager.getInstance()
              .sendSystemMessage(
                roomId,
                "命運捉弄人，您的對象離開了！\n（請按右上角按鈕離開聊天室，繼續尋覓良緣）",
                ""
              )
              .subscribe({
                // Leaving happens only once the system message has been posted. If posting fails,
                // the error is swallowed and the user stays in the room.
                DatingRoomManager.getInstance().leaveRoom(roomId)
                presenter.playTurntable(appContext)
              }) { }
          }
        }
      }) {
        Logger.error(it, "")
      }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    val inflater = menuInflater
    // Adds the pairing menu, whose exclamation item opens the help page in onOptionsItemSelected.
    inflater.inflate(R.menu.menu_dating_pair, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Opens the help web page for the exclamation item. The call still falls through to super, so
    // other items, such as the toolbar home item, keep their default handling.
    if (item.itemId == R.id.menu_exclamation) {
      MMBoomWebviewActivity.openUrl(
        appContext,
        "https://docs.example/teach/dating_xmas_2020.html"
      )
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * The rewarded ad is requested on every resume. It needs appContext to resolve to an Activity,
   * because of the !!.
   */
  override fun onResume() {
    RewardedAdRouter.getEngine().showRewardedAd(
      ActivityUtil.getActivity(appContext)!!, RewardedAdRouter.getAdId()
    )
    Logger.log("onResume")
    //先隱藏界面
    hideAllPanels()
    // Re-enables the spin and leave buttons, which their click handlers disabled before the screen
    // was left.
    binding.fabTurn.isEnabled = true
    binding.textViewLeaveChatRoom.isEnabled = true
    DatingRoomManager.getInstance()
      .initSession()
    // The help page opens only the first time. The preference flag is set right after, so later
    // resumes skip it.
    if (!MMFavor.getInstance()
        .setting
        .datingActiveFirstOpenDialog
    ) {
      MMBoomWebviewActivity.openUrl(
        appContext,
        "https://docs.example/teach/dating_xmas_2020.html"
      )
      MMFavor.getInstance()
        .setting
        .setDatingActiveFirstOpenDialog(true)
    }
    presenter.playTurntable(this)
    // Emptying the cache makes the next tap on the gift tab request the gift list again, because
    // that handler reloads only when xmasGifts is empty.
    xmasGifts.clear()
    super.onResume()
  }

  /**
   * Creates a new room that carries the wheel's mission. The created room is only logged, and the
   * loading indicator is hidden on every outcome.
   */
  fun createMissionRoom(uuid: String, id: Int, name: String, content: String, count: Int) {
    DatingRoomManager
      .getInstance()
      .createMissionRoom("聖誕節聊聊", uuid, MDDatingActiveMission(id, name, content, 0L, count))
      .doOnComplete { LoadingHelper.hide() }
      .doOnEvent { room: MDDatingActiveRoom?, throwable: Throwable? -> LoadingHelper.hide() }
      .subscribe({ room: MDDatingActiveRoom ->
        Logger.log("建立了哦$room")
      }) {
        Logger.error(it, "")
      }
  }

  private var adShown = true

  var xmasGifts: ArrayList<*> = ArrayList<Any>()
  /**
   * Caches the gift list and puts each gift's image into the nine gift views. It also decides
   * whether the ninth view, the star, can be claimed, and draws markers above gifts recorded in
   * the saved history, which is then cleared.
   */
  override fun onItems(mdXmasGift: ArrayList<*>) {
    xmasGifts = mdXmasGift
    // Positions 0 to 7 hold ordinary gifts in list order, and position 8 always holds the star.
    val imageList =
      arrayListOf(binding.imageViewSock, binding.imageViewWreath, binding.imageViewCandle, binding.imageViewBauble, binding.imageViewGloves, binding.imageViewCandyCane, binding.imageViewGiftBox,
          binding.imageViewHat, binding.imageViewStar)
    // Maps gift ids 1 to 9 to view ids so saved history entries can find the view that each marker
    // attaches to.
    val hashMap = HashMap<Int, Int>()
    hashMap[1] = R.id.imageView_sock
    hashMap[2] = R.id.imageView_wreath
    hashMap[3] = R.id.imageView_candle
    hashMap[4] = R.id.imageView_bauble
    hashMap[5] = R.id.imageView_gloves
    hashMap[6] = R.id.imageView_candy_cane
    hashMap[7] = R.id.imageView_gift_box
    hashMap[8] = R.id.imageView_hat
    hashMap[9] = R.id.imageView_star
    // The star starts disabled and is enabled again only in the loop below, once all the other
    // gifts are obtained.
    imageList[8].isEnabled = false
    imageList[8].setOnClickListener {
      // Disabled before the request so the claim cannot be sent twice while it is pending.
      imageList[8].isEnabled = false
      MMDatingAPI.getService().putXmasChatMissionFinish(MissionRequest(6))
        .doOnSubscribe { LoadingHelper.show(this@MMDatingActiveActivity) }
        .doOnComplete { LoadingHelper.hide() }
        .doOnError { LoadingHelper.hide() }
        .doOnError { ApiResultObserver.handleError(it!!) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
          override fun handleSuccess(result: APIObjectResultKT<*>) {
            ResultDialog(appContext, 10, null, null).show()
            // On success a type-10 dialog shows and the star switches to its obtained image.
            imageList[8].setImageResource(R.drawable.xmas_star_obtained)
          }
        })
    }
    var index = 0
    // Counts down from the eight non-star gifts. Each non-star item whose status is "已獲得" takes
    // off one, so when all eight are obtained it reaches 0.
    var xmasAmount = 8
    for (xmasGift in mdXmasGift) { // transform to xmasGift
      val item = xmasGift as MDXmasGift
      println("index = $index, item = $item ")
      if ("已獲得" == item.status && item.id != 9) {
        xmasAmount--
      }
      Logger.log("次數＋＋$xmasAmount")
      // This check relies on the star coming after the eight other gifts in the list. If it came
      // earlier, xmasAmount would not yet have reached 0 here.
      if (item.id == 9) {
        // the star unlocks once the other eight gifts are obtained
        if (xmasAmount == 0 && item.status == "未獲得") {
          imageList[8].setImageResource(R.drawable.xmas_star_unlockable)
          imageList[8].isEnabled = true
        } else {
          imageList[8].isEnabled = false
          Picasso.get()
            .load(
              MMDatingAPI.baseUrl + if (item.status == "未獲得") item.media.mediaBig else item.media.mediaGet
            )
            .placeholder(R.drawable.image_placeholder)
            .into(imageList[8])
        }
      } else {
        // Non-star items go to the view at their list position, so the list order must match the
        // image order. A status of "未獲得" loads mediaBig, and any other status loads mediaGet.
        Picasso.get()
          .load(
            MMDatingAPI.baseUrl + if (item.status == "未獲得") item.media.mediaBig else item.media.mediaGet
          )
          .placeholder(R.drawable.image_placeholder)
          .into(imageList[index])
      }
      index++
    }
    //取得 dialog 開關
    if (MMFavor.getInstance()
        .setting
        .lastGetStickerDialog
        .isOpen
    ) {
      // The new-reward dot is hidden when the sticker dialog has already been shown, and visible
      // otherwise.
      binding.viewNewReward.visibility = View.GONE
    } else {
      binding.viewNewReward.visibility = View.VISIBLE
    }
    // mark the recently obtained gifts
    if (MMFavor.getInstance()
        .setting
        .xmasGiftHistory
        .size > 0
    ) {
      for (savedGift in MMFavor.getInstance()
          .setting
          .xmasGiftHistory) {
        // Each saved gift id gets a new marker view placed just above that gift's image. The id
        // must be from 1 to 9, or the map lookup with !! fails.
        val giftList = findViewById<View>(R.id.constraintLayout_xmas) as ConstraintLayout
        val constraintSet = ConstraintSet()
        val giftView = ImageView(this)
        giftView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        giftView.id = View.generateViewId()
        giftView.setBackgroundResource(R.drawable.dating_gift_marker)
        giftList.addView(giftView, giftList.childCount)
        // The clone comes after addView so the new marker is part of the copied constraints, and
        // applyTo writes them back with the new connections.
        constraintSet.clone(giftList)
        // Linking both the left and right edges centres the marker horizontally on the gift. The
        // bottom is tied to the gift's top with a margin of 5.
        constraintSet.connect(
          giftView.id,
          ConstraintSet.LEFT,
          hashMap[savedGift]!!,
          ConstraintSet.LEFT,
          0
        )
        constraintSet.connect(
          giftView.id,
          ConstraintSet.RIGHT,
          hashMap[savedGift]!!,
          ConstraintSet.RIGHT,
          0
        )
        constraintSet.connect(
          giftView.id,
          ConstraintSet.BOTTOM,
          hashMap[savedGift]!!,
          ConstraintSet.TOP,
          5
        )
        constraintSet.applyTo(giftList)
      }
    }
    // Clearing the history makes the markers appear only once. A later call to onItems draws none
    // until new gifts are saved.
    MMFavor.getInstance()
      .setting
      .setXmasGiftHistory(ArrayList())
  }

  /**
   * Inflates the binding, sets up the toolbar and wires the spin button and the two tab switches.
   * Every other method uses binding, so this must run before them.
   */
  override fun initView(savedInstanceState: Bundle?) {
    binding = ActivityMmdatingActiveBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.title = "聖誕叮噹轉盤"
    binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    if (MMFavor.getInstance()
        .setting
        .xmasGiftHistory
        .size > 0
    ) {
      // The new-reward dot shows whenever unseen gift history exists at startup.
      binding.viewNewReward.visibility = View.VISIBLE
    } else {
      binding.viewNewReward.visibility = View.GONE
    }
    interstitialEnabled = AppConfigHolder.instance
      .config.ad.adAndroidInterstitialIsEnable
    // The interstitial ad is built only when the remote config enables it and adShown is false.
    if (interstitialEnabled && !adShown) {
      interstitialAd = InterstitialAd(appContext, appContext.getString(R.string.facebook_ad_interstitial_id))
    }
    binding.fabTurn.setOnClickListener {
      // Taps are ignored while the wheel is spinning. With no spins left, the presenter shows its
      // no-turns message. Otherwise the button is disabled and a free spin is requested.
      if (!binding.turntable.isRotating) {
        if (turnTableCount!! <= 0) {
          presenter.showNoTurnsLeft(appContext)
        } else {
          binding.fabTurn.isEnabled = false
          presenter.loadGifts(appContext, "免費")
        }
      }
    }
    // Switches back to the wheel tab. It hides the gift panel and restores the wheel title.
    binding.relativeLayoutTurntableCustom.setOnClickListener {
      binding.relativeLayoutXmas.visibility = View.VISIBLE
      binding.relativeLayoutTurntableCustom.visibility = View.GONE
      binding.viewFateTodayDismiss.visibility = View.GONE
      binding.constraintLayoutXmas.visibility = View.GONE
      binding.relativeLayoutTurntable.visibility = View.VISIBLE
      supportActionBar!!.title = "聖誕叮噹轉盤"
    }
    // Switches to the gift tab, fetching gifts only if none are cached, and hides the wheel and
    // the new-reward dot.
    binding.relativeLayoutXmas.setOnClickListener {
      if (xmasGifts.size == 0) {
        presenter.loadXmasGifts(appContext)
      }
      binding.relativeLayoutTurntableCustom.visibility = View.VISIBLE
      binding.relativeLayoutXmas.visibility = View.GONE
      supportActionBar!!.title = "聖誕點燈趣"
      binding.viewNewReward.visibility = View.GONE
      binding.constraintLayoutXmas.visibility = View.VISIBLE
      binding.viewFateTodayDismiss.visibility = View.GONE
      binding.relativeLayoutTurntable.visibility = View.GONE
      // The pending sticker dialog shows at most once. It shows only when it is not yet open and
      // has an image name, and then it is stored as opened with an empty name.
      if (!MMFavor.getInstance().setting.lastGetStickerDialog.isOpen
        && MMFavor.getInstance().setting.lastGetStickerDialog.imageName != ""
      ) {
        ResultDialog(appContext, 0, null, MMFavor.getInstance().setting.lastGetStickerDialog.imageName).show()
        MMFavor.getInstance().setting.lastGetStickerDialog = MDDatingActiveSticker("", true)
      }
    }
  }

  private val cachedItems = ArrayList<Any>()
  /**
   * Decides which layout to show or which chat to open. It first checks the room the signed-in
   * user moderates. If that room is not open, it checks the room moderated by userMail. With
   * isVisible false it only switches panels; with isVisible true it launches the chat screen when
   * a usable room is found.
   */
  fun loadUserRoom(userMail: String, isVisible: Boolean, device: Int) {
    DatingRoomManager
      .getInstance()
      .findRoomByModerator(FirebaseAuth.getInstance().uid)
      .doOnEvent { _, _ -> LoadingHelper.hide() }
      .subscribe({ room: MDDatingActiveRoom ->
        if (room.isOpened) {
          LoadingHelper.hide()
          DatingRoomManager.getInstance()
            .getRoomUser(room.id)
            .doOnComplete { LoadingHelper.hide() }
            .doOnEvent { _, _ -> LoadingHelper.hide() }
            .subscribe { user ->
              if (user.id.equals(FirebaseAuth.getInstance().uid) && isVisible) {
                MMChatDatingBIngoActivity.start(
                  appContext,
                  MDDatingActiveRoom(
                    null, ServerValue.TIMESTAMP, room.createdByUserId, room.moderatorUID, room.id,
                    room.isOpened, room.lastUserId, room.avatar, room.name, room.startAt, room.type, room.mission
                  ),
                  user.avatar
                )
              } else if (user.id.equals(FirebaseAuth.getInstance().uid)) {
                showTurntableLayout()
              } else {
                // Someone else occupies the user's own room. The leave call goes first, then the
                // room is closed, and only after that does the wheel panel show.
                MMDatingAPI.getService().getXmasLeaveChat()
                  .doOnSubscribe { LoadingHelper.show(this@MMDatingActiveActivity) }
                  .observeOn(AndroidSchedulers.mainThread())
                  .doFinally { LoadingHelper.hide() }
                  .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                    override fun handleSuccess(result: APIObjectResultKT<*>) {
                      DatingRoomManager.getInstance()
                        .closeChatRoom(room.id)
                        .subscribe {
                          Logger.log("關閉聊天室")
                          showGiftLayout()
                        }
                    }
                  })
              }
            }
        } else {
          Logger.log("拿到user了哦$userMail")
          DatingRoomManager.getInstance()
            .findRoomByModerator(userMail)
            .doOnEvent { _, _ -> LoadingHelper.hide() }
            .subscribe({ userRoom: MDDatingActiveRoom ->
              if (userRoom.isOpened) {
                DatingRoomManager.getInstance()
                  .getRoomUser(userRoom.id)
                  .doOnComplete { LoadingHelper.hide() }
                  .doOnEvent { _, _ -> LoadingHelper.hide() }
                  .subscribe { user ->
                    if (userRoom.isOpened && !user.name.isNullOrEmpty()) {
                      Logger.log("有聊天室哦‘")
                      if (isVisible) {
                        MMChatDatingBIngoActivity.start(
                          appContext!!,
                          MDDatingActiveRoom(
                            null, ServerValue.TIMESTAMP, userRoom.createdByUserId, userRoom.moderatorUID,
                            userRoom.id, userRoom.isOpened, userRoom.lastUserId, userRoom.avatar, userRoom.name,
                            user.timestamp!!, userRoom.type, userRoom.mission
                          ),
                          user.avatar!!
                        )
                      } else {
                        showTurntableLayout()
                      }
                    } else {
                      showGiftLayout()
                      Logger.log("退出或關閉聊天室囉")
                    }
                  }
              } else {
                // Neither room is open, so the wheel panel is shown for a new spin.
                LoadingHelper.hide()
                showGiftLayout()
                Logger.log("關閉了，去玩輪盤吧")
              }
            }) {
              Logger.error(it, "")
            }
        }
      }) {
        Logger.error(it, "")
      }
  }

  companion object {
    /**
     * Builds an Intent for this screen without starting it. start launches the same Intent
     * directly from the given context.
     */
    fun newIntent(context: Context): Intent {
      return Intent(context, MMDatingActiveActivity::class.java)
    }

    fun start(context: Context) {
      context.startActivity(Intent(context, MMDatingActiveActivity::class.java))
    }
  }
}
