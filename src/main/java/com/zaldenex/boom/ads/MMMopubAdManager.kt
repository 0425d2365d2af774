/*
 * Keeps a process-wide queue of loaded native ads for each view format and hands them out one at a
 * time as views. popAd takes the oldest queued ad and calls scheduleAdRefresh, whose timer calls
 * loadNativeAds. Each load must pass a shared 10-second throttle, and arriving ads are appended to
 * that format's queue. The create*Renderer methods pick a layout per format and are registered
 * both on single-ad requests and on recycler adapters built by createAdapter. One timer and one
 * throttle serve all formats, and the timer stops when the app goes to the background.
 */
package com.zaldenex.boom.ads

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.bc3ts.baoliao.R
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.GooglePlayServicesViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.PangleAdRenderer
import com.mopub.nativeads.PangleAdViewBinder
import com.mopub.nativeads.ViewBinder
import com.zaldenex.boom.MMApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MMMopubAdManager: LifecycleObserver {

    companion object {
        @JvmStatic
        val Instance: MMMopubAdManager by lazy { MMMopubAdManager() }
    }

    /**
     * Runs when Instance is first read, so the singleton hears ON_STOP for the app as a whole.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Maps a view format to its queue of loaded ads. popAd or onNativeLoad creates the list for a
     * format on first use, and only onNativeLoad adds to it.
     */
    val nativeAdsByFormat = SparseArray<ArrayList<NativeAd>>()

    /**
     * Starts at 0, so the first call to loadNativeAds is never throttled.
     */
    var lastLoadTime = 0L

    var disposable: Disposable? = null

    /**
     * Returns null when the format's queue is empty, as on the first call for a format, but still
     * schedules a refresh so a later call can succeed. Otherwise it removes and renders the oldest
     * ad; the queue is first-in first-out because onNativeLoad appends at the end.
     */
    fun popAd(context: Context, adViewFormat: Int): View? {

        val ads: ArrayList<NativeAd>
        if(nativeAdsByFormat.get(adViewFormat) == null) {
            ads = ArrayList<NativeAd>()
            nativeAdsByFormat.put(adViewFormat,ads)
        } else {
            ads = nativeAdsByFormat.get(adViewFormat)
        }



        if(ads.size == 0) {
            this.scheduleAdRefresh(adViewFormat)
            return null
        }

        val ad = ads[0]
        ads.remove(ad)


        this.scheduleAdRefresh(adViewFormat)
        val listener = AdEventListener()
        val adView: View = AdapterHelper(context, 0, 3).getAdView(null, null, ad, ViewBinder.Builder(0).build())
        ad.setMoPubNativeEventListener(listener)
        return adView
    }

    private fun loadNativeAds(adViewFormat: Int, tick: Long?) {

        // Relies on popAd having created this format's list before the timer runs. Once more than
        // 10 ads are queued the timer is cancelled, though the current tick still goes on to make
        // one more request.
        if(nativeAdsByFormat.get(adViewFormat).size > 10) {
            disposable?.dispose()

        }

        // lastLoadTime is shared by all formats, so when two requests for any formats come less
        // than 10000 ms apart, the later one is dropped. With ticks 11 seconds apart, every tick
        // of a single timer passes.
        if(System.currentTimeMillis() < lastLoadTime + 10000) return
        lastLoadTime = System.currentTimeMillis()

        val rendererSetting = object: MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeFail(errorCode: NativeErrorCode) {
            }

             override fun onNativeLoad(nativeAd: NativeAd) {
                 var ads: ArrayList<NativeAd>
                 if(nativeAdsByFormat.get(adViewFormat) == null)   {
                     ads = ArrayList()
                     nativeAdsByFormat.put(adViewFormat, ads)
                 }
                 ads = nativeAdsByFormat.get(adViewFormat)
                 ads.add(nativeAd)
            }
        }
        val mpn = MoPubNative(MMApplication.instance, MMApplication.instance.getString(R.string.mopub_ad_native_post_content_id), rendererSetting)
        mpn.registerAdRenderer(createStaticRenderer(adViewFormat))
        mpn.registerAdRenderer(createAdmobRenderer(adViewFormat))
        mpn.registerAdRenderer(createPangleRenderer(adViewFormat))
        mpn.makeRequest()
    }

    private fun logError(e : Throwable) {
        Logger.error(e,"")
    }

    /**
     * Formats 1, 2, 4 and 5 each pick their own layout, and any other value, such as 3, keeps the
     * post-content layout. createAdmobRenderer and createStaticRenderer follow the same rule, and
     * all three bind the same view ids.
     */
    fun createPangleRenderer(adViewFormat: Int):  PangleAdRenderer {
        var layout = R.layout.view_ad_pangle_native_post_content

        if(adViewFormat == 2)  {

            layout = R.layout.view_ad_pangle_native_post_long
        }
        if(adViewFormat == 4)  {
            layout = R.layout.view_ad_pangle_native_post_search
        }
        if(adViewFormat == 5)  {
            layout = R.layout.view_ad_pangle_native_post_content_small
        }
        if(adViewFormat == 1)  {
            layout = R.layout.view_ad_pangle_native_post
        }

        return PangleAdRenderer(PangleAdViewBinder.Builder(layout)
            .titleId(R.id.native_ad_title)
            .decriptionTextId(R.id.native_ad_body)
            .mediaViewIdId(R.id.native_ad_media)
            .iconImageId(R.id.native_ad_icon)
            .callToActionId(R.id.native_ad_call_to_action)
            .logoViewId(R.id.ad_choices_container)
            .sourceId(R.id.native_ad_sponsored_label)
            .build())
    }

    fun createAdmobRenderer(adViewFormat: Int):  GooglePlayServicesAdRenderer {
        var layout = R.layout.view_ad_admob_native_post_content

        if(adViewFormat == 2)  {
            layout = R.layout.view_ad_admob_native_post_long
        }
        if(adViewFormat == 4)  {
            layout = R.layout.view_ad_admob_native_post_search
        }
        if(adViewFormat == 5)  {
            layout = R.layout.view_ad_admob_native_post_content_small
        }
        if(adViewFormat == 1)  {
            layout = R.layout.view_ad_admob_native_post
        }

        return GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder.Builder(layout)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_body)
                .mediaLayoutId(R.id.native_ad_media)
                .iconImageId(R.id.native_ad_icon)
                .callToActionId(R.id.native_ad_call_to_action)
                .privacyInformationIconImageId(R.id.ad_choices_container)
                .sponsoredTextId(R.id.native_ad_sponsored_label)
                .build())
    }

    fun createStaticRenderer(adViewFormat: Int):MoPubStaticNativeAdRenderer {
        var layout = R.layout.view_ad_mopub_native_static_post_content

        if(adViewFormat == 2)  {
            layout = R.layout.view_ad_mopub_native_static_post_long
        }
        if(adViewFormat == 4)  {
            layout = R.layout.view_ad_mopub_native_static_post_search
        }
        if(adViewFormat == 5)  {
            layout = R.layout.view_ad_mopub_native_static_post_content_small
        }
        if(adViewFormat == 1)  {
            layout = R.layout.view_ad_mopub_native_static_post
        }


        return MoPubStaticNativeAdRenderer(ViewBinder.Builder(layout)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_body)
                .mainImageId(R.id.native_ad_media)
                .iconImageId(R.id.native_ad_icon)
                .callToActionId(R.id.native_ad_call_to_action)
                .privacyInformationIconImageId(R.id.ad_choices_container)
                .sponsoredTextId(R.id.native_ad_sponsored_label)
                .build())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
    }

    /**
     * Foregrounding does not restart the timer; the next popAd call does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {

        disposable?.dispose()
    }

    fun scheduleAdRefresh(adViewFormat: Int ) {
        disposable?.dispose()
        // Emits the values 0 to 9, the first at once and then one every 11 seconds, so one
        // schedule makes at most 10 load attempts over about 99 seconds. Disposing first keeps a
        // single timer, so scheduling one format cancels another format's timer.
        disposable = Observable.intervalRange( 0,10, 0, 11,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadNativeAds(adViewFormat, it) }, { logError(it)  })
    }

    /**
     * When repeatingPosition is set, ads repeat at that interval through client-side positioning;
     * otherwise the library's default positioning is used. All three renderers are registered
     * before loading starts.
     */
    fun createAdapter(adViewFormat: Int,activity: Activity, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, repeatingPosition: Int? = null, adUnitId: String? = null): MoPubRecyclerAdapter? {

        val moPubAdapter =  if(repeatingPosition != null) {
                val helper = MoPubNativeAdPositioning.clientPositioning()
                helper.enableRepeatingPositions(repeatingPosition)
                MoPubRecyclerAdapter(activity, adapter, helper)
            } else {
                MoPubRecyclerAdapter(activity, adapter)
            }



        moPubAdapter.registerAdRenderer(createStaticRenderer(adViewFormat))
        moPubAdapter.registerAdRenderer(createAdmobRenderer(adViewFormat))
        moPubAdapter.registerAdRenderer(createPangleRenderer(adViewFormat))


        // A null or empty adUnitId falls back to the default native unit id; any other value is
        // used as given.
        if (TextUtils.isEmpty(adUnitId)) {
            moPubAdapter.loadAds(activity.getString(R.string.mopub_ad_native_id))
        } else {
            moPubAdapter.loadAds(adUnitId ?: activity.getString(R.string.mopub_ad_native_id))
        }
        return moPubAdapter
    }

}
