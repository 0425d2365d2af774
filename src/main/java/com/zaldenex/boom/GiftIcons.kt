/*
 * Maps a one-based gift icon number to a drawable resource id taken from a typed array.
 */
package com.zaldenex.boom

import android.content.Context
import com.bc3ts.baoliao.R
import com.blankj.utilcode.util.LogUtils

abstract class GiftIcons {
    companion object {

        fun getGiftIconId(context: Context, iconIndex: Int): Int {
            val arr = context.resources.obtainTypedArray(R.array.gift_icons)
            // Index 1 reads entry 0. A missing entry yields -1, which is logged and returned.
            val pos = iconIndex - 1
            val ret = arr.getResourceId(pos, -1)
            arr.recycle()
            if (ret == -1) {
                LogUtils.e("Can't find the specify icon")
            }
            return ret
        }
    }
}
