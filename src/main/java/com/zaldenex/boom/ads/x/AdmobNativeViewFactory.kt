/*
 * Creates AdMob native ad views from one layout resource, which defaults to the long post layout,
 * by delegating to the ad manager.
 */
package com.zaldenex.boom.ads.x

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bc3ts.baoliao.R
import com.zaldenex.boom.ads.MMAdmobAdManager

class AdmobNativeViewFactory(val layoutRes : Int = R.layout.view_ad_admob_native_post_long)
{
    /**
     * The parent is not used; the view comes back unattached.
     */
    fun createView(context: Context, parent: ViewGroup) : View {
        return MMAdmobAdManager.instance.createAdView(context, layoutRes)
    }
}
