/*
 * Adds the sticker from a mission result to the stored Christmas gift history. This happens only
 * when the sticker id is positive, not yet in the history, and its status equals "未獲得". The
 * history is read from and written back to the MMFavor settings, so each call does one read and at
 * most one write.
 */
package com.zaldenex.boom.dating.dating_activity

import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.dating.bean.MDXmasMissionResult
import com.zaldenex.boom.model.APIObjectResultKT

object XmasGiftHistoryRecorder : (APIObjectResultKT<*>) -> Unit {
    override fun invoke(result: APIObjectResultKT<*>) {
        recordXmasGift(result)
    }

    private fun recordXmasGift(result: APIObjectResultKT<*>) {
        // A zero or negative id skips everything. result.data must be an MDXmasMissionResult, or
        // the cast throws.
        if ((result.data as MDXmasMissionResult).stickerId > 0) {
            //已經擁有XmasSticker ID紀錄
            var list = MMFavor.getInstance().setting.getXmasGiftHistory()
            //取得歷史聖誕禮物
            if (list.size > 0) {
                //已經有聖誕禮物，saveSetting
                //檢查如果是新的聖誕禮物，就存入歷史紀錄
                //如果是舊的聖誕禮物不用理會
                if (!list.contains((result.data as MDXmasMissionResult).stickerId)) {
                    // With history [3, 7] and id 5 with that status, [3, 7, 5] is saved. Id 7, or
                    // any other status, leaves the history unchanged.
                    if ((result.data as MDXmasMissionResult).stickerStatus == "未獲得") {
                        list.add((result.data as MDXmasMissionResult).stickerId)
                        MMFavor.getInstance().setting.setXmasGiftHistory(list)
                    }
                }
            } else {
                //第一次要寫入XmasGiftHistory，需判斷是否為未獲得Sticker
                if ((result.data as MDXmasMissionResult).stickerStatus == "未獲得") {
                    // With an empty history there is nothing to check for duplicates, so only the
                    // status decides; for example, id 5 saves [5].
                    list.add((result.data as MDXmasMissionResult).stickerId)
                    MMFavor.getInstance().setting.setXmasGiftHistory(list)
                }
            }
        }
    }
}
