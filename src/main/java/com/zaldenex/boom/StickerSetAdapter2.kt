/*
 * Shows a given list of sticker sets, one row per set, with its name and an icon loaded through
 * Glide. The adapter keeps the list reference and reads its size and items on demand, so later
 * changes to that list appear only once the adapter is notified.
 */
package com.zaldenex.boom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyStickerItemBinding
import com.zaldenex.boom.model.MDStickerSet

class StickerSetAdapter2(private val list: List<MDStickerSet>) :
    RecyclerView.Adapter<StickerSetAdapter2.StickerSetViewHolder>() {

    inner class StickerSetViewHolder(val binding: MyStickerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(stickers: MDStickerSet) {
            binding.stickerNameText.text = stickers.name
            // The request manager is taken from the target view, and the image comes from the
            // set's own URI.
            GlideHelper
                .getRequestManager(binding.stickerIconView)
                .load(stickers.getImageUri())
                .into(binding.stickerIconView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): StickerSetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MyStickerItemBinding.inflate(inflater, parent, false)
        return StickerSetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StickerSetViewHolder, i: Int) {
        holder.bind(list[i])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
