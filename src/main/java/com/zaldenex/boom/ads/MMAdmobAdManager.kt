/*
 * Serves AdMob native ads in two ways: a per-key queue filled by long-lived loaders, and one-shot
 * Maybe loads used when that queue is empty. A key pairs an ad unit id with a targeting map, so
 * keys with equal contents share one queue and one loader. pollNativeAd takes the oldest queued ad
 * and triggers requestAds to refill the queue. getAdAndViewAsync builds on that path, then
 * inflates a layout with createAdView and fills it with bindNativeAd. Both maps are plain HashMaps
 * with no locking, and the single instance is created lazily through ManagerFactory.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.bumptech.glide.Glide
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.ads.x.AdAdapter
import com.zaldenex.boom.ads.x.AdPositioning
import com.zaldenex.boom.ads.x.AdmobNativeViewFactory

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.schedulers.Schedulers

class MMAdmobAdManager {
    /**
     * One AdLoader per key, created on the first requestAds for that key and reused afterwards;
     * every ad it loads is appended to that key's queue.
     */
    private val adLoaders = HashMap<AdRepositoryKey, AdLoader>()
    /**
     * First-in, first-out queue per key: cacheNativeAd appends to the end, and pollNativeAd
     * removes from index 0.
     */
    private val nextNativeAds =
        HashMap<AdRepositoryKey, ArrayList<NativeAd>>()

    class LoadADException(val loadAdError: LoadAdError) : Exception()

    /**
     * As a data class, its equality includes the map's contents, so the map must not be changed
     * after it has been used as a key, or the cached entries can no longer be found.
     */
    data class AdRepositoryKey(
        val adId: String,
        val requestParameters: HashMap<String, String>?
    )

    companion object {
        // Kotlin's default lazy mode is synchronized, so concurrent first calls still create only
        // one manager.
        private val instanceHolder = lazy(ManagerFactory)

        @JvmStatic
        fun getInstance() = instanceHolder.value

        // The JvmName keeps this getter from clashing with the static getInstance() on the JVM.
        val instance: MMAdmobAdManager
            @JvmName("instanceValue") get() = instanceHolder.value

        private fun cacheNativeAd(
            manager: MMAdmobAdManager,
            key: AdRepositoryKey,
            nativeAd: NativeAd
        ) {
            manager.nextNativeAds[key] = manager.nextNativeAds[key] ?: ArrayList()
            manager.nextNativeAds[key]!!.add(nativeAd)
        }

        // Each call builds a fresh loader that is not stored in adLoaders; both its failure
        // listener and its native-ad callback report to the given emitter.
        private fun requestNativeAd(
            manager: MMAdmobAdManager,
            adID: String,
            requestParameters: HashMap<String, String>?,
            emitter: MaybeEmitter<NativeAd>
        ) {
            val adLoader = manager
                .newAdLoaderBuilder(adID)
                .withAdListener(EmitterAdListener(emitter, adID))
                .forNativeAd { emitNativeAd(emitter, it) }
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            val adRequest = manager.baseRequestBuilder().apply {
                requestParameters?.forEach { (k, v) ->
                    addCustomTargeting(k, v)
                }
            }.build()
            adLoader.loadAd(adRequest)

        }

        private fun emitNativeAd(emitter: MaybeEmitter<NativeAd>, nativeAd: NativeAd) {
            if (emitter.isDisposed) {
                nativeAd.destroy()
            }
            emitter.onSuccess(nativeAd)
            emitter.onComplete()
        }


        private fun layoutFor(manager: MMAdmobAdManager, layoutType: Int): Int {
            return manager.getLayoutResource(layoutType)
        }
    }

    /**
     * Merge order is group_id first, then the user's keywords, then the caller's map, and later
     * entries win. Example: groupId 5 with user keywords {group_id=9} gives group_id "9". The
     * result is a new map on every call and is empty rather than null when there is nothing to
     * add.
     */
    fun buildTargeting(
        groupId: Int? = null,
        targeting: HashMap<String, String>? = null
    ): HashMap<String, String> {
        val result = HashMap<String, String>()
        if (groupId != null) {
            result["group_id"] = groupId.toString()
        }
        val userTarget = MMFavor.getInstance().setting.userPermission.admanagerKeywords
        userTarget?.let { result.putAll(it) }
        targeting?.let { result.putAll(it) }
        return result
    }

    /**
     * Returns a new, empty builder; callers add the custom targeting themselves.
     */
    fun baseRequestBuilder(isDirect: Boolean = false): AdManagerAdRequest.Builder {
        val builder = AdManagerAdRequest.Builder()
        val extras = Bundle()
        val targetMap = HashMap<String, String>()
        return builder
    }

    /**
     * Example: with queue [a, b] this returns a and leaves [b]. With [a] it returns a, and because
     * the queue is now empty it requests a refill. With [] it requests a load and returns null,
     * and the ad lands in the queue later. Every poll that finds the queue empty starts another
     * load on the same loader.
     */
    fun pollNativeAd(
        adID: String,
        requestParameters: HashMap<String, String>?
    ): NativeAd? {
        val key = AdRepositoryKey(adID, requestParameters)
        nextNativeAds[key] = nextNativeAds[key] ?: ArrayList()
        val nativeAds = nextNativeAds[key]!!
        if (nativeAds.size == 0) {
            requestAds(key)
            return null
        } else {
            val nativeAd = nativeAds.removeAt(0)
            if (nativeAds.size == 0) {
                requestAds(key)
            }
            return nativeAd
        }
    }

    /**
     * Targeting uses only groupId plus the user's keywords. The view is inflated and bound inside
     * map, on whichever thread delivers the ad.
     */
    fun getAdAndViewAsync(
        layoutInflater: LayoutInflater,
        adID: String,
        groupId: Int?,
        layoutType: Int
    ): Maybe<Pair<NativeAdView, NativeAd>> {
        val managerRef = this@MMAdmobAdManager
        val requestParameters = buildTargeting(groupId)
        return this.getNativeAdObservable(adID, requestParameters)
            .map { nativeAd ->
                val adView =
                    managerRef.createAdView(
                        layoutInflater.context,
                        layoutFor(managerRef, layoutType)
                    )
                bindNativeAd(adView, nativeAd)
                Pair(adView, nativeAd)
            }
    }

    /**
     * Because buildTargeting gets no group or extra map here, only the user's keywords are added.
     */
    fun requestBuilderWithTargeting(isDirect: Boolean = false): AdManagerAdRequest.Builder {
        val builder = baseRequestBuilder(isDirect)
        buildTargeting().forEach { (k, v) ->
            builder.addCustomTargeting(k, v)
        }
        return builder
    }

    /**
     * Loading through the shared per-key loader sends the results to cacheNativeAd for this same
     * key.
     */
    fun requestAds(key: AdRepositoryKey) {
        val requestBuilder =
            baseRequestBuilder()

        key.requestParameters?.forEach { (k, v) ->
            requestBuilder.addCustomTargeting(k, v)
        }
        getOrCreateLoader(key).loadAd(requestBuilder.build())
    }

    /**
     * The casts expect the asset views that createAdView assigns. A missing headline or icon view
     * makes the cast throw. A missing body or call-to-action is hidden with INVISIBLE, so its
     * space stays in the layout.
     */
    fun bindNativeAd(adView: NativeAdView, mNativeAd: NativeAd) {
        (adView.headlineView as TextView).text = mNativeAd.headline
        if(mNativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        }
        else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = mNativeAd.body
        }
        if(mNativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        }
        else{
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = mNativeAd.callToAction
        }
        // With no icon, the bundled ic_admob drawable is shown in its place.
        if(mNativeAd.icon == null) {
            (adView.iconView as ImageView).setImageResource(R.drawable.ic_admob)
            adView.iconView?.visibility = View.VISIBLE
        }
        else {
            val iconView = adView.iconView as ImageView
            // A ready drawable is used first; otherwise the icon's uri is loaded through Glide,
            // which ties the request to iconView.
            if (mNativeAd.icon?.drawable != null) {
                iconView.setImageDrawable(mNativeAd.icon!!.drawable)
            } else if (mNativeAd.icon?.uri != null) {
                val requestManager =
                    Glide.with(iconView)
                requestManager.load(mNativeAd.icon!!.uri)
                    .into(iconView)
            }
            adView.iconView?.visibility = View.VISIBLE
        }
        // This comes last so the container receives the ad after every asset view has been filled.
        adView.setNativeAd(mNativeAd)
    }

    /**
     * The loader's failures go to RepositoryAdListener, which does not touch the queue, so the
     * next empty poll simply asks again.
     */
    private fun getOrCreateLoader(key: AdRepositoryKey): AdLoader {
        if (this.adLoaders[key] != null) {
            return this.adLoaders[key]!!
        }
        if (this.adLoaders[key] == null) {
            val managerRef = this@MMAdmobAdManager
            this.adLoaders[key] =
                newAdLoaderBuilder(key.adId)
                    .withAdListener(RepositoryAdListener(key))
                    .forNativeAd { cacheNativeAd(managerRef, key, it) }
                    .build()
        }
        return this.adLoaders[key]!!
    }

    private fun newAdLoaderBuilder(adUnitId: String): AdLoader.Builder {
        // The loader is built with the application context, so it keeps no reference to an
        // activity.
        val builder =
            AdLoader.Builder(MMApplication.getAppContext(), adUnitId)
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()


        return builder
    }

    /**
     * On a miss, pollNativeAd has already started a queue refill, so an empty queue starts two
     * loads: one for the queue and one for the emitter. A queued hit is removed at call time, even
     * if the Maybe is never subscribed. The one-shot load starts only on subscription, on the io
     * scheduler.
     */
    private fun getNativeAdObservable(
        adID: String,
        requestParameters: HashMap<String, String>?
    ): Maybe<NativeAd> {
        val ad = pollNativeAd(adID, requestParameters)
        return if (ad != null) {
            Maybe.just(ad)
        } else {
            Maybe.create<NativeAd> { emitter ->
                requestNativeAd(this@MMAdmobAdManager, adID, requestParameters, emitter)
            }.subscribeOn(Schedulers.io())
        }
    }

    fun createAdView(context: Context, layoutId: Int): NativeAdView {
        // Because the layout is inflated with no parent, its root's layout params are dropped; the
        // container's params are set explicitly below.
        val adView = LayoutInflater.from(context).inflate(layoutId, null) as ViewGroup
        val adViewContainer = NativeAdView(context)
        adViewContainer.addView(adView)
        // The pager layout fills its parent in both directions; every other layout fills the width
        // and wraps the height.
        if (layoutId == R.layout.view_ad_admob_native_post_pager) {
            adViewContainer.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        } else {
            adViewContainer.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }

        // Every layout passed in must contain this frame, because the non-null assertion throws
        // otherwise.
        val ratioRelativeLayout_mediaViewFrame: ViewGroup =
            adViewContainer.findViewById(R.id.ratioRelativeLayout_mediaViewFrame)!!

        // The frame is cleared first so that it ends up holding exactly one MediaView.
        ratioRelativeLayout_mediaViewFrame.removeAllViews()
        val mediaView = MediaView(context)
        ratioRelativeLayout_mediaViewFrame.addView(
            mediaView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_CENTER shows the whole image in the pager, while CENTER_CROP fills the frame and
        // trims the edges.
        if (layoutId == R.layout.view_ad_admob_native_post_pager) {
            mediaView.imageScaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            mediaView.imageScaleType = ImageView.ScaleType.CENTER_CROP
        }
        adViewContainer.mediaView = mediaView
        // Any id the layout lacks leaves that asset view null, which bindNativeAd then handles as
        // described there.
        adViewContainer.headlineView = adViewContainer.findViewById(R.id.native_ad_title)
        adViewContainer.bodyView = adViewContainer.findViewById(R.id.native_ad_body)
        adViewContainer.callToActionView =
            adViewContainer.findViewById(R.id.native_ad_call_to_action)
        adViewContainer.iconView = adViewContainer.findViewById(R.id.native_ad_icon)
        adViewContainer.adChoicesView = adViewContainer.findViewById(R.id.adChoicesView)
        return adViewContainer
    }

    /**
     * Unlisted values, including 3 and 0, fall back to view_ad_admob_native_post_content.
     */
    fun getLayoutResource(layoutType: Int): Int {
        return when (layoutType) {
            1 -> R.layout.view_ad_admob_native_post
            2 -> R.layout.view_ad_admob_native_post_long
            4 -> R.layout.view_ad_admob_native_post_search
            5 -> R.layout.view_ad_admob_native_post_content_small
            6 -> R.layout.view_ad_admob_native_comment
            7 -> R.layout.view_ad_admob_native_post_pager
            8 -> R.layout.view_ad_admob_native_post_content_list
            else -> R.layout.view_ad_admob_native_post_content
        }
    }


    /**
     * Wraps the given adapter in an AdAdapter that uses client positioning with repeatingPosition
     * and a view factory for layoutType's layout. When setupAdUnit is true, the ad unit defaults
     * to the admob_native_id string, and targeting merges groupId, the user's keywords and
     * admanagerKeywords, with the last winning.
     */
    fun createAdAdapter(
        layoutType: Int,
        activity: Activity,
        adapter: RecyclerView.Adapter<*>,
        repeatingPosition: Int = 10,
        adUnitId: String? = null,
        groupId: Int? = null,
        setupAdUnit: Boolean = true,
        isDirect: Boolean = false,
        admanagerKeywords: HashMap<String, String>? = null,
        adResize: Boolean = true,
        loadInAdvance: Boolean = false
    ): AdAdapter {
        val ap =
            AdPositioning.clientPositioning().apply { setRepeatingPosition(repeatingPosition) }
        val adAdapter = AdAdapter(activity, adapter, ap, adResize, loadInAdvance)
        adAdapter.viewFactory =
            AdmobNativeViewFactory(
                getLayoutResource(
                    layoutType
                )
            )
        if (setupAdUnit) {
            val adUnitId = adUnitId ?: activity.getString(R.string.admob_native_id)
            val targeting = buildTargeting(
                groupId,
                admanagerKeywords
            )
            adAdapter.setAdUnit(
                adUnitId,
                targeting
            )
        }
        return adAdapter

    }

    /**
     * Yields a builder carrying only the user's keywords.
     */
    fun createDefaultRequestBuilder(): AdManagerAdRequest.Builder {
        return requestBuilderWithTargeting()
    }
}
