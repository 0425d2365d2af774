/*
 * Drives a chat room's member list as one flat list of section headers and user rows, told apart
 * by the numeric type in each MemberItem. clear() lays out the fixed skeleton: owner header, self
 * row, members header and, only when the current user owns the room, a blocked header. addMember
 * and removeMember then insert or drop user rows, finding them through MemberItem equality on type
 * plus user id. Tapping a row's menu icon opens a popup whose owner-only block and moderator
 * actions go through the chat room singleton.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding.NightClubUserBinding
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.custom_view.MMUserPhotoView
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import logging.Logger2

class RoomMemberAdapter(private val context: Context, private val roomId: String) :
    RecyclerView.Adapter<RoomMemberAdapter.MemberViewHolder>() {

    private val memberItems = ArrayList<MemberItem>()
    private var ownerId = ""

    private val ownerHeader = MemberItem(null, MemberItem.getOwnerHeaderType())
    private val selfItem = MemberItem(NightClubChatRoom.getInstance().moderator, MemberItem.getSelfType())
    private val memberListHeader = MemberItem(null, MemberItem.getMembersHeaderType())
    private val blockedListHeader = MemberItem(null, MemberItem.getBlockedHeaderType())

    init {
        memberItems.clear()
    }

    /**
     * Requires a signed-in Firebase user at construction; the !! throws otherwise.
     */
    private val currentUserId = FirebaseAuth.getInstance().uid!!
    private val inflater = LayoutInflater.from(context)

    init {
        // The owner starts as the singleton's moderator id. Both addMember and the popup compare
        // it with currentUserId to decide owner-only behaviour.
        ownerId = NightClubChatRoom.getInstance().moderator.id
    }

    private fun onViewHolderClick(holder: MemberViewHolder, view: View) {
        showPopupMenu(holder)
    }

    private fun onMenuItemSelected(
        userId: String,
        isBlock: Boolean,
        holder: MemberViewHolder,
        item: MenuItem
    ): Boolean {
        // Always returns true, so the popup treats every click as handled. Block and moderator
        // requests are asynchronous, and their errors are only printed.
        when (item.itemId) {
            R.id.menu_block_user -> {
                NightClubChatRoom.getInstance()
                    .updateUserBlock(roomId, userId, isBlock)
                    .subscribe({
                        onBlockSuccess()
                    }, { error -> error.printStackTrace() })
            }

            R.id.menu_set_moderator -> {
                NightClubChatRoom.getInstance()
                    .setModerator(roomId, userId)
                    .subscribe({
                        onModeratorSuccess()
                    }, { error -> error.printStackTrace() })
            }

            R.id.menu_read_profile -> {
                val avatar = holder.getAvatar()
                avatar.performClick()
            }
        }
        return true
    }

    fun addMember(user: MDPublicRoomUser, type: Int) {
        // Viewers who are not the owner never get moderator-type rows.
        if (currentUserId != ownerId && type == MemberItem.getModeratorType()) {
            return
        }

        // A row with the same type and user id already present is ignored, so repeated join events
        // add nothing.
        for (member in memberItems) {
            if (member.getType() == type && member.getUser().id == user.id) {
                return
            }
        }

        // Plain members go just above the blocked header so that blocked entries stay last.
        // Moderator-type rows, and members when no blocked header is present, are appended. For
        // example, an owner's list after clear() is [owner header, self, members header, blocked
        // header], so a new member lands at 3 and the header moves to 4.
        val index = if (type == MemberItem.getMemberType()) {
            memberItems.indexOf(this.blockedListHeader)
        } else {
            -1
        }
        val member = MemberItem(user, type)

        if (index == -1) {
            memberItems.add(member)
        } else {
            memberItems.add(index, member)
        }
        val pos = memberItems.indexOf(member)

        notifyItemInserted(pos)
    }

    private fun onBlockSuccess() {

    }

    private fun onModeratorSuccess() {

    }

    fun bindMember(viewHolder: MemberViewHolder, i: Int) {
        val icon = viewHolder.getMenuIcon()
        val member = memberItems[i]
        // Headers and user rows share one layout. User rows show the content view and menu icon,
        // while headers show only the title text.
        icon.visibility = if (member.isMemberRow()) View.VISIBLE else View.GONE
        viewHolder.getRowView().visibility = if (member.isMemberRow()) View.VISIBLE else View.GONE
        viewHolder.getNameText().visibility = if (member.isMemberRow()) View.GONE else View.VISIBLE
        if (member.isMemberRow()) {
            Logger2.logObject(member.getUser())
            val avatar = viewHolder.getAvatar()
            avatar.bindFirebaseUser(member.getUser().id, true)
            viewHolder.getActionText().text = member.getUser().name
        } else {
            viewHolder.getNameText().text = member.getTitle()
        }

        icon.setOnClickListener { view -> onViewHolderClick(viewHolder, view) }
    }

    fun clear() {
        // Rebuilds the skeleton that every user row is placed into. Call it before addMember so
        // members have a blocked header to sit above.
        memberItems.clear()
        memberItems.add(ownerHeader)
        memberItems.add(selfItem)
        memberItems.add(memberListHeader)
        if (ownerId == currentUserId) {
            memberItems.add(blockedListHeader)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = NightClubUserBinding.inflate(inflater, parent, false)

        return MemberViewHolder(binding)
    }

    fun removeMember(user: MDPublicRoomUser, type: Int) {
        // Matches by type and user id through MemberItem.equals; a pair not in the list is a
        // no-op.
        val id = memberItems.indexOf(MemberItem(user, type))
        if (id != -1) {
            memberItems.removeAt(id)
            notifyItemRemoved(id)
        }
    }

    fun setOwner(user: MDPublicRoomUser) {
        // Replaces the user in the shared self row and rebinds every row. ownerId then points the
        // owner-only checks at this user.
        selfItem.setUser(user)
        notifyItemRangeChanged(0, memberItems.size)
        ownerId = user.id
    }

    private fun showPopupMenu(holder: MemberViewHolder) {
        // Reads the position at click time, so rows inserted or removed after binding still
        // resolve to the right item.
        val member = memberItems[holder.adapterPosition]
        val type: Int = member.getType()
        val userId: String = member.getUser().id
        val popupMenu = PopupMenu(context, holder.itemView, Gravity.RIGHT)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.menu_edit_night_club_member, popupMenu.menu)
        val blockUserItem = popupMenu.menu.findItem(R.id.menu_block_user)
        // Block and moderator actions appear only when the viewer owns the room and the target is
        // someone else.
        blockUserItem.isVisible = ownerId == currentUserId && userId != currentUserId
        val itemSetModerator = popupMenu.menu.findItem(R.id.menu_set_moderator)
        itemSetModerator.isVisible = ownerId == currentUserId && userId != currentUserId
        // Every type except moderator counts as a block request and gets the block title.
        // Moderator-type rows get the unblock title and pass false to updateUserBlock.
        val isBlock = type != MemberItem.getModeratorType()
        popupMenu.menu
            .findItem(R.id.menu_block_user)
            .setTitle(if (isBlock) "封鎖成員" else "解除封鎖")
        popupMenu.setOnMenuItemClickListener { item ->
            onMenuItemSelected(userId, isBlock, holder, item)
        }
        popupMenu.show()
    }

    override fun getItemCount() = memberItems.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        bindMember(holder, position)
    }

    class MemberViewHolder(private val binding: NightClubUserBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val avatar: MMUserPhotoView
        private val rowView: View
        private val nameText: TextView
        private val actionText: TextView
        private val menuIcon: ImageView

        init {
            avatar = binding.mmUserPhotoView
            rowView = binding.viewContent
            nameText = binding.textViewTagName
            actionText = binding.textViewUserName
            menuIcon = binding.imageViewMore
        }

        fun getMenuIcon(): ImageView {
            return menuIcon
        }

        fun getActionText(): TextView {
            return actionText
        }

        fun getAvatar(): MMUserPhotoView {
            return avatar
        }

        fun getNameText(): TextView {
            return nameText
        }

        fun getRowView(): View {
            return rowView
        }
    }

    class MemberItem(user: MDPublicRoomUser?, private val type: Int) {

        private var user: MDPublicRoomUser

        private val titles =
            arrayOf("桌長", "成員列表", "封鎖列表")

        init {
            // Header items pass null and get an empty user, so getUser and equals never see null.
            this.user = user ?: MDPublicRoomUser()
        }

        fun getType(): Int {
            return type
        }

        // Types above 10 are user rows, the lower ones are section headers
        fun isMemberRow(): Boolean {
            return type > 10
        }

        fun getTitle(): String {
            // Headers use their type as the index into titles, so types 0 to 2 map to the three
            // entries in order.
            return if (isMemberRow()) "" else titles[type]
        }

        fun getUser(): MDPublicRoomUser {
            return user
        }

        fun setUser(user: MDPublicRoomUser) {
            this.user = user
        }

        override fun equals(other: Any?): Boolean {
            // Equality ignores the user's other fields. removeMember relies on this to find rows
            // with a freshly built probe item.
            return if (other !is MemberItem) false
            else other.type == type && other.user.id == user.id
        }


        companion object {
            /**
             * Header types 0 to 2 index titles. Row types 11, 22 and 33 all exceed 10 and so count
             * as user rows.
             */
            const val TYPE_OWNER_HEADER = 0
            const val TYPE_MEMBERS_HEADER = 1
            const val TYPE_BLOCKED_HEADER = 2
            const val TYPE_SELF = 10 + 1
            const val TYPE_MEMBER = 20 + 2
            const val TYPE_MODERATOR = 30 + 3

            fun getOwnerHeaderType(): Int {
                return TYPE_OWNER_HEADER
            }

            fun getMembersHeaderType(): Int {
                return TYPE_MEMBERS_HEADER
            }

            fun getModeratorType(): Int {
                return TYPE_MODERATOR
            }

            fun getSelfType(): Int {
                return TYPE_SELF
            }

            fun getMemberType(): Int {
                return TYPE_MEMBER
            }

            fun getBlockedHeaderType(): Int {
                return TYPE_BLOCKED_HEADER
            }

        }
    }
}
