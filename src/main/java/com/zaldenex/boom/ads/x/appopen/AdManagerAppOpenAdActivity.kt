/*
 * Full-screen activity that shows one native ad handed over through a static field. The caller
 * sets pendingAd before starting the activity. onCreate binds that ad once and then clears the
 * field.
 */
package com.zaldenex.boom.ads.x.appopen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.binding.AppOpenAdBinding
import com.bc3ts.baoliao.R
import com.google.android.gms.ads.nativead.NativeAd
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.api.BaseRewardActivity

class AdManagerAppOpenAdActivity : BaseRewardActivity()
{
    companion object {
        /**
         * Static handoff slot that is read and cleared on creation, so each ad is shown at most
         * once.
         */
        var pendingAd : NativeAd? = null
    }

    override
    /**
     * Back always reports RESULT_OK with an empty Intent.
     */
    fun onBackPressed() {
        val resultData = Intent()
        setResult(Activity.RESULT_OK, resultData)
        super.onBackPressed()
        finish()
    }


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = AppOpenAdBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val adView = MMAdmobAdManager.getInstance().createAdView(this, R.layout.view_ad_admob_native_app_open)

        // No ad is set when the activity is recreated after pendingAd was cleared, so the screen
        // closes instead.
        val ad = pendingAd
        if (ad == null) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
            return
        }
        MMAdmobAdManager.getInstance().bindNativeAd(adView, ad)
        // Clearing the slot after binding keeps a later launch from showing the same ad again.
        pendingAd = null

        binding.frameLayout.addView(adView)
    }
}
