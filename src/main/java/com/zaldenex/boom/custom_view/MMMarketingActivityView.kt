/*
 * A banner that shows either a pager of marketing activities with a page indicator, or an ad
 * banner when the list is empty. loadMarketingActivities fetches the list, switches to the main
 * thread and then decides which child is visible. A non-empty list fills the adapter and drops any
 * ad view. An empty list swaps in a fresh ad. The returned Completable is an RxJava stream, so
 * nothing happens until a caller subscribes, and fetch errors reach that subscriber.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.zaldenex.boom.MarketingActivityPagerAdapter
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.api.MMAPI
import app.binding.MarketingBannerBinding
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import util.DimenUtil
import screen.DefaultDisplay

class MMMarketingActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: MarketingBannerBinding
    private var adapter: MarketingActivityPagerAdapter

    init {
        binding = MarketingBannerBinding.inflate(LayoutInflater.from(context), this, true)

        // The indicator follows pages and page count from viewPager2, which gets its adapter on
        // the next lines.
        binding.pageIndicatorView2.setViewPager(binding.viewPager2)
        adapter = MarketingActivityPagerAdapter(context)
        binding.viewPager2.adapter = adapter
    }

    fun loadMarketingActivities(): Completable {
        return MMAPI.api.getMarketingActivityList()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val dataArray = it.array
                // In both branches the whole view becomes visible. Only the pager, the indicator
                // and the ad frame switch.
                if (dataArray.size > 0) {
                    visibility = View.VISIBLE
                    binding.viewPager2.visibility = View.VISIBLE
                    binding.pageIndicatorView2.visibility = View.VISIBLE
                    binding.frameLayoutBannerAd.visibility = View.GONE
                    adapter.items = dataArray
                    // A non-empty list also destroys any ad left from an earlier empty result.
                    removeBannerAd()
                } else {
                    visibility = View.VISIBLE
                    binding.viewPager2.visibility = View.GONE
                    binding.pageIndicatorView2.visibility = View.GONE
                    binding.frameLayoutBannerAd.visibility = View.VISIBLE
                    // Removing before inserting stops repeated empty loads from stacking several
                    // AdManagerAdView instances in the frame.
                    removeBannerAd()
                    insertBannerAd()
                }
            }
            .ignoreElements() // make it to be completable
    }

    private fun removeBannerAd() {
        // Only AdManagerAdView children are destroyed and removed. Other children of the frame
        // stay in place.
        val bannerAdFrameLayout = binding.frameLayoutBannerAd.run { this as ViewGroup }
        val iterator = bannerAdFrameLayout.children.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            if (child is AdManagerAdView) {
                child.destroy()
                bannerAdFrameLayout.removeView(child)
            }
        }
    }

    private fun insertBannerAd() {
        Logger2.log("insertBannerView")

        val context = context
        DefaultDisplay.display()
        Logger2.logValue(DefaultDisplay.name())
        Logger2.logValue(DefaultDisplay.display())
        val screenWidth = DimenUtil.getWidth(DefaultDisplay.display())
        // The maximum height is the width divided by 2.5, truncated. For example, a width of 400
        // gives a maximum height of 160.
        val adSize = AdSize.getInlineAdaptiveBannerAdSize(screenWidth, (screenWidth / 2.5).toInt())

        val adView = AdManagerAdView(context).apply {
            adUnitId = context.getString(R.string.admanager_banner_home_top_id)
            // Lists every size the ad request accepts. The served ad may match the adaptive size
            // or either fixed banner size.
            setAdSizes(
                // custom width
                adSize,

                AdSize.LARGE_BANNER,

                AdSize.BANNER
            )
        }

        val generateRequest = MMAdmobAdManager.getInstance().createDefaultRequestBuilder().build()
        adView.loadAd(generateRequest)

        // Index 0 puts the ad first in the frame's child order, so later children draw over it.
        binding.frameLayoutBannerAd.addView(adView, 0)
    }
}
