/*
 * A stream of sticker set updates, plus one call that brings up the manage view.
 */
package com.zaldenex.boom

import com.zaldenex.boom.model.MDStickerSet
import io.reactivex.Observable

/**
 * 貼圖小舖的主畫面: 提供貼圖組狀態的更新，清單頁回到前景時請它送出暫存的更新
 */
interface IStickersManageView {
    val stickerSource: Observable<MDStickerSet>

    fun showManageView()
}
