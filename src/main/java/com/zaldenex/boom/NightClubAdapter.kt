/*
 * Shows night club rooms in a RecyclerView list, with two layouts per row: one for rooms that are
 * on air and one for scheduled rooms. The base adapter gets its items from createObservable, which
 * loads active rooms from FirechatRoomManager, and then calls bindItem for each row. bindItem goes
 * through bindRoom to fillRoomView, which picks the layout. When a row is tapped, its view holder
 * loads both hosts' profiles one after the other and then opens MMChatLiveActivity.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.LiveRoomItemBinding
import app.list.BaseRecycleAdapter
import app.rx.subscribeWithContext

import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.FirechatRoomManager
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata

import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Date

class NightClubAdapter(mContext: Context) : BaseRecycleAdapter<MDNightClubRoomMetadata, NightClubAdapter.NightClubViewHolder>() {
    /**
     * Set in the init block. Used for the inflater and as the context for the click handler's
     * subscription and activity start.
     */
    private val mContext: Context
    /**
     * Holds the RecyclerView this adapter was attached to, recorded in onAttachedToRecyclerView.
     */
    var recyclerView: RecyclerView? = null
    var disposables: CompositeDisposable = CompositeDisposable()
    private val mLayoutInflater: LayoutInflater
    var dateFormat = SimpleDateFormat("yyyy.MM.dd")
    /**
     * Turns a time such as 21:05 into "9:05PM", since the pattern has no space before the AM/PM
     * marker.
     */
    var timeFormat = SimpleDateFormat("h:mmaaa")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NightClubViewHolder {
        val view = LiveRoomItemBinding.inflate(mLayoutInflater, parent, false)
        return NightClubViewHolder(view)
    }

    fun bindRoom(holder: NightClubViewHolder, position: Int) {
        val roomMetadata = items[position]
        fillRoomView(holder, roomMetadata)
    }

    /**
     * Both branches set the visibility of both layouts, so a recycled holder never shows the
     * layout of the row it held before.
     */
    fun fillRoomView(holder: NightClubViewHolder, roomMetadata: MDNightClubRoomMetadata) {
        if (roomMetadata.isOnAir()) {
            holder.liveOnAirView.visibility = View.VISIBLE
            holder.liveView.visibility = View.GONE
            holder.titleOnAirView.text = roomMetadata.name
            // Adds a viewer label after the room user count.
            holder.userCount.text = roomMetadata.roomUsersCount.toString() + "人觀看"
            val coverURL = roomMetadata.coverURL
            if (coverURL != null) {
                Picasso.get().load(coverURL).fit().centerInside().into(holder.imageViewOnAir)
            }
        } else {
            holder.liveOnAirView.visibility = View.GONE
            holder.liveView.visibility = View.VISIBLE
            // Rooms starting today show a fixed label for the day. Other rooms show the full date
            // on a line above the start time.
            if ((roomMetadata.isToday())) {
                holder.time.text = "今天" + "\n" + timeFormat.format(Date(roomMetadata.startTime))
            } else {
                holder.time.text = dateFormat.format(Date(roomMetadata.startTime)) + "\n" + timeFormat.format(Date(roomMetadata.startTime))
            }
            holder.title.text = roomMetadata.name
            val coverURL = roomMetadata.coverURL
            if (coverURL != null) {
                Picasso.get().load(coverURL).fit().centerInside().into(holder.imageView)
            }
        }
    }

    override fun bindItem(holder: NightClubViewHolder, position: Int) {
        bindRoom(holder, position)
    }

    override fun createObservable(): Observable<ArrayList<MDNightClubRoomMetadata>> {
        // Asks for at most 100 active rooms and copies the result into an ArrayList, which is the
        // item type the base adapter expects.
        return FirechatRoomManager.getInstance().getActiveRooms(100).toObservable().map { t -> ArrayList(t) }
    }

    override fun createPageObservable(): Observable<ArrayList<MDNightClubRoomMetadata>>? {
        // Returns null, so this adapter offers no page loading.
        return null
    }

    /**
     * Keeps direct references to the child views of both layouts, so fillRoomView can switch
     * between them without going through the binding.
     */
    inner class NightClubViewHolder : RecyclerView.ViewHolder {
        val binding: LiveRoomItemBinding
        var liveOnAirView: View
        var imageViewOnAir: ImageView
        var titleOnAirView: TextView
        var userCount: TextView
        var liveView: View
        var time: TextView
        var title: TextView
        var imageView: ImageView

        internal constructor(binding: LiveRoomItemBinding) : super(binding.root) {
            this.binding = binding
            liveOnAirView = binding.viewLiveOnAir
            imageViewOnAir = binding.imageViewOnAir
            userCount = binding.textViewOnAirUserCount
            titleOnAirView = binding.textViewOnAirTitle
            liveView = binding.viewLive
            time = binding.textViewTime
            title = binding.textViewTitle
            imageView = binding.imageView
            // The listener is set once per holder, so the tapped item is looked up from the
            // adapter position only when the click happens.
            binding.root.setOnClickListener(View.OnClickListener { view -> onItemClick(this, this@NightClubAdapter, view) })
        }

        private fun onItemClick(holder: NightClubViewHolder, adapter: NightClubAdapter, view: View) {
            // NO_POSITION is returned while the item is being removed or a layout pass is pending.
            // A click at that moment is ignored.
            if ((holder.adapterPosition == RecyclerView.NO_POSITION)) {
                return
            }
            val metadata = adapter.items[holder.adapterPosition]
            if ((metadata.isOnAir())) {
                // Load both hosts' profiles before opening the live room
                MMAPI.getEndpoint().getUserProfile(metadata.leftUserID!!).observeOn(AndroidSchedulers.mainThread())
                    .concatMap {
                        metadata.leftUser = it.data as MDUser
                        // Inside concatMap, the right host's profile is requested only after the
                        // left host's profile has arrived and been stored. The activity starts
                        // only when both hosts are set.
                        MMAPI.getEndpoint().getUserProfile(metadata.rightUserID!!).observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribeWithContext(
                        onNext = {
                            metadata.rightUser = it.data as MDUser
                            MMChatLiveActivity.start(adapter.mContext, metadata)
                        },
                        context = adapter.mContext)
            }
        }
    }

    /**
     * This init block runs after the property initializers above, so mLayoutInflater is ready
     * before onCreateViewHolder can be called.
     */
    init {
        this.mContext = mContext
        mLayoutInflater = LayoutInflater.from(mContext)
    }
}
