/*
 * Shows a live list of chat rooms in a chatkit DialogsListAdapter, built from child events
 * streamed by MMFireChatIns.listenRoom(). Each added or changed room is filtered, has its user
 * name looked up, replaces any row with the same id, and the list is re-sorted with
 * DialogComparator. onResume opens the room, stranger-visibility and notification-cache
 * subscriptions, and onPause disposes them. A stranger-visibility change clears the list and
 * subscribes to rooms again. A long press offers delete or block, and each removes the row only
 * after the remote call succeeds.
 */
package com.zaldenex.boom.module.ins

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import notification.NotificationCache
import com.bc3ts.baoliao.R
import com.zaldenex.boom.chat.MMFireChatIns
import com.zaldenex.boom.chat.chatkit.CustomInsDialogViewHolder
import com.zaldenex.boom.custom_view.MMEmptyHolderView
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.chat.MDInsRoom
import com.stfalcon.chatkit.dialogs.DialogsList
import app.chat.ui.ChatRoomItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Comparator
import logging.Logger2
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import app.network.withProgressCompletable
import com.stfalcon.chatkit.dialogs.DialogsListAdapter

class MMChatInsDialogListFragment : Fragment() {

  companion object {

    fun newInstance(): MMChatInsDialogListFragment {
      return MMChatInsDialogListFragment()
    }

    /**
     * Held in the companion, so one flag is shared by every instance; onResume sets it and onPause
     * clears it, and isResumed reads it without needing an instance.
     */
    private var resumed = false

    fun isResumed(): Boolean {
      return resumed
    }
  }

  var mActivity: Context? = null
  var rootView: View? = null
  /**
   * Each subscribe method disposes its own disposable before replacing it, and onPause disposes
   * all three.
   */
  var refreshDisposable: Disposable? = null
  var strangerChangeDisposable: Disposable? = null
  var roomsDisposable: Disposable? = null
  var dialogsList: DialogsList? = null
  /**
   * Built in onViewCreated; the room and refresh handlers use it, so they rely on the view having
   * been created before onResume subscribes.
   */
  lateinit var dialogsListAdapter: DialogsListAdapter<ChatRoomItem>
  var emptyHolderView: MMEmptyHolderView? = null
  private val comparator: DialogComparator = DialogComparator()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this, the options-menu callbacks below are not invoked for this fragment.
    setHasOptionsMenu(true)
    this.mActivity = getActivity()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_ins_chat_room, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // The root view is inflated once and reused; detach it from any previous parent
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_chat_dialog_list, container, false)
      dialogsList = rootView?.findViewById(R.id.dialogsList)
      emptyHolderView = rootView?.findViewById(R.id.mmEmptyHolderView)
    }

    // A reused view that still has a parent would make the container's addView throw, so it is
    // detached first.
    val parent = rootView?.parent as ViewGroup?
    parent?.let {
      parent.removeView(rootView)
    }

    return rootView
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Handled items return true; any other id goes to the superclass.
    return when (item.itemId) {
      R.id.menu_help -> {
        FullScreenDialog.Builder (requireContext())
            .setMessage3("1. 匿名聊天室已讀訊息僅能留存72小時，超過72小時的已讀訊息會完整清除。\n\n" +
                "2. 與您聊天的使用者，只要當下一離開聊天室，就算再度進入也無法觀看任何訊息。")
            .setTitle3("聊天室說明")
            .setPositiveText("關閉")
            .setPositiveListener { dialog, which -> dialog.dismiss() }
            .show()
        true
      }
      R.id.menu_setting -> {
        openSettings()
        true
      }
      else -> {
        return super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onPause() {
    // Cleared before anything else, so the shared flag reads false while the streams are being
    // torn down.
    resumed = false
    super.onPause()
    // After this, no room event can reach the adapter while paused; onResume subscribes again.
    roomsDisposable?.dispose()
    strangerChangeDisposable?.dispose()
    disposeRefresh()
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // The item may be missing from the menu, in which case nothing changes.
    val item = menu.findItem(R.id.menu_show_strangers)
    item?.let {
      // mShowStrangers is set at sign-in (MMFireChatIns.userLogin), before the saved choice is read.
      val isShow = MMFireChatIns.getInstance().mShowStrangers!!
      // The title names the opposite of the current flag, so the menu item works as a toggle.
      item.title = if (isShow) "隱藏陌生訊息" else "顯示陌生訊息"
    }
    super.onPrepareOptionsMenu(menu)
  }

  override fun onResume() {
    resumed = true
    super.onResume()
    subscribeRooms()
    subscribeStrangerChanges()
    subscribeRefresh()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    dialogsListAdapter = DialogsListAdapter(
        R.layout.item_custom_dialog_view_holder,
        CustomInsDialogViewHolder::class.java) { _, _ ->

    }
    // A count of zero shows the empty holder with type 11, and any other count hides it. Both
    // branches assume the layout contains mmEmptyHolderView.
    dialogsListAdapter.setOnItemCountChangeListener {
      if (it == 0) {
        emptyHolderView!!.setEmptyType(11)
      } else {
        emptyHolderView!!.hideView()
      }
    }
    // Gives the empty view the same action as the settings menu item.
    emptyHolderView?.setActionButton("前往設定") { openSettings() }
    dialogsList!!.setAdapter(dialogsListAdapter)
    dialogsListAdapter.setOnDialogClickListener { dialog: ChatRoomItem ->
      Logger2.debug("onDialogClick")
      Logger2.debug("RoomID: " + dialog.id)
      Logger2.debug("TargetUID:  " + dialog.targetUid)
      // Opens the room only while a context is attached.
      context?.let {
        MMChatInsActivity.start(it, dialog.room as MDInsRoom)
      }
    }
    dialogsListAdapter.setOnDialogLongClickListener { dialogsCustomDialog: ChatRoomItem, viewHolder ->
      showPopMenu(dialogsCustomDialog, viewHolder)
    }
  }

  /**
   * Always hands back the single comparator field, so every sort uses the same ordering.
   */
  fun getComparator(): Comparator<ChatRoomItem> {
    return comparator
  }

  fun disposeRefresh() {
    refreshDisposable?.dispose()
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  /**
   * Does nothing when the fragment is detached.
   */
  fun openSettings() {
    context?.let {
      MMChatInsSettingActivity.start(it)
    }
  }

  fun showPopMenu(dialog: ChatRoomItem, viewHolder: DialogsListAdapter.BaseDialogViewHolder) {
    context?.let { context ->
      val popup = PopupMenu(context, viewHolder.itemView, Gravity.RIGHT)
      popup.menuInflater.inflate(R.menu.menu_chat_ins, popup.menu)
      popup.setOnMenuItemClickListener {
        when (it.itemId) {
          // The row is removed only when deletion succeeds; on failure the error is logged and the
          // row stays.
          R.id.menu_delete ->
            dialog?.let {
              MMFireChatIns.getInstance().deleteRoom(it.id)
                  .withProgressCompletable(context)
                  .subscribe({
                    removeDialog(dialog)
                  }, {
                    Logger2.error(it, "")
                  })
            }
          // Marks the room's target user as blocked, and removes the row only when that call
          // succeeds.
          R.id.menu_block -> {
            dialog?.let {
              MMFireChatIns.getInstance().setFirebaseUserRelationship(
                  dialog.targetUid, MDERelationshipStatus.BLOCKED)
                  .withProgressCompletable(context)
                  .subscribe({
                    removeDialogAfterBlock(dialog)
                  }, {
                    Logger2.error(it, "")
                  })
            }
          }
        }
        // Returning true consumes the click for any item, including ones not matched above.
        true
      }
      popup.show()
    }
  }

  private fun removeDialog(dialog: ChatRoomItem) {
    dialogsListAdapter.deleteById(dialog.id)
  }

  private fun removeDialogAfterBlock(dialog: ChatRoomItem) {
    dialogsListAdapter.deleteById(dialog.id)
  }

  /**
   * Only ADDED and CHANGED are handled, and any other event type leaves the list untouched. A room
   * stays listed only if it is not blocked, is active and isCreator is true. Otherwise its row is
   * deleted by id and the method returns early.
   */
  private fun invokeRoomEvent(event: RxFirebaseChildEvent<MDInsRoom>) {
    val type: RxFirebaseChildEvent.EventType = event.eventType
    val room: MDInsRoom = event.value
    when (type) {
      RxFirebaseChildEvent.EventType.ADDED -> {
        if (room.block) {
          dialogsListAdapter.deleteById(room.id)
          return
        }
        if (!room.active) {
          dialogsListAdapter.deleteById(room.id)
          return
        }
        if (!room.isCreator) {
          dialogsListAdapter.deleteById(room.id)
          return
        }
        Logger2.debug("ADD_: $room")
        // The name lookup completes later. Deleting by id before addItem makes a repeated event
        // for room r1 replace r1's row instead of adding a second one.
        MMFireChatIns.getInstance()
            .getUserName(room.targetUIDD).subscribe({
              room.userName = it
              Logger2.debug("ADD: $room")
              dialogsListAdapter.deleteById(room.id)
              dialogsListAdapter.addItem(ChatRoomItem(room))
              dialogsListAdapter.sort(getComparator())
            }, { e: Throwable -> invokeRoomError(e) })
      }
      // Same filters as ADDED, but the list is also re-sorted after a filtered room's row is
      // removed.
      RxFirebaseChildEvent.EventType.CHANGED -> {
        if (room.block) {
          dialogsListAdapter.deleteById(room.id)
          dialogsListAdapter.sort(getComparator())
          return
        }
        if (!room.active) {
          dialogsListAdapter.deleteById(room.id)
          dialogsListAdapter.sort(getComparator())
          return
        }
        if (!room.isCreator) {
          dialogsListAdapter.deleteById(room.id)
          dialogsListAdapter.sort(getComparator())
          return
        }
        MMFireChatIns.getInstance()
            .getUserName(room.targetUIDD).subscribe({
              room.userName = it
              Logger2.debug("CHANGE: $room")
              dialogsListAdapter.deleteById(room.id)
              dialogsListAdapter.addItem(ChatRoomItem(room))
              // Redraws every row before the sort.
              dialogsListAdapter.notifyDataSetChanged()
              dialogsListAdapter.sort(getComparator())
            }, { e: Throwable -> invokeRoomError(e) })
      }
      else -> {
      }
    }
  }

  private fun invokeRoomError(e: Throwable) {
    Logger2.error(e, "")
  }

  fun subscribeRooms() {
    roomsDisposable?.dispose()
    // Disposing first means only one room stream feeds the adapter at a time, including when
    // clearAndReload calls this again.
    roomsDisposable = MMFireChatIns.getInstance()
        .listenRoom()
        .subscribe(Consumer { event: RxFirebaseChildEvent<MDInsRoom> -> invokeRoomEvent(event)  },
            Consumer { e: Throwable -> invokeRoomError(e)  })
  }

  private fun invokeRefresh(e: NotificationCache.ChangeEvent) {
    // The event's content is ignored, and every row is simply redrawn on the main thread chosen in
    // subscribeRefresh.
    dialogsListAdapter.notifyDataSetChanged()
  }

  private fun invokeRefreshError(throwable: Throwable) {
    Logger2.error(throwable, "")
  }

  fun subscribeRefresh() {
    disposeRefresh()
    refreshDisposable = NotificationCache.getInstance().observeChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer { invokeRefresh(it)  },
            Consumer { throwable: Throwable -> invokeRefreshError(throwable)  })
  }

  fun subscribeStrangerChanges() {
    strangerChangeDisposable?.dispose()
    // The listener registration returns a Disposable, so onPause can detach it like the other
    // streams.
    strangerChangeDisposable = MMFireChatIns.getInstance().addRoomShowStrangerChangeListener {
      onStrangerShowChanged(it)
    }
  }

  private fun onStrangerShowChanged(b: Boolean?) {
    // The Boolean is ignored. The reload is posted to the UI thread and is skipped when there is
    // no activity.
    activity?.runOnUiThread {
      clearAndReload()
    }
  }

  private fun clearAndReload() {
    // The list is emptied first so rows hidden by the new stranger setting do not remain, and the
    // fresh subscription then fills it again.
    dialogsListAdapter.clear()
    subscribeRooms()
  }

  // Lower unread state first, then newest message first
  inner class DialogComparator : Comparator<ChatRoomItem> {
    /**
     * Returns -1 when the first item sorts earlier. With unread states 0 and 1 the result is -1.
     * With equal states and times 200 and 100 the result is also -1, and equal states with equal
     * times give 0.
     */
    override fun compare(customIDialog1: ChatRoomItem, customIDialog2: ChatRoomItem): Int {
      val state1 = customIDialog1.unreadState
      val state2 = customIDialog2.unreadState
      val time1 = customIDialog1.lastMessageTime
      val time2 = customIDialog2.lastMessageTime
      if (state1 >= state2) {
        if (state1 <= state2) {
          if (time1 > time2) {
            return -1
          }
          if (time1 < time2) {
            return 1
          }
          return 0
        }
        return 1
      } else {
        return -1
      }
    }

  }
}
