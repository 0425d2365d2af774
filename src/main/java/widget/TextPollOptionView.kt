/*
 * Fills PollOptionView's abstract views from an inflated poll option layout and starts listening
 * to its check box once they exist.
 */
package widget

import android.content.Context
import android.view.LayoutInflater
import app.binding.PollOptionItemBinding

/**
 * A poll option shown as text.
 */
class TextPollOptionView(context: Context) : PollOptionView(context) {
    private val binding = PollOptionItemBinding.inflate(LayoutInflater.from(context), this, true)

    override val checkBox get() = binding.checkBox
    override val percentageText get() = binding.percentageText
    override val percentageView get() = binding.percentageView

    init {
        // Runs after binding is assigned, because Kotlin runs initializers in declaration order
        // and the overridden getters read binding.
        listenToCheckBox()
    }
}
