/*
 * Inflates PollOptionImageBinding and hands its check box and percentage views to PollOptionView.
 * Each bind also loads the option's picture from mediaUrl with Glide.
 */
package widget

import android.content.Context
import android.view.LayoutInflater
import app.binding.PollOptionImageBinding
import com.bumptech.glide.Glide
import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPollOption

/**
 * A poll option shown with its picture.
 */
class PicturePollOptionView(context: Context) : PollOptionView(context) {
    private val binding = PollOptionImageBinding.inflate(LayoutInflater.from(context), this, true)

    override val checkBox get() = binding.checkBoxOption
    override val percentageText get() = binding.textViewPercentage
    override val percentageView get() = binding.viewPercentage

    init {
        // The listener is attached in this init because the abstract views read binding, which is
        // only set once the base class has finished initialising.
        listenToCheckBox()
    }

    override fun bind(poll: MDPoll, option: MDPollOption) {
        super.bind(poll, option)
        Glide.with(binding.imageViewOption).load(option.mediaUrl).into(binding.imageViewOption)
    }
}
