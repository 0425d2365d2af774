/*
 * Shows a single-column list of chat rooms, joining a room session on entry and leaving it on
 * destroy. onCreate first starts FirechatRoomManager.joinSession off the main thread, then sets up
 * the toolbar, the list and its adapter, and triggers the first load; a failed join closes the
 * screen. Rooms load through the adapter's loadDataWithRefresh, both at start and on each
 * pull-to-refresh, and that subscription ends when the activity is destroyed.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ChatLiveRoomListBinding
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.chat.FirechatRoomManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2

private class NightClubConsumer : io.reactivex.functions.Consumer<FirebaseUser?> {
    override fun accept(user: FirebaseUser?) {
    }
}

private class RoomListConsumer : Consumer<ArrayList<*>?> {
    override fun accept(items: ArrayList<*>?) {

    }

}

/**
 * Supplying an error consumer keeps RxJava from treating a failed load as an unhandled error; each
 * failure goes to Logger2 with an empty message.
 */
private class RoomListErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger2.log(e, "")
    }
}

class MMLiveRoomListActivity : BaseRewardActivity() {

    lateinit var binding: ChatLiveRoomListBinding

    /**
     * Needs the adapter and binding set in onCreate, since both are lateinit;
     * bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a load
     * still running then is dropped.
     */
    fun loadRooms() {
        mmChatNightClubRoomRecycleViewAdapter.loadDataWithRefresh(binding.swipeRefresh)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(RoomListConsumer(), RoomListErrorLogger())
    }

    lateinit var mmChatNightClubRoomRecycleViewAdapter: NightClubAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChatLiveRoomListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)

        val maybe = FirechatRoomManager.getInstance()
                .joinSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Results are observed on the main thread because the error path shows a Toast and calls
        // finish, which must run on the UI thread.
        maybe.subscribe(
                NightClubConsumer(),
                { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(this, "帳戶認證失敗！ 請重新進入", Toast.LENGTH_SHORT).show()
                    finish()
                }
        )

        setSupportActionBar(binding.toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { view -> onBackPressed() }

        // One span makes the staggered grid a plain vertical list.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)

        mmChatNightClubRoomRecycleViewAdapter = NightClubAdapter(this)
        binding.recyclerView.setAdapter(mmChatNightClubRoomRecycleViewAdapter)

        binding.swipeRefresh.setOnRefreshListener {
            loadRooms()
        }

        loadRooms()
    }

    override fun onDestroy() {
        // Leaves the session joined in onCreate before the activity is torn down.
        FirechatRoomManager.getInstance().leaveSession()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        fun start(context: Activity) {
            val starter = Intent(context, MMLiveRoomListActivity::class.java)
            context.startActivity(starter)

            // Called right after startActivity so the fade applies to this launch.
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
