/*
 * Shows a chat live room in one ChatLiveFragment built from the room metadata that start passes
 * under ROOM_METADATA. onCreate reuses a fragment restored after recreation or adds a new one. A
 * play list fragment can be stacked over it from the menu. A back press is consumed first by
 * hiding the fragment's keyboard, then by returning a landscape screen to portrait, and only then
 * by normal back handling.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.network.BaseActivity
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import app.binding.ActivityChatNightClubBinding

class MMChatLiveActivity : BaseActivity() {
    lateinit var binding: ActivityChatNightClubBinding

    lateinit var fragment: ChatLiveFragment
    lateinit var mdNightClubRoomMetadata: MDNightClubRoomMetadata

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatNightClubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ButterKnife.bind(this)

        // The cast throws if the extra is missing or of another type, so the activity has to be
        // started with this extra set, as start does.
        mdNightClubRoomMetadata = intent.getSerializableExtra("ROOM_METADATA") as MDNightClubRoomMetadata

        setSupportActionBar(binding.toolbar)

        supportActionBar!!.title = " "

        // Reusing the restored fragment keeps one chat fragment and gives the lateinit field a
        // value before onBackPressed uses it.
        val restored = supportFragmentManager.fragments.filterIsInstance<ChatLiveFragment>().firstOrNull()
        if (restored != null) {
            fragment = restored
        } else {
        supportFragmentManager.beginTransaction()
            .apply {

                fragment =
                    ChatLiveFragment.newInstance(mdNightClubRoomMetadata)
                add(R.id.frameLayout, fragment)
            }
            .commit()
        }

        supportFragmentManager.addOnBackStackChangedListener {
            val count = supportFragmentManager.backStackEntryCount
        }
    }

    fun userList(v: View) {
    }

    /**
     * Each press takes at most one step: hide the keyboard, else switch to portrait, else run the
     * default handling, which pops a stacked play list first.
     */
    override fun onBackPressed() {
        if (fragment.hideKeyboard()) {
            return
        }

        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * No menu is inflated here, so only the navigation icon is wired, and it uses the same back
     * handling.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_play_list -> showPlayListFragment()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Adds the play list on top of the chat fragment rather than replacing it, and puts it on the
     * back stack so back pops it with the pop animations.
     */
    fun showPlayListFragment(
        isMine: Boolean = false,
    ) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_right_out,
                R.anim.slide_right_in,
                R.anim.slide_right_out
            )
            add(
                R.id.frameLayout,
                PlayListFragment.newInstance(isMine)
            )
            addToBackStack(null)
            commit()
        }
    }

    override fun onImageImported(uri: Uri) {
    }

    override fun onImageCaptured(uri: Uri) {
    }

    companion object {
        fun start(context: Context, roomMetadata: MDNightClubRoomMetadata) {
            val intent = Intent(context, MMChatLiveActivity::class.java)
            intent.putExtra("ROOM_METADATA", roomMetadata)
            context.startActivity(intent)
        }
    }
}
