/*
 * Shows each tag's userName as one row and reports taps by position to an optional listener.
 * updateSelection replaces the contents of the list passed to the constructor in place, then
 * redraws every row.
 */
package app.dating.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DatingProfileItemBinding
import app.dating.model.CommonData

/**
 * 交友檔案上的個性、興趣標籤
 */
class ProfileTagAdapter(private val tags: ArrayList<CommonData>) :
    RecyclerView.Adapter<ProfileTagAdapter.ViewHolder>() {

    interface TagClickListener {
        fun onTagClick(position: Int)
    }

    class ViewHolder(val binding: DatingProfileItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Null until set; taps are ignored while it is null.
     */
    private var listener: TagClickListener? = null

    fun setOnTagClickListener(listener: TagClickListener) {
        this.listener = listener
    }

    fun updateSelection(list: ArrayList<CommonData>) {
        tags.clear()
        tags.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DatingProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = tags.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.profileText.text = tags[position].userName
        // The position is read when the tap happens, so it reflects moves made since binding; it
        // is RecyclerView.NO_POSITION if the row has been removed.
        holder.itemView.setOnClickListener { listener?.onTagClick(holder.adapterPosition) }
    }
}
