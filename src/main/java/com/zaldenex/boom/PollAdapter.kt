/*
 * Renders polls as stacked cards, each holding a nested option list driven by its own
 * PollOptionAdapter2. A poll whose isWithPicture is true gets the picture view type, and
 * PollViewHolder lays its options out in two staggered columns, with one column for normal polls;
 * a PollSpacingDecoration of the same type spaces them. Check events from every option adapter
 * flow to the single onOptionClickListener. Only the first card rounds its top corners and only
 * the last card rounds its bottom corners and gets a bottom margin, so the cards read as one
 * block.
 */
package com.zaldenex.boom

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPollOption
import app.binding.PollBinding
import com.jcminarro.roundkornerlayout.CornerPosition
import util.DimenUtil

class PollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var polls: ArrayList<MDPoll> = arrayListOf()
    /**
     * Five dp converted to pixels once and reused for every rounded corner.
     */
    private val cornerRadius = DimenUtil.dpToPx(5).toFloat()

    /**
     * Publicly readable so that the decoration and view holder can compare against it; only the
     * adapter sets it.
     */
    var normalViewType = 0
        private set
    private val pictureViewType = 1
    /**
     * Receives the option and its new checked state from whichever poll's option list fired.
     */
    var onOptionClickListener: ((MDPollOption, Boolean) -> Unit)? = null
    private val bottomMargin = DimenUtil.dpToPx(19)

    /**
     * Stores the given list itself rather than a copy and redraws all rows.
     */
    fun setPolls(value: ArrayList<MDPoll>) {
        polls = value
        notifyDataSetChanged()
    }

    /**
     * Ids come from the poll's id, widened to Long.
     */
    override fun getItemId(position: Int): Long = polls[position].id.toLong()

    override fun getItemViewType(position: Int): Int =
        if (polls[position].isWithPicture()) pictureViewType else normalViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PollViewHolder(
            PollBinding.inflate(
                LayoutInflater.from(parent.context), parent, false),
            viewType
        )

    override fun getItemCount(): Int = polls.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPoll(holder as PollViewHolder, position)
    }

    /**
     * All four corners and the margin are set on every bind because holders are reused across
     * positions; in a list with one poll, position 0 is both first and last, so all four corners
     * round and the margin applies.
     */
    private fun bindPoll(holder: PollViewHolder, position: Int) {
        val poll = polls[position]
        val isFirstItem = position == 0
        val isLastItem = position == polls.size - 1
        holder.binding.pollFrame.setCornerRadius(cornerRadius.takeIf { isFirstItem }?: 0f, CornerPosition.TOP_LEFT)
        holder.binding.pollFrame.setCornerRadius(cornerRadius.takeIf { isFirstItem }?: 0f, CornerPosition.TOP_RIGHT)
        holder.binding.pollFrame.setCornerRadius(cornerRadius.takeIf { isLastItem }?: 0f, CornerPosition.BOTTOM_LEFT)
        holder.binding.pollFrame.setCornerRadius(cornerRadius.takeIf { isLastItem }?: 0f, CornerPosition.BOTTOM_RIGHT)
        (holder.binding.pollFrame.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            bottomMargin.takeIf { isLastItem }?: 0
        holder.bind(poll)
    }

    // Single-column polls get only vertical spacing; two-column polls also split the gap between columns.
    inner class PollSpacingDecoration(private val viewType: Int) : RecyclerView.ItemDecoration() {

        /**
         * Fifteen dp in pixels; each side gets half, integer-divided, so two neighbouring halves
         * make up roughly one full gap.
         */
        private val spacing = DimenUtil.dpToPx(15)
        private val left = spacing / 2
        private val top = spacing / 2
        private val right = spacing / 2
        private val bottom = spacing / 2

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val spanIndex = layoutParams.spanIndex
            // Single-column options get only top and bottom offsets; in two columns the left span
            // pads right and the right span pads left, giving one full gap between columns.
            if (viewType == normalViewType) {
                outRect.set(0, top, 0, bottom)
            } else {
                if (spanIndex == 0) {
                    outRect.set(0, top, right, bottom)
                } else {
                    outRect.set(left, top, 0, bottom)
                }
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        }
    }

    inner class PollViewHolder(val binding: PollBinding, viewType: Int) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One option adapter per holder, created once and refilled on each bind.
         */
        private val optionAdapter = PollOptionAdapter2()

        init {
            optionAdapter.setHasStableIds(true)
            optionAdapter.setOnOptionChecked { option, isChecked ->
                onOptionClickListener?.invoke(option, isChecked)
            }

            // The column count is fixed when the holder is created, from the view type it was made
            // for: 1 for normal polls, 2 for picture polls.
            val layoutManager = StaggeredGridLayoutManager(
                if (viewType == normalViewType) {
                    1
                } else {
                    2
                },
                StaggeredGridLayoutManager.VERTICAL
            )
            binding.pollOptions.layoutManager = layoutManager
            // The decoration is added once here, so rebinding does not stack offsets.
            val decoration = PollSpacingDecoration(viewType)
            binding.pollOptions.addItemDecoration(decoration)
            binding.pollOptions.adapter = optionAdapter
        }

        fun bind(data: MDPoll) {
            binding.titleText.text = data.title
            // The label depends only on isSingleSelection.
            binding.selectionDescriptionText.text = if (data.isSingleSelection()) {
                "每人限投一票"
            } else {
                "複選"
            }
            // A poll without endTime adds nothing to the summary.
            val endTimeText = data.endTime?.let { endTime ->
                val currentTimeMillis = MMAPI.instance.currentServerTime
                if (currentTimeMillis > endTime) {
                    "・活動已結束"
                } else {
                    // The remaining milliseconds become whole seconds, then days, hours and
                    // minutes; 90,061,000 ms gives 90061 s, so 1 day, then 3661 s gives 1 hour,
                    // then 61 s gives 1 minute, and the leftover second is dropped.
                    var mills = (endTime - currentTimeMillis) / 1000
                    val day = mills / (24 * 60 * 60)
                    mills %= 24 * 60 * 60
                    val hours = mills / (60 * 60)
                    mills %= 60 * 60
                    val minutes = mills / 60
                    // Days are space-padded to width two, while hours and minutes are zero-padded,
                    // so 1 day, 1 hour and 1 minute prints as " 1", "01" and "01".
                    val dayText = String.format("%2d天", day)
                    val hoursText = String.format("%02d小時", hours)
                    val minutesText = String.format("%02d分鐘", minutes)
                    "・剩餘時間 $dayText$hoursText$minutesText"
                }
            } ?: ""
            // Combines the participant count with the end-time text, which may be empty.
            binding.summaryText.text = "${data.userCount} 人參加$endTimeText"

            optionAdapter.setPoll(data)
        }
    }
}
