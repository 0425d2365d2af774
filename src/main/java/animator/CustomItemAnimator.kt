/*
 * Extends RecyclerView's default item animator with change animations switched off; subclasses may
 * add more.
 */
package animator

import androidx.recyclerview.widget.DefaultItemAnimator

/** The default add, remove and move animations, without the cross-fade when an item changes. */
open class CustomItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
