/*
 * Lists the stickers of one MDStickerSet and loads each image with Glide. createObservable picks
 * the source: for the history set it emits the sticker list stored in MMFavor settings, and for
 * any other set it fetches that set's stickers from StickerRepository. A click moves the sticker
 * to the front of the stored history before notifying itemClickListener, so the history set lists
 * the most recently used stickers first.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickerBinding
import app.list.LoadMoreAdapter
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerSet
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import sticker.StickerRepository
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 表情適配器
 */
class StickerAdapter(
    private val context: Context,
    private val stickerSet: MDStickerSet
) : LoadMoreAdapter() {

    var itemCountListener: ((Int) -> Unit)? = null
    /**
     * Receives the tapped sticker after the history has been updated.
     */
    var itemClickListener: ((MDSticker) -> Unit)? = null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val calendar = Calendar.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val binding = StickerBinding.inflate(layoutInflater, parent, false)
        return StickerViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindSticker(holder as StickerViewHolder, position)
    }

    fun bindSticker(holder: StickerViewHolder, position: Int) {
        // Every item is cast to MDSticker.
        val sticker = items[position] as MDSticker
        GlideHelper.getRequestManager(context)
            .load(sticker.imageUri)
            .into(holder.imageView)
    }

    override fun createObservable(): Observable<*>? {
        if (stickerSet.isHistorySet()) {
            return Observable.just(MMFavor.getInstance().setting.stickerHistory)
        } else {
            // Results are delivered on the main thread and copied into an ArrayList.
            return StickerRepository.instance
                .getStickers(stickerSet.id)
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .map { ArrayList(it) }
        }
    }

    /**
     * 返回所有item的總數
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // Fires on every getItemCount call, which RecyclerView makes often, so listeners may get
        // the same count many times.
        itemCountListener?.invoke(count)
        return count
    }

    override fun createPageObservable(): Observable<*>? {
        return null
    }

    inner class StickerViewHolder(binding: StickerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.imageViewSticker

        init {
            // 點擊時把貼紙移到使用紀錄的最前面
            binding.getRoot().setOnClickListener(View.OnClickListener {
                // A holder that is being removed or is not yet bound has no position, so its click
                // is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@OnClickListener
                }
                val sticker = items[adapterPosition] as MDSticker
                val history: ArrayList<MDSticker> =
                    MMFavor.getInstance().setting.stickerHistory
                // Removing and then inserting at 0 moves an existing entry to the front instead of
                // duplicating it; remove drops only the first equal entry. The list is written
                // back so the setting holds the new order.
                history.remove(sticker)
                history.add(0, sticker)
                MMFavor.getInstance().setting.stickerHistory = history
                itemClickListener?.invoke(sticker)
            })
        }
    }

}
