/*
 * Shows the members of one chat room as a one-column list, filled from the NightClubChatRoom
 * singleton. newInstance packs the room id, name and moderator uid into arguments, and onCreate
 * reads them back. onCreateView builds the binding, grid and RoomMemberAdapter only once and
 * reuses them when the view is recreated. Each onResume rebuilds the list from the singleton's two
 * user lists and subscribes to join, leave, block and moderator-change events, and onPause
 * disposes those subscriptions. The adapter field is set only in onCreateView, so onResume and
 * updateRoomUser depend on that method having run first.
 */
package com.zaldenex.boom

import recycler.BbBoxAdapterWrapper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import animator.CustomItemAnimator
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import app.binding.NightclubUserChatBinding
import io.reactivex.disposables.Disposable
import text.StringUtils

class ChatUserListFragment : Fragment() {
    private var binding: NightclubUserChatBinding? = null
    lateinit var mStringRoomID: String
    lateinit var moderatorUid: String
    lateinit var roomName: String
    lateinit var mContext: Context
    lateinit private var mmChatNightClubUserRecycleViewAdapter: RoomMemberAdapter
    private var joinSubscription: Disposable? = null
    private var leaveSubscription: Disposable? = null
    private var updateSubscription: Disposable? = null
    private var removeSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null

    companion object {
        /**
         * The argument keys must match the ones read in onCreate, which force every value
         * non-null, so all three strings are required.
         */
        fun newInstance(RoomID: String, RoomName: String, moderatorUID: String): ChatUserListFragment {
            val fragment = ChatUserListFragment()

            val args = Bundle()
            args.putString("RoomID", RoomID)
            args.putString("RoomName", RoomName)
            args.putString("moderatorUID", moderatorUID)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the fragment was made without arguments or if any of the three keys is
        // absent.
        mStringRoomID = arguments!!.getString("RoomID")!!
        roomName = arguments!!.getString("RoomName")!!
        moderatorUid = arguments!!.getString("moderatorUID")!!

        // An empty room id finishes the host activity, but onCreate still returns normally.
        if (StringUtils.isEmpty(mStringRoomID)) {
            activity!!.finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This removes items added by the activity or other fragments; it only runs because
        // onCreateView calls setHasOptionsMenu(true).
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        mContext = activity!!

        // The binding is cleared only in onDestroy, so the recycler, layout manager and adapter
        // are built once per fragment instance and survive view recreation.
        if (binding == null) {
            binding = NightclubUserChatBinding.inflate(layoutInflater, container, false)
            // A span count of 1 with vertical orientation puts exactly one member in each row.
            val customLayoutManager = GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false)
            mmChatNightClubUserRecycleViewAdapter = RoomMemberAdapter(mContext, mStringRoomID)
            binding!!.recyclerView.run {
                this.layoutManager = customLayoutManager
                // The fragment keeps a reference to the inner RoomMemberAdapter so it can add and
                // remove members directly while the wrapper is attached.
                adapter = BbBoxAdapterWrapper(mmChatNightClubUserRecycleViewAdapter)
                this.itemAnimator = CustomItemAnimator()
            }
        }
        // The cached root may still be attached to a previous container
        binding!!.root.parent?.also {
            (it as ViewGroup).removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the binding here, not when the view is destroyed, is what lets onCreateView
        // reuse the cached root.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // This pairs with subscribing in onResume, so each resume has one fresh set of five
        // subscriptions and paused fragments receive no adapter updates.
        joinSubscription?.dispose()
        leaveSubscription?.dispose()
        updateSubscription?.dispose()
        removeSubscription?.dispose()
        refreshSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Events emitted while the fragment was paused were missed, so the list is rebuilt from
        // the singleton's current state.
        mmChatNightClubUserRecycleViewAdapter.clear()
        for (user in NightClubChatRoom.getInstance().cachedRooms) {
            mmChatNightClubUserRecycleViewAdapter.addMember(user, RoomMemberAdapter.MemberItem.TYPE_MEMBER)
        }

        for (user in NightClubChatRoom.getInstance().roomUserList) {
            mmChatNightClubUserRecycleViewAdapter.addMember(user, RoomMemberAdapter.MemberItem.TYPE_MODERATOR)
        }

        // Single events add or remove one item, using the same type mapping as the initial fill:
        // join and leave events use TYPE_MEMBER, block events use TYPE_MODERATOR.
        joinSubscription = NightClubChatRoom.getInstance().subscribeUserAdded {
            mmChatNightClubUserRecycleViewAdapter.addMember(it, RoomMemberAdapter.MemberItem.TYPE_MEMBER)
        }

        leaveSubscription = NightClubChatRoom.getInstance().subscribeUserRemoved {
            mmChatNightClubUserRecycleViewAdapter.removeMember(it, RoomMemberAdapter.MemberItem.TYPE_MEMBER)
        }

        updateSubscription = NightClubChatRoom.getInstance().subscribeBlockUserAdded {
            mmChatNightClubUserRecycleViewAdapter.addMember(it, RoomMemberAdapter.MemberItem.TYPE_MODERATOR)
        }

        removeSubscription = NightClubChatRoom.getInstance().subscribeBlockUserRemoved {
            mmChatNightClubUserRecycleViewAdapter.removeMember(it, RoomMemberAdapter.MemberItem.TYPE_MODERATOR)
        }

        // This also rebuilds the whole list a second time, right after the fill above.
        updateRoomUser(NightClubChatRoom.getInstance().moderator)

        refreshSubscription =
            NightClubChatRoom.getInstance().subscribeModeratorChange { updateRoomUser(it) }
    }

    /**
     * Sets the owner, then discards all items and refills them in the same order as onResume:
     * cachedRooms entries as members, then roomUserList entries as moderators.
     */
    fun updateRoomUser(roomUser: MDPublicRoomUser) {
        mmChatNightClubUserRecycleViewAdapter.setOwner(roomUser)
        mmChatNightClubUserRecycleViewAdapter.clear()
        mmChatNightClubUserRecycleViewAdapter.clear()
        for (user in NightClubChatRoom.getInstance().cachedRooms) {
            mmChatNightClubUserRecycleViewAdapter.addMember(user, RoomMemberAdapter.MemberItem.TYPE_MEMBER)
        }

        for (user in NightClubChatRoom.getInstance().roomUserList) {
            mmChatNightClubUserRecycleViewAdapter.addMember(user, RoomMemberAdapter.MemberItem.TYPE_MODERATOR)
        }
    }
}
