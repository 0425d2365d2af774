/*
 * Shows a bottom-anchored dialog for picking a gift and a quantity and sending it, either to one
 * given user or, in room mode, to the left or right user chosen by radio buttons. onCreate
 * inflates the binding, wires the buttons, pager and tabs to the GiftSendPresenter, trims the tabs
 * by mode and asks the presenter to load data; every later call that touches binding depends on it
 * having run. The quantity lives in count and changes only through setCount, from taps or from
 * GiftTouchListener, which keeps changing it while a button is held. GiftAction is a separate base
 * that turns a gift and a quantity into one charge.
 */
package com.zaldenex.boom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.GiftType
import com.zaldenex.boom.model.MDGift
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import app.binding.SendGiftBinding
import kotlin.math.min

class GiftDialog : Dialog, ChoiceDialog {

  private var userId : String? = null
  private var userName : String? = null
  private var userToken : String? = null
  var roomMode = false
    private set
  private var roomMetadata: MDNightClubRoomMetadata? = null
  /**
   * Built on first access, so it sees the roomMode value set by the room constructor; nothing
   * reads it inside the constructors.
   */
  val viewModel: GiftSendPresenter by lazy { GiftSendPresenter(this, roomMode) }
  private var count = 1
  lateinit var binding: SendGiftBinding

  constructor(context: Context) : super(context, R.style.CustomLayoutDialog)

  constructor(context: Context, userId: String, userName: String): this(context) {
    this.userId = userId
    this.userName = userName
    // userToken holds an avatar URL for the target, refreshed whenever the target changes.
    userToken = MMAPI.getAvatarUrl(userId, 0)
  }

  constructor(context: Context, nightClubRoomMetadata: MDNightClubRoomMetadata) : this(context) {
    roomMetadata = nightClubRoomMetadata
    roomMode = true
  }

  private fun onPlusClicked(view: View) {
    setCount(count + 1)
    updateCountText(count)
  }

  private fun onMinusClicked(view: View) {
    setCount(count - 1)
    updateCountText(count)
  }

  private fun onSendClicked(view: View) {
    // userId may still be null here in room mode if no radio button has been checked yet.
    val gift = this.viewModel.giftModelLazy.getSelectedGift()
    this.viewModel.sendGift(userId, userName, gift, count)
  }

  /**
   * Ids other than the two radio buttons leave the current target unchanged; the !! calls assume
   * both room users are present.
   */
  private fun onUserChecked(view: RadioGroup, checkedId: Int) {
    when (checkedId) {
      R.id.radioButton_left -> {
        userId = roomMetadata!!.leftUser!!.id
        userName = roomMetadata!!.leftUser!!.name
        userToken = MMAPI.getAvatarUrl(userId!!, 0)
      }
      R.id.radioButton_right -> {
        userId = roomMetadata!!.rightUser!!.id
        userName = roomMetadata!!.rightUser!!.name
        userToken = MMAPI.getAvatarUrl(userId!!, 0)
      }
    }
  }

  fun updateCountText(n: Int) {
    val countString = "${n} ${context.getString(R.string.count_of_gift)}"
    binding.giftCount.setText(countString)
    // Notifies the presenter's listener after every change, including the initial call from
    // onCreate.
    viewModel.listener.onCountChanged()
  }

  class GiftTouchListener(val dialog: GiftDialog) : View.OnTouchListener {
    val plusCode = 1
    val minusCode = -1
    private val repeatHandler = RepeatHandler(dialog)

    // Keeps changing the count while the button is held, by a step that grows with the hold time (at most 10).
    inner class RepeatHandler(val dialog: GiftDialog) : Handler() {
      private var cancelled = false

      override fun handleMessage(msg: Message) {
        if(cancelled)
          return
        val ev = msg.obj as MotionEvent
        val x = Message()
        val eventSeconds = SystemClock.uptimeMillis() - ev.downTime
        // Hold time in milliseconds is rounded to whole seconds and capped at 10, e.g. held 2600
        // ms gives round(2.6) = 3, so each tick adds or removes 3; at the first tick, about 500 ms
        // in, round(0.5) = 1.
        val repeatStep = min(Math.round(eventSeconds / 1000.0f), 10)
        if (msg.arg1 == plusCode) {
          dialog.setCount(dialog.getCount() + repeatStep)
          x.arg1 = plusCode
        } else if (msg.arg1 == minusCode) {
          dialog.setCount(dialog.getCount() - repeatStep)
          x.arg1 = minusCode
        }
        // Schedules the next tick about 200 ms later by posting a fresh message that carries the
        // same down event, so the step keeps being measured from the original press.
        Thread {
          Thread.sleep(200)
          // Checked again after the sleep so a release during the wait stops the chain before
          // another message is sent.
          if (cancelled)
            return@Thread
          x.obj = ev
          sendMessage(x)
        }.start()
      }

      fun setCancelled(enabled: Boolean) {
        cancelled = enabled
      }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // Any view other than increaseButton is treated as the minus button.
          val m = Message()
          if (v == dialog.binding.increaseButton) {
            dialog.setCount(dialog.getCount() + 1)
            m.arg1 = plusCode
          } else {
            dialog.setCount(dialog.getCount() - 1)
            m.arg1 = minusCode
          }
          // Resets the flag left set by the previous release, so a new press can start repeating.
          repeatHandler.setCancelled(false)
          Thread {
            // The first repeat starts about 500 ms after the press, on top of the immediate step
            // of 1.
            Thread.sleep(500)
            m.obj = event
            repeatHandler.sendMessage(m)
          }.start()
        }
        // ACTION_UP and ACTION_CANCEL stop the repeat; other actions leave it running.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
          repeatHandler.setCancelled(true)
        }
      }
      // Returning true marks every event as consumed by this listener.
      return true
    }

    fun cancelRepeat() {
      repeatHandler.setCancelled(true)
    }
  }

  private var touchListener: GiftTouchListener? = null

  /**
   * Stops any running repeat chain so no more count changes arrive once the dialog is no longer
   * visible.
   */
  override fun onStop() {
    super.onStop()
    touchListener?.cancelRepeat()
  }

  override fun setStyle(limitMoney: Int) {
    // When limitMoney exceeds the presenter's giftCount, the button gets the disabled shape and
    // the not-enough text; equal or lower values restore the normal look.
    if (limitMoney > viewModel.giftCount) {
      binding.confirmButton.background = ContextCompat.getDrawable(
        context, R.drawable.mm_shape_button_disable
      )
      binding.confirmButton.text = context.getString(R.string.user_money_not_enough
      )
    }
    else {
      binding.confirmButton.background = ContextCompat.getDrawable(
        context, R.drawable.mm_shape_button
      )
      binding.confirmButton.text = context.resources.getString(R.string.confirm)
    }
  }

  override fun setChoice(bridge: Int) {
    this.binding.coins.setText(bridge.toString())
  }

  /**
   * Reports the current quantity to callers that use the ChoiceDialog interface.
   */
  override fun getChoice(): Int {
    return count
  }

  fun getCount(): Int {
    return count
  }

  fun setCount(count: Int) {
    // Zero or negative values are ignored, so holding minus stops at 1 rather than going below it.
    if (count <= 0) return
    this.count = count
    updateCountText(count)
  }

  fun applyWindowLayout() {
    // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
    window!!.decorView.setPadding(0, 0, 0, 0)
    val wlp = window!!.attributes
    wlp.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
    }
    window!!.attributes = wlp
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    applyWindowLayout()
    window!!.setGravity(Gravity.BOTTOM)
    binding = SendGiftBinding.inflate(
      layoutInflater,
      window!!.decorView as ViewGroup, false
    )
    val realView = binding.root
    // Moves the layout's background onto the window decor so it fills the bottom-anchored window,
    // and clears it on the root so it is not drawn twice.
    window!!.decorView.background = realView.background
    realView.background = null
    super.onCreate(savedInstanceState)
    setContentView(realView)

    binding.increaseButton.setOnClickListener(::onPlusClicked)
    binding.reduceButton.setOnClickListener(::onMinusClicked)
    binding.confirmButton.setOnClickListener(::onSendClicked)
    val touchListener = GiftTouchListener(this)
    this.touchListener = touchListener
    binding.increaseButton.setOnTouchListener(touchListener)
    binding.reduceButton.setOnTouchListener(touchListener)
    binding.giftPager.adapter = viewModel.giftModelLazy

    binding.giftPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
        return
      }

      override fun onPageSelected(position: Int) {
        // Refreshing the adapter on page change redraws the pages, e.g. the selection state.
        viewModel.giftModelLazy.notifyDataSetChanged()
      }
    })

    binding.giftTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        val tabTitle = tab.text
        // Tabs are matched by their visible text against string resources; a tab whose text
        // matches none leaves the current filter in place.
        if (tabTitle == context.getText(R.string.gift_tab_standard)) {
          viewModel.giftModelLazy.filterByType(GiftType.STANDARD)
        } else if (tabTitle == context.getText(R.string.gift_tab_ultimate)) {
          viewModel.giftModelLazy.filterByType(GiftType.ULTIMATE)
        } else if (tabTitle == context.getText(R.string.gift_tab_gift)) {
          viewModel.giftModelLazy.filterByType(GiftType.PK)
        } else if (tabTitle==context.getText(R.string.gift_tab_all)) {
          viewModel.giftModelLazy.filterByType(null)
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {}
      override fun onTabReselected(tab: TabLayout.Tab) {}
    })

    binding.targetLayout.visibility = if(roomMode) View.VISIBLE else View.GONE
    binding.targetUserGroup.visibility = if(roomMode) View.VISIBLE else View.GONE

    if (roomMode) {
      // Each call removes whatever tab is now at index 0, so three calls drop the first three tabs
      // in order.
      binding.giftTabs.getTabAt(0)?.let { binding.giftTabs.removeTab(it) }
      binding.giftTabs.getTabAt(0)?.let { binding.giftTabs.removeTab(it) }
      binding.giftTabs.getTabAt(0)?.let { binding.giftTabs.removeTab(it) }
      binding.leftRadio.text = roomMetadata!!.leftUser!!.name
      binding.rightRadio.text = roomMetadata!!.rightUser!!.name
      binding.targetUserGroup.setOnCheckedChangeListener(::onUserChecked)
    } else {
      // Outside room mode only the fourth tab, index 3, is removed.
      binding.giftTabs.getTabAt(3)?.let { binding.giftTabs.removeTab(it) }
    }

    // Shows the starting quantity of 1 before the presenter loads the user and gift data.
    updateCountText(1)
    viewModel.loadUserAndGifts()
  }

  abstract class GiftAction {
    abstract fun getGift(): MDGift?

    abstract fun getQuantity(): Int

    abstract fun charge(amount: Int)

    /**
     * A null gift ends the call without charging.
     */
    fun sendGift() {
      val g = getGift() ?: return
      val q = getQuantity()
      chargeTotal(g, q)
    }

    /**
     * Follows the same steps as sendGift: a null gift returns and otherwise the full total is
     * charged.
     */
    fun sendGiftAgain() {
      val g = getGift() ?: return
      val q = getQuantity()
      chargeTotal(g, q)
    }

    fun chargeTotal(gift: MDGift, quantity: Int) {
      // The charge is the unit price times the quantity, e.g. money 50 and quantity 3 give
      // charge(150).
      val amount = gift.money * quantity
      charge(amount)
    }
  }
}
