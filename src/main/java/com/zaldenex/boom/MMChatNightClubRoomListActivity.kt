/*
 * Lists night-club rooms in a two-column grid and joins the user to the room service. onCreate
 * runs joinRoom off the main thread; on failure it records the error, shows a toast and closes.
 * Rooms load through the adapter, tied to swipe-to-refresh, until the activity is destroyed. While
 * resumed, the time-up stream either closes the screen or refreshes the list. onDestroy takes the
 * user offline.
 */
package com.zaldenex.boom

import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ChatNightClubRoomListBinding
import butterknife.ButterKnife
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.chat.NightClubChatRoom
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MMChatNightClubRoomListActivity
    : BaseRewardActivity() {
    lateinit var mmChatNightClubRoomRecycleViewAdapter: NightClubRoomAdapter
    lateinit var binding: ChatNightClubRoomListBinding
    private var disposable: Disposable? = null

    companion object {

        fun start(context: Activity) {
            val intent = Intent(context, MMChatNightClubRoomListActivity::class.java)
            context.startActivity(intent)
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatNightClubRoomListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        val nightClubChatRoom = NightClubChatRoom.getInstance();
        // joinRoom work runs on the io scheduler and results come back on the main thread, so the
        // toast and finish in the handler run on the UI thread.
        val account = nightClubChatRoom.joinRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        fun authErrorHandler(e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(this@MMChatNightClubRoomListActivity, "帳戶認證失敗！ 請重新進入", Toast.LENGTH_SHORT).show()
            finish()
        }
        // On success, UserCallback receives the current Firebase user; the !! requires a signed-in
        // user by the time joinRoom emits.
        account.subscribe({ UserCallback(FirebaseAuth.getInstance().currentUser!!) }, ::authErrorHandler)

        // Toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Recycler layout
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = gridLayoutManager

        // RecyclerAdapter
        mmChatNightClubRoomRecycleViewAdapter = NightClubRoomAdapter(this)
        binding.recyclerView.adapter = mmChatNightClubRoomRecycleViewAdapter
        // Pull-to-refresh and the first load both go through loadRooms.
        binding.swipeRefreshLayout.setOnRefreshListener { loadRooms() }
        loadRooms()
    }

    override fun onDestroy() {
        // The room session ends when this screen is destroyed, including after any finish() from
        // the time-up dialog below.
        NightClubChatRoom.getInstance().goOffline()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The adapter's own subscriptions are released together with the time-up subscription.
        mmChatNightClubRoomRecycleViewAdapter.dispose()
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Unlike the chat screen, this dialog button only finishes; going offline then happens in
        // onDestroy. Each false emission reloads the adapter's data.
        fun checkEntry(isOverLimit: Boolean) {
            if (isOverLimit) {
                val provider = NightClubChatRoom.getInstance();
                if (provider.joined) {
                    AlertDialog.Builder(this@MMChatNightClubRoomListActivity.activityContext).setTitle("提示")
                            .setMessage("可入場時間已到，請重新入場！")
                            .setNegativeButton("關閉") { dialog, which ->
                                finish()
                            }
                            .setCancelable(false)
                            .show()
                } else {
                    finish()
                }
            } else {
                mmChatNightClubRoomRecycleViewAdapter.refresh()
            }
        }
        disposable = NightClubChatRoom.getInstance().subscribeTimeUp(::checkEntry);
    }

    private fun loadRooms() {
        // bindUntilEvent(DESTROY) ends the load stream when the activity is destroyed, and the
        // swipe layout is handed to the adapter with the request.
        val loadRooms = mmChatNightClubRoomRecycleViewAdapter.loadDataWithRefresh(binding.swipeRefreshLayout).compose(bindUntilEvent(ActivityEvent.DESTROY))
        // Each emitted value is cast to a room list before RoomListCallback gets it, and stream
        // errors go to ErrorLogCallback.
        @Suppress("UNCHECKED_CAST")
        loadRooms.subscribe({ RoomListCallback(it as ArrayList<MDNightClubRoomMetadata>) }, ErrorLogCallback)
    }
}
