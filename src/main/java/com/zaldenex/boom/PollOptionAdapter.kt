/*
 * Keeps an editable list of poll options and shows each option's title in a RecyclerView row.
 * Tapping a row opens a two-entry popup: the first entry passes the option to the edit listener,
 * and the second removes it. upsertItem adds or replaces options by matching localId, while
 * removal matches by equality. After every change the change listener receives the adapter's live
 * list.
 */
package com.zaldenex.boom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclePollSimpleBinding
import com.zaldenex.boom.model.output.MDOPollAdd

class PollOptionAdapter :
        RecyclerView.Adapter<PollOptionAdapter.PollOptionViewHolder>() {

    /**
     * Owned by this adapter. getItems and the change listener expose this same list, so edits made
     * through them skip the notify calls.
     */
    private var items = ArrayList<MDOPollAdd>()

    private var onChanged: ((ArrayList<MDOPollAdd>) -> Unit)? = null
    fun setOnChangedListener(listener: ((ArrayList<MDOPollAdd>) -> Unit)?) {
        this.onChanged = listener
    }

    /**
     * Called with the tapped option when the first popup entry is chosen.
     */
    private var onEdit: ((MDOPollAdd) -> Unit)? = null
    fun setOnEditListener(listener: ((MDOPollAdd) -> Unit)?) {
        this.onEdit = listener
    }

    fun getItems(): ArrayList<MDOPollAdd> {
        return items
    }

    fun removeItem(mdoPollAdd: MDOPollAdd) {
        // Looks the option up by equals, not by localId. An option that is not in the list is
        // ignored, and no listener is notified.
        val index = items.indexOf(mdoPollAdd)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
            onChanged?.invoke(this.items)
        }
    }

    fun upsertItem(new: MDOPollAdd) {
        // For example, an option whose localId matches the entry at index 2 replaces that entry;
        // otherwise it is appended. If localIds repeat, only the first match is replaced.
        val index = items.indexOfFirst { being ->
            being.localId == new.localId
        }
        if (index != -1) {
            items[index] = new
        } else {
            items.add(new)
        }
        // A full refresh covers both the replace case and the append case.
        notifyDataSetChanged()
        onChanged?.invoke(this.items)
    }

    // <editor-fold defaultstate="collapsed" desc="RecyclerView - ViewHolder">
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder {
        val binding = RecyclePollSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // viewType is passed to the holder, which does not use it.
        return PollOptionViewHolder(binding, viewType)
    }

    override fun onBindViewHolder(
            holder: PollOptionViewHolder,
            position: Int
    ) {
        val dataItem = this.items[position]
        holder.getBinding().pollTitleText.text = dataItem.title
    }

    override fun getItemCount(): Int {
        return this.items.size
    }
    // </editor-fold>

    fun showPopupMenu(anchorView: View, mdoPollAdd: MDOPollAdd) {
        // The entry order matters: position 0 triggers edit and position 1 triggers removal in the
        // click listener below.
        val popupItems = ArrayList<String>()
        popupItems.add("編輯")
        popupItems.add("刪除")
        val popupWindow = ListPopupWindow(anchorView.context)
        val popupAdapter = ArrayAdapter(anchorView.context, android.R.layout.simple_list_item_1, popupItems)
        popupWindow.setAdapter(popupAdapter)
        popupWindow.setContentWidth(ListPopupWindow.WRAP_CONTENT)
        popupWindow.width = ListPopupWindow.WRAP_CONTENT
        popupWindow.height = ListPopupWindow.WRAP_CONTENT
        popupWindow.anchorView = anchorView
        // click outside the popup window will dismiss popup window
        popupWindow.isModal = true
        popupWindow.setOnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    onEdit?.invoke(mdoPollAdd)
                }
                1 -> {
                    removeItem(mdoPollAdd)
                }
            }
            // The popup closes after either choice.
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    inner class PollOptionViewHolder(
            private val binding: RecyclePollSimpleBinding,
            viewType: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        fun getBinding(): RecyclePollSimpleBinding {
            return binding
        }

        init {
            // The holder passes itself, so the click handler reads the adapter position at click
            // time rather than at bind time.
            binding.root.setOnClickListener { onItemClick(this, it) }
        }

        private fun onItemClick(
                viewHolder: PollOptionViewHolder,
                view: View
        ) {
            val bindingAdapterPosition = viewHolder.bindingAdapterPosition
            // A tap is ignored when the holder has no adapter position, such as while it is being
            // removed.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val popupItem = getItems()[bindingAdapterPosition]
            showPopupMenu(view, popupItem)
        }
    }
}
