/*
 * Lists up to 100 recent night-club rooms and keeps each visible row live. When a row binds, it is
 * drawn first from the cached metadata, and after one second a subscription to that room's
 * metadata stream starts. Each emission overwrites the list entry and redraws the row. All row
 * subscriptions live in one CompositeDisposable. refresh swaps that container for a new one and
 * rebinds every row, while dispose ends them all. A row shows a name with a marker when the room
 * is full, an occupancy count, a moderator picture and up to four other users' avatars.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.NightClubRoomBinding
import rxutils.subscribeDefaults
import app.list.LoadMoreAdapter
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import text.StringUtils
import logging.Logger2
import java.util.concurrent.TimeUnit

class NightClubRoomAdapter(private val context: Context
): LoadMoreAdapter() {

    override fun createObservable(): Observable<ArrayList<MDNightClubRoomMetadata>> {
        // Only the first page of up to 100 recent rooms is loaded; extra rooms are never appended
        // because createPageObservable returns null.
        return NightClubChatRoom.getInstance().getRecentRooms(0, 100)
                .toObservable()
                .map { ArrayList(it) }
    }

    override fun createPageObservable(): Observable<ArrayList<MDNightClubRoomMetadata>>? {
        return null
    }

    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Replaced in refresh because adding to a disposed CompositeDisposable disposes the added
     * subscription immediately; after dispose() the same holds until refresh runs.
     */
    private var disposables = CompositeDisposable()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class RoomViewHolder(val binding: NightClubRoomBinding) : RecyclerView.ViewHolder(binding.root) {
        // Remembers the row's current metadata subscription so that rebinding to another room can
        // end it first.
        var disposable: Disposable? = null
        lateinit var roomNameView: TextView
        lateinit var plusUserCountView: TextView
        lateinit var userCountView: TextView
        lateinit var moderatorPictureView: ImageView
        var emptyRoomView: TextView
        var avatarViews: ArrayList<ImageView> = ArrayList()

        init {
            binding.root.setOnClickListener {
                // A click can arrive while the row is being removed or rebound, when it has no
                // valid position.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                val currentRoom = mArrayList[adapterPosition] as MDNightClubRoomMetadata
                // Only rooms below their limit can be entered: 8/10 opens the room, while 10/10
                // does nothing.
                if (currentRoom.roomUsersCount < currentRoom.roomUserLimit) {
                    MMChatNightClubActivity.start(context, currentRoom)
                }
            }

            roomNameView = binding.textViewRoomName
            userCountView = binding.textViewRoomUserCount
            plusUserCountView = binding.textViewPlusUserCount
            avatarViews.add(binding.imageViewUserAvatar1)
            avatarViews.add(binding.imageViewUserAvatar2)
            avatarViews.add(binding.imageViewUserAvatar3)
            avatarViews.add(binding.imageViewUserAvatar4)
            moderatorPictureView = binding.imageViewModeratorPicture
            emptyRoomView = binding.textViewEmptyRoom
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val binding = NightClubRoomBinding.inflate(inflater, parent, false)
        return RoomViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindRoom(holder as RoomViewHolder, position)
    }

    private fun bindRoom(holder: RoomViewHolder, position: Int) {
        val originalRoom = mArrayList[position] as MDNightClubRoomMetadata

        // CompositeDisposable.remove also disposes the subscription, so a recycled row stops
        // following its old room.
        holder.disposable?.let {
            disposables.remove(it)
        }

        // The one-second delay lets the cached data show first; each update also replaces
        // mArrayList[position], so later binds of that position start from the newest metadata.
        holder.disposable = NightClubChatRoom.getInstance().listenRoomMetadata(originalRoom.id)
                .delaySubscription(1, TimeUnit.SECONDS)
                .subscribeDefaults {
                    Logger2.log(it)
                    mArrayList[position] = it
                    updateRoomView(holder, it)
                }.addTo(disposables)

        this.updateRoomView(holder, originalRoom)
    }

    fun refresh() {
        disposables.dispose()
        disposables = CompositeDisposable()
        this.notifyDataSetChanged()
    }

    private fun updateRoomView(holder: RoomViewHolder, currentRoom: MDNightClubRoomMetadata) {
        holder.itemView.alpha =  if (currentRoom.roomUsersCount >= currentRoom.roomUserLimit) .5f else 1f

        // The empty-room label shows only at exactly zero users.
        holder.emptyRoomView.visibility = if (currentRoom.roomUsersCount == 0) View.VISIBLE else View.GONE

        // The full-room suffix uses the same test as the dimming above, so a full room is both
        // faded and labelled.
        holder.roomNameView.text = currentRoom.name + if (currentRoom.roomUsersCount >= currentRoom.roomUserLimit) "(滿)" else ""
        holder.userCountView.text = "${currentRoom.roomUsersCount}/${currentRoom.roomUserLimit}"
        // Without a moderator, one of 20 numbered images is picked by row position: position 23
        // gives 23 % 20 + 1 = 4.
        if (StringUtils.isEmpty(currentRoom.moderatorUID)) {
            Picasso.get().load(String.format(MMAPI.gameSmallImageUrl, holder.adapterPosition % 20 + 1))
                    .resize(200,200).centerCrop().into(holder.moderatorPictureView)
        } else {
            Picasso.get().load(MMAPI.getAvatarUrl(currentRoom.moderatorUID, 0))
                    .placeholder(R.drawable.night_club_moderator_holder)
                    .error(R.drawable.night_club_moderator_holder)
                    .resize(200,200).centerCrop()
                    .into(holder.moderatorPictureView)
        }

        // remove moderator of room preview list
        val usersIterator = currentRoom.roomPreviewUsers.iterator()
        // This changes the room object held in the list, so the moderator stays out of the preview
        // on later redraws.
        while (usersIterator.hasNext()) {
            if (usersIterator.next().id.equals(currentRoom.moderatorUID)) {
                usersIterator.remove()
            }
        }

        // fill user pictures at most 4
        for (oldView in holder.avatarViews) {
            Picasso.get().cancelRequest(oldView)
        }
        // There are always four slots: with two preview users, slots 0 and 1 show avatars and
        // slots 2 and 3 become invisible but keep their space.
        for (i in 0..3) {
            if (i < currentRoom.roomPreviewUsers.size) {
                Picasso.get().load(MMAPI.getAvatarUrl(currentRoom.roomPreviewUsers[i].id, 0)).into(holder.avatarViews[i])
                holder.avatarViews[i].visibility = View.VISIBLE
            } else {
                holder.avatarViews[i].visibility = View.INVISIBLE
            }
        }

        // more than 5 users, show plus user count
        if (currentRoom.roomUsersCount > 5) {
            Picasso.get().cancelRequest(holder.avatarViews[3])
            holder.avatarViews[3].setImageResource(R.color.white_two)
            // [User Picture](+N to show others except first 4 users)
            holder.plusUserCountView.text = "+${currentRoom.roomUsersCount - 4}"
            holder.plusUserCountView.visibility = View.VISIBLE
        } else {
            holder.plusUserCountView.visibility = View.INVISIBLE
        }
    }

    /**
     * Ends every row subscription; call it when the list is torn down.
     */
    fun dispose() {
        disposables.dispose()
    }
}
