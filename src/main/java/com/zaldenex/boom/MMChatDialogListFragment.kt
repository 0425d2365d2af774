/*
 * Shows the user's private chat rooms in a list that is kept sorted, first by unread state and
 * then by most recent message. Rows come from a stream of room child events. Blocked or inactive
 * rooms are removed from the list. Other added or changed rooms are shown only after the target
 * user's name has been looked up. onResume opens three subscriptions: the room events, the
 * stranger-visibility listener and the merged notification subjects. onPause disposes all three.
 * The root view and its adapter are built once per fragment instance and reused each time the view
 * is recreated. Long-pressing a row offers block and delete actions, and the row is removed only
 * after the server call succeeds.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import app.chat.ui.ChatRoomItem
import com.bc3ts.baoliao.R
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.chat.chatkit.CustomDialogViewHolder
import com.zaldenex.boom.custom_view.MMEmptyHolderView
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.chat.MDPrivateRoom
import com.stfalcon.chatkit.dialogs.DialogsList
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Comparator
import app.network.LoadingHelper
import logging.Logger2
import notification.NotificationCache
import durdinapps.rxfirebase2.RxFirebaseChildEvent.EventType

class MMChatDialogListFragment : Fragment() {

    /**
     * Set from the hosting activity in onCreate and passed to MMChatActivity.startChat when a row
     * is clicked.
     */
    private var mContext: Context? = null

    private var rootView: View? = null

    /**
     * Each subscribe method disposes the previous value of its field before storing a new one, so
     * repeated onResume calls never leave two listeners feeding the adapter.
     */
    private var strangerChangeDisposable: Disposable? = null
    private var roomListDisposable: Disposable? = null
    private var dataChangeDisposable: Disposable? = null


    private var dialogsList: DialogsList? = null
    private var emptyHolderView: MMEmptyHolderView? = null
    /**
     * Assigned only on the first onCreateView. The subscriptions opened in onResume write to it,
     * which relies on the fragment lifecycle running onCreateView before onResume.
     */
    lateinit var mDialogsListAdapter: DialogsListAdapter<ChatRoomItem>
    /**
     * One shared instance, reused for every sort after a row is inserted or removed.
     */
    val dialogComparator = DialogComparator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // invoked.
        setHasOptionsMenu(true)

        mContext = activity
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_room, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view is inflated only once, so the adapter and its rows survive when the fragment's
        // view is torn down and created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_dialog_list, container, false)

            dialogsList = rootView?.findViewById(R.id.dialogsList)
            emptyHolderView = rootView?.findViewById(R.id.mmEmptyHolderView)

            mDialogsListAdapter = DialogsListAdapter(
                R.layout.item_custom_dialog_view_holder,
                CustomDialogViewHolder::class.java
            ) { imageView, url ->
                loadAvatar(imageView, url)
            }

            // Every change in row count switches the empty placeholder on or off through
            // updateEmptyHolder.
            mDialogsListAdapter.setOnItemCountChangeListener { itemCount ->
                updateEmptyHolder(itemCount)
            }

            dialogsList!!.setAdapter(mDialogsListAdapter)


            mDialogsListAdapter.setOnDialogClickListener {
                handleDialogClick(it)
            }

            mDialogsListAdapter.setOnDialogLongClickListener { dialog, viewHolder ->
                handleDialogLongClick(dialog, viewHolder)
            }
        }


        // A cached view can still be attached to its previous container. Android throws if a view
        // that already has a parent is added to another one, so it is detached before it is
        // returned.
        val parent = rootView?.parent as ViewGroup?
        parent?.removeView(rootView)

        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_show_strangers -> {
                // Only the stored flag is flipped here. The list is rebuilt by refreshDialogs,
                // which runs only from onStrangerShowChanged.
                MMFireChat.instance.updateShowStrangers(!MMFireChat.instance.mShowStrangers!!)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The flag lives in the companion object, so isResumed() reports the most recent onResume
        // or onPause of any instance of this fragment.
        Companion.resumed = false
        super.onPause()

        // Paired with the subscriptions in onResume, so no adapter updates arrive while the
        // fragment is paused.
        roomListDisposable?.dispose()
        strangerChangeDisposable?.dispose()
        disposeDataChanges()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_show_strangers)
        if (item != null) {
            // The label offers the opposite of the current state: it offers hiding when strangers
            // are shown, and showing when they are hidden.
            val newText =
                if (MMFireChat.instance.mShowStrangers!!) {
                    "隱藏陌生訊息"
                } else {
                    "顯示陌生訊息"
                }
            item.title = newText
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        Companion.resumed = true
        super.onResume()

        // All three streams are reopened on every resume, because onPause disposed them.
        subscribeRoomList()
        subscribeStrangerChanges()
        subscribeDataChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Every error callback in this class only logs the throwable, with an empty message.
     */
    private object RoomListErrorLogger: (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Logger2.error(e, "")
        }
    }

    private fun subscribeRoomList() {
        // Disposed first so that refreshDialogs, which calls this again, replaces the old stream
        // instead of adding a second one.
        roomListDisposable?.dispose()
        roomListDisposable = MMFireChat.instance.listenRoom()
            .subscribe({ mdPrivateRoomRxFirebaseChildEvent ->

                val dialog = mdPrivateRoomRxFirebaseChildEvent.value as MDPrivateRoom
                when (mdPrivateRoomRxFirebaseChildEvent.eventType) {
                    EventType.ADDED -> {
                        // The comparison with false on the next branch means a room is dropped
                        // only when active is exactly false. Block takes precedence over the
                        // active check.
                        if (dialog.block) {
                            mDialogsListAdapter.deleteById(dialog.id)
                        } else if (dialog.active == false) {
                            mDialogsListAdapter.deleteById(dialog.id)
                        } else {
                            Logger2.debug("ADD_: $dialog")
                            // The row is inserted only when the name lookup emits, so a room whose
                            // lookup fails never appears; the failure is only logged.
                            MMFireChat.instance.getUserName(dialog.targetUIDD).subscribe(
                                { name ->
                                    run {
                                        dialog.userName = name
                                        Logger2.debug("ADD: $dialog")
                                        // Deleting before adding makes a repeated event for the
                                        // same id replace the row instead of duplicating it.
                                        mDialogsListAdapter.deleteById(dialog.id)
                                        mDialogsListAdapter.addItem(
                                            ChatRoomItem(dialog)
                                        )
                                        // addItem does not keep the order by itself, so the list
                                        // is re-sorted after every insert.
                                        mDialogsListAdapter.sort(dialogComparator)
                                    }
                                }, RoomListErrorLogger)

                        }
                    }
                    // Handled the same way as ADDED, except that removals are also followed by a
                    // re-sort.
                    EventType.CHANGED -> {
                        if (dialog.block) {
                            mDialogsListAdapter.deleteById(dialog.id)
                            mDialogsListAdapter.sort(dialogComparator)
                        } else if (dialog.active == false) {
                            mDialogsListAdapter.deleteById(dialog.id)
                            mDialogsListAdapter.sort(dialogComparator)
                        } else {
                            MMFireChat.instance.getUserName(dialog.targetUIDD).subscribe(
                                { name ->
                                    run {
                                        dialog.userName = name
                                        Logger2.debug("CHANGE: $dialog")
                                        mDialogsListAdapter.deleteById(dialog.id)
                                        mDialogsListAdapter.addItem(
                                            ChatRoomItem(dialog)
                                        )
                                        // Redraws every row before re-sorting, so rows whose
                                        // fields changed but kept their position are refreshed
                                        // too.
                                        mDialogsListAdapter.notifyDataSetChanged()
                                        mDialogsListAdapter.sort(dialogComparator)
                                    }
                                }, RoomListErrorLogger)


                        }
                    }
                    else -> {
                        // Other event types are ignored
                    }
                }

            }, RoomListErrorLogger)
    }

    private object DataChangeErrorLogger: (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger2.error(throwable, "")
        }
    }

    private fun subscribeDataChanges() {
        disposeDataChanges()
        // Any emission from either notification subject redraws all rows. observeOn moves the
        // redraw to the main thread whatever thread the subjects emit on.
        dataChangeDisposable = NotificationCache.instance.getPrivateChatSubject()
            .mergeWith(NotificationCache.instance.getStrangerSubject())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mDialogsListAdapter.notifyDataSetChanged()
            }, DataChangeErrorLogger)
    }

    private fun subscribeStrangerChanges() {
        strangerChangeDisposable?.dispose()
        // The registration is returned as a Disposable, so onPause can drop it like the other two
        // subscriptions.
        strangerChangeDisposable = MMFireChat.instance.addRoomShowStrangerChangeListener {
            onStrangerShowChanged(it)
        }
    }

    private fun disposeDataChanges() {
        dataChangeDisposable?.dispose()
    }

    // region Callback
    private fun onStrangerShowChanged(showStranger: Boolean?) {
        // Runs the refresh on the UI thread. If the fragment is detached, activity is null and the
        // refresh is skipped. The showStranger value itself is not read.
        activity?.runOnUiThread {
            refreshDialogs()
        }
    }

    // endregion

    // region Action
    private fun handleDialogClick(dialog: ChatRoomItem) {
        Logger2.debug("onDialogClick")
        Logger2.debug("RoomID: ${dialog.id}")
        Logger2.debug("TargetUID:  ${dialog.targetUid}")
        // The cast requires every row to wrap an MDPrivateRoom, which holds because
        // subscribeRoomList builds each row from one.
        MMChatActivity.startChat(mContext, dialog.getRoom() as MDPrivateRoom)
    }

    private fun handleDialogLongClick(dialog: ChatRoomItem, viewHolder: DialogsListAdapter.BaseDialogViewHolder) {
        showPopMenu(dialog, viewHolder)
    }


    private fun updateEmptyHolder(roomSize: Int) {
        if (roomSize == 0) {
            // A count of zero shows the placeholder; any other count hides it.
            emptyHolderView!!.setEmptyType(3)
        } else {
            emptyHolderView!!.hideView()
        }
    }

    private fun refreshDialogs() {
        // Empties the list, then subscribes to the room stream again so the rows are rebuilt from
        // its events.
        mDialogsListAdapter.clear()
        subscribeRoomList()
    }

    private fun showPopMenu(dialog: ChatRoomItem, viewHolder: DialogsListAdapter.BaseDialogViewHolder) {
        // Returns without a menu when the fragment is no longer attached to a context.
        val context = context ?: return

        val itemView = viewHolder.itemView
        // Anchored to the long-pressed row, so the menu opens next to it.
        val popupMenu = PopupMenu(context, itemView, Gravity.RIGHT)
        popupMenu.menuInflater.inflate(R.menu.menu_chat, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            @Keep
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.itemId) {
                    R.id.menu_block -> {
                        // The loading indicator is shown on subscribe and dismissed by doFinally
                        // on both success and error. The row is removed only on success.
                        MMFireChat.instance.setUserRelationship(dialog.targetUid, MDERelationshipStatus.BLOCKED)
                            .doOnSubscribe { LoadingHelper.show(this@MMChatDialogListFragment.context) }
                            .doFinally { LoadingHelper.dismiss() }
                            .subscribe({
                                mDialogsListAdapter.deleteById(dialog.id)
                            }, BlockErrorLogger)

                    }

                    R.id.menu_delete -> {
                        // Same pattern as blocking: on failure the row stays and the error is only
                        // logged.
                        MMFireChat.instance.deleteRoom(dialog.id)
                            .doOnSubscribe { LoadingHelper.show(this@MMChatDialogListFragment.context) }
                            .doFinally { LoadingHelper.dismiss() }
                            .subscribe({
                                mDialogsListAdapter.deleteById(dialog.id)
                            }, DeleteErrorLogger)

                    }
                }
                // Returns true for any item, including ones without a branch here, so every click
                // counts as handled.
                return true
            }
        })
        popupMenu.show()
    }

    private object BlockErrorLogger: (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Logger2.error(e, "")
        }
    }

    private object DeleteErrorLogger: (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Logger2.error(e, "")
        }
    }

    // endregion

    inner class DialogComparator : Comparator<ChatRoomItem> {

        /**
         * Delegates to compareDialogs.
         */
        override fun compare(o1: ChatRoomItem, o2: ChatRoomItem): Int {
            return compareDialogs(o1, o2)
        }

        // Lower unread state first, then the most recent message first.
        fun compareDialogs(customIDialog1: ChatRoomItem, customIDialog2: ChatRoomItem): Int {

            // Example: states 0 and 1 put the first room ahead. With equal states, last-message
            // times 200 and 100 put the 200 room ahead. Equal states and equal times return 0.
            val unreadState1 = customIDialog1.getUnreadState()
            val unreadState2 = customIDialog2.getUnreadState()

            val time1 = customIDialog1.getLastMessageTime()
            val time2 = customIDialog2.getLastMessageTime()

            return if (unreadState1 < unreadState2) {
                -1
            } else if (unreadState1 > unreadState2) {
                1
            } else if (time1 > time2) {
                -1
            } else if (time1 < time2) {
                1
            } else {
                0
            }
        }
    }

    companion object {
        /**
         * Holds the value that isResumed() returns.
         */
        private var resumed: Boolean = false

        fun newInstance(): MMChatDialogListFragment {
            return MMChatDialogListFragment()
        }

        fun isResumed(): Boolean {
            return resumed
        }

        /**
         * Lives in the companion so that the adapter's image-loading lambda does not need the
         * fragment. The same no_image drawable is used while loading and when loading fails.
         */
        private fun loadAvatar(imageView: ImageView, url: String?) {
            GlideHelper.getRequestManager(imageView).load(url)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(imageView)
        }
    }
}
