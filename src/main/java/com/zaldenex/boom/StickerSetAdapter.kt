/*
 * Lists sticker sets with their name, an icon loaded through the injected Glide RequestManager,
 * and either an add button or a bought marker. A row tap passes the set to showStickerSetListener.
 * The add button calls addToMyStickerListener.addSticker and, on success, asks for that set's row
 * to be rebound. The list is fixed at construction, and the adapter never changes it itself.
 */
package com.zaldenex.boom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.zaldenex.boom.model.MDStickerSet
import app.binding.StickerItemBinding
import io.reactivex.Single
import logging.Logger2

class StickerSetAdapter(
    private val stickerSets: List<MDStickerSet>,
    val addToMyStickerListener: AddStickerListener,
    val showStickerSetListener: StickerSetListener,
    val glide: RequestManager
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerSetViewHolder {
        return StickerSetViewHolder(StickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    private fun bindSticker(holder: StickerSetViewHolder, position: Int) {
        holder.bind2(stickerSets[position])
    }

    override fun getItemCount(): Int = stickerSets.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindSticker(holder as StickerSetViewHolder, position)
    }

    inner class StickerSetViewHolder(val binding: StickerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Exactly one of btnAdd and ivBought is visible afterwards; both are set on every call
         * because holders are reused for sets in either state.
         */
        private fun setAddedState(binding: StickerItemBinding, isAdded: Boolean) {
            if (isAdded) {
                binding.btnAdd.visibility = View.GONE
                binding.ivBought.visibility = View.VISIBLE
            } else {
                binding.btnAdd.visibility = View.VISIBLE
                binding.ivBought.visibility = View.GONE
            }
        }

        fun bind2(stickers: MDStickerSet) {
            binding.tvStickerName.text = stickers.name

            glide.load(stickers.getImageUri()).into(binding.ivStickerIcon)

            // Only status 1 counts as added.
            setAddedState(binding, stickers.status == 1)

            binding.root.setOnClickListener {
                showStickerSetListener.onStickerSetLoaded(stickers)
            }
            // The subscription is not tied to the holder's lifecycle, so the success callback
            // rebinds the set's row (the loader marks the set bought), not whichever set the
            // holder shows by then.
            binding.btnAdd.setOnClickListener {
                // Passes the set's id, with 0 for the item id.
                addToMyStickerListener.addSticker(stickers.id, 0)
                    .subscribe({
                        // The row index is looked up by id at success time, so it matches the
                        // list's order then.
                        notifyItemChanged(stickerSets.indexOfFirst { it.id == stickers.id })
                    },{
                        // On failure the error is only logged, and the row keeps its add button.
                        Logger2.logError(it, "")
                    })
            }
        }
    }

    /**
     * Only the success or failure of the returned Single is used; its value is ignored.
     */
    interface AddStickerListener {
        fun addSticker(stickerId: Int, itemId: Int): Single<*>
    }
}
