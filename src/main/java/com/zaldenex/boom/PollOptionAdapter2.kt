/*
 * Shows a poll's options in a RecyclerView, using text or picture option views, and handles checks
 * made by the user. setPoll supplies the MDPoll whose options list is both the data source and the
 * state being edited. A user check writes userPolled on the options, clearing the others first in
 * a single-selection poll, then redraws and forwards the change to the callback set through
 * setOnOptionChecked. Under a GridLayoutManager, each picture option takes one span and each text
 * option takes a full row.
 */
package com.zaldenex.boom

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPollOption

import widget.PollOptionView
import widget.TextPollOptionView
import widget.PicturePollOptionView

import logging.Logger2

class PollOptionAdapter2 : RecyclerView.Adapter<PollOptionAdapter2.PollOptionViewHolder>() {
    /**
     * The options getter reads poll.options on every access, so the adapter always reflects the
     * current poll's list.
     */
    private var poll: MDPoll? = null
    val textViewType: Int = 0
    val pictureViewType: Int = 1
    private var onOptionChecked: ((MDPollOption, Boolean) -> Unit)? = null

    inner class PollOptionViewHolder(val view: PollOptionView) : RecyclerView.ViewHolder(view) {
        fun bind(mdPollOption: MDPollOption) {
            view.bind(poll!!, mdPollOption)
        }
    }

    /**
     * setPoll must have supplied a non-null poll before any holder is created, since poll is
     * force-unwrapped here and in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder {
        Logger2.info(poll!!.title)
        Logger2.info("mdPoll!!.isWithPicture" + poll!!.isWithPicture())
        val view = if (viewType == textViewType) {
            TextPollOptionView(parent.context)
        } else if (viewType == pictureViewType) {
            PicturePollOptionView(parent.context)
        } else {
            TextPollOptionView(parent.context)
        }


        // Example: in a single-selection poll with A checked, checking B clears every option and
        // then sets B true. Unchecking B only sets it false, which leaves nothing checked.
        view.setOnCheckChangeByUser { option, checked ->
            val isSingleChoice = poll?.isSingleSelection() ?: false
            if (isSingleChoice && checked) {
                poll?.options?.forEach {
                    it.userPolled = false
                }
            }

            option.userPolled = checked
            // A full redraw is needed so the rows whose userPolled flags were cleared update too.
            notifyDataSetChanged()
            onOptionChecked?.invoke(option, checked)
        }

        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return PollOptionViewHolder(view)
    }

    fun setPoll(poll: MDPoll?) {
        this.poll = poll
        notifyDataSetChanged()
    }

    /**
     * The value is only used by RecyclerView when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        return options[position].id.toLong()
    }

    /**
     * Every row gets the same view type, decided by the poll as a whole rather than by the option.
     */
    override fun getItemViewType(position: Int): Int {
        return if (poll?.isWithPicture() == true) pictureViewType else textViewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only grid layouts get a span lookup. With spanCount 2, picture options sit two to a row,
        // while each text option fills its row.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (poll?.isWithPicture() == true) 1 else layoutManager.spanCount
            }
        }
    }

    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) {
        val item = options[position]
        holder.bind(item)
    }

    /**
     * With no poll set this is empty, so getItemCount is 0 and no holder is created.
     */
    private val options: ArrayList<MDPollOption>
        get() = poll?.options ?: arrayListOf()

    override fun getItemCount(): Int {
        return options.size
    }

    fun setOnOptionChecked(onOptionChecked: ((MDPollOption, Boolean) -> Unit)?) {
        this.onOptionChecked = onOptionChecked
    }

    fun getPoll(): MDPoll? {
        return poll
    }
}
