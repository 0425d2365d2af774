/*
 * Shows hashtags as a RecyclerView list that can switch into an edit mode. Rows are AdapterItem
 * entries in the inherited items list: type 1 uses the group tag layout and other types use the
 * search keyword layout. While editable is true, an extra type 0 input row is appended at the end.
 * Pressing Done in that row appends a type 1 tag, tapping a tag in edit mode removes it,
 * onItemMove swaps two rows of the same type, setTags replaces the whole list, and getTagKeywords
 * reads the type 1 keywords back.
 */
package app.tags

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.RecycleGroupHashtagBinding
import app.binding.SearchKeywordItemBinding
import app.image.ReorderableAdapter
import app.list.LoadMoreAdapter
import logging.Logger2
import util.DimenUtil
import com.bc3ts.baoliao.R
import io.reactivex.Observable
import java.util.Collections

class GroupHashtagAdapter : LoadMoreAdapter(), ReorderableAdapter {

    companion object;

    /**
     * Equality and hash use both fields, so the same keyword under type 1 and under type 2 counts
     * as two different items.
     */
    class AdapterItem(var type: Int, var keyword: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdapterItem) return false

            if (type != other.type) return false
            if (keyword != other.keyword) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + keyword.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdapterItem(type=$type, keyword=$keyword)"
        }
    }

    inner class InputViewHolder(val editText: EditText) : RecyclerView.ViewHolder(editText) {

        init {
            editText.hint = "你可以自行輸入屬於社團的標籤"
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            editText.setHintTextColor(ContextCompat.getColor(editText.context, R.color.mm_grey_bfbfbf))
            editText.setTextColor(ContextCompat.getColor(editText.context, R.color.mm_black_4a4a4a))
            editText.setBackgroundResource(R.color.transparent)
            val py = DimenUtil.dpToPx(13f)
            val px = DimenUtil.dpToPx(23f)
            editText.setPadding(px, py, px, py)
            editText.maxLines = 1
            editText.isSingleLine = true
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
            editText.addTextChangedListener(TagInputWatcher(this@GroupHashtagAdapter))
        }

        private inner class TagInputWatcher(private val adapter: GroupHashtagAdapter) : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Does nothing when no onInputChanged callback is set; a null Editable is reported
                // as an empty string.
                val listener = adapter.onInputChanged ?: return
                listener(s?.toString() ?: "")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        }

        private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Done is always consumed and returns true, even for empty text, in which case nothing
            // is added.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val text = editText.text.toString()

                if (text.isNotEmpty()) {
                    // addTag throws unless editable is true; the input row only exists when
                    // editable is true, so this holds here.
                    addTag(text)
                    editText.setText("")
                }

                return true
            }

            return false
        }
    }

    inner class TagViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both tag layouts must contain materialButton_name, or the !! throws while the holder is
         * built.
         */
        val tagView: TextView = binding.root.findViewById<TextView>(R.id.materialButton_name)!!
        var tagItem: AdapterItem? = null

        init {
            tagView.setOnClickListener { onTagViewClick(it) }
        }

        fun bind(adapterItem: AdapterItem) {
            tagItem = adapterItem
            tagView.text = "#${adapterItem.keyword}"
            // The remove icon is set only at bind time, so a change to editable shows only on rows
            // that are bound again.
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (!editable) 0 else R.drawable.ic_tag_remove, 0)
        }

        private fun onTagViewClick(view: View) {
            Logger2.log(bindingAdapterPosition)
            onTagClick?.invoke(tagItem!!.keyword)
            // The tag callback has already fired; only the removal is skipped once the holder has
            // no adapter position (-1).
            if (bindingAdapterPosition == -1) return

            // In edit mode a tapped tag is removed from the list
            if (editable) {
                // The item leaves items before RecyclerView is notified, both at the same
                // position.
                items.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
            }
        }
    }

    var editable = false
    var onTagClick: ((String) -> Unit)? = null
    var onInputChanged: ((String) -> Unit)? = null

    // While editable, an extra trailing row holds the input field
    override fun getItemCount(): Int = super.getItemCount() + if (editable) 1 else 0

    /**
     * createObservable throws if called and createPageObservable returns null, so items here come
     * from setTags and addTag.
     */
    override fun createObservable(): Observable<*> = throw IllegalStateException("don‘t do this")
    override fun createPageObservable(): Observable<*>? = null

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagViewHolder)
            holder.bind(items[position] as AdapterItem)
        else if (holder is InputViewHolder)
            holder
    }

    override fun getItemViewType(position: Int): Int {
        // When editable, the last position is the input row; e.g. with itemCount 4, position 3
        // gets type 0, and positions 0 to 2 take their AdapterItem type.
        return if (!editable || itemCount - 1 != position) (items[position] as AdapterItem).type else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // View type 0 gets a plain EditText built in code and styled by InputViewHolder's
            // init.
            0 -> InputViewHolder(EditText(parent.context))
            1 -> TagViewHolder(RecycleGroupHashtagBinding.inflate(inflater, parent, false))
            else -> TagViewHolder(SearchKeywordItemBinding.inflate(inflater, parent, false))
        }
    }

    fun addTag(keyword: String) {
        if (!editable) throw IllegalStateException("非編輯模式不可修改列表")
        // Appending at items.size puts the new tag after the last one; the input row is not in
        // items, so it stays last.
        val index = items.size
        items.add(index, AdapterItem(1, keyword))
        notifyItemInserted(index)
    }

    /**
     * Only type 1 entries are kept; rows of any other type are left out of the result.
     */
    fun getTagKeywords(): ArrayList<String> {
        return ArrayList(items
            .filter { (it as AdapterItem).type == 1 }
            .map { (it as AdapterItem).keyword }
        )
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Moves between rows of different types are refused, and the input row never moves; the
        // swap exchanges two positions rather than shifting the rows between them.
        if (getItemViewType(fromPosition) != getItemViewType(toPosition)) return
        if (getItemViewType(fromPosition) == 0 || getItemViewType(toPosition) == 0) return
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setTags(value: ArrayList<String>) {
        // Previous items of every type are discarded, each keyword becomes a type 1 item, and the
        // whole list is redrawn.
        items.clear()

        for (keyword in value)
            items.add(AdapterItem(1, keyword))

        notifyDataSetChanged()
    }
}
