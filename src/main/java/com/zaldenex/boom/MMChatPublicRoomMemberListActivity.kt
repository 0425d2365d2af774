/*
 * Reads the room's user list once from the Firebase room-users node and shows each user's photo in
 * a vertical list. onCreate needs a room id extra and finishes at once without it. The same
 * loadUsers call serves both the first load and each pull to refresh. Every load replaces the
 * whole users list, which the inner adapter reads by position. The list and the adapter stay in
 * step only because the list changes on the main thread alone.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.trello.rxlifecycle3.android.ActivityEvent
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.chat.ChatRoomManager
import com.zaldenex.boom.custom_view.MMUserPhotoView
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

/**
 * The users now in a public (map) chat room, under the room's name and its creator's name. Pull to
 * refresh reads the list again.
 */
class MMChatPublicRoomMemberListActivity : BaseRewardActivity() {
    /**
     * Shared by loadUsers and UserAdapter, and replaced only on the main thread after a load
     * succeeds.
     */
    private val users = ArrayList<MDPublicRoomUser>()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        // A missing room id ends the screen before any view is wired up; the name and creator
        // extras are read without a check.
        val roomId = intent.getStringExtra(EXTRA_ROOM_ID) ?: run { finish(); return }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_ROOM_NAME)
        supportActionBar?.subtitle = intent.getStringExtra(EXTRA_CREATOR_NAME)
        toolbar.setNavigationOnClickListener { finish() }

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = UserAdapter()
        swipeRefreshLayout = findViewById(R.id.swipRefreshLayout)
        // Refresh and the first load share the roomId captured here.
        swipeRefreshLayout.setOnRefreshListener { loadUsers(roomId) }
        loadUsers(roomId)
    }

    /** Each child of room-users/roomId is a user keyed by session; the first session is read. */
    private fun loadUsers(roomId: String) {
        // A user node with no session child, or whose first session doesn't map to
        // MDPublicRoomUser, is dropped by mapNotNull. For example, user a with two sessions and
        // user b with none yield one entry, from a's first session. defaultIfEmpty turns a read
        // that completes with no value into an empty list, so the spinner still stops.
        // bindUntilEvent drops the result once the activity is destroyed.
        RxFirebaseDatabase.observeSingleValueEvent(ChatRoomManager.getInstance().roomUsersRef.child(roomId)) { snapshot ->
            snapshot.children.mapNotNull { it.children.firstOrNull()?.getValue(MDPublicRoomUser::class.java) }
        }
            .defaultIfEmpty(emptyList())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<List<MDPublicRoomUser>>(ActivityEvent.DESTROY))
            .subscribe({
                // Clearing before adding makes a refresh replace the rows rather than append to
                // them; notifyDataSetChanged then redraws every row.
                users.clear()
                users.addAll(it)
                recyclerView.adapter?.notifyDataSetChanged()
                swipeRefreshLayout.isRefreshing = false
            }, {
                // On failure the previous list stays on screen and only the spinner is stopped.
                Logger2.error(it, "")
                swipeRefreshLayout.isRefreshing = false
            })
    }

    inner class UserAdapter : RecyclerView.Adapter<UserAdapter.ViewHolder>() {
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The !! makes a row layout without mmUserPhotoView fail as soon as the holder is
             * created.
             */
            val photoView: MMUserPhotoView = view.findViewById(R.id.mmUserPhotoView)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_recycle_room_user_small, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only the id of the row's user is passed to the photo view.
            holder.photoView.bindFirebaseUser(users[position].id, true)
        }

        override fun getItemCount(): Int = users.size
    }

    companion object {
        const val EXTRA_ROOM_ID = "EXTRA_ROOM_ID"
        const val EXTRA_ROOM_NAME = "EXTRA_ROOM_NAME"
        const val EXTRA_CREATOR_ID = "EXTRA_CREATOR_ID"
        const val EXTRA_CREATOR_NAME = "EXTRA_CREATOR_NAME"

        @JvmStatic
        fun start(context: Context, roomId: String?, roomName: String?, createdByUserId: String?, createdByUserName: String?) {
            context.startActivity(Intent(context, MMChatPublicRoomMemberListActivity::class.java)
                .putExtra(EXTRA_ROOM_ID, roomId)
                .putExtra(EXTRA_ROOM_NAME, roomName)
                .putExtra(EXTRA_CREATOR_ID, createdByUserId)
                .putExtra(EXTRA_CREATOR_NAME, createdByUserName))
        }
    }
}
