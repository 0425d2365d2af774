/*
 * Base row for a poll option. Subclasses supply the views and call listenToCheckBox once. bind
 * fills the views from a poll and an option. Toggles made by the user reach the
 * setOnCheckChangeByUser listener together with the option bound at that time.
 */
package widget

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPollOption

/**
 * One option of a poll under a post: its check box, and the share of the votes once the user has
 * voted or the poll has ended.
 */
abstract class PollOptionView(context: Context) : FrameLayout(context) {
    private var option: MDPollOption? = null
    private var onCheckChangeByUser: ((MDPollOption, Boolean) -> Unit)? = null

    protected abstract val checkBox: CompoundButton
    protected abstract val percentageText: TextView
    protected abstract val percentageView: View

    protected fun listenToCheckBox() {
        // bind() clears the option while it sets the box, so only the user's changes get through.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val option = option ?: return@setOnCheckedChangeListener
            onCheckChangeByUser?.invoke(option, isChecked)
        }
    }

    fun setOnCheckChangeByUser(listener: (MDPollOption, Boolean) -> Unit) {
        onCheckChangeByUser = listener
    }

    open fun bind(poll: MDPoll, option: MDPollOption) {
        this.option = null
        checkBox.text = option.name
        checkBox.isChecked = option.userPolled
        // Once the poll has ended, the box no longer takes taps.
        checkBox.isEnabled = !poll.isEnd()
        // Percentages show on every option once any option carries the user's vote or the poll has
        // ended. Before that the bar is collapsed and the text is invisible but still takes its
        // space.
        val voted = poll.options.any { it.userPolled } || poll.isEnd()
        val percentage = poll.getOptionPercentage(option)
        percentageText.text = "$percentage%"
        percentageText.visibility = if (voted) View.VISIBLE else View.INVISIBLE
        percentageView.pivotX = 0f
        // The bar grows from its left edge: 37% gives scaleX 0.37.
        percentageView.scaleX = if (voted) percentage / 100f else 0f
        this.option = option
    }
}
