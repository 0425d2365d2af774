/*
 * Merges native ads into another RecyclerView adapter's rows. AdPositioning gives the spacing, and
 * NativeAdViewHolder supplies ads from MMAdmobAdManager along with the wrapped positions to avoid.
 * AdAdapter keeps a sorted map from its own (adjusted) positions to placed ads and translates
 * every other position back to the wrapped adapter with getOriginalPosition. Ads are placed by
 * fillAds, either as soon as the unit is set (loadInAdvance) or after rows bind. Changes in the
 * wrapped adapter are relayed, as whole-list refreshes once any ad is placed.
 */
package com.zaldenex.boom.ads.x

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zaldenex.boom.ads.MMAdmobAdManager
import java.util.TreeMap
import java.util.TreeSet

/** Where ads go in a list: every [repeatInterval] rows (0: one ad, in the first allowed row). */
class AdPositioning private constructor() {
    /**
     * 0 until set; a positive value n puts an ad before every n-th wrapped row, starting with row
     * n.
     */
    var repeatInterval = 0
        private set

    fun setRepeatingPosition(interval: Int) {
        repeatInterval = interval
    }

    companion object {
        fun clientPositioning() = AdPositioning()
    }
}

/** Wrapped-list positions that no ad may take, from [from] on cleared by reset. */
class PositionSet : TreeSet<Int>() {
    /**
     * Example: {2, 5, 9}.reset(5) leaves {2}.
     */
    fun reset(from: Int) {
        removeAll { it >= from }
    }
}

/** The adapter's source of native ads: the ad unit, its targeting and the rows kept free of ads. */
class NativeAdViewHolder {
    var adUnitId: String? = null
    var targeting: HashMap<String, String>? = null
    /**
     * Positions in the wrapped adapter's numbering; fillAds skips slots listed here.
     */
    val unAllowPositions = PositionSet()

    /** A cached ad for the unit, or null (a refill is then requested by MMAdmobAdManager). */
    fun poll(): NativeAd? = adUnitId?.let { MMAdmobAdManager.instance.pollNativeAd(it, targeting) }
}

class AdController(val adSource: NativeAdViewHolder)

/**
 * Wraps a list adapter and shows a native ad in the rows that [positioning] gives, once an ad has
 * loaded for the unit; until then (and when no ad fills) the rows are the wrapped adapter's.
 */
class AdAdapter(
    val activity: Activity,
    val mOriginalAdapter: RecyclerView.Adapter<*>,
    private val positioning: AdPositioning,
    private val adResize: Boolean = true,
    private val loadInAdvance: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds ad views; when null, ad rows stay empty. Its layoutRes also decides whether ad rows
     * fill the pager.
     */
    var viewFactory: AdmobNativeViewFactory? = null
    /**
     * Its adSource carries the unit, targeting and blocked positions that fillAds reads.
     */
    val adController = AdController(NativeAdViewHolder())

    /** Adjusted positions holding an ad. */
    private val ads = TreeMap<Int, NativeAd>()

    /**
     * Lets the wrapped adapter be called with plain ViewHolders; the holders passed to it are the
     * ones its own onCreateViewHolder made.
     */
    @Suppress("UNCHECKED_CAST")
    private val original get() = mOriginalAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    init {
        // Row ids are the wrapped adapter's (a FragmentStateAdapter keys its fragments by them).
        setHasStableIds(mOriginalAdapter.hasStableIds())
        // With no ads placed, positions match one to one and changes are relayed as they are. Once
        // any ad is placed the shifted positions no longer match, so a full refresh is sent
        // instead, and after removals the ads left past the shorter list are dropped first.
        mOriginalAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { dropAdsPastEnd(); notifyDataSetChanged() }
            override fun onItemRangeChanged(start: Int, count: Int) =
                if (ads.isEmpty()) notifyItemRangeChanged(start, count) else notifyDataSetChanged()
            override fun onItemRangeInserted(start: Int, count: Int) =
                if (ads.isEmpty()) notifyItemRangeInserted(start, count) else notifyDataSetChanged()
            override fun onItemRangeRemoved(start: Int, count: Int) =
                if (ads.isEmpty()) notifyItemRangeRemoved(start, count) else { dropAdsPastEnd(); notifyDataSetChanged() }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) =
                if (ads.isEmpty()) notifyItemMoved(from, to) else notifyDataSetChanged()
        })
    }

    /**
     * Without loadInAdvance nothing is placed here; ads appear later, when bound rows post
     * fillAds.
     */
    fun setAdUnit(adUnitId: String, targeting: HashMap<String, String>?) {
        adController.adSource.adUnitId = adUnitId
        adController.adSource.targeting = targeting
        if (loadInAdvance) fillAds()
    }

    /** Drops the ads shown and places new ones for the unit. */
    fun reloadAds(adUnitId: String, targeting: HashMap<String, String>?) {
        // Old ads are destroyed and the list refreshed before the new unit is set and filled.
        ads.values.forEach { it.destroy() }
        ads.clear()
        notifyDataSetChanged()
        setAdUnit(adUnitId, targeting)
        fillAds()
    }

    fun destroy() {
        ads.values.forEach { it.destroy() }
        ads.clear()
    }

    fun getAdjustedPosition(originalPosition: Int): Int {
        var position = originalPosition
        // Example: with ads at 3 and 7, wrapped row 5 passes 3 and becomes 6, then stops at 7
        // since 7 > 6. Row 2 stays 2, and row 3 becomes 4, so the ad at 3 sits right before it.
        for (ad in ads.keys) if (ad <= position) position++ else break
        return position
    }

    /**
     * Ad rows give -1. Example: with ads at 3 and 7, row 6 has one ad before it and maps to 5,
     * while row 8 has two and maps to 6.
     */
    fun getOriginalPosition(adjustedPosition: Int): Int =
        if (ads.containsKey(adjustedPosition)) -1 else adjustedPosition - ads.headMap(adjustedPosition).size

    /** Drops the ads that would follow more rows than the wrapped list now has. */
    private fun dropAdsPastEnd() {
        // key - i counts the wrapped rows before the ad at index i. Example: ads at 3 and 7 with 5
        // wrapped rows: 3 - 0 = 3 keeps the first, and 7 - 1 = 6 > 5 drops the second. An ad right
        // after the last row is kept.
        val stale = ads.keys.filterIndexed { i, key -> key - i > mOriginalAdapter.itemCount }
        stale.forEach { ads.remove(it)?.destroy() }
    }

    /** Puts a loaded ad in each free slot within the list. */
    private fun fillAds() {
        val source = adController.adSource
        val interval = positioning.repeatInterval
        // Example: interval 5 with 12 wrapped rows gives slots 5 and 10. With interval 0 the
        // single slot is the first position from 0 to itemCount that is not blocked. itemCount
        // itself means after the last row, so an empty list can still get an ad; when every
        // position is blocked there is no slot.
        val slots = if (interval > 0) (interval until mOriginalAdapter.itemCount step interval).toList()
        else listOfNotNull((0..mOriginalAdapter.itemCount).firstOrNull { it !in source.unAllowPositions })
        for (slot in slots) {
            if (slot in source.unAllowPositions) continue
            // Recomputed for each slot, so ads inserted earlier in this loop shift the later ones:
            // in the example with slots 5 and 10, the ads land at 5 and 11.
            val adjusted = getAdjustedPosition(slot)
            // An ad at adjusted - 1 is this slot's own ad from an earlier call; e.g. slot 5 with
            // an ad already at 5 computes 6. Skipping it means repeated calls never place an ad
            // twice.
            if (ads.containsKey(adjusted - 1)) continue
            // No cached ad ends the whole fill; the remaining slots wait for a later call.
            val ad = source.poll() ?: return
            ads[adjusted] = ad
            notifyItemInserted(adjusted)
        }
    }

    override fun getItemCount() = original.itemCount + ads.size

    override fun getItemViewType(position: Int) =
        if (ads.containsKey(position)) VIEW_TYPE_AD else original.getItemViewType(getOriginalPosition(position))

    /**
     * Ad rows get negative ids from their position: an ad at 0 gets -1, and one at 4 gets -5.
     */
    override fun getItemId(position: Int) =
        if (ads.containsKey(position)) -1L - position else original.getItemId(getOriginalPosition(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != VIEW_TYPE_AD) return original.onCreateViewHolder(parent, viewType)
        // Pager pages fill the pager; list rows wrap the ad.
        val height = if (viewFactory?.layoutRes == R.layout.view_ad_admob_native_post_pager) ViewGroup.LayoutParams.MATCH_PARENT
        else ViewGroup.LayoutParams.WRAP_CONTENT
        val container = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        return object : RecyclerView.ViewHolder(container) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ad = ads[position]
        if (ad == null) {
            // Each bound wrapped row posts a fill, so ads show up once the manager has one cached.
            // Posting keeps the insert out of the bind pass, during which RecyclerView rejects
            // change notifications.
            original.onBindViewHolder(holder, getOriginalPosition(position))
            holder.itemView.post { fillAds() }
            return
        }
        val container = holder.itemView as FrameLayout
        // A recycled ad container may still hold a previous ad view.
        container.removeAllViews()
        // Without a factory, or if it builds something other than a NativeAdView, the container
        // stays empty.
        val adView = viewFactory?.createView(container.context, container) as? NativeAdView ?: return
        MMAdmobAdManager.instance.bindNativeAd(adView, ad)
        // Without resizing the ad keeps the size its layout gives it.
        if (adResize) adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, container.layoutParams.height)
        container.addView(adView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Ad holders were not made by the wrapped adapter, so none of these holder callbacks reach
        // it.
        if (holder.itemViewType != VIEW_TYPE_AD) original.onViewRecycled(holder)
    }

    // The wrapped adapter sees its list and rows come and go (a pager's adapter adds its page
    // fragments when a row is attached).
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = original.onAttachedToRecyclerView(recyclerView)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = original.onDetachedFromRecyclerView(recyclerView)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType != VIEW_TYPE_AD) original.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType != VIEW_TYPE_AD) original.onViewDetachedFromWindow(holder)
    }

    /**
     * Ad holders report false, the RecyclerView default.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) =
        if (holder.itemViewType != VIEW_TYPE_AD) original.onFailedToRecycleView(holder) else false

    companion object {
        /**
         * The wrapped adapter must not use this value as a view type, since onCreateViewHolder and
         * the holder callbacks tell ad rows apart by it alone.
         */
        const val VIEW_TYPE_AD = -0x41440
    }
}
