/*
 * Hosts the sticker management screen with two sticker list tabs and relays sticker set status
 * changes to observers. Updates passed to updateStickerSet are held in a buffer and merged by id.
 * They reach statusUpdates only when flushPendingSets runs, which showManageView triggers.
 * Fragment titles decide both the tab lookup and the toolbar title, and the up arrow follows the
 * back stack.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.binding.StickersManageBinding
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDStickerSet
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import sticker.StickerRepository

class StickersManageActivity : BaseRewardActivity(), FragmentHost, IStickersManageView {

    lateinit var binding: StickersManageBinding

    // 暫存尚未 Dispatch 的 Sticker Sets.
    private val stickerSets = ArrayList<MDStickerSet>()

    // 貼圖狀態更新通知.
    val statusUpdates = PublishSubject.create<MDStickerSet>()

    override val stickerSource: Observable<MDStickerSet>
        get() = statusUpdates

    override fun showManageView() = flushPendingSets()

    // pending sticker sets to statusUpdates
    override fun flushPendingSets() {
        // Sets are emitted in the order they were buffered, and then the buffer is emptied, so a
        // second call emits nothing. A PublishSubject does not replay items to observers that
        // subscribe later.
        for (stickerSet in stickerSets) {
            statusUpdates.onNext(stickerSet)
        }
        stickerSets.clear()
    }

    /**
     * If a set with the same id is already buffered, only its status is copied into the buffered
     * object. A new id is appended, so each id is emitted at most once per flush.
     */
    fun updateStickerSet(stickerSet: MDStickerSet) {
        val existing = stickerSets.firstOrNull { it.id == stickerSet.id }
        if (existing != null) {
            existing.status = stickerSet.status
        } else {
            stickerSets.add(stickerSet)
        }
    }

    private val allStickersFragment = StickerListFragment.newInstance(1)
    private val myStickersFragment = StickerListFragment.newInstance(0)
    private val pagerAdapter = StickerPagerController(this)

    /**
     * Fragments are chosen by the tab title the pager controller reports, so the two string
     * resources must match its titles. Any other title throws.
     */
    override fun getFragment(position: Int): Fragment {
        return when (pagerAdapter.pagerAdapter.getPageTitle(position)) {
            getString(R.string.tab_all_stickers) -> allStickersFragment
            getString(R.string.tab_my_stickers) -> myStickersFragment
            else -> throw Exception("No matched fragment detected! Should add the correct fragment to this method.")
        }
    }

    override fun getTabCount(): Int {
        return 2
    }

    override fun getContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StickersManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // The first fragment is added without a back stack entry, so the back stack starts empty.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, allStickersFragment)
            .commit()

        val fragmentManager = supportFragmentManager
        fragmentManager.addOnBackStackChangedListener {
            updateTitle()
        }

        StickerRepository.instance
            .deleteAllStickers()
            .compose(bindToLifecycle<Any>())
            .subscribe(::onSyncComplete, ::onLogError)
    }

    /**
     * Completing the subject ends every subscriber's stream before the activity is torn down.
     */
    override fun onDestroy() {
        statusUpdates.onComplete()
        super.onDestroy()
    }

    private fun onSyncComplete() {
        // do nothing.
    }

    private fun onLogError(error: Throwable) {
        Logger.e(error, "")
    }

    private fun updateTitle() {
        supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
        // The fragment currently in the container must implement INamedTitleFragment, or this cast
        // throws.
        val titled = supportFragmentManager.findFragmentById(R.id.container) as INamedTitleFragment
        setTitle(titled.getTitle())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Popping the back stack fires the listener registered in onCreate, which
                // refreshes the title and the up arrow.
                supportFragmentManager.popBackStack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
