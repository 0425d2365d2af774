/*
 * Shows a list of CommonData choices as tappable labels and keeps the chosen ones in its own list.
 * Each tap flips one item in or out of that list, redraws only that row, then hands the selection
 * to the listener set through setListener. A row's colours come from whether selected contains its
 * item at bind time, so the adapter alone holds the selection.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecycleSelectCharacterBinding
import app.dating.model.CommonData
import com.bc3ts.baoliao.R

/**
 * 個性、興趣的多選列表；每次點選把目前選了的項目交給 Listener
 */
class SelectAdapter(
    private val items: ArrayList<CommonData>,
    val isPairFilter: Boolean
) : RecyclerView.Adapter<SelectAdapter.ViewHolder>() {

    interface Listener {
        fun updateSelection(dataList: ArrayList<CommonData>)
    }

    class ViewHolder(val binding: RecycleSelectCharacterBinding) : RecyclerView.ViewHolder(binding.root)

    private val selected = ArrayList<CommonData>()
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RecycleSelectCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val isSelected = selected.contains(item)
        holder.binding.characterText.text = item.userName
        holder.binding.characterText.background = ContextCompat.getDrawable(context,
            if (isSelected) R.drawable.mm_shape_dating_sign_gender else R.drawable.mm_shape_dating_sign_gender_normal)
        holder.binding.characterText.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.white else R.color.black))
        holder.itemView.setOnClickListener {
            // remove returns false when the item was not chosen, so this one call both unselects
            // and decides when to add; selected keeps the order of taps.
            if (!selected.remove(item)) selected.add(item)
            notifyItemChanged(holder.adapterPosition)
            // A copy is sent, so a listener that keeps or edits the list cannot change the
            // adapter's selection; with no listener the tap only redraws.
            listener?.updateSelection(ArrayList(selected))
        }
    }
}
