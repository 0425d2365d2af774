/*
 * A FrameLayout that shows the user's sticker sets as tabs over a ViewPager and passes each picked
 * sticker to a listener. The constructor inflates the layout and connects a StickerPagerAdapter to
 * the pager and the tab strip. When the context is a LifecycleOwner, it also gets a lifecycle
 * provider. getSticker loads the sticker sets, puts an empty set in front as the first tab, and
 * gives each tab a custom view whose icon Glide loads. Paging and loading-state queries go to a
 * SelectionDelegate.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import app.main.core.StickerPagerAdapter
import app.main.core.repository.MMStickerRepository
import app.main.core.selection.SelectionDelegate
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerSet
import com.orhanobut.logger.Logger
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class MMStickerSelectionView : FrameLayout {
    private var pagerAdapter: StickerPagerAdapter? = null
    private var open = false
    var onStickerSelectedListener: ((MDSticker) -> Unit)? = null
    /**
     * Read once from the context passed to the superclass; getSticker uses it to decide whether to
     * bind its subscription to the lifecycle.
     */
    private val contextIsLifecycleOwner = context is LifecycleOwner
    private var lifecycleProvider: LifecycleProvider<Lifecycle.Event>? = null
    var onStickerSelectedHelper: (MDSticker) -> Unit
    private val selectionDelegate: SelectionDelegate

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
                defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Wraps the public listener so each selection also notifies the pager adapter. The adapter
        // keeps this lambda, so a later change to onStickerSelectedListener still takes effect,
        // but replacing this helper does not reach the adapter.
        onStickerSelectedHelper = {
            onStickerSelectedListener?.invoke(it)
            pagerAdapter?.onStickerSelected()
        }

        inflate(context, R.layout.view_sticker_selection, this)

        // The cast means the view must be built with an AppCompatActivity context; any other
        // context throws ClassCastException here.
        pagerAdapter = StickerPagerAdapter(
            (getContext() as AppCompatActivity).supportFragmentManager, getContext(),
            onStickerSelectedHelper)
        findViewById<ViewPager>(R.id.viewPager).setAdapter(pagerAdapter)
        findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(1)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))

        selectionDelegate = SelectionDelegate(this, 212)

        findViewById<ImageView>(R.id.imageView_openWebPage).setOnClickListener { MMBoomWebviewActivity.start(context, MMAPI.stickerPageUrl, 1) }

        if (contextIsLifecycleOwner) {
            lifecycleProvider = AndroidLifecycle.createLifecycleProvider((context as LifecycleOwner))
        }
    }

    fun hasPreviousPage(): Boolean {
        return selectionDelegate.hasPreviousPage()
    }

    fun isEmptyState(): Boolean {
        return selectionDelegate.isEmptyState()
    }

    fun isLoading(): Boolean {
        return selectionDelegate.isLoading()
    }

    fun setOpen(open: Boolean) {
        this.open = open
    }

    fun getSticker() {
        var stickerSetObservable = MMStickerRepository.Instance
            .getMyStickerSets()
        if (contextIsLifecycleOwner) {
            // The non-null assertion holds because lifecycleProvider is set under the same
            // condition in the constructor. The bound stream is disposed when the owner reaches
            // its matching end event.
            stickerSetObservable = stickerSetObservable.compose(lifecycleProvider!!.bindToLifecycle())
        }
        stickerSetObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The ArrayList copy lets a placeholder go in at index 0 without changing the
                // emitted list.
                val stickerSets = ArrayList<MDStickerSet>(it)
                // An empty set is prepended as the first tab
                stickerSets.add(0, MDStickerSet())
                pagerAdapter?.setData(stickerSets)
                for (i in stickerSets.indices) {
                    val stickerSet = stickerSets[i]
                    val tabItem = LayoutInflater.from(context).inflate(R.layout.view_sticker_tab, null)
                    // Tabs come from setupWithViewPager reading the adapter, so tab i matches
                    // stickerSets[i] after setData. A missing tab returns null, and the safe call
                    // skips it.
                    findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.customView = tabItem

                    Glide.with(this).load(stickerSet.getIconUri()).into(tabItem.findViewById<ImageView>(R.id.imageView_stickerSetIcon))
                }
            }) { e -> Logger.e(e, "") }
    }

    fun refreshSelection() {
        selectionDelegate.refreshSelection()
    }
}
