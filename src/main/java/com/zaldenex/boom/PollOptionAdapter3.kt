/*
 * Backs an editable list of poll options: each holder shows one MDOPollOptionAdd, writes typed
 * text straight into that option's name and notifies textListener. Typing into the last row
 * appends a new blank option, so a blank row follows once the last one is filled, and namedOptions
 * then gives the filled ones. Image taps go to the pick listener, and moves swap entries through
 * onItemMove.
 */
package com.zaldenex.boom

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PollOptionEditBinding
import app.image.ReorderableAdapter
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.zaldenex.boom.model.output.MDOPollAdd
import java.util.Collections

/**
 * The options of a poll being edited: a text field and a picture each. Typing into the last, blank
 * row adds a new blank row below it.
 */
class PollOptionAdapter3 : RecyclerView.Adapter<PollOptionAdapter3.PollOptionViewHolder>(), ReorderableAdapter {

    /**
     * The adapter's only data; holders edit these objects in place, so they hold the user's
     * current text without any save step.
     */
    val items = ArrayList<MDOPollAdd.MDOPollOptionAdd>()

    /**
     * Called with the new text after each real change to any option's text, not for text set
     * during binding.
     */
    var textListener: ((String) -> Unit)? = null

    private var pickImageListener: ((MDOPollAdd.MDOPollOptionAdd) -> Unit)? = null

    fun setPickImageListener(listener: (MDOPollAdd.MDOPollOptionAdd) -> Unit) {
        pickImageListener = listener
    }

    /**
     * The options that have a name; blank rows are left out.
     */
    val namedOptions: ArrayList<MDOPollAdd.MDOPollOptionAdd>
        get() = ArrayList(items.filter { it.name.isNotBlank() })

    fun addItem(option: MDOPollAdd.MDOPollOptionAdd) {
        items.add(option)
        // The position is the new last index, e.g. 3 after a fourth option is added.
        notifyItemInserted(items.size - 1)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries; for neighbouring positions that equals moving one past the other.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    inner class PollOptionViewHolder(val binding: PollOptionEditBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The option this holder shows; it is null while bind is replacing it, so the watcher
         * ignores the programmatic setText.
         */
        private var option: MDOPollAdd.MDOPollOptionAdd? = null

        init {
            binding.optionText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val current = option ?: return
                    val text = s.toString()
                    // Unchanged text causes no update and no listener call.
                    if (current.name == text) return
                    current.name = text
                    textListener?.invoke(text)
                    // Only the current last option grows the list, and only with non-blank text.
                    // Example: with options A and a blank one, typing "B" into the blank row
                    // appends a third, blank row. Editing A never adds one, and typing only spaces
                    // into the last row does not either.
                    if (text.isNotBlank() && items.lastOrNull() === current) {
                        // Posted so the insert happens after the text event finishes rather than
                        // inside the watcher.
                        binding.root.post { addItem(MDOPollAdd.MDOPollOptionAdd("")) }
                    }
                }
            })
            binding.pollImage.setOnClickListener {
                // Taps before the first bind have no option and do nothing.
                option?.let { pickImageListener?.invoke(it) }
            }
        }

        fun bind(option: MDOPollAdd.MDOPollOptionAdd) {
            // Cleared before setText and set again after, so the text set here is not treated as
            // user input.
            this.option = null
            binding.optionText.setText(option.name)
            // Hints are 1-based: the first row reads 選項 1.
            binding.optionText.hint = "選項 ${bindingAdapterPosition + 1}"
            this.option = option
            val picture = option.media_name_for_upload
            if (picture != null) {
                // media_name_for_upload is treated as a URI string. Without one the placeholder is
                // set, which also replaces a picture left from the holder's previous option.
                Glide.with(binding.pollImage).load(Uri.parse(picture)).into(binding.pollImage)
            } else {
                binding.pollImage.setImageResource(R.drawable.image_placeholder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PollOptionViewHolder(PollOptionEditBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
