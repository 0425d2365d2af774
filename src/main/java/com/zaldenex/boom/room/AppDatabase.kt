package com.zaldenex.boom.room

import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerSet
import io.reactivex.Completable
import io.reactivex.Single

/**
 * 本機的貼圖資料: 擁有的貼圖組 (StickerSet) 與各組的貼圖 (Sticker)，在程式執行期間保存。
 * 刪除貼圖組時一併刪除它的貼圖。
 */
class AppDatabase private constructor() {

    private val stickerDao = StickerDao()

    fun stickerDao(): StickerDao = stickerDao

    class StickerDao {
        private val sets = LinkedHashMap<Int, MDStickerSet>()
        private val stickers = LinkedHashMap<Int, MDSticker>()

        val allStickerSets: Single<List<MDStickerSet>>
            get() = Single.fromCallable { synchronized(this) { ArrayList(sets.values) } }

        fun insertStickerSets(vararg stickerSets: MDStickerSet): Completable = Completable.fromAction {
            synchronized(this) { stickerSets.forEach { sets[it.id] = it } }
        }

        fun getStickers(setId: Int): Single<List<MDSticker>> =
            Single.fromCallable { synchronized(this) { stickers.values.filter { it.stickerSetId == setId } } }

        fun insertAll(vararg newStickers: MDSticker): Completable = Completable.fromAction {
            synchronized(this) { newStickers.forEach { stickers[it.id] = it } }
        }

        fun deleteAll(): Completable = Completable.fromAction {
            synchronized(this) {
                sets.clear()
                stickers.clear()
            }
        }
    }

    companion object {
        val instance: AppDatabase by lazy { AppDatabase() }
    }
}
