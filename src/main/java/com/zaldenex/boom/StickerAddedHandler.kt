/*
 * Success callback for adding a sticker set: whatever result arrives, it switches the owning
 * fragment's add button to the added state (status 1).
 */
package com.zaldenex.boom

import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus

class StickerAddedHandler(private val fragment: StickerDetailFragment):Function1<APIObjectResultKT<MDGeneralStatus>,Unit>{
    //處理加入貼圖成功後的動作

    override fun invoke(p1: APIObjectResultKT<MDGeneralStatus>) {
            onAddSuccess(p1)
    }

    private fun onAddSuccess(p1: APIObjectResultKT<MDGeneralStatus>){

        fragment.updateButtonState(1)
    }
}
