/*
 * Subclasses implement onStateChanged and are registered on an AppBarLayout. Each offset is mapped
 * to one of three states, and repeated offsets within the same state are swallowed.
 */
package widget

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * AppBarLayout 展開 / 收合狀態: 狀態改變時才通知 onStateChanged
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    /**
     * The first state is IDLE, so the first offset of 0 reports EXPANDED.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset 0 is fully expanded. An offset whose size reaches totalScrollRange, for example
        // -300 with a range of 300, is collapsed. Anything in between is IDLE.
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
