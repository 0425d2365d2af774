/*
 * Shows a tabbed sticker picker: a ViewPager of sticker sets with one icon tab per set, shown and
 * hidden through a ToggleViewAnimator. getSticker loads the owned sets, puts an empty set in front
 * as the first page, and builds the tab icons once the pager's tabs exist. A chosen sticker passes
 * from the adapter through onStickerSelectedHelper to the caller's listener, and then the adapter
 * refreshes its current page.
 */
package app.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.binding.StickerSelectionBinding2
import app.binding.StickerTabBinding
import com.zaldenex.boom.GlideHelper
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.StickerPagerAdapter
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerSet
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import pager.ToggleViewAnimator
import sticker.StickerRepository

class StickerPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr)
{
    var open = false
    private var adapter: StickerPagerAdapter? = null
    private val toggleAnimator: ToggleViewAnimator
    private val isLifecycleOwner: Boolean
    private var lifecycleProvider: LifecycleProvider<*>? = null
    /**
     * Declared before init so it is already set when handed to the adapter; the adapter keeps this
     * instance, so reassigning the property later does not reach it, while
     * onStickerSelectedListener is read on each selection and can be set at any time.
     */
    var onStickerSelectedHelper: (MDSticker) -> Unit = { sticker ->
        onStickerSelectedListener?.invoke(sticker)
        adapter?.refreshCurrent()
    }
    var onStickerSelectedListener: ((MDSticker) -> Unit)? = null
    lateinit var binding: StickerSelectionBinding2

    init {
        binding = StickerSelectionBinding2.inflate(LayoutInflater.from(context), this, true)
        // The context must be an AppCompatActivity to supply the fragment manager; any other
        // context makes this cast throw.
        adapter = StickerPagerAdapter(
            (context as AppCompatActivity).supportFragmentManager,
            context,
            onStickerSelectedHelper)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Showing and hiding are delegated to the ToggleViewAnimator.
        toggleAnimator = ToggleViewAnimator(this, 212)

        binding.moreSticker.setOnClickListener { openWebviewOnClick(it) }
        isLifecycleOwner = context is LifecycleOwner
        // When the context is a LifecycleOwner, its provider is kept so that fetches in getSticker
        // are disposed with the lifecycle.
        if (isLifecycleOwner) lifecycleProvider = AndroidLifecycle.createLifecycleProvider(context as LifecycleOwner)
    }

    fun getSticker() {
        StickerRepository
            .instance
            .fetchOwnedStickerSets()
            .run {
                // The !! is reached only when isLifecycleOwner is true, which is exactly when the
                // provider was assigned.
                if (isLifecycleOwner) compose(lifecycleProvider!!.bindToLifecycle()) else this
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { stickerSets ->
                    val localGroups = ArrayList(stickerSets).apply {
                        // Index 0 holds a blank set, so three owned sets give four pages, and tab
                        // i maps to localGroups[i].
                        add(0, MDStickerSet())
                    }
                    adapter?.stickerGroups = localGroups
                    localGroups.forEachIndexed { i, stickerSet ->
                        val tabBinding = StickerTabBinding.inflate(LayoutInflater.from(context))
                        // A missing tab is skipped, though its icon load below still runs.
                        binding.tabLayout.getTabAt(i)?.apply {
                            customView = tabBinding.root
                        }
                        GlideHelper.getRequestManager(this)
                            .load(stickerSet.getIconUri())
                            .into(tabBinding.stickerSetIcon)
                    }
                },
                { e -> Logger2.error(e, "") })
    }

    fun show(): Boolean = toggleAnimator.show()

    fun hide(animated: Boolean): Boolean = toggleAnimator.hide(animated)

    fun toggle() {
        toggleAnimator.toggle()
    }

    fun isShowing(): Boolean = toggleAnimator.isShowing()

    private fun openWebviewOnClick(view: View) {
        MMBoomWebviewActivity.openUrlInMode(context, MMAPI.stickerStoreUrl, 1)
    }
}
