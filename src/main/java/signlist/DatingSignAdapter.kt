/*
 * Single-choice adapter that shows each item's userName as a chip. A tap only calls
 * OnSignClickListener and does not select anything. The caller marks the choice with
 * selectPosition, which rebinds only the old and new rows so that the highlight and text colour
 * follow the selection.
 */
package signlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecycleSelectCharacterBinding
import app.dating.model.CommonData
import com.bc3ts.baoliao.R

/**
 * 星座單選列表
 */
class DatingSignAdapter(private val signs: ArrayList<CommonData>) :
    RecyclerView.Adapter<DatingSignAdapter.ViewHolder>() {

    interface OnSignClickListener {
        fun onSignClick(v: View, position: Int, dataList: CommonData)
    }

    class ViewHolder(val binding: RecycleSelectCharacterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * -1 means nothing is selected, so no row is highlighted until selectPosition is called.
     */
    private var selectedPosition = -1
    private var listener: OnSignClickListener? = null

    fun setOnSignClickListener(listener: OnSignClickListener) {
        this.listener = listener
    }

    fun selectPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // Moving from 2 to 5 rebinds rows 2 and 5. The first selection, from -1, rebinds only the
        // new row, and reselecting the same row rebinds it twice.
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RecycleSelectCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = signs.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        // The selected row gets the highlighted background with white text; every other row gets
        // the normal background with black text.
        val isSelected = position == selectedPosition
        holder.binding.characterText.text = signs[position].userName
        holder.binding.characterText.background = ContextCompat.getDrawable(context,
            if (isSelected) R.drawable.mm_shape_dating_sign_gender else R.drawable.mm_shape_dating_sign_gender_normal)
        holder.binding.characterText.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.white else R.color.black))
        // The listener reads adapterPosition at tap time rather than the bound position, so a row
        // that moved after binding reports where it is now.
        holder.itemView.setOnClickListener {
            listener?.onSignClick(it, holder.adapterPosition, signs[holder.adapterPosition])
        }
    }
}
