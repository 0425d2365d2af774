/*
 * Shows the dating chat room list. When the view is created, it fetches the user's own profile to
 * learn their gender and then asks the presenter for the pair list. Each pair that comes back is
 * recorded by target user id and starts a room lookup and the room listener. The listener turns
 * added and changed room events into adapter inserts, removals and re-sorts, and it fetches the
 * peer's name before a room is shown. Both subscriptions are disposed on pause and re-created
 * through onResume, and name callbacks skip their work once onDestroy has cleared the binding.
 */
package app.dating.chatlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.base.MvpFragment
import app.binding.DatingChatRoomListBinding
import app.coroutines.subscribe
import app.dating.model.DatingUserProfile
import app.dating.model.PairUserIdModel
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import logging.Logger2
import app.model.dialog.CustomDialog
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.repository.FireChatRepository
import com.bc3ts.baoliao.R
import com.zaldenex.boom.chat.chatkit.CustomDatingDialogViewHolder
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.dating_main_chat_room_list.MMDatingChatActivity
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.chat.MDDatingRoom
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Comparator

class DatingChatListFragment : MvpFragment<ChatListView, ChatListPresenter>(), ChatListView {

    /**
     * Clearing the binding here is what the null-binding checks inside the room listener's name
     * callbacks rely on.
     */
    override fun onDestroy() {
        super.onDestroy()
        chatListBinding = null
    }

    /**
     * Valid only between createBinding and onDestroy; outside that span the !! throws.
     */
    val listBinding: DatingChatRoomListBinding get() = chatListBinding!!

    lateinit var mDialogsListAdapter: DialogsListAdapter<CustomDialog>
    /**
     * The room listener subscription; each listenPrivateRooms call replaces it, and onPause
     * disposes it.
     */
    private var privateRoomDisposable: Disposable? = null
    val dialogComparator = DialogComparator()
    private var chatListBinding: DatingChatRoomListBinding? = null


    /**
     * Set by observeStrangers; whenever that stream fires, the whole dialog list is cleared.
     */
    private var showStrangersDisposable: Disposable? = null

    /**
     * Stops both streams so no room or stranger events reach the adapter while paused; onResume
     * restores them.
     */
    override fun onPause() {
        super.onPause()
        if (privateRoomDisposable != null)
            privateRoomDisposable!!.dispose()
        if (showStrangersDisposable != null) showStrangersDisposable!!.dispose()
    }

    /**
     * Every resume reloads the strangers stream, and the pair list once the user's gender is known.
     */
    override fun onResume() {
        super.onResume()
        observeStrangers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before any room event arrives, because the listeners write to it
        // directly.
        setupAdapter()

        // 找到自己的配對傳來的配對的ID
        MMDatingAPI.getEndpoint().datingUserProfile.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<DatingUserProfile>>() {
                override fun handleSuccess(result: APIObjectResultKT<DatingUserProfile>) {
                    // The gender is stored before the pair list is requested, because showPairs
                    // passes it with !! to loadRoom.
                    myGender = result.data!!.gender
                    presenter.loadPairs(appContext)
                }
            })
    }

    override fun createPresenter(): ChatListPresenter {
        return ChatListPresenter(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflates with the fragment's own layoutInflater rather than the inflater passed in, and
        // keeps the binding until onDestroy clears it.
        chatListBinding = DatingChatRoomListBinding.inflate(layoutInflater, container, false)
        return listBinding
    }


    // 找到惹眼和媚眼的ID 將它丟給loadRoom做配
    override fun showPairs(userIdList: ArrayList<PairUserIdModel>) {


        // Each pair overwrites pairGender and pairName, so after the loop they hold the last
        // pair's values; the room listener falls back on these when a room's target is not in
        // pairsByUserId.
        for (pairUserModel in userIdList) {
            pairsByUserId[pairUserModel.targetUserId] = pairUserModel
            pairGender = pairUserModel.gender
            pairName = pairUserModel.targetUserName
            loadRoom(pairUserModel.targetUserId, pairUserModel.targetUserName, pairUserModel.gender, myGender!!)
            // Each call disposes the previous room subscription and opens a new one, so after the
            // loop exactly one room listener is active.
            listenPrivateRooms()
        }

    }

    var pairGender: Int? = null
    var myGender: Int? = null
    var pairName: String? = null
    /**
     * Maps a target user id to its pair; a repeated id keeps the last entry.
     */
    private val pairsByUserId = HashMap<String?, PairUserIdModel>()


    fun observeStrangers() {
        // Reloads pairs only once the profile request has set myGender; before that, the profile
        // callback does the first load.
        if (myGender != null) presenter.loadPairs(appContext)
        if (showStrangersDisposable != null) showStrangersDisposable!!.dispose()
        showStrangersDisposable = FireChatRepository.instance2.observeShowStrangers {
            mDialogsListAdapter.clear()
        }
    }


    fun loadRoom(user_id: String, roomName: String, pairGender: Int, myGender: Int) {

        // Looks up the room for this user and pair; success and error both dismiss the loading
        // indicator.
        val observable = FireChatRepository.instance2.getRoomByUser(user_id, roomName, pairGender, myGender)
        observable.subscribe(
            {
                CustomDialog(it)
                LoadingHelper.dismiss()
            },
            {
                Logger2.e(it, "")
                LoadingHelper.dismiss()
            }
        )
    }


    fun listenPrivateRooms() {
        if (privateRoomDisposable != null) {
            privateRoomDisposable!!.dispose()

        }
        privateRoomDisposable = FireChatRepository.instance2.listenRooms().subscribe({ d: RxFirebaseChildEvent<MDDatingRoom> ->
            val room = d.value
            // 修改配對的資料的性別 如果還是-1的話
            if (room.targetGender == -1) {
                // A target gender of -1 is filled in from the matching pair's gender. The list is
                // redrawn at once, without waiting for the write.
                FireChatRepository.instance2.setTargetGender(room.id, pairsByUserId[room.targetUIDD]?.gender ?: pairGender!!)
                mDialogsListAdapter.notifyDataSetChanged()
            }
//            如果未安裝dating的目標名稱
            if (room.roomName == "\u65b0bc\u804a3t\u5929s\u5ba4Com") {
                FireChatRepository.instance2.setRoomName(room.id, pairsByUserId[room.targetUIDD]?.targetUserName ?: pairName!!)
            }

            // Only ADDED and CHANGED events are handled; every other event type is ignored.
            when (d.eventType) {
                RxFirebaseChildEvent.EventType.ADDED -> {
                    // Blocked rooms are removed, active rooms are shown once the peer name loads,
                    // and inactive rooms are removed.
                    if (room.block) {
                        mDialogsListAdapter.deleteById(room.id)
                    } else if (room.active) {
                        Logger2.d("ADD_: $room")
                        FireChatRepository.instance2.getPeerName(room.targetUIDD).subscribe({ name ->
                            if (chatListBinding == null) return@subscribe
                            // The name arrives asynchronously, so the null-binding check above
                            // drops results that land after onDestroy.
                            room.userName = name
                            Logger2.d("ADD: $room")
                            // Deleting by id before adding makes a repeated event replace the row
                            // instead of duplicating it; the sort then restores comparator order.
                            mDialogsListAdapter.deleteById(room.id)
                            mDialogsListAdapter.addItem(CustomDialog(room))
                            mDialogsListAdapter.sort(dialogComparator)
                        }) { e -> Logger2.e(e, "") }
                    } else {
                        mDialogsListAdapter.deleteById(room.id)
                    }
                }
                RxFirebaseChildEvent.EventType.CHANGED -> {
                    if (room.block) {
                        mDialogsListAdapter.deleteById(room.id)
                        mDialogsListAdapter.sort(dialogComparator)
                    } else if (room.active) {
                        // Handled like ADDED, except that the name comes from getTargetUserName
                        // and the whole adapter is refreshed before sorting.
                        FireChatRepository.instance2.getTargetUserName(room.targetUIDD).subscribe({ name ->
                            if (chatListBinding == null) return@subscribe
                            room.userName = name
                            Logger2.d("CHANGE: $room")
                            mDialogsListAdapter.deleteById(room.id)
                            mDialogsListAdapter.addItem(CustomDialog(room))
                            mDialogsListAdapter.notifyDataSetChanged()
                            mDialogsListAdapter.sort(dialogComparator)
                        }) { e -> Logger2.e(e, "") }
                    } else {
                        mDialogsListAdapter.deleteById(room.id)
                        mDialogsListAdapter.sort(dialogComparator)
                    }
                }
                else -> {}
            }
        }) { e -> Logger2.e(e, "") }
    }

    fun setupAdapter() {
        val customDialogViewHolder: Class<CustomDatingDialogViewHolder> = CustomDatingDialogViewHolder::class.java
        mDialogsListAdapter =
            DialogsListAdapter(R.layout.item_custom_dialog_view_holder, customDialogViewHolder, this::loadAvatar)
        mDialogsListAdapter.setOnItemCountChangeListener {
            // A count of zero shows the empty holder view with type 3; any other count hides it.
            if (it == 0) listBinding.mmEmptyHolderView.setEmptyType(3)
            else listBinding.mmEmptyHolderView.hideView()
        }
        // This needs the binding, so setupAdapter must run after createBinding, as it does from
        // onViewCreated.
        listBinding.dialogsList.setAdapter(mDialogsListAdapter)
        mDialogsListAdapter.setOnDialogClickListener(this::onDialogClick)

    }

    private fun onDialogClick(customDialog: CustomDialog) {
        Logger2.d("onDialogClick")
        Logger2.d("RoomID: " + customDialog.id)
        Logger2.d("TargetUID:  " + customDialog.targetUid)
        // Opens the chat screen with the clicked dialog's room id, name, target gender, target
        // uid, latest timestamp and chat type.
        MMDatingChatActivity.launchChat(
            context,
            customDialog.id,
            customDialog.roomName,
            customDialog.targetGender,
            customDialog.targetUid,
            customDialog.latestTimestamp,
            customDialog.chatType
        )
    }

    // 此列表不載入頭像
    private fun loadAvatar(imageView: ImageView, url: String) {
    }

    /**
     * Orders dialogs by ascending priority, then newest date first. For example, priority 1 comes
     * before priority 2 whatever the dates, and two priority-1 dialogs dated 10:00 and 09:00 come
     * out with 10:00 first.
     */
    inner class DialogComparator : Comparator<CustomDialog> {
        // 比較類別
        fun compareDialogs(customIDialog1: CustomDialog, customIDialog2: CustomDialog): Int {
            //第一：priority數值比較小的在前面
            if (customIDialog1.priority < customIDialog2.priority) {
                return -1
            } else if (customIDialog1.priority == customIDialog2.priority) {
                //第二：date 時間晚的在前面
                val dateCompareResult = if (customIDialog1.date > customIDialog2.date) {
                    //如果時間晚的在前面 回傳-1
                    -1
                } else if (customIDialog1.date >= customIDialog2.date) {
                    //如果時間相等 回傳0
                    0
                } else {
                    //否則 回傳 1
                    1
                }
                return dateCompareResult
            } else {
                return 1
            }
        }

        override fun compare(o1: CustomDialog, o2: CustomDialog): Int {
            return compareDialogs(o1, o2)
        }

    }
}
