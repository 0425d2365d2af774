/*
 * Shows one night-club chat room. start packs the room metadata into an intent, and onCreate reads
 * it back and adds a NightClubChatFragment to frameLayout. A playlist fragment can slide in over
 * the chat on the back stack. While the activity is resumed, it listens to NightClubChatRoom's
 * time-up stream and closes the screen once entry time runs out. The subscription is dropped in
 * onPause and made again in onResume.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.binding.ActivityChatNightClubBinding
import app.network.BaseActivity
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import io.reactivex.disposables.Disposable

class MMChatNightClubActivity : BaseActivity() {

    lateinit var fragment: NightClubChatFragment
    lateinit var mdNightClubRoomMetadata: MDNightClubRoomMetadata
    private var disposable: Disposable? = null
    lateinit var binding: ActivityChatNightClubBinding

    companion object {
        fun start(context: Context, roomMetadata: MDNightClubRoomMetadata) {
            val i = Intent(context, MMChatNightClubActivity::class.java)
            // onCreate reads this same key back, and a missing extra makes its non-null cast
            // throw.
            i.putExtra("ROOM_METADATA", roomMetadata)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatNightClubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        mdNightClubRoomMetadata = intent.getSerializableExtra("ROOM_METADATA") as MDNightClubRoomMetadata
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = " "
        val ft = supportFragmentManager.beginTransaction()
        fragment = NightClubChatFragment.create(mdNightClubRoomMetadata)
        // The chat fragment is added without a back stack entry, so backStackEntryCount stays 0
        // while only the chat is shown; onBackPressed relies on that.
        ft.add(R.id.frameLayout, fragment)
        ft.commit()
        supportFragmentManager.addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener {
            val count = supportFragmentManager.backStackEntryCount
        })
    }

    override fun onBackPressed() {
        // With no playlist open, the press goes to the activity only when the chat fragment
        // reports its input as not expanded; otherwise it is swallowed here.
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (!fragment!!.isInputExpanded()) {
                super.onBackPressed()
            }
        } else {
            // A non-empty back stack means a playlist is open, so back pops it.
            super.onBackPressed();
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The toolbar's navigation button goes through onBackPressed, so it gets the same
        // input-expanded check as the hardware back key.
        binding.toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onImageImported(uri: Uri) {}

    override fun onImageCaptured(uri: Uri) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_play_list) {
            showPlayList()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The playlist is added over the chat instead of replacing it, so the chat fragment keeps its
     * state, and back plays the slide animation in reverse.
     */
    fun showPlayList(lazyLoad: Boolean = false) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out)
        ft.add(R.id.frameLayout, PlayListFragment.newInstance(lazyLoad))
        ft.addToBackStack(null)
        ft.commit()
    }

    override fun onPause() {
        super.onPause()
        // This stops time-up checks while the screen is hidden; onResume subscribes again.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A false emission does nothing here. When the user has joined, the dialog's only button
        // takes the user offline before finishing. When the user has not joined, the activity
        // closes at once.
        fun checkEntry(isOverLimit: Boolean) {
            if (isOverLimit) {
                val provider = NightClubChatRoom.getInstance();
                if (provider.joined) {
                    AlertDialog.Builder(this@MMChatNightClubActivity.activityContext).setTitle("提示")
                            .setMessage("可入場時間已到，請重新入場！")
                            .setNegativeButton("關閉") { dialog, which ->
                                NightClubChatRoom.getInstance().goOffline()
                                finish()
                            }
                            .setCancelable(false)
                            .show()
                } else {
                    finish()
                }
            }
        }
        disposable = NightClubChatRoom.getInstance().subscribeTimeUp(::checkEntry);
    }

    fun userList(v: View) {}
}
